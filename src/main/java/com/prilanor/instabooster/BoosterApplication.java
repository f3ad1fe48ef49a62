package com.prilanor.instabooster;

import android.app.Application;

import com.parse.Parse;
import com.tornedex.getxapi.GetXClient;
import com.tornedex.getxapi.GetXSettingManager;
import com.tornedex.getxapi.Handlers.ApiCall;
import com.tornedex.getxapi.Handlers.ApiRequestCallback;
import com.tornedex.getxapi.models.Error;
import com.tornedex.getxapi.models.response.ResponseSetting;
import com.tornedex.instagramprofile.utils.ProfileInfoHelper;

/**
 * Starts the GetX client, the profile loader and Parse, then refreshes the offers from the GetX
 * server. The servers are settings: Java system properties, defaulting to the code's own.
 */
public class BoosterApplication extends Application {
    public static final String GETX_HOST = System.getProperty("getx.host", "http://api-host.example:8007");
    public static final String PARSE_SERVER = System.getProperty("parse.server", "http://127.0.0.1:1337/parse/");
    public static final String PARSE_APP_ID = System.getProperty("parse.appId", "instabooster");
    public static final String PARSE_CLIENT_KEY = System.getProperty("parse.clientKey", "instabooster-client");

    @Override
    public void onCreate() {
        super.onCreate();
        GetXClient.init(GETX_HOST, "android", false);
        ProfileInfoHelper.init(this);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(PARSE_APP_ID)
                .clientKey(PARSE_CLIENT_KEY)
                .server(PARSE_SERVER)
                .build());
        GetXClient.getInstance(this).getSettings("", new ApiRequestCallback<ResponseSetting>() {
            @Override
            public void onSuccess(ResponseSetting response, ApiCall apiCall) {
                GetXSettingManager.getGetXSettingManager(BoosterApplication.this).updateSetting(response.gxSetting);
            }

            @Override
            public void onFailure(Error error, ApiCall apiCall) {
            }
        });
    }
}
