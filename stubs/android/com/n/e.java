/*
 * Stand-in for the maker's request-signing library, which cannot be had. It signs what it is
 * given: the SHA-256 hex digest of method, host, path, data and (for GET) the sorted parameters.
 */
package com.n;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class e {

    public static String getString(Context context, int method, String host, String path, String data) {
        return getString(context, method, host, path, data, new TreeMap<String, String>());
    }

    public static String getString(Context context, int method, String host, String path, String data, TreeMap<String, String> params) {
        StringBuilder text = new StringBuilder().append(method).append('\n').append(host).append('\n')
                .append(path).append('\n').append(data);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
