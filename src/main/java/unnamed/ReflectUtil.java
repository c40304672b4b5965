/*
 * Reads a field by name from an object through reflection, searching its class and then each
 * superclass in turn.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectUtil  {

    static {
        StringPool.get("");
        StringPool.get("");
    }

    public static Object getFieldValue(Object object,String filedName) throws IllegalAccessException, NoSuchFieldException {
        Field field = findField(object.getClass(), filedName);
        // setAccessible lets private and protected fields be read.
        field.setAccessible(true);
        return field.get(object);
    }



    /**
     * Recurses up the superclass chain; past Object the class is null, so a missing field ends in
     * NoSuchFieldException.
     */
    public static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        if (cls == null){
            throw new NoSuchFieldException(StringPool.get(""));
        }
        try {
            return cls.getDeclaredField(name);
        }catch (NoSuchFieldException e){
            return findField(cls.getSuperclass(),name);
        }
    }
}
