/*
 * Copies the bundled database out of the assets once, then opens that copy into one static
 * connection that every query and the favourite update go through. createDatabase and then
 * openDatabase must run before any query, or the calls below dereference a null field. Because the
 * connection is static, all helpers share it, and opening or closing one helper affects the
 * others.
 */
package com.fenmenex.desihindikahani;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the stories from the database bundled in the assets. createDatabase copies it to the
 * app's database path only the first time, so favourites stored in the copy stay.
 */
public class DilseDDataBaseHelper {

	private static final String DB_NAME = "kahani.db";
	/**
	 * Shared by every instance; stays null until openDatabase runs.
	 */
	public static SQLiteDatabase myDataBase;
	private final Context myContext;

	public DilseDDataBaseHelper(Context context) {
		this.myContext = context;
	}

	public void createDatabase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		// On a first run the databases folder may not exist yet, and FileOutputStream would then
		// fail.
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, so the loop copies in 1024-byte chunks until the asset
		// is used up.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	/** Opens the copy read-write into myDataBase, closing the connection opened before. */
	public void openDatabase() {
		// Closing first keeps only one connection open in the shared field.
		close();
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
	}

	public Cursor getAllRecipes() {
		return myDataBase.rawQuery("select * from Myrecipe order by Recipe_Id", null);
	}

	public Cursor getFavouriteRecipes() {
		return myDataBase.rawQuery("select * from Myrecipe where Recipe_Fav = ? order by Recipe_Id",
				new String[] { "1" });
	}

	public Cursor getSingleRecipes(int id) {
		return myDataBase.rawQuery("select * from Myrecipe where Recipe_Id = ?",
				new String[] { String.valueOf(id) });
	}

	public Cursor getSingleFavouriteRecipes(int id) {
		// Returns the same row as getSingleRecipes, with no favourite filter.
		return getSingleRecipes(id);
	}

	public void UpdateRecipes(int id, int fav) {
		ContentValues values = new ContentValues();
		values.put("Recipe_Fav", fav);
		// An id with no matching row changes nothing.
		myDataBase.update("Myrecipe", values, "Recipe_Id = ?", new String[] { String.valueOf(id) });
	}
}
