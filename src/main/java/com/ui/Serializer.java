/*
 * Reads JSON into game classes through libGDX Json, and teaches fastjson to write libGDX Array,
 * ObjectMap and IntMap as the plain lists and objects that reader accepts. The fastjson writers
 * are registered in a static block when the class is first initialized. Reading goes through
 * parse, which falls back to a freshly constructed instance when no file is present.
 */
package com.ui;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * The game's JSON reader (configs and save tables; ConfigLoader calls it JsonParser): a libGDX Json that
 * skips fields its classes do not have. Saves are written by fastjson (PreferenceStore), so the libGDX
 * collections the save tables hold are written the way this reader reads them: Array as a list,
 * ObjectMap and IntMap as an object keyed by the map keys.
 */
public class Serializer extends Json {
    static {
        // The writers go into fastjson's global config, so they apply to every fastjson
        // serialization in the process. They only take effect once this class has been
        // initialized.
        SerializeConfig config = SerializeConfig.getGlobalInstance();
        config.put(Array.class, (ObjectSerializer) (serializer, object, fieldName, fieldType, features) -> {
            SerializeWriter out = serializer.out;
            out.write('[');
            Array<?> array = (Array<?>) object;
            for (int i = 0; i < array.size; i++) {
                if (i > 0) out.write(',');
                // Each element goes back through the serializer, so nested Arrays and maps also
                // use these writers.
                serializer.write(array.get(i));
            }
            out.write(']');
        });
        config.put(ObjectMap.class, (ObjectSerializer) (serializer, object, fieldName, fieldType, features) -> {
            SerializeWriter out = serializer.out;
            out.write('{');
            boolean first = true;
            for (ObjectMap.Entry<?, ?> e : ((ObjectMap<?, ?>) object).entries()) {
                // Keys become strings through String.valueOf, so a null key is written as "null".
                first = writeEntry(serializer, out, first, String.valueOf(e.key), e.value);
            }
            out.write('}');
        });
        config.put(IntMap.class, (ObjectSerializer) (serializer, object, fieldName, fieldType, features) -> {
            SerializeWriter out = serializer.out;
            out.write('{');
            boolean first = true;
            for (IntMap.Entry<?> e : ((IntMap<?>) object).entries()) {
                // IntMap keys are written as decimal strings, so key 7 becomes "7".
                first = writeEntry(serializer, out, first, String.valueOf(e.key), e.value);
            }
            out.write('}');
        });
    }

    /**
     * Writes one "key":value pair, with a comma before every pair but the first. It always returns
     * false, so the caller's first flag drops after the first entry.
     */
    private static boolean writeEntry(JSONSerializer serializer, SerializeWriter out, boolean first, String key,
                                      Object value) {
        if (!first) out.write(',');
        out.writeString(key);
        out.write(':');
        serializer.write(value);
        return false;
    }

    public Serializer() {
        // JSON keys that match no field of the target class are skipped instead of failing the
        // read.
        setIgnoreUnknownFields(true);
        // Output uses standard JSON with quoted keys, not libGDX's relaxed form.
        setOutputType(JsonWriter.OutputType.json);
    }

    /** Reads the JSON file at an internal path; a path with no file gives a new, empty instance. */
    public <T> T parse(Class<T> type, Class elementType, String path) {
        // The path is resolved as an internal file through Gdx.files, so libGDX must already be
        // running.
        FileHandle file = Gdx.files.internal(path);
        if (file.exists() && !file.isDirectory()) {
            // elementType gives the element class when type is a collection.
            return fromJson(type, elementType, file);
        }
        try {
            // The fallback needs a no-argument constructor; a reflection failure is rethrown
            // unchecked.
            return ClassReflection.newInstance(type);
        } catch (ReflectionException e) {
            throw new RuntimeException(e);
        }
    }
}
