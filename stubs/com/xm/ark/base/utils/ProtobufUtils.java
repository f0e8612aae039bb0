// Stand-in for the maker's protobuf helpers: protobuf string fields take no null.
package com.xm.ark.base.utils;

public final class ProtobufUtils {
    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
