/*
 * Sends login-related requests through LoginApi: log in, log out, the user list, the current user
 * and a device login check. Each request is tagged with the device serial number that POSUtil
 * reads from the given Context. Only the latest instance is kept, and getInstance rebuilds it when
 * the url changes. Every request runs on the io scheduler, and its observer sits in a
 * CompositeDisposable until the call ends. Results come back on the main thread as onSuccess,
 * onFailure with the status code, or onError, each followed by onCompleted. clear drops whatever
 * is still in flight.
 */
package com.welmevia.waiterrs.network;

import android.content.Context;

import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.utils.POSUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class LoginService {

    /**
     * Retrofit proxy for LoginApi, bound to the constructor's url and never reassigned.
     */
    private LoginApi loginApi;
    // The calls in flight: each observer takes itself out when its call ends.
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Shared instance, replaced when getInstance sees a new url.
     */
    private static LoginService loginService;
    /**
     * Url of the shared instance. Once an instance exists, a null argument keeps it instead of
     * rebuilding.
     */
    private static String instanceUrl;

    private LoginService(String url) {
        loginApi = RetrofitServiceGenerator.createService(LoginApi.class, url);
    }

    /**
     * A call with another url builds a new instance for it; the same url gets the existing one.
     */
    public static synchronized LoginService getInstance(String url) {
        // Example: url A and then url B gives a fresh instance with an empty composite. The swap
        // does not clear the old instance's calls in flight; only that instance's own clear would.
        if (loginService == null || (url != null && !url.equals(instanceUrl))) {
            loginService = new LoginService(url);
            instanceUrl = url;
        }
        return loginService;
    }

    /**
     * Get currently logged in  user info request
     */
    public void getCurrentlyLoggedInUser(ServiceCallbackWrapper serviceCallBack, Context context) {
        // POSUtil.getSerialNo runs on the calling thread each time a request is built, before the
        // io scheduler takes over.
        disposable.add(loginApi.getCurrentlyLoggedInUser(POSUtil.getSerialNo(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<User>>() {
                    @Override
                    public void onSuccess(Response<User> value) {
                        disposable.delete(this);
                        if (value.isSuccessful()) {
                            // The body is the User, or null on a 204 answer.
                            serviceCallBack.onSuccess(value.body());
                        } else {
                            serviceCallBack.onFailure(value.code());
                        }
                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Get user list request
     */
    public void getUserList(ServiceCallbackWrapper serviceCallBack, Context context) {
        disposable.add(loginApi.getUserList(POSUtil.getSerialNo(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<User>>>() {
                    @Override
                    public void onSuccess(Response<List<User>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            // On a 204 answer this list is null rather than empty.
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }
                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }


    /**
     * log out request
     */
    public void logOut(Long userId, ServiceCallbackWrapper serviceCallback, Context context) {
        // A null userId leaves userId out of the form.
        disposable.add(loginApi.logOut(userId, POSUtil.getSerialNo(context)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {

                    @Override
                    public void onSuccess(Response response) {
                        disposable.delete(this);
                        if (response.isSuccessful()) {
                            // Unlike most methods here, logOut passes the whole Response to
                            // onSuccess. The Void endpoint leaves body() null, while the Response
                            // still gives callers the status and headers.
                            serviceCallback.onSuccess(response);
                        } else {
                            serviceCallback.onFailure(response.code());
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
     * login request
     */
    public void logIn(Long userId, ServiceCallbackWrapper serviceCallback, Context context) {
        disposable.add(loginApi.logIn(userId, POSUtil.getSerialNo(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        disposable.delete(this);
                        if (response.isSuccessful()) {
                            // As in logOut, the Response itself reaches onSuccess, not its null
                            // body.
                            serviceCallback.onSuccess(response);
                        } else {
                            serviceCallback.onFailure(response.code());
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
     * Check user is loged in with device request
     */
    public void isUserLoggedInWithDevice(int userId, Context context, ServiceCallbackWrapper serviceCallback) {
        // userId is an int here, so 0 is sent as "0". The other login calls take a Long, which may
        // be null.
        disposable.add(loginApi.isUserLoggedInWithDevice(userId, POSUtil.getSerialNo(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<Boolean>>() {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        disposable.delete(this);
                        if (response.isSuccessful()) {
                            // The Boolean body is null on a 204 answer, so unboxing it without a
                            // check would throw.
                            serviceCallback.onSuccess(response.body());
                        } else {
                            serviceCallback.onFailure(response.code());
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


    public void clear() {
        // clear disposes every observer still in the composite, so those calls deliver no callback
        // at all, not even onCompleted. Unlike dispose, clear leaves the composite able to accept
        // later calls.
        disposable.clear();
    }
}
