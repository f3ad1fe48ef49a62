package com.tornedex.getxapi.Handlers;

import retrofit2.Call;

/**
 * ApiCall over a Retrofit call.
 */
public class GetXApiCall implements ApiCall {
    private final Call call;

    public GetXApiCall(Call call) {
        this.call = call;
    }
}
