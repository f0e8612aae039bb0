// Stand-in for the maker's ad SDK error: a code and a message.
package com.xm.ark.adcore.core.bean;

public class ErrorInfo {
    public final int code;
    public final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
