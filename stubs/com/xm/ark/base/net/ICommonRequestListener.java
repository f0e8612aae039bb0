// Stand-in for the maker's request callback: a parsed reply or a failure message.
package com.xm.ark.base.net;

public interface ICommonRequestListener<T> {
    void onSuccess(T result);

    void onFail(String message);
}
