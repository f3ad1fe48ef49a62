/*
 * Turns Retrofit callbacks into ApiRequestCallback calls, so each outcome reaches the callback as
 * onSuccess or onFailure. A successful body can first be transformed by an OnSuccessListener. An
 * error body is parsed as BaseResponse to fill an Error, and an OnErrorListener can build its
 * gxModel from the raw body. initResponseHandler must run first because the error path uses the
 * shared Gson.
 */
package com.tornedex.getxapi.Handlers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornedex.getxapi.models.Error;
import com.tornedex.getxapi.models.GxModel;
import com.tornedex.getxapi.models.response.BaseResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CommonResponseHandler {
    private static Gson gson = null;

    /**
     * Must be called before any error response is handled, because gson stays null until then.
     */
    public static void initResponseHandler() {
        gson = new Gson();
    }

    public interface OnSuccessListener<T, E> {
        E onSuccess(T data);
    }

    public interface OnErrorListener {
        GxModel onError(String errorInfo);
    }

    /**
     * A null apiRequestCallback makes the whole method a no-op, so neither listener runs.
     */
    public static void onResponse(Call call, Response response, ApiRequestCallback apiRequestCallback, ApiCall apiCall, OnSuccessListener onSuccessListener, OnErrorListener onErrorListener) {
        if (apiRequestCallback != null) {

            if (response.isSuccessful()) {
                Object object = response.body();

                if (onSuccessListener != null) {
                    // The listener's return value replaces the body, so the callback receives the
                    // transformed object.
                    object = onSuccessListener.onSuccess(object);
                }

                apiRequestCallback.onSuccess(object, apiCall);
            } else {
                String errorString = "get invalid data from service";
                // The HTTP status becomes the error code unless reading the error body fails.
                int errorCode = response.code();

                String errorStr = null;
                Error error = new Error();

                try {
                    errorStr = response.errorBody().string();
                    BaseResponse errorResponse = gson.fromJson(errorStr, BaseResponse.class);
                    if (errorResponse != null && errorResponse.meta != null) {
                        errorString = errorResponse.meta.errorMessage;
                        error.errorType = errorResponse.meta.errorType;
                        // A null or empty server message is normalised to an empty string,
                        // replacing the default text.
                        if (TextUtils.isEmpty(errorString)) {
                            errorString = "";
                        }

                        if (onErrorListener != null) {
                            error.gxModel = onErrorListener.onError(errorStr);
                        }
                    }
                } catch (IOException e) {
                    // An unreadable error body is reported as ExceptionError with the exception's
                    // message instead of the HTTP status.
                    errorCode = Error.ExceptionError;
                    errorString = e.getLocalizedMessage();
                } catch (JsonSyntaxException e) {
                    // body is not JSON: report it as the message
                    errorString = errorStr;
                } finally {
                    // Runs on every error path, including parse failures, so onFailure is called
                    // exactly once per failed response.
                    error.code = errorCode;
                    error.message = errorString;
                    apiRequestCallback.onFailure(error, apiCall);
                }
            }
        }
    }

    /**
     * Transport failures, where no response arrived, are reported with code ConnectionError and
     * the throwable's message.
     */
    public static void onFailure(Call call, Throwable t, ApiRequestCallback apiRequestCallback, ApiCall apiCall) {
        if (apiRequestCallback != null) {
            Error error = new Error();
            error.code = Error.ConnectionError;
            error.message = t.getLocalizedMessage();
            apiRequestCallback.onFailure(error, apiCall);
        }
    }
}
