/*
 * Streams one Span's bytes out of a RecordStore. It skips the span's 4-byte header and counts down
 * from the span's length, and the position is passed through storage.wrapPosition after every
 * read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class SpanInputStream extends InputStream {

    final RecordStore storage;
    private int position;
    private int remaining;

    SpanInputStream(RecordStore storage, Span reference) {
        this.storage = storage;
        // data starts after the 4-byte header of the span
        position = storage.wrapPosition(reference.position + 4);
        remaining = reference.length;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytes = 0;
        RecordStore.checkNotNull(buffer, "buffer");

        // ORing sets the sign bit if either value is negative, so one test rejects both; the
        // second test rejects ranges that run past the buffer end.
        if ((offset | length) < 0 || length > buffer.length - offset)
            throw new ArrayIndexOutOfBoundsException();

        // nothing left to read: signal end of stream
        if (remaining == 0 && length > 0)
            return -1;

        bytes = length;

        // Clamps to what is left: with remaining 3 and length 10, three bytes are copied and the
        // next call returns -1. A zero-length request returns 0.
        if (bytes > remaining)
            bytes = remaining;

        RecordStore.readAt(storage, position, buffer, offset, bytes);
        position = storage.wrapPosition(position + bytes);
        remaining -= bytes;
        return bytes;
    }

    @Override
    public final int read() throws IOException {
        int c = -1;

        if (remaining == 0) {}
        else {
            storage.file.seek(position);
            c = storage.file.read();
            position = storage.wrapPosition(position + 1);
            remaining--;
        }

        return c;
    }
}
