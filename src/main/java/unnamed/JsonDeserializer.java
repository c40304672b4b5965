package unnamed;

import java.lang.reflect.Type;

public interface JsonDeserializer {
    int getFeatures();
    <T> T deserialize(com.gardaria.fastjson.parser.G48 parser, Type type, Object key);
}
