package unnamed;

import com.alibaba.fastjson.util.TypeUtils;
import com.gardaria.fastjson.parser.ParserConfig;

/** Value casts for the JSON deserializers (fastjson's TypeUtils, which it hands on to). */
public class ClassResolver {

    public static Long castToLong(Object value) {
        return TypeUtils.castToLong(value);
    }

    public static Object resolve(Object value) {
        return TypeUtils.castToBoolean(value);
    }

    public static <T> T cast(Object value, Class<T> clazz, ParserConfig config) {
        return TypeUtils.cast(value, clazz, com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance());
    }
}
