/*
 * Builds and caches one shared OkHttp client, and holds the static cookie string and signature
 * that its header interceptor stamps on requests. getClient must run first: it creates the cookie
 * jar that changeCookie, removeCookie and getCookiesManager use, and calling them earlier throws
 * NullPointerException. Each request passes through RequstFixInterceptor, then the header
 * interceptor, then, in debug mode, the logger. Signature and cookie string are static fields read
 * at send time, so setting them changes every later request. createMultipartBody is a separate
 * helper for form bodies.
 */
package com.tornedex.getxapi.okhttp3;

import android.content.Context;
import android.text.TextUtils;

import com.tornedex.getxapi.models.NameValue;
import com.tornedex.getxapi.okhttp3.cookie.PrilanorStayCookieJar;
import com.tornedex.getxapi.okhttp3.interceptor.RequstFixInterceptor;
import com.tornedex.getxapi.okhttp3.log.LoggerInterceptor;
import com.tornedex.getxapi.okhttp3.ssl.HttpsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {

    private static PrilanorStayCookieJar cookiesManager;
    private static OkHttpClient httpClient;
    /**
     * Fixed multipart boundary passed to the builder in createMultipartBody in place of one the
     * builder would generate.
     */
    public static final String BOUNDARY = "Boundary+0xAbCdEfGbOuNdArY";
    //是否打开调试
    private static  boolean debugMode = false;

    /**
     * Sent on every request as the Sesame-Signature header. It stays empty until setSignature is
     * called.
     */
    private static String signature = "";

    /**
     * When non-empty, setCustomHeads sends it as the Cookie header; it is public and static, so
     * any caller can change it between requests.
     */
    public static String cookieStr;

    /**
     * Returns the cached client once one exists, so context and _debug are ignored on later calls;
     * synchronized so two first callers can't build two clients. Any exception while building,
     * such as from the SSL factory, is rethrown as a RuntimeException.
     */
    public static synchronized OkHttpClient getClient(Context context, boolean _debug)
    {
        try {
            if(httpClient != null) return httpClient;
            
            debugMode = _debug;
        
            // The application context is used because the jar is static and outlives whatever
            // component called getClient.
            cookiesManager = new PrilanorStayCookieJar(context.getApplicationContext(), "");
        
            // Application interceptors run in the order added: the feed URL fix, then the headers,
            // then the logger when enabled, so the logger sees the request with headers already
            // set.
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(HttpsUtils.getSslSocketFactory())
                    .cookieJar(cookiesManager)
                    .hostnameVerifier(createHostnameVerifier())
                    .addInterceptor(new RequstFixInterceptor())
                    .addInterceptor(createAddHeadsInterceptor());

            if(debugMode)
                okHttpClient.addInterceptor(createLoggerInterceptor());
            httpClient = okHttpClient.build();
            return httpClient;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Delegates to the jar's cookie store, which exists only after getClient has run.
     */
    public static void changeCookie(String domain)
    {
        getCookiesManager().getCookieStore().changCookie(domain);
    }
    public static void removeCookie(String domain)
    {
        getCookiesManager().getCookieStore().remove(domain);
    }

    public static PrilanorStayCookieJar getCookiesManager() {
        return cookiesManager;
    }

    private static LoggerInterceptor createLoggerInterceptor()
    {
        LoggerInterceptor httpLoggingInterceptor = new LoggerInterceptor("" , true);
        httpLoggingInterceptor.setLevel(3);
        return httpLoggingInterceptor;
    }

    /**
     * Wraps setCustomHeads so the headers are read from the static fields as each request is sent,
     * not when the client was built.
     */
    private static Interceptor createAddHeadsInterceptor()
    {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(setCustomHeads(request));
            }
        };
    }

    /**
     * Takes effect on the next request, since the interceptor reads the field each time.
     */
    public static void setSignature(String signature) {
        OkHttpUtil.signature = signature;
    }

    /**
     * Rebuilds the request with the same method and body. The method is lowercased before
     * comparing, so "POST" and "post" both get Content-Type application/json, which replaces any
     * earlier value. addHeader appends the signature rather than replacing one already present.
     */
    private static Request setCustomHeads(Request request) {
        Request.Builder requestBuilder = request.newBuilder().method(request.method(), request.body());
        if(TextUtils.equals(request.method().toLowerCase(), "post")){
            requestBuilder.header("Content-Type", "application/json");
        }
        requestBuilder.addHeader("Sesame-Signature", signature);
        // A null or empty cookie string leaves the Cookie header as it was.
        if(!TextUtils.isEmpty(cookieStr)) {
            requestBuilder.header("Cookie", cookieStr);
        }
        return requestBuilder.build();
    }

    public static String getCookieStr() {
        return cookieStr;
    }

    public static void setCookieStr(String cookieStr) {
        OkHttpUtil.cookieStr = cookieStr;
    }

    /**
     * Returns null, not an empty body, for a null or empty list. Each pair becomes one form-data
     * part in list order; repeated names give repeated parts.
     */
    public static MultipartBody createMultipartBody(ArrayList<NameValue> fields)
    {
        MultipartBody multipartBody = null;
        if(fields != null && !fields.isEmpty()){
            MultipartBody.Builder builder = new MultipartBody.Builder(BOUNDARY);
            builder.setType(MultipartBody.FORM);
            for (NameValue item : fields) {
                builder.addFormDataPart(item.name , item.value);
            }
            multipartBody = builder.build();
        }
        return multipartBody;
    }

    /**
     * Each check is handed to the platform default verifier, so hostnames are matched against the
     * certificate the standard way.
     */
    private static HostnameVerifier createHostnameVerifier()
    {
        return new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
    }
}
