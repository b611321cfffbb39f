package com.welmevia.waiterrs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Database.DAO.CompanyDAO;
import com.welmevia.waiterrs.Fragment.OrderFragment;
import com.welmevia.waiterrs.Fragment.TableFragment;
import com.welmevia.waiterrs.utils.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import posserver.PosServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers that drive the app the way a user and the app's own start do. */
public class AppFlow {
    /** The stand-in server's address, as a user types it. */
    public static final String SERVER = "127.0.0.1";
    public static final String TABLES = "/api/table/gettableholdinfo";

    /** Grants the manifest's permissions up front, as a user who taps Allow would. */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
    }

    /** Saves a server address as an earlier activation would have. */
    public static void saveServer(String ip) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ServerInfo", Application.MODE_PRIVATE).edit().putString("url", ip).commit();
    }

    /** The app's classes that keep objects of one process in static fields. */
    private static final String[] SINGLETONS = {"Database.DatabaseHelper", "Database.DAO.TableDAO",
            "Database.DAO.MasterDataDao", "network.StartupService", "network.MasterDataService",
            "network.AddEditSaleService", "network.LoginService", "utils.BluetoothUtil"};

    /**
     * Under Robolectric one JVM runs every test, each with a new application: empties the static
     * objects the app keeps (services, database helper, printer socket) as a new process would have
     * them. Static strings, numbers and flags keep their values.
     */
    public static void newProcess() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName("com.welmevia.waiterrs." + name).getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> type = field.getType();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || type.isPrimitive()
                        || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class) continue;
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Starts the launcher activity, lets its 2 s pass and returns the screen it opens. */
    public static Activity startApp() throws Exception {
        newProcess();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle(2100);
        return next(splash);
    }

    /** Builds and shows the activity that the given one last started. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return next;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the network threads run until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle(20);
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets the main looper and the network threads run a little while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    /** Waits until the server has sent its count-th answer to a call, then lets it reach the screen. */
    public static void awaitAnswer(PosServer server, String path, int count) throws InterruptedException {
        waitUntil(() -> server.answered(path) >= count);
        settle();
    }

    public static void typePasscode(Activity passcodeScreen, String code) {
        View keypad = passcodeScreen.findViewById(R.id.passcode);
        for (char digit : code.toCharArray()) keypad.findViewWithTag(String.valueOf(digit)).performClick();
    }

    /** On the login screen: types the server's address, presses activate and returns the passcode screen. */
    public static Activity activate(Activity login, String address) throws Exception {
        ((EditText) login.findViewById(R.id.activation_code)).setText(address);
        login.findViewById(R.id.activate).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /**
     * Presses sync on the passcode screen and waits until the master data is stored and the photo
     * download has ended, whose task still uses the service's context.
     */
    public static void sync(Activity screen) throws Exception {
        screen.findViewById(R.id.sync_data_btn).performClick();
        awaitSync(screen);
    }

    public static void awaitSync(Activity screen) throws Exception {
        waitUntil(() -> new CompanyDAO(screen).getCompany() != null
                && ShadowToast.showedCustomToast("Download Successful!", R.id.message));
    }

    /**
     * From the app's first start: activates the stand-in server, syncs on the passcode screen,
     * logs in the first waiter with its passcode and returns the main screen once the tables have
     * come.
     */
    public static MainActivity loginToMain(PosServer server, String passcode) throws Exception {
        Activity screen = activate(startApp(), SERVER);
        sync(screen);
        typePasscode(screen, passcode);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        int before = server.answered(TABLES);
        MainActivity main = (MainActivity) next(screen);
        // Phones load the tables twice: from the drawer's first item and from loadHomeFragment.
        awaitAnswer(server, TABLES, before + (AppConstant.isTablet ? 1 : 2));
        return main;
    }

    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The item views of a RecyclerView, laid out. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The row of a list whose text view shows the text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (View row : rows(list)) {
            TextView label = row.findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a table on the table screen and returns the order screen it opens. */
    public static OrderFragment openTable(MainActivity main, PosServer server, String tableName) throws Exception {
        int before = server.answered("/api/salehold/getbysaleholdid");
        tapTable(main, tableName);
        awaitAnswer(server, "/api/salehold/getbysaleholdid", before + 1);
        waitUntil(() -> shown(main) instanceof OrderFragment);
        return (OrderFragment) shown(main);
    }

    /** Taps a table on the table screen and stops its timer. */
    public static void tapTable(MainActivity main, String tableName) throws Exception {
        TableFragment tables = (TableFragment) shown(main);
        row(tables.getView().findViewById(R.id.table_list_recyclerview), R.id.item_name_textview, tableName).performClick();
        // The table's timer reposts itself with no delay, so the looper would never be idle.
        timer(tables).removeCallbacks(tables.runnable);
    }

    /** The handler of the table screen's timer (its runnable). */
    public static Handler timer(TableFragment tables) throws Exception {
        Field handler = TableFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        return (Handler) handler.get(tables);
    }

    /** Taps an item in the order screen's item grid. */
    public static void tapItem(OrderFragment order, String itemName) {
        row(order.getView().findViewById(R.id.item_rv), R.id.search_item_name, itemName).performClick();
        idle(50);
    }
}
