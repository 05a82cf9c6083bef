/*
 * Stand-in for the response handler of Baidu's cloud SDK, which no registry serves: told of a
 * request's start, its answer (a status under 300 is a success, with the body as text), its
 * failure and its end.
 */
package com.baidu.cloudsdk.common.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

public class HttpResponseHandler {
	public void sendStartMessage() {
		onStart();
	}

	public void sendFinishMessage() {
		onFinish();
	}

	public void sendResponseMessage(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body);
		} else {
			onSuccess(status.getStatusCode(), body);
		}
	}

	public void sendFailureMessage(Throwable error, String body) {
		onFailure(error, body);
	}

	public void sendFailureMessage(Throwable error, byte[] body) {
		onFailure(error, body == null ? null : new String(body));
	}

	protected void onStart() {
	}

	protected void onFinish() {
	}

	protected void onSuccess(int statusCode, String body) {
	}

	protected void onFailure(Throwable error, String body) {
	}
}
