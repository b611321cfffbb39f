/*
 * Declares the Retrofit endpoints for sale holds, sales, login and logout notices, and table
 * merges and transfers. Retrofit builds the implementation from these annotations when the
 * interface is passed to RetrofitServiceGenerator.createService, as AddEditSaleService does. Every
 * call is a POST that returns a Single of a Response. As a result, HTTP error statuses arrive as
 * values, and only transport or conversion failures reach onError. Arguments marked @Query go into
 * the URL, and Retrofit leaves a parameter out when its value is null. @Body arguments are
 * serialized by the converter, and @FieldMap entries are form-encoded.
 */
package com.welmevia.waiterrs.network;

import com.welmevia.waiterrs.Model.Device;
import com.welmevia.waiterrs.Model.Sale;
import com.welmevia.waiterrs.Model.SaleHold;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddEditSaleApi {

    /**
     * Send sale hold data to server by POST
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/salehold/newSaleHold?")
    Single<Response<SaleHold>> addHold1(@Body String saleHold,
                                        @Query("isPrint") boolean isPrint,
                                        @Query("printName") String printName,
                                        @Query("option") HashMap<String, Object> options);

    /**
     * Unlike addHold1, the print flag and printName go in the URL, and the whole map is the body.
     * A null printName is left out of the query. AddEditSaleService puts the serialized hold into
     * this map under "salehold" before calling.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/salehold/newSaleHoldItem?")
    Single<Response<SaleHold>> addHold(@Query("isPrint") boolean isPrint,
                                        @Query("printName") String printName,
                                        @Body HashMap<String, String> saveTo);

    /**
     * Same shape as addHold1, but posts to the modify path. The hold arrives as an already
     * serialized string body, and the options travel as one query value.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/salehold/modifySaleHold?")
    Single<Response<SaleHold>> modifySaleHold1(@Body String saleHold,
                                         @Query("isPrint") boolean isPrint,
                                         @Query("printName") String printName,
                                         @Query("option") HashMap<String, Object> options);

    /**
     * The body map is built as for addHold, with AddEditSaleService filling "salehold" first. The
     * two calls differ only in path.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/salehold/modifySaleHoldItem?")
    Single<Response<SaleHold>> modifySaleHold(@Query("isPrint") boolean isPrint,
                                                   @Query("printName") String printName,
                                                   @Body HashMap<String, String> saveTo);
    /**
     * Declared as Response<Void>, so a successful call has a null body, and callers only learn the
     * status from it.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/salehold/removeSaleHoldByTableID?")
    Single<Response<Void>> removeSaleHoldByTableID(@Query("tableID") int tableID);

    /**
     * Remove sale hold request
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/salehold/removeSaleHold?")
    Single<Response<Void>> removeSaleHold(@Query("id") int id,
                                          @Query("deviceSerialNo") String serialNo);

    /**
     * get all SaleHoldInfo
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/SaleHold/getBySaleHoldInfo")
    Single<Response<List<SaleHold>>> getSaleHoldInfo();

    @FormUrlEncoded
    @Headers({
            "Content-Type: application/x-www-form-urlencoded"
    })
    @POST("/api/sale/newSale?")
    Single<Response<Sale>> addNewSale1(@Query("isPrint") boolean isPrint,
                                          @FieldMap HashMap<String, String> saveTo);

    /**
     * JSON-body variant that AddEditSaleService.addNewSale uses. The serialized sale rides inside
     * the map under "sale", next to the caller's other entries.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/sale/newSaleItem?")
    Single<Response<Sale>> addNewSale(@Query("isPrint") boolean isPrint, @Body HashMap<String, String> saleList);

    /**
     * Send login info to server
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/user/loginInfo")
    Single<Response<String>> sendLoginInfo(@Body Device device, @Query("userId") int userId);

    /**
     * Send logout info to server
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/user/logout")
    Single<Response<Boolean>> sendLogoutInfo(@Query("serialNo") String serialNo, @Query("userID") int userId);

    /**
     * Send merge tables to server
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/SaleHold/mergeTable")
    Single<Response<String>> sendMergeTableInfo(@Query("sourceSaleHoldID") int sourceSaleHoldID, @Body List<Integer> tableIDs);

    /**
     * Send transfer tables to server
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/api/SaleHold/transferTable")
    Single<Response<String>> sendTransferTableInfo(@Query("sourceSaleHoldID") int sourceSaleHoldID, @Query("tableID") int tableID);
}
