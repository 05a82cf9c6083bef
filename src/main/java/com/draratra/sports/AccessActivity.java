package com.draratra.sports;

/**
 * The linked accounts screen.
 */
public class AccessActivity extends HelpActivity {
	@Override
	protected int layout() {
		return R.layout.activity_access;
	}
}
