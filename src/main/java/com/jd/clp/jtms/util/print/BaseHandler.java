/*
 * Handler base that holds its owner only weakly, so queued messages don't keep it alive.
 */
package com.jd.clp.jtms.util.print;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class BaseHandler<T> extends Handler {
    public WeakReference<T> wr;

    public BaseHandler(T t) {
        wr = new WeakReference<>(t);
    }
}
