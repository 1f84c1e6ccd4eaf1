/*
 * Tests BlueToothModule's printing to a paired printer whose MAC setUp saves as the print address.
 * The success test routes the printer socket's output into a pipe and checks the label commands
 * the module wrote. The failure test walks empty input, a closed socket and a missing print
 * address, in turn, on the same module.
 */
package com.jd.clp.jtms.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.clp.jtms.activity.BluetoothSettingActivity;
import com.jd.clp.jtms.util.print.BlueToothSetting;
import com.jd.clp.jtms.util.print.BluetoothConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlueToothModuleTest {
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * One waybill's fields; remark is long enough to wrap onto two TEXT lines of the label.
     */
    private static final String JSON = "{\"agingName\":\"特快\",\"deliveryId\":\"JD0012345678\",\"weight\":1.5,"
            + "\"origSortCenter\":\"北京分拣中心\",\"origCrossCode\":\"12\",\"destSortCenter\":\"上海分拣中心\","
            + "\"destCrossCode\":\"34\",\"siteName\":\"亦庄站\",\"receiveName\":\"张三\",\"receiveMobile\":\"13800138000\","
            + "\"receiveAddress\":\"上海市浦东新区\",\"senderName\":\"李四\",\"senderMobile\":\"13900139000\","
            + "\"senderAddress\":\"北京市大兴区\",\"remark\":\"到付12元，请提前电话联系收件人并核对地址\"}";

    private ReactApplicationContext context;
    private Activity activity;
    private BlueToothModule module;
    private BluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(BlueToothSetting.class, "mInstance", null);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.setCurrentActivity(activity);
        module = new BlueToothModule(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(MAC);
        shadowOf(printer).setName("SNBC BTP-P32");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // Saving the MAC as the print address makes onBluetoothPrint use this device instead of
        // opening the settings screen, as the last failure step shows.
        BlueToothSetting.getInstance(activity).set(BluetoothConstants.BLUETOOTH_ADDR_PRINT, MAC);
        // The tests reach the printer connection through this socket: one replaces its output
        // stream, the other closes it.
        socket = printer.createRfcommSocketToServiceRecord(BluetoothConstants.uuid);
    }

    /** Idles the main looper until JS has received an event (the connect runs on its own thread). */
    private void awaitJs() throws InterruptedException {
        // Waits up to 60 s of real time and returns without failing; an event that never arrives
        // shows up as a failed assert afterwards.
        long end = System.currentTimeMillis() + 60000;
        while (context.getJsReceived().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void printsTheWaybillAsOneBplcLabel() throws Exception {
        // The 1 MiB pipe buffer, far above the default 1024 bytes, holds the whole label, so the
        // module's writer never blocks on a reader that reads only after awaitJs.
        PipedInputStream printerEnd = new PipedInputStream(1 << 20);
        shadowOf(socket).setOutputStream(new PipedOutputStream(printerEnd));

        module.onBluetoothPrint(JSON);
        awaitJs();

        assertEquals(Arrays.asList("event bluetoothPrintResult 5"), context.getJsReceived());
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads only bytes already buffered; available() reaching 0 ends the loop instead of
        // blocking in read.
        for (int n; printerEnd.available() > 0 && (n = printerEnd.read(buf)) > 0; ) {
            received.write(buf, 0, n);
        }
        // The commands are GB18030 text separated by CRLF.
        List<String> lines = Arrays.asList(received.toString("GB18030").split("\r\n"));
        // The header lines are checked in order and the rest only for presence, so the body
        // commands may be reordered.
        assertEquals(Arrays.asList("! 0 200 200 840 1", "IN-DOTS", "PW 608", "PH 840", "BOX 8 48 568 128 1"),
                lines.subList(0, 5));
        assertTrue(lines.containsAll(Arrays.asList("LINE 0 152 576 152 1", "TEXT 55 3 448 8 特快",
                "BARCODE 128 1 1 64 157 56 JD0012345678",
                "TEXT 8 0 8 128 JD0012345678", "TEXT 8 0 400 128 1.5，", "TEXT 55 3 8 160 北京分拣中心",
                "TEXT 55 6 8 208 12", "TEXT 55 3 296 160 上海分拣中心", "TEXT 55 6 296 208 34", "TEXT 55 3 8 280 亦庄站",
                "TEXT 8 6 8 376 收", "TEXT 8 0 88 360 张三 13800138000", "TEXT 55 3 88 392 上海市浦东新区",
                "TEXT 55 0 48 576 李四 13900139000", "TEXT 55 0 48 600 北京市大兴区", "SETBOLD  1",
                "TEXT 8 0 8 640 到付12元，请提前电话联系收件人并", "TEXT 8 0 8 664 核对地址")));
        // Exactly one PRINT means the whole waybill goes out as a single label.
        assertEquals(1, lines.stream().filter("PRINT"::equals).count());
    }

    @Test
    public void failuresReachTheUserAndJs() throws Exception {
        // Empty input only shows a toast and sends nothing to JS, which is why the list below
        // holds a single event.
        module.onBluetoothPrint("");
        assertEquals("订单信息为空无法打印", ShadowToast.getTextOfLatestToast());

        // With the socket closed the connection fails on the module's own thread; awaitJs waits
        // for the resulting 102 event, and a retry dialog is left showing.
        socket.close();
        module.onBluetoothPrint(JSON);
        awaitJs();
        assertEquals(Arrays.asList("event bluetoothPrintResult 102"), context.getJsReceived());
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertEquals("打印机未准备好", shadowOf(retry).getMessage().toString());

        // An empty print address makes the module open BluetoothSettingActivity from the current
        // activity instead of printing.
        BlueToothSetting.getInstance(activity).set(BluetoothConstants.BLUETOOTH_ADDR_PRINT, "");
        module.onBluetoothPrint(JSON);
        assertEquals(BluetoothSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
