/*
 * Each test drives the app on a tablet layout (one test switches to phone) from first start,
 * through PosServer's activation, sync and login, to the table screen. It then works the order
 * screen's bill, pay, merge and transfer controls and checks three things: what the dialogs show,
 * the JSON bodies PosServer received through holds(), sales() and printed(), and the toasts. The
 * main field is filled by loginToMain at the start of every test, and the private helpers read it,
 * so they only work after login. Most waits count PosServer's answers to one path before a click
 * and wait for one more. This works because the app's calls run on other threads.
 */
package com.welmevia.waiterrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmevia.waiterrs.Fragment.OrderFragment;
import com.welmevia.waiterrs.Fragment.TableFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import posserver.PosServer;

/** Jobs 15-20: pre-bill, kitchen bill, payment, server-printed voucher, merge and transfer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class BillJobsTest {
    /**
     * Paths whose answer counts the tests wait on; NEW_HOLD is answered when a table without a
     * hold gets one, MODIFY_HOLD when a table that already has one is saved again.
     */
    private static final String NEW_HOLD = "/api/salehold/newsaleholditem";
    private static final String MODIFY_HOLD = "/api/salehold/modifysaleholditem";
    private static final String SALE = "/api/sale/newsaleitem";
    private static final String HOLD_INFO = "/api/salehold/getbysaleholdinfo";
    /**
     * Indexed by digit value, so type() maps the character '7' to KEYS[7]; any non-digit character
     * would fall outside the array.
     */
    private static final int[] KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private PosServer server;
    /**
     * Set by each test's loginToMain; hold, dialog, clickAndAwaitTables and tableAmount all read
     * it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A fresh PosServer per test, so holds(), sales(), printed() and answer counts start
        // empty; tearDown stops it, and the error cases stop it early as well.
        server = PosServer.start(8667);
        AppFlow.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void preBillShowsTheOrderAndPrintsItWithTheHold() throws Exception {
        main = AppFlow.loginToMain(server, "1234");
        // An empty order: Print holds nothing and says so.
        OrderFragment order = AppFlow.openTable(main, server, "T2");
        order.getView().findViewById(R.id.prebill_btn).performClick();
        AppFlow.settle();
        // T2 has no lines, so Print sends no hold (the map stays empty) yet still returns to the
        // table screen.
        clickAndAwaitTables(dialog("dialog").findViewById(R.id.print_voucher_button2));
        assertEquals("Please insert item", toast());
        assertTrue(server.holds().isEmpty());

        // Two lines, 200 off the second: subtotal 3700 - 200, tax 5 %, total 3500 + 175.
        order = AppFlow.openTable(main, server, "T1");
        AppFlow.tapItem(order, "Mohinga");
        AppFlow.tapItem(order, "Milk Tea");
        // A 200 discount on the Milk Tea line; the bill below shows subtotal 3500, i.e. the 3700
        // of both lines minus 200, and total 3500 + 5 % (175) = 3,675.
        editLine(order, "Milk Tea", "200", null);
        order.getView().findViewById(R.id.prebill_btn).performClick();
        AppFlow.settle();
        View bill = dialog("dialog");
        assertEquals(2, AppFlow.rows(bill.findViewById(R.id.voucher_sale_item_list_rv)).size());
        assertEquals("1x1,200", text(AppFlow.row(bill.findViewById(R.id.voucher_sale_item_list_rv),
                R.id.voucher_item_name_in_sale_tv_order, "Milk Tea"), R.id.voucher_qty_per_price_order));
        assertEquals("3500", text(bill, R.id.voucher_subtotal_tv));
        assertEquals("175", text(bill, R.id.voucher_tax_amt_tv));
        assertEquals("200", text(bill, R.id.voucher_discount_tv));
        assertEquals("3,675", text(bill, R.id.voucher_total_tv));
        assertEquals("Aung Aung", text(bill, R.id.voucher_cashier_name_tv));

        clickAndAwaitTables(bill.findViewById(R.id.print_voucher_button2));
        AppFlow.awaitAnswer(server, NEW_HOLD, 1);
        // The holds map is read by key 2 for T1, 3 for T2 and 6 for T5, the same numbering as the
        // sale's tableID 4 for T3 below.
        JsonObject hold = server.holds().get(2);
        assertEquals(2, hold.getAsJsonArray("lstSaleHoldDetail").size());
        assertEquals(3500, hold.get("total").getAsInt());
        assertEquals(3675, hold.get("netAmount").getAsInt());
        // printed() renders saleID with JsonElement.toString, as does the right side here, so the
        // comparison holds whether the id is a number or a string.
        assertEquals(List.of("prebill " + hold.get("saleID")), printed());
    }

    @Test
    public void kitchenBillShowsTheLinesWithRemarksAndPrintsWithTheHold() throws Exception {
        main = AppFlow.loginToMain(server, "1234");
        // T2 already has a hold before the order opens, so Print below is answered on MODIFY_HOLD
        // rather than NEW_HOLD.
        hold("T2", "Fried Rice");
        OrderFragment order = AppFlow.openTable(main, server, "T2");
        AppFlow.tapItem(order, "Lime Juice");
        // An empty discount with a remark; on the kitchen bill the qty/price view carries the
        // remark or description text, not quantity times price.
        editLine(order, "Lime Juice", "", "No ice");
        String date = text(order.getView(), R.id.date_text_view);
        order.getView().findViewById(R.id.kitchenprint_btn).performClick();
        AppFlow.settle();
        View bill = dialog("dialog");
        assertEquals("T2", text(bill, R.id.tableno));
        assertEquals("Aung Aung", text(bill, R.id.voucher_cashier_name_tv));
        assertEquals(date, text(bill, R.id.date_text_view));
        RecyclerView lines = bill.findViewById(R.id.voucher_sale_item_list_rv);
        assertEquals(2, AppFlow.rows(lines).size());
        assertEquals("Fried rice with egg", text(AppFlow.row(lines, R.id.voucher_item_name_in_sale_tv_order,
                "Fried Rice"), R.id.voucher_qty_per_price_order));
        assertEquals("No ice", text(AppFlow.row(lines, R.id.voucher_item_name_in_sale_tv_order,
                "Lime Juice"), R.id.voucher_qty_per_price_order));
        // No printer connected: the Bluetooth row says so.
        bill.findViewById(R.id.blue_toothLL).performClick();
        assertEquals("Not Connected", text(bill, R.id.bt_status));

        clickAndAwaitTables(bill.findViewById(R.id.print_voucher_button2));
        AppFlow.awaitAnswer(server, MODIFY_HOLD, 1);
        JsonArray details = server.holds().get(3).getAsJsonArray("lstSaleHoldDetail");
        assertEquals(2, details.size());
        // The added Lime Juice is the second detail, after the held Fried Rice.
        assertEquals("No ice", details.get(1).getAsJsonObject().get("remark").getAsString());
        assertEquals(List.of("kitchenbill " + server.holds().get(3).get("saleID")), printed());
        // The printed text puts two spaces before the parenthesised remark.
        assertTrue(server.printed().get(0).get("text").getAsString().contains("Lime Juice  (No ice)"));
    }

    @Test
    public void payWithCoverAndPercentDiscountFinishesTheSale() throws Exception {
        main = AppFlow.loginToMain(server, "1234");
        hold("T3", "Fried Rice", "Lime Juice");
        OrderFragment order = AppFlow.openTable(main, server, "T3");
        View v = order.getView();
        ((TextView) v.findViewById(R.id.consumer_no)).setText("3");
        // Pay, back to the order, and Pay again.
        v.findViewById(R.id.pay_in_new_sale).performClick();
        v.findViewById(R.id.back_button).performClick();
        v.findViewById(R.id.pay_in_new_sale).performClick();
        // Pay, back, Pay again must still show 5000 + 5 % tax (250) = 5250, so leaving the pay
        // screen keeps the totals.
        assertEquals("5250", text(v, R.id.total_amt_textview));
        assertEquals("250", text(v, R.id.tax_amt_editText));
        ((CompoundButton) v.findViewById(R.id.toggle_btn)).setChecked(true);
        ((TextView) v.findViewById(R.id.discount_amt_editText)).setText("10");
        // With the toggle checked, "10" is read as a percent: 10 % of 5000 is 500, so 5250 - 500 =
        // 4750, sent later as discountPercent "10.0%".
        assertEquals("4750", text(v, R.id.total_amt_textview));
        // Too little paid: no change; the waiter deletes it and types the right amount.
        type(v, "3000");
        // 3000 is below the 4750 due, so change shows 0 rather than a negative amount.
        assertEquals("0", text(v, R.id.change_amount_editText));
        v.findViewById(R.id.key_delete).performClick();
        type(v, "10000");
        // A single delete press cleared all four digits of 3000, or the field would not read
        // exactly 10000; change is 10000 - 4750 = 5250.
        assertEquals("10000", text(v, R.id.paid_amt_editText_second));
        assertEquals("5250", text(v, R.id.change_amount_editText));

        clickAndAwaitTables(v.findViewById(R.id.done_button));
        AppFlow.awaitAnswer(server, "/api/salehold/removesaleholdbytableid", 1);
        assertTrue(server.holds().isEmpty());
        JsonObject sale = server.sales().get(0);
        assertEquals(4, sale.getAsJsonObject("table").get("tableID").getAsInt());
        assertEquals(2, sale.getAsJsonArray("lstSaleDetail").size());
        assertEquals(3, sale.get("cover").getAsInt());
        assertEquals("10.0%", sale.get("discountPercent").getAsString());
        assertEquals(5000, sale.get("total").getAsInt());
        assertEquals(250, sale.get("totalTaxAmount").getAsInt());
        assertEquals(4750, sale.get("netAmount").getAsInt());
        assertEquals(10000, sale.get("paidAmount").getAsInt());
        assertEquals(5250, sale.get("changeAmount").getAsInt());
        // Done sends the sale and clears the hold but asks the server to print nothing.
        assertTrue(server.printed().isEmpty());
        // An empty amount on the table screen marks T3 as free again.
        assertEquals("", tableAmount("T3"));

        // The server out of reach at Done: told, besides the tables' own error.
        order = AppFlow.openTable(main, server, "T2");
        AppFlow.tapItem(order, "Water");
        order.getView().findViewById(R.id.pay_in_new_sale).performClick();
        server.stop();
        order.getView().findViewById(R.id.done_button).performClick();
        // Toasts from earlier in the test are also counted, so the count of 2 relies on none
        // having failed before the server stopped.
        AppFlow.waitUntil(() -> errors() == 2);
    }

    @Test
    @Config(qualifiers = StartApp.PHONE)
    public void printPostsTheSaleWithServerPrinting() throws Exception {
        main = AppFlow.loginToMain(server, "1234");
        OrderFragment order = AppFlow.openTable(main, server, "T4");
        AppFlow.tapItem(order, "Mohinga");
        AppFlow.tapItem(order, "Water");
        main.findViewById(R.id.cart_layout).performClick();
        View v = order.getView();
        v.findViewById(R.id.pay_in_new_sale).performClick();
        ((TextView) v.findViewById(R.id.discount_amt_editText)).setText("300");
        // 2850 after the 300 fixed discount means the total before it was 3150.
        assertEquals("2850", text(v, R.id.total_amt_textview));
        // The paid amount and the guest count deleted and none typed: the sale takes them as 0.
        v.findViewById(R.id.key_delete).performClick();
        ((TextView) v.findViewById(R.id.consumer_no)).setText("");

        // Print, unlike Done, leads to a "voucher" document whose text PosServer renders and
        // returns through printed().
        clickAndAwaitTables(v.findViewById(R.id.print_button));
        JsonObject sale = server.sales().get(0);
        assertEquals(2, sale.getAsJsonArray("lstSaleDetail").size());
        assertEquals(300, sale.get("discountAmount").getAsInt());
        assertEquals(0, sale.get("paidAmount").getAsInt());
        assertEquals(0, sale.get("cover").getAsInt());
        assertEquals(List.of("voucher " + sale.get("saleID")), printed());
        String voucher = server.printed().get(0).get("text").getAsString();
        assertTrue(voucher, voucher.contains("Table: T4") && voucher.contains("Water")
                && voucher.contains("Total 2850") && voucher.contains("Paid 0"));
    }

    @Test
    public void mergeMovesTheChosenHeldTablesIntoThisOne() throws Exception {
        main = AppFlow.loginToMain(server, "1234");
        hold("T1", "Mohinga", "Milk Tea");
        // Save with no other held table, then with nothing ticked, merges nothing.
        openMergeTab(AppFlow.openTable(main, server, "T1"));
        // With no other held table the list is empty; Save leaves the dialog and the takeaway
        // control returns to the tables.
        dialog("tab_dialog").findViewById(R.id.save_merge).performClick();
        clickAndAwaitTables(main.findViewById(R.id.takeaway_layout));
        hold("T2", "Fried Rice");
        hold("T3", "Water", "Falooda");
        OrderFragment order = AppFlow.openTable(main, server, "T1");
        RecyclerView tables = openMergeTab(order).findViewById(R.id.merge_table_rv);
        // Only the other held tables are offered: T1 itself and the free tables are absent.
        assertEquals(List.of("T2", "T3"), labels(tables, R.id.checkbox));
        dialog("tab_dialog").findViewById(R.id.save_merge).performClick();
        AppFlow.settle();
        // Saving with nothing ticked sends no merge call at all.
        assertEquals(0, server.answered("/api/salehold/mergetable"));

        tables = openMergeTab(order).findViewById(R.id.merge_table_rv);
        AppFlow.row(tables, R.id.checkbox, "T2").performClick();
        AppFlow.row(tables, R.id.checkbox, "T3").performClick();
        int reloads = server.answered("/api/salehold/getbysaleholdid");
        dialog("tab_dialog").findViewById(R.id.save_merge).performClick();
        // The merge ends with the order screen reloading T1's hold, so that reload is what is
        // awaited.
        AppFlow.awaitAnswer(server, "/api/salehold/getbysaleholdid", reloads + 1);
        // Only T1's hold (key 2) is left: the T2 and T3 holds were folded into it, giving 2 + 1 +
        // 2 = 5 lines in their original order.
        assertEquals(List.of(2), new ArrayList<>(server.holds().keySet()));
        assertEquals(5, server.holds().get(2).getAsJsonArray("lstSaleHoldDetail").size());
        RecyclerView lines = order.getView().findViewById(R.id.item_list_rv);
        assertEquals(List.of("Mohinga", "Milk Tea", "Fried Rice", "Water", "Falooda"),
                labels(lines, R.id.item_name_in_sale_tv));
        assertEquals("10,200", text(order.getView(), R.id.subtotal_value_textview));

        // The server out of reach at Save: told, besides the reload's own error.
        clickAndAwaitTables(main.findViewById(R.id.takeaway_layout));
        hold("T4", "Water");
        order = AppFlow.openTable(main, server, "T1");
        tables = openMergeTab(order).findViewById(R.id.merge_table_rv);
        AppFlow.row(tables, R.id.checkbox, "T4").performClick();
        server.stop();
        dialog("tab_dialog").findViewById(R.id.save_merge).performClick();
        AppFlow.waitUntil(() -> errors() == 2);
    }

    @Test
    public void transferMovesTheHoldToTheChosenFreeTable() throws Exception {
        main = AppFlow.loginToMain(server, "1234");
        hold("T1", "Mohinga", "Milk Tea");
        hold("T2", "Fried Rice");
        OrderFragment order = AppFlow.openTable(main, server, "T1");
        View tab = openMergeTab(order);
        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppFlow.settle();
        RecyclerView tables = tab.findViewById(R.id.transfer_table_rv);
        // Transfer offers only tables without a hold: T1 and T2 are held, leaving T3 to T6.
        assertEquals(List.of("T3", "T4", "T5", "T6"), labels(tables, R.id.transfer_radioBtn));
        // The waiter picks T4, then changes to T5.
        AppFlow.row(tables, R.id.transfer_radioBtn, "T4").performClick();
        AppFlow.row(tables, R.id.transfer_radioBtn, "T5").performClick();
        // The radio buttons act as one group: picking T5 unchecks T4.
        assertEquals(List.of(false, true), List.of(checked(tables, "T4"), checked(tables, "T5")));

        clickAndAwaitTables(tab.findViewById(R.id.save_transfer));
        AppFlow.awaitAnswer(server, "/api/salehold/transfertable", 1);
        // T2's hold stays under 3 and T1's moved to 6 (T5), with its two lines.
        assertEquals(List.of(3, 6), new ArrayList<>(server.holds().keySet()));
        assertEquals(2, server.holds().get(6).getAsJsonArray("lstSaleHoldDetail").size());
        // The app shows the tables without waiting for the transfer: show them again.
        clickAndAwaitTables(main.findViewById(R.id.takeaway_layout));
        assertEquals("", tableAmount("T1"));
        // T5 now shows T1's former 3700 (Mohinga and Milk Tea), and T1 is free.
        assertEquals("3700", tableAmount("T5"));

        // The server out of reach at Save: told, besides the tables' own error.
        tab = openMergeTab(AppFlow.openTable(main, server, "T5"));
        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppFlow.settle();
        // T1 is free after the first transfer, so it can be the target going back.
        AppFlow.row(tab.findViewById(R.id.transfer_table_rv), R.id.transfer_radioBtn, "T1").performClick();
        server.stop();
        tab.findViewById(R.id.save_transfer).performClick();
        AppFlow.waitUntil(() -> errors() == 2);
    }

    /** Opens a table, taps the items and holds the order, as the app's hold button does. */
    private void hold(String table, String... items) throws Exception {
        OrderFragment order = AppFlow.openTable(main, server, table);
        for (String item : items) AppFlow.tapItem(order, item);
        // Hold returns to the table screen, so this waits for the tables reload, not for a hold
        // answer.
        clickAndAwaitTables(order.getView().findViewById(R.id.hold_btn));
    }

    /** Clicks a control that ends on the table screen and waits for the tables to come. */
    private void clickAndAwaitTables(View control) throws Exception {
        // Counting before the click makes the wait need a reload after it; an earlier answer
        // cannot satisfy it.
        int before = server.answered(AppFlow.TABLES);
        control.performClick();
        AppFlow.awaitAnswer(server, AppFlow.TABLES, before + 1);
        // Fails if the control did not end on the table screen.
        assertTrue(AppFlow.shown(main) instanceof TableFragment);
    }

    /** Taps an order line and saves the item dialog with a discount amount and, if given, a remark. */
    private void editLine(OrderFragment order, String item, String discount, String remark) throws Exception {
        AppFlow.row(order.getView().findViewById(R.id.item_list_rv), R.id.item_name_in_sale_tv, item)
                .findViewById(R.id.order_itemview_layout).performClick();
        // Lets the item dialog open before it is looked up by the "dialog" tag.
        AppFlow.settle();
        View line = dialog("dialog");
        ((TextView) line.findViewById(R.id.value_text_view)).setText(discount);
        // A null remark leaves the remark field as the dialog filled it; an empty discount clears
        // the value field.
        if (remark != null) ((TextView) line.findViewById(R.id.item_remark_edt)).setText(remark);
        line.findViewById(R.id.save_btn).performClick();
        AppFlow.settle();
    }

    /** Opens the merge/transfer dialog; its tabs load the current holds. */
    private View openMergeTab(OrderFragment order) throws Exception {
        int before = server.answered(HOLD_INFO);
        order.getView().findViewById(R.id.merge_btn).performClick();
        // Both tabs fetch the holds on opening, so two answers are awaited before either list is
        // read.
        AppFlow.awaitAnswer(server, HOLD_INFO, before + 2);
        return dialog("tab_dialog");
    }

    private View dialog(String tag) {
        // Throws a NullPointerException if no fragment carries the tag yet.
        DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return shown.getDialog().getWindow().getDecorView();
    }

    private static void type(View order, String digits) {
        for (char digit : digits.toCharArray()) order.findViewById(KEYS[digit - '0']).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> labels(RecyclerView list, int id) {
        List<String> labels = new ArrayList<>();
        for (View row : AppFlow.rows(list)) labels.add(text(row, id));
        return labels;
    }

    private static boolean checked(RecyclerView list, String table) {
        View row = AppFlow.row(list, R.id.transfer_radioBtn, table);
        return ((CompoundButton) row.findViewById(R.id.transfer_radioBtn)).isChecked();
    }

    private String tableAmount(String table) {
        RecyclerView tables = AppFlow.shown(main).getView().findViewById(R.id.table_list_recyclerview);
        // Reads the table screen, so it is only valid while TableFragment is shown.
        return text(AppFlow.row(tables, R.id.item_name_textview, table), R.id.amount_textview);
    }

    private static String toast() {
        // Reads the newest toast's own view by R.id.message, so it only works for toasts built
        // with such a view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** How many "Error Connecting Server!" toasts have been shown. */
    private static int errors() {
        int count = 0;
        for (Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts built without a custom view are skipped instead of failing the count.
            TextView message = shown.getView() == null ? null : shown.getView().findViewById(R.id.message);
            if (message != null && "Error Connecting Server!".contentEquals(message.getText())) count++;
        }
        return count;
    }

    /** The server's printed documents as "document saleID". */
    private List<String> printed() {
        List<String> docs = new ArrayList<>();
        for (JsonObject doc : server.printed()) docs.add(doc.get("document").getAsString() + " " + doc.get("saleID"));
        return docs;
    }
}
