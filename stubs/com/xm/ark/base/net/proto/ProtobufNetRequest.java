// Stand-in for the maker's protobuf request: posts the request message over Volley and parses the reply message.
package com.xm.ark.base.net.proto;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;

public class ProtobufNetRequest<T extends Message> extends Request<T> {
    private static RequestQueue queue;
    private final Builder<T> b;

    private ProtobufNetRequest(Builder<T> b) {
        super(b.method, b.url, b.fail);
        this.b = b;
        setShouldCache(false);
    }

    public static <T extends Message> Builder<T> requestBuilder(Context context, T replyType) {
        return new Builder<>(context, replyType);
    }

    public void request() {
        if (queue == null) {
            queue = Volley.newRequestQueue(b.context);
        }
        queue.add(this);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public byte[] getBody() {
        return b.body.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T reply = (T) b.replyType.getParserForType().parseFrom(response.data);
            return Response.success(reply, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        b.success.onResponse(response);
    }

    public static class Builder<T extends Message> {
        final Context context;
        final T replyType;
        MessageLite body;
        String url;
        int method;
        Response.Listener<T> success;
        Response.ErrorListener fail;

        Builder(Context context, T replyType) {
            this.context = context;
            this.replyType = replyType;
        }

        public Builder<T> RequestProtobuf(MessageLite body) {
            this.body = body;
            return this;
        }

        public Builder<T> Url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> Method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> Success(Response.Listener<T> success) {
            this.success = success;
            return this;
        }

        public Builder<T> Fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public ProtobufNetRequest<T> build() {
            return new ProtobufNetRequest<>(this);
        }
    }
}
