/*
 * Downloads master data from the server when the sync button is tapped, then rebuilds the local
 * master tables from it. onViewCreated installs the button listener first and only afterwards
 * creates the services and the empty lists; this order holds because the listener reads
 * masterDataService only when tapped. A successful response replaces each list field with the
 * response's own list, and insertMasterData then wipes and refills the store from those fields.
 * LoadProgressDialog sends the same request from an AsyncTask, but appends to the lists instead of
 * replacing them, and then opens MainActivity with the "navi" extra.
 */
package com.welmevia.waiterrs.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmevia.waiterrs.Database.DAO.MasterDataDao;
import com.welmevia.waiterrs.MainActivity;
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
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.network.StartupService;
import com.welmevia.waiterrs.utils.GrantPermission;
import com.welmevia.waiterrs.utils.ServerUtil;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

public class SyncMasterDataFragment extends Fragment {

    private List<User> apiuserList;
    private List<Category> categoryList;
    private Company company;

    private StartupService startupService;

    private Context context;
    private List<Currency> currencyList;
    private List<Discount> discountList;
    private GrantPermission grantPermission;
    /**
     * Holds the most recent response; each list field below is taken from it on success.
     */
    private MasterData masterData;
    private MasterDataService masterDataService;
    private String serverUrl;
    private List<Role> roleList;
    private List<Tax> taxList;
    /**
     * Filled in by SyncMasterDataFragment_ViewBinding during ButterKnife.bind, which is why the
     * field is package-visible rather than private.
     */
    @BindView(R.id.sync_btn)
    LinearLayout syncbtn;
    /**
     * Looked up again on every tap, not at bind time.
     */
    ProgressBar progressBar;
    private List<Table> tableList;
    private Unbinder unbinder;
    private long fileSize = 0;
    private List<Unit> unitList;

