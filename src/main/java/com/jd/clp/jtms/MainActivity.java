package com.jd.clp.jtms;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.react.ReactActivity;
import com.jd.clp.jtms.module.PushModule;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeCallback;

import org.devio.rn.splashscreen.SplashScreen;

/**
 * instance is set in onCreate and cleared in onDestroy. getInstance returns the most recently
 * created activity while it lives, and null before the first onCreate and after its onDestroy.
 */
public class MainActivity extends ReactActivity {
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // This must match the component name registered on the JavaScript side, or nothing is
        // rendered.
        return "jcloud_jtms";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash is shown before super.onCreate, so it covers the window while the React root
        // loads.
        SplashScreen.show(this, false);
        super.onCreate(savedInstanceState);
        instance = this;
        if (getIntent() != null) {
            final String msgBody = getIntent().getStringExtra("msgBody");
            if (!TextUtils.isEmpty(msgBody)) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushModule.getInstance().startToChatPage(msgBody);
                    }
                }, 3000);
            }
        }

        checkVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JDMaInterface.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 是否更新app
     */
    private void checkVersion() {
        JDUpgrade.hasNewVersion(new UpgradeCallback() {
            @Override
            public void onChecked(boolean hasUpgrade, String message, String version) {
                //has upgrade
                if (hasUpgrade) {
                    // This runs only when the check reports an upgrade, and it passes no listener.
                    JDUpgrade.limitedCheckAndPop(null);
                }
            }
        });
    }
}
