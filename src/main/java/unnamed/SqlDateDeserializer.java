/*
 * Converts a parsed JSON value into java.sql.Date. Existing dates and numbers map directly through
 * their millisecond value, while strings are tried as ISO-8601, then with the parser's date
 * format, then as a millisecond count. Null and empty strings yield null, and any other value type
 * raises a JSONException. The shared INSTANCE can serve callers that need no separate object.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONScanner;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;

public class SqlDateDeserializer extends AbstractJsonDeserializer implements JsonDeserializer {

    public final static SqlDateDeserializer INSTANCE = new SqlDateDeserializer();

    public SqlDateDeserializer() {
    }

    @Override
    protected <T> T deserializeValue(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        java.util.Date dateVal;
        if (val == null) {
            return null;
        }

        // Any java.util.Date, including subclasses, is copied into a new java.sql.Date holding the
        // same millisecond value.
        if (val instanceof java.util.Date) {
            dateVal = new Date(((java.util.Date) val).getTime());
        } else if (val instanceof Number) {
            dateVal = new Date(((Number) val).longValue());
        } else if (val instanceof String) {
            String strVal = (String) val;

            // An empty string is treated the same as null.
            if (strVal.length() == 0) {
                return null;
            }

            JSONScanner lexer = new JSONScanner(strVal);
            long longVal;
            try {
                // ISO-8601 text is checked first, so it parses whatever date format the parser is
                // configured with.
                if (lexer.scanISO8601DateIfMatch()) {
                    dateVal = new Date(lexer.getCalendar().getTimeInMillis());
                    return (T) dateVal;
                }

                DateFormat dateFormat = parser.getDateFormat();
                try {
                    dateVal = new Date(dateFormat.parse(strVal).getTime());
                    return (T) dateVal;
                } catch (ParseException e) {
                    // Strings that neither format accepts are read as epoch milliseconds, so
                    // "1500" becomes new Date(1500L); text that is not a number throws
                    // NumberFormatException.
                    longVal = Long.parseLong(strVal);
                }
            } finally {
                // The lexer is closed on every exit from the string branch, including the early
                // returns and thrown exceptions.
                lexer.close();
            }

            return (T) (new Date(longVal));

        } else {
            // Any other value type, such as a Boolean, cannot become a date and is rejected.
            throw new JSONException("parse error : " + val);
        }

        return (T) dateVal;
    }

    @Override
    public int getFeatures() {
        return 2;
    }
}
