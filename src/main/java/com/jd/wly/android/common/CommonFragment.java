/*
 * Base fragment that holds its host activity as a CommonActivity while attached and rate-limits
 * clicks through one shared timestamp. Subclasses supply view setup, listeners and data loading
 * through three abstract hooks.
 */
package com.jd.wly.android.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 基本Fragment.
 */

public abstract class CommonFragment extends Fragment implements View.OnClickListener
{
    /**
     * Non-null only between onAttach and onDetach; the cast throws ClassCastException if the host
     * is not a CommonActivity.
     */
    public CommonActivity mActivity;
    /**
     * Time in milliseconds of the last accepted click; starting at 0 lets the first click pass.
     */
    private long clickTime = 0;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mActivity = (CommonActivity) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.mActivity = null;
    }

    @Override
    public void onClick(View v)
    {
        if (!doubleClickCheck())
        {
            return;
        }
    }



    /**
     * Accepts only when more than 300 ms passed since the last accepted click, e.g. 1000 accepted,
     * 1250 rejected, 1301 accepted; rejected clicks leave the timestamp unchanged.
     */
    private boolean doubleClickCheck()
    {
        final int MIN_CLICK_TIME = 300;
        long nowTime = System.currentTimeMillis();
        if (nowTime - clickTime > MIN_CLICK_TIME)
        {
            clickTime = nowTime;
            return true;
        }
        return false;
    }


    /**
     * 初始化View
     *
     * @param savedInstanceState the saved instance state
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化监听器
     */
    public abstract void setListener();

    /**
     * 初始化数据
     *
     * @param savedInstanceState the saved instance state
     */
    public abstract void initData(Bundle savedInstanceState);

}
