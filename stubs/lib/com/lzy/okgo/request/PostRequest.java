// Stand-in for OkGo 3.x's PostRequest (com.lzy.okgo.request): a form POST
// (application/x-www-form-urlencoded) of the params with the headers and tag; a header whose
// value is null is not sent.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] param : params) {
            form.add(param[0], param[1]);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(form.build()).tag(getTag());
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
