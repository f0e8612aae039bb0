/*
 * Writes a message with a varint length prefix, so several messages can follow one another in a
 * single stream. It also gives builders one mergeFrom entry point that forwards to a subclass
 * hook. writeDelimitedTo relies on the subclass's getSerializedSize and writeTo, and asks for the
 * size first so the prefix can go out before the body. LimitedInputStream caps how many bytes can
 * be taken from a wrapped stream, using one countdown that read, skip and available all share.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public abstract class AbstractMessageLite implements MessageLite {
    public int memoizedHashCode = 0;

    public UninitializedMessageException newUninitializedMessageException() {
        return new UninitializedMessageException(this);
    }

    public void writeDelimitedTo(OutputStream output) throws IOException {
        int serialized = getSerializedSize();
        // The buffer holds only the prefix plus the body, capped at 4096 bytes; a 300-byte message
        // has a 2-byte varint, so the buffer is 302 bytes.
        int bufferSize = Math.min(CodedOutputStream.computeRawVarint32Size(serialized) + serialized, 4096);
        CodedOutputStream codedOutput = CodedOutputStream.newInstance(output, bufferSize);
        // The length goes first so a reader knows where this message ends before it parses it.
        codedOutput.writeRawVarint32(serialized);
        writeTo(codedOutput);
        // CodedOutputStream buffers its writes, so without this flush the tail of the message
        // could stay unwritten.
        codedOutput.flush();
    }

    public abstract static class AbstractBuilder<BuilderType extends AbstractMessageLite.AbstractBuilder> implements MessageLite.Builder {

        @Override
        public MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // The subclass hook returns the concrete builder type, and that value is returned
            // under the wider interface type.
            return mergeFromInternal(input, extensionRegistry);
        }

        public abstract BuilderType mergeFromInternal(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;

        public static UninitializedMessageException newUninitializedException(MessageLite message) {
            return new UninitializedMessageException(message);
        }

        /**
         * Passes through at most a fixed number of bytes of the wrapped stream.
         */
        public static final class LimitedInputStream extends FilterInputStream {
            /**
             * This is the byte budget still left, and it is shared by every read and skip; at zero
             * or below, reads report end of stream with -1.
             */
            public int remaining;

            public LimitedInputStream(InputStream in, int limit) {
                super(in);
                remaining = limit;
            }

            @Override
            public int available() throws IOException {
                // Never reports more bytes than the budget allows, even when the wrapped stream
                // has more.
                return Math.min(super.available(), remaining);
            }

            @Override
            public int read() throws IOException {
                if (remaining <= 0) {
                    return -1;
                }
                final int result = super.read();
                // Only a byte that was actually read uses up budget, so a -1 from the wrapped
                // stream leaves it unchanged.
                if (result >= 0) {
                    --remaining;
                }
                return result;
            }

            @Override
            public int read(byte b[], int off, int len) throws IOException {
                if (remaining <= 0) {
                    return -1;
                }
                // The request is shrunk so it cannot run past the budget; with remaining 10 and
                // len 64, only 10 bytes are asked for.
                final int result = super.read(b, off, Math.min(len, remaining));
                if (result >= 0) {
                    remaining -= result;
                }
                return result;
            }

            @Override
            public long skip(long n) throws IOException {
                // Skipped bytes draw from the same budget as bytes that are read.
                final long result = super.skip(Math.min(n, remaining));
                if (result >= 0) {
                    remaining -= result;
                }
                return result;
            }
        }
    }
}
