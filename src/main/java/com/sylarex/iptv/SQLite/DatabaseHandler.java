/*
 * Stores favourite channels and messages in a local SQLite database through SQLiteOpenHelper.
 * onCreate builds both tables, and onUpgrade drops and rebuilds them, so any version change
 * discards stored rows. Each public method opens the database, maps FavoriteClass or MessageClass
 * fields to columns, and returns plain objects or lists. The favorites column order (id, title,
 * description, sd_image, hls_url, feed_url) is what the positional cursor reads depend on, so a
 * change to the CREATE statement means changing those reads too.
 */
package com.sylarex.iptv.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylarex.iptv.Classes.FavoriteClass;
import com.sylarex.iptv.Classes.MessageClass;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "bravodatabasenew";

	// Table names
	private static final String TABLE_FAVORITES = "favorites";
	private static final String TABLE_MESSAGES = "messages";

	// Column names
	private static final String KEY_ID = "id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_DESCRIPTION = "description";
	/**
	 * The constant is named for channel URLs, but the column it names in SQL and in queries is
	 * "hls_url".
	 */
	private static final String KEY_CHANNEL_URL = "hls_url";
	private static final String KEY_IMAGE_URL = "sd_image";
	private static final String KEY_FEED_URL = "feed_url";

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
		// Both tables are dropped, so an upgrade clears favourites and messages alike, whichever
		// schema changed.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
		// Create tables again
		onCreate(db);
	}

	// Adding new favorite
	public long addfavorite(FavoriteClass fav) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The channel id becomes the primary key, so adding a favourite whose id already exists
		// fails and insert returns -1 instead of replacing the row.
		values.put(KEY_ID, fav.getChannel_id());
		values.put(KEY_TITLE, fav.getChannel_name()); // Name
		values.put(KEY_DESCRIPTION, fav.getChannel_description());
		values.put(KEY_CHANNEL_URL, fav.getChannel_url());
		values.put(KEY_IMAGE_URL, fav.getSd_image());
		values.put(KEY_FEED_URL, fav.getFeed_url());
		long rowId = db.insert(TABLE_FAVORITES, null, values);
		// Each call opens and closes its own connection, so callers have nothing to clean up.
		db.close(); // Closing database connection
		return rowId;
	}


	public void addmessage(MessageClass message) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// No id is set, so SQLite assigns the INTEGER PRIMARY KEY itself as the rowid.
		values.put(KEY_TITLE, message.getMessage_title());
		values.put(KEY_DESCRIPTION, message.getMessage_description());
		db.insert(TABLE_MESSAGES, null, values);
		db.close(); // Closing database connection
	}

	// Getting single favorite
	FavoriteClass getfavorite(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// This projection uses its own column order, so here index 3 is hls_url, 4 is feed_url and
		// 5 is sd_image, unlike the table order read by getAllFavorites.
		Cursor cursor = db.query(TABLE_FAVORITES, new String[] { KEY_ID,
						KEY_TITLE, KEY_DESCRIPTION,KEY_CHANNEL_URL,KEY_FEED_URL,KEY_IMAGE_URL}, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		FavoriteClass favoriteClass = null;
		// no such favorite: null
		if (cursor.moveToFirst())
		 favoriteClass = new FavoriteClass(Integer.parseInt(cursor.getString(0)),
				cursor.getString(5), cursor.getString(4),cursor.getString(3),cursor.getString(2),cursor.getString(1));
		// Only the cursor is closed; the database stays open, unlike in the write methods.
		cursor.close();

		// return favorite

		return favoriteClass;
    }

	// Getting all favorites
	public ArrayList<FavoriteClass> getAllFavorites() {

		ArrayList<FavoriteClass> favoriteList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_FAVORITES;

		// SELECT * returns columns in table order (id, title, description, sd_image, hls_url,
		// feed_url), which is why index 3 feeds setSd_image and index 4 feeds setChannel_url.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				FavoriteClass favoriteClass = new FavoriteClass();
				// Reading the id as text and parsing it back works because an INTEGER PRIMARY KEY
				// is never NULL.
				favoriteClass.setChannel_id( Integer.parseInt(cursor.getString(0)));
				favoriteClass.setChannel_name(cursor.getString(1));
				favoriteClass.setChannel_description(cursor.getString(2));
				favoriteClass.setSd_image(cursor.getString(3));
				favoriteClass.setChannel_url(cursor.getString(4));
				favoriteClass.setFeed_url(cursor.getString(5));
				// Adding favorite to list
				favoriteList.add(favoriteClass);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return favorite list
		return favoriteList;
	}

	// Getting all messages
	 public ArrayList<MessageClass> getallMessages() {

		ArrayList<MessageClass> messagelist = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MessageClass messageClass = new MessageClass();
				// Message ids are the rowids SQLite assigned, because addmessage never sets an id.
				messageClass.setMessage_id(Integer.parseInt(cursor.getString(0)));
				messageClass.setMessage_title(cursor.getString(1));
				messageClass.setMessage_description(cursor.getString(2));
				// Adding message to list
				messagelist.add(messageClass);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return message list
		return messagelist;
	}

	// Deleting single favorite
	public void deleteFavorite(FavoriteClass favoriteClass) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Only the channel id is used to match; an id with no row deletes nothing.
		db.delete(TABLE_FAVORITES, KEY_ID + " = ?",
				new String[] { String.valueOf(favoriteClass.getChannel_id()) });
		db.close();
	}

    public void deleteMessage(MessageClass messageClass) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MESSAGES, KEY_ID + " = ?",
                new String[] { String.valueOf(messageClass.getMessage_id()) });
        db.close();
    }


	// Getting favorites count
	public int getFavoriteCount() {
		// Counts by fetching every row and taking the cursor's row count; an empty table gives 0.
		String countQuery = "SELECT  * FROM " + TABLE_FAVORITES;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

	public DatabaseHandler(Context context) {
		// Raising DATABASE_VERSION sends existing installs through onUpgrade, which loses their
		// stored rows.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

    @Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		String CREATE_FAVORITES_TABLE = "CREATE TABLE " + TABLE_FAVORITES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
				+ KEY_DESCRIPTION + " TEXT," + KEY_IMAGE_URL+ " TEXT," + KEY_CHANNEL_URL+ " TEXT," + KEY_FEED_URL+ " TEXT)";
		db.execSQL(CREATE_FAVORITES_TABLE);

		String CREATE_MESSAGES_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
				+ KEY_DESCRIPTION + " TEXT"+ ")";
		db.execSQL(CREATE_MESSAGES_TABLE);

	}



}
