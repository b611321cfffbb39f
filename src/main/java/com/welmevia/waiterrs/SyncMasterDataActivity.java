/*
 * Screen that, when its sync button is tapped, downloads master data from the server and stores it
 * locally. onCreate requests permissions, relaxes the UI thread's StrictMode policy, wires the
 * button through getMasterData, then creates the MasterDataService and the empty list buffers the
 * click handler uses. A tap fires ten independent requests (tables, user roles, roles, taxes,
 * units, discounts, currencies, categories, stock and company). Each callback copies a non-empty
 * response into its own list field and writes every row through a new MasterDataDao; otherwise it
 * shows an error toast. Pressing back ends the whole process.
 */
package com.welmevia.waiterrs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmevia.waiterrs.Database.DAO.MasterDataDao;
import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.Model.Company;
import com.welmevia.waiterrs.Model.Currency;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.Role;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.Unit;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.Model.UserRole;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.network.StartupService;
import com.welmevia.waiterrs.utils.GrantPermission;
import com.welmevia.waiterrs.utils.ServerUtil;

import java.util.ArrayList;
import java.util.List;

public class SyncMasterDataActivity extends AppCompatActivity {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; unbinding a second time
     * throws.
     */
    private Unbinder unbinder;

    /**
     * Assigned from R.id.sync_btn during ButterKnife.bind, so it is non-null by the time
     * getMasterData attaches its listener.
     */
    @BindView(R.id.sync_btn)
    Button syncbtn;

    private StartupService startupService;

