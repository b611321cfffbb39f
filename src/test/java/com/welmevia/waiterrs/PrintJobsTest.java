/*
 * Robolectric tests drive the waiter app against a local PosServer through the voucher print
 * settings, Bluetooth printer selection and voucher printing, and check what reaches the paper.
 * Each print test logs in with AppFlow helpers, changes settings in PrintVoucherSettingFragment,
 * orders items at a table and presses print. Output for the built-in printer is read back as an
 * image file from AidlUtil's output directory. Output for a Bluetooth printer is read from the
 * shadow socket's sink as a GS v 0 raster command. The layout helper turns either output into one
 * letter per printed line, so assertions can check the order of logo, rules and centred text.
 */
package com.welmevia.waiterrs;

import static com.welmevia.waiterrs.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welmevia.printapi.PrintCanvas;
import com.welmevia.waiterrs.Fragment.OrderFragment;
import com.welmevia.waiterrs.Fragment.PrintVoucherSettingFragment;
import com.welmevia.waiterrs.Fragment.SettingListFragment;
import com.welmevia.waiterrs.Views.BluetoothDeviceNearByListDialog;
import com.welmevia.waiterrs.utils.AidlUtil;
import com.welmevia.waiterrs.utils.BluetoothUtil;
import com.welmevia.waiterrs.utils.POSUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;

import posserver.PosServer;

