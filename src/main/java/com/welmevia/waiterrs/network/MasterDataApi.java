/*
 * Declares the Retrofit endpoints the app calls to load reference data such as units, users,
 * roles, discounts, taxes, currencies, categories, stock, tables and the company record, and to
 * read or change a table's sale hold. All but one method return an RxJava Single of a Retrofit
 * Response, so callers get the HTTP status alongside the parsed body; the photo download returns a
 * plain Call. Each path starts with a slash, so Retrofit resolves it from the host root of the
 * base URL.
 */
package com.welmevia.waiterrs.network;

import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.Model.Company;
import com.welmevia.waiterrs.Model.Currency;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.MasterData;
import com.welmevia.waiterrs.Model.Role;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.Unit;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.Model.UserRole;
import com.welmevia.waiterrs.Model.VStock;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface MasterDataApi {

    @GET("/api/unit/getUnitInfo")
    Single<Response<List<Unit>>> getUnitInfo();

    @GET("/api/user/getUserInfo")
    Single<Response<List<User>>> getUserInfo();

    @GET("/api/user/getUserRoleInfo")
    Single<Response<List<UserRole>>> getUserRoleInfo();

    @GET("/api/discount/getDiscountInfo")
    Single<Response<List<Discount>>> getDiscountInfo();

    @GET("/api/tax/getTaxInfo")
    Single<Response<List<Tax>>> getTaxInfo();

    @GET("/api/currency/getCurrencyInfo")
    Single<Response<List<Currency>>> getCurrencyInfo();

    @GET("/api/category/getCategoryInfo")
    Single<Response<List<Category>>> getCategoryInfo();

    @GET("/api/stock/getStockInfo")
    Single<Response<List<VStock>>> getVStockInfo();

    /**
     * Returns one Company object, not a list.
     */
    @GET("/api/company/getCompanyInfo")
    Single<Response<Company>> getCompanyInfo();

    @GET("/api/table/getTableHoldInfo")
    Single<Response<List<Table>>> getTableInfo();

    /**
     * tableID is sent as the query parameter named tableID; the request declares no body
     * parameter.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/saleHold/getBySaleHoldID?")
    Single<Response<SaleHold>> getBySaleHoldID(@Query("tableID") int id);

    @GET("/api/user/getRoleInfo")
    Single<Response<List<Role>>> getRoleInfo();

    @GET("/api/syncmasterdata/syncMasterData")
    Single<Response<MasterData>> getMasterData();

    @Headers({"Content-Type: application/json"})
    @POST("/api/saleHold/checkSaleHoldExist?")
    Single<Response<SaleHold>> checkSaleHoldExist(@Query("tableID") int tableID);

    @Headers({"Content-Type: application/json"})
    @POST("/api/saleHold/makeInActive?")
    Single<Response<Void>> makeInActive(@Query("tableID") int tableID);

    @Headers({"Content-Type: application/json"})
    @POST("/api/salehold/removeSaleHoldByTableID?")
    Single<Response<Void>> removeSaleHoldByTableID(@Query("tableID") int tableID);

    @Streaming
    @GET("/api/file/getPhotoFile")
    Call<ResponseBody> downloadFileWithFixedUrl();
}
