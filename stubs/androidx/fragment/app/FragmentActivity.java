// Stand-in for androidx.fragment (an AAR no reachable registry serves): the framework Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
