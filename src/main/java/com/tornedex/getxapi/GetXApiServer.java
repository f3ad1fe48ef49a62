/*
 * Retrofit service interface for the API. Each method maps to either a GET with path variables and
 * a query map, or a POST whose body object the Retrofit converters serialize. GetXClient creates
 * it from its Retrofit instance and computes a signature before calling each method.
 */
package com.tornedex.getxapi;

import com.tornedex.getxapi.models.request.RequestLogin;
import com.tornedex.getxapi.models.request.RequestPostOffer;
import com.tornedex.getxapi.models.request.RequestRateTask;
import com.tornedex.getxapi.models.response.ResponseGetTask;
import com.tornedex.getxapi.models.response.ResponseLogin;
import com.tornedex.getxapi.models.response.ResponseOffer;
import com.tornedex.getxapi.models.response.ResponseRate;
import com.tornedex.getxapi.models.response.ResponseSetting;
import com.tornedex.getxapi.models.response.ResponseUserInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface GetXApiServer {

    @GET("/api/v1/settings")
    Call<ResponseSetting> getSettings(@QueryMap Map<String, String> params);

    /**
     * A path without a leading slash resolves relative to the base URL's path, and one with a
     * slash resolves against the host root. With a base URL that has no path, both forms give the
     * same address.
     */
    @GET("api/v1/task/user/{masterId}")
    Call<ResponseGetTask> getTask(@Path("masterId") String masterId, @QueryMap Map<String, String> params);

    @GET("/api/v1/user/{userId}/info")
    Call<ResponseUserInfo> getUserInfo(@Path("userId") String userId, @QueryMap Map<String, String> params);

    @POST("/api/v1/user/{userId}/login")
    Call<ResponseLogin> postLogin(@Path("userId") String userId, @Body RequestLogin requestLogin);

    @POST("/api/v1/offer/{offerId}")
    Call<ResponseOffer> postOffer(@Path("offerId") String offerId, @Body RequestPostOffer requestPostOffer);

    @POST("api/v1/task/{userId}/act")
    Call<ResponseRate> postRateTask(@Path("userId") String userId, @Body RequestRateTask requestRateTask);
}
