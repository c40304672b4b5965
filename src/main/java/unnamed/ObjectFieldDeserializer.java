/*
 * Deserializes one field of any type by delegating to the deserializer that the parser config
 * holds for it. The delegate is looked up on the first parse and reused afterwards. When parsing
 * leaves a reference to resolve later, no value is assigned yet. Instead, the pending task is
 * pointed at this accessor and the current context, and the parser's resolve status is reset to 0.
 */
package unnamed;

import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.gardaria.fastjson.parser.ParserConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class ObjectFieldDeserializer extends PropertyAccessor {

    private JsonDeserializer deserializer;

    public ObjectFieldDeserializer(final ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        if (deserializer == null) {
            deserializer = parser.getConfig().getDeserializer(info);
        }

        if (objectType instanceof ParameterizedType) {
            // The parameterized owner type is recorded on the parser context before the delegate
            // runs.
            parser.getContext().type = objectType;
        }

        Object value = deserializer.deserialize(parser, getType(), info.getName());
        
        if (parser.getResolveStatus() == 1) {
            DefaultJSONParser.ResolveTask resolveContext = parser.getLastResolveTask();
            resolveContext.setFieldDeserializer(this);
            resolveContext.setOwnerContext(parser.getContext());
            parser.setResolveStatus(0);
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
        // Before the first parse there is no delegate yet, so a fixed value of 2 is returned.
        return 2;
    }
}
