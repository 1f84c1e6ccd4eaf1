// Stand-in for the maker's analytics SDK: records what would be reported.
package com.weltetia.jdma;

import android.content.Context;

import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.ArrayList;
import java.util.List;

public class JDMaInterface {
    private static boolean sProtocolAccepted;
    private static MaInitCommonInfo sInitInfo;
    private static final List<Object> sSent = new ArrayList<>();

    public static void acceptProtocal(boolean accepted) {
        sProtocolAccepted = accepted;
    }

    public static void setShowLog(boolean showLog) {
    }

    public static void init(Context context, MaInitCommonInfo info) {
        sInitInfo = sProtocolAccepted ? info : null;
    }

    public static MaInitCommonInfo getInitInfo() {
        return sInitInfo;
    }

    public static void onResume(Context context) {
    }

    public static void onPause() {
    }

    public static void sendPvData(Context context, MaInitCommonInfo info, PvInterfaceParam pv) {
        sSent.add(pv);
    }

    public static void sendClickData(Context context, MaInitCommonInfo info, ClickInterfaceParam click) {
        sSent.add(click);
    }

    public static List<Object> getSent() {
        return sSent;
    }
}
