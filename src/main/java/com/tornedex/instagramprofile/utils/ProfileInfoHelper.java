/*
 * Fetches a user's profile page off the main thread and turns the JSON embedded in one of its
 * scripts into a ProfileModule. getProfileJsonFromHtml and getNextPage both start a
 * LoadHtmlProfileTask, and getNextPage adds a max_id query for paging. The background step returns
 * either the raw JSON text or a string prefixed "errorInfo:". onPostExecute parses the JSON, or
 * maps the error string through getErrorMsg to a localized message for the listener. init must be
 * called first, because each failure path reads the shared static context.
 */
package com.tornedex.instagramprofile.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornedex.instagramprofile.R;
import com.tornedex.instagramprofile.module.ProfileModule;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProfileInfoHelper {
    private static Context mContext;
    /**
     * The "profile.site" system property can override the base address, and the user name and a
     * trailing slash are appended to it.
     */
    private static final String INSTAGRAM_PROFILE_URL = System.getProperty("profile.site", "https://www.instagram.com/");

    /**
     * Callbacks run on the UI thread: onPreLoad before the fetch, then onSuccessful or onFailure
     * once it ends.
     */
    public interface LoadProfileListener {
        void onPreLoad();
        void onSuccessful(ProfileModule profileModule);
        void onFailure(String errorMsg);
    }

    public static void init(Context context){
        mContext = context;
    }

    /**
     * nextMaxId selects the page, and a null or empty value loads the first page just as
     * getProfileJsonFromHtml does.
     */
    public static void getNextPage(String userName, String nextMaxId, final LoadProfileListener loadProfileListener){
        LoadHtmlProfileTask loadHtmlProfileTask = new LoadHtmlProfileTask(nextMaxId, loadProfileListener);
        loadHtmlProfileTask.execute(userName);
    }

    public static void getProfileJsonFromHtml(String userName, final LoadProfileListener loadProfileListener){
        LoadHtmlProfileTask loadHtmlProfileTask = new LoadHtmlProfileTask(null, loadProfileListener);
        loadHtmlProfileTask.execute(userName);
    }

    static class LoadHtmlProfileTask extends AsyncTask<String, Void, String>{
        private String nextMaxId;
        LoadProfileListener loadProfileListener;
        public LoadHtmlProfileTask(String nextMaxId, LoadProfileListener loadProfileListener){
            this.nextMaxId = nextMaxId;
            this.loadProfileListener = loadProfileListener;
        }

        @Override
        protected void onPreExecute() {
            if(loadProfileListener != null)
                loadProfileListener.onPreLoad();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An empty user name returns null, which onPostExecute reports as a missing
                // account.
                if(TextUtils.isEmpty(params[0]))
                    return null;

                String targetUrl;
                // For user "alice" and nextMaxId "123" the URL becomes base + "alice/?max_id=123",
                // and without an id it is base + "alice/".
                if(TextUtils.isEmpty(nextMaxId))
                    targetUrl = INSTAGRAM_PROFILE_URL + params[0] + "/";
                else
                    targetUrl = INSTAGRAM_PROFILE_URL + params[0] + "/" + "?max_id=" + nextMaxId;

                Document doc = Jsoup.connect(targetUrl).get();
                Elements scripts = doc.getElementsByTag("script");
                // the profile JSON is embedded in the script assigning window._sharedData
                for (Element e : scripts) {
                    String nodeData = e.data();
                    if(TextUtils.isEmpty(nodeData))
                        continue;

                    if (nodeData.startsWith("window._sharedData")){
                        // Keeps the text from the first brace up to, but not including, the last
                        // character, so "window._sharedData = {...};" yields "{...}".
                        return nodeData.substring(nodeData.indexOf("{"), nodeData.length() -1);
                    }
                }
            } catch (HttpStatusException e) {
                e.printStackTrace();
                // Status codes other than 404 fall through to the generic error string returned at
                // the end of the method.
                if(e.getStatusCode() == 404)
                    return "errorInfo:org.jsoup.HttpStatusException: HTTP error fetching URL. Status=404,";
            } catch (SocketTimeoutException e){
                return "errorInfo:java.net.SocketTimeoutException: failed to connect to ";
            } catch (UnknownHostException e) {
                return "errorInfo:java.net.UnknownHostException: Unable to resolve host";
            } catch (IOException e) {
                e.printStackTrace();
                return "errorInfo:" + e.toString();
            }

            // Reached when no script starts with the marker or a non-404 status was caught;
            // getErrorMsg turns it into the network error message.
            return "errorInfo:java.net.SocketTimeoutException";
        }

        @Override
        protected void onPostExecute(String result) {
            if(result == null){
                if(loadProfileListener != null)
                    loadProfileListener.onFailure(getErrorMsg("Status=404"));
                return;
            }

            // Any result without the errorInfo prefix is treated as the JSON text.
            if(!result.startsWith("errorInfo")){
                Gson gson = new Gson();
                ProfileModule profileModule;
                try {
                    profileModule = gson.fromJson(result, ProfileModule.class);
                } catch (JsonSyntaxException e) {
                    // Script text that is no JSON is reported as the network error.
                    loadProfileListener.onFailure(getErrorMsg("errorInfo:" + e));
                    return;
                }
                // Media is sorted before delivery, and a parse that yields no user is reported as
                // a missing account.
                if(profileModule != null && profileModule.getUser() != null){
                    profileModule.sortMedia();
                    if(loadProfileListener != null)
                        loadProfileListener.onSuccessful(profileModule);
                }else
                    loadProfileListener.onFailure(getErrorMsg("Status=404"));     //user no existent
            } else
                loadProfileListener.onFailure(getErrorMsg(result));
        }
    }

    /**
     * Only input containing "Status=404" maps to the no-account message; every other input,
     * timeouts and unknown hosts included, maps to the network error message. mContext must
     * already be set by init.
     */
    private static String getErrorMsg(String resultStr){
        String errorMsg = "";
        if(resultStr.contains("Status=404"))
            errorMsg = mContext.getString(R.string.msg_no_account);
        else if((resultStr.contains("java.net.SocketTimeoutException") || resultStr.contains("java.net.UnknownHostException")))
            errorMsg = mContext.getString(R.string.msg_network_error);
        else
            errorMsg = mContext.getString(R.string.msg_network_error);

        return errorMsg;
    }
}
