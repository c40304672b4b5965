/*
 * Base for per-property writers used by the JSON parser: each subclass parses one field's value,
 * and the shared setValue stores it in the target object. It uses the method recorded in
 * FieldInfo, or the Field directly when no method is recorded. The primitive and String overloads
 * box or cast their argument and delegate to the Object version.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public abstract class PropertyAccessor {

    protected final FieldInfo info;

    public PropertyAccessor(Class<?> type, FieldInfo fieldInfo) {
        this.info = fieldInfo;
    }

    public abstract void parseField(com.gardaria.fastjson.parser.DefaultJSONParser parser, Object object, Type objectType,
                                    Map<String, Object> fieldValues);

    public Field getField() {
        return info.getField();
    }
    
    public Class<?> getPropertyClass() {
        return info.getFieldClass();
    }

    public Method getMethod() {
        return info.getMethod();
    }

    public Type getType() {
        return info.getFieldType();
    }

    public void setValue(Object object, boolean value) {
        setValue(object, Boolean.valueOf(value));
    }

    public void setValue(Object object, int value) {
        setValue(object, Integer.valueOf(value));
    }

    public void setValue(Object object, long value) {
        setValue(object, Long.valueOf(value));
    }

    public void setValue(Object object, String value) {
        setValue(object, (Object) value);
    }

    /**
     * With a method present, a get-only property is filled through its getter, and any other
     * property is written through the method as a setter; without a method the value goes into the
     * Field.
     */
    public void setValue(Object object, Object value) {
        Method method = info.getMethod();
        if (method != null) {
            try {
                if (info.isGetOnly()) {
                    // A getter whose return type is a Map gets value merged with putAll, and any
                    // other getter is treated as a Collection filled with addAll. A null result
                    // from the getter is left alone. A value of the wrong type fails the cast and
                    // is reported as a JSONException.
                    if (Map.class.isAssignableFrom(method.getReturnType())) {
                        Map map = (Map) method.invoke(object);
                        if (map != null) {
                            map.putAll(((Map) value));
                        }
                    } else {
                        Collection collection = (Collection) method.invoke(object);
                        if (collection != null) {
                            collection.addAll(((Collection) value));
                        }
                    }
                } else {
                    // A null value for a primitive property is skipped and the current value kept,
                    // because reflective invoke cannot pass null to a primitive parameter.
                    if (value == null && info.getFieldClass().isPrimitive()) {
                        return;
                    }

                    method.invoke(object, value);
                }
            } catch (Exception e) {
                // Any reflection failure, including an exception thrown inside the setter, is
                // rethrown with the property name attached.
                throw new JSONException("set property error, " + info.getName(), e);
            }
        } else {
            Field field = info.getField();
            // With neither a method nor a field, the value is dropped without error.
            if (field != null) {
                try {
                    field.set(object, value);
                } catch (Exception e) {
                    throw new JSONException("set property error, " + info.getName(), e);
                }
            }
        }
    }

    /**
     * Returns no feature bits by default.
     */
    public int getFeatures() {
        return 0;
    }
}
