/*
 * Declares a sink fed bytes, ints, longs, chars and buffers, each put returning a HashBuilder, and
 * hash() yields a Guava HashCode.
 */
package unnamed;

import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;

public interface HashBuilder extends DataSink {
    HashBuilder putBytes(byte[] bytes, int off, int len);

    HashBuilder putInt(int value);

    HashBuilder putLong(long value);

    HashBuilder putChar(char value);

    HashBuilder putByteBuffer(ByteBuffer from);

    HashCode hash();
}
