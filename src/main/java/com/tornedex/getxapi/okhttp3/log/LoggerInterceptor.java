package com.tornedex.getxapi.okhttp3.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Writes each request (method, URL, headers, body) and, when asked, each response to
 * android.util.Log under the tag, at the level given to setLevel (a Log priority).
 */
public class LoggerInterceptor implements Interceptor {
    public static final String TAG = "OkHttpUtils";
    private final String tag;
    private final boolean showResponse;
    private int level = Log.DEBUG;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
        this.showResponse = showResponse;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder(request.method()).append(' ').append(request.url()).append('\n');
        sb.append(request.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        Log.println(level, tag, sb.toString());
        Response response = chain.proceed(request);
        if (!showResponse || response.body() == null) {
            return response;
        }
        MediaType mediaType = response.body().contentType();
        String body = response.body().string();
        Log.println(level, tag, response.code() + " " + request.url() + "\n" + body);
        return response.newBuilder().body(ResponseBody.create(mediaType, body)).build();
    }
}
