package com.seldevo.cnb.shadow;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * See RealTabHost.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
