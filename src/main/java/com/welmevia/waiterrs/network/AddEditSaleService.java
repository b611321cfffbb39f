/*
 * Wraps AddEditSaleApi so screens can send sales, sale holds, login and logout notices, and table
 * merges or transfers, and receive the answer on the Android main thread. Only the latest instance
 * is kept, and getInstance replaces it when given a different url. Each method starts a Retrofit
 * Single on the io scheduler and keeps its observer in a CompositeDisposable until the call ends.
 * It then reports to a ServiceCallbackWrapper: onSuccess with the body for a 2xx status, onFailure
 * with the code otherwise, or onError for a thrown failure. onCompleted follows in all three
 * cases. The sale and hold methods first turn their model into a JSON string stored in the
 * caller's map.
 */
package com.welmevia.waiterrs.network;

import android.content.Context;

import com.welmevia.waiterrs.Model.Device;
import com.welmevia.waiterrs.Model.Sale;
import com.welmevia.waiterrs.Model.SaleHold;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Network service for add/edit sale related api call
 */

public class AddEditSaleService {

    /**
     * Retrofit proxy for AddEditSaleApi, bound to the url given to the constructor. It is set once
     * and never reassigned.
     */
    private AddEditSaleApi addEditSaleApi;
    private Context context;
    /**
     * The shared instance. It is replaced, not reset, when the url changes.
     */
    private static AddEditSaleService addEditSaleService;
    /**
     * Url the shared instance was built with. getInstance compares against it to decide whether to
     * rebuild.
     */
    private static String instanceUrl;
    // The calls in flight: each observer takes itself out when its call ends.
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Every request from this instance goes to this url; getInstance builds another for another url.
     */
    private AddEditSaleService(String url) {
        // RetrofitServiceGenerator builds the implementation of the annotated interface for this
        // base url.
        addEditSaleApi = RetrofitServiceGenerator.createService(AddEditSaleApi.class, url);
    }

    /**
     * A call with another url builds a new instance for it; the same url gets the existing one.
     * synchronized keeps two threads from building two instances.
     */
    public static synchronized AddEditSaleService getInstance(String url) {
        // Example: calls with url A, then A, then B build two instances, the second replacing the
        // first, and a later call with null returns the B instance. A very first call with null
        // builds an instance for a null url. The replaced instance is not cleared, so its calls in
        // flight still finish through their own observers.
        if (addEditSaleService == null || (url != null && !url.equals(instanceUrl))) {
            addEditSaleService = new AddEditSaleService(url);
            instanceUrl = url;
        }
        return addEditSaleService;
    }

