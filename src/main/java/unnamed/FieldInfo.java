/*
 * Describes one property that a JSON deserializer fills. The constructor uses the given method and
 * field to decide which class and generic type values must have, and whether the property can only
 * be reached through a getter. All of these are fixed at construction.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/** A bean property the JSON field deserializers set: its name, setter (or getter of a get-only Map/Collection) and field. */
public class FieldInfo {
    private final String name;
    private final Method method;
    private final Field field;
    private final Class<?> fieldClass;
    private final Type fieldType;
    private final boolean getOnly;

    public FieldInfo(String name, Method method, Field field) {
        this.name = name;
        this.method = method;
        this.field = field;
        // A one-parameter method is a setter, e.g. setTags(List<String>) gives fieldClass List and
        // fieldType List<String>.
        if (method != null && method.getParameterTypes().length == 1) {
            fieldClass = method.getParameterTypes()[0];
            fieldType = method.getGenericParameterTypes()[0];
            getOnly = false;
        } else if (method != null) {
            fieldClass = method.getReturnType();
            fieldType = method.getGenericReturnType();
            getOnly = true;
        } else {
            // Without a method the field must be non-null, or field.getType throws
            // NullPointerException.
            fieldClass = field.getType();
            fieldType = field.getGenericType();
            getOnly = false;
        }
    }

    public String getName() {
        return name;
    }

    public Method getMethod() {
        return method;
    }

    public Field getField() {
        return field;
    }

    public Class<?> getFieldClass() {
        return fieldClass;
    }

    public Type getFieldType() {
        return fieldType;
    }

    public boolean isGetOnly() {
        return getOnly;
    }
}
