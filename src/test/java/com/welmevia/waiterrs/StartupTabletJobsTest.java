/*
 * Robolectric tests, run with the tablet qualifiers, that drive the app against a local PosServer
 * on port 8667. Each test starts that server in setUp, and tearDown stops it. The first test logs
 * in once before any sync and once after it. It then checks the tablet main screen and how the
 * table list is refreshed. The second test swaps in a security manager so that System.exit throws
 * and records its status. It then clicks the power control, first with the server stopped and then
 * with a new one running.
 */
package com.welmevia.waiterrs;

import static com.welmevia.waiterrs.AppFlow.SERVER;
import static com.welmevia.waiterrs.StartupJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Fragment.TableFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import posserver.PosServer;

import java.security.Permission;

/** Jobs 8 and 9 of JOBS.md on a tablet: its main screen and the logout from its power control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class StartupTabletJobsTest {
    private static final String LOGOUT = "/api/user/logout";
    /**
     * Reassigned when powerControlLogsOutAndEndsTheApp restarts the server, so tearDown stops
     * whichever instance is running last.
     */
    private PosServer server;

    /** Turns System.exit into an exception, so that the test's JVM lives on, and keeps its status. */
    static class NoExit extends SecurityManager {
        Integer status;

        /**
         * Allowing every other permission lets the test install this manager and lets tearDown
         * reset it to null without a SecurityException.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Status is stored before throwing, so the test can still read it after the exception
            // has stopped the exit.
            throw new SecurityException("System.exit(" + status + ")");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(8667);
        AppFlow.grantPermissions();
    }

    @After
    public void tearDown() {
        // Removed first, so that no System.exit after this test is turned into an exception.
        System.setSecurityManager(null);
        server.stop();
    }

    /**
     * Waits until the passcode screen has started its next activity, then returns that activity;
     * the cast fails if the next screen is not MainActivity.
     */
    private static MainActivity logIn(Activity passcodeScreen) throws Exception {
        AppFlow.typePasscode(passcodeScreen, "1234");
        AppFlow.waitUntil(() -> shadowOf(passcodeScreen).peekNextStartedActivity() != null);
        return (MainActivity) AppFlow.next(passcodeScreen);
    }

    // Job 8
    @Test
    public void tabletMainScreenShowsRestaurantControlsAndTables() throws Exception {
        // Logged in before any sync: no company and no categories stored, so no name and no tables.
        Activity screen = AppFlow.activate(AppFlow.startApp(), SERVER);
        MainActivity bare = logIn(screen);
        assertEquals("", text(bare, R.id.restaurant_name));
        assertNull(AppFlow.shown(bare));

        // Logs in again from the same passcode screen, now that the sync has stored company and
        // categories.
        AppFlow.sync(screen);
        MainActivity main = logIn(screen);
        // Answer counts are kept per server instance, so 1 is the first table answer since setUp.
        AppFlow.awaitAnswer(server, AppFlow.TABLES, 1);
        assertEquals("Shwe Taung Restaurant", text(main, R.id.restaurant_name));
        for (int control : new int[]{R.id.takeaway_text, R.id.print_setting_text, R.id.toolbar_power}) {
            assertTrue(main.findViewById(control).isShown());
        }
        assertEquals(View.GONE, main.navigationView.getVisibility());
        RecyclerView tables = ((TableFragment) AppFlow.shown(main)).getView().findViewById(R.id.table_list_recyclerview);
        assertEquals(7, AppFlow.rows(tables).size());
        // The 7 tables are laid out in 5 columns on the tablet grid.
        assertEquals(5, ((GridLayoutManager) tables.getLayoutManager()).getSpanCount());

        main.findViewById(R.id.takeaway_layout).performClick();
        // A takeaway tap asks for the tables again, which is the second answer counted.
        AppFlow.awaitAnswer(server, AppFlow.TABLES, 2);
        assertTrue(AppFlow.shown(main) instanceof TableFragment);
    }

    // Job 9
    @Test
    public void powerControlLogsOutAndEndsTheApp() throws Exception {
        MainActivity main = AppFlow.loginToMain(server, "1234");
        NoExit exits = new NoExit();
        // Installed only after login, so the login flow runs under the normal manager.
        System.setSecurityManager(exits);

        // The server does not answer: the app stays.
        server.stop();
        main.findViewById(R.id.toolbar_power).performClick();
        AppFlow.settle();
        assertNull(exits.status);
        assertFalse(main.isFinishing());

        // The new server starts from the seed with no devices logged in; logout still answers
        // true.
        server = PosServer.start(8667);
        main.findViewById(R.id.toolbar_power).performClick();
        AppFlow.awaitAnswer(server, LOGOUT, 1);
        // The exit is awaited on its own after the logout answer, and it must use status 1.
        AppFlow.waitUntil(() -> exits.status != null);
        assertEquals(Integer.valueOf(1), exits.status);
    }
}
