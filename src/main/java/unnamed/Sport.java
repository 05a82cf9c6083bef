/*
 * Models one workout: a GPS track kept as segments of Location points, plus totals derived from
 * it. addLocation grows the open segment and accumulates distance and top speed. pause and stop
 * close the segment into sportsMatrix, so the gap between segments adds no distance. The track is
 * transient for Java serialization and travels as JSON text: toString writes the finished
 * segments, and loadLocations parses info back into sportsMatrix. Calories and average speed are
 * computed on demand from distance and elapsed seconds.
 */
package unnamed;

import android.location.Location;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds user-chosen workout targets; AppPreferences stores it field by field and falls back to
	 * these initial values.
	 */
	public static class SportGoal implements Serializable {

		public final String[] types = { "跑步", "步行", "骑车", "滑雪" };

		// 类型（跑步、步行、骑车、滑雪）
		public int type = 0;
		// 语音报时间隔
		public int gap = 3;
		// 距离目标
		public float distance = 2000;
		// 匀速提醒
		public int cycle = 0;
		// 是否语音提醒
		public boolean voice = true;
		// 是否振动提醒
		public boolean shake = true;
	}

	// 0-end 1-start  2-pause
	private static final int STATE_END = 0;
	private static final int STATE_START = 1;
	private static final int STATE_PAUSE = 2;

	public static final String[] types = { "跑步", "步行", "骑车", "滑雪" };

	// 运动轨迹
	// Location is not serializable, so a serialized Sport carries its track only in info, from
	// which loadLocations rebuilds it.
	private transient List<List<Location>> sportsMatrix = new ArrayList<List<Location>>();
	/**
	 * Key of the workout; AppPreferences treats 0 as no current sport, and JsonConverter drops
	 * objects that lack it.
	 */
	private long hashCode;
	// 开始时间
	private Date startTime;
	// 花费的时间，以秒计算
	public long takesSecond;
	// 距离
	private float distance;
	// 热量
	private float calories;
	// 最高速度
	private float maxSpeed;
	// 平均速度，单位 公里/时
	private float avgSpeed;
	// 后台服务中存储的ID
	private long backupID;
	// 场次信息
	private String info;
	// 运动目标
	public SportGoal goal;
	// 地图提供商
	private String mapProvider;
	// 是否被标记为删除了
	private boolean deleted;
	// 运动状态
	private int state;

	private int type;

	public Sport() {
		backupID = 0;
	}

	public Sport(Date startTime, String mapProvider, SportGoal goal) {
		this.startTime = startTime;
		this.mapProvider = mapProvider;
		this.goal = goal;
	}

	/**
	 * Clearing lastLocation makes the first point of the next segment add no distance, so a pause
	 * gap is not measured.
	 */
	private void finishLine() {
		if (line != null) {
			sportsMatrix.add(line);
			line = null;
		}
		lastLocation = null;
	}

	public transient List<Location> line;

	public transient Location lastLocation;

	/**
	 * Any open segment is closed first, so its points reach sportsMatrix instead of being dropped.
	 */
	public void startLine() {
		if (line != null) {
			finishLine();
		}
		line = new ArrayList<Location>();
	}

	/**
	 * Distance is the sum of distanceTo metres between consecutive points of one segment: for
	 * points A, B and C that are 10 m and 15 m apart it adds 25 m, while the first point only
	 * seeds lastLocation. maxSpeed keeps the highest reported speed.
	 */
	public void addLocation(Location l) {

		if (line == null) {
			startLine();
		}

		if (l != null) {
			line.add(l);
		}

		if (lastLocation != null) {
			distance += lastLocation.distanceTo(l);
		}
		lastLocation = l;

		if (l.getSpeed() > maxSpeed)
			maxSpeed = l.getSpeed();
	}

	@SuppressWarnings("unused")
	public boolean isEnd() {
		return state == STATE_END;
	}

	@SuppressWarnings("unused")
	public boolean isStart() {
		return state == STATE_START;
	}

	@SuppressWarnings("unused")
	public boolean isPause() {
		return state == STATE_PAUSE;
	}

	/**
	 * Only the state changes; a segment opens lazily on the next addLocation.
	 */
	public void start() {
		state = STATE_START;
	}

	public void pause() {
		state = STATE_PAUSE;
		finishLine();
	}

	public void stop() {
		state = STATE_END;
		finishLine();
	}

	public List<List<Location>> getSportsMatrix() {
		return sportsMatrix;
	}

	public void setSportsMatrix(List<List<Location>> sportsMatrix) {
		this.sportsMatrix = sportsMatrix;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public long getTakesSecond() {
		return takesSecond;
	}

	public void setTakesSecond(long takesSecond) {
		this.takesSecond = takesSecond;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * Computed from distance in metres, not from the calories field: 2000 m gives 2 × 1.036 × 50 =
	 * 103.6.
	 */
	public float getCalories() {
		return formatTwoDecimals(distance / 1000 * 1.036 * 50);
	}

	public void setCalories(float calories) {
		this.calories = calories;
	}

	/**
	 * Metres per second times 3.6 gives km/h, so 3000 m in 900 s gives 3000 × 3600 / 900 / 1000 =
	 * 12.0. Zero seconds yields 0 rather than an infinite or NaN result.
	 */
	public float getAvgSpeed() {
		return takesSecond == 0 ? 0 : formatTwoDecimals(distance * 3600 / takesSecond / 1000);
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getMapProvider() {
		return mapProvider;
	}

	public void setMapProvider(String mapProvider) {
		this.mapProvider = mapProvider;
	}

	public long getBackupID() {
		return backupID;
	}

	public void setBackupID(long backupID) {
		this.backupID = backupID;
	}

	public long getHashCode() {
		return hashCode;
	}

	public void setHashCode(long hashCode) {
		this.hashCode = hashCode;
	}

	/**
	 * Rounds through text: DecimalFormat rounds half-even to at most two decimals, so 103.6789
	 * becomes 103.68. US symbols keep a dot separator that Float.valueOf can parse.
	 */
	private static float formatTwoDecimals(float value) {
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(df.format(value));
	}

	private static float formatTwoDecimals(double value) {
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(df.format(value));
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Writes only the segments already in sportsMatrix, as a JSON array of arrays of point
	 * objects. An open line is left out, and a JSONException, such as one raised by a NaN
	 * coordinate, yields null.
	 */
	@Override
	public String toString() {

		try {
			JSONArray jsonLines = new JSONArray();
			for (List<Location> list : sportsMatrix) {
				JSONArray jsonArray = new JSONArray();
				for (Location l : list) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("latitude", l.getLatitude());
					jsonObject.put("longitude", l.getLongitude());
					jsonObject.put("altitude", l.getAltitude());
					jsonObject.put("time", l.getTime());
					jsonObject.put("speed", l.getSpeed());
					jsonObject.put("accuracy", l.getAccuracy());
					jsonObject.put("bearing", l.getBearing());
					jsonArray.put(jsonObject);
				}
				jsonLines.put(jsonArray);
			}

			return jsonLines.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 解析矩阵数据
	private List<List<Location>> parseMatrix(String json) throws JSONException {
		List<List<Location>> lines = new ArrayList<List<Location>>();

		JSONArray jsonLines = new JSONArray(json);
		for (int i = 0; i < jsonLines.length(); i++) {

			List<Location> locations = new ArrayList<Location>();

			JSONArray jsonLine = jsonLines.getJSONArray(i);
			for (int j = 0; j < jsonLine.length(); j++) {
				JSONObject jsonLocation = jsonLine.getJSONObject(j);
				Location l = new Location("track");
				if (jsonLocation.has("latitude")) {
					l.setLatitude(jsonLocation.getDouble("latitude"));
				}
				if (jsonLocation.has("longitude")) {
					l.setLongitude(jsonLocation.getDouble("longitude"));
				}
				if (jsonLocation.has("speed")) {
					l.setSpeed((float) jsonLocation.getDouble("speed"));
				}
				if (jsonLocation.has("bearing")) {
					l.setBearing((float) jsonLocation.getDouble("bearing"));
				}
				if (jsonLocation.has("accuracy")) {
					l.setAccuracy((float) jsonLocation.getDouble("accuracy"));
				}
				if (jsonLocation.has("altitude")) {
					l.setAltitude(jsonLocation.getDouble("altitude"));
				}
				if (jsonLocation.has("time")) {
					l.setTime(jsonLocation.getLong("time"));
				}
				locations.add(l);
			}
			lines.add(locations);
		}
		return lines;
	}

	// 加载矩阵数据
	public void loadLocations() {
		try {
			sportsMatrix = parseMatrix(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

}
