package com.draratra.sports;

import android.app.Activity;

/**
 * The activity that the tab screens extend.
 */
public class BaseActivity extends Activity {
}