    private List<UserRole> userRoleList;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private List<VStock> stockList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sync_masterdata, container, false);
        // Binding has to happen here, before onViewCreated, because getMasterData calls
        // syncbtn.setOnClickListener; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The application context outlives this fragment, so the services built from it stay
        // usable after the view is destroyed.
        context = FacebookSdk.getApplicationContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lifts every StrictMode thread check on the calling thread (the main thread here), so
        // disk or network work on it is not flagged; the policy stays in force after this fragment
        // goes away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Whatever the API level, the listener is installed here, before masterDataService is
        // assigned below; a tap can only come after this method returns, so the service exists by
        // then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMasterData();
        } else {
            getMasterData();
        }
        this.startupService = StartupService.getInstance(ServerUtil.getServerUrl(context), context);
        // Read again through the application context, which is the same context held in the
        // context field.
        serverUrl = ServerUtil.getServerUrl(FacebookSdk.getApplicationContext());
        masterDataService = MasterDataService.getInstance(serverUrl, context);
        // The lists start empty rather than null because LoadProgressDialog calls addAll on these
        // very instances.
        masterData = new MasterData();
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

    }

    /**
     * Installs the tap handler: each tap sends one master-data request and starts an indeterminate
     * progress bar right away, without waiting for the reply.
     */
    private void getMasterData() {
        syncbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                masterDataService.getMasterData(new ServiceCallbackWrapper(FacebookSdk.getApplicationContext()) {
                    @Override
                    public <T> void onSuccess(T response) {
                        // The response must be a MasterData, or the cast throws
                        // ClassCastException. The lists are this response's own, so a repeated
                        // tap writes only what the last sync brought.
                        masterData = (MasterData) response;
                        tableList = masterData.getLstTable();
                        userRoleList = masterData.getLstUserRole();
                        taxList = masterData.getLstTax();
                        discountList = masterData.getLstDiscount();
                        currencyList = masterData.getLstCurrency();
                        categoryList = masterData.getLstCategory();
                        stockList = masterData.getLstVStock();
                        roleList = masterData.getLstRole();
                        unitList = masterData.getLstUnit();
                        company = masterData.getCompany();

                        // Called only after every field has been replaced, so the store is written
                        // from a single response.
                        insertMasterData();
                    }

                    @Override
                    public void onStart() {


                    }

                    // Error handling is left entirely to ServiceCallbackWrapper's default.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

                // A click can only come from the attached view, so getView() returns that view
                // here.
                TextView statustextView = getView().findViewById(R.id.progress_status);
                TextView txtMessage = getView().findViewById(R.id.progress_text);
                progressBar = getView().findViewById(R.id.progressBarWaitingObjects1);
                // Indeterminate mode animates without a progress value; nothing here switches it
                // back or hides it.
                progressBar.setIndeterminate(true);
                // Context.getDrawable(int) exists from API 21 onward.
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress));
            }
        });
    }

    /**
     * doInBackground only starts the request and returns null at once, so onPostExecute can open
     * MainActivity before the response has arrived.
     */
    private class LoadProgressDialog extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            masterDataService.getMasterData(new ServiceCallbackWrapper(FacebookSdk.getApplicationContext()) {
                @Override
                public <T> void onSuccess(T response) {
                    masterData = (MasterData) response;
                    // addAll appends, so anything already held is written again after the clear:
                    // with 4 tables already in tableList and 4 arriving, insertMasterData inserts
                    // 8 table rows.
                    tableList.addAll(masterData.getLstTable());
                    userRoleList.addAll(masterData.getLstUserRole());
                    taxList.addAll(masterData.getLstTax());
                    discountList.addAll(masterData.getLstDiscount());
                    currencyList.addAll(masterData.getLstCurrency());
                    categoryList.addAll(masterData.getLstCategory());
                    stockList.addAll(masterData.getLstVStock());
                    roleList.addAll(masterData.getLstRole());
                    unitList.addAll(masterData.getLstUnit());
                    company = masterData.getCompany();

                    insertMasterData();
                }

                @Override
                public void onStart() {


                    // Looper.prepare attaches a looper to the thread that calls onStart; a second
                    // call on the same thread throws RuntimeException.
                    Looper.prepare();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // onPostExecute runs on the UI thread, where starting an activity is allowed.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("navi", true);
            startActivity(intent);
        }
    }

    /**
     * Clears the stored master data (users aside), then writes every collected list, in a fixed
     * order: tables, user roles, taxes, discounts, currencies, categories, stock, roles, units.
     * The company is written once at the end. An empty list adds nothing, but the company insert
     * always runs.
     */
    private void insertMasterData() {
        MasterDataDao masterDataDao = new MasterDataDao(FacebookSdk.getApplicationContext());
        // Clearing first means a row that no longer comes from the server does not stay in the
        // local store.
        masterDataDao.clearMasterDataExceptUser(FacebookSdk.getApplicationContext());
        for (int i = 0; i < tableList.size(); i++) {
            masterDataDao.insertTable(tableList.get(i), FacebookSdk.getApplicationContext());
        }
        for (int j = 0; j < userRoleList.size(); j++) {
            masterDataDao.insertUserRole(userRoleList.get(j), FacebookSdk.getApplicationContext());
        }
        for (int k = 0; k < taxList.size(); k++) {
            masterDataDao.insertTax(taxList.get(k), FacebookSdk.getApplicationContext());
        }
        for (int l = 0; l < discountList.size(); l++) {
            masterDataDao.insertDiscount(discountList.get(l), FacebookSdk.getApplicationContext());
        }
        for (int m = 0; m < currencyList.size(); m++) {
            masterDataDao.insertCurrency(currencyList.get(m), FacebookSdk.getApplicationContext());
        }
        for (int n = 0; n < categoryList.size(); n++) {
            masterDataDao.insertCategory(categoryList.get(n), FacebookSdk.getApplicationContext());
        }
        for (int o = 0; o < stockList.size(); o++) {
            masterDataDao.insertVStock(stockList.get(o), FacebookSdk.getApplicationContext());
        }
        for (int p = 0; p < roleList.size(); p++) {
            masterDataDao.insertRole(roleList.get(p), FacebookSdk.getApplicationContext());
        }
        for (int q = 0; q < unitList.size(); q++) {
            masterDataDao.insertUnit(unitList.get(q), FacebookSdk.getApplicationContext());
        }
        masterDataDao.insertCompany(company, FacebookSdk.getApplicationContext());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets syncbtn to null, and a second call throws IllegalStateException, so this
        // must run once per bind.
        unbinder.unbind();
    }
}
