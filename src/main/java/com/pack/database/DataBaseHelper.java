package com.pack.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The item database: table tbl_items, filled on first use from assets/tbl_items.tsv, whose first
 * line names the columns and each further line is one item, its values separated by tabs.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "items.db";
	static final String DATA_FILE = "tbl_items.tsv";

	List<String[]> rows = new ArrayList<String[]>();

	/**
	 * Reads the data file while the database does not exist yet, so that onCreate can fill it.
	 */
	public DataBaseHelper(Context context) throws IOException {
		super(context, DB_NAME, null, 1);
		if (!context.getDatabasePath(DB_NAME).exists()) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
			try {
				reader.readLine();
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.length() > 0) {
						rows.add(line.split("\t", -1));
					}
				}
			} finally {
				reader.close();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tbl_items (ID INTEGER PRIMARY KEY, Title TEXT, Category TEXT, Image TEXT,"
				+ " Sound TEXT, ActualSound TEXT, VideoName TEXT)");
		for (String[] row : rows) {
			db.execSQL("INSERT INTO tbl_items (ID, Title, Category, Image, Sound, ActualSound, VideoName)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)", row);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
