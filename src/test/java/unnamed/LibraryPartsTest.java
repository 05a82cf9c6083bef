/*
 * Exercises library-level classes directly. HttpRequestTask is run on the test thread with a
 * Recorder handler that logs each callback. VersionChecker is constructed twice against the same
 * application. AppPreferences is round-tripped for the current sport and the user, and its
 * defaults are checked. The HTTP cases use the server's version file, a missing path giving a 404,
 * and port 1 on localhost, where the connection fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.cloudsdk.common.http.BinaryHttpResponseHandler;
import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.draratra.sports.AppTest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;

public class LibraryPartsTest extends AppTest {
	/** Writes down what the task reports, in order. */
	private static class Recorder extends HttpResponseHandler {
		/**
		 * Callbacks are appended in arrival order, so each assertion compares the whole sequence
		 * as one string.
		 */
		final List<String> events = new ArrayList<String>();
		Throwable error;

		@Override
		protected void onStart() {
			events.add("start");
		}

		@Override
		protected void onSuccess(int statusCode, String body) {
			// A success records the status code and whether the body contains versionCode, which
			// shows the version file itself was read.
			events.add(statusCode + " " + body.contains("versionCode"));
		}

		@Override
		protected void onFailure(Throwable e, String body) {
			error = e;
			events.add("failure");
		}

		@Override
		protected void onFinish() {
			events.add("finish");
		}
	}

	private static Recorder run(String url, Recorder handler) {
		// Calling run directly executes the request on the calling thread, so the recorded events
		// can be read as soon as it returns.
		new HttpRequestTask(new DefaultHttpClient(), new BasicHttpContext(), new HttpGet(url), handler).run();
		return handler;
	}

	@Test
	public void httpRequestTaskReportsToItsHandler() {
		assertEquals("[start, 200 true, finish]", run(ApiUrls.versionUrl, new Recorder()).events.toString());
		Recorder missing = run(ApiUrls.baseUrl + "no/such/file", new Recorder());
		// An HTTP 404 reports failure between start and finish. The error is an
		// HttpResponseException carrying status 404.
		assertEquals("[start, failure, finish]", missing.events.toString());
		assertEquals(404, ((HttpResponseException) missing.error).getStatusCode());
		Recorder refused = run("http://127.0.0.1:1/", new Recorder());
		// A failed connection reports finish before failure, the reverse of the 404 order.
		assertEquals("[start, finish, failure]", refused.events.toString());
		final List<String> binary = new ArrayList<String>();
		// A plain text handler never routes a failure to the byte-array sendFailureMessage. Only
		// the BinaryHttpResponseHandler below reaches it.
		run("http://127.0.0.1:1/", new Recorder() {
			@Override
			public void sendFailureMessage(Throwable e, byte[] body) {
				binary.add("binary failure");
			}
		});
		assertTrue(binary.isEmpty());
		new HttpRequestTask(new DefaultHttpClient(), new BasicHttpContext(), new HttpGet("http://127.0.0.1:1/"),
				new BinaryHttpResponseHandler() {
					@Override
					public void sendFailureMessage(Throwable e, byte[] body) {
						binary.add("binary failure");
					}
				}).run();
		assertEquals("[binary failure]", binary.toString());
		// A task whose thread is already interrupted sends nothing.
		Thread.currentThread().interrupt();
		assertEquals("[start, finish]", run(ApiUrls.versionUrl, new Recorder()).events.toString());
		// Thread.interrupted both checks and clears the flag, so the interrupt set above does not
		// leak into later tests on this thread.
		assertTrue(Thread.interrupted());
	}

	@Test
	public void versionCheckerTellsOfAChangeOnce() {
		final List<String> changes = new ArrayList<String>();
		VersionChecker.VersionChangeListener listener = (oldVersion, newVersion) -> changes.add(oldVersion + "->" + newVersion);
		new VersionChecker(app, listener);
		new VersionChecker(app, listener);
		// Only the first checker reports a change, from 0 to 1; the second finds nothing changed
		// and stays silent.
		assertEquals("[0->1]", changes.toString());
	}

	@Test
	public void currentSportRoundTripAndClearedLogin() {
		AppPreferences preferences = new AppPreferences(app);
		assertNull(preferences.getCurrentSport());
		Sport sport = new Sport(new Date(1600000000000L), "baidu", new Sport.SportGoal());
		sport.setHashCode(1600000000);
		sport.setDistance(1234.5f);
		sport.setTakesSecond(321);
		sport.setBackupID(9);
		sport.setInfo("[]");
		preferences.setCurrentSport(sport);
		Sport read = preferences.getCurrentSport();
		// Every field survives the preference round trip, including the start time in milliseconds
		// (1600000000000) and backup id 9.
		assertEquals(1600000000, read.getHashCode());
		assertEquals(1600000000000L, read.getStartTime().getTime());
		assertEquals(1234.5f, read.getDistance(), 0);
		assertEquals(321, read.getTakesSecond());
		assertEquals(9, read.getBackupID());
		preferences.setCurrentSport(read);
		// Writing a read sport back and then writing null must leave nothing stored.
		preferences.setCurrentSport(null);
		assertNull(preferences.getCurrentSport());

		User user = new User();
		user.setId(4);
		user.setUsername("runner01");
		preferences.setUser(user);
		preferences.clearLoginUser();
		// clearLoginUser still leaves a user object for getUser to return, but with no username.
		assertNull(preferences.getUser().getUsername());
	}

	@Test
	public void defaultsAndLoginState() {
		AppPreferences preferences = new AppPreferences(app.getApplicationContext());
		assertEquals(15f, preferences.getSensitivity(), 0);
		assertFalse(preferences.isServing());
		assertEquals(5000, preferences.getGoalSteps());
		assertEquals(100, preferences.getStepLength());
		User nobody = preferences.getUser();
		assertFalse(nobody.isLogin());
		assertEquals(20, nobody.getAge());
		assertEquals(170, nobody.getBodyHeight());

		nobody.setId(5);
		nobody.setPassword("secret1");
		nobody.setName("小明");
		preferences.setUser(nobody);
		User stored = preferences.getUser();
		// Setting an id and a password makes the stored user count as logged in. logout then
		// clears the password but keeps other fields, such as the name.
		assertTrue(stored.isLogin());
		stored.logout();
		preferences.setUser(stored);
		assertFalse(preferences.getUser().isLogin());
		assertNull(preferences.getUser().getPassword());
		assertEquals("小明", preferences.getUser().getName());
	}
}
