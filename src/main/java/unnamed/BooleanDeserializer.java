/*
 * Reads a boolean property from fastjson's lexer, accepting true and false literals, integers,
 * null and any other value TypeUtils can cast. The result is written to the bean, or, when no bean
 * exists yet, put into the fallback map under the property name.
 */
package unnamed;

import com.alibaba.fastjson.util.TypeUtils;
import com.gardaria.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.util.Map;

public class BooleanDeserializer extends PropertyAccessor {

    public BooleanDeserializer(ParserConfig config, Class<?> beanClass, FieldInfo mappingInfo) {
        super(beanClass, mappingInfo);
    }

    @Override
    public void parseField(com.gardaria.fastjson.parser.DefaultJSONParser parser, Object instance, Type fieldType, Map<String, Object> fallbackValues) {
        com.alibaba.fastjson.parser.JSONLexer lexer = parser.getLexer();
        // token 6: literal true
        if (lexer.token() == 6) {
            // Each branch advances the lexer before storing, so parsing resumes after the value.
            lexer.nextToken(16);
            if (instance == null) {
                fallbackValues.put(info.getName(), Boolean.TRUE);
            } else {
                setValue(instance, true);
            }
            return;
        }

        // token 2: integer, 1 means true
        if (lexer.token() == 2) {
            // Only exactly 1 maps to true; 0, 2 or -1 all give false.
            int intValue = lexer.intValue();
            lexer.nextToken(16);
            boolean boolValue = (intValue == 1);
            if (instance == null) {
                fallbackValues.put(info.getName(), boolValue);
            } else {
                setValue(instance, boolValue);
            }
            return;
        }

        // token 8: null, ignored for primitive properties
        if (lexer.token() == 8) {
            lexer.nextToken(16);
            // A JSON null leaves a primitive boolean untouched, and it never puts anything into
            // the fallback map.
            Class<?> propertyClass = getPropertyClass();
            if (propertyClass == boolean.class) {
                return;
            }
            if (instance != null) {
                setValue(instance, null);
            }
            return;
        }

        // token 7: literal false
        if (lexer.token() == 7) {
            lexer.nextToken(16);
            if (instance == null) {
                fallbackValues.put(info.getName(), Boolean.FALSE);
            } else {
                setValue(instance, false);
            }
            return;
        }

        // Any other token is parsed generically and cast. A null result is skipped for primitive
        // properties but stored as null for boxed ones.
        Object rawValue = TypeUtils.castToBoolean(parser.parse());
        Boolean booleanValue = (Boolean) rawValue;

        Class<?> propType = getPropertyClass();
        if (booleanValue == null && propType == boolean.class) {
            return;
        }

        if (instance == null) {
            fallbackValues.put(info.getName(), booleanValue);
        } else {
            setValue(instance, booleanValue);
        }
    }

    @Override
    public int getFeatures() {
        return 6;
    }
}
