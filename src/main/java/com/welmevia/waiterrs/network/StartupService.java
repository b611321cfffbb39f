package com.welmevia.waiterrs.network;

import android.content.Context;

import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.utils.ServerUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class StartupService {
    private Context context;
    private StartupApi startupApi;
    // The calls in flight: each observer takes itself out when its call ends.
    private CompositeDisposable disposable = new CompositeDisposable();
    private static StartupService startupService;
    private static String instanceUrl;

    private StartupService(String baseUrl, Context context) {
        this.startupApi = RetrofitServiceGenerator.createService(StartupApi.class, baseUrl);
        this.context = context;
    }

    /**
     * Process-wide singleton for one server: a call with another baseUrl builds a new instance for
     * it (with that call's context); calls with the same baseUrl get the existing one.
     */
    public synchronized static StartupService getInstance(String baseUrl, Context context) {
        if (startupService == null || (baseUrl != null && !baseUrl.equals(instanceUrl))) {
            startupService = new StartupService(baseUrl, context);
            instanceUrl = baseUrl;
        }
        return startupService;
    }

    //Sends the device info to the server and reports the response to the callback.
    public void connect(final ServiceCallbackWrapper serviceCallback) {
        // The request runs on the io scheduler, and every callback is delivered on the main
        // thread.
        disposable.add(startupApi.connect(ServerUtil.getDeviceInfo(context)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {

                    @Override
                    public void onSuccess(Response object) {
                        disposable.delete(this);
                        // Non-2xx replies go to onFailure with the HTTP code; onCompleted follows
                        // every outcome.
                        if (object.isSuccessful()) {
                            serviceCallback.onSuccess(object);
                        } else {
                            serviceCallback.onFailure(object.code());
                        }
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        // Reached when no HTTP reply arrives, such as on a network failure; the
                        // user sees a toast before onError.
                        FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, e.getMessage());
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    //Disposes all pending requests.
    public void clear() {
        // clear keeps the container usable for later connect calls; cleared requests deliver no
        // callbacks.
        disposable.clear();
    }
}
