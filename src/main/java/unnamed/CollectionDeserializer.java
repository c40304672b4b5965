/*
 * Builds a collection for a JSON array. It picks a concrete collection class from the requested
 * type and reads the element type from the first generic argument. The parser then fills the
 * collection with the parsed items. A null token yields null instead of a collection.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.gardaria.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public class CollectionDeserializer implements JsonDeserializer {

    public final static CollectionDeserializer INSTANCE = new CollectionDeserializer();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        // null token: move on and return null
        if (parser.getLexer().token() == 8) {
            parser.getLexer().nextToken(16);
            return null;
        }

        Class<?> clazz = getRawClass(type);

        Collection list;
        // Order matters here. Each test asks whether the requested type can hold the concrete
        // class, so Set gets a HashSet, SortedSet a TreeSet and List an ArrayList. Collection also
        // accepts HashSet, so it gets a HashSet as well.
        if (clazz == AbstractCollection.class) {
            list = new ArrayList();
        } else if (clazz.isAssignableFrom(HashSet.class)) {
            list = new HashSet();
        } else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            list = new LinkedHashSet();
        } else if (clazz.isAssignableFrom(TreeSet.class)) {
            list = new TreeSet();
        } else if (clazz.isAssignableFrom(ArrayList.class)) {
            list = new ArrayList();
        } else if (clazz.isAssignableFrom(EnumSet.class)) {
            Type itemType;
            if (type instanceof ParameterizedType) {
                itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                itemType = Object.class;
            }
            // EnumSet.noneOf needs the element class itself, so the first type argument is cast to
            // Class before the set is created.
            list = EnumSet.noneOf((Class) itemType);
        } else {

            try {
                // Any other class is built through its no-argument constructor, and any failure
                // there becomes a JSONException naming the class.
                list = (Collection) clazz.newInstance();
            } catch (Exception e) {
                throw new JSONException("create instane error, class " + clazz.getName());
            }
        }

        Type itemType;
        if (type instanceof ParameterizedType) {
            itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            itemType = Object.class;
        }

        parser.parseArray(itemType, list, fieldName);

        return (T) list;
    }


    public Class<?> getRawClass(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }

        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        } else {
            throw new JSONException("TODO");
        }
    }

    @Override
    public int getFeatures() {
        return 14;
    }
}
