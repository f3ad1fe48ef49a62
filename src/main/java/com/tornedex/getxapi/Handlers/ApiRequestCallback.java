package com.tornedex.getxapi.Handlers;

import com.tornedex.getxapi.models.Error;

/**
 * Interface used for listening result of api call.
 */
public interface ApiRequestCallback<T> {
    /**
     * Call when an API failed.
     *
     * @param error  An error object
     * @param apiCall An API call object
     */
    void onFailure(Error error, ApiCall apiCall);

    /**
     * Call when an API successful.
     * @param data a success data from server
     * @param apiCall An API call object
     */
    void onSuccess(T data, ApiCall apiCall);
}
