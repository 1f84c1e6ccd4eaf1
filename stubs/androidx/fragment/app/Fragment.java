// Stand-in for androidx.fragment (an AAR no reachable registry serves): the framework Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
