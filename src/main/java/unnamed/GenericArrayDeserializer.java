/*
 * A fastjson deserializer that builds a Java array whose component class comes from the target
 * Type. That Type can be a plain array class, a generic array with a concrete component, or a
 * generic array whose component is a type variable resolved against the parser context's
 * parameterized type. A null literal yields null and a string token yields its bytes. Other input
 * is parsed into a JSONArray, then copied element by element into a reflectively created array,
 * with self-references pointed at the new array.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;
import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class GenericArrayDeserializer implements JsonDeserializer {
    public static final GenericArrayDeserializer INSTANCE = new GenericArrayDeserializer();

    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        Class<?> componentClass = Object.class;
        Type actualType = null;
        JSONArray array;
        JSONLexer lexer = parser.getLexer();
        // null literal
        if (lexer.token() == 8) {
            // 16 is fastjson's JSONToken.COMMA, the token expected after a value.
            lexer.nextToken(16);
            return null;
        } else if (lexer.token() == 4) {
            // string token: read as raw bytes
            byte[] bytes = lexer.bytesValue();
            lexer.nextToken(16);
            // Unchecked cast: the caller's T must accept a byte array.
            return (T) bytes;
        } else {
            if (type instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) type).getGenericComponentType();
                if (componentType instanceof TypeVariable) {
                    TypeVariable typeParam = (TypeVariable) componentType;
                    // Example: a field T[] in class Box<T>, parsed as Box<String>. The context
                    // type is Box<String>, the raw class Box has parameters [T], the name matches
                    // at index 0, so actualType is String and componentClass becomes String.
                    Type objType = parser.getContext().type;

                    if (objType instanceof ParameterizedType) {
                        ParameterizedType objParamType = (ParameterizedType) objType;
                        Type objRawType = objParamType.getRawType();
                        if (objRawType instanceof Class<?>) {
                            Class<?> objClass = (Class<?>) objRawType;

                            TypeVariable[] objTypeParams = objClass.getTypeParameters();
                            for (int i = 0; i < objTypeParams.length; ++i) {
                                if (objTypeParams[i].getName().equals(typeParam.getName())) {
                                    actualType = objParamType.getActualTypeArguments()[i];
                                }
                            }
                        }

                        // If the resolved argument is not a Class, for example a parameterized
                        // type, or nothing matched, componentClass stays Object.
                        if (actualType instanceof Class<?>) {
                            componentClass = (Class<?>) actualType;
                        }
                    }
                } else {
                    componentClass = (Class<?>) componentType;
                }
            } else {
                // For a plain array class such as int[], the component is int.
                Class<?> clazz = (Class<?>) type;
                componentClass = clazz.getComponentType();
            }
            array = new JSONArray();
            parser.parseArray(componentClass, array, fieldName);
            return buildArray(parser, componentClass, array);
        }
    }

    /**
     * The result has the JSONArray's size. An element identical to the JSONArray itself is
     * replaced by the new array, so a self-referencing JSON array maps to a self-referencing Java
     * array.
     */
    private <T> T buildArray(DefaultJSONParser parser, Class<?> componentClass, JSONArray array) {
        if (array == null) {
            return null;
        }
        Object componentValue = null;
        int size = array.size();
        Object objArray = Array.newInstance(componentClass, size);

        for (int i = 0; i < size; i++) {
            Object element = array.get(i);
            if (element == array) {
                Array.set(objArray, i, objArray);
            } else if (componentClass.isArray()) {
                // Array-typed components are reused when already of that class; otherwise the
                // nested JSONArray is converted recursively.
                if (componentClass.isInstance(element)) {
                    componentValue = element;
                } else {
                    componentValue = buildArray(parser, componentClass, (JSONArray) element);
                }
                Array.set(objArray, i, componentValue);
            } else {
                Object element_cast = null;
                // A nested JSONArray that holds the outer array gets that entry replaced by the
                // new Java array. It is then stored as an Object[] instead of being cast.
                if (element instanceof JSONArray) {
                    JSONArray innerJsonArray = (JSONArray) element;
                    int innerSize = innerJsonArray.size();
                    boolean innerSelf = false;
                    for (int j = 0; j < innerSize; ++j) {
                        if (innerJsonArray.get(j) == array) {
                            innerJsonArray.set(j, objArray);
                            innerSelf = true;
                        }
                    }
                    if (innerSelf) {
                        element_cast = innerJsonArray.toArray();
                    }
                }
                if (element_cast == null) {
                    // All other elements are converted with TypeUtils.cast using the global
                    // ParserConfig, for example an Integer element into a Long component.
                    element_cast = TypeUtils.cast(element, componentClass, com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance());
                }
                Array.set(objArray, i, element_cast);
            }
        }
        // Links the JSONArray to the Java array built from it and records its component class.
        array.setRelatedArray(objArray);
        array.setComponentType(componentClass);
        return (T) objArray;
    }

    @Override
    public int getFeatures() {
        return 14;
    }
}
