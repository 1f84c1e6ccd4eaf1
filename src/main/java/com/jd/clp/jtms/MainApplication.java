/*
 * Starts the app's SDKs and its React Native host, and on devices whose model contains "5501"
 * drives the built-in printer and barcode scanner through PosApi. Static state (mPosSDK,
 * mPrintQueue, player, the scan flag and handler) is shared by the static print and scan methods,
 * so those can be called only after onCreate has run initPdaPrint on such a device. A scan-key
 * broadcast reaches ScanBroadcastReceiver, which calls ScanDomn to drive the trigger GPIO, and run
 * restores it three seconds later. Barcode bytes come back in a commStatus broadcast, which
 * receiver decodes, beeps for and rebroadcasts as text.
 */
package com.jd.clp.jtms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.posapi.PosApi;
import android.posapi.PrintQueue;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.BV.LinearGradient.LinearGradientPackage;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.huawei.android.hms.agent.HMSAgent;
import com.imagepicker.ImagePickerPackage;
import com.jd.clp.jtms.module.AndroidReactPackage;
import com.jd.clp.jtms.module.PrintModule;
import com.jd.clp.jtms.util.SystemUtils;
import com.jd.clp.jtms.util.pdaprint.BarcodeCreater;
import com.jd.clp.jtms.util.pdaprint.BitmapTools;
import com.jd.loginSdk.webview.BaseApplication;
import com.jd.push.common.util.RomUtil;
import com.jd.wly.android.common.util.AppUtil;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.microsoft.codepush.react.CodePush;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.zmxv.RNSound.RNSoundPackage;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends BaseApplication implements ReactApplication {
    /**
     * Set in onCreate before any SDK setup, because BaseInfoHelper and initPdaPrint read it
     * through getInstance.
     */
    private static MainApplication instance;

    /**
     * 扫码头电源 GPIO
     */
    static byte mGpioPower = 30;

    /**
     * 扫码触发 GPIO
     */
    static byte mGpioTrig = 41;
    /**
     * True from a trigger in ScanDomn until run fires three seconds later; it decides whether
     * ScanDomn must first write 1 to the line before writing 0 again.
     */
    static boolean isScan = false;

    /**
     * Serial port number and baud setting, passed unchanged to extendSerialInit by openDevice.
     */
    static int mCurSerialNo = 3;
    static int mBaudrate = 4;

    private static PosApi mPosSDK = null;       // 主板操作SDK

    private static PrintQueue mPrintQueue = null; // 打印机(队列)

    /**
     * Beep played for every decoded barcode in receiver; it is only created by initPdaPrint, so it
     * stays null on other devices.
     */
    static MediaPlayer player;

    /**
     * 实现 ReactApplication 接口
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * 获取上下文
     */
    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * 提前加载 android.os.Environment 类，再安装 MultiDex 并初始化 BaseInfo
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The class is loaded before the base context is attached; if it is missing the error is
        // only printed and startup continues.
        try {
            Class.forName("android.os.Environment");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes from secondary dex files resolve
        // when the SDKs below load.
        MultiDex.install(this);
        BaseInfo.init(this, true);
    }

    /**
     * 开启一个BroadcastReceiver用以接收扫码广播
     */
    private ScanBroadcastReceiver scanBroadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // BaseInfo is configured before the other SDKs start; its build-config callback reads
        // getInstance, which is why instance is assigned on the line above.
        BaseInfoHelper.initBaseInfoSDK(this);
        BaseInfoHelper.requestOAID();
        SoLoader.init(this, false);
        AppUtil.setApplication(this);
        if (RomUtil.isEMUI()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                HMSAgent.init(this);
            }
        }
        try {
            String model = Build.MODEL;
            String pkgName = getPackageName();
            String currentProcName = SystemUtils.getProcessName();

            // Hardware setup runs only in the process whose name equals the package name, so any
            // other process of this app does not open the printer or register the receivers.
            if (!TextUtils.isEmpty(currentProcName) && currentProcName.equals(pkgName)) {
                //主板类型 5501
                if (model.contains("5501")) {
                    if (mPosSDK == null) {
                        try {
                            // 实例化主板操作 API
                            mPosSDK = PosApi.getInstance(this);
                            // 初始化主板操作 API
                            initPdaPrint();
                            // 注册监听广播
                            IntentFilter mFilter = new IntentFilter();
                            mFilter.addAction("cn.ismart1.pos.commStatus");
                            // receiver gets the board's command results, including barcode data
                            // under cmdFlag 20; scanBroadcastReceiver gets scan-key presses and
                            // starts a scan.
                            registerReceiver(receiver, mFilter);

                            scanBroadcastReceiver = new ScanBroadcastReceiver();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("ismart.intent.scandown");
                            registerReceiver(scanBroadcastReceiver, intentFilter);

                        } catch (Exception e) {
                            Log.e("MainApplication", e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("pos", e.getMessage());
        }
        //初始化百度地图
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        initUpgrade();
    }

    /**
     * 版本检测
     */
    private void initUpgrade() {
        //appkey
        UpgradeConfig.Builder builder = new UpgradeConfig.Builder("YOUR_UPGRADE_APP_KEY"
                //secretKey
                , "YOUR_UPGRADE_SECRET_KEY", R.mipmap.ic_launcher)
                .setLogEnable(BuildConfig.DEBUG)
                .setShowToast(BuildConfig.DEBUG)
                .setAutoInstallAfterDownload(true)
                .setAutoDownloadWithWifi(true)
                .setIgnoreUserRejectInUnlimitedCheck(true);
        // Logging and toasts follow BuildConfig.DEBUG; packages download automatically on Wi-Fi
        // and are installed once downloaded.
        UpgradeConfig config = builder.build();
        //init
        JDUpgrade.init(MainApplication.this, config, null) ;
    }
    /**
     * Starts or restarts a hardware scan by writing the trigger GPIO. When idle it writes 0 and
     * sets isScan; when a scan is already running it writes 1 then 0 to re-trigger. In both cases
     * any pending run is removed before a new one is posted, so only one release is queued and
     * repeated presses extend the window: presses at 0 s and 2 s release the line at 5 s, not 3 s.
     */
    public static void ScanDomn() {
        if (!isScan) {
            MainApplication.mPosSDK.gpioControl(MainApplication.mGpioTrig, 0, 0);
            isScan = true;
            handler.removeCallbacks(run);
            handler.postDelayed(run, 3000);
        } else {
            MainApplication.mPosSDK.gpioControl(MainApplication.mGpioTrig, 0, 1);
            MainApplication.mPosSDK.gpioControl(MainApplication.mGpioTrig, 0, 0);
            isScan = true;
            handler.removeCallbacks(run);
            handler.postDelayed(run, 3000);
        }
    }

    static Handler handler = new Handler();

    /**
     * Releases the trigger by writing 1 and clears isScan, so the next ScanDomn call takes the
     * idle branch.
     */
    static Runnable run = new Runnable() {
        public void run() {
            MainApplication.mPosSDK.gpioControl(MainApplication.mGpioTrig, 0, 1);
            isScan = false;
        }
    };

    /**
     * Builds a new MaInitCommonInfo on each call with a fixed site ID, version string and channel
     * and an empty guid.
     */
    public static MaInitCommonInfo getMainCommonInfo() {
        MaInitCommonInfo initCommonInfo = new MaInitCommonInfo();
        initCommonInfo.site_id = "YOUR_JDMA_SITE_ID";
        initCommonInfo.appv = "1.2.1";
        initCommonInfo.channel = "扫码";
        initCommonInfo.guid = "";
        return initCommonInfo;
    }

    //     扫码广播接收

    class ScanBroadcastReceiver extends BroadcastReceiver {
        /**
         * The intent's contents are not read; every scandown broadcast triggers ScanDomn.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ScanDomn();
        }
    }

    /**
     * 实现 ReactNativeHost 抽象接口
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {

                // 你可以在此处注明那些包需要去装载
                @Override
                protected List<ReactPackage> getPackages() {
                    // Native modules exposed to JavaScript; CodePush picks its deployment key and
                    // debug mode from BuildConfig.DEBUG.
                    return Arrays.asList(
                            new MainReactPackage(),
                            new RNSoundPackage(),
                            new AsyncStoragePackage(),
                            new CodePush(BuildConfig.DEBUG ? "YOUR_CODEPUSH_DEBUG_KEY"
                                    : "YOUR_CODEPUSH_RELEASE_KEY", MainApplication.this.getApplicationContext(),
                                    BuildConfig.DEBUG),
                            new ImagePickerPackage(),
                            new LinearGradientPackage(),
                            new SplashScreenReactPackage(),
                            new AndroidReactPackage(),
                            new RNCWebViewPackage(),
                            new RNCameraPackage()
                    );
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }

                @Override
                protected String getJSBundleFile() {
                    // Lets CodePush choose which JavaScript bundle file is loaded.
                    return CodePush.getJSBundleFile();
                }


                @Override
                public boolean getUseDeveloperSupport() {
                    return BuildConfig.DEBUG;
                }


            };


    /**
     * 打印图片
     */
    public static void printBitmap(int concentration, int left, boolean blackLabel, Bitmap bitmap) {
        // The image is binarized before conversion, and the binarized bitmap's width and height,
        // not the input's, go to printImage.
        Bitmap btMap = BitmapTools.gray2Binary(bitmap);
        byte[] data = BitmapTools.bitmap2PrinterBytes(btMap);
        mPosSDK.printImage(concentration, left, btMap.getWidth(), btMap.getHeight(), data);

        if (blackLabel) {
            mPosSDK.printerSetting(1, 0);
        }

    }

    /**
     * 打印文字
     * size 打印文字大小 1-一倍字号、其它-两倍字号
     */
    public static void printText(int size, int concentration, int align, boolean blackLabel, String content) {

        addPrintTextWithSize(size, concentration, align, content);

        if (blackLabel) {
            mPosSDK.printerSetting(1, 0);
        }

    }

    /**
     * Builds one TextData entry and sends it with its byte length. Size 1 selects 1x text and any
     * other value 2x; alignStype 2 is right, 1 middle and any other value left, so size 3 with
     * alignStype 0 prints double-size left-aligned text. Empty text returns without printing.
     */
    private static void addPrintTextWithSize(int size, int concentration, int alignStype, String text2Print) {
        if (text2Print.length() == 0) {
            return;
        }
        // TextData is an inner class, so it is created through the mPrintQueue instance made in
        // initPdaPrint.
        PrintQueue.TextData tData = mPrintQueue.new TextData();

        // 设置文字大小
        if (size == 1) {
            tData.addParam(PrintQueue.PARAM_TEXTSIZE_1X);
        } else {
            tData.addParam(PrintQueue.PARAM_TEXTSIZE_2X);
        }

        // 设置文字对齐模式
        if (alignStype == 2) {
            tData.addParam(PrintQueue.PARAM_ALIGN_RIGHT);
        } else if (alignStype == 1) {
            tData.addParam(PrintQueue.PARAM_ALIGN_MIDDLE);
        } else {
            tData.addParam(PrintQueue.PARAM_ALIGN_LEFT);
        }

        // 设置(打印)文字内容
        tData.addText(text2Print);

        // 打印文字
        mPosSDK.printText(concentration, tData.getData(), tData.getData().length);
    }

    /**
     * Picks the board profile from the device strings, with the first matching branch winning, so
     * a model containing both "LTE" and "5501" gets the first profile. It then wires the status
     * listener, creates and initializes the print queue, creates the beep player and opens the
     * device after one second. mPosSDK and instance must be set beforehand.
     */
    public void initPdaPrint() {
        if(Build.MODEL.contains("LTE") || Build.DISPLAY.contains("3508") || Build.DISPLAY.contains("403") || Build.DISPLAY.contains("35S09")) {
            mPosSDK.initPosDev("ima35s09");
        } else if(Build.MODEL.contains("5501")) {
            mPosSDK.initPosDev("ima35s12");
        } else {
            mPosSDK.initPosDev("ima80m01");
        }
        // 打印机事件监听
        mPosSDK.setOnComEventListener(mCommEventListener);
        mPrintQueue = new PrintQueue(MainApplication.getInstance(), mPosSDK);  // 实例打印机对象
        mPrintQueue.init();            // 打印机初始化

        // 监听打印队列打印状态
        mPrintQueue.setOnPrintListener(new PrintQueue.OnPrintListener() {

            @Override
            public void onFinish() {     // 打印完成
                Log.d("onFinish", "onFinish: ");
                PrintModule.getInstance().sendPrint("打印完成了~");
            }

            @Override
            public void onFailed(int state) {  // 打印失败

                switch (state) {
                    case 1:  // 打印缺纸
                        showTip("打印缺纸");
                        break;
                    case 2:     // 打印失败
                        showTip("打印失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onGetState(int state) {
            }

            @Override
            public void onPrinterSetting(int state) {
                switch (state) {
                    case 1:  // 缺纸
                        showTip("缺纸");
                        break;
                    default:
                        break;
                }
            }
        });

        player = MediaPlayer.create(getInstance(), R.raw.beep);

        //等待一秒后再打开设备
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // openDevice dereferences mPosSDK, so it is only called if that is still set when
                // the delayed task runs.
                if(mPosSDK != null) {
                    openDevice();
                }
            }
        }, 1000);
    }

    // 监听打印机状态
    static PosApi.OnCommEventListener mCommEventListener = new PosApi.OnCommEventListener() {

        // 查询打印机状态回调
        @Override
        public void onCommState(int cmdFlag, int state, byte[] resp, int respLen) {
            // 打印初始化
            if (cmdFlag == 0) {
                // Only cmdFlag 0, the print-device initialization result, is handled; state 1 is
                // logged as success and any other state as failure.
                if(state == 1){
                    Log.d("posapi", "打印设备初始化成功");
                } else {
                    Log.d("posapi", "打印设备初始化失败");
                }

            }
        }
    };

    /**
     * Toasts use the application context from getInstance, so showTip works from the print
     * callbacks without an activity.
     */
    public void showTip(String msg) {
        Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 广播监听
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 打印初始化返回
            if (action.equalsIgnoreCase("cn.ismart1.pos.commStatus")) {
                // cmdFlag defaults to -1 when absent, which falls to the default branch and is
                // ignored; only 20, barcode data, is handled.
                int cmdFlag = intent.getIntExtra("cmdFlag", -1);
                byte[] buffer = intent.getByteArrayExtra("buffer");
                switch (cmdFlag) {
                    //扫描
                    case 20:
                        // 获取条码头数据返回
                        if (buffer == null)
                            return;
                        try {
                            // Bytes are decoded as GBK first; if the result contains the
                            // replacement character U+FFFD, some bytes were not valid GBK and the
                            // buffer is decoded again as UTF-8.
                            String data = new String(buffer, "GBK");
                            if(data.contains("\uFFFD")){
                                data = new String(buffer, "UTF-8");
                            }
                            player.start();
                            Intent it = new Intent();
                            it.putExtra("code", data);
                            // The decoded text goes out as a new broadcast with action
                            // com.qs.scancode and extra "code", after the beep starts.
                            it.setAction("com.qs.scancode");
                            sendBroadcast(it);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }

            }
        }

    };

    /**
     * Requires mPosSDK; initPdaPrint calls it once, one second after setting up the print queue.
     */
    public static void openDevice() {
        // 打开扫码头电源
        mPosSDK.gpioControl(mGpioPower, 0, 1);
        // 打开串口
        mPosSDK.extendSerialInit(mCurSerialNo, mBaudrate, 1, 1, 1, 1);
    }

    public static void printBarCode(int concentration, int left, int width, int height, boolean blackLabel, String data) {

        if (data != null && data.length() > 0) {

            // Rejects text whose default-charset byte count exceeds its character count, that is,
            // any character needing more than one byte: "A12" has 3 bytes and passes, while one
            // Chinese character plus "1" gives 4 bytes for 2 characters and is refused with a
            // toast. Null or empty data prints nothing.
            if (data.getBytes().length > data.length()) {
                Toast.makeText(getInstance(), "当前数据不能生成一维码", Toast.LENGTH_SHORT).show();
                return;
            }

            // The data is trimmed before encoding, while the byte check above used the untrimmed
            // string.
            Bitmap btMap = BarcodeCreater.creatBarcode(getInstance(), data.trim(), width, height, false, 1);
            byte[] printData = BitmapTools.bitmap2PrinterBytes(btMap);
            mPosSDK.printImage(concentration, left, btMap.getWidth(), btMap.getHeight(), printData);

            if (blackLabel) {
                mPosSDK.printerSetting(1, 0);
            }
        }

    }

    /**
     * Scales each axis independently, so the aspect ratio is not kept: a 200x100 bitmap zoomed to
     * 100x100 gets scaleWidth 0.5 and scaleHeight 1.0. Filtering is on and a new bitmap is
     * returned.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
