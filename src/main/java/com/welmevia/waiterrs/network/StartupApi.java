/*
 * Retrofit endpoints used at startup: a GET on the root checks that the server answers, and a POST
 * sends a Device to the hello endpoint.
 */
package com.welmevia.waiterrs.network;

import com.welmevia.waiterrs.Model.Device;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface StartupApi {

    @GET("/")
    Single<Response<Void>> pingServer();

    @POST("/api/default/hello")
    Single<Response<Void>> connect(@Body Device device);

}
