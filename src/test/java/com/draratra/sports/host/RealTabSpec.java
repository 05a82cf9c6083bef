package com.draratra.sports.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake TabSpec shadow. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
