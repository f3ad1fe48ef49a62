/*
 * Connects the signed-in profile in the global holder to the GetX service client: it logs that
 * profile in and posts tasks for it. Both calls read GloabVariableHolder.profileData, so a profile
 * must be loaded before either one is used. The login outcome is kept only in the shared isLogin
 * flag. Task posting reports back through PostOfferHandler and records the user ID with ParseUtil
 * on success.
 */
package com.prilanor.instabooster.business;

import android.content.Context;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.utils.ParseUtil;
import com.tornedex.getxapi.GetXClient;
import com.tornedex.getxapi.Handlers.ApiCall;
import com.tornedex.getxapi.Handlers.ApiRequestCallback;
import com.tornedex.getxapi.models.GxResource;
import com.tornedex.getxapi.models.GxResourceUser;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.getxapi.models.GxUserBrief;
import com.tornedex.getxapi.models.response.ResponseLogin;
import com.tornedex.getxapi.models.response.ResponseRate;
import com.tornedex.instagramprofile.module.User;

public class GetXP {
    /**
     * Result callback for postRateOffer; each method is invoked only if a handler was passed.
     */
    public interface PostOfferHandler{
        void onSuccessful();
        void onFailure(String errorMsg);
    }
    public static void userLogin(final Context context){
        User user = GloabVariableHolder.profileData.getUser();

        GxUserBrief userBrief=new GxUserBrief();
        userBrief.isPrivate=false;
        userBrief.followerCount=user.followBy.count;
        userBrief.followingCount=user.follows.count;
        userBrief.fullname=user.fullName;
        userBrief.masterId=user.id;
        userBrief.username=user.username;
        // Media count falls back to 0 when the profile has no media block, but follower and
        // following counts are read without such a check.
        userBrief.mediaCount=user.media == null ? 0 : user.media.count;
        userBrief.profilePicUrl=user.profilePicUrl;
        userBrief.userId=user.id;
        // The flag is cleared before the request, so it reads false while the call is pending;
        // only a successful response sets it to true.
        GloabVariableHolder.isLogin=false;
        GetXClient.getInstance(context).postUserLogin("","",userBrief,new ApiRequestCallback<ResponseLogin>(){

            @Override
            public void onSuccess(ResponseLogin response, ApiCall apiCall) {
                GloabVariableHolder.isLogin=true;
            }

            @Override
            public void onFailure(com.tornedex.getxapi.models.Error error, ApiCall apiCall) {
                GloabVariableHolder.isLogin=false;
            }
        });
    }


    public static void postRateOffer(Context context,GxTask gxTask, final PostOfferHandler postOfferHandler){
        GetXClient.getInstance(context).postTask(gxTask, getGxResourceUser(), new ApiRequestCallback<ResponseRate>() {
            @Override
            public void onSuccess(ResponseRate response, ApiCall apiCall) {
                ParseUtil.saveUser(GloabVariableHolder.profileData.getUser().id);
                if(postOfferHandler!=null){
                    postOfferHandler.onSuccessful();
                }
            }

            @Override
            public void onFailure(com.tornedex.getxapi.models.Error error, ApiCall apiCall) {
                if(postOfferHandler!=null){
                    postOfferHandler.onFailure(error.message);
                }
            }
        });
    }

    /**
     * Packs the current profile as a user resource, reusing the profile picture URL for all three
     * image sizes and storing the follower count as text, e.g. 250 becomes "250".
     */
    public static GxResource getGxResourceUser(){
        GxResourceUser userResource=new GxResourceUser();
        User user = GloabVariableHolder.profileData.getUser();
        userResource.userId=user.id;
        userResource.username=user.username;
        userResource.fullName=user.fullName;
        userResource.profilePicUrl=user.profilePicUrl;
        userResource.imageThumb=user.profilePicUrl;
        userResource.imageLow=user.profilePicUrl;
        userResource.imageHigh=user.profilePicUrl;
        userResource.initialCount=String.valueOf(user.followBy.count);
        return userResource;
    }
}
