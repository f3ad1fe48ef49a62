/*
 * Application interceptor that appends a trailing "&" to any URL containing both "rank_token=" and
 * "/feed/", and passes every other request through unchanged.
 */
package com.tornedex.getxapi.okhttp3.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequstFixInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response;
        //得到原始的url
        String url = originalRequest.url().toString();
        // Example: a URL ending in /feed/x?rank_token=a is sent as /feed/x?rank_token=a&; the rest
        // of the request is copied unchanged by newBuilder.
        if (!TextUtils.isEmpty(url) && url.contains("rank_token=") && url.contains("/feed/")) { //特殊处理feed
            response = chain.proceed(originalRequest.newBuilder().url(url + "&").build());
        } else {
            response = chain.proceed(originalRequest);
        }
        return response;
    }
}
