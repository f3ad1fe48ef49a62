/*
 * Reports completed in-app purchases to the GetX service, either for the user's profile or for one
 * of their posts. Each method turns the purchase JSON into a GxReceipt with Gson, builds a
 * resource from the profile in GloabVariableHolder, and posts it together with the offer. On
 * success the user ID is saved through ParseUtil and the listener receives the response meta's
 * errorMessage. On a server error with code 500 or higher, the same offer is posted once more in
 * the background, and the listener still receives the failure.
 */
package com.prilanor.instabooster.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.utils.ParseUtil;
import com.tornedex.getxapi.GetXClient;
import com.tornedex.getxapi.Handlers.ApiCall;
import com.tornedex.getxapi.Handlers.ApiRequestCallback;
import com.tornedex.getxapi.models.GxOffer;
import com.tornedex.getxapi.models.GxReceipt;
import com.tornedex.getxapi.models.GxResource;
import com.tornedex.getxapi.models.GxResourceMedia;
import com.tornedex.getxapi.models.GxResourceUser;
import com.tornedex.getxapi.models.response.ResponseOffer;
import com.tornedex.instagramprofile.module.MediaNode;
import com.tornedex.instagramprofile.module.User;

public class IapManager {

    public interface PostOfferListener{
        void onFailure(String error);
        void onSuccessful(String result);
    }


    public static void postUserOffer(final Context context, final GxOffer offer, final String skuModel, final String purchaseDataJSON, final PostOfferListener postOfferListener){
        // A missing SKU, offer or purchase data makes the call return silently, with no listener
        // callback.
        if(TextUtils.isEmpty(skuModel)||offer==null||TextUtils.isEmpty(purchaseDataJSON)){
            return;
        }

        Gson gson=new Gson();
        // Gson maps the purchase data JSON onto a GxReceipt.
        final GxReceipt gxReceipt = gson.fromJson(purchaseDataJSON, GxReceipt.class);

        final GxResourceUser userResource=new GxResourceUser();
        final User user = GloabVariableHolder.profileData.getUser();
        userResource.userId=user.id;
        userResource.username=user.username;
        userResource.fullName=user.fullName;
        userResource.profilePicUrl=user.profilePicUrl;
        userResource.imageThumb=user.profilePicUrl;
        userResource.imageLow=user.profilePicUrl;
        userResource.imageHigh=user.profilePicUrl;
        userResource.initialCount=String.valueOf(user.followBy.count);

        GetXClient.getInstance(context.getApplicationContext()).postOffer(offer, userResource, gxReceipt, new ApiRequestCallback<ResponseOffer>() {
            @Override
            public void onSuccess(ResponseOffer response, ApiCall apiCall) {
                ParseUtil.saveUser(user.id);
                if(postOfferListener!=null){
                    postOfferListener.onSuccessful(response.meta.errorMessage);
                }
            }

            @Override
            public void onFailure(com.tornedex.getxapi.models.Error error, ApiCall apiCall) {
                // Only 5xx errors trigger a retry, while client errors such as 400 go straight to
                // the listener. The retry does not replace the failure callback below.
                if (error.code >= 500) {
                    retryOffer(offer, userResource, gxReceipt);
                }
                if(postOfferListener!=null){
                    postOfferListener.onFailure(error.message);
                }

            }
        });
    }

    /**
     * Posts the offer again with no callback, so its outcome is not reported anywhere; it passes
     * no context and uses whatever client instance getInstance returns for null.
     */
    static void retryOffer(GxOffer offer, GxResource gxResource, GxReceipt receipt) {
        GetXClient.getInstance(null).postOffer(offer, gxResource, receipt, null);
    }

    /**
     * Follows the same flow as postUserOffer but for one post, which must also be non-null; here
     * the resource describes the post rather than the profile.
     */
    public static void postMediaOffer(final Context context, MediaNode loadMedia, final GxOffer offer, final String skuModel, final String purchaseDataJSON, final PostOfferListener postOfferListener){
        if(TextUtils.isEmpty(skuModel)||offer==null||loadMedia ==null||TextUtils.isEmpty(purchaseDataJSON)){
            return;
        }

        Gson gson=new Gson();
        final GxResourceMedia mediaResource=new GxResourceMedia();
        final User user = GloabVariableHolder.profileData.getUser();
        mediaResource.fullName=user.fullName;
        mediaResource.username=user.username;
        mediaResource.profilePicUrl=user.profilePicUrl;
        mediaResource.userId=user.id;
        mediaResource.imageHigh=loadMedia.displaySrc;
        mediaResource.imageLow=loadMedia.displaySrc;
        mediaResource.imageThumb=loadMedia.displaySrc;
        // The media ID joins the post ID and its owner's ID with an underscore, e.g. post 123 by
        // user 456 gives "123_456".
        mediaResource.mediaId=loadMedia.id+"_"+loadMedia.user.id;
        // 2 for video, 1 for image
        mediaResource.mediaTYpe=loadMedia.isVideo?2:1;
        // The starting count is the post's current like count, stored as text.
        mediaResource.initialCount=String.valueOf(loadMedia.likes.count);
        final GxReceipt gxReceipt = gson.fromJson(purchaseDataJSON, GxReceipt.class);

        GetXClient.getInstance(context.getApplicationContext()).postOffer(offer, mediaResource, gxReceipt, new ApiRequestCallback<ResponseOffer>() {
            @Override
            public void onSuccess(ResponseOffer response, ApiCall apiCall) {
                ParseUtil.saveUser(user.id);
                if(postOfferListener!=null){
                    postOfferListener.onSuccessful(response.meta.errorMessage);
                }
            }

            @Override
            public void onFailure(com.tornedex.getxapi.models.Error error, ApiCall apiCall) {
                if (error.code >= 500) {
                    retryOffer(offer, mediaResource, gxReceipt);
                }

                if(postOfferListener!=null){
                    postOfferListener.onFailure(error.message);
                }
            }
        });
    }
}
