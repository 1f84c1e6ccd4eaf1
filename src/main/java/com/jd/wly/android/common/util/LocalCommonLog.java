/*
 * Appends log lines to hour-stamped files in the JDCoo/log folder on external storage. writeInfo
 * formats the line and its timestamp on the calling thread, then hands the write to a two-thread
 * pool. The task runs writeInfoLog, which picks the current hour's file, and writeToFile, which
 * checks storage, creates the folder and file, and appends the bytes. info is the entry JDLog
 * uses, and it forwards only when blnInfo is set.
 */
package com.jd.wly.android.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本类主要是将日志信息记录到本地文件
 */
public class LocalCommonLog {
    private static final String TAG = "LocalCommonLog";

    private static final String INFO_TAG = "INFO";

    /**
     * A constant false, so info never writes; writeInfo still writes when called directly.
     */
    private static final boolean blnInfo = false;

    // 创建线程池 2个线程
    private static ExecutorService executorService = Executors.newFixedThreadPool(2);

    /**
     * 创建所需目录
     */
    private static void createCacheDir() {
        // This must stay the same folder as the path built in writeInfoLog, since it is the only
        // directory writeToFile creates.
        File sdcardCache = new File(Environment.getExternalStorageDirectory().getPath() + "/JDCoo/log/");
        if (!sdcardCache.exists()) {
            sdcardCache.mkdirs();
        }
    }

    private static boolean getSDCardState()  {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            File file = new File("/flash/"); // check the file is availble in device or not
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        }

    }

    private static boolean writeToFile(String dir, byte[] data) {
        if (!getSDCardState()) {
            return false;
        }

        try {
            createCacheDir();

            File file = new File(dir);
            if (!file.exists()) {
                file.createNewFile();
            }

            // The stream opens in append mode and try-with-resources closes it, so each call adds
            // to the end of that hour's file.
            try (FileOutputStream fos = new FileOutputStream(file, true)) {
                fos.write(data);
                fos.flush();
            }

            return true;
        } catch (Exception ex) {
            // Failures are reported through JDLog.v, and false is returned.
            JDLog.v(TAG, "writeFileError: " + ex.toString());
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 写info日志到文件
     *
     * @param logMsg 要写入的字符串
     */
    private static void writeInfoLog(String logMsg) {
        if (logMsg == null || logMsg.trim().length() == 0) {
            return;
        }

        // The minutes are fixed at "00", so every message logged within the same hour appends to
        // one file. A new file starts each hour. No colon: external storage refuses it in a name.
        String strDate = DateUtil.parseDate(new Date(), "yyyy-MM-dd HH-00");
        String logFileName = strDate + ".log";

        String localUrl = Environment.getExternalStorageDirectory().getPath() + "/JDCoo/log/" + logFileName;
        try {
            byte[] data = logMsg.getBytes("utf-8");
            writeToFile(localUrl, data);
        } catch (Exception e) {
            JDLog.v(TAG, "writeInfoLog: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 记录info类型log日志信息
     *
     * @param tag 日志关键字
     * @param log 日志内容
     */
    public static void info(String tag, String log) {
        if (blnInfo) {
            writeInfo(tag, log);
        }
    }

    /**
     * 生成info类信息具体格式，并调用异步信息写入接口
     *
     * @param tag 日志关键字
     * @param log 日志内容
     */
    public static void writeInfo(String tag, String log) {
        // The timestamp is taken on the caller's thread at submit time, so it records when the
        // event was logged, not when it was written; with two worker threads, lines can reach the
        // file out of submission order.
        String strDate = DateUtil.parseDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        final String logF = INFO_TAG + "  " + tag + "  [" + strDate + "]  " + log + "\n";
        executorService.submit(new Runnable() {

            @Override
            public void run() {
                writeInfoLog(logF);
            }
        });
    }

}
