/*
 * Runs the waiter app under Robolectric against a local PosServer that is started fresh on port
 * 8667 before each test and stopped after it. Each test logs in with passcode 1234 through
 * AppFlow, works the table, item, cart, line-edit, pre-bill, hold and date screens by clicking
 * their views, and then checks both the text shown and the holds or sales the server recorded.
 * Holds meant to come from another device are posted straight to the server with holdOnServer
 * before login, so the app reads them with its table list. The private helpers at the end read
 * text, list order lines, open a line's dialog, swipe a line away and pick a sale date.
 */
package com.welmevia.waiterrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmevia.waiterrs.Fragment.OrderFragment;
import com.welmevia.waiterrs.Fragment.TableFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import posserver.PosServer;

/** Jobs 10-14 and 21: tables, the order screen, holds and the sale date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE)
public class OrderJobsTest {
    /** T3 held by another device: 2 Shan Noodles at 10% off (5400) and a Lime Juice, cover 4, member discount 10%. */
    private static final String T3_HOLD = "{'table': {'tableID': 4}, 'cover': 4, 'discountID': 1,"
            + " 'discountPercent': '10.0%', 'discountAmount': 690, 'totalTaxAmount': 345, 'total': 6900, 'netAmount': 7245,"
            + " 'lstSaleHoldDetail': [{'stock': {'stockID': 2, 'stockName': 'Shan Noodles'}, 'qty': 2, 'price': 3000,"
            + " 'discountID': 2, 'discountPercent': '10.0%', 'discountAmount': 600, 'remark': 'no chili'},"
            + " {'stock': {'stockID': 6, 'stockName': 'Lime Juice'}, 'qty': 1, 'price': 1500,"
            + " 'discountID': 0, 'discountPercent': '0.0%', 'discountAmount': 0}],"
            + " 'lstSaleHoldTax': [{'taxID': 1, 'taxPercent': 5, 'taxAmount': 345}]}";
    /** T4 held by another device, whose percents have no ".0": a Mohinga at 12.5% and 2 Milk Tea at 5%. */
    private static final String T4_HOLD = "{'table': {'tableID': 5}, 'cover': 2, 'discountID': 0,"
            + " 'discountPercent': '0.0%', 'discountAmount': 0, 'totalTaxAmount': 0, 'total': 4467, 'netAmount': 4467,"
            + " 'lstSaleHoldDetail': [{'stock': {'stockID': 1, 'stockName': 'Mohinga'}, 'qty': 1,"
            + " 'price': 2500, 'discountID': 2, 'discountPercent': '12.5%', 'discountAmount': 312.5},"
            + " {'stock': {'stockID': 5, 'stockName': 'Milk Tea'}, 'qty': 2, 'price': 1200, 'discountID': 2,"
            + " 'discountPercent': '5%', 'discountAmount': 120}], 'lstSaleHoldTax': []}";

    /**
     * A new server per test, so holds and sales recorded by one test never reach another.
     */
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        // Uses the same port that holdOnServer posts to, so seeded holds land on this server.
        server = PosServer.start(8667);
        AppFlow.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Phone layout: three columns and seven tables. Only T3 carries a hold, so it alone shows an
     * amount (6900, the T3_HOLD total) and T1 shows an empty string.
     */
    @Test
    public void tablesShowTheirStateFromTheServer() throws Exception {
        holdOnServer(T3_HOLD);
        MainActivity main = AppFlow.loginToMain(server, "1234");

        RecyclerView tables = AppFlow.shown(main).getView().findViewById(R.id.table_list_recyclerview);
        assertEquals(3, ((GridLayoutManager) tables.getLayoutManager()).getSpanCount());
        assertEquals(7, AppFlow.rows(tables).size());
        assertEquals("6900", text(AppFlow.row(tables, R.id.item_name_textview, "T3"), R.id.amount_textview));
        assertEquals("", text(AppFlow.row(tables, R.id.item_name_textview, "T1"), R.id.amount_textview));
    }

    @Test
    public void tableOpensEmptyOrWithItsHold() throws Exception {
        holdOnServer(T3_HOLD);
        holdOnServer(T4_HOLD);
        MainActivity main = AppFlow.loginToMain(server, "1234");

        // The tables' timer runs until the order screen has replaced them.
        TableFragment tables = (TableFragment) AppFlow.shown(main);
        // Tapping T2, which has no hold, should open an empty order.
        AppFlow.row(tables.getView().findViewById(R.id.table_list_recyclerview), R.id.item_name_textview, "T2").performClick();
        // Steps the main looper one task at a time, for at most 5000 tries with a 1 ms sleep each,
        // so the timer check below runs as soon as the order screen is shown rather than after
        // every queued task has run.
        for (int i = 0; i < 5000 && !(AppFlow.shown(main) instanceof OrderFragment); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        // The table screen's refresh runnable must no longer be queued once the order screen has
        // replaced it.
        assertFalse(AppFlow.timer(tables).hasCallbacks(tables.runnable));
        AppFlow.settle();
        OrderFragment order = (OrderFragment) AppFlow.shown(main);
        // An empty table starts with no items, a subtotal of 0 and a cover count of 1.
        assertEquals("0", text(main, R.id.item_count));
        assertEquals(List.of(), lines(order));
        assertEquals("0", text(order.getView(), R.id.subtotal_value_textview));
        assertEquals("1", text(order.getView(), R.id.consumer_no));

        // Going back reloads the table list. Waiting for one more TABLES answer than before makes
        // sure the reload has finished before the next table is opened.
        int before = server.answered(AppFlow.TABLES);
        main.onBackPressed();
        AppFlow.awaitAnswer(server, AppFlow.TABLES, before + 1);
        order = AppFlow.openTable(main, server, "T3");
        assertEquals("2", text(main, R.id.item_count));
        main.findViewById(R.id.cart_layout).performClick();
        // From T3_HOLD: 2 × 3000 less 10% (600) = 5400, plus 1 × 1500, for a subtotal of 6,900 and
        // the held cover of 4.
        assertEquals(List.of("Shan Noodles 2 5400", "Lime Juice 1 1500"), lines(order));
        assertEquals("6,900", text(order.getView(), R.id.subtotal_value_textview));
        assertEquals("4", text(order.getView(), R.id.consumer_no));
        order.getView().findViewById(R.id.prebill_btn).performClick();
        AppFlow.idle(100);
        DialogFragment prebill = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("690", text(prebill.getDialog().getWindow().getDecorView(), R.id.voucher_discount_tv)); // 10% of 6,900
        prebill.dismiss();
        // An item added keeps the held 10%.
        AppFlow.tapItem(order, "Lime Juice");
        order.getView().findViewById(R.id.prebill_btn).performClick();
        AppFlow.idle(100);
        prebill = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        // After a second Lime Juice the subtotal is 6900 + 1500 = 8400, and the held 10% gives
        // 840.
        assertEquals("840", text(prebill.getDialog().getWindow().getDecorView(), R.id.voucher_discount_tv));
        prebill.dismiss();
        order.getView().findViewById(R.id.pay_in_new_sale).performClick();
        // The tax of 420 is 5% of 8400, and the total is 8400 + 420 = 8820.
        assertEquals("420", text(order.getView(), R.id.tax_amt_editText));
        assertEquals("8820", text(order.getView(), R.id.total_amt_textview));

        // Each line at its own percent, in the item dialog too, and still after its Save.
        before = server.answered(AppFlow.TABLES);
        main.onBackPressed();
        AppFlow.awaitAnswer(server, AppFlow.TABLES, before + 1);
        order = AppFlow.openTable(main, server, "T4");
        main.findViewById(R.id.cart_layout).performClick();
        // Mohinga: 2500 less 12.5% (312.5) = 2187.5, shown as 2187. Milk Tea: 2 × 1200 less 5%
        // (120) = 2280.
        assertEquals(List.of("Mohinga 1 2187", "Milk Tea 2 2280"), lines(order));
        Dialog mohinga = editLine(main, order, "Mohinga");
        // The held "12.5%" appears in the dialog as 12.5, without its sign.
        assertEquals("12.5", text(mohinga.getWindow().getDecorView(), R.id.value_text_view));
        mohinga.findViewById(R.id.save_btn).performClick();
        // Saving unchanged must not reset the line's percent, so both amounts stay as they were.
        assertEquals(List.of("Mohinga 1 2187", "Milk Tea 2 2280"), lines(order));
    }

    /** A table tapped before the server's table list has come (the server is away) opens an empty order. */
    @Test
    public void tableOpensBeforeTheServersTableList() throws Exception {
        // The login screen is made to sync and take the passcode while the server is still up.
        Activity screen = AppFlow.activate(AppFlow.startApp(), AppFlow.SERVER);
        AppFlow.sync(screen);
        AppFlow.typePasscode(screen, "1234");
        // The server is stopped only after the next activity has been started and before
        // MainActivity is built, so the table-list request gets no answer.
        AppFlow.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        server.stop();
        MainActivity main = (MainActivity) AppFlow.next(screen);
        AppFlow.tapTable(main, "T1");
        AppFlow.waitUntil(() -> AppFlow.shown(main) instanceof OrderFragment);
        AppFlow.tapItem((OrderFragment) AppFlow.shown(main), "Mohinga");
        // Even without that table list, the tapped item counts and the cart bar appears.
        assertEquals("1", text(main, R.id.item_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_layout).getVisibility());
    }

    /**
     * On the tablet layout the table grid uses five columns.
     */
    @Test
    @Config(qualifiers = StartApp.TABLET)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to compare the photo shown with the synced file
    public void categoriesAndItemsWithTheirPhotos() throws Exception {
        MainActivity main = AppFlow.loginToMain(server, "1234");
        RecyclerView tables = AppFlow.shown(main).getView().findViewById(R.id.table_list_recyclerview);
        assertEquals(5, ((GridLayoutManager) tables.getLayoutManager()).getSpanCount()); // job 10 on tablets

        OrderFragment order = AppFlow.openTable(main, server, "T1");
        RecyclerView items = order.getView().findViewById(R.id.item_rv);
        // The item grid lists all nine items before any category is chosen.
        assertEquals(9, AppFlow.rows(items).size());
        ImageView photo = AppFlow.row(items, R.id.search_item_name, "Milk Tea").findViewById(R.id.item_layout);
        // The photo loads asynchronously, so the test waits until the ImageView holds a bitmap.
        AppFlow.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // This reads the PNG that sync wrote under the app's external files directory.
        byte[] file = Files.readAllBytes(new File(main.getExternalFilesDir(null), "item_image/milk_tea.png").toPath());
        Bitmap synced = BitmapFactory.decodeByteArray(file, 0, file.length);
        // Compares one pixel of the synced file with the centre pixel of the bitmap shown,
        // whatever size the shown bitmap was scaled to.
        assertEquals(synced.getPixel(32, 32), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        RecyclerView categories = order.getView().findViewById(R.id.category_name_list_rv);
        // The category row is found by its label view, but the click goes to its button.
        AppFlow.row(categories, R.id.category_name_btn2, "Drinks").findViewById(R.id.category_name_btn).performClick();
        assertEquals(List.of("Milk Tea", "Lime Juice", "Water"), names(items));
        // The all-categories button brings back the full list of nine.
        order.getView().findViewById(R.id.allcategorybtn).performClick();
        assertEquals(9, AppFlow.rows(items).size());
    }

    /** Also the rules: each line's own discount (amount, %, free), the dialog's mode as shown, totals. */
    @Test
    public void linesChangeAndTotalsFollow() throws Exception {
        // Every line starts at its list price: Mohinga 2500, Milk Tea 1200, Water 500.
        MainActivity main = AppFlow.loginToMain(server, "1234");
        OrderFragment order = AppFlow.openTable(main, server, "T1");
        AppFlow.tapItem(order, "Mohinga");
        AppFlow.tapItem(order, "Milk Tea");
        AppFlow.tapItem(order, "Water");
        assertEquals("3", text(main, R.id.item_count));
        main.findViewById(R.id.cart_layout).performClick();
        assertEquals(List.of("Mohinga 1 2500", "Milk Tea 1 1200", "Water 1 500"), lines(order));

        // Switching the toggle on before ticking free of charge sets Water's discount to 100%.
        Dialog water = editLine(main, order, "Water");
        ((Switch) water.findViewById(R.id.toggle_btn2)).setChecked(true);
        water.findViewById(R.id.checkbox_foc).performClick(); // free of charge: 100%
        water.findViewById(R.id.save_btn).performClick();
        // Milk Tea: the quantity is stepped up to 2, the toggle is switched on and 10 typed, and a
        // remark and status are set before saving.
        Dialog milkTea = editLine(main, order, "Milk Tea");
        milkTea.findViewById(R.id.add_qty_imgview).performClick();
        ((Switch) milkTea.findViewById(R.id.toggle_btn2)).setChecked(true);
        ((TextView) milkTea.findViewById(R.id.value_text_view)).setText("10");
        ((EditText) milkTea.findViewById(R.id.item_remark_edt)).setText("less sugar");
        milkTea.findViewById(R.id.addorder_action).performClick();
        milkTea.findViewById(R.id.save_btn).performClick();
        Dialog mohinga = editLine(main, order, "Mohinga");
        // Mohinga's dialog shows MMK, so 300 is taken as an amount off, not a percent.
        assertEquals("MMK", text(mohinga.getWindow().getDecorView(), R.id.change_name));
        ((EditText) mohinga.findViewById(R.id.item_qty_edt)).setText("3"); // typed, not stepped
        ((TextView) mohinga.findViewById(R.id.value_text_view)).setText("300");
        mohinga.findViewById(R.id.save_btn).performClick();
        // Mohinga 3 × 2500 − 300 = 7200. Milk Tea 2 × 1200 less 10% = 2160. Water free = 0. The
        // subtotal is 7200 + 2160 + 0 = 9,360.
        assertEquals(List.of("Mohinga 3 7200", "Milk Tea 2 2160", "Water 1 0"), lines(order));
        assertEquals("9,360", text(order.getView(), R.id.subtotal_value_textview));
        milkTea = editLine(main, order, "Milk Tea");
        // The remark typed earlier is kept with the line.
        assertEquals("less sugar", text(milkTea.getWindow().getDecorView(), R.id.item_remark_edt));
        // Saved again in % mode with the quantity emptied and the status untouched: both are kept.
        ((EditText) milkTea.findViewById(R.id.item_qty_edt)).setText("");
        milkTea.findViewById(R.id.save_btn).performClick();
        // With the quantity field emptied, the line keeps quantity 2 and its 2160.
        assertEquals("Milk Tea 2 2160", lines(order).get(1));
        milkTea = editLine(main, order, "Milk Tea");
        // The status chosen before the first save is still selected.
        assertTrue(((RadioButton) milkTea.findViewById(R.id.addorder_action)).isChecked());
        milkTea.dismiss();

        // The pre-bill's discount is that of the last line, at its own percent (Water: 100% of 500).
        order.getView().findViewById(R.id.prebill_btn).performClick();
        AppFlow.idle(100);
        DialogFragment prebill = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("500", text(prebill.getDialog().getWindow().getDecorView(), R.id.voucher_discount_tv));
        prebill.dismiss();

        // Water is the free line, so removing it leaves the subtotal at 9,360 and the item count
        // at 2.
        swipeAway(order, "Water");
        assertEquals(List.of("Mohinga 3 7200", "Milk Tea 2 2160"), lines(order));
        assertEquals("2", text(main, R.id.item_count));
        assertEquals("9,360", text(order.getView(), R.id.subtotal_value_textview));
        order.getView().findViewById(R.id.pay_in_new_sale).performClick();
        // The tax of 468 is 5% of 9360, and the total is 9360 + 468 = 9828.
        assertEquals("468", text(order.getView(), R.id.tax_amt_editText));
        assertEquals("9828", text(order.getView(), R.id.total_amt_textview));
    }

    /** The search dialog (its button is hidden) adds the suggestion picked, here the second. */
    @Test
    public void searchAddsThePickedItem() throws Exception {
        MainActivity main = AppFlow.loginToMain(server, "1234");
        OrderFragment order = AppFlow.openTable(main, server, "T1");
        // The button cannot be seen, so a click is performed on it directly.
        order.getView().findViewById(R.id.searchtbn).performClick();
        AppFlow.idle(100);
        AutoCompleteTextView search = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("dialog")).getDialog().findViewById(R.id.search_item_et);
        search.setText("Sh");
        // Suggestions are filtered off the UI thread, so the test waits until "Sh" has matched two
        // items.
        AppFlow.waitUntil(() -> search.getAdapter().getCount() == 2); // Shan Noodles, Shwe Yin Aye
        // The listener is called directly with position 1, the second suggestion. The null parent
        // and view show that the listener uses only the position.
        search.getOnItemClickListener().onItemClick(null, null, 1, 1);
        main.findViewById(R.id.cart_layout).performClick();
        assertEquals(List.of("Shwe Yin Aye 1 2000"), lines(order));
    }

    @Test
    public void holdIsSavedNewAndModified() throws Exception {
        // T1 has no hold here, so its first hold is a new one.
        MainActivity main = AppFlow.loginToMain(server, "1234");
        OrderFragment order = AppFlow.openTable(main, server, "T1");
        main.findViewById(R.id.cart_layout).performClick();
        order.getView().findViewById(R.id.hold_btn).performClick();
        // Holding an empty cart only shows a toast.
        assertEquals("Please insert item", text(ShadowToast.getLatestToast().getView(), R.id.message));
        AppFlow.settle();
        // Settling first makes sure any request has had time to reach the server, so the zero
        // count means none was sent.
        assertEquals(0, server.answered("/api/salehold/newsaleholditem"));

        // This returns from the cart to the item grid so items can be tapped.
        main.findViewById(R.id.back_layout).performClick();
        AppFlow.tapItem(order, "Mohinga");
        AppFlow.tapItem(order, "Milk Tea");
        main.findViewById(R.id.cart_layout).performClick();
        ((EditText) order.getView().findViewById(R.id.consumer_no)).setText("3");
        int before = server.answered(AppFlow.TABLES);
        order.getView().findViewById(R.id.hold_btn).performClick();
        // After a hold the app goes back to the tables, so the next TABLES answer marks the hold
        // as stored.
        AppFlow.awaitAnswer(server, AppFlow.TABLES, before + 1);
        // The hold at 2 in the server's holds is the one checked for T1. Its total is 2500 + 1200
        // = 3700 and its cover is 3, as typed.
        JsonObject hold = server.holds().get(2);
        assertEquals(3700, hold.get("total").getAsInt());
        assertEquals(3, hold.get("cover").getAsInt());
        assertEquals(List.of("Mohinga", "Milk Tea"), heldNames(hold));
        RecyclerView tables = AppFlow.shown(main).getView().findViewById(R.id.table_list_recyclerview);
        // The table grid now shows T1's held total.
        assertEquals("3700", text(AppFlow.row(tables, R.id.item_name_textview, "T1"), R.id.amount_textview));

        order = AppFlow.openTable(main, server, "T1");
        main.findViewById(R.id.cart_layout).performClick();
        swipeAway(order, "Mohinga");
        main.findViewById(R.id.back_layout).performClick();
        AppFlow.tapItem(order, "Water");
        main.findViewById(R.id.cart_layout).performClick();
        ((EditText) order.getView().findViewById(R.id.consumer_no)).setText("");
        order.getView().findViewById(R.id.hold_btn).performClick();
        // Reopening a held table and holding again goes through the modify endpoint, not the
        // new-hold one.
        AppFlow.awaitAnswer(server, "/api/salehold/modifysaleholditem", 1);
        hold = server.holds().get(2);
        // Mohinga swiped away and Water added: 1200 + 500 = 1700. An emptied cover field is sent
        // as 0.
        assertEquals(1700, hold.get("total").getAsInt());
        assertEquals(0, hold.get("cover").getAsInt());
        assertEquals(List.of("Milk Tea", "Water"), heldNames(hold));
        // Milk Tea's "0.0%" came back from the server: still no discount (id 0).
        assertEquals(0, hold.getAsJsonArray("lstSaleHoldDetail").get(0).getAsJsonObject().get("discountID").getAsInt());
    }

    @Test
    @Config(qualifiers = StartApp.TABLET)
    public void saleDateGoesWithTheHoldAndTheSale() throws Exception {
        MainActivity main = AppFlow.loginToMain(server, "1234");
        // The tablet layout is used in this test.
        OrderFragment order = AppFlow.openTable(main, server, "T1");
        AppFlow.tapItem(order, "Fried Rice");
        AppFlow.tapItem(order, "Lime Juice");
        // DatePicker months count from 0, so month 2 is March, shown as 2024/03/05.
        pickDate(order, 2024, 2, 5);
        assertEquals("2024/03/05", text(order.getView(), R.id.date_text_view));
        int before = server.answered(AppFlow.TABLES);
        order.getView().findViewById(R.id.hold_btn).performClick();
        AppFlow.awaitAnswer(server, AppFlow.TABLES, before + 1);
        // The hold's saleDate starts with the picked day, followed by a time after the space.
        assertTrue(server.holds().get(2).get("saleDate").getAsString().startsWith("2024/03/05 "));

        order = AppFlow.openTable(main, server, "T1");
        // The held T1 is reopened and paid on a different day, 2024/03/06.
        pickDate(order, 2024, 2, 6);
        order.getView().findViewById(R.id.pay_in_new_sale).performClick();
        order.getView().findViewById(R.id.done_button).performClick();
        // The sale is sent off the UI thread, so the test waits for the server to record it.
        AppFlow.waitUntil(() -> server.sales().size() == 1);
        JsonObject sale = server.sales().get(0);
        assertTrue(sale.get("saleDate").getAsString().startsWith("2024/03/06 "));
        // The sale carries the held total of the two items tapped.
        assertEquals(5000, sale.get("total").getAsInt());
    }

    /** Stores a hold as another device would, before the app starts. */
    private static void holdOnServer(String holdJson) throws Exception {
        // The hold is sent as a JSON string inside the body, not as a nested object.
        JsonObject body = new JsonObject();
        body.addProperty("serialno", "other-device");
        // Gson parses the single-quoted constants leniently, and toString writes them back out as
        // standard double-quoted JSON.
        body.addProperty("salehold", JsonParser.parseString(holdJson).toString());
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + AppFlow.SERVER
                + ":8667/api/salehold/newSaleHoldItem?isPrint=false&printName=").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the app starts.
        assertEquals(200, http.getResponseCode());
    }

    /**
     * EditText is a TextView, so this also reads input fields such as consumer_no.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * This searches the whole window, so it reaches views outside the fragment such as item_count
     * and cart_layout.
     */
    private static String text(MainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /** The order lines as shown: name, quantity and amount. */
    private static List<String> lines(OrderFragment order) {
        // Idling first lets the list rebind after the last change.
        AppFlow.idle(100);
        List<String> shown = new ArrayList<>();
        for (View row : AppFlow.rows(order.getView().findViewById(R.id.item_list_rv))) {
            // Each row becomes "name quantity amount", for example "Water 1 500", the form the
            // assertions compare against.
            shown.add(text(row, R.id.item_name_in_sale_tv) + " " + text(row, R.id.qty_text_view) + " "
                    + text(row, R.id.total_amount_in_sale_tv));
        }
        return shown;
    }

    private static List<String> names(RecyclerView items) {
        AppFlow.idle(100);
        List<String> shown = new ArrayList<>();
        for (View row : AppFlow.rows(items)) shown.add(text(row, R.id.search_item_name));
        return shown;
    }

    /**
     * The names are kept in the hold's line order, which the assertions depend on.
     */
    private static List<String> heldNames(JsonObject hold) {
        List<String> names = new ArrayList<>();
        hold.getAsJsonArray("lstSaleHoldDetail").forEach(d ->
                names.add(d.getAsJsonObject().getAsJsonObject("stock").get("stockName").getAsString()));
        return names;
    }

    /** Taps an order line and returns the item dialog it opens. */
    private static Dialog editLine(MainActivity main, OrderFragment order, String name) {
        View row = AppFlow.row(order.getView().findViewById(R.id.item_list_rv), R.id.item_name_in_sale_tv, name);
        // The click goes to the row's inner layout, which opens the dialog.
        row.findViewById(R.id.order_itemview_layout).performClick();
        AppFlow.idle(100);
        // Both the item dialog and the pre-bill are shown under the tag "dialog".
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    /** Swipes an order line open and taps its delete button. */
    private static void swipeAway(OrderFragment order, String name) {
        View row = AppFlow.row(order.getView().findViewById(R.id.item_list_rv), R.id.item_name_in_sale_tv, name);
        ((SwipeLayout) row.findViewById(R.id.swipe)).open();
        AppFlow.idle(100);
        row.findViewById(R.id.delete_sale_item).performClick();
        // Idling lets the list, count and totals update before the caller asserts on them.
        AppFlow.idle(100);
    }

    private static void pickDate(OrderFragment order, int year, int month, int day) {
        order.getView().findViewById(R.id.date_layout).performClick();
        AppFlow.idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, as DatePicker expects.
        picker.updateDate(year, month, day);
        // Only the positive button applies the date, and the shown date is read after the final
        // idle.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle(100);
    }
}
