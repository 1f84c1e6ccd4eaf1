// Stand-in for androidx.multidex (an AAR no reachable registry serves): one dex is all there is.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
