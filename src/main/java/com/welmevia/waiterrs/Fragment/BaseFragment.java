/*
 * Base for fragments whose host activity implements four callback interfaces. onAttach casts the
 * host context to each of them and keeps the references, so they are set before onResume runs.
 * onResume then asks the login service whether the user saved under "loggedin_user" is still
 * logged in on this device. A negative answer or a failed call is reported through
 * serverEventsListener.onCriticalError. The toolbar's home button is handled as a back press.
 */
package com.welmevia.waiterrs.Fragment;

import android.content.Context;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.interfaces.FragmentEventsListener;
import com.welmevia.waiterrs.interfaces.OnPaymentFragmentCallListener;
import com.welmevia.waiterrs.interfaces.OnSaleFragmentCallListener;
import com.welmevia.waiterrs.interfaces.ServerEventsListener;
import com.welmevia.waiterrs.network.LoginService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.utils.ServerUtil;
import com.welmevia.waiterrs.utils.TinyDB;

public class BaseFragment extends Fragment {

    protected ServerEventsListener serverEventsListener;
    protected OnSaleFragmentCallListener onSaleFragmentCallListener;
    protected OnPaymentFragmentCallListener onPaymentFragmentCallListener;
    protected FragmentEventsListener fragmentEventsListener;

    /**
     * Called when a fragment is first attached to its context.
     * onCreate(Bundle) will be called after this.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host context does not implement that
        // interface, so every host must implement all four.
        serverEventsListener = (ServerEventsListener) context;
        onSaleFragmentCallListener = (OnSaleFragmentCallListener) context;
        fragmentEventsListener = (FragmentEventsListener) context;
        onPaymentFragmentCallListener = (OnPaymentFragmentCallListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = new TinyDB(getActivity().getApplicationContext()).getObject("loggedin_user", User.class);
        LoginService loginService = LoginService.getInstance(ServerUtil.getServerUrl(getActivity()));
        loginService.isUserLoggedInWithDevice(user.getUserID(), getActivity().getApplicationContext(), new ServiceCallbackWrapper(getActivity()) {
            @Override
            public <T> void onSuccess(T response) {
                // The response is unboxed as a Boolean; true does nothing, and false reports the
                // critical error.
                if (!(Boolean) response) {
                    serverEventsListener.onCriticalError();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                serverEventsListener.onCriticalError();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Returning true marks the home item as handled; other items fall through to the
            // Fragment default.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
