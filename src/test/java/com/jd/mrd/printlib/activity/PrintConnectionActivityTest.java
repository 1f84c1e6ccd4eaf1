/*
 * Drives PrintConnectionActivity through Robolectric's Bluetooth shadows: discovery, the device
 * list, pairing and connecting, cancelling, Bluetooth off and Bluetooth absent. Helpers build
 * shadow devices with a name, class value and bond state, and send the discovery broadcasts. Other
 * helpers wait for toasts and list the printer broadcasts the activity sent. The main looper is
 * idled by hand, so receivers and posted results run only when the test allows.
 */
package com.jd.mrd.printlib.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.clp.jtms.util.print.BluetoothConstants;
import com.jd.mrd.printlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintConnectionActivityTest {

    private static final String PRINTER = "00:11:22:33:44:55";

    private Application app;
    private BluetoothAdapter bluetooth;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Shadow device state is static, so it is reset before each test.
        ShadowBluetoothDevice.reset();
    }

    private BluetoothDevice device(String address, String name, int deviceClass, int bondState) {
        BluetoothDevice device = bluetooth.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        // BluetoothClass has no public constructor, so it is built by reflection from the raw
        // class value.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, from(int.class, deviceClass)));
        return device;
    }

    private void found(BluetoothDevice device) {
        // Does not idle the looper; the queued ACTION_FOUND broadcasts are handled in order when
        // the next send idles it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the printer's connect thread has led to this tip. */
    private void awaitToast(String text) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, because the connect runs off the
        // main thread and its toast is posted back.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private List<String> broadcasts() {
        List<String> lines = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only actions under action.snbcprinter count, and a missing type or address extra
            // prints as null.
            if (intent.getAction().startsWith("action.snbcprinter")) {
                lines.add(intent.getAction() + " " + intent.getStringExtra("type") + " " + intent.getStringExtra("address"));
            }
        }
        return lines;
    }

    @Test
    public void listsFoundPrintersAndConnectsTheTappedOne() throws Exception {
        shadowOf(bluetooth).setEnabled(true);
        ActivityController<PrintConnectionActivity> controller = Robolectric.buildActivity(PrintConnectionActivity.class).setup();
        PrintConnectionActivity activity = controller.get();
        // Creating the activity with Bluetooth on starts discovery at once.
        assertTrue(bluetooth.isDiscovering());
        send(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        assertEquals("正在扫描...", ((TextView) activity.findViewById(R.id.print_scan_status_tip)).getText().toString());

        BluetoothDevice printer = device(PRINTER, "SNBC BTP-P32", 0x680, BluetoothDevice.BOND_BONDED);
        found(printer);
        found(device("00:11:22:33:44:66", "Phone", 0x20c, BluetoothDevice.BOND_NONE));
        found(device("00:11:22:33:44:77", null, 0x680, BluetoothDevice.BOND_NONE));
        BluetoothDevice unbonded = device("00:11:22:33:44:88", "BTP-P33", 0x680, BluetoothDevice.BOND_NONE);
        found(unbonded);
        // The printer is reported a second time so the row count shows whether repeats add rows.
        found(printer);
        send(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        ListView list = activity.findViewById(R.id.blue_list_view);
        // Five reports of four devices leave two rows, the printer and the unbonded BTP-P33; the
        // device with the other class value, the nameless one and the repeat add none.
        assertEquals(2, list.getCount());
        // Row 0 is the first-found printer, showing its name and address.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("SNBC BTP-P32 " + PRINTER, ((TextView) row.findViewById(R.id.bluetooth_device_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_device_address)).getText());
        assertEquals("扫描完毕", ((TextView) activity.findViewById(R.id.print_scan_status_tip)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_discovery).getVisibility());

        // An unbonded printer is paired first and connected once bonded; this one does not answer.
        printer.createRfcommSocketToServiceRecord(BluetoothConstants.uuid).close();
        // Makes createBond succeed, so tapping the unbonded row moves it to BOND_BONDED.
        shadowOf(unbonded).setCreatedBond(true);
        shadowOf(list).performItemClick(1);
        assertEquals(BluetoothDevice.BOND_BONDED, unbonded.getBondState());
        // The bond-state broadcast leads to the connect attempt, which fails here.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, unbonded));
        awaitToast("连接打印设备失败,请检查设备状态");
        // The connecting toast was shown before the failure toast.
        assertTrue(ShadowToast.showedToast("正在连接"));

        // Clears the shadow state before row 0 is tapped; this connect is expected to succeed.
        ShadowBluetoothDevice.reset();
        shadowOf(list).performItemClick(0);
        awaitToast("打印设备连接成功");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.destroy();
        // Exactly one connected broadcast, for the printer, and nothing for the failed attempt or
        // for destroying after success.
        assertEquals(List.of("action.snbcprinter.connected snbc " + PRINTER), broadcasts());
    }

    @Test
    public void leavingWithoutAPrinterCancels() {
        shadowOf(bluetooth).setEnabled(true);
        ActivityController<PrintConnectionActivity> controller = Robolectric.buildActivity(PrintConnectionActivity.class).setup();
        send(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Finishing discovery with nothing found shows the no-printer toast.
        assertEquals("未找到相关打印机", ShadowToast.getTextOfLatestToast());
        controller.get().findViewById(R.id.lv_bar_title_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        controller.destroy();
        // Leaving without a printer sends one cancel broadcast with no type or address.
        assertEquals(List.of("action.snbcprinter.cancel_connect null null"), broadcasts());
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() {
        shadowOf(bluetooth).setEnabled(false);
        PrintConnectionActivity activity = Robolectric.buildActivity(PrintConnectionActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // With Bluetooth off, the activity asks to enable it with request code 1.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE + " 1", asked.intent.getAction() + " " + asked.requestCode);

        shadowOf(bluetooth).setEnabled(true);
        // Once the STATE_ON broadcast is handled, discovery starts.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(getMainLooper()).idle();
        assertTrue(bluetooth.isDiscovering());
    }

    @Test
    public void anOldDeviceWithoutBluetoothShowsTheTip() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static for the whole sandbox, so it is restored in finally even if create
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
        try {
            // Only create runs, and that is enough for the unsupported-Bluetooth tip to be shown.
            Robolectric.buildActivity(PrintConnectionActivity.class).create();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("该设备不支持蓝牙功能", ShadowToast.getTextOfLatestToast());
    }
}
