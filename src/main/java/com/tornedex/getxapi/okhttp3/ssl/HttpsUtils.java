package com.tornedex.getxapi.okhttp3.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpsUtils {

    /**
     * A TLS socket factory with the platform's default key and trust managers.
     */
    public static SSLSocketFactory getSslSocketFactory() throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, null);
        return sslContext.getSocketFactory();
    }
}
