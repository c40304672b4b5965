/*
 * Checks that getTranscodeTypes lists each transcode class registered for the resource class once,
 * in registration order, when asked for a supertype.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class TranscoderRegistryTest {

    @Test
    public void transcodeTypesAreTheRegisteredClassesOnce() {
        TranscoderRegistry registry = new TranscoderRegistry();
        registry.register(String.class, ArrayList.class, (resource, options) -> null);
        registry.register(String.class, ArrayList.class, (resource, options) -> null);
        // ArrayList was registered twice above, yet it appears once in the result.
        registry.register(String.class, LinkedList.class, (resource, options) -> null);

        assertEquals(Arrays.asList(ArrayList.class, LinkedList.class), registry.getTranscodeTypes(String.class, List.class));
    }
}
