/*
 * Robolectric tests on phone qualifiers take the app from its first launch through activation,
 * choosing a user, passcode login, master-data sync, the server address dialog, the language
 * switch and the main screen. Each test starts a fresh local PosServer and grants the app's
 * permissions, then drives screens through AppFlow helpers such as startApp, activate, sync and
 * typePasscode. Results are checked in three places: the fake server's request counts and records,
 * the app's SharedPreferences stores "ServerInfo" and "TinyDB", and the DAO-backed database.
 * Static helpers here read those stores and screen texts.
 */
package com.welmevia.waiterrs;

import static com.welmevia.waiterrs.AppFlow.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welmevia.waiterrs.Database.DAO.CategoryDAO;
import com.welmevia.waiterrs.Database.DAO.CompanyDAO;
import com.welmevia.waiterrs.Database.DAO.DiscountDAO;
import com.welmevia.waiterrs.Database.DAO.StockDAO;
import com.welmevia.waiterrs.Database.DAO.TableDAO;
import com.welmevia.waiterrs.Database.DAO.TaxDAO;
import com.welmevia.waiterrs.Database.DAO.UserDAO;
import com.welmevia.waiterrs.Database.DatabaseHelper;
import com.welmevia.waiterrs.Fragment.OrderFragment;
import com.welmevia.waiterrs.Fragment.TableFragment;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.utils.GrantPermission;
import com.welmevia.waiterrs.utils.POSUtil;
import com.welmevia.waiterrs.utils.ThemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import posserver.PosServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 to 8 of JOBS.md (start-up and session) on a phone, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE)
public class StartupJobsTest {
    /**
     * Counting answers on this path shows whether the app contacted the server at all; a count of
     * zero proves an invalid address was rejected before any request was made.
     */
    private static final String HELLO = "/api/default/hello";
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        // The server is recreated for every test and stopped in tearDown, so request counts start
        // from zero in each test.
        server = PosServer.start(8667);
        AppFlow.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A missing view makes getText throw a NullPointerException, and a view that is not a TextView
     * fails the cast.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Whether a FusionToast with this message has been shown. */
    static boolean toasted(String message) {
        // The match needs a custom toast view whose R.id.message text equals the given message.
        return ShadowToast.showedCustomToast(message, R.id.message);
    }

    static String savedServer() {
        // This is null when no server has been saved, the state in which the app starts at the
        // login screen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ServerInfo", Context.MODE_PRIVATE)
                .getString("url", null);
    }

