/*
 * Turns the format argument from the parser into a SimpleDateFormat built from that pattern. A
 * null or empty pattern yields null, and any value that is not a String fails. One shared instance
 * is exposed as INSTANCE.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.gardaria.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

public class DateDeserializer extends AbstractJsonDeserializer implements JsonDeserializer {
    public static final DateDeserializer INSTANCE = new DateDeserializer();

    @Override
    protected <T> T deserializeValue(DefaultJSONParser parser, Type type, Object fieldName, Object formatPattern) {
        if (formatPattern == null) {
            return null;
        } else if (!(formatPattern instanceof String)) {
            // A non-String format, such as a number, is rejected with a JSONException rather than
            // converted with toString.
            throw new JSONException("parse error");
        } else {
            String pattern = (String) formatPattern;
            if (pattern.length() == 0) {
                return null;
            } else {
                return (T) (new SimpleDateFormat(pattern));
            }
        }
    }

    @Override
    public int getFeatures() {
        return 4;
    }
}
