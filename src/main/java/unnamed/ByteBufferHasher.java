/*
 * Gathers primitive and byte input in a little-endian buffer and hands it to a subclass in
 * fixed-size chunks. processChunk reads from a buffer in read mode, processRemaining takes the
 * final partial tail, and makeHash produces the result. Between calls the buffer stays in write
 * mode. drainBuffer flips it, consumes whole chunks, then compacts the leftover bytes to the
 * front. The drain loops end only as processChunk moves the position forward, and hash() is meant
 * to be the last call because it leaves the buffer empty at its limit.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@CanIgnoreReturnValue
public abstract class ByteBufferHasher extends BaseHasher {
    public final int chunkSize;
    public final ByteBuffer buffer;
    public final int bufferSize;

    public ByteBufferHasher(int chunkSize) {
        this(chunkSize, chunkSize);
    }

    public ByteBufferHasher(int chunkSize, int bufferSize) {
        // bufferSize must be a multiple of chunkSize, so a full buffer drains into whole chunks
        // only.
        Preconditions.checkArgument(bufferSize % chunkSize == 0);

        // There are seven spare bytes past bufferSize, and flushIfFull drains whenever fewer than
        // 8 are free, so an 8-byte putLong always fits.
        this.buffer = ByteBuffer.allocate(bufferSize + 7).order(ByteOrder.LITTLE_ENDIAN);
        this.bufferSize = bufferSize;
        this.chunkSize = chunkSize;
    }

    public abstract void processChunk(ByteBuffer buffer);

    public abstract void processRemaining(ByteBuffer buffer);

    public final void drainBuffer() {
        ((Buffer) buffer).flip();

        // A leftover shorter than chunkSize stays behind; compact moves it to the front and puts
        // the buffer back in write mode.
        while (buffer.remaining() >= chunkSize) {
            processChunk(buffer);
        }
        buffer.compact();
    }

    @Override
    public final HashBuilder putBytes(byte[] bytes, int off, int len) {
        // wrap exposes only bytes off to off+len, and the little-endian order matches the internal
        // buffer.
        return putBuffer(ByteBuffer.wrap(bytes, off, len).order(ByteOrder.LITTLE_ENDIAN));
    }

    @Override
    public final HashBuilder putInt(int value) {
        buffer.putInt(value);
        flushIfFull();
        return this;
    }

    @Override
    public DataSink putIntGeneric(int value) {
        return putInt(value);
    }

    @Override
    public final HashBuilder putLong(long value) {
        buffer.putLong(value);
        flushIfFull();
        return this;
    }

    @Override
    public DataSink putLongGeneric(long value) {
        return putLong(value);
    }

    @Override
    public final HashBuilder putChar(char value) {
        buffer.putChar(value);
        flushIfFull();
        return this;
    }

    @Override
    public final HashBuilder putByteBuffer(ByteBuffer from) {
        ByteOrder byteOrder = from.order();

        // The caller's byte order comes back in the finally block, even if processing throws.
        try {
            from.order(ByteOrder.LITTLE_ENDIAN);
            return putBuffer(from);
        } finally {
            from.order(byteOrder);
        }
    }

    public abstract HashCode makeHash();

    @Override
    public final HashCode hash() {
        drainBuffer();
        ((Buffer) buffer).flip();
        // processRemaining gets the tail only when one exists, and the position is then moved to
        // the limit to mark it consumed.
        if (buffer.remaining() > 0) {
            processRemaining(buffer);
            ((Buffer) buffer).position(buffer.limit());
        }
        return makeHash();
    }

    public final HashBuilder putBuffer(ByteBuffer from) {
        // Input that fits in the free space is copied in whole.
        if (from.remaining() <= buffer.remaining()) {
            buffer.put(from);
            flushIfFull();
            return this;
        }
        // Otherwise the buffer is topped up to exactly bufferSize so the drain leaves nothing;
        // with bufferSize 16 and position 5, 11 bytes are copied and the buffer then empties.
        int limit = bufferSize - buffer.position();
        for (int i = 0; i < limit; i++) {
            buffer.put(from.get());
        }
        drainBuffer();

        // Whole chunks are processed straight from the input without copying.
        while (from.remaining() >= chunkSize) {
            processChunk(from);
        }
        // The buffer is empty after the drain, and this tail is shorter than chunkSize, so it
        // fits.
        buffer.put(from);
        return this;
    }

    public final void flushIfFull() {
        // Draining below 8 free bytes keeps room for the widest single put, a long.
        if (buffer.remaining() < 8) {
            drainBuffer();
        }
    }
}
