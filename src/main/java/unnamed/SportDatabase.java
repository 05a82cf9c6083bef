/*
 * Stores Sport records in an SQLite table keyed by the record's hash code. Each row has a
 * soft-delete flag and a backup ID that delete and findUnSync compare against a user id. Writes go
 * through insert, which updates when find locates the key and inserts otherwise. Reads run through
 * querySports, newest start time first, and readSport maps each row back to a Sport. delete either
 * flags a row or removes it. clearDeleted later purges flagged rows. The single handle opened in
 * the constructor serves every call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportDatabase extends SQLiteOpenHelper
{
	public static final String tableName = "running";
	public static final String hashCodeColumn = "hashCode";
	public static final String startTimeColumn = "startTime";
	public static final String takesSecondColumn = "takesSecond";
	public static final String distanceColumn = "distance";
	public static final String goalDistanceColumn = "goalDistance";
	public static final String caloriesColumn = "calories";
	public static final String avgSpeedColumn = "avgSpeed";
	public static final String maxSpeedColumn = "maxSpeed";
	public static final String mapProviderColumn = "mapProvider";
	public static final String inCloudColumn = "inCloud";
	public static final String infoColumn = "info";
	public static final String deletedColumn = "deleted";
	public static final String backupIdColumn = "backupID";
	public static final String typeColumn = "type";

	private final String tag = getClass().getSimpleName();
	/**
	 * Only the key column has a declared type. SQLite stores every other value with whatever type
	 * it was bound with.
	 */
	private final String createSql = String
			.format("create table %s(%s int primary key,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)",
					tableName, hashCodeColumn,
					startTimeColumn, takesSecondColumn, distanceColumn,
					goalDistanceColumn,
					caloriesColumn, avgSpeedColumn, maxSpeedColumn,
					mapProviderColumn, inCloudColumn, infoColumn, deletedColumn, backupIdColumn, typeColumn);
	private SQLiteDatabase db;
	/**
	 * Raising this number makes onUpgrade run on existing databases. New installs get the full
	 * schema from onCreate and skip the ALTER steps.
	 */
	private static int version = 6;

	public SportDatabase(Context context)
	{
		// The table name also serves as the database file name.
		super(context, tableName, null, version);
		// Opening here makes onCreate or onUpgrade run at construction rather than on the first
		// query. getReadableDatabase normally returns a writable handle, which the update, insert
		// and delete calls need.
		db = getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.i(tag, "onCreate");
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The steps add up. A version 4 database runs both blocks. A version 5 database runs only
		// the second, which adds the type column and sets backupID and type to 0 on every row.
		if (oldVersion < 5)
		{
			db.execSQL(String.format("ALTER TABLE %s ADD %s", tableName, deletedColumn));
			db.execSQL(String.format("ALTER TABLE %s ADD %s", tableName, backupIdColumn));
			ContentValues v = new ContentValues();
			v.put(deletedColumn, 0);
			v.put(backupIdColumn, 0);
			db.update(tableName, v, null, null);
		}
		if(oldVersion <= 5){
			db.execSQL(String.format("ALTER TABLE %s ADD %s", tableName, typeColumn));
			ContentValues v = new ContentValues();
			v.put(backupIdColumn, 0);
			v.put(typeColumn, 0);
			db.update(tableName, v, null, null);
		}
		Log.i(tag, "onUpgrade");
	}

	public void insert(List<Sport> sports)
	{
		for (Sport sport : sports)
		{
			insert(sport);
		}
	}

	public Sport delete(long userId, long id)
	{
		Sport sport = null;
		List<Sport> sports = querySports("hashCode=?",
				new String[] { String.valueOf(id) }, null);
		if (sports.size() > 0)
		{
			// A record whose backup ID equals the given nonzero user id is kept and flagged
			// deleted; otherwise its row is removed outright. Either way the found Sport is
			// returned, or null when no row has the key.
			if (userId != 0 && userId == sports.get(0).getBackupID())
			{
				sports.get(0).setDeleted(true);
				// The stored copy is not yet flagged, so find inside insert still sees it, and the
				// existing row is rewritten.
				insert(sports.get(0));
			}
			else
			{
				db.delete(tableName, hashCodeColumn+"="+sports.get(0).getHashCode(), null);
			}
			sport = sports.get(0);
		}

		return sport;
	}
	public void clearDeleted(){
		db.delete(tableName, "deleted=1", null);
	}
	public void deleteAll(){
		db.delete(tableName, null, null);
	}
	public void insert(Sport sport)
	{
		ContentValues v = new ContentValues();
		v.put(hashCodeColumn, sport.getHashCode());
		v.put(startTimeColumn, sport.getStartTime().getTime());
		v.put(takesSecondColumn, sport.getTakesSecond());
		v.put(distanceColumn, sport.getDistance());
		v.put(caloriesColumn, sport.getCalories());
		v.put(avgSpeedColumn, sport.getAvgSpeed());
		v.put(maxSpeedColumn, sport.getMaxSpeed());
		v.put(mapProviderColumn, sport.getMapProvider());
		v.put(deletedColumn, sport.isDeleted()?1:0);
		v.put(backupIdColumn, sport.getBackupID());
		v.put(typeColumn, sport.getType());
		v.put(infoColumn, sport.getInfo());
		if (find(sport.getHashCode()) != null)
		{
			db.update(tableName, v, hashCodeColumn+"="+ sport.getHashCode(), null);
		}
		else
		{
			db.insert(tableName, null, v);
		}
	}

	public Sport find(long hashCode)
	{
		Sport sport = null;
		List<Sport> sports = querySports(hashCodeColumn+"=?",
				new String[] { String.valueOf(hashCode) }, null);
		// A row flagged deleted is treated as absent, so find returns null for it just as for a
		// missing key.
		if (sports.size() > 0 && !sports.get(0).isDeleted())
		{
			sport = sports.get(0);
		}
		return sport;
	}

	public List<Sport> findAll(int page, int pageSize)
	{
		String limit = null;
		if (page >= 0)
		{
			// Pages are zero-based and the limit is "offset,count": page 2 with pageSize 10 gives
			// "20,10", rows 21 to 30. A negative page applies no limit.
			limit = page * pageSize + "," + pageSize;
		}
		return querySports(deletedColumn+"!=1", null, limit);
	}
	public List<Sport> findDeleted(int page, int pageSize){
		String limit = null;
		if (page >= 0)
		{
			limit = page * pageSize + "," + pageSize;
		}
		return querySports(deletedColumn+"=1", null, limit);
	}
	public List<Sport> findUnSync(long userId, int page, int pageSize){
		List<Sport> sports = null;
		if(userId != 0){
			String limit = null;
			if (page >= 0)
			{
				limit = page * pageSize + "," + pageSize;
			}
			// Returns rows whose backupID differs from the user id, soft-deleted ones included.
			// userId 0 returns null rather than an empty list.
			sports = querySports(String.format("%s!=%s", backupIdColumn, userId), null, limit);
		}
		return sports;
	}
	private List<Sport> querySports(String selection, String[] selectionArgs,
			String limit)
	{
		// Passing null as the column list fetches every column, which readSport then looks up by
		// name.
		Cursor cursor = db.query(tableName, null, selection, selectionArgs,
				null, null, startTimeColumn+" desc", limit);
		List<Sport> sports = new ArrayList<Sport>();
		while (cursor.moveToNext())
		{
			sports.add(readSport(cursor));
		}
		cursor.close();
		return sports;
	}

	private Sport readSport(Cursor cursor)
	{
		Sport sport = new Sport();
		sport.setHashCode(cursor.getInt(cursor.getColumnIndex(hashCodeColumn)));
		sport.setStartTime(new Date(cursor.getLong(cursor
				.getColumnIndex(startTimeColumn))));
		sport.setTakesSecond(cursor.getLong(cursor
				.getColumnIndex(takesSecondColumn)));
		sport.setDistance(cursor.getFloat(cursor.getColumnIndex(distanceColumn)));
		sport.setCalories(cursor.getFloat(cursor.getColumnIndex(caloriesColumn)));
		sport.setMaxSpeed(cursor.getFloat(cursor.getColumnIndex(maxSpeedColumn)));
		sport.setMapProvider(cursor.getString(cursor.getColumnIndex(mapProviderColumn)));
		// Any nonzero stored value reads as deleted.
		sport.setDeleted(cursor.getInt(cursor.getColumnIndex(deletedColumn))!=0);
		sport.setInfo(cursor.getString(cursor.getColumnIndex(infoColumn)));
		sport.setBackupID(cursor.getLong(cursor.getColumnIndex(backupIdColumn)));
		sport.setType(cursor.getInt(cursor.getColumnIndex(typeColumn)));
		return sport;
	}
}
