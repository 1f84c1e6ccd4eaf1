/*
 * Bridges React Native to a handheld's printer and scanner. printWaybillByPda parses a waybill
 * JSON and sends a fixed layout to static print helpers on MainApplication. A broadcast receiver
 * registered in the constructor forwards each scan result to JavaScript. Results reach JavaScript
 * only as device events: "printListener" for the unsupported-device case and "pdaScanCodeListener"
 * for scans. The static fields keep the most recent context and instance so native code can reach
 * the module through getInstance.
 */
package com.jd.clp.jtms.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.clp.jtms.MainApplication;
import com.jd.clp.jtms.R;
import com.jd.clp.jtms.bean.WaybillBean;

public class PrintModule extends ReactContextBaseJavaModule {

  /**
   * Overwritten by every constructor call; getInstance builds from it when no instance exists yet.
   */
  private static ReactApplicationContext reactApplicationContext = null;
  private static PrintModule INSTANCE = null;


  public PrintModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactApplicationContext = reactContext;
    INSTANCE = this;

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.qs.scancode");

    ScanBroadcastReceiver broadcastReceiver = new ScanBroadcastReceiver();
    reactContext.registerReceiver(broadcastReceiver, intentFilter);
  }

  /**
   * Returns the instance stored by the last constructor. Building one here also registers another
   * scan receiver, as the constructor always does.
   */
  public static PrintModule getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PrintModule(reactApplicationContext);
    }
    return INSTANCE;
  }

  @Override
  public String getName() {
    return "PrintModule";
  }

  @ReactMethod
  public void printWaybillByPda(String json) {
    String model = android.os.Build.MODEL;
    Log.v("model", model);

    // Checks the device model for a fixed substring. On any other model the user sees a toast,
    // JavaScript gets a printListener event, and nothing is printed.
    if (!Build.MODEL.contains("5501") ) {
      Toast.makeText(getCurrentActivity(), "该设备不支持打印", Toast.LENGTH_SHORT).show();
      sendPrint("该设备不支持打印");
      return;
    }

    Toast.makeText(getCurrentActivity(), "准备打印中，请稍后...", Toast.LENGTH_SHORT).show();

    Log.d("printWaybillByPda:", "[通过PDA打印运单]" + json);

    // A null parse result, or an empty phone, address, name or order number, skips printing
    // without any toast or event.
    WaybillBean waybillBean = JSON.parseObject(json, WaybillBean.class);


    if (waybillBean != null && !TextUtils.isEmpty(waybillBean.getPhone()) && !TextUtils.isEmpty(waybillBean.getAddress()) && !TextUtils.isEmpty(waybillBean.getName()) && !TextUtils.isEmpty(waybillBean.getOrderNo())) {
      String orderNo = waybillBean.getOrderNo();
      // Multi-byte characters cannot be encoded in a 1D barcode
      if (orderNo.getBytes().length > orderNo.length()) {
        // getBytes uses UTF-8, Android's default charset. An order number of 8 ASCII characters
        // gives 8 bytes and passes, while one character that encodes to 3 bytes makes 10 bytes for
        // 8 characters and aborts here.
        Toast.makeText(getCurrentActivity(), "当前数据不能生成一维码", Toast.LENGTH_SHORT).show();
        return;
      }

      // The call order sets the slip layout: barcode, order number, name and phone, address, a
      // blank line, the scaled QR bitmap, its caption and a trailing newline.
      MainApplication.printBarCode(50, 0, 350, 80, false, waybillBean.getOrderNo());
      MainApplication.printText(1, 50, 1, false, "订单号：" + waybillBean.getOrderNo());
      MainApplication.printText(1, 50, 1, false, waybillBean.getName() + " | " + waybillBean.getPhone());
      MainApplication.printText(1, 50, 0, false, waybillBean.getAddress());
      // Decoded from the app's drawable resource and scaled to 330 by 157 before printing.
      Bitmap mBitmap = MainApplication.zoomImg(BitmapFactory.decodeResource(getCurrentActivity().getResources(), R.drawable.wxqrcode), 330, 157);
      MainApplication.printText(1, 50, 0, false, "");

      MainApplication.printBitmap(50, 0, false, mBitmap);
      MainApplication.printText(1, 50, 1, true, "微信扫一扫，使用小程序");
      MainApplication.printText(1, 50, 0, false, "\n");
    }
  }

  private class ScanBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts without extras are dropped. A missing "code" extra still emits an event, with a
      // null value.
      Bundle bundle = intent.getExtras();
      if (bundle == null) {
        return;
      }
      String scanResult = bundle.getString("code");
      sendScanCode(scanResult);
    }
  }

  /**
   * Emits only while the bridge context exists. The scan receiver calls this, so scans use the
   * same emitter as print notices.
   */
  public void sendScanCode(String scanResult) {
    if (getReactApplicationContext() != null) {
      getReactApplicationContext()
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("pdaScanCodeListener", scanResult);
    }
  }
  public void sendPrint(String data) {
    if (getReactApplicationContext() != null) {
      getReactApplicationContext()
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit("printListener", data);
    }
  }

}
