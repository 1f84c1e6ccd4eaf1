/*
 * Exposes Bluetooth waybill printing to JavaScript. onBluetoothPrint parses a JSON waybill into a
 * one-item list of print data and hands it to BluetoothPrintManager on the current activity,
 * jumpSetting opens the Bluetooth settings screen, and sendJSPrintResult reports a numeric code
 * back to JS as a bluetoothPrintResult event. The context and latest instance live in static
 * fields so native code outside the bridge can reach the module through getInstance().
 */
package com.jd.clp.jtms.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.clp.jtms.activity.BluetoothSettingActivity;
import com.jd.clp.jtms.bean.WaybillPrintBean;
import com.jd.clp.jtms.util.print.BluetoothPrintManager;
import com.jd.clp.utils.print.printtemplate.TakeExpressPrintData;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  @ Description : 蓝牙
 * </pre>
 */
public class BlueToothModule extends ReactContextBaseJavaModule {

    /**
     * The module the bridge built last; getInstance() builds one on the static context only when
     * the bridge has built none.
     */
    private static BlueToothModule INSTANCE = null;
    /**
     * Static so getInstance() and the toast in onBluetoothPrint use the context of the most recent
     * constructor; null until one has run.
     */
    private static ReactApplicationContext reactApplicationContext;

    public BlueToothModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
        INSTANCE = this;
    }

    /**
     * Before the bridge has built a module, reactApplicationContext is still null, so the module
     * built here gets a null context.
     */
    public static BlueToothModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BlueToothModule(reactApplicationContext);
        }
        return INSTANCE;
    }

    @Override
    public String getName() {
        return "BlueToothModule";
    }

    @ReactMethod
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBluetoothPrint(String msg) {
        // A null or empty message shows a toast and prints nothing.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(reactApplicationContext.getBaseContext(), "订单信息为空无法打印", Toast.LENGTH_LONG).show();
            return;
        }
        // With no foreground activity the call does nothing and tells JS nothing.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // The second argument is an empty string, and the list from convert always holds
            // exactly one label.
            BluetoothPrintManager bluetoothPrintManager = new BluetoothPrintManager(activity, "", convert(msg));
            bluetoothPrintManager.print();
        }
    }

    @ReactMethod
    public void jumpSetting() {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, BluetoothSettingActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while starting the settings activity is rethrown to the bridge with the
            // original message.
            throw new JSApplicationIllegalArgumentException("Could not open the activity : " + e.getMessage());
        }
    }

    /**
     * Parses msg with fastjson and copies the waybill fields one by one into a single
     * TakeExpressPrintData; a parse failure propagates to the caller.
     */
    public List<TakeExpressPrintData> convert(String msg) {
        WaybillPrintBean waybillInfoBean = JSON.parseObject(msg, WaybillPrintBean.class);
        TakeExpressPrintData data = new TakeExpressPrintData();
        data.setAgingType(waybillInfoBean.getAgingName());
        data.setPackageCode(waybillInfoBean.getDeliveryId());
        // The weight is turned into text with String.valueOf, so the label shows its default
        // string form.
        data.setWeight(String.valueOf(waybillInfoBean.getWeight()));
        data.setStartSortingCenterName(waybillInfoBean.getOrigSortCenter());
        data.setStartSlideRailNumber(waybillInfoBean.getOrigCrossCode());
        data.setDestSortingCenterName(waybillInfoBean.getDestSortCenter());
        data.setDestSlideRailNumber(waybillInfoBean.getDestCrossCode());
        data.setPreTakeSiteName(waybillInfoBean.getSiteName());
        data.setReceiverName(waybillInfoBean.getReceiveName());
        data.setReceiverTelephone(waybillInfoBean.getReceiveMobile());
        data.setReceiverAddress(waybillInfoBean.getReceiveAddress());
        data.setSenderName(waybillInfoBean.getSenderName());
        data.setSenderTelephone(waybillInfoBean.getSenderMobile());
        data.setSenderAddress(waybillInfoBean.getSenderAddress());
        data.setRemark(waybillInfoBean.getRemark());
        data.setCommodity(waybillInfoBean.getReceiveName());

        List<TakeExpressPrintData> list = new ArrayList<>();
        list.add(data);
        return list;
    }


    /**
     * Not a ReactMethod, so JS cannot call it; the code it is given reaches JS listeners as a
     * bluetoothPrintResult event.
     */
    public void sendJSPrintResult(int code) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bluetoothPrintResult", code);
        }
    }

}
