package com.jd.wly.android.common;

import androidx.fragment.app.FragmentActivity;

/**
 * 基本Activity，CommonFragment的宿主
 */
public class CommonActivity extends FragmentActivity {
}
