/* Stand-in for the binary response handler of Baidu's cloud SDK, which no registry serves. */
package com.baidu.cloudsdk.common.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

public class BinaryHttpResponseHandler extends HttpResponseHandler {
	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
		if (status >= 300) {
			sendFailureMessage(new HttpResponseException(status, response.getStatusLine().getReasonPhrase()), body);
		} else {
			onSuccess(status, body);
		}
	}

	protected void onSuccess(int statusCode, byte[] body) {
	}
}
