package com.tornedex.getxapi.okhttp3.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * CookieJar whose cookies outlive the process: every cookie the server sets is kept per domain in
 * SharedPreferences and sent again on the next start.
 */
public class PrilanorStayCookieJar implements CookieJar {

    private final CookieStore cookieStore;

    public PrilanorStayCookieJar(Context context, String name) {
        cookieStore = new CookieStore(context.getSharedPreferences("PrilanorStayCookie" + name, Context.MODE_PRIVATE));
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cookieStore.add(url.host(), cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    public static class CookieStore {
        private final SharedPreferences preferences;
        private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

        CookieStore(SharedPreferences preferences) {
            this.preferences = preferences;
            for (String domain : preferences.getAll().keySet()) {
                changCookie(domain);
            }
        }

        synchronized void add(String domain, Cookie cookie) {
            Map<String, Cookie> domainCookies = cookies.get(domain);
            if (domainCookies == null) {
                domainCookies = new HashMap<>();
                cookies.put(domain, domainCookies);
            }
            domainCookies.put(cookie.name(), cookie);
            save(domain);
        }

        synchronized List<Cookie> get(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            Map<String, Cookie> domainCookies = cookies.get(url.host());
            if (domainCookies != null) {
                long now = System.currentTimeMillis();
                for (Cookie cookie : domainCookies.values()) {
                    if (cookie.expiresAt() > now && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }

        /**
         * Replaces the cookies held for the domain with the ones saved for it.
         */
        public synchronized void changCookie(String domain) {
            Map<String, Cookie> domainCookies = new HashMap<>();
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(domain).build();
            for (String line : preferences.getString(domain, "").split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    domainCookies.put(cookie.name(), cookie);
                }
            }
            cookies.put(domain, domainCookies);
        }

        public synchronized void remove(String domain) {
            cookies.remove(domain);
            preferences.edit().remove(domain).apply();
        }

        private void save(String domain) {
            StringBuilder lines = new StringBuilder();
            for (Cookie cookie : cookies.get(domain).values()) {
                lines.append(cookie.toString()).append('\n');
            }
            preferences.edit().putString(domain, lines.toString()).apply();
        }
    }
}
