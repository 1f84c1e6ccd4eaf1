/*
 * Drives an external POS payment app from JavaScript by launching its activities with explicit
 * components and extras. requestPay, queryPay and confimPay each store the call's promise and
 * launch with their own request code. resultListener then maps RESULT_OK or RESULT_CANCELED for
 * that code to a resolve or a reject. hasTradeRecInfo instead queries the payment app's content
 * provider and settles its promise at once. Launch and query failures show a toast and reject with
 * code 100.
 */
package com.jd.clp.jtms.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.List;
import java.util.Objects;

public class PosModule extends ReactContextBaseJavaModule {


    /**
     * Request codes that tie each launch to its branch in resultListener, so the three values must
     * stay distinct.
     */
    private final int REQUEST_PAY_CODE = 1000;
    private final int QUERY_PAY_CODE = 1001;
    private final int CONFIN_PAY_CODE = 1002;

    /**
     * Promise of the latest payment call. Each launching method overwrites it before starting an
     * activity.
     */
    private Promise mPromise;

    public PosModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // resultListener is set by its field initializer before this constructor body runs, so it
        // is non-null here.
        reactContext.addActivityEventListener(resultListener);

    }

    @Override
    public String getName() {
        return "PosModule";
    }

    /**
     * Launches any activity class in the payment package with a caller-chosen request code and no
     * promise. Failures, including the NullPointerException from requireNonNull when no activity
     * is attached, only show a toast.
     */
    @ReactMethod
    public void openLib(int requestCode, String className, String title) {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.urovo.poscup", className);
            intent.setComponent(componentName);
            intent.putExtra("business_name", title);
            Objects.requireNonNull(getCurrentActivity()).startActivityForResult(intent, requestCode);

        } catch (Exception e) {
            Toast.makeText(getReactApplicationContext(), "请检查设备是否支持POS支付", Toast.LENGTH_LONG).show();
        }
    }

    @ReactMethod
    public void queryPay(String codeNo, Promise promise) {
        try {
            mPromise = promise;
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.urovo.poscup", "com.urovo.view.activity.BussinessActivity");
            intent.setComponent(componentName);
            intent.putExtra("business_name", "支付查询");
            intent.putExtra("PAY_APP_NOS", codeNo);

            // Checks first whether the component resolves; an empty list rejects without
            // launching.
            List<ResolveInfo> list = Objects.requireNonNull(getCurrentActivity()).getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                Objects.requireNonNull(getCurrentActivity()).startActivityForResult(intent, QUERY_PAY_CODE);
            } else {
                showToast(promise);
            }
        } catch (Exception e) {
            showToast(promise);
        }
    }


    /**
     * The amount travels as the string extra AMOUNT exactly as JavaScript passed it, and the
     * operator id is fixed.
     */
    @ReactMethod
    public void requestPay(String codeNo, String money, Promise promise) {
        try {
            mPromise = promise;
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.urovo.poscup", "com.urovo.view.activity.SaleActivity");
            intent.setComponent(componentName);
            intent.putExtra("business_name", "消费");
            intent.putExtra("PAY_APP_NOS", codeNo);
            intent.putExtra("AMOUNT", money);
            intent.putExtra("OPERATOR_ID", "JTMS");
            // A missing component or a null activity throws here, and the catch rejects the
            // promise.
            Objects.requireNonNull(getCurrentActivity()).startActivityForResult(intent, REQUEST_PAY_CODE);
        } catch (Exception e) {
            showToast(promise);
        }
    }

    @ReactMethod
    public void confimPay(String codeNo, Promise promise) {
        try {
            mPromise = promise;
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.urovo.poscup", "com.urovo.view.activity.BussinessActivity");
            intent.setComponent(componentName);
            intent.putExtra("business_name", "支付确认");
            intent.putExtra("PAY_APP_NOS", codeNo);
            Objects.requireNonNull(getCurrentActivity()).startActivityForResult(intent, CONFIN_PAY_CODE);
        } catch (Exception e) {
            showToast(promise);
        }
    }

    /**
     * Settles immediately from a content-provider query, with no activity launch and no use of
     * mPromise.
     */
    @ReactMethod
    public void hasTradeRecInfo(String codeNo, Promise promise) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = Objects.requireNonNull(getCurrentActivity()).getContentResolver();
            Uri uri = Uri.parse("content://com.urovo.jdcontentprovide/order_");
            // Matches rows whose order_id equals codeNo and whose Reserve1 differs from "000000".
            // For example, two such rows give a count of 2 and resolve true, and zero rows resolve
            // false.
            cursor = contentResolver.query(uri, null, "order_id=? and Reserve1!=?", new String[]{codeNo, "000000"}, null);
            if (cursor != null) {
                int totalCount = cursor.getCount();
                if (totalCount > 0) {
                    promise.resolve(true);
                } else {
                    promise.resolve(false);
                }
            } else {
                // A null cursor is treated the same as zero rows.
                promise.resolve(false);
            }

        } catch (Exception e) {
            showToast(promise);
        } finally {
            // Closing in finally releases the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Shows the same message as a long toast, then rejects with code 100 when a promise is given.
     */
    private void showToast(Promise promise) {
        Toast.makeText(getReactApplicationContext(), "请检查设备是否支持POS支付", Toast.LENGTH_LONG).show();
        if (promise != null) {
            promise.reject("100", "请检查设备是否支持POS支付");
        }
    }

    /**
     * Registered on the React context, so it sees results from any activity. Request codes other
     * than 1000 to 1002 fall through to default, and result codes other than RESULT_OK and
     * RESULT_CANCELED leave mPromise unsettled.
     */
    private final ActivityEventListener resultListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_PAY_CODE:
                        mPromise.resolve("支付成功");
                        break;
                    case QUERY_PAY_CODE:
                        // Empty extras are left out of the map. For example, AMOUNT "12.00" and
                        // PAY_APP_NO " 88 " resolve to {money:"12.00", payNo:"88"}.
                        String amout = data.getStringExtra("AMOUNT");
                        String payNo = data.getStringExtra("PAY_APP_NO");
                        WritableMap paramMap = Arguments.createMap();
                        if (!TextUtils.isEmpty(amout)) {
                            paramMap.putString("money", amout);
                        }
                        if (!TextUtils.isEmpty(payNo)) {
                            paramMap.putString("payNo", payNo.trim());
                        }
                        mPromise.resolve(paramMap);
                        break;
                    case CONFIN_PAY_CODE:
                        mPromise.resolve("支付确认成功");
                        break;
                    default:
                        break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                switch (requestCode) {
                    case REQUEST_PAY_CODE:
                        mPromise.reject("100", "支付失败");
                        break;
                    case QUERY_PAY_CODE:
                        // a cancelled activity may return no result intent
                        String errorCode = data != null ? data.getStringExtra("ERROR_CODE") : null;
                        // TextUtils.isEmpty is true for both null and "", so either case falls
                        // back to code 100; otherwise the app's own error code becomes the reject
                        // code.
                        if (TextUtils.isEmpty(errorCode)) {
                            mPromise.reject("100", "查询支付错误");
                        } else {
                            mPromise.reject(errorCode, "查询支付错误");
                        }
                        break;
                    case CONFIN_PAY_CODE:
                        mPromise.reject("100", "支付确认失败");
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