    /** The app's TinyDB store, where BaseFragment looks for the logged-in user. */
    static SharedPreferences tinyDb() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
    }

    static List<String> storedUsers(Context context) {
        List<String> names = new ArrayList<>();
        // Names come back in the DAO's order, and tests compare them as ordered lists.
        for (User user : new UserDAO(context).getAllUser()) names.add(user.getUserName());
        return names;
    }

    // Job 1
    @Test
    public void startOpensLoginUntilAServerIsSaved() throws Exception {
        assertTrue(AppFlow.startApp() instanceof LoginActivity);
        AppFlow.saveServer(SERVER);
        // Once a server is saved, the same start goes to the passcode screen instead of login.
        assertTrue(AppFlow.startApp() instanceof PasscodeActivity);

        // Left and back within its 2 s, the splash still opens the next screen once.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppFlow.idle(1000);
        // Pausing and resuming after 1 s stays within the splash's 2 s delay; after the remaining
        // idle exactly one screen must have been started.
        splash.pause().resume();
        AppFlow.idle(2100);
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        // A second started activity would mean the resume scheduled the splash's next screen
        // again.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    // Job 2
    @Test
    public void activateChecksTheAddressAndStoresTheWaiters() throws Exception {
        Activity login = AppFlow.startApp();
        EditText address = login.findViewById(R.id.activation_code);
        // A planted session entry shows that failed activations leave the session alone, while the
        // valid one at the end clears it.
        tinyDb().edit().putString("loggedin_user", "{}").commit();
        // Three invalid inputs are tried: empty, only three parts, and a part above 255.
        for (String wrong : new String[]{"", "192.168.1", "300.1.1.1"}) {
            address.setText(wrong);
            login.findViewById(R.id.activate).performClick();
            AppFlow.settle();
            assertNotNull(wrong, address.getError());
        }
        // None of the invalid addresses reached the server, and no screen was opened.
        assertEquals(0, server.answered(HELLO));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(tinyDb().contains("loggedin_user"));
        address.clearFocus();
        login.onBackPressed(); // once: a second press ends the process

        Activity screen = AppFlow.activate(login, SERVER);
        assertEquals(SERVER, savedServer());
        assertFalse(tinyDb().contains("loggedin_user"));
        // Activation registers this device with the server exactly once.
        assertEquals(1, server.devices().size());
        // Super Admin and Cashier stay off the waiter device.
        assertEquals(Arrays.asList("Aung Aung", "Su Su", "Ko Ko"), storedUsers(screen));
        // The first stored waiter becomes the displayed user right after activation.
        assertEquals("Aung Aung", text(screen, R.id.nameView));
    }

    // Job 2: the activate button is wired once the permission request is answered, whatever the answer.
    @Test
    public void activateWorksAfterThePermissionAnswer() throws Exception {
        // With the permissions denied, starting the login screen makes it request them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(GrantPermission.getPermissions());
        Activity login = AppFlow.startApp();
        assertEquals(GrantPermission.REQUEST_CODE, shadowOf(login).getLastRequestedPermission().requestCode);
        // The started activity that the permission request produced is taken off the queue so it
        // does not count as a screen the app opened.
        shadowOf(login).getNextStartedActivity(); // the permission request
        ((EditText) login.findViewById(R.id.activation_code)).setText(SERVER);
        login.findViewById(R.id.activate).performClick();
        // Before the permission answer, activate does nothing, which the zero HELLO count
        // confirms.
        AppFlow.settle();
        assertEquals(0, server.answered(HELLO));

        String[] asked = GrantPermission.getPermissions();
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // An all-denied answer is delivered, and activation must still work after it.
        login.onRequestPermissionsResult(GrantPermission.REQUEST_CODE, asked, denied);
        assertTrue(AppFlow.activate(login, SERVER) instanceof PasscodeActivity);
    }

    // Job 3
    @Test
    public void changeUserListsTheWaitersAndPicksOne() throws Exception {
        // Activated earlier, no users stored yet: there is no one to pick.
        AppFlow.saveServer(SERVER);
        Activity empty = AppFlow.startApp();
        // With no stored users the name reads Not Available, and change user only toasts.
        assertEquals("Not Available", text(empty, R.id.nameView));
        empty.findViewById(R.id.change_user_btn).performClick();
        assertTrue(toasted("No User Data"));
        // Syncing stores the waiters, so the next start has users to show.
        AppFlow.sync(empty);

        Activity screen = AppFlow.startApp();
        assertEquals("Aung Aung", text(screen, R.id.nameView));
        screen.findViewById(R.id.change_user_btn).performClick();
        AppFlow.idle(100);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.getRecyclerView();
        // The three rows are the three waiters kept on the device.
        assertEquals(3, AppFlow.rows(list).size());
        AppFlow.row(list, R.id.user_name, "Su Su").performClick();
        assertEquals("Su Su", text(screen, R.id.nameView));
        assertFalse(dialog.isShowing());
        // Picking Su Su makes the stored logged-in user the one with id 4.
        assertEquals(4, POSUtil.getCurrentLoggedInUser(screen).getUserID());
        // A lookup of an unknown id after a found one gives no user.
        UserDAO users = new UserDAO(screen);
        assertEquals("Su Su", users.getUserByUserId(4).getUserName());
        // An unknown id must return null even right after a successful lookup, so no earlier
        // result is carried over.
        assertNull(users.getUserByUserId(99));
    }

    // Job 4
    @Test
    public void passcodeLogsTheWaiterIn() throws Exception {
        Activity screen = AppFlow.activate(AppFlow.startApp(), SERVER);
        AppFlow.typePasscode(screen, "5678");
        // A wrong code shows the error and opens nothing.
        assertEquals("Wrong Passcode", text(screen, R.id.passcode_error_text_view));
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // The wrong code was cleared, so these four digits make a new code.
        AppFlow.typePasscode(screen, "1234");
        AppFlow.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppFlow.idle(100);
        assertEquals("", text(screen, R.id.passcode_error_text_view));
        // The server records user id 3 against this device's serial number.
        assertEquals(Integer.valueOf(3), server.loggedIn().get(POSUtil.getSerialNo(screen)));
    }

    // Job 4: the server refuses the device.
    @Test
    public void fullOrBlockedDeviceIsToldAtLogin() throws Exception {
        // Activated earlier: the server has not met this device yet.
        AppFlow.saveServer(SERVER);
        // A sync first stores the waiters so a passcode can be entered; the server has had no
        // login from this device yet.
        AppFlow.sync(AppFlow.startApp());
        Activity screen = AppFlow.startApp();
        String serial = POSUtil.getSerialNo(screen);

        // A limit of 0 refuses any new device at login.
        server.setDeviceLimit(0);
        AppFlow.typePasscode(screen, "1234");
        AppFlow.awaitAnswer(server, "/api/user/logininfo", 1);
        assertTrue(toasted("The number of device reached to its limit"));

        // The limit is raised again so that only the block explains the second refusal.
        server.setDeviceLimit(5);
        server.blockDevice(serial);
        AppFlow.typePasscode(screen, "1234");
        AppFlow.awaitAnswer(server, "/api/user/logininfo", 2);
        assertTrue(toasted("Device is Blocked"));
        // Neither refusal opened the main screen or recorded a login on the server.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertTrue(server.loggedIn().isEmpty());
    }

    // Job 5
    @Test
    public void syncStoresTheMasterDataAndPhotos() throws Exception {
        Activity screen = AppFlow.activate(AppFlow.startApp(), SERVER);
        AppFlow.sync(screen);
        // These counts match the data the test server returns for a sync.
        assertEquals(7, new TableDAO(screen).getAllTable().size());
        assertEquals(3, new CategoryDAO(screen).getAllCategory().size());
        assertEquals(9, new StockDAO(screen).getAllStock().size());
        assertEquals(1, new DiscountDAO(screen).getAllDiscount().size());
        assertFalse(new TaxDAO(screen).getAllTax().isEmpty());
        SQLiteDatabase db = DatabaseHelper.getHelperInstance(screen).getReadableDatabase();
        // Tables without a DAO used here are checked through row counts on the raw database.
        for (String table : new String[]{"t_setup_currency", "t_config_role", "t_setup_unit", "t_config_userrole"}) {
            assertTrue(table, DatabaseUtils.queryNumEntries(db, table) > 0);
        }
        assertEquals("Shwe Taung Restaurant", new CompanyDAO(screen).getCompany().getBusinessName());
        assertEquals(Arrays.asList("Aung Aung", "Su Su", "Ko Ko"), storedUsers(screen));

        File photos = new File(screen.getExternalFilesDir(null), "item_image");
        // The photos are unpacked in the background, so the test polls until nine files are
        // present.
        AppFlow.waitUntil(() -> photos.list() != null && photos.list().length == 9);

        // Storage that cannot take the photos: the download is told as failed.
        File zip = new File(screen.getExternalFilesDir(null), "item_image.zip");
        // A directory put where the zip file goes keeps the download from being written; the &&
        // makes a failure of either step fail the assertion.
        assertTrue(zip.delete() && zip.mkdir());
        screen.findViewById(R.id.sync_data_btn).performClick();
        AppFlow.waitUntil(() -> toasted("Download Failed!"));
        // Synced again while the server is down, the stored data stays.
        server.stop();
        screen.findViewById(R.id.sync_data_btn).performClick();
        AppFlow.waitUntil(() -> toasted("Error Connecting Server!"));
        assertEquals(7, new TableDAO(screen).getAllTable().size());
    }

    // Job 6
    @Test
    public void serverAddressDialogTestsAndSaves() throws Exception {
        Activity screen = AppFlow.activate(AppFlow.startApp(), SERVER);
        screen.findViewById(R.id.server_ip_btn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText address = (EditText) dialog.findViewById(R.id.severIpInput);
        address.setText("127.0.0");
        tinyDb().edit().putString("loggedin_user", "{}").commit();
        // Test and Save both reject the three-part address; the single HELLO counted is the one
        // from activation.
        dialog.findViewById(R.id.testButton).performClick();
        assertNotNull(address.getError());
        dialog.findViewById(R.id.saveButton).performClick();
        AppFlow.settle();
        assertNotNull(address.getError());
        assertEquals(1, server.answered(HELLO));
        // The rejected save did not clear the session entry.
        assertTrue(tinyDb().contains("loggedin_user"));

        address.setText(SERVER);
        // A valid address is tested with a second HELLO; a successful test closes the dialog but
        // leaves the screen open.
        dialog.findViewById(R.id.testButton).performClick();
        AppFlow.awaitAnswer(server, HELLO, 2);
        assertTrue(toasted("Connection Successful"));
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // Started again, the saved server opens the passcode screen; Save moves it to another server.
        PosServer other = PosServer.start("127.0.0.2", 8667);
        try {
            Activity again = AppFlow.startApp();
            again.findViewById(R.id.server_ip_btn).performClick();
            MaterialDialog saveDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) saveDialog.findViewById(R.id.severIpInput)).setText("127.0.0.2");
            saveDialog.findViewById(R.id.saveButton).performClick();
            AppFlow.awaitAnswer(other, HELLO, 1);
            // Save contacts the new server, syncs from it alone and finishes the screen; the old
            // server receives no sync request.
            AppFlow.awaitSync(again);
            assertEquals("127.0.0.2", savedServer());
            assertEquals(1, other.answered("/api/syncmasterdata/syncmasterdata"));
            assertEquals(0, server.answered("/api/syncmasterdata/syncmasterdata"));
            assertEquals(7, new TableDAO(again).getAllTable().size());
            assertFalse(saveDialog.isShowing());
            assertTrue(again.isFinishing());
        } finally {
            // Stopping in finally frees the second server even when an assertion above fails.
            other.stop();
        }
    }

    // Job 7
    @Test
    public void languageSwitchGivesTheMainScreenEnglish() throws Exception {
        Activity screen = AppFlow.activate(AppFlow.startApp(), SERVER);
        AppFlow.sync(screen);
        // The switch is turned on before login, so the main screen opens in English.
        screen.findViewById(R.id.language_btn).performClick();
        AppFlow.typePasscode(screen, "1234");
        AppFlow.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) AppFlow.next(screen);
        // The tables request has been answered twice on this server by this point; the test waits
        // for that count before opening a table.
        AppFlow.awaitAnswer(server, AppFlow.TABLES, 2);
        OrderFragment order = AppFlow.openTable(main, server, "T1");
        assertEquals("Table", text(order.getView(), R.id.table_label));
        assertEquals("Total", text(order.getView(), R.id.total_amount_label));

        // At the next start the switch shows English; switched off: Myanmar.
        Activity again = AppFlow.startApp();
        Switch language = again.findViewById(R.id.language_btn);
        // The choice is remembered, so the switch starts checked at the next start.
        assertTrue(language.isChecked());
        language.performClick();
        AppFlow.typePasscode(again, "1234");
        AppFlow.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        MainActivity myanmar = (MainActivity) AppFlow.next(again);
        // The count is cumulative on the same server, so the second login brings it from 2 to 4.
        AppFlow.awaitAnswer(server, AppFlow.TABLES, 4);
        assertEquals("\u1005\u102c\u1038\u1015\u103d\u1032", ThemeUtil.getString(myanmar, R.attr.table_no));
    }

    // Job 8
    @Test
    public void phoneMainScreenShowsToolbarDrawerAndTables() throws Exception {
        MainActivity main = AppFlow.loginToMain(server, "1234");
        assertNotNull(main.getSupportActionBar());
        // The drawer header shows the app's version text.
        assertEquals("v1.8", text(main.navigationView.getHeaderView(0), R.id.versiontextView));
        // The toolbar's power control is hidden on a phone.
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_power).getVisibility());
        RecyclerView tables = ((TableFragment) AppFlow.shown(main)).getView().findViewById(R.id.table_list_recyclerview);
        assertEquals(7, AppFlow.rows(tables).size());
        // The seven synced tables are laid out in a grid three columns wide.
        assertEquals(3, ((GridLayoutManager) tables.getLayoutManager()).getSpanCount());
    }
}
