package unnamed;

import com.gardaria.fastjson.JSONException;
import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.gardaria.fastjson.parser.UF5Sd;
import com.gardaria.fastjson.parser.ar9S;

import java.lang.reflect.Type;

public class TimeDeserializer implements JsonDeserializer {
    public final static TimeDeserializer INSTANCE = new TimeDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type clazz, Object fieldName) {
        final UF5Sd lexer = parser.lXE6();
        if (lexer.tHrhHb() == 16) {
            lexer.ihe0h(4);
            if (lexer.tHrhHb() != 4) {
                throw new JSONException("syntax error");
            }

            lexer.G48(2);

            if (lexer.tHrhHb() != 2) {
                throw new JSONException("syntax error");
            }

            long millis = lexer.G48();

            lexer.ihe0h(13);

            if (lexer.tHrhHb() != 13) {
                throw new JSONException("syntax error");
            }
            lexer.ihe0h(16);

            return (T) new java.sql.Time(millis);
        }
        Object val = parser.F7m8C();
        if (val == null)
            return null;

        if (val instanceof java.sql.Time) {
            return (T) val;
        }

        if (val instanceof Number) {
            return (T) new java.sql.Time(((Number) val).longValue());
        }

        if (!(val instanceof String)) {
            throw new JSONException("parse error");
        }

        String strVal = (String) val;
        if (strVal.length() == 0) {
            return null;
        }
        long millis;
        ar9S dateLexer = new ar9S(strVal);
        if (dateLexer.lu()) {
            millis = dateLexer.L3().getTimeInMillis();
        } else {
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
