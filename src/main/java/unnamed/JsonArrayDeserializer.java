/*
 * Ignores the target type and field name and always returns a new JSONArray that the parser fills
 * from the input.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.gardaria.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public class JsonArrayDeserializer implements JsonDeserializer {
    public static final JsonArrayDeserializer INSTANCE = new JsonArrayDeserializer();

    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONArray array = new JSONArray();

        parser.parseArray(array);

        return (T) array;
    }

    @Override
    public int getFeatures() {
        return 14;
    }
}
