/*
 * Stores Walking records in an SQLite table keyed by record id, with the step-count array
 * flattened into a comma-separated string. insert updates when find locates the id and inserts
 * otherwise. Every query passes through queryWalkings, highest id first. readWalking rebuilds each
 * record, splitting the string back into a 24-slot array. findUnSync selects rows whose backup
 * flag is 0.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WalkingDatabase extends SQLiteOpenHelper
{
	public static final String tableName = "walking";
	public static final String idColumn = "_id";
	public static final String stepsColumn = "steps";
	public static final String stepsInfoColumn = "steps_info";
	public static final String goalModeColumn = "goal_mode";
	public static final String goalStepsColumn = "goal_steps";
	public static final String goalCaloriesColumn = "goal_calories";
	public static final String stepLengthColumn = "step_length";
	public static final String bodyWeightColumn = "body_weight";
	public static final String backupColumn = "backup";

	private final String tag = getClass().getSimpleName();
	/**
	 * Only the key column has a declared type. SQLite stores other values with the type they were
	 * bound with.
	 */
	private final String createSql = String
			.format("create table %s(%s int primary key,%s,%s,%s,%s,%s,%s,%s,%s)",
					tableName, idColumn, stepsColumn, backupColumn,
					stepsInfoColumn, goalModeColumn, goalStepsColumn,
					goalCaloriesColumn, stepLengthColumn, bodyWeightColumn);
	private SQLiteDatabase db;

	public WalkingDatabase(Context context)
	{
		// The table name doubles as the file name, at version 2. Since onUpgrade only logs, an
		// existing version 1 database keeps its schema unchanged.
		super(context, tableName, null, 2);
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
		Log.i(tag, "onUpgrade");
	}

	public void insert(List<Walking> walkings)
	{
		for (Walking walking : walkings)
		{
			insert(walking);
		}
	}

	public void insert(Walking walking)
	{
		// Index 0 is read unconditionally, so stepsInfo must have at least one element. For
		// example, {3,0,12} is stored as "3,0,12".
		StringBuffer info = new StringBuffer(String.valueOf(walking
				.getStepsInfo()[0]));
		for (int i = 1; i < walking.getStepsInfo().length; i++)
		{
			info.append("," + walking.getStepsInfo()[i]);
		}
		ContentValues v = new ContentValues();
		v.put(idColumn, walking.getId());
		v.put(stepsColumn, walking.getSteps());
		v.put(stepsInfoColumn, info.toString());
		v.put(goalStepsColumn, walking.getGoalSteps());
		v.put(goalCaloriesColumn, walking.getGoalCalories());
		v.put(stepLengthColumn, walking.getStepLength());
		v.put(bodyWeightColumn, walking.getBodyWeight());
		// The flag is stored as 1 or 0, which findUnSync matches with backup=0.
		if (walking.isBackup())
			v.put(backupColumn, 1);
		else
			v.put(backupColumn, 0);
		// A match on id overwrites every written column of the existing row, including the backup
		// flag.
		if (find(walking.getId()) != null)
		{
			db.update(tableName, v, idColumn+"="+walking.getId(), null);
		}
		else
		{
			db.insert(tableName, null, v);
		}
	}

	public Walking find(int id)
	{
		List<Walking> walkings = queryWalkings(idColumn+"=?",
				new String[] { String.valueOf(id) }, null);
		return walkings.size() > 0 ? walkings.get(0) : null;
	}

	public List<Walking> findAll(int page, int pageSize)
	{
		String limit = null;
		if (page >= 0)
		{
			// Pages are zero-based as "offset,count": page 1 with pageSize 7 gives "7,7". A
			// negative page applies no limit.
			limit = page * pageSize + "," + pageSize;
		}
		return queryWalkings(null, null, limit);
	}

	public List<Walking> findUnSync(int page, int pageSize)
	{
		String limit = null;
		if (page >= 0)
		{
			limit = page * pageSize + "," + pageSize;
		}
		return queryWalkings(String.format("%s=0", backupColumn), null, limit);
	}

	private List<Walking> queryWalkings(String selection,
			String[] selectionArgs, String limit)
	{
		Cursor cursor = db.query(tableName, null, selection, selectionArgs,
				null, null, idColumn+" desc", limit);
		List<Walking> walkings = new ArrayList<Walking>();
		while (cursor.moveToNext())
		{
			walkings.add(readWalking(cursor));
		}
		cursor.close();
		return walkings;
	}

	private Walking readWalking(Cursor cursor)
	{
		Walking walking = new Walking();
		walking.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
		walking.setSteps(cursor.getInt(cursor.getColumnIndex(stepsColumn)));
		walking.setGoalSteps(cursor.getInt(cursor
				.getColumnIndex(goalStepsColumn)));
		walking.setGoalCalories(cursor.getInt(cursor
				.getColumnIndex(goalCaloriesColumn)));
		walking.setStepLength(cursor.getInt(cursor
				.getColumnIndex(stepLengthColumn)));
		walking.setBodyWeight(cursor.getInt(cursor
				.getColumnIndex(bodyWeightColumn)));
		// Any nonzero value marks the record backed up. Zero leaves the Walking's own default in
		// place.
		if (cursor.getInt(cursor.getColumnIndex(backupColumn)) != 0)
			walking.setBackup(true);
		String[] strs = cursor.getString(cursor.getColumnIndex(stepsInfoColumn))
				.split(",");
		// The array always has 24 slots. A shorter stored string leaves the rest at 0: "5,7" gives
		// 5, 7 and then 22 zeros. A string with more than 24 values throws
		// ArrayIndexOutOfBoundsException.
		int[] stepsInfo = new int[24];
		for (int i = 0; i < strs.length; i++)
		{
			// Each piece must parse as an integer; otherwise Integer.valueOf throws
			// NumberFormatException.
			stepsInfo[i] = Integer.valueOf(strs[i]);
		}
		walking.setStepsInfo(stepsInfo);
		return walking;
	}

	public void deleteAll(){
		db.delete(tableName, null, null);
	}
}
