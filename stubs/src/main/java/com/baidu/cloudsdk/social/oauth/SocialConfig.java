/*
 * Stand-in for the configuration of Baidu's social share service, which no registry serves: the
 * client id of this app for a medium is its package name with the medium's name.
 */
package com.baidu.cloudsdk.social.oauth;

import android.content.Context;

import com.baidu.cloudsdk.social.core.MediaType;

public class SocialConfig {
	private final String packageName;

	private SocialConfig(Context context) {
		packageName = context.getPackageName();
	}

	public static SocialConfig getInstance(Context context) {
		return new SocialConfig(context);
	}

	public String getClientId(MediaType type) {
		return packageName + "." + type.name().toLowerCase();
	}
}
