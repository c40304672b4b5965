/*
 * Converts a parsed JSON value into a java.sql.Timestamp through the shared instance, accepting
 * dates, numbers of epoch milliseconds and strings.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.gardaria.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class TimestampDeserializer extends AbstractJsonDeserializer implements JsonDeserializer {

    public final static TimestampDeserializer instance = new TimestampDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    protected <T> T deserializeValue(DefaultJSONParser parser, Type type, Object fieldName, Object val) {
        if (val == null) {
            return null;
        }
        if (val instanceof Date) {
            return (T) new Timestamp(((Date) val).getTime());
        }
        if (val instanceof Number) {
            // Numbers are taken as epoch milliseconds and truncated to long, so 1500.9 becomes
            // 1500 ms.
            return (T) new Timestamp(((Number) val).longValue());
        }
        if (val instanceof String) {
            String strVal = (String) val;
            // An empty string maps to null, like a null value.
            if (strVal.length() == 0) {
                return null;
            }
            DateFormat dateFormat = parser.getDateFormat();
            try {
                Date date = dateFormat.parse(strVal);
                return (T) new Timestamp(date.getTime());
            } catch (ParseException ex) {
                long longVal = Long.parseLong(strVal);
                return (T) new Timestamp(longVal);
            }
        }
        // Any other value type, such as a boolean or a map, is rejected here.
        throw new JSONException("parse error");
    }

    @Override
    public int getFeatures() {
        return 2;
    }

}
