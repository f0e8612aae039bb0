package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public interface LiteMessage extends MessageLite {
    interface Builder {
        Builder mergeFrom(CodedInput input, ExtensionLookup extensionRegistry) throws IOException;
    }
}
