/*
 * Hosts the main screen and fills frame_layout with TableFragment or SettingListFragment. onCreate
 * branches on the tablet check. Phones get a toolbar and navigation drawer that load fragments,
 * with the takeaway and power buttons hidden. Tablets hide the drawer, give the side labels a font
 * from assets, show the stored company name and wire the settings label. Both paths can then load
 * TableFragment when categories exist. Both also wire the takeaway button and the power button,
 * which sends logout info to the server and exits on success. Back presses never leave the
 * activity; they show a new TableFragment.
 */
package com.welmevia.waiterrs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.Database.DAO.CategoryDAO;
import com.welmevia.waiterrs.Database.DAO.CompanyDAO;
import com.welmevia.waiterrs.Fragment.SettingListFragment;
import com.welmevia.waiterrs.Fragment.TableFragment;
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
import com.welmevia.waiterrs.network.AddEditSaleService;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.network.StartupService;
import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.POSUtil;
import com.welmevia.waiterrs.utils.ServerUtil;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.restaurant_name)
    TextView restaurantnameTxt;

    @BindView(R.id.toolbar_power)
    ImageButton powerBtn;

    @BindView(R.id.takeaway_layout)
    LinearLayout takeaway_layout;

    private TextView versionTxt;
    /**
     * These are static, so they outlive this activity instance. currentFragment gets its own new
     * TableFragment, not the instance that is committed to the frame.
     */
    public static Fragment currentFragment, oldFragment;
    private TextView takeaway_text, print_setting_text, logout_text, sync_setting_text;
    /**
     * Branching uses AppConstant.isTablet; this field stays false.
     */
    public boolean isTablet = false;
    private Context context;
    private AddEditSaleService addEditSaleService;
    private List<Table> tableList;
    private List<User> apiuserList;
    private List<Category> categoryList;
    private List<Unit> unitList;
    private List<Tax> taxList;
    private List<Role> roleList;
    private List<Currency> currencyList;
    private List<Discount> discountList;
    private List<UserRole> userRoleList;
    private List<VStock> stockList;
    private MasterData masterData;
    private Company company;


    private String serverUrl;
    private MasterDataService masterDataService;

    private StartupService startupService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with it.
        setTheme(POSUtil.getDefaultThemeNoActionBar(this));
        setContentView(R.layout.activity_main);
        context = this;

        ButterKnife.bind(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The tablet check runs again on each create and is shared through AppConstant.
        AppConstant.isTablet = POSUtil.isTablet(metrics);
        if (!AppConstant.isTablet) {
            // Only the phone layout reads the drawer header (index 0) to show the version.
            versionTxt = navigationView.getHeaderView(0).findViewById(R.id.versiontextView);




            versionTxt.setText("v1.8");

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // This local shadows the bound navigationView field; both refer to the same nav_view.
            NavigationView navigationView = findViewById(R.id.nav_view);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            navigationView.setNavigationItemSelectedListener(this);
            navigationView.setCheckedItem(R.id.order_page);
            // Selecting the first menu item loads TableFragment right away; this relies on item 0
            // being order_page. A recreated screen keeps the fragment it restored.
            if (savedInstanceState == null) {
                onNavigationItemSelected(navigationView.getMenu().getItem(0));
            }
            // Phones reach tables through the drawer, so the takeaway and power controls are
            // hidden and disabled.
            takeaway_layout.setVisibility(View.GONE);
            takeaway_layout.setEnabled(false);
            powerBtn.setVisibility(View.GONE);
            powerBtn.setEnabled(false);
            restaurantnameTxt.setVisibility(View.VISIBLE);

        } else {
            // Loaded from app assets on each tablet create and applied to three side labels.
            Typeface myTypeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "Zawgyi-One.ttf");
            takeaway_text = findViewById(R.id.takeaway_text);
            print_setting_text = findViewById(R.id.print_setting_text);
            logout_text = findViewById(R.id.logout_text);
            takeaway_text.setTypeface(myTypeFace);
            print_setting_text.setTypeface(myTypeFace);
            logout_text.setTypeface(myTypeFace);
            print_setting_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSettingFragment();
                }
            });
            // Tablets use the side labels, so the drawer's navigation view is hidden.
            navigationView.setVisibility(View.GONE);
            navigationView.setEnabled(false);

            CompanyDAO companyDAO = new CompanyDAO(context);

            // getCompany can return null when no company is stored; the name then keeps its layout
            // text.
            Company company = companyDAO.getCompany();
            if (company != null) {
                restaurantnameTxt.setText(company.getBusinessName());
            }

        }

        CategoryDAO categoryDAO = new CategoryDAO(getApplicationContext());
        // The home fragment is loaded only when at least one category is stored, and not over a
        // restored one. On phones the navigation selection above has already replaced the frame.
        if (savedInstanceState == null && categoryDAO.getAllCategory().size() != 0) {
            // loadHomeFragment adds a back stack entry, so back on a new screen can pop it.
            loadHomeFragment();

        }


        takeaway_layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The takeaway tap replaces the frame without a back stack entry, unlike the other
                // loaders.
                currentFragment = new TableFragment();
                Fragment fragment = new TableFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.commit();
            }
        });

        powerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server URL is read at tap time, so a server saved later by LoginActivity is
                // used.
                serverUrl = ServerUtil.getServerUrl(getApplicationContext());

                addEditSaleService = AddEditSaleService.getInstance(serverUrl);
                User currentuser = POSUtil.getCurrentLoggedInUser(context);
                addEditSaleService.sendLogoutInfo(POSUtil.getSerialNo(context), currentuser.getUserID(), new ServiceCallbackWrapper(context) {
                    @Override
                    public <T> void onSuccess(T response) {
                        // The process ends only when the server accepts the logout; other outcomes
                        // fall to ServiceCallbackWrapper's own handling.
                        System.exit(1);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {

                    }
                }, context);
            }
        });


    }


    /**
     * Replaces whatever is in frame_layout and records the step under the back stack name "back".
     */
    private void loadHomeFragment() {
        Fragment fragment = new TableFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.addToBackStack("back");
        transaction.commit();

    }


    private void loadSettingFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, new SettingListFragment());
        transaction.addToBackStack("back");
        transaction.commit();
    }

    /**
     * Handles order_page and settings_page; any other item only closes the drawer. Returning true
     * marks the chosen item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.order_page) {
            currentFragment = new TableFragment();
            Fragment fragment = new TableFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.frame_layout, fragment);
            transaction.addToBackStack("back");
            transaction.commit();

        } else if (menuItem.getItemId() == R.id.settings_page) {
            loadSettingFragment();
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * super is not called, so back never finishes the activity; each press replaces the frame with
     * a new TableFragment and adds another back stack entry.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = new TableFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame_layout, fragment);
        transaction.addToBackStack("back");
        transaction.commit();
    }
}
