/*
 * Stand-in for afinal's FinalHttp, which no registry serves: only the calls the app makes. Each
 * request runs over HttpURLConnection on one background thread, in the order made; its outcome
 * reaches the callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AjaxCallback;
import unnamed.RequestParams;

public class FinalHttp {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});
	private final Handler handler = new Handler(Looper.getMainLooper());

	public <T> void get(String url, AjaxCallback<T> callback) {
		send(url, null, callback);
	}

	public <T> void post(String url, RequestParams params, AjaxCallback<T> callback) {
		send(url, params == null ? "" : params.getParamString(), callback);
	}

	@SuppressWarnings("unchecked")
	private <T> void send(final String url, final String form, final AjaxCallback<T> callback) {
		callback.onStart();
		executor.execute(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				if (form != null) {
					byte[] body = form.getBytes("UTF-8");
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body);
					}
				}
				final int status = conn.getResponseCode();
				if (status >= 300) {
					final String message = conn.getResponseMessage();
					handler.post(() -> callback.onFailure(new IOException("HTTP " + status), status, message));
				} else {
					final String text = read(conn.getInputStream());
					handler.post(() -> callback.onSuccess((T) text));
				}
				conn.disconnect();
			} catch (final IOException e) {
				handler.post(() -> callback.onFailure(e, 0, e.toString()));
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
