/*
 * Reads one value from a fastjson lexer in one of several token shapes and passes the raw result,
 * with a possibly narrowed target type, to the subclass hook deserializeValue. Integer and string
 * tokens are taken directly, a null token gives null, and an object is read as an optional type
 * entry followed by one long field. A pending resolve status is read as a "val" entry, and
 * anything else goes to parser.parse().
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;

public abstract class AbstractJsonDeserializer implements JsonDeserializer {

    /**
     * Subclass hook that turns the raw value (Long, String, Date, null or a parsed object) into
     * the target type; type may already be replaced by a class named in the JSON.
     */
    protected abstract <T> T deserializeValue(com.gardaria.fastjson.parser.DefaultJSONParser parser, Type type, Object o, Object token);

    @Override
    public <T> T deserialize(com.gardaria.fastjson.parser.DefaultJSONParser parser, Type type, Object o) {
        com.alibaba.fastjson.parser.JSONLexer lexer = parser.getLexer();
        Object val;

        if (lexer.token() == 2) {
            val = lexer.longValue();
            lexer.nextToken(16);
        } else if (lexer.token() == 4) {
            String strVal = lexer.stringVal();
            val = strVal;
            lexer.nextToken(16);
            // With ISO-8601 date parsing enabled, a string that scans as a date becomes a
            // java.util.Date; any other string stays as it is.
            if (lexer.isEnabled(Feature.AllowISO8601DateFormat)) {
                com.alibaba.fastjson.parser.JSONScanner dateParser = new com.alibaba.fastjson.parser.JSONScanner(strVal);
                if (dateParser.scanISO8601DateIfMatch()) {
                    val = dateParser.getCalendar().getTime();
                }
                dateParser.close();
            }
        } else if (lexer.token() == 8) {
            val = null;
            lexer.nextToken();
        } else if (lexer.token() == 12) {
            lexer.nextToken();

            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }
            String key = lexer.stringVal();
            // Only a first key equal to the default type key is treated as a class name; a name
            // that fails to load leaves type unchanged.
            if (com.alibaba.fastjson.JSON.DEFAULT_TYPE_KEY.equals(key)) {
                lexer.nextToken();
                parser.accept(17);
                String typeName = lexer.stringVal();
                Class<?> clazz = TypeUtils.loadClass(typeName);
                if (clazz != null) {
                    type = clazz;
                }
                parser.accept(4);
                parser.accept(16);
            }
            // The key of the numeric field is never checked, so {"any":123} yields 123L.
            lexer.nextTokenWithColon(2);
            if (lexer.token() != 2) {
                throw new JSONException("syntax error : " + lexer.tokenName());
            }
            long timeMillis = lexer.longValue();

            lexer.nextToken();
            val = timeMillis;
            parser.accept(13);

        } else if (parser.getResolveStatus() == 2) {
            parser.setResolveStatus(0);
            parser.accept(16);

            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }

            String val1 = lexer.stringVal();

            if (!"val".equals(val1)) {
                throw new JSONException("syntax error");
            }

            lexer.nextToken();

            parser.accept(17);
            val = parser.parse();
            parser.accept(13);
        } else {
            val = parser.parse();
        }

        return deserializeValue(parser, type, o, val);
    }
}
