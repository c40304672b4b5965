package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adds the orientation to an in InputStream that may not have it recorded in its header.
 */
public final class ExifOrientationStream extends FilterInputStream {
  private static final byte[] exifHeader =
      new byte[] {
        (byte) 0xFF,
        (byte) 0xE1,
        // The total length (0x001C == 28) of the Exif block.
        (byte) 0x00,
        (byte) 0x1C,
        // The ascii encoded header "Exif".
        (byte) 0x45,
        (byte) 0x78,
        (byte) 0x69,
        (byte) 0x66,
        // 2 padding bytes.
        (byte) 0x00,
        (byte) 0x00,
        // The ascii beginning of the stream "MM".
        (byte) 0x4D,
        (byte) 0x4D,
        (byte) 0x00,
        (byte) 0x00,
        // The offset of the first ifd: 0x00000008.
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x08,
        // The number of ifds: 0x0001.
        (byte) 0x00,
        (byte) 0x01,
        // The tag: 0x0112 for orientation.
        (byte) 0x01,
        (byte) 0x12,
        // The type: 0x0002.
        (byte) 0x00,
        (byte) 0x02,
        // The length of the data, always 1.
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x01,
        // The orientation byte follows this one in the stream.
        (byte) 0x00,
      };

  private static final int exifHeaderLength = exifHeader.length;
  private static final int orientationOffset = exifHeaderLength + 2;
  private final byte orientationByte;

  private int position;

  public ExifOrientationStream(InputStream inputStream, int orientation) {
    super(inputStream);
    if (orientation < -1 || orientation > 8) {
      throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
    }
    this.orientationByte = (byte) orientation;
  }

  @Override
  public void mark(int readlimit) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int read() throws IOException {
    int result;
    if (position < 2 || position > orientationOffset) {
      result = super.read();
    } else if (position == orientationOffset) {
      result = orientationByte;
    } else {
      result = exifHeader[position - 2] & 0xFF;
    }
    if (result != -1) {
      position++;
    }
    return result;
  }

  @Override
  public void reset() throws IOException {
    throw new UnsupportedOperationException();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    long skipped = super.skip(byteCount);
    if (skipped > 0) {
      position += skipped;
    }
    return skipped;
  }

  @Override
  public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
    int numberOfBytesRead;
    if (position > orientationOffset) {
      numberOfBytesRead = super.read(buffer, offset, length);
    } else if (position == orientationOffset) {
      buffer[offset] = orientationByte;
      numberOfBytesRead = 1;
    } else if (position < 2) {
      numberOfBytesRead = super.read(buffer, offset, 2 - position);
    } else {
      numberOfBytesRead = Math.min(orientationOffset - position, length);
      System.arraycopy(exifHeader, position - 2, buffer, offset, numberOfBytesRead);
    }
    if (numberOfBytesRead > 0) {
      position += numberOfBytesRead;
    }
    return numberOfBytesRead;
  }

  @Override
  public boolean markSupported() {
    return false;
  }
}
