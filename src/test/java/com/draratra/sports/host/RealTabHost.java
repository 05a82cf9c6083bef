package com.draratra.sports.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost shadow. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
