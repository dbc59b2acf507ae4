/*
 * Writes frame headers in HTTP/2 layout into a byte buffer whose size is derived from the peer's
 * maximum frame size.
 */
package pelvedor.sdk;

import java.nio.ByteBuffer;

public final class FrameWriter {

    public ByteBuffer buffer;

    public FrameWriter(int peerMaxFrameSize) {
        // Each frame header is 9 bytes, so the buffer has room for two maximum-size frames with
        // their headers; for example, 16384 gives 2 * 16393 = 32786 bytes.
        this.buffer = ByteBuffer.allocate(2 * (peerMaxFrameSize + 9));
    }

    // Writes a frame header: 24-bit length, type, flags and 31-bit stream id.
    public final void writeFrameHeader(int streamId, int length, byte type, byte flags) {
        // The top bit of the stream id is reserved, so any negative id is rejected.
        if ((Integer.MIN_VALUE & streamId) != 0) {
            throw Errors.illegalArgument("reserved bit set: %s", streamId);
        }
        // The length is written big-endian in three bytes, keeping only its low 24 bits; for
        // example, 0x012345 becomes 01 23 45.
        this.buffer.put((byte) ((length >>> 16) & 255));
        this.buffer.put((byte) ((length >>> 8) & 255));
        this.buffer.put((byte) (length & 255));
        this.buffer.put((byte) (type & 255));
        this.buffer.put((byte) (flags & 255));
        this.buffer.putInt(streamId & Integer.MAX_VALUE);
    }
}
