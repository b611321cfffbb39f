/*
 * Lets the user enter a server IPv4 address, checks it against the startup endpoint on port 8667,
 * and on success saves the server, clears cached data except users, downloads the user list and
 * opens PasscodeActivity with a filtered list. onCreate locks orientation and requests runtime
 * permissions. startRealWork runs either directly or from the permission result, fills the labels,
 * restores the saved address and wires the activate button. A click runs validatesInputs, then
 * StartupService.connect. Its success callback starts MasterDataService.getUserList and finishes
 * this activity. The fields host, apiuserList and removeapiuserList are shared between these
 * nested callbacks.
 */
package com.welmevia.waiterrs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmevia.waiterrs.Database.DAO.MasterDataDao;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.Views.Spinner;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.network.StartupService;
import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.GrantPermission;
import com.welmevia.waiterrs.utils.POSUtil;
import com.welmevia.waiterrs.utils.ServerUtil;
import com.welmevia.waiterrs.utils.TinyDB;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity {

    private GrantPermission grantPermission;
    @BindView(R.id.activation_code)
    EditText serverIpInput;

    private String host;
    private Unbinder unbinder;
    private Context context;
    private TextView softwareversionTxt, serialNoTxt;
    /**
     * Written by the connect callbacks: true after a successful connect, false after a failure.
     */
    private boolean isSuccess = false;

    /**
     * True for 2000 ms after a first back press; a second press inside that window ends the app.
     */
    private boolean doubleBackToExitPressedOnce;

    private StartupService startupService;

    private MasterDataService masterDataService;


    /**
     * Holds the users kept for this device after role filtering. It is recreated on every
     * successful connect and then passed to PasscodeActivity.
     */
    private List<User> apiuserList;

    /**
     * Collects users whose role is excluded, so they can be removed from apiuserList after the
     * scan and not during it.
     */
    private List<User> removeapiuserList;

    private String serverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_form);
        unbinder = ButterKnife.bind(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppConstant.isTablet = POSUtil.isTablet(metrics);

        // Phones are held in portrait and tablets in landscape.
        if (!AppConstant.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        context = this;
        // Read before startRealWork restores the saved address, so this value is not what a
        // connect uses; the click handler reads the field again.
        host = serverIpInput.getText().toString().trim();
        softwareversionTxt = findViewById(R.id.versionTxt);
        serialNoTxt = findViewById(R.id.serialNoTxt);
        grantPermission = new GrantPermission(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts every StrictMode thread check, so main-thread disk or network work
            // raises no StrictMode penalty.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // startRealWork runs now only when every permission is already held; otherwise it runs
            // from onRequestPermissionsResult once the request returns.
            if (!grantPermission.hasPermissions(getApplicationContext())) {

                grantPermission.requestPermissionsActivity(getApplicationContext());

            } else {
                startRealWork();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever the grant results are, so the screen becomes usable even when permissions
        // are refused.
        startRealWork();
    }

    private void startRealWork() {
        softwareversionTxt.setText("v1.8");
        serialNoTxt.setText(POSUtil.getSerialNo(context));

        // SplashScreenActivity reads the same ServerInfo "url" key to choose between this screen
        // and PasscodeActivity. Here a saved value only prefills the field.
        SharedPreferences sp = context.getSharedPreferences("ServerInfo", MODE_PRIVATE);
        String savedIP = sp.getString("url", null);
        if (savedIP != null) {
            serverIpInput.setText(savedIP);
        }
        findViewById(R.id.activate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatesInputs()) {
                    host = serverIpInput.getText().toString().trim();
                    String startupUrl = "http://" + host + ":8667";


                    // Kept in a field so onDestroy can call clear on it.
                    startupService = StartupService.getInstance(startupUrl,
                            context);

                    Spinner spinner = new Spinner(context);

                    startupService.connect(new ServiceCallbackWrapper(context) {
                        @Override
                        public void onStart() {
                            spinner.show();
                        }

                        @Override
                        public <T> void onSuccess(T response) {
                            // Order matters: the server is saved first, so the getServerUrl call
                            // below returns the address just entered.
                            isSuccess = true;
                            ServerUtil.saveServerInfo(context, host);
                            // TinyDB is cleared only once a new server is saved.
                            TinyDB tinyDB = new TinyDB(getApplicationContext());
                            tinyDB.clear();

                            // The host is also stored under IpPref/ip; commit writes it
                            // synchronously before the user list request starts.
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("IpPref",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("ip", host);
                            editor.commit();

                            apiuserList = new ArrayList<>();
                            removeapiuserList = new ArrayList<>();

                            serverUrl = ServerUtil.getServerUrl(getApplicationContext());

                            masterDataService = MasterDataService.getInstance(serverUrl, getApplicationContext());

                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());

                            // Every master table except users is wiped before the download. Old
                            // users stay until a non-empty list arrives.
                            masterDataDao.clearMasterDataExceptUser(getApplicationContext());

                            masterDataService.getUserList(new ServiceCallbackWrapper(getApplicationContext()) {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public <T> void onSuccess(T response) {
                                    List<User> userList = (List<User>) response;
                                    // An empty list shows an error toast and keeps the stored
                                    // users; no screen is opened.
                                    if (userList.size() == 0) {
                                        FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get user list");

                                    } else {


                                        apiuserList.clear();


                                        // Stored users are deleted only now that a replacement
                                        // list is in hand.
                                        masterDataDao.clearUser(getApplicationContext());
                                        apiuserList.addAll(userList);

                                        // Owner, manager, admin and cashier accounts are not stored on the waiter device
                                        for (int i = 0; i < apiuserList.size(); i++) {

                                            // The role test ignores case. Example: roles Waiter,
                                            // cashier and Waiter send the cashier to
                                            // removeapiuserList, so two waiters are stored and
                                            // passed on.
                                            if ((apiuserList.get(i).getRoleName()).equalsIgnoreCase("Owner") || apiuserList.get(i).getRoleName().equalsIgnoreCase("Manager") || apiuserList.get(i).getRoleName().equalsIgnoreCase("Super Admin") || apiuserList.get(i).getRoleName().equalsIgnoreCase("Cashier")) {
                                                removeapiuserList.add(apiuserList.get(i));

                                            }
                                        }

                                        for (int x = 0; x < removeapiuserList.size(); x++) {
                                            // remove(Object) drops the first element equal to each
                                            // excluded user, so the result depends on User's
                                            // equals.
                                            apiuserList.remove(removeapiuserList.get(x));
                                        }
                                        for (int j = 0; j < apiuserList.size(); j++) {
                                            masterDataDao.insertUser(apiuserList.get(j), getApplicationContext());
                                        }

                                        // PasscodeActivity gets the filtered list under
                                        // "apiuserlist"; the cast works because the list is an
                                        // ArrayList.
                                        Intent intent = new Intent(LoginActivity.this, PasscodeActivity.class);
                                        intent.putExtra("apiuserlist", (Serializable) apiuserList);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    super.onError(error);
                                }
                            });
                            // Runs straight after the user list request is started, before its
                            // result; the later callback still starts PasscodeActivity from
                            // LoginActivity.this.
                            finish();
                        }

                        @Override
                        public void onFailure(int statusCode) {
                            super.onFailure(statusCode);
                            // The activity stays open on failure, so the user can correct the
                            // address and tap again.
                            isSuccess = false;
                        }

                        @Override
                        public void onCompleted() {
                            spinner.dismiss();
                            // Reset after every attempt; the next click reads the host from the
                            // field again.
                            host = "";
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (startupService != null) {
            startupService.clear();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this task's activities, and System.exit(1) then ends the
            // process.
            finishAffinity();
            System.exit(1);
        }
        this.doubleBackToExitPressedOnce = true;
        Snackbar.make(findViewById(android.R.id.content),
                "Press BACK again to exit", Snackbar.LENGTH_SHORT).show();
        // After 2000 ms the flag clears, so a later press shows the Snackbar again instead of
        // exiting.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true only for a dotted-quad IPv4 address. An empty field or text that does not match
     * sets an error on the field and returns false.
     */
    private boolean validatesInputs() {
        int val = 0;
        if (serverIpInput.getText().length() <= 0) {
            serverIpInput.setError("Server IP \u1011\u100a\u1037\u1039\u1031\u1015\u1038\u1015\u102b");

        } else {
            String host = serverIpInput.getText().toString().trim();
            Pattern VALID_IPV4_ADDRESS_REGEX = Pattern.compile(
                    "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
            if (VALID_IPV4_ADDRESS_REGEX.matcher(host).matches()) {
                serverIpInput.setError(null);
                val = 1;
            } else {
                serverIpInput.setError("Server IP \u103b\u1015\u1014\u1039\u1005\u1005\u1039\u1031\u1015\u1038\u1015\u102b");
            }
        }
        return val == 1;
    }

    private boolean connectToServer() {

        Spinner spinner = new Spinner(context);

        startupService.connect(new ServiceCallbackWrapper(this) {
            @Override
            public void onStart() {
                spinner.show();
            }

            @Override
            public <T> void onSuccess(T response) {
                finish();
                isSuccess = true;
                FusionToast.toast(context, FusionToast.TOAST_TYPE.SUCCESS, String.valueOf(isSuccess));

                if (isSuccess) {
                    Intent intent = new Intent(LoginActivity.this, PasscodeActivity.class);
                    intent.putExtra("apiuserlist", (Serializable) apiuserList);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                isSuccess = false;
            }

            @Override
            public void onCompleted() {
                spinner.dismiss();
            }
        });
        return isSuccess;

    }


}
