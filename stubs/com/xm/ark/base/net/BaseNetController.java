// Stand-in for the maker's base of its server clients: holds the context, names the server and function.
package com.xm.ark.base.net;

import android.content.Context;

public abstract class BaseNetController {
    protected final Context mContext;

    protected BaseNetController(Context context) {
        mContext = context;
    }

    public abstract String getFunName();

    public abstract String getHost();
}