    /**
     * New sale request
     */
    public void addNewSale(Sale sale, boolean isPrint, HashMap<String, String> saveTo, ServiceCallbackWrapper serviceCallback, Context context) {
        try {
            // Gson writes the sale as JSON, and JSONObject then parses that text. The parse is the
            // step declared to throw JSONException. The stored value is JSON text, so the request
            // body carries the sale as a string inside the map, and any earlier "sale" entry in
            // the caller's map is overwritten.
            saveTo.put("sale", new JSONObject(new Gson().toJson(sale, Sale.class)).toString());
            // subscribeOn runs the request on the io scheduler, and observeOn delivers the result
            // on the main thread, so callbacks may touch views. subscribeWith returns the observer
            // itself, which is what the composite holds.
            disposable.add(addEditSaleApi.addNewSale(isPrint, saveTo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<Response<Sale>>() {
                        // Any HTTP answer lands here, errors included. isSuccessful is true only
                        // for statuses 200 to 299, so a 404 answer goes to onFailure(404) and then
                        // onCompleted.
                        @Override
                        public void onSuccess(Response<Sale> value) {
                            // delete takes the finished observer out of the composite without
                            // disposing it again. Without this step, every finished call would
                            // stay referenced by the composite.
                            disposable.delete(this);
                            if (value.isSuccessful()) {
                                // The body can be null even on success, for example on a 204
                                // answer.
                                serviceCallback.onSuccess(value.body());
                            } else {
                                serviceCallback.onFailure(value.code());
                            }
                            // Runs after either branch, so onCompleted always follows exactly one
                            // of onSuccess or onFailure.
                            serviceCallback.onCompleted();
                        }

                        // Reached when no Response could be produced, such as a network failure or
                        // a body the converter cannot read.
                        @Override
                        public void onError(Throwable e) {
                            disposable.delete(this);
                            serviceCallback.onError(e);
                            serviceCallback.onCompleted();
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Send login info to server
     */
    public void sendLoginInfo(Device device, int userId, ServiceCallbackWrapper serviceCallback, Context context) {
        // Same callback order as addNewSale.
        disposable.add(addEditSaleApi.sendLoginInfo(device, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> value) {
                        // The Device was sent as the JSON body and userId as a query parameter.
                        // Only the server's String reply comes back.
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            serviceCallback.onSuccess(value.body());
                        } else {
                            serviceCallback.onFailure(value.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    /**
     * Send logout info to server
     */
    public void sendLogoutInfo(String serialNo, int userId, ServiceCallbackWrapper serviceCallback, Context context) {
        // Same callback pattern.
        disposable.add(addEditSaleApi.sendLogoutInfo(serialNo, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<Boolean>>() {
                    @Override
                    public void onSuccess(Response<Boolean> value) {
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            // The Boolean body is null on a 204 answer, so a caller that unboxes
                            // it must check first.
                            serviceCallback.onSuccess(value.body());
                        } else {
                            serviceCallback.onFailure(value.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    /**
     * Send merge tables to  server
     */
    public void sendMergeTableInfo(int sourceSaleHoldID, List<Integer> tableIDs, ServiceCallbackWrapper serviceCallback) {
        // The source hold id goes in the query and the target table ids go as a JSON array body.
        disposable.add(addEditSaleApi.sendMergeTableInfo(sourceSaleHoldID, tableIDs).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> value) {
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            // tableIDs went out as a JSON array body, so an empty list still
                            // produces a request. The reply string is passed on as it is.
                            serviceCallback.onSuccess(value.body());
                        } else {
                            serviceCallback.onFailure(value.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    /**
     * Send transfer tables to server
     */
    public void sendTransferTableInfo(int sourceSaleHoldID, int tableID, ServiceCallbackWrapper serviceCallback) {
        // Both ids travel as query parameters.
        disposable.add(addEditSaleApi.sendTransferTableInfo(sourceSaleHoldID, tableID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> value) {
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            // The server's string reply for the transfer is passed on as it is.
                            serviceCallback.onSuccess(value.body());
                        } else {
                            serviceCallback.onFailure(value.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    /**
     * Send sale hold data to server by POST
     */
    public void addHold(SaleHold saleHold, boolean isPrint, String printName, HashMap<String, String> saveTo, ServiceCallbackWrapper serviceCallback) {
        try {
            // Overwrites the "salehold" entry of the caller's map, and a JSONException leaves the
            // callback uncalled. Transport errors are forwarded through onError before onCompleted.
            saveTo.put("salehold", new JSONObject(new Gson().toJson(saleHold, SaleHold.class)).toString());
            // The map, now holding the hold's JSON text, becomes the body. The print flag and
            // printName go in the query, and a null printName is left out.
            disposable.add(addEditSaleApi.addHold(isPrint, printName, saveTo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<Response<SaleHold>>() {
                        @Override
                        public void onSuccess(Response<SaleHold> value) {
                            disposable.delete(this);
                            if (value.isSuccessful()) {
                                // On success, the caller receives the SaleHold the server
                                // returned.
                                serviceCallback.onSuccess(value.body());
                            } else {
                                serviceCallback.onFailure(value.code());
                            }
                            serviceCallback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            disposable.delete(this);
                            serviceCallback.onError(e);
                            serviceCallback.onCompleted();
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * modify sale hold data to server by POST
     */
    public void modifySaleHold(SaleHold saleHold, boolean isPrint, String printName, HashMap<String, String> saveTo, ServiceCallbackWrapper serviceCallback) {
        try {
            // Uses the same "salehold" key as addHold and likewise overwrites the caller's entry.
            // Only the endpoint differs.
            saveTo.put("salehold", new JSONObject(new Gson().toJson(saleHold, SaleHold.class)).toString());
            disposable.add(addEditSaleApi.modifySaleHold(isPrint, printName, saveTo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<Response<SaleHold>>() {
                        @Override
                        public void onSuccess(Response<SaleHold> value) {
                            disposable.delete(this);
                            if (value.isSuccessful()) {
                                serviceCallback.onSuccess(value.body());
                            } else {
                                serviceCallback.onFailure(value.code());
                            }
                            serviceCallback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            disposable.delete(this);
                            serviceCallback.onError(e);
                            serviceCallback.onCompleted();
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * remove sale hold request
     */
    public void removeSaleHold(int id, HashMap<String, String> serialNumberMap, ServiceCallbackWrapper serviceCallback) {
        // The map holds the device serial under "serialno", as the order screen's option map does.
        disposable.add(addEditSaleApi.removeSaleHold(id, serialNumberMap.get("serialno")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {
                    // The observer is typed raw, and the endpoint declares Void, so body() is null
                    // and a successful call reaches onSuccess with null. A map without "serialno"
                    // yields null, which Retrofit leaves out of the query.
                    @Override
                    public void onSuccess(Response value) {
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            serviceCallback.onSuccess(value.body());
                        } else {
                            serviceCallback.onFailure(value.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    /**
     * get allSaleHoldInfo
     */
    public void getSaleHoldInfo(ServiceCallbackWrapper serviceCallback) {
        // The raw observer type makes body() an Object at compile time. At runtime it holds the
        // List<SaleHold> the API declares, so callers must cast it.
        disposable.add(addEditSaleApi.getSaleHoldInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {
                    @Override
                    public void onSuccess(Response value) {
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            serviceCallback.onSuccess(value.body());
                        } else {
                            serviceCallback.onFailure(value.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    /**
     * remove sale hold when sale is completed
     */
    public void removeSaleHoldByTableID(int tableID, ServiceCallbackWrapper serviceCallback) {
        disposable.add(addEditSaleApi.removeSaleHoldByTableID(tableID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {
                    @Override
                    public void onSuccess(Response value) {
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            // As in removeSaleHold, the Void endpoint means onSuccess receives
                            // null, and only the status separates success from onFailure.
                            serviceCallback.onSuccess(value.body());
                        } else {
                            serviceCallback.onFailure(value.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

}