    private String serverUrl;
    /**
     * Created in onCreate only after the click listener is attached. This is fine because the
     * handler reads it on a tap, which cannot be delivered before onCreate returns.
     */
    private MasterDataService masterDataService;
    /**
     * Per-entity buffers: each holds the last non-empty response of its request, and an empty
     * response leaves the previous contents in place.
     */
    private List<Table> tableList;
    private List<UserRole> userRoleList;
    private List<Role> roleList;
    private List<User> apiuserList;
    private List<Tax> taxList;
    private List<Discount> discountList;
    private List<Unit> unitList;
    private List<Currency> currencyList;
    private List<Category> categoryList;
    private List<VStock> stockList;
    private Company company;
    /**
     * Application context captured in onCreate and passed to the permission request and the server
     * URL lookups.
     */
    private Context context;
    private GrantPermission grantPermission;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_masterdata);
        // Binding must follow setContentView, because the lookup searches the inflated layout for
        // sync_btn and throws if it is absent.
        unbinder = ButterKnife.bind(this);
        context = getApplicationContext();
        grantPermission = new GrantPermission(this);
        grantPermission.requestPermissionsActivity(context);

        // Lets disk and network work run on the UI thread without StrictMode flagging or
        // penalising it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Both branches only register the click listener; nothing is fetched from the server at
        // this point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getMasterData();
        }else{
            getMasterData();
        }

        // Both services are built from the server address read through ServerUtil; the address is
        // read a second time for MasterDataService.
        startupService = StartupService.getInstance(ServerUtil.getServerUrl(context),context);

        serverUrl = ServerUtil.getServerUrl(getApplicationContext());

        masterDataService = MasterDataService.getInstance(serverUrl, getApplicationContext());
        // The lists must exist before the first tap, since every success callback clears and
        // refills its own list.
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
     * Installs the tap handler that starts all master data requests. Each tap repeats the whole
     * set, so tapping twice downloads and inserts everything twice.
     */
    private void getMasterData() {
        syncbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests start one after another without waiting, so callbacks may arrive in any
                // order; no callback reads another one's data.
                masterDataService.getTableList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {
                        // The cast checks nothing about element types; a wrong element type shows
                        // up as a ClassCastException when an element is passed to insertTable.
                        List<Table> list = (List<Table>) data;
                        // An empty response counts as failure and writes nothing. Example: a
                        // response of 3 tables clears tableList, refills it with those 3 and calls
                        // insertTable 3 times.
                        if (list.size() > 0) {
                            tableList.clear();
                            tableList.addAll(list);
                            // A new DAO is made per successful response; how insertTable treats a
                            // table already stored by an earlier tap is up to MasterDataDao.
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < tableList.size(); i++) {
                                masterDataDao.insertTable(tableList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get table list");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go to ServiceCallbackWrapper's own handling; no toast is added
                        // here, unlike the empty-list case.
                        super.onError(t);
                    }
                });

                // Same pattern as the table request, for user roles stored through insertUserRole.
                masterDataService.getUserRoleList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {

                        List<UserRole> list = (List<UserRole>) data;
                        // An empty response keeps userRoleList's old contents and shows the user
                        // role error toast.
                        if (list.size() > 0) {
                            userRoleList.clear();
                            userRoleList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < userRoleList.size(); i++) {
                                masterDataDao.insertUserRole(userRoleList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get userrole list");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                // Roles follow the same clear, refill and insert-each-row sequence.
                masterDataService.getRoleList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {

                        List<Role> list = (List<Role>) data;
                        if (list.size() > 0) {
                            roleList.clear();
                            roleList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < roleList.size(); i++) {
                                masterDataDao.insertRole(roleList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get role list");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                // Taxes: each row of a non-empty response is written through insertTax.
                masterDataService.getTaxList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {

                        List<Tax> list = (List<Tax>) data;
                        if (list.size() > 0) {
                            taxList.clear();
                            taxList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < taxList.size(); i++) {
                                masterDataDao.insertTax(taxList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get tax list");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                // Units: each row of a non-empty response is written through insertUnit.
                masterDataService.getUnitList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {

                        List<Unit> list = (List<Unit>) data;
                        if (list.size() > 0) {
                            unitList.clear();
                            unitList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < unitList.size(); i++) {
                                masterDataDao.insertUnit(unitList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get unit list");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                // Discounts: each row of a non-empty response is written through insertDiscount.
                masterDataService.getDiscountList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {

                        List<Discount> list = (List<Discount>) data;
                        if (list.size() > 0) {
                            discountList.clear();
                            discountList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < discountList.size(); i++) {
                                masterDataDao.insertDiscount(discountList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get discount list");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                // Currencies: each row of a non-empty response is written through insertCurrency.
                masterDataService.getCurrencyList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {
                        List<Currency> list = (List<Currency>) data;
                        if (list.size() > 0) {
                            currencyList.clear();
                            currencyList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < currencyList.size(); i++) {
                                masterDataDao.insertCurrency(currencyList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get currency list");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                // Categories: each row of a non-empty response is written through insertCategory.
                masterDataService.getCategoryList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {
                        List<Category> list = (List<Category>) data;
                        if (list.size() > 0) {
                            categoryList.clear();
                            categoryList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < categoryList.size(); i++) {
                                masterDataDao.insertCategory(categoryList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get category list");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                // Stock rows arrive as VStock and are written one by one through insertVStock.
                masterDataService.getVStockList(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {
                        List<VStock> list = (List<VStock>) data;
                        if (list.size() > 0) {
                            stockList.clear();
                            stockList.addAll(list);
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            for (int i = 0; i < stockList.size(); i++) {
                                masterDataDao.insertVStock(stockList.get(i), getApplicationContext());
                            }
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get stock list");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

                masterDataService.getCompany(new ServiceCallbackWrapper(getApplicationContext()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {
                        // The local variable hides the company field, so the Company created in
                        // onCreate is never filled by this callback.
                        Company company = (Company) data;

                        // Success here is judged by a non-empty company name rather than a list
                        // size; a single insertCompany call stores the whole record.
                        if (company.getCompanyName().length() > 0) {
                            MasterDataDao masterDataDao = new MasterDataDao(getApplicationContext());
                            masterDataDao.insertCompany(company, getApplicationContext());
                        } else {
                            FusionToast.toast(getApplicationContext(), FusionToast.TOAST_TYPE.ERROR, "Failed to get company");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears syncbtn while the activity is still being torn
        // down.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Terminates the process with status 1 instead of finishing the activity, so no earlier
        // screen is returned to.
        System.exit(1);
    }

    /**
     * Convenience launcher. With a non-Activity context, Android requires FLAG_ACTIVITY_NEW_TASK,
     * which is not set here.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SyncMasterDataActivity.class);
        context.startActivity(intent);
    }
}
