/*
 * Keeps each saved account's UserInfo as JSON in one private SharedPreferences file keyed by
 * username, plus a separate entry for the current account. A single lazily created instance loads
 * the current user at construction and keeps it in memory. setCurrentUser writes both the per-user
 * entry and the current entry, and removeUser deletes them. The history list is rebuilt from all
 * stored entries except the current-user key.
 */
package com.prilanor.instabooster.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prilanor.instabooster.business.mudel.UserInfo;

import java.util.ArrayList;
import java.util.Map;

public class UserManager {

    private static UserManager mUserManager;

    private Context mContext;

    private static final String NAME = "Booster_USER_MANAGER";

    private static final String CURRENT_USER_KEY = "Booster_CURRENT_USER";
    private SharedPreferences sharedPreferences;

    private UserInfo currentUser;

    private Gson gson;

    /**
     * Only the application context is kept, so the singleton does not hold an activity.
     */
    private UserManager(Context context){
        mContext = context.getApplicationContext();
        gson = new Gson();
        sharedPreferences = getSharedPreferences();
        currentUser = getCurrentUserFromCache();
    }

    /**
     * Double-checked creation: the context from the first call is used, and contexts from later
     * calls are ignored.
     */
    public static UserManager getInstance(Context context){
        if(mUserManager == null){
            synchronized (UserManager.class){
                if(mUserManager == null){
                    mUserManager = new UserManager(context);
                }
            }
        }
        return mUserManager;
    }

    public UserInfo getCurrentUser(){
        return currentUser;
    }

    private UserInfo getCurrentUserFromCache(){
        String userJson = sharedPreferences.getString(CURRENT_USER_KEY,"");
        return TextUtils.isEmpty(userJson) ? null : gson.fromJson(userJson, UserInfo.class);
    }

    /**
     * Returns every stored account in whatever order getAll gives, including the current one under
     * its username key; a fresh list is built on each call.
     */
    public ArrayList<UserInfo> getHistoryUserList(){
        Map<String,?> usersMap = sharedPreferences.getAll();
        if(usersMap == null){
            return null;
        }else {
            ArrayList<UserInfo> users = new ArrayList<>();
            for(Map.Entry<String,?> entry : usersMap.entrySet()){
                if(TextUtils.equals(entry.getKey(), CURRENT_USER_KEY)){
                    continue;
                }
                // All other keys are expected to hold UserInfo JSON strings, and a value of
                // another type would fail this cast.
                String userInfoJson = (String) entry.getValue();
                if(TextUtils.isEmpty(userInfoJson)){
                    continue;
                }
                UserInfo userInfo = gson.fromJson(userInfoJson, UserInfo.class);
                users.add(userInfo);
            }
            return users;
        }
    }

    /**
     * Null users and users without a username are ignored, since the username is the storage key.
     */
    public void setCurrentUser(UserInfo currentUser){
        if(currentUser == null
                || TextUtils.isEmpty(currentUser.username)){
            return;
        }
        this.currentUser = currentUser;
        saveUserInfo(currentUser);
        saveCurrentUserInfo(currentUser);
    }

    private void saveCurrentUserInfo(UserInfo currentUser) {
        sharedPreferences.edit().putString(CURRENT_USER_KEY,gson.toJson(currentUser)).apply();
    }

    public void removeUser(String userName){
        if(this.currentUser != null && TextUtils.equals(userName,this.currentUser.username)){
            this.currentUser = null;
            sharedPreferences.edit().remove(CURRENT_USER_KEY).apply();
        }

        // The per-user entry is removed whether or not it was the current account.
        sharedPreferences.edit().remove(userName).apply();
    }

    private void saveUserInfo(UserInfo userInfo){
        if(userInfo == null
                || TextUtils.isEmpty(userInfo.username)){
            return;
        }

        sharedPreferences.edit().putString(userInfo.username, gson.toJson(userInfo)).apply();
    }

    private SharedPreferences getSharedPreferences(){
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
