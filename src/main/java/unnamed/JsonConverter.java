/*
 * Turns server JSON objects into User, Walking and Sport instances and reads the error code of a
 * response. Each converter returns null unless its key field (id, date or hashCode) is present and
 * non-null. It then copies only the other fields that are present and non-null, leaving the rest
 * at the object's defaults. isNull is true for both a missing key and a JSON null.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {

	public static User toUser(JSONObject json) throws JSONException, ParseException {
		User user = new User();

		if (!json.isNull("id")) {
			user.setId(json.getLong("id"));
			if (!json.isNull("username")) {
				user.setUsername(json.getString("username"));
			}
			if (!json.isNull("name")) {
				user.setName(json.getString("name"));
			}
			if (!json.isNull("email")) {
				user.setEmail(json.getString("email"));
			}
			if (!json.isNull("phone")) {
				user.setPhone(json.getString("phone"));
			}
			if (!json.isNull("createdAt")) {
				// The pattern has no time zone, so the time is read in the device's default zone;
				// text after the seconds is ignored, and a malformed value throws ParseException
				// out of the converter.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Date date = df.parse(json.getString("createdAt"));
				user.setCreatedAt(date);
			}
			if (!json.isNull("gender")) {
				user.setGender(json.getInt("gender"));
			}
			if (!json.isNull("age")) {
				user.setAge(json.getInt("age"));
			}
			if (!json.isNull("bodyWeight")) {
				user.setBodyWeight(json.getInt("bodyWeight"));
			}
			if (!json.isNull("bodyHeight")) {
				user.setBodyHeight(json.getInt("bodyHeight"));
			}
		} else {
			user = null;
		}

		return user;
	}

	public static Walking toWalking(JSONObject json) throws JSONException {
		Walking walking = new Walking();

		if (!json.isNull("date")) {
			walking.setId(json.getInt("date"));
			if (!json.isNull("goalSteps")) {
				walking.setGoalSteps(json.getInt("goalSteps"));
			}
			if (!json.isNull("goalCalories")) {
				walking.setGoalCalories(json.getInt("goalCalories"));
			}
			if (!json.isNull("stepLength")) {
				walking.setStepLength(json.getInt("stepLength"));
			}
			if (!json.isNull("bodyWeight")) {
				walking.setBodyWeight(json.getInt("bodyWeight"));
			}

			if (!json.isNull("stepsInfo")) {
				// The comma list fills a 24-slot array from slot 0. Fewer values leave later slots
				// at 0, more than 24 throw ArrayIndexOutOfBoundsException, and an empty string or
				// a non-number throws NumberFormatException. setStepsInfo also resets steps to the
				// sum of the slots.
				String[] stepsInfos = json.getString("stepsInfo").split(",");
				int[] infos = new int[24];
				for (int i = 0; i < stepsInfos.length; i++) {
					infos[i] = Integer.valueOf(stepsInfos[i]);
				}
				walking.setStepsInfo(infos);
			}

			// Because this comes after stepsInfo, a present steps value replaces the sum that
			// setStepsInfo just computed.
			if (!json.isNull("steps")) {
				walking.setSteps(json.getInt("steps"));
			}
		} else {
			walking = null;
		}

		return walking;
	}

	/**
	 * A missing or null code yields 0, the key that ErrorCodes maps to its unknown-error text.
	 */
	public static int getErrorCode(JSONObject json) throws JSONException {
		if (!json.isNull("code")) {
			return json.getInt("code");
		}

		return 0;
	}

	public static Sport toSport(JSONObject json) throws Exception {
		Sport sport = new Sport();
		if (!json.isNull("hashCode")) {
			sport.setHashCode(json.getInt("hashCode"));

			if (!json.isNull("startTime")) {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Date date = df.parse(json.getString("startTime"));

				sport.setStartTime(date);
			}
			if (!json.isNull("takesSecond")) {
				sport.setTakesSecond(json.getLong("takesSecond"));
			}
			if (!json.isNull("distance")) {
				sport.setDistance((float) json.getDouble("distance"));
			}
			if (!json.isNull("calories")) {
				sport.setCalories((float) json.getDouble("calories"));
			}
			if (!json.isNull("maxSpeed")) {
				sport.setMaxSpeed((float) json.getDouble("maxSpeed"));
			}
			if (!json.isNull("mapProvider")) {
				sport.setMapProvider(json.getString("mapProvider"));
			}
			if (!json.isNull("info")) {
				sport.setInfo(json.getString("info"));
			}
			if (json.has("type")&&!json.isNull("type")) {
				sport.setType(json.getInt("type"));
			}
		} else {
			sport = null;
		}

		return sport;
	}
}
