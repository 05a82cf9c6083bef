package com.draratra.sports.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's fake TabActivity shadow, so that the real tab code runs. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
