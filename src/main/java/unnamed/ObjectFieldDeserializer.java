package unnamed;

import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.gardaria.fastjson.parser.G48;
import com.gardaria.fastjson.parser.lUfkvd98;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class ObjectFieldDeserializer extends PropertyAccessor {

    private JsonDeserializer deserializer;

    public ObjectFieldDeserializer(final lUfkvd98 mapping, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        if (deserializer == null) {
            deserializer = parser.ihe0h().ihe0h(info);
        }

        if (objectType instanceof ParameterizedType) {
            parser.G48().ihe0h(objectType);
        }

        Object value = deserializer.deserialize(parser, getType(), info.getName());
        
        if (parser.JX9Ti1yT() == 1) {
            G48.ihe0h resolveContext = parser.lUfkvd98();
            resolveContext.ihe0h(this);
            resolveContext.ihe0h(parser.G48());
            parser.G48(0);
            return;
        }

        if (object == null) {
            fieldValues.put(info.getName(), value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getFeatures() {
        JsonDeserializer current = deserializer;
        if (current != null) {
            return current.getFeatures();
        }
        return 2;
    }
}
