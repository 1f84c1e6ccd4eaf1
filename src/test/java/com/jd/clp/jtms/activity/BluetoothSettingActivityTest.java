/*
 * Exercises BluetoothSettingActivity as BlueToothModule opens it: choosing bonded devices, pairing
 * a scanned printer, unpairing by long press, leaving, and running without any Bluetooth adapter.
 * setUp gives each test a fresh BlueToothSetting singleton, a React context whose current activity
 * is a plain host activity, and the module on that context. device makes shadowed remote devices
 * with a name and bond state.
 */
package com.jd.clp.jtms.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.clp.jtms.R;
import com.jd.clp.jtms.module.BlueToothModule;
import com.jd.clp.jtms.util.print.BlueToothSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingActivityTest {
    private ReactApplicationContext context;
    private Activity host;
    private BlueToothModule module;
    private BluetoothAdapter adapter;
    private BlueToothSetting setting;

    @Before
    public void setUp() {
        // The singleton is cleared before getInstance, so choices saved by an earlier test don't
        // leak into the settings asserted here.
        ReflectionHelpers.setStaticField(BlueToothSetting.class, "mInstance", null);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpSetting starts the settings screen from the context's current activity, which is why
        // the started intent is read from host's shadow.
        context.setCurrentActivity(host);
        module = new BlueToothModule(context);
        adapter = BluetoothAdapter.getDefaultAdapter();
        setting = BlueToothSetting.getInstance(host);
    }

    private BluetoothDevice device(String mac, String name, int bondState) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    /**
     * Clicks a button of the most recent alert dialog, then idles so whatever the click posted
     * runs before the next assert.
     */
    static void clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void choosesPairsAndUnpairsDevices() {
        shadowOf(adapter).setEnabled(true);
        // LinkedHashSet keeps the devices in this order, which fixes the list positions 0 to 2
        // clicked below.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(
                device("00:11:22:33:44:01", "SNBC BTP-P32", BluetoothDevice.BOND_BONDED),
                device("00:11:22:33:44:02", "1234", BluetoothDevice.BOND_BONDED),
                device("00:11:22:33:44:03", "蓝牙秤", BluetoothDevice.BOND_BONDED))));
        module.jumpSetting();
        Intent started = shadowOf(host).getNextStartedActivity();
        BluetoothSettingActivity activity = Robolectric.buildActivity(BluetoothSettingActivity.class, started).setup().get();
        ListView list = activity.findViewById(R.id.paired_devices);
        TextView desc = activity.findViewById(R.id.txt_desc);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("先配对，再点击列表选择要使用的蓝牙打印机，匹配PIN通常为0000或1234", desc.getText().toString());

        for (int i = 0; i < 3; i++) {
            // firstTime is zeroed before every item click in this test, and again before the
            // pairing wait.
            activity.firstTime = 0;
            shadowOf(list).performItemClick(i);
        }
        // The asserts show each of the three devices landing under its own setting key, chosen by
        // the device and not by click order alone.
        assertEquals("蓝牙匹配成功", ShadowToast.getTextOfLatestToast());
        assertEquals("00:11:22:33:44:01", setting.get("bluetoothmac"));
        assertEquals("00:11:22:33:44:02", setting.get("bluetooth_ring"));
        assertEquals("00:11:22:33:44:03", setting.get("bluetooth_balance"));
        assertEquals("当前使用的设备：蓝牙打印机00:11:22:33:44:01蓝牙指环00:11:22:33:44:02蓝牙秤00:11:22:33:44:03，长按列表可取消",
                desc.getText().toString());

        // a printer found by a scan is paired on confirm, and chosen once the bond is there
        BluetoothDevice found = device("00:11:22:33:44:04", "BTP-R580", BluetoothDevice.BOND_NONE);
        // setCreatedBond(true) makes createBond succeed on the shadow device, so confirming the
        // dialog can lead to a bond.
        shadowOf(found).setCreatedBond(true);
        activity.findViewById(R.id.button_scan).performClick();
        assertTrue(adapter.isDiscovering());
        // The found device reaches the activity's receiver only once the looper idles, and it is
        // appended as list position 3.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        shadowOf(getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());
        activity.firstTime = 0;
        shadowOf(list).performItemClick(3);
        assertEquals("是否开始配对BTP-R580", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("正在配对...", ShadowToast.getTextOfLatestToast());
        activity.firstTime = 0;
        // Three seconds of looper time let the pairing follow-up run; by then the device is bonded
        // and stored as the printer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(BluetoothDevice.BOND_BONDED, found.getBondState());
        assertEquals("00:11:22:33:44:04", setting.get("bluetoothmac"));

        // a long press unpairs the printer and forgets it
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        assertEquals("是否取消配对BTP-R580", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("正在取消配对...", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothDevice.BOND_NONE, found.getBondState());
        // Unpairing clears the printer setting to an empty string rather than removing the key.
        assertEquals("", setting.get("bluetoothmac"));

        activity.findViewById(R.id.btnBlueBack).performClick();
        assertTrue(activity.isFinishing());
        // Only the back button produced a JS event, code 119; choosing, pairing and unpairing sent
        // none.
        assertEquals(Arrays.asList("event bluetoothPrintResult 119"), context.getJsReceived());
    }

    @Test
    public void endsAfterTheToastWithoutBluetooth() {
        // Without an adapter the activity shows its toast and finishes during setup.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BluetoothSettingActivity activity = Robolectric.buildActivity(BluetoothSettingActivity.class).setup().get();
        assertEquals("找不到蓝牙设备", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
