package com.draratra.sports.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's fake ActivityGroup shadow, so that tabs start real child activities. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
