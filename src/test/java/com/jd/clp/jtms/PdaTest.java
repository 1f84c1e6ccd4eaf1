/*
 * Runs the app's PDA print and scan paths against the shadowed PosApi board, with the app started
 * as a 5501 model by Pda5501Application. Each test plays waybill print calls through
 * AppStart.play, then inspects the board's print jobs or feeds it scan codes and reads back what
 * JS received.
 */
package com.jd.clp.jtms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.posapi.PosApi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The POS board jobs on a "5501" model, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PdaTest.Pda5501Application.class)
public class PdaTest {

    /** The app on a "5501" model: the board set-up in onCreate sees the model and the beep. */
    public static class Pda5501Application extends MainApplication {
        @Override
        public void onCreate() {
            // The model and the beep's media info must be in place before super.onCreate, where
            // the board is set up. ShadowMediaPlayer prepares only a data source it has media info
            // for, here 200 ms long with no preparation delay.
            ShadowBuild.setModel("X5501");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.jd.clp.jtms/" + R.raw.beep),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
            // Statics can outlive a test within the same sandbox, so the SDK handle, the board
            // singleton and the scan flag are cleared and onCreate builds them afresh.
            ReflectionHelpers.setStaticField(MainApplication.class, "mPosSDK", null);
            ReflectionHelpers.setStaticField(PosApi.class, "sInstance", null);
            MainApplication.isScan = false;
            super.onCreate();
        }
    }

    /**
     * A JS call line for AppStart.play; %s takes the order number, and the JSON argument's quotes
     * are escaped twice, once for Java and once for JS.
     */
    private static final String WAYBILL = "PrintModule.printWaybillByPda(\"{\\\"orderNo\\\":\\\"%s\\\",\\\"name\\\":\\\"Li\\\","
            + "\\\"phone\\\":\\\"13800000000\\\",\\\"address\\\":\\\"北京\\\"}\")";

    @Test
    public void scanKeyGivesTheBoardsCodeToJsOncePerScanAlsoAfterAPrint() throws Exception {
        List<String> received = AppStart.play(String.format(WAYBILL, "JD0001"));

        PosApi board = PosApi.getInstance(RuntimeEnvironment.getApplication());
        // The first code is queued as GBK bytes and the second as UTF-8, and both must reach JS as
        // the same text.
        board.queueScanCode("JD扫码01".getBytes(Charset.forName("GBK")));
        scan();
        board.queueScanCode("JD中".getBytes("UTF-8"));
        scan();
        // each scan reaches JS once, also after the print made the board's queue report to PrintModule
        assertEquals(Arrays.asList("event printListener \"打印完成了~\"", "event pdaScanCodeListener \"JD扫码01\"",
                "event pdaScanCodeListener \"JD中\""), received);
    }

    @Test
    public void printsTheOrderBarcodeTextsAndQrImageOnTheBoardAndRefusesAnOrderNoA1dCodeCannotHold() throws Exception {
        // The second order number holds a Chinese character, which Code 128 cannot encode, so it
        // ends in a toast and only one print event is expected.
        List<String> received = AppStart.play(String.format(WAYBILL, "JD0001") + "\n" + String.format(WAYBILL, "单1"));

        assertEquals(Collections.singletonList("event printListener \"打印完成了~\""), received);
        assertEquals("当前数据不能生成一维码", ShadowToast.getTextOfLatestToast());
        List<String> printed = new ArrayList<>();
        for (PosApi.PrintJob job : PosApi.getInstance(RuntimeEnvironment.getApplication()).getPrinted()) {
            // Text jobs carry two leading bytes before their GBK text, which are skipped here;
            // other jobs are named by kind and size, e.g. the barcode image "image 350x80".
            printed.add(job.kind.equals("text") ? new String(job.data, 2, job.data.length - 2, "GBK")
                    : job.kind + " " + job.width + "x" + job.height);
        }
        assertEquals(Arrays.asList("image 350x80", "订单号：JD0001", "Li | 13800000000", "北京", "image 330x157",
                "微信扫一扫，使用小程序", "setting 0x0", "\n"), printed);
        // Decoding the first job, the barcode image, proves it encodes the order number, not
        // merely that an image of the right size was sent.
        assertEquals("JD0001", decode(PosApi.getInstance(RuntimeEnvironment.getApplication()).getPrinted().get(0)));
    }

    private static String decode(PosApi.PrintJob job) throws Exception {
        int[] pixels = new int[job.width * job.height];
        // Rows are packed one bit per pixel, high bit first, and padded to whole bytes. Width 350
        // gives (350+7)/8 = 44 bytes per row, and pixel x=9 sits in byte 1 under mask 0x80>>1 =
        // 0x40.
        int row = (job.width + 7) / 8;
        for (int y = 0; y < job.height; y++) {
            for (int x = 0; x < job.width; x++) {
                boolean black = (job.data[y * row + x / 8] & (0x80 >> (x % 8))) != 0;
                pixels[y * job.width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(job.width, job.height, pixels)))).getText();
    }

    private static void scan() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ismart.intent.scandown"));
        // Idling runs the receivers now, so each scan's event is delivered before the next code is
        // queued.
        shadowOf(getMainLooper()).idle();
    }
}
