// Stand-in for the POS board's print queue (a device): it reports onFinish once per burst of
// prints on the main looper; failFor and settingState hand the board's paper states to the
// listener.
package android.posapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrintQueue {
    public static final int PARAM_TEXTSIZE_1X = 0x11;
    public static final int PARAM_TEXTSIZE_2X = 0x12;
    public static final int PARAM_ALIGN_LEFT = 0x20;
    public static final int PARAM_ALIGN_MIDDLE = 0x21;
    public static final int PARAM_ALIGN_RIGHT = 0x22;

    public interface OnPrintListener {
        void onFinish();

        void onFailed(int state);

        void onGetState(int state);

        void onPrinterSetting(int state);
    }

    private final PosApi mPosApi;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPrintListener mListener;
    private boolean mFinishPosted;

    public PrintQueue(Context context, PosApi posApi) {
        mPosApi = posApi;
    }

    public void init() {
        mPosApi.addQueue(this);
    }

    public void setOnPrintListener(OnPrintListener listener) {
        mListener = listener;
    }

    void printed() {
        if (mFinishPosted) {
            return;
        }
        mFinishPosted = true;
        mHandler.post(() -> {
            mFinishPosted = false;
            if (mListener != null) {
                mListener.onFinish();
            }
        });
    }

    /** The board reports a failed print: 1 no paper, 2 failure. */
    public void failFor(int state) {
        mListener.onFailed(state);
    }

    /** The board answers a printer setting: 1 no paper. */
    public void settingState(int state) {
        mListener.onPrinterSetting(state);
    }

    public class TextData {
        private final ByteArrayOutputStream mData = new ByteArrayOutputStream();

        public void addParam(int param) {
            mData.write(param);
        }

        public void addText(String text) {
            byte[] bytes = text.getBytes(Charset.forName("GBK"));
            mData.write(bytes, 0, bytes.length);
        }

        public byte[] getData() {
            return mData.toByteArray();
        }
    }
}
