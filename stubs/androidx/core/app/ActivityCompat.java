// Stand-in for androidx.core's ActivityCompat (an AAR no reachable registry serves): hands on
// to the framework.
package androidx.core.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike androidx, which rejects null or empty permission names with
        // IllegalArgumentException, this passes them straight on.
        activity.requestPermissions(permissions, requestCode);
    }
}
