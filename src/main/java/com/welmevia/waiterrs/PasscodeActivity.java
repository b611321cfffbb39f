/*
 * Acts as the waiter app's login screen. It shows one user at a time, checks a typed passcode
 * against that user's password and, when they match, reports the device and user to the server
 * before opening MainActivity. Users come either from UserDAO or from a serialized "apiuserlist"
 * intent extra. The chosen user's ID is committed under "loginid" in the "currentUser"
 * preferences. A server-address dialog validates an IPv4 address, then tests or saves the
 * connection; saving triggers a sync whose download rewrites the local tables through
 * getMasterData and insertMasterData. A language switch keeps its state in the "THEME"
 * preferences.
 */
package com.welmevia.waiterrs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welmevia.passcode.Passcode;
import com.welmevia.passcode.interfaces.ChangeUserClickListener;
import com.welmevia.passcode.interfaces.IPClickListener;
import com.welmevia.passcode.interfaces.PasscodeListener;
import com.welmevia.passcode.interfaces.SyncClickListener;
import com.welmevia.waiterrs.Adapters.RVAdapterForUserListPasscode;
import com.welmevia.waiterrs.Database.DAO.MasterDataDao;
import com.welmevia.waiterrs.Database.DAO.UserDAO;
import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.Model.Company;
import com.welmevia.waiterrs.Model.Currency;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.MasterData;
import com.welmevia.waiterrs.Model.Role;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.Unit;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.Model.UserRole;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.Views.Spinner;
import com.welmevia.waiterrs.network.AddEditSaleService;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.network.StartupService;
import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.GrantPermission;
import com.welmevia.waiterrs.utils.POSUtil;
import com.welmevia.waiterrs.utils.ServerUtil;
import com.welmevia.waiterrs.utils.TinyDB;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PasscodeActivity extends AppCompatActivity {


    /**
     * Address dialog, built anew by each showIpDialog call; startRealWork and validatesInputs look
     * up views on it, so they only work after it has been built.
     */
    private MaterialDialog ipMaterialDialog;
    private Button testbtn, savebtn;
    /**
     * Sync layout inside the passcode view; after a saved address connects, its click is fired
     * from code.
     */
    private LinearLayout sync_data_btn;

    /**
     * Address input of the dialog, fetched again in validatesInputs and read in both button
     * handlers.
     */
    private TextView newipaddress, label,softwareversionTxt;

    private StartupService startupService;

    private RVAdapterForUserListPasscode rvAdapterForUserListPasscode;

    private GrantPermission grantPermission;


    /**
     * User whose passcode is checked; stays null when startup found no users, and then passcode
     * entry does nothing and change-user shows an error.
     */
    public User currentUser;

    private Passcode passcodeView;
    private TextView forgotPasscodeTextView;
    private ImageView logo;

    private Switch language_switch;

    /**
     * Set by a first back press and cleared 2000 ms later; a second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    private Context context;



    private UserDAO userDAO;


    private TextView passcodeErrorTextView;
    /**
     * Shown after a mismatch; passcodeErrorFlag lets the next passcode start clear it again.
     */
    private String passcodeErrorText = "Wrong Passcode";
    private boolean passcodeErrorFlag = false;

    private List<User> userList;

    /**
     * Mirrors the language switch (true while unchecked) and is written to THEME under
     * MYANMAR_KEY.
     */
    private boolean isMyanmar = true;

    /**
     * Buffers filled in getMasterData and written out by insertMasterData; they are recreated
     * empty before each download because onSuccess appends with addAll.
     */
    private Company company;
    private MasterData masterData;
    private List<User> apiuserList;
    /**
     * Users whose role keeps them out of the local user table, gathered in insertMasterData.
     */
    private List<User> removeapiuserList;
    private List<Table> tableList;
    private List<UserRole> userRoleList;
    private List<Role> roleList;
    private List<Tax> taxList;
    private List<Discount> discountList;
    private List<Currency> currencyList;
    private List<Category> categoryList;
    private List<Unit> unitList;
    private List<VStock> stockList;

    private MasterDataService masterDataService;
    private TextView syncTextView;
    /**
     * Base URL read through ServerUtil; it is read again before services are rebuilt, so a newly
     * saved address takes effect.
     */
    private String serverUrl;

    private String softwareversion;

    private AddEditSaleService addEditSaleService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pass_code_new_activity);
        // Runs after setContentView so the full-screen flag applies to the window already showing
        // this layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //check current device is tablet or not
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The tablet check is kept in a static AppConstant flag that other code can read.
        AppConstant.isTablet = POSUtil.isTablet(displayMetrics);

        userDAO = new UserDAO(getApplicationContext());

        context = this;




        userList = new ArrayList<>();

        // Any extras at all select the intent's user list; only an intent with no extras loads
        // users from the database.
        Bundle data = getIntent().getExtras();
        serverUrl = ServerUtil.getServerUrl(getApplicationContext());
        addEditSaleService = AddEditSaleService.getInstance(serverUrl);


        if(data==null){
            userList = userDAO.getAllUser();
        }else{
            userList=(List<User>)getIntent().getSerializableExtra("apiuserlist");
        }


        passcodeView = findViewById(R.id.passcode);
        passcodeErrorTextView = passcodeView.findViewById(R.id.passcode_error_text_view);
        forgotPasscodeTextView = passcodeView.findViewById(R.id.forget_password_text_view);
        logo= passcodeView.findViewById(R.id.spa_logo);
        language_switch= passcodeView.findViewById(R.id.language_btn);
        sync_data_btn= passcodeView.findViewById(R.id.sync_data_btn);
        syncTextView= passcodeView.findViewById(R.id.sync_txt);

        softwareversionTxt = passcodeView.findViewById(R.id.software_version);
        softwareversion = "v1.8";

        softwareversionTxt.setText(softwareversion);




        // Typeface loaded from the app's assets and applied to the sync label; showIpDialog loads
        // the same file for its own views.
        Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        syncTextView.setTypeface(myTypeFace);


        // With no users both labels read Not Available and currentUser stays null. Otherwise the
        // first user is preselected and its ID is stored, so logging in without picking anyone
        // logs in as that user.
        if (userList.size() <= 0) {
            ((TextView) passcodeView.findViewById(R.id.nameView)).setText("Not Available");
            ((TextView) passcodeView.findViewById(R.id.userRoleView)).setText("Not Available");
        } else {
            currentUser = userList.get(0);
            ((TextView) passcodeView.findViewById(R.id.nameView)).setText(userList.get(0).getUserName());
            ((TextView) passcodeView.findViewById(R.id.userRoleView)).setText("Waiter");
            // commit writes synchronously, so the ID is on disk before any later read of the same
            // preferences.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("currentUser", Context.MODE_PRIVATE).edit();
            editor.putInt("loginid", currentUser.getUserID());
            editor.commit();


        }

        grantPermission = new GrantPermission(PasscodeActivity.this);

        forgotPasscodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Users are reloaded from the database on each tap, so users stored by a recent sync
        // appear. The check is on currentUser, not on the reloaded list, so the picker stays
        // closed if startup found no user.
        passcodeView.setChangeUserClickListener(new ChangeUserClickListener() {
            @Override
            public void onClick() {
                userList = userDAO.getAllUser();

                if(currentUser == null){
                    FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "No User Data");
                }else{

                    userList = userDAO.getAllUser();
                    showUserList(userList);


                }


            }
        });


        passcodeView.setSyncClickListener(new SyncClickListener() {
            @Override
            public void onClick() {

                // permitAll lifts the thread policy so network calls made on this thread are not
                // rejected.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // Services are rebuilt from the stored URL, so a sync just after saving an address
                // talks to that address.
                startupService = StartupService.getInstance(ServerUtil.getServerUrl(getApplicationContext()), getApplicationContext());

                serverUrl = ServerUtil.getServerUrl(getApplicationContext());
                addEditSaleService = AddEditSaleService.getInstance(serverUrl);
                masterDataService = MasterDataService.getInstance(serverUrl, getApplicationContext());

                // Fresh lists are needed because getMasterData appends; reused lists would insert
                // rows from an earlier sync again.
                masterData = new MasterData();
                apiuserList = new ArrayList<>();
                tableList = new ArrayList<>();
                userRoleList = new ArrayList<>();
                taxList = new ArrayList<>();
                discountList = new ArrayList<>();
                currencyList = new ArrayList<>();
                categoryList = new ArrayList<>();
                stockList = new ArrayList<>();
                roleList = new ArrayList<>();
                unitList = new ArrayList<>();
                company = new Company();

                // Either branch leads to getMasterData, whose success path ends in
                // insertMasterData.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    getMasterData();
                }else{
                    getMasterData();
                }


            }
        });

        //  check Shared Preferences have Myanmar txt or English
        // first time if Shared Preferences do not exist, app uses Myanmar.
        SharedPreferences getPrefs = getSharedPreferences("THEME",
                Context.MODE_PRIVATE);
        // The checked state is the inverse of the stored flag: true leaves the switch unchecked,
        // false checks it.
        boolean is_key = getPrefs.getBoolean("MYANMAR_KEY", true);
        if (is_key) {
            language_switch.setChecked(false);
        } else {
            language_switch.setChecked(true);
        }

        // Attached after setChecked, so restoring the saved state does not trigger a write; each
        // user change commits at once.
        language_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isMyanmar = false;
                    SharedPreferences.Editor editor = context.getSharedPreferences("THEME", MODE_PRIVATE).edit();
                    editor.putBoolean("MYANMAR_KEY", isMyanmar);
                    editor.commit();
                } else {
                    isMyanmar = true;
                    SharedPreferences.Editor editor = context.getSharedPreferences("THEME", MODE_PRIVATE).edit();
                    editor.putBoolean("MYANMAR_KEY", isMyanmar);
                    editor.commit();

                }
            }
        });


       passcodeView.setIpClickListener(new IPClickListener() {
           @Override
           public void onClick() {

               showIpDialog();

           }
       });


        // The passcode is compared by exact String equality with currentUser's password; with no
        // current user the entry is ignored.
        passcodeView.setPasscodeListener(new PasscodeListener() {
            @Override
            public void onEndOfPassCode(String passcode) {
                if (null != currentUser) {
                    if (currentUser.getPassword().equals(passcode)) {
                        navigateToMainActivity();
                    } else {

                        // On a mismatch the input is cleared and the flag raised, so the next
                        // onStartOfPassCode removes the message.
                        passcodeErrorTextView.setText(passcodeErrorText);
                        passcodeView.clearInput();
                        passcodeErrorFlag = true;
                    }
                }

            }

            @Override
            public void onStartOfPassCode() {

                // The text is cleared 100 ms after the next entry begins. The flag is never
                // lowered, so every later start also posts this clear.
                if (passcodeErrorFlag) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            passcodeErrorTextView.setText("");
                        }
                    }, 100);

                }
            }
        });


    }




    /**
     * First press arms the flag and shows a Snackbar; a second press within 2000 ms exits.
     */
    @Override
    public void onBackPressed() {
        // check if doubleBackToExitPressedOnce is true then close application.
        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this task's activities, then System.exit(1) ends the process,
            // so the lines below are never reached in that case.
            finishAffinity();
            System.exit(1);
        }
        // else show a snackbar to ask user press BACK button again to exit application
        this.doubleBackToExitPressedOnce = true;
        Snackbar.make(findViewById(R.id.frame_layout), "Press BACK again to exit",
                Snackbar.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }



    /**
     * Shows the given users in a dialog list. Tapping one makes it currentUser, rewrites loginid,
     * updates the name label, sets the role label to Waiter whatever the user's role, and closes
     * the dialog.
     */
    private void showUserList(final List<User> userList) {
        rvAdapterForUserListPasscode = new RVAdapterForUserListPasscode(userList, getApplicationContext());
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(true)
                .adapter(rvAdapterForUserListPasscode, new LinearLayoutManager(this))
                .build();

        rvAdapterForUserListPasscode.setLoginItemClickHandler(new RVAdapterForUserListPasscode.LoginVRadapterEventHandler() {
            @Override
            public void onItemClick(int position) {
                // position indexes the list passed into this method, the same list the adapter
                // shows.
                currentUser = userList.get(position);
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("currentUser", Context.MODE_PRIVATE).edit();
                editor.remove("loginid");
                editor.putInt("loginid", currentUser.getUserID());
                editor.commit();
                ((TextView) passcodeView.findViewById(R.id.nameView)).setText(userList.get(position).getUserName());
                ((TextView) passcodeView.findViewById(R.id.userRoleView)).setText("Waiter");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a new address dialog on each call, sets the typeface on its label and buttons, then
     * shows it. The input is looked up after show, permissions are requested, the thread policy is
     * relaxed and the buttons are wired in startRealWork.
     */
    private void showIpDialog() {

        ipMaterialDialog = new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(true)
                .titleColorRes(R.color.colorPrimary_darkTheme)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.fragment_server_settings, false)
                .build();

        label = (TextView) ipMaterialDialog.findViewById(R.id.iplabel);
        testbtn = (Button) ipMaterialDialog.findViewById(R.id.testButton);
        savebtn = (Button) ipMaterialDialog.findViewById(R.id.saveButton);

        Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        label.setTypeface(myTypeFace);
        testbtn.setTypeface(myTypeFace);
        savebtn.setTypeface(myTypeFace);
        ipMaterialDialog.show();

        newipaddress = (TextView) ipMaterialDialog.findViewById(R.id.severIpInput);


        // Permissions are requested through GrantPermission each time the dialog opens.
        grantPermission.requestPermissionsActivity(context);



        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // startRealWork looks up buttons on ipMaterialDialog, so it must run after that field is
        // assigned above.
        startRealWork();

    }


    /**
     * Static entry point that opens this screen with no extras, so onCreate loads users from the
     * database.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PasscodeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Sends device info and the user ID to the server. MainActivity, with navi set to true, opens
     * only on a Save Success reply; Device Block and Full Device show errors, and any other reply
     * shows nothing. loginPasscodeSuccess runs as soon as the request is issued, before any reply.
     */
    private void navigateToMainActivity() {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("navi",true);

        // The ID sent comes from POSUtil.getCurrentLoggedInUser, not from the currentUser field.
        User user = POSUtil.getCurrentLoggedInUser(context);

        addEditSaleService.sendLoginInfo(ServerUtil.getDeviceInfo(context), user.getUserID(), new ServiceCallbackWrapper(context) {
            @Override
            public <T> void onSuccess(T result) {

                String check = String.valueOf(result);



                // strip the surrounding quotes from the server reply
                String withoutOpeningQuote = check.substring(1, check.length());
                // Example: a 14-character reply "Save Success" with its quotes is 13 characters
                // after the first cut and 12, Save Success, after this one.
                String resultValue = withoutOpeningQuote.substring(0,withoutOpeningQuote.length()-1);

                // Matching is exact and case-sensitive.
                if(resultValue.equals("Save Success")){
                    startActivity(intent);
                }else if(resultValue.equals("Device Block")){
                    FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "Device is Blocked");
                }else if(resultValue.equals("Full Device")){
                    FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "The number of device reached to its limit");
                }



            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

        }, context);

        passcodeView.loginPasscodeSuccess();


    }



    /**
     * Wires both dialog buttons; each first runs validatesInputs and builds a URL from the input.
     * Test only connects and reports. Save, on success, stores the address through ServerUtil and
     * in the IpPref preferences, clears TinyDB and the DAO's master data, fires the sync click and
     * finishes this activity.
     */
    private void startRealWork() {
        ipMaterialDialog.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(validatesInputs()) {

                    // The trimmed input sits between the http scheme and port 8667.
                    String newUrl ="http://"+ newipaddress.getText().toString().trim() +":8667";




                    // Built from the typed URL, not the stored one, so the connection is tried
                    // before anything is saved.
                    startupService = StartupService.getInstance(newUrl, context);

                    startupService.connect(new ServiceCallbackWrapper(getApplicationContext()) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public <T> void onSuccess(T result) {

                            String ip = newipaddress.getText().toString().trim();

                            // The address is kept twice: through ServerUtil and under ip in
                            // IpPref.
                            ServerUtil.saveServerInfo(context, ip);

                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("IpPref", Context.MODE_PRIVATE).edit();
                            editor.putString("ip", ip);
                            editor.commit();

                            // Cached values and stored master data are cleared before the sync, so
                            // data from the former server does not mix with the new download.
                            TinyDB tinyDB = new TinyDB(getApplicationContext());
                            tinyDB.clear();
                            MasterDataDao masterDataDao =new MasterDataDao(getApplicationContext());
                            masterDataDao.clearMasterDataExceptUser(getApplicationContext());

                            // Synced after the save, so the data comes from the address just saved.
                            sync_data_btn.callOnClick();
                            // The success toast after finish uses the application context, which
                            // outlives this activity.
                            finish();

                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.SUCCESS, "Connection Successful");

                        }

                        @Override
                        public void onCompleted() {
                            // Runs after onSuccess, so the dialog closes whether or not the
                            // activity is finishing.
                            ipMaterialDialog.dismiss();

                        }

                        // Errors and failures both close the dialog and show the same toast;
                        // nothing is saved.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ipMaterialDialog.dismiss();
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Connection Unsuccessful");

                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            ipMaterialDialog.dismiss();
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Connection Unsuccessful");
                        }



                    });

                    // Runs right after connect is issued, not in its callback: buffers are emptied
                    // and masterDataService is rebuilt from the URL stored at this moment. The
                    // sync handler repeats both steps before it downloads.
                    tableList = new ArrayList<>();
                    apiuserList = new ArrayList<>();
                    userRoleList = new ArrayList<>();
                    taxList = new ArrayList<>();
                    discountList = new ArrayList<>();
                    currencyList = new ArrayList<>();
                    categoryList = new ArrayList<>();
                    stockList = new ArrayList<>();
                    roleList = new ArrayList<>();
                    unitList = new ArrayList<>();
                    company = new Company();

                    serverUrl = ServerUtil.getServerUrl(getApplicationContext());
                    masterDataService = MasterDataService.getInstance(serverUrl, getApplicationContext());

                }//valid ip end



            }
        });


        // Test connects to the typed address without saving it or touching stored data.
        ipMaterialDialog.findViewById(R.id.testButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(validatesInputs()) {

                    String newUrl ="http://"+ newipaddress.getText().toString().trim() +":8667";


                    // connectToServer uses this startupService field, so the field must be set
                    // first.
                    startupService = StartupService.getInstance(newUrl, context);

                    connectToServer();

                }//valid ip end



            }
        });
    }

    /**
     * Looks up the input again, rejects empty text with one message and text that is not four
     * dot-separated octets with another, and clears the error on success.
     */
    private boolean validatesInputs() {

        newipaddress = (TextView) ipMaterialDialog.findViewById(R.id.severIpInput);

        if (newipaddress.getText().length() <= 0) {
            newipaddress.setError("Server IP \u1011\u100a\u1037\u1039\u1031\u1015\u1038\u1015\u102b");
            return false;
        } else {
            String ipText = newipaddress.getText().toString().trim();
            // Octet alternatives: one or two digits (0 to 99), three digits starting with 0 or 1
            // (000 to 199), 200 to 249, or 250 to 255. Example: 256 fails, since 2[0-4] needs a
            // middle digit below 5 and 25 must be followed by 0 to 5; 010 passes.
            String ZERO_TO_255 = "(\\d{1,2}|(0|1)\\"
                    + "d{2}|2[0-4]\\d|25[0-5])";

            String regex = ZERO_TO_255 + "\\."
                    + ZERO_TO_255 + "\\."
                    + ZERO_TO_255 + "\\." + ZERO_TO_255;

            // matches() needs the whole trimmed text to fit, so a fifth octet or extra characters
            // fail.
            Pattern p = Pattern.compile(regex);

            if(p.matcher(ipText).matches()){
                newipaddress.setError(null);
                return true;
            }else{
                newipaddress.setError("Server IP \u103b\u1015\u1014\u1039\u1005\u1005\u1039\u1031\u1015\u1038\u1015\u102b");
                return false;
            }


        }

    }





    /**
     * Connects through the startupService set by the test button and shows a spinner from onStart
     * to onCompleted. Success, error and failure each close the address dialog with a toast;
     * nothing is stored.
     */
    private void connectToServer() {

        final Spinner spinner = new Spinner(this);

        startupService.connect(new ServiceCallbackWrapper(getApplicationContext()) {
            @Override
            public void onStart() {

                spinner.show();

            }

            @Override
            public <T> void onSuccess(T result) {

                ipMaterialDialog.dismiss();
                FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.SUCCESS, "Connection Successful");


            }

            @Override
            public void onCompleted() {
                spinner.dismiss();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ipMaterialDialog.dismiss();
                FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Connection Unsuccessful");

            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                ipMaterialDialog.dismiss();
                FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Connection Unsuccessful");
            }

        });


    }



    /**
     * Requests master data through masterDataService, which the sync handler must have built
     * first. On success every list is copied into the buffers and insertMasterData runs.
     * downloadFile is called right after the request is issued, without waiting for its result.
     */
    private void getMasterData() {
        final Spinner spinner = new Spinner(context);

        masterDataService.getMasterData(new ServiceCallbackWrapper(getApplicationContext()) {
            @Override
            public void onStart() {
                spinner.show();
            }



            @Override
            public <T> void onSuccess(T result) {


                // The result is cast to MasterData; each getter below feeds one buffer.
                masterData = (MasterData) result;


                tableList.addAll((masterData.getLstTable()));
                userRoleList.addAll((masterData.getLstUserRole()));


                // The server's first user is removed before copying, so that user never reaches
                // the local table.
                masterData.getLstUser().remove(0);


                apiuserList.addAll(masterData.getLstUser());
                taxList.addAll((masterData.getLstTax()));
                discountList.addAll((masterData.getLstDiscount()));
                currencyList.addAll(masterData.getLstCurrency());
                categoryList.addAll(masterData.getLstCategory());
                stockList.addAll(masterData.getLstVStock());
                roleList.addAll(masterData.getLstRole());
                unitList.addAll(masterData.getLstUnit());
                company = masterData.getCompany();


                // Writing happens only on success, so a failed download leaves the stored data as
                // it was.
                insertMasterData();


            }

            @Override
            public void onCompleted() {
                spinner.dismiss();

                // The spinner is dismissed before the wrapper's own completion handling runs.
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

        });

        masterDataService.downloadFile(context.getApplicationContext());
    }

    /**
     * Replaces the local tables with the buffers: it clears master data and users, inserts each
     * list in turn, filters users by role, and stores the company last. One MasterDataDao instance
     * does all the writes.
     */
    private void insertMasterData() {


        removeapiuserList=new ArrayList<>();
        MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());

        // The stored data is replaced once the server's data has come.
        masterDataDao.clearMasterDataExceptUser(getApplicationContext());
        // Users are cleared as well, so the user table ends up holding only the filtered server
        // users.
        masterDataDao.clearUser(getApplicationContext());

        //insert table
        for (int i = 0; i < (tableList.size()); i++) {
            masterDataDao.insertTable(tableList.get(i), getApplicationContext());
        }


        //insert userRole
        for (int i = 0; i < (userRoleList.size()); i++) {
            masterDataDao.insertUserRole(userRoleList.get(i), getApplicationContext());
        }



        //insert taxList
        for (int i = 0; i < (taxList.size()); i++) {

            masterDataDao.insertTax(taxList.get(i), getApplicationContext());
        }
        //insert discount
        for (int i = 0; i < (discountList.size()); i++) {

            masterDataDao.insertDiscount(discountList.get(i), getApplicationContext());
        }
        //insert Currency
        for (int i = 0; i < (currencyList.size()); i++) {

            masterDataDao.insertCurrency(currencyList.get(i), getApplicationContext());
        }



         //insert category

        for (int i = 0; i < (categoryList.size()); i++) {

            masterDataDao.insertCategory(categoryList.get(i), getApplicationContext());
        }


        //insert VStock
        for (int i = 0; i < (stockList.size()); i++) {

            masterDataDao.insertVStock(stockList.get(i), getApplicationContext());
        }


        //insert Role

        for (int i = 0; i < (roleList.size()); i++) {
            masterDataDao.insertRole(roleList.get(i), getApplicationContext());
        }

        //insert Unit

        for (int i = 0; i < (unitList.size()); i++) {
            masterDataDao.insertUnit(unitList.get(i), getApplicationContext());
        }

        //insert User
        for(int j = 0; j<(apiuserList.size()); j++){
            // Owner, Manager, Super Admin and Cashier users, matched in any letter case, are
            // collected; only other roles reach the user table and so the change-user list.
            if (apiuserList.get(j).getRoleName().equalsIgnoreCase("Owner") ||
                    apiuserList.get(j).getRoleName().equalsIgnoreCase("Manager") ||
                    apiuserList.get(j).getRoleName().equalsIgnoreCase("Super Admin")||
                    apiuserList.get(j).getRoleName().equalsIgnoreCase("Cashier")){

                removeapiuserList.add(apiuserList.get(j));

            }
        }

        // Removal uses List.remove(Object) after the scan, so apiuserList is not changed while it
        // is indexed. Example: five users including one Manager leave four to insert.
        for (int k=0; k<(removeapiuserList.size()); k++){
            apiuserList.remove(removeapiuserList.get(k));
        }
        for (int m=0; m<(apiuserList.size()); m++){
            masterDataDao.insertUser(apiuserList.get(m), getApplicationContext());
        }


        //insert Company


        masterDataDao.insertCompany(company, getApplicationContext());

    }




}
