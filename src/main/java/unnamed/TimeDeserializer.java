/*
 * Deserializer that reads a java.sql.Time for the fastjson parser. When the lexer is on one
 * particular token, it walks a fixed token sequence to read a long millisecond value, throwing
 * "syntax error" at any unexpected token. Otherwise it parses a general value. Null or an empty
 * string gives null, and an existing Time is returned as is. Numbers are used as milliseconds.
 * Strings are read as an ISO-8601 date, or else as a long.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONScanner;

import java.lang.reflect.Type;

public class TimeDeserializer implements JsonDeserializer {
    public final static TimeDeserializer INSTANCE = new TimeDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type clazz, Object fieldName) {
        final JSONLexer lexer = parser.getLexer();
        if (lexer.token() == 16) {
            lexer.nextToken(4);
            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }

            lexer.nextTokenWithColon(2);

            if (lexer.token() != 2) {
                throw new JSONException("syntax error");
            }

            long millis = lexer.longValue();

            lexer.nextToken(13);

            if (lexer.token() != 13) {
                throw new JSONException("syntax error");
            }
            lexer.nextToken(16);

            return (T) new java.sql.Time(millis);
        }
        Object val = parser.parse();
        if (val == null)
            return null;

        if (val instanceof java.sql.Time) {
            return (T) val;
        }

        if (val instanceof Number) {
            return (T) new java.sql.Time(((Number) val).longValue());
        }

        if (!(val instanceof String)) {
            // Values that are not null, Time, Number or String, such as booleans or objects, are
            // rejected.
            throw new JSONException("parse error");
        }

        String strVal = (String) val;
        if (strVal.length() == 0) {
            return null;
        }
        long millis;
        JSONScanner dateLexer = new JSONScanner(strVal);
        if (dateLexer.scanISO8601DateIfMatch()) {
            millis = dateLexer.getCalendar().getTimeInMillis();
        } else {
            // A string that is neither ISO-8601 nor numeric makes Long.parseLong throw
            // NumberFormatException.
            millis = Long.parseLong(strVal);
        }

        dateLexer.close();
        return (T) new java.sql.Time(millis);
    }

    @Override
    public int getFeatures() {
        return 2;
    }
}
