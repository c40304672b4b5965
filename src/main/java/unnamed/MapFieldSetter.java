/*
 * Turns a Map entry into a field accessor. setValue puts any value under the fixed key in the
 * given map and ignores the object argument, while parseField does nothing.
 */
package unnamed;

import com.gardaria.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.util.Map;

public final class MapFieldSetter extends PropertyAccessor {
    private final String key;

    private final Map target;

    public MapFieldSetter(Map target, String key){
        super(null, null);
        this.key = key;
        this.target = target;
    }

    @Override
    public void setValue(Object object, Object value) {
        target.put(key, value);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
    }
}
