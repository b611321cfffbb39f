package com.welmevia.waiterrs.network;

import com.welmevia.waiterrs.Model.User;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form-encoded calls to absolute paths. Retrofit skips null fields, so a null Long userId is left
 * out of the form. isUserLoggedInWithDevice takes an int, so its id is always sent.
 */
public interface LoginApi {

    /**
     * Logim api call
     */
    @FormUrlEncoded
    @POST("/logIn")
    Single<Response<Void>> logIn(@Field("userId") Long id, @Field("deviceSerialNo") String deviceSerialNo);

    /**
     * Get user list api call
     */
    @FormUrlEncoded
    @POST("/getUserList")
    Single<Response<List<User>>> getUserList(@Field("deviceSerialNo") String deviceSerialNo);

    /**
     * get currently loged in user api call
     */
    @FormUrlEncoded
    @POST("/getCurrentlyLoggedInUser")
    Single<Response<User>> getCurrentlyLoggedInUser(@Field("deviceSerialNo") String deviceSerialNo);

    /**
     * log out api call
     */
    @FormUrlEncoded
    @POST("/logOut")
    Single<Response<Void>> logOut(@Field("userId") Long id, @Field("deviceSerialNo") String deviceSerialNo);

    /**
     * check user is logged in api call
     */
    @FormUrlEncoded
    @POST("/isUserLoggedIn")
    Single<Response<Boolean>> isUserLoggedIn(@Field("userId") Long id, @Field("deviceSerialNo") String deviceSerialNo);

    /**
     * check user is logged in with device api call
     */
    @FormUrlEncoded
    @POST("/isUserLoggedInWithDevice")
    Single<Response<Boolean>> isUserLoggedInWithDevice(@Field("userId") int id, @Field("deviceSerialNo") String deviceSerialNo);
}
