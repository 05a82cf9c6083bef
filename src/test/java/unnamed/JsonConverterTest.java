/*
 * Checks JsonConverter's parsing of server JSON into User and Sport, and the error-code lookup.
 * Each parser returns null when its key field is missing: id for users, hashCode for sports.
 * Date-time strings parse to Dates that format back to the same wall-clock text in the default
 * zone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {
	@Test
	public void userNeedsAnIdAndReadsItsFields() throws Exception {
		assertNull(JsonConverter.toUser(new JSONObject("{\"username\":\"runner01\"}")));
		User user = JsonConverter.toUser(new JSONObject(
				"{\"id\":7,\"username\":\"runner01\",\"age\":31,\"bodyWeight\":65,\"createdAt\":\"2024-03-05T06:07:08\"}"));
		assertEquals(7, user.getId());
		assertEquals("runner01", user.getUsername());
		assertEquals(31, user.getAge());
		assertEquals(65, user.getBodyWeight());
		assertEquals("2024-03-05 06:07:08", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(user.getCreatedAt()));
	}

	@Test
	public void sportNeedsAHashCodeAndReadsItsFields() throws Exception {
		assertNull(JsonConverter.toSport(new JSONObject("{\"distance\":10}")));
		Sport sport = JsonConverter.toSport(new JSONObject("{\"hashCode\":1600000003,\"startTime\":\"2020-09-13T12:26:43\","
				+ "\"takesSecond\":900,\"distance\":2500.5,\"maxSpeed\":12.5,\"mapProvider\":\"baidu\",\"info\":\"[]\",\"type\":1}"));
		assertEquals(1600000003L, sport.getHashCode());
		assertEquals(900, sport.getTakesSecond());
		// A fractional distance such as 2500.5 is kept exactly as a float.
		assertEquals(2500.5f, sport.getDistance(), 0);
		assertEquals(1, sport.getType());
		assertEquals("2020-09-13 12:26:43", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sport.getStartTime()));
	}

	@Test
	public void errorCodesAndTheirMessages() throws Exception {
		assertEquals(2013, JsonConverter.getErrorCode(new JSONObject("{\"code\":2013}")));
		// A response without a code reads as 0. Code 2013 maps to the wrong-password message, and
		// an unlisted code such as 4242 maps to the generic unknown-error message.
		assertEquals(0, JsonConverter.getErrorCode(new JSONObject("{}")));
		assertEquals("密码错误", ErrorCodes.getMsg(2013));
		assertEquals("未知错误", ErrorCodes.getMsg(4242));
	}
}
