/* Stand-in for what Baidu's social share service shares, which no registry serves. */
package com.baidu.cloudsdk.social.share;

import android.net.Uri;

public class ShareContent {
	final String title, content, linkUrl;
	final Uri imageUri;

	public ShareContent(String title, String content, String linkUrl, Uri imageUri) {
		this.title = title;
		this.content = content;
		this.linkUrl = linkUrl;
		this.imageUri = imageUri;
	}
}
