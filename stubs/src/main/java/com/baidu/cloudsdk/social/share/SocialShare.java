/*
 * Stand-in for Baidu's social share service, which no registry serves and which is not rebuilt:
 * show() opens no panel and reaches no network; it reports the content it was given to the
 * listener as shared.
 */
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.view.View;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialShare {
	public enum UIWidgetStyle {
		DEFAULT
	}

	private final String clientId;

	private SocialShare(String clientId) {
		this.clientId = clientId;
	}

	public static SocialShare getInstance(Context context, String clientId) {
		return new SocialShare(clientId);
	}

	public void show(View anchor, ShareContent content, UIWidgetStyle style, IBaiduListener listener) {
		try {
			listener.onComplete(new JSONObject().put("clientId", clientId).put("title", content.title)
					.put("content", content.content).put("url", content.linkUrl)
					.put("image", String.valueOf(content.imageUri)));
		} catch (JSONException e) {
			listener.onError(new BaiduException(e.getMessage()));
		}
	}
}
