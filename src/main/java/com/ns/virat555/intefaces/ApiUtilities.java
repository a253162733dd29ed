/*
 * Creates the Retrofit client for the payment status API with a Gson converter and hands out
 * ApiInterface instances built from it.
 */
package com.ns.virat555.intefaces;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiInterface for the payment status service, answers read with Gson.
 */
public class ApiUtilities {

    private static final String BASE_URL = "https://api-preprod.phonepe.com/";
    /**
     * Built on the first call and reused afterwards, though each call still creates a new
     * ApiInterface from it.
     */
    private static Retrofit retrofit;

    public static ApiInterface getApiInterface() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }
}
