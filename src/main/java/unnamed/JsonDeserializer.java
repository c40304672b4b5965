/*
 * Contract for JSON deserializers: feature flags plus parser-driven deserialization into a given
 * type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonDeserializer {
    int getFeatures();
    <T> T deserialize(com.gardaria.fastjson.parser.DefaultJSONParser parser, Type type, Object key);
}
