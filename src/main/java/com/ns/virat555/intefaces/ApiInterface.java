/*
 * Retrofit service with a single GET that fills the merchant and transaction ids into the status
 * path, sends the caller's headers and parses the reply as CheckStatusModel.
 */
package com.ns.virat555.intefaces;

import com.ns.virat555.models.CheckStatusModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public interface ApiInterface {

    @GET("apis/pg-sandbox/pg/v1/status/{merchantId}/{transactionId}")
    Call<CheckStatusModel> checkStatus(@Path("merchantId")String merchantId, @Path("transactionId")String transactionId, @HeaderMap Map<String, String> headers);

}
