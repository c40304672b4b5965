package unnamed;

import com.alibaba.fastjson.util.TypeUtils;
import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.gardaria.fastjson.parser.UF5Sd;
import com.gardaria.fastjson.parser.lUfkvd98;

import java.lang.reflect.Type;
import java.util.Map;

public class LongFieldDeserializer extends PropertyAccessor {

    private final JsonDeserializer deserializer;
    public LongFieldDeserializer(lUfkvd98 mapping, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
        deserializer = mapping.ihe0h(fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        UF5Sd lexer = parser.lXE6();
        
        if (lexer.tHrhHb() == 2) {
            long longValue = lexer.G48();
            lexer.ihe0h(16);

            if (object == null) {
                fieldValues.put(info.getName(), longValue);
            } else {
                setValue(object, longValue);
            }
        } else {
            Long longValue;
            if (lexer.tHrhHb() == 8) {
                longValue = null;
                lexer.ihe0h(16);
            } else {
                
                longValue = TypeUtils.castToLong(parser.F7m8C());

            }

            if (longValue == null && getPropertyClass() == long.class) {
                return;
            }

            if (object == null) {
                fieldValues.put(info.getName(), longValue);
            } else {
                setValue(object, longValue);
            }
        }
    }

    @Override
    public int getFeatures() {
        return deserializer.getFeatures();
    }
}
