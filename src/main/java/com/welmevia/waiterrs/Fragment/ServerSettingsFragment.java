/*
 * Lets the user view and store the server IP address. When the view is created, it fills the input
 * with any "url" value saved in the "ServerInfo" preferences, shows the device serial, and wires
 * the test button. A tap checks the trimmed text as a dotted IPv4 address; only if it matches is
 * it saved through ServerUtil and a success toast shown. The ButterKnife binding made in
 * onCreateView must exist before onViewCreated touches serverIpInput, and it is released in
 * onDestroyView.
 */
package com.welmevia.waiterrs.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.utils.ServerUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerSettingsFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind. Calling unbind on it clears serverIpInput.
     */
    private Unbinder unbinder;

    @BindView(R.id.severIpInput)
    EditText serverIpInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Server Settings");

        // get ip from local storage
        SharedPreferences mPrefs = getContext().getSharedPreferences("ServerInfo", Context.MODE_PRIVATE);
        String url = mPrefs.getString("url", null);
        // The stored value is null before the first save, and the input then stays empty.
        if (url != null){
            serverIpInput.setText(url);
        }

        TextView serialTv = view.findViewById(R.id.serialNo);
        serialTv.setText(Build.SERIAL);

        view.findViewById(R.id.testButton).setOnClickListener(v -> {

            // validating inputs
            if (validatesInputs()) {

                // Trimmed the same way validation trimmed it, so the saved string is the one that
                // matched the pattern.
                String finalServerIp = serverIpInput.getText().toString().trim();

                // save server ip
                ServerUtil.saveServerInfo(getContext(), finalServerIp);
                FusionToast.toast(getContext(), FusionToast.TOAST_TYPE.SUCCESS);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentEventsListener.onResumeFragment();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    // validation inputs
    private boolean validatesInputs() {

        boolean validated = false;

        // Empty input sets an error and returns before the pattern is tried.
        if (serverIpInput.getText().length() <= 0) {
            serverIpInput.setError("Server IP \u1011\u100a\u1037\u1039\u1031\u1015\u1038\u1015\u102b");
            return false;
        }

        String url = serverIpInput.getText().toString().trim();
        Pattern p = Pattern.compile("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
        Matcher m = p.matcher(url);

        if (m.matches()) {
            // Clears any message left by an earlier failed attempt.
            serverIpInput.setError(null);
            validated = true;
        } else {
            serverIpInput.setError("Server IP \u103b\u1015\u1014\u1039\u1005\u1005\u1039\u1031\u1015\u1038\u1015\u102b");
        }

        return validated;
    }
}
