/*
 * Tests PosModule, which hands pay, query and confirm calls to a separate POS app by starting its
 * activities for a result, then settles each promise from that result. Robolectric is told to
 * check activities, so a call only gets through once installPosApp has registered them. finish
 * then feeds the POS app's answer back through the context, as the host would. OrderProvider
 * serves a small order table so that hasTradeRecInfo can be checked against known rows.
 */
package com.jd.clp.jtms.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PosModuleTest {

    private static final String POS = "com.urovo.poscup";
    private static final String SALE = "com.urovo.view.activity.SaleActivity";
    private static final String BUSINESS = "com.urovo.view.activity.BussinessActivity";

    private Activity activity;
    private ReactApplicationContext context;
    private PosModule module;

    /** The POS app's order table, as its provider serves it. */
    public static class OrderProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, built anew for each provider instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE order_ (order_id TEXT, Reserve1 TEXT)");
            // W1 and W2 both exist, with different Reserve1 values, yet the test expects true only
            // for W1.
            db.execSQL("INSERT INTO order_ VALUES ('W1', '123456'), ('W2', '000000')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI's last path segment names the table, here order_; grouping and having are
            // left null.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sortOrder);
        }

        /**
         * Only query is reached by these tests; the other operations return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checks on, starting an intent that no registered activity resolves fails,
        // and the module answers that with reject 100.
        shadowOf(app).checkActivities(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(app);
        context.setCurrentActivity(activity);
        module = new PosModule(context);
    }

    /**
     * Registers the POS app's sale, business and sign activities so that their intents resolve.
     */
    private void installPosApp() {
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(POS, SALE));
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(POS, BUSINESS));
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(POS, "com.urovo.view.activity.SignActivity"));
    }

    /** The POS app finishes with this result: the host hands it to the modules. */
    private void finish(int resultCode, Intent data) {
        // Reuses the request code the module started with, so the result reaches the matching
        // pending call.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        context.onActivityResult(activity, started.requestCode, resultCode, data);
    }

    /** The activity last started for a result: request code, component and extras. */
    private String started() {
        // Each call takes one entry from the started-for-result queue, so started() must follow
        // each call exactly once.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        StringBuilder line = new StringBuilder().append(next.requestCode).append(' ')
                .append(next.intent.getComponent().flattenToString());
        // Missing extras print as null, which shows the calls that omit the amount and the
        // operator.
        for (String key : new String[]{"business_name", "PAY_APP_NOS", "AMOUNT", "OPERATOR_ID"}) {
            line.append(' ').append(next.intent.getStringExtra(key));
        }
        return line.toString();
    }

    @Test
    public void callsStartThePosActivitiesWithTheirExtras() {
        installPosApp();
        module.requestPay("W1", "12.50", new PromiseImpl(context));
        // requestPay uses request code 1000 and sends the order as PAY_APP_NOS, along with the
        // amount and the operator id JTMS.
        assertEquals("1000 com.urovo.poscup/com.urovo.view.activity.SaleActivity 消费 W1 12.50 JTMS", started());
        module.queryPay("W1", new PromiseImpl(context));
        assertEquals("1001 com.urovo.poscup/com.urovo.view.activity.BussinessActivity 支付查询 W1 null null", started());
        module.confimPay("W1", new PromiseImpl(context));
        assertEquals("1002 com.urovo.poscup/com.urovo.view.activity.BussinessActivity 支付确认 W1 null null", started());
        // openLib takes its request code, activity class and business name from the caller instead
        // of fixed values.
        module.openLib(7, "com.urovo.view.activity.SignActivity", "签到");
        assertEquals("7 com.urovo.poscup/com.urovo.view.activity.SignActivity 签到 null null null", started());
    }

    @Test
    public void resultsSettleThePromise() {
        installPosApp();
        module.requestPay("W1", "12.50", new PromiseImpl(context));
        // RESULT_OK with no data is enough for a pay call to resolve.
        finish(Activity.RESULT_OK, null);
        module.queryPay("W1", new PromiseImpl(context));
        // The payment number comes back trimmed, so " 88 " resolves as "88" beside the unchanged
        // amount.
        finish(Activity.RESULT_OK, new Intent().putExtra("AMOUNT", "12.50").putExtra("PAY_APP_NO", " 88 "));
        module.queryPay("W1", new PromiseImpl(context));
        // A cancelled query rejects with the POS app's ERROR_CODE when one is present, and
        // otherwise with code 100, as the next call shows.
        finish(Activity.RESULT_CANCELED, new Intent().putExtra("ERROR_CODE", "E05"));
        module.queryPay("W1", new PromiseImpl(context));
        finish(Activity.RESULT_CANCELED, null);
        module.confimPay("W1", new PromiseImpl(context));
        finish(Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList(
                "resolve \"支付成功\"",
                "resolve {\"money\":\"12.50\",\"payNo\":\"88\"}",
                "reject E05 查询支付错误",
                "reject 100 查询支付错误",
                "reject 100 支付确认失败"), context.getJsReceived());
    }

    @Test
    public void withoutThePosAppOrAnActivityTheCallsReject100() {
        module.requestPay("W1", "12.50", new PromiseImpl(context));
        module.queryPay("W1", new PromiseImpl(context));
        module.confimPay("W1", new PromiseImpl(context));
        // Without a current activity, openLib adds no line at all while requestPay still rejects
        // with 100, giving four lines from five calls.
        context.setCurrentActivity(null);
        module.openLib(7, "com.urovo.view.activity.SignActivity", "签到");
        module.requestPay("W1", "12.50", new PromiseImpl(context));

        assertEquals(Arrays.asList(
                "reject 100 请检查设备是否支持POS支付",
                "reject 100 请检查设备是否支持POS支付",
                "reject 100 请检查设备是否支持POS支付",
                "reject 100 请检查设备是否支持POS支付"), context.getJsReceived());
    }

    @Test
    public void hasTradeRecInfoAnswersFromThePosProvider() {
        // Registers the provider under the authority that the module queries.
        Robolectric.buildContentProvider(OrderProvider.class).create("com.urovo.jdcontentprovide");
        module.hasTradeRecInfo("W1", new PromiseImpl(context));
        module.hasTradeRecInfo("W2", new PromiseImpl(context));
        // W3 has no row, and like W2 it answers false.
        module.hasTradeRecInfo("W3", new PromiseImpl(context));

        assertEquals(Arrays.asList("resolve true", "resolve false", "resolve false"), context.getJsReceived());
    }
}
