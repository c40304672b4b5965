package unnamed;

import com.alibaba.fastjson.util.TypeUtils;
import com.gardaria.fastjson.JSONException;
import com.gardaria.fastjson.parser.Feature;

import java.lang.reflect.Type;

public abstract class AbstractJsonDeserializer implements JsonDeserializer {

    protected abstract <T> T deserializeValue(com.gardaria.fastjson.parser.DefaultJSONParser parser, Type type, Object o, Object token);

    @Override
    public <T> T deserialize(com.gardaria.fastjson.parser.DefaultJSONParser parser, Type type, Object o) {
        com.gardaria.fastjson.parser.UF5Sd lexer = parser.lXE6();
        Object val;

        if (lexer.tHrhHb() == 2) {
            val = lexer.G48();
            lexer.ihe0h(16);
        } else if (lexer.tHrhHb() == 4) {
            String strVal = lexer.JX9Ti1yT();
            val = strVal;
            lexer.ihe0h(16);
            if (lexer.ihe0h(Feature.AllowISO8601DateFormat)) {
                com.gardaria.fastjson.parser.ar9S dateParser = new com.gardaria.fastjson.parser.ar9S(strVal);
                if (dateParser.lu()) {
                    val = dateParser.L3().getTime();
                }
                dateParser.close();
            }
        } else if (lexer.tHrhHb() == 8) {
            val = null;
            lexer.arb177y();
        } else if (lexer.tHrhHb() == 12) {
            lexer.arb177y();

            if (lexer.tHrhHb() != 4) {
                throw new JSONException("syntax error");
            }
            String key = lexer.JX9Ti1yT();
            if (com.gardaria.fastjson.JSON.DEFAULT_TYPE_KEY.equals(key)) {
                lexer.arb177y();
                parser.ihe0h(17);
                String typeName = lexer.JX9Ti1yT();
                Class<?> clazz = TypeUtils.loadClass(typeName);
                if (clazz != null) {
                    type = clazz;
                }
                parser.ihe0h(4);
                parser.ihe0h(16);
            }
            lexer.G48(2);
            if (lexer.tHrhHb() != 2) {
                throw new JSONException("syntax error : " + lexer.CV5qsiDE());
            }
            long timeMillis = lexer.G48();

            lexer.arb177y();
            val = timeMillis;
            parser.ihe0h(13);

        } else if (parser.JX9Ti1yT() == 2) {
            parser.G48(0);
            parser.ihe0h(16);

            if (lexer.tHrhHb() != 4) {
                throw new JSONException("syntax error");
            }

            String val1 = lexer.JX9Ti1yT();

            if (!"val".equals(val1)) {
                throw new JSONException("syntax error");
            }

            lexer.arb177y();

            parser.ihe0h(17);
            val = parser.F7m8C();
            parser.ihe0h(13);
        } else {
            val = parser.F7m8C();
        }

        return deserializeValue(parser, type, o, val);
    }
}
