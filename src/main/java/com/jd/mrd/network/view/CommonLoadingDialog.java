/*
 * One shared instance tracks the current loading dialog. showDialog does nothing while a dialog is
 * showing, or when the activity is null or finishing, so nested calls do not stack dialogs.
 * dismissDialog closes and forgets the dialog whatever activity is passed to it. The dialog cannot
 * be cancelled by the user, so every show needs a matching dismiss.
 */
package com.jd.mrd.network.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.jd.mrd.network.R;

/**
 * 加载框：一次只显示一个，显示在传入的Activity上
 */
public class CommonLoadingDialog implements ILoadinDialog {

    private static final CommonLoadingDialog INSTANCE = new CommonLoadingDialog();

    private Dialog dialog;

    private CommonLoadingDialog() {
    }

    public static CommonLoadingDialog getInstanceDialog() {
        return INSTANCE;
    }

    @Override
    public void showDialog(Activity context) {
        showDialog(context, null);
    }

    @Override
    public void showDialog(Activity context, String message) {
        if (context == null || context.isFinishing() || isShow()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading);
        dialog.setCancelable(false);
        // A null message keeps the layout's own text.
        if (message != null) {
            ((TextView) dialog.findViewById(R.id.loading_txt)).setText(message);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog(Activity context) {
        if (isShow()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
