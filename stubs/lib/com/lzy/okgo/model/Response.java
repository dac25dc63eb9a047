// Stand-in for OkGo 3.x's Response (com.lzy.okgo.model): the converted body and the HTTP code
// (-1 when no answer came).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
