// Stand-in for the POS board's API (a device): it records what is printed and how the GPIO pins
// and the serial port are set. A scan code handed to queueScanCode is sent back, as the board's
// scan head does, when the trigger pin goes to 0: broadcast cn.ismart1.pos.commStatus with
// cmdFlag 20 and the code's bytes in "buffer".
package android.posapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosApi {
    public static final String ACTION_POS_COMM_STATUS = "cn.ismart1.pos.commStatus";
    public static final int CMD_SCAN = 20;
    static final int GPIO_TRIGGER = 41;

    public interface OnCommEventListener {
        void onCommState(int cmdFlag, int state, byte[] resp, int respLen);
    }

    /** One call that reached the print head. */
    public static class PrintJob {
        public final String kind;
        public final int concentration;
        public final int left;
        public final int width;
        public final int height;
        public final byte[] data;

        PrintJob(String kind, int concentration, int left, int width, int height, byte[] data) {
            this.kind = kind;
            this.concentration = concentration;
            this.left = left;
            this.width = width;
            this.height = height;
            this.data = data;
        }
    }

    private static PosApi sInstance;

    private final Context mContext;
    private final Map<Integer, Integer> mGpioLevels = new HashMap<>();
    private final Deque<byte[]> mScanCodes = new ArrayDeque<>();
    private final List<PrintJob> mPrinted = new ArrayList<>();
    private final List<PrintQueue> mQueues = new ArrayList<>();
    private OnCommEventListener mListener;
    private String mDevice;
    private int[] mSerial;

    private PosApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PosApi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PosApi(context);
        }
        return sInstance;
    }

    public void initPosDev(String device) {
        mDevice = device;
        if (mListener != null) {
            mListener.onCommState(0, 1, null, 0);
        }
    }

    public void setOnComEventListener(OnCommEventListener listener) {
        mListener = listener;
    }

    public void gpioControl(byte gpio, int mode, int level) {
        Integer before = mGpioLevels.put((int) gpio, level);
        if (gpio == GPIO_TRIGGER && level == 0 && !Integer.valueOf(0).equals(before) && !mScanCodes.isEmpty()) {
            Intent intent = new Intent(ACTION_POS_COMM_STATUS);
            intent.putExtra("cmdFlag", CMD_SCAN);
            intent.putExtra("buffer", mScanCodes.poll());
            mContext.sendBroadcast(intent);
        }
    }

    public void extendSerialInit(int serialNo, int baudrate, int dataBits, int parity, int stopBits, int flowControl) {
        mSerial = new int[]{serialNo, baudrate, dataBits, parity, stopBits, flowControl};
    }

    public void printImage(int concentration, int left, int width, int height, byte[] data) {
        if (data == null || data.length != (width + 7) / 8 * height) {
            throw new IllegalArgumentException("image data does not match " + width + "x" + height);
        }
        printed(new PrintJob("image", concentration, left, width, height, data));
    }

    public void printText(int concentration, byte[] data, int length) {
        byte[] text = new byte[length];
        System.arraycopy(data, 0, text, 0, length);
        printed(new PrintJob("text", concentration, 0, 0, 0, text));
    }

    public void printerSetting(int setting, int value) {
        printed(new PrintJob("setting", setting, value, 0, 0, null));
    }

    void addQueue(PrintQueue queue) {
        mQueues.add(queue);
    }

    private void printed(PrintJob job) {
        mPrinted.add(job);
        for (PrintQueue queue : mQueues) {
            queue.printed();
        }
    }

    /** The scan head reads this code at the next trigger. */
    public void queueScanCode(byte[] code) {
        mScanCodes.add(code);
    }

    public String getDevice() {
        return mDevice;
    }

    public int getGpioLevel(int gpio) {
        Integer level = mGpioLevels.get(gpio);
        return level == null ? -1 : level;
    }

    public int[] getSerial() {
        return mSerial;
    }

    public List<PrintJob> getPrinted() {
        return mPrinted;
    }
}
