/*
 * Wraps a small JPEG in ExifOrientationStream with orientation 6. The bytes must be the same
 * whether read in bulk or one at a time. An Exif segment carrying the orientation must sit right
 * after the first two bytes, and the rest of the input must follow unchanged.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;

public class ExifOrientationStreamTest {
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xDB, 0x00, 0x04, 0x11, 0x22};

    @Test
    public void insertsOrientationSegmentAfterStartOfImage() throws IOException {
        byte[] bulk = new ExifOrientationStream(new ByteArrayInputStream(JPEG), 6).readAllBytes();

        InputStream single = new ExifOrientationStream(new ByteArrayInputStream(JPEG), 6);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = single.read()) != -1; ) {
            bytes.write(b);
        }
        assertArrayEquals(bulk, bytes.toByteArray());

        // The input's bytes from index 2 reappear at offset 32. So the inserted segment fills
        // offsets 2 to 31, which is 30 bytes, and the orientation is its last byte.
        assertEquals(JPEG.length + 30, bulk.length);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1}, Arrays.copyOf(bulk, 4));
        // the Exif identifier, then the orientation tag (0x0112) whose value is the byte after the header
        assertArrayEquals("Exif".getBytes(), Arrays.copyOfRange(bulk, 6, 10));
        assertArrayEquals(new byte[]{0x01, 0x12}, Arrays.copyOfRange(bulk, 22, 24));
        assertEquals(6, bulk[31]);
        assertArrayEquals(Arrays.copyOfRange(JPEG, 2, JPEG.length), Arrays.copyOfRange(bulk, 32, bulk.length));
    }
}
