package unnamed;

import java.lang.reflect.Type;

/**
 * Resolves a {@link Type} from an object and a type name.
 */
public interface TypeResolver extends EventMarker {

    /**
     * Resolves a type.
     *
     * @param myType         the object the resolution is relative to
     * @param publicTypeName the name of the type to resolve
     * @return the resolved type
     */
    Type resolveType(Object myType, String publicTypeName);

}
