/*
 * Base for MasterDataService callbacks: subclasses supply onSuccess, while failures show a
 * server-error message or a connection toast by default.
 */
package com.welmevia.waiterrs.network;

import android.content.Context;

import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.utils.ServerUtil;

import timber.log.Timber;

public abstract class ServiceCallbackWrapper {
    private Context context;
    protected ServiceCallbackWrapper(Context context){
        this.context = context;
        // Runs during construction, before a subclass's own fields are initialised.
        onStart();
    }

    public abstract <T>void onSuccess(T result);

    public void onFailure(int code){
        ServerUtil.showServerError(code, context);
    }
    public void onError(Throwable t){
        FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "Error Connecting Server!");
        Timber.e(t);
    }
    public void onStart(){
        
    }

    public void onCompleted(){
        
    }
}
