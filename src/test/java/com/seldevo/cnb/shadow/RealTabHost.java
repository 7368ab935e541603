package com.seldevo.cnb.shadow;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost code run (Robolectric's own shadow keeps tab indicators out of the
 * TabWidget), so the main screen's tabs show and take taps.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
