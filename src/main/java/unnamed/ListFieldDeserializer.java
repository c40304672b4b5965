/*
 * Reads a JSON array into a collection-typed field with fastjson. The constructor takes the
 * element type from the field's first type argument, or Object for a raw type. parseField handles
 * JSON null and sets a parse context named after the field. It then stores the list either on the
 * object or, when no object exists yet, in fieldValues. parseItems resolves a type-variable
 * element type against the owner's actual type, requires '[', and reads elements with a cached
 * element deserializer until ']'.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParseContext;
import com.gardaria.fastjson.parser.ParserConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class ListFieldDeserializer extends PropertyAccessor {

    /**
     * The declared element type, which may be a TypeVariable that parseItems resolves on each
     * call.
     */
    private final Type itemType;
    /**
     * Filled lazily on the first parse together with itemFastMatchToken, which holds that
     * deserializer's getFeatures() value.
     */
    private JsonDeserializer itemDeserializer;
    private int itemFastMatchToken;

    public ListFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);

        if (getType() instanceof ParameterizedType) {
            itemType = ((ParameterizedType) getType()).getActualTypeArguments()[0];
        } else {
            itemType = Object.class;
        }
    }

    /**
     * Gives the token a caller passes as the expected next token, the way parseItems uses its
     * element deserializer's value; for a list that token is '['.
     */
    @Override
    public int getFeatures() {
        return JSONToken.LBRACKET;
    }

    @Override
    public void parseField(DefaultJSONParser parser,
                           Object object,
                           Type objectType,
                           Map<String, Object> fieldValues) {
        if (parser.getLexer().token() == JSONToken.NULL) {
            setValue(object, (Object)null);
            return;
        }

        Collection list = new ArrayList();

        // The context is replaced by one naming this field so references inside the array resolve
        // against it, then restored after parsing.
        ParseContext context = parser.getContext();

        parser.setContext(context, object, info.getName());

        parseItems(parser, objectType, list);

        parser.setContext(context);

        if (object == null) {
            fieldValues.put(info.getName(), list);
        } else {
            setValue(object, list);
        }
    }

    @SuppressWarnings("unchecked")
    public final void parseItems(DefaultJSONParser parser,
                                 Type objectType,
                                 Collection list) {
        Type itemType = this.itemType;
        JsonDeserializer itemDeserializer = this.itemDeserializer;

        {
            // resolve a generic item type against the owner's actual type arguments
            if (itemType instanceof TypeVariable
                    && objectType instanceof ParameterizedType) {
                // Example: a field List<T> in Box<T>, parsed as Box<String>, matches T to type
                // parameter 0, so the element type becomes String and a String deserializer is
                // fetched.
                TypeVariable typeVar = (TypeVariable) itemType;
                ParameterizedType paramType = (ParameterizedType) objectType;

                Class objectClass = null;
                if (paramType.getRawType() instanceof Class) {
                    objectClass = (Class) paramType.getRawType();
                }
                int paramIndex;
                int size;
                // The do-while(false) only gives a block that break can leave when the raw type is
                // not a Class.
                do{
                    paramIndex = -1;
                    if (objectClass == null) {
                        break;
                    }

                    size = objectClass.getTypeParameters().length;
                    for (int i = 0; i < size; ++i) {
                        TypeVariable variable = objectClass.getTypeParameters()[i];
                        if (variable.getName().equals(typeVar.getName())) {
                            paramIndex = i;
                            break;
                        }
                    }
                }while(false);

                if (paramIndex != -1) {
                    itemType = paramType.getActualTypeArguments()[paramIndex];

                    if (!itemType.equals(this.itemType)) {
                        itemDeserializer = parser.getConfig().getDeserializer(itemType);
                    }
                }
            }
        }

        final JSONLexer lexer = parser.getLexer();
        if (lexer.token() != JSONToken.LBRACKET) {
            String errorInfo = "exepct '[', but "
                             + JSONToken.name(lexer.token());
            if (objectType != null) {
                errorInfo += ", type : " + objectType;
            }
            throw new JSONException(errorInfo);
        }

        // Caches only when no deserializer is known; a deserializer fetched for a resolved type
        // variable is used for this call and not cached.
        if (itemDeserializer == null) {
            itemDeserializer = parser.getConfig().getDeserializer(itemType);
            this.itemDeserializer = itemDeserializer;
            this.itemFastMatchToken = itemDeserializer.getFeatures();
        }

        lexer.nextToken(itemFastMatchToken);

        // i is passed as the field name for each element.
        for (int i = 0; true; ++i) {
            // With AllowArbitraryCommas, runs of commas are skipped, so [1,,2] yields two
            // elements.
            if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                while (lexer.token() == JSONToken.COMMA) {
                    lexer.nextToken();
                    continue;
                }
            }

            if (lexer.token() == JSONToken.RBRACKET) {
                break;
            }

            Object value = itemDeserializer.deserialize(parser, itemType, i);
            list.add(value);

            // Lets the parser attach any pending reference-resolution task to this list.
            parser.checkListResolve(list);

            if (lexer.token() == JSONToken.COMMA) {
                lexer.nextToken(itemFastMatchToken);
                continue;
            }
        }

        // Steps past ']' with a comma as the expected next token.
        lexer.nextToken(JSONToken.COMMA);
    }
}
