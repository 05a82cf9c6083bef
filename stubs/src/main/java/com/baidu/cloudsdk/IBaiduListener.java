/* Stand-in for the listener of Baidu's cloud SDK, which no registry serves. */
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {
	void onComplete();

	void onComplete(JSONObject response);

	void onComplete(JSONArray response);

	void onCancel();

	void onError(BaiduException ex);
}
