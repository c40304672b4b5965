/*
 * Reads one long-typed bean field during fastjson parsing, starting from the current lexer token.
 * Token 2 reads the lexer's long value directly and token 8 yields null. Any other token is parsed
 * as a general value and converted with TypeUtils.castToLong. The result goes into the field
 * through setValue, or into fieldValues under the field name when no object is given.
 */
package unnamed;

import com.alibaba.fastjson.util.TypeUtils;
import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.gardaria.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.util.Map;

public class LongFieldDeserializer extends PropertyAccessor {

    private final JsonDeserializer deserializer;
    public LongFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
        // This deserializer is looked up once and used only to report features.
        deserializer = mapping.getDeserializer(fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        JSONLexer lexer = parser.getLexer();
        
        if (lexer.token() == 2) {
            long longValue = lexer.longValue();
            lexer.nextToken(16);

            if (object == null) {
                fieldValues.put(info.getName(), longValue);
            } else {
                setValue(object, longValue);
            }
        } else {
            Long longValue;
            if (lexer.token() == 8) {
                longValue = null;
                lexer.nextToken(16);
            } else {
                
                longValue = TypeUtils.castToLong(parser.parse());

            }

            // Null can't be stored in a primitive long, so the field keeps its current value and
            // fieldValues gets no entry. A Long field does receive null.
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