/** Jobs 22 (print settings), 23 (Bluetooth printer) and the local branch of 18 (voucher printing). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintJobsTest {
    /**
     * A fresh server is started for every test and stopped in tearDown, so port 8667 is free again
     * for the next test.
     */
    private PosServer server;
    /**
     * Kept as a field because printer() needs it to create devices, and the Bluetooth test
     * switches it off and on again.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // The port must match the one the app's saved server address is used with, because
        // AppFlow.loginToMain talks to this instance.
        server = PosServer.start(8667);
        grantPermissions();
        // Two printers paired with the device, as the system's Bluetooth settings leave them.
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled here so that the print tests find Bluetooth already on;
        // phoneConnectsBluetoothPrinter disables it again itself.
        adapter.enable();
        // These two bonded devices are what the device list shows as paired, which is why that
        // test expects a count of 2.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                printer("00:11:22:33:44:01", "Counter Printer"), printer("00:11:22:33:44:02", "Kitchen Printer"))));
    }

    @After
    public void tearDown() {
        // Stopping the server releases the port; without this, the next test's PosServer.start on
        // the same port would have nothing to bind.
        server.stop();
    }

    /** Job 22 from the phone's drawer, and job 18 on the built-in printer with the saved settings. */
    @Test
    public void phoneSettingsPrintVoucherOnBuiltInPrinter() throws Exception {
        MainActivity main = loginToMain(server, "1234");
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The settings page is opened from the drawer menu item and not from the tablet's
        // print-setting text, so the phone's route is what gets covered.
        openSettings(main, () -> drawer.getMenu().performIdentifierAction(R.id.settings_page, 0));
        main.findViewById(R.id.internal).performClick();
        main.findViewById(R.id.local_print).performClick();
        // Switched on here and checked again after the second settings visit, which shows the
        // saved value is reloaded rather than reset.
        main.findViewById(R.id.use_paid_watermark).performClick();
        ((EditText) main.findViewById(R.id.header_txt_voucher)).setText("Shwe Taung\nWelcome");
        ((EditText) main.findViewById(R.id.footer_txt_voucher)).setText("Thank you\nCome again");
        // A cancelled gallery pick leaves no logo; a picked picture becomes the logo.
        File logo = new File(Environment.getExternalStorageDirectory(), "folder/subfolder/printimage.jpg");
        // The cancelled pick still carries a picture Uri, so only the RESULT_CANCELED code can be
        // what keeps the logo file from being written.
        pickLogo(main, Activity.RESULT_CANCELED);
        assertFalse(logo.exists());
        pickLogo(main, Activity.RESULT_OK);
        assertTrue(logo.exists());

        main.findViewById(R.id.preview).performClick();
        idle(100);
        // The preview is the most recent dialog, and it is only there after idle lets the click's
        // work run.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Shwe Taung\nWelcome", text(preview.findViewById(R.id.header_text)));
        assertEquals("Thank you\nCome again", text(preview.findViewById(R.id.footer_text)));
        // Saving is expected to close the preview; the settings used by the later print come from
        // this save.
        preview.findViewById(R.id.save).performClick();
        idle(100);
        assertFalse(preview.isShowing());

        OrderFragment order = orderOf(main, "T1", "Mohinga", "Milk Tea");
        main.findViewById(R.id.cart_layout).performClick();
        order.getView().findViewById(R.id.pay_in_new_sale).performClick();
        // Deleting the paid amount leaves 0 paid, so the voucher is printed with a zero payment
        // rather than the full total.
        order.getView().findViewById(R.id.key_delete).performClick(); // paid deleted: printed as 0
        order.getView().findViewById(R.id.print_button).performClick();
        // Exactly one file is expected; a second would mean the click printed twice or an earlier
        // file was left in the directory.
        File[] printed = AidlUtil.getOutputDir().listFiles();
        assertEquals(1, printed.length);
        Bitmap voucher = BitmapFactory.decodeFile(printed[0].getPath());
        // 400 dots is the width the built-in printer's voucher is drawn at here, while the 80 mm
        // Bluetooth voucher later is 600 dots.
        assertEquals(400, voucher.getWidth());
        // The logo on top (the header is written over it), the footer's two lines at the end.
        int logoDot = voucher.getPixel(200, 100);
        // The logo is the test's solid red picture, so a dot well inside it has a high red and a
        // low green channel; the header text drawn over it does not cover this point.
        assertTrue(Color.red(logoDot) > 200 && Color.green(logoDot) < 50);
        // Dark pixels count as ink, so the logo (wider than a third of the paper) becomes a
        // leading dash and the footer's two centred lines become the closing CC.
        String paper = layout(400, voucher.getHeight(), (x, y) -> Color.luminance(voucher.getPixel(x, y)) < 0.5f);
        assertTrue(paper, paper.startsWith("-") && paper.endsWith("-CC"));

        // The logo is removed again from the settings.
        openSettings(main, () -> drawer.getMenu().performIdentifierAction(R.id.settings_page, 0));
        // Removing the logo deletes the same file that picking created, which is checked right
        // after.
        main.findViewById(R.id.removeimg).performClick();
        assertFalse(logo.exists());
        assertTrue(((CheckBox) main.findViewById(R.id.use_paid_watermark)).isChecked());
    }

    /**
     * Job 22 from the tablet's print-setting control, and job 18 on a Bluetooth printer: with no
     * printer yet, printing opens the device list; once one is chosen the voucher reaches it.
     */
    @Test
    @Config(qualifiers = StartApp.TABLET)
    public void tabletSettingsPrintVoucherOnBluetoothPrinter() throws Exception {
        MainActivity main = loginToMain(server, "1234");
        // The tablet reaches the voucher settings through its print-setting control instead of a
        // drawer.
        openSettings(main, () -> main.findViewById(R.id.print_setting_text).performClick());
        // The 80 mm paper size is what makes the raster 600 dots wide, checked as 75 bytes per row
        // below.
        main.findViewById(R.id.mm_80).performClick();
        main.findViewById(R.id.single_line).performClick();
        main.findViewById(R.id.local_print).performClick();
        ((EditText) main.findViewById(R.id.header_txt_voucher)).setText("Shwe Taung\nWelcome");
        ((EditText) main.findViewById(R.id.footer_txt_voucher)).setText("Thank you\nCome again");
        main.findViewById(R.id.preview).performClick();
        main.findViewById(R.id.save).performClick();
        // The saved single-line choice is read back through POSUtil, which shows the save reached
        // stored settings.
        assertTrue(POSUtil.isSingleLineDisplay(main));

        OrderFragment order = orderOf(main, "T3", "Shan Noodles", "Lime Juice");
        order.getView().findViewById(R.id.pay_in_new_sale).performClick();
        View print = order.getView().findViewById(R.id.print_button);
        print.performClick();
        idle(100);
        // With no printer connected yet, the print click opens the device list instead of creating
        // a socket.
        assertNull(socket());
        BluetoothDeviceNearByListDialog list = deviceList(order);
        shadowOf((ListView) list.getView().findViewById(R.id.paired_devices)).clickFirstItemContainingText("Counter Printer");
        // The connection happens off the test thread, so the test polls until the app's static
        // socket exists and reports connected.
        waitUntil(() -> socket() != null && socket().isConnected());

        byte[] bytes = printedBytes(print);
        // Width and height are little-endian 16-bit values, low byte first; for example bytes
        // 0x4B, 0x00 give a width of 75 bytes, which is 600 dots.
        int widthBytes = (bytes[4] & 0xFF) | (bytes[5] & 0xFF) << 8;
        int height = (bytes[6] & 0xFF) | (bytes[7] & 0xFF) << 8;
        assertEquals(600 / 8, widthBytes);
        // The header's and the footer's two lines are centred at the top and below the last rule.
        String paper = layout(widthBytes * 8, height, (x, y) -> (bytes[8 + y * widthBytes + x / 8] & (0x80 >> (x % 8))) != 0);
        // CCT means the two centred header lines come first, followed by a line that is not
        // centred; -CC means the footer's two centred lines follow the last rule.
        assertTrue(paper, paper.startsWith("CCT") && paper.endsWith("-CC"));
    }

    /** Job 23 on a phone whose Bluetooth is off: the order screen's Bluetooth row. */
    @Test
    public void phoneConnectsBluetoothPrinter() throws Exception {
        // Bluetooth is switched off before login, so the row click has to ask the system to enable
        // it.
        adapter.disable();
        MainActivity main = loginToMain(server, "1234");
        OrderFragment order = openTable(main, server, "T2");
        View row = order.getView().findViewById(R.id.blue_toothLL);
        // Declining to switch Bluetooth on opens no list.
        row.performClick();
        IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // Answering the enable request with a cancel stands for the user declining, and no device
        // list may appear after that.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        idle(100);
        assertNull(deviceList(order));

        row.performClick();
        ask = shadowOf(main).getNextStartedActivityForResult();
        // The adapter is switched on before the OK answer, as the system would have done by the
        // time it reports success.
        adapter.enable();
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        idle(100);
        View list = deviceList(order).getView();
        ListView paired = list.findViewById(R.id.paired_devices);
        // The two paired entries are the bonded printers from setUp.
        assertEquals(2, paired.getAdapter().getCount());
        list.findViewById(R.id.button_scan).performClick();
        // Scanning starts discovery on the adapter; a found device only reaches the list through
        // the ACTION_FOUND broadcast sent next.
        assertTrue(adapter.isDiscovering());
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, printer("00:11:22:33:44:03", "Bar Printer")));
        idle(100);
        // Only the broadcast's Bar Printer is listed as new; the paired printers are not repeated
        // there.
        assertEquals(1, ((ListView) list.findViewById(R.id.new_devices)).getAdapter().getCount());

        shadowOf(paired).clickFirstItemContainingText("Kitchen Printer");
        waitUntil(() -> socket() != null && socket().isConnected());
        // The closed list has given up its receiver.
        assertTrue(shadowOf(main.getApplication()).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).isEmpty());
        // Clicking the row again once connected shows the chosen printer's name and a connected
        // status rather than reopening the list.
        row.performClick();
        assertEquals("Kitchen Printer", text(order.getView().findViewById(R.id.device_name)));
        assertEquals("ချိတ်ဆက်ပြီး" /* connected */, text(order.getView().findViewById(R.id.bt_status)));
    }

    /**
     * The voucher's drawing: columns too narrow for a character still end, a rule after the
     * watermark lies level, and a text size set later is the size drawn.
     */
    @Test
    public void voucherCanvasNarrowColumnsWatermarkAndTextSize() {
        // Each part of this test uses its own canvas, so the layout of one drawing cannot leak
        // into the next check.
        PrintCanvas narrow = new PrintCanvas(PrintCanvas.PAPERSIZE._80MM);
        PrintCanvas.Row row = narrow.new Row();
        // A column of width 3 holding two characters is the narrow case; the doc comment above
        // says this must still end.
        row.addColumn(narrow.new Column(3, "No", PrintCanvas.ALIGN.LEFT));
        narrow.writeRow(row);
        narrow.writeText(PrintCanvas.ALIGN.LEFT, "No", PrintCanvas.ALIGN.LEFT, 2);
        // Four non-centred text lines are expected from the row and the text call together.
        assertEquals("TTTT", layout(narrow.getBitmap()));

        PrintCanvas marked = new PrintCanvas(PrintCanvas.PAPERSIZE._80MM);
        marked.drawWaterMarkDiagonal();
        marked.writeLine();
        // A level rule puts ink on more than a third of one row and reads as a dash; a slanted
        // rule would spread a few dots over many rows and read as text.
        assertTrue(layout(marked.getBitmap()).startsWith("-"));

        PrintCanvas big = new PrintCanvas(PrintCanvas.PAPERSIZE._80MM);
        // The size is set before writing, and the text drawn afterwards must use it.
        big.setTextSize(40);
        big.writeText(PrintCanvas.ALIGN.CENTER, "WWW", PrintCanvas.ALIGN.CENTER, 90);
        Bitmap drawn = big.getBitmap();
        int inkRows = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            // Each row is counted at most once: the inner loop stops at its first dark pixel, and
            // 600 is the 80 mm canvas width.
            for (int x = 0; x < 600; x++) if (Color.luminance(drawn.getPixel(x, y)) < 0.5f) { inkRows++; break; }
        }
        // More than 20 rows with ink means the glyphs are drawn much taller than a small default
        // size would make them.
        assertTrue("ink rows " + inkRows, inkRows > 20);
    }

    private BluetoothDevice printer(String address, String name) {
        // getRemoteDevice returns a device for any well-formed address, and the shadow lets the
        // test give it the name the lists show.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** Opens SettingListFragment the given way and taps its first tile. */
    private static void openSettings(MainActivity main, Runnable open) {
        open.run();
        idle(100);
        // The message argument names which screen was missing when the assertion fails.
        assertTrue("settings list shown", shown(main) instanceof SettingListFragment);
        // The first tile of the settings list is assumed to be the voucher settings, which the
        // next assertion confirms.
        rows((RecyclerView) main.findViewById(R.id.titlelistRV)).get(0).performClick();
        idle(100);
        assertTrue("voucher settings shown", shown(main) instanceof PrintVoucherSettingFragment);
    }

    /** Taps the add-logo button and answers the gallery with a red picture or a cancel. */
    private static void pickLogo(MainActivity main, int result) throws Exception {
        File picture = new File(main.getCacheDir(), "logo.png");
        // A solid red 120×60 picture is easy to find again in the printed logo area by its colour.
        Bitmap red = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.addimg).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result is sent with the picture's file Uri whatever the code, so the app's handling
        // of the result code alone decides whether the logo is saved.
        shadowOf(main).receiveResult(pick, result, new Intent().setData(Uri.fromFile(picture)));
        idle(100);
    }

    /** Goes back to the tables, opens one and orders the items. */
    private OrderFragment orderOf(MainActivity main, String table, String... items) throws Exception {
        // The count taken before going back lets the wait below finish only on the tables request
        // this back press causes, not on an earlier one.
        int before = server.answered(TABLES);
        main.onBackPressed();
        awaitAnswer(server, TABLES, before + 1);
        OrderFragment order = openTable(main, server, table);
        for (String item : items) tapItem(order, item);
        return order;
    }

    private static BluetoothDeviceNearByListDialog deviceList(OrderFragment order) {
        // The device list is looked up by its fragment tag "dg", so this returns null when no list
        // has been shown.
        return (BluetoothDeviceNearByListDialog) order.getParentFragmentManager().findFragmentByTag("dg");
    }

    /** The printer socket the app holds. */
    private static BluetoothSocket socket() {
        try {
            // The socket is a private static field, read by reflection, which is why field.get is
            // passed null.
            Field field = BluetoothUtil.class.getDeclaredField("mmSocket");
            field.setAccessible(true);
            return (BluetoothSocket) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test with an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Presses print and reads what the app writes to the printer: one raster image (GS v 0 with its
     * width in bytes and height in dots, then the rows) and the cut.
     */
    private static byte[] printedBytes(View print) throws Exception {
        // The shadow socket's output sink receives every byte the app writes to the printer
        // connection.
        DataInputStream in = new DataInputStream(shadowOf(socket()).getOutputStreamSink());
        // The reader runs on its own thread so that readFully can wait for bytes while the test
        // thread performs the click that writes them.
        FutureTask<byte[]> reader = new FutureTask<>(() -> {
            byte[] head = new byte[8];
            in.readFully(head);
            // The first four bytes must be GS v 0 with mode 0, the plain raster image command.
            assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0}, Arrays.copyOf(head, 4));
            int size = ((head[4] & 0xFF) | (head[5] & 0xFF) << 8) * ((head[6] & 0xFF) | (head[7] & 0xFF) << 8);
            // The buffer holds the 8-byte header, width×height raster bytes and the 3 bytes of the
            // cut; for example 75 bytes × 1000 rows gives 8 + 75000 + 3.
            byte[] all = Arrays.copyOf(head, 8 + size + 3);
            in.readFully(all, 8, size + 3);
            return all;
        });
        new Thread(reader).start();
        print.performClick();
        // The ten-second limit makes a print that never arrives fail the test instead of blocking
        // it forever.
        byte[] bytes = reader.get(10, TimeUnit.SECONDS);
        // The last three bytes must be the GS V 0 cut command.
        assertArrayEquals(new byte[]{0x1D, 'V', 0}, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
        return bytes;
    }

    /**
     * The voucher's print top to bottom: C for a centred line of text, T for another line, - for a
     * dashed rule or a picture (ink across more than a third of the paper).
     */
    private static String layout(int width, int height, BiPredicate<Integer, Integer> ink) {
        // The leading space keeps charAt(length - 1) valid before anything is appended, and trim
        // removes it at the end.
        StringBuilder layout = new StringBuilder(" ");
        int left = width, right = -1;
        // The loop runs one row past the bottom; on that row the inner loop does nothing, dots
        // stays 0, and a text run still open at the bottom edge is flushed.
        for (int y = 0; y <= height; y++) {
            int dots = 0, min = width, max = -1;
            for (int x = 0; y < height && x < width; x++) {
                if (ink.test(x, y)) {
                    dots++;
                    min = Math.min(min, x);
                    max = x;
                }
            }
            // A row inked on at most a third of the width counts as part of a text line;
            // consecutive such rows widen one horizontal extent until a blank or wide row ends the
            // line.
            if (dots > 0 && dots <= width / 3) {
                left = Math.min(left, min);
                right = Math.max(right, max);
                continue;
            }
            // The sum left + right + 1 − width is the left margin minus the right margin. At width
            // 400, ink from 150 to 249 gives 0 and reads as C; ink from 0 to 99 gives −300 and
            // reads as T.
            if (right >= 0) layout.append(Math.abs(left + right + 1 - width) <= 20 ? 'C' : 'T');
            left = width;
            right = -1;
            // Consecutive wide rows, such as a thick rule or the rows of a picture, collapse into
            // a single dash.
            if (dots > 0 && layout.charAt(layout.length() - 1) != '-') layout.append('-');
        }
        return layout.toString().trim();
    }

    private static String layout(Bitmap drawn) {
        // Dark pixels, with luminance under one half, are what count as ink on a drawn canvas.
        return layout(drawn.getWidth(), drawn.getHeight(), (x, y) -> Color.luminance(drawn.getPixel(x, y)) < 0.5f);
    }

    private static String text(View view) {
        // The cast fails if the view is not a TextView; an absent view leads to a
        // NullPointerException at getText.
        return ((TextView) view).getText().toString();
    }
}
