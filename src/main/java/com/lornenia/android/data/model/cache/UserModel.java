/*
 * Keeps a local cache in one SQLite database with five tables: ETag entries keyed by request URI,
 * a single serialized TrackingStats blob, encoded booking strings, a single blob holding a Gson
 * JSON string of currencies, and encoded ignored-update keys. Each public method takes the shared
 * lock, opens a readable or writable handle, and hands it to a private helper that runs the SQL on
 * that handle. It then closes both the handle and the helper, so each call reopens the database.
 * Multi-row writes run inside one transaction that commits only if no exception escapes. onUpgrade
 * drops and recreates every table but carries the tracking blob across through readTracking and
 * writeTracking.
 */
package com.lornenia.android.data.model.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.lornenia.android.data.preferences.PreferencesStore;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.tracking.events.TrackingStats;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserModel extends SQLiteOpenHelper {
	/**
	 * Raising this value makes the platform call onUpgrade on existing installs, which empties
	 * every table except that tracking stats are restored.
	 */
	private static final int DATABASE_VERSION = 4;   // increment to delete previous data
	private static final String DATABASE_NAME = "LorneniaDB";

	private static final String TABLE_ETAGS = "etags";
	private static final String C_URI = "request_uri";
	private static final String C_ETAG = "etag";
	private static final String C_EXPIRE_DATE = "expire_date";
	private static final String[] ETAG_COLUMNS = { C_URI, C_ETAG, C_EXPIRE_DATE };

	public static final String TABLE_TRACKING = "tracking";
	private static final String C_DATA = "data";
	private static final String[] TRACKING_COLUMNS = { C_DATA };
	
	public static final String TABLE_BOOKINGS = "bookings";
	private static final String C_BOOKING_ID = "id";
	private static final String C_BOOKING = "booking";
	private static final String[] BOOKING_COLUMNS = { C_BOOKING_ID, C_BOOKING };
	
	public static final String TABLE_CURRENCIES = "currencies";
	private static final String C_CURRENCIES = "currencies";
	private static final String[] CURRENCY_COLUMNS = { C_CURRENCIES };
	
	private static final String TABLE_IGNORED_UPDATES = "ignored_updates";
	private static final String C_IGNORED_UPDATE = "ignored_update";
	private static final String[] IGNORED_UPDATE_COLUMNS = { C_IGNORED_UPDATE };

	private final PreferencesStore preferencesStore;
	private final Gson gson;
	/**
	 * Serializes the open/query/close sequence of each public call on this instance so one call
	 * cannot close the helper while another is using it; it does not coordinate separate UserModel
	 * instances.
	 */
	private final Object lock;

	@SuppressWarnings("unused")
	private static final String TAG = UserModel.class.getSimpleName();


	/**
	 * SQLiteOpenHelper opens the file lazily on the first getReadableDatabase or
	 * getWritableDatabase call, so construction does no I/O and onCreate or onUpgrade run at that
	 * first open.
	 */
	public UserModel(Context context, PreferencesStore preferencesStore, Gson gson) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.preferencesStore = preferencesStore;
		this.gson = gson;
		this.lock = new Object();
	}


	/**
	 * Runs when the database file does not exist yet, and again from onUpgrade after the drops.
	 * Only etags has a natural key (the request URI) and bookings an autoincrement id; tracking,
	 * currencies and ignored_updates have no key, so their single-row or no-duplicate rules are
	 * kept by the write methods below.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CreateTable1 = "CREATE TABLE "	+ TABLE_ETAGS 
				+ " ( " 
				+ C_URI 			+ " TEXT PRIMARY KEY, "
				+ C_ETAG 			+ " TEXT, "
				+ C_EXPIRE_DATE 	+ " TEXT"
				+ " )";
		String CreateTable2 = "CREATE TABLE "	+ TABLE_TRACKING 
				+ " ( "
				+ C_DATA			+ " BLOB"
				+ " )";
		String CreateTable3 = "CREATE TABLE "	+ TABLE_BOOKINGS 
				+ " ( " 
				+ C_BOOKING_ID		+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ C_BOOKING			+ " TEXT"
				+ " )";
		String CreateTable4 = "CREATE TABLE "	+ TABLE_CURRENCIES
				+ " ( "
				+ C_CURRENCIES		+ " BLOB"
				+ " )";
		String CreateTable5 = "CREATE TABLE "	+ TABLE_IGNORED_UPDATES
				+ " ( "
				+ C_IGNORED_UPDATE	+ " BLOB"
				+ " )";
		// Each statement goes through the instrumentation wrapper when db is a SQLiteDatabase and
		// to execSQL otherwise; the same two-branch pattern recurs for every query, insert and
		// delete below.
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, CreateTable1);
		else
			db.execSQL(CreateTable1);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, CreateTable2);
		else
			db.execSQL(CreateTable2);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, CreateTable3);
		else
			db.execSQL(CreateTable3);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, CreateTable4);
		else
			db.execSQL(CreateTable4);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, CreateTable5);
		else
			db.execSQL(CreateTable5);
	}

	/**
	 * The old and new version numbers are not consulted: any version change wipes all five tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int old, int version) {
		// Tracking is read before the drops because it is the only data kept; a missing row or a
		// blob that fails to deserialize yields a fresh TrackingStats instead.
		TrackingStats stats = readTracking(db);
		String dropQuery1 = "DROP TABLE IF EXISTS " + TABLE_ETAGS;
		String dropQuery2 = "DROP TABLE IF EXISTS " + TABLE_TRACKING;
		String dropQuery3 = "DROP TABLE IF EXISTS " + TABLE_BOOKINGS;
		String dropQuery4 = "DROP TABLE IF EXISTS " + TABLE_CURRENCIES;
		String dropQuery5 = "DROP TABLE IF EXISTS " + TABLE_IGNORED_UPDATES;
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, dropQuery1);
		else
			db.execSQL(dropQuery1);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, dropQuery2);
		else
			db.execSQL(dropQuery2);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, dropQuery3);
		else
			db.execSQL(dropQuery3);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, dropQuery4);
		else
			db.execSQL(dropQuery4);
		if (db instanceof SQLiteDatabase)
			SQLiteInstrumentation.execSQL(db, dropQuery5);
		else
			db.execSQL(dropQuery5);
		// Tables must exist again before writeTracking inserts into them; run in the other order,
		// the insert would throw, writeTracking would return false and the saved stats would be
		// lost.
		onCreate(db);
		writeTracking(db, stats);
	}

	/********************************
	 * IGNORED_UPDATES METHODS
	 ********************************/

	public int addIgnoredUpdateIfMissing(String updateKey) {
		// -1 means the key was already stored and nothing was written; otherwise the value comes
		// from insertIgnoredUpdates, 1 on success or 0 if the insert threw.
		int result = -1;
		synchronized (lock) {
			SQLiteDatabase db = getReadableDatabase();
			List<String> ignoredUpdateList = queryIgnoredUpdates(db);
			// The read handle is closed before reopening as writable, so the check and the insert
			// are separate database sessions; only the lock keeps another call on this instance
			// from inserting the same key in between.
			db.close();
			// Inserts when the list is empty or lacks the key. Example: stored ["a"] and key "b"
			// evaluate to true and insert; key "a" evaluates to false and leaves result at -1. The
			// comparison is on decoded values, since queryIgnoredUpdates decodes each row.
			if (!ignoredUpdateList.isEmpty() && (!ignoredUpdateList.contains(updateKey)) || ignoredUpdateList.isEmpty()) {
				db = getWritableDatabase();
				result = insertIgnoredUpdates(new String[] { updateKey }, db);
				db.close();
			}
			close();
		}
		return result;
	}

	/**
	 * Each key is passed through preferencesStore.encode before storing. Any exception skips
	 * setTransactionSuccessful, so the batch is rolled back and 0 is returned rather than a
	 * partial count. With no key on the table, CONFLICT_REPLACE has nothing to conflict with and
	 * acts as a plain insert.
	 */
	private int insertIgnoredUpdates(String[] requestUriList, SQLiteDatabase db) {
		int result = 0;

		try {
			db.beginTransaction();
			for (String request_uri : requestUriList) {
				ContentValues cv = new ContentValues();
				cv.put(IGNORED_UPDATE_COLUMNS[0], preferencesStore.encode(request_uri));
				if (db instanceof SQLiteDatabase) {
					SQLiteInstrumentation.insertWithOnConflict(db, TABLE_IGNORED_UPDATES, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				} else {
					db.insertWithOnConflict(TABLE_IGNORED_UPDATES, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				}
				result++;
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = 0;
		} finally {
			db.endTransaction();
		}
		return result;
	}

	public List<String> getIgnoredUpdates() {
		List<String> ignoredUpdateList;
		synchronized (lock) {
			SQLiteDatabase db = this.getReadableDatabase();
			ignoredUpdateList = queryIgnoredUpdates(db);
			db.close();
			this.close();
		}
		return ignoredUpdateList;
	}

	/**
	 * Reads every row and decodes column 0; returns an empty list, never null, when the table is
	 * empty or the cursor is null.
	 */
	private List<String> queryIgnoredUpdates(SQLiteDatabase db) {
		Cursor cursor;

		if (db instanceof SQLiteDatabase) {
			cursor = SQLiteInstrumentation.query(db, TABLE_IGNORED_UPDATES, IGNORED_UPDATE_COLUMNS, null, null, null, null, null, null);
		} else {
			cursor = db.query(TABLE_IGNORED_UPDATES, IGNORED_UPDATE_COLUMNS, null, null, null, null, null, null);
		}
		if (cursor != null) {
			cursor.moveToFirst();
		}
		List<String> ignoredUpdateList = new ArrayList<>();
		// moveToFirst on an empty cursor returns false without stopping the do-while, so this
		// count check is what keeps getString from reading a nonexistent row.
		if ( cursor != null && cursor.getCount()>0 ) {
			do {
				ignoredUpdateList.add(preferencesStore.decode(cursor.getString(0)));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return ignoredUpdateList;
	}

	/********************************
	 * BOOKINGS METHODS
	 ********************************/

	public int addBookings(String[] bookings) {
		// Appends without removing earlier rows; returns the number written, or 0 if any insert
		// failed and the whole batch was rolled back.
		int result = 0;
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			result = insertBookings(db, bookings);
			db.close();
			this.close();
		}
		return result;
	}

	/**
	 * Encodes each booking like the ignored-update keys; a null array throws inside the try and
	 * also yields 0.
	 */
	private int insertBookings(SQLiteDatabase db, String[] bookingArray) {
		int res = 0;

		try {
			db.beginTransaction();
			for (String booking : bookingArray) {
				ContentValues cv = new ContentValues();
				cv.put(BOOKING_COLUMNS[1], preferencesStore.encode(booking));
				if (db instanceof SQLiteDatabase) {
					SQLiteInstrumentation.insert(db, TABLE_BOOKINGS, null, cv);
				} else {
					db.insert(TABLE_BOOKINGS, null, cv);
				}
				res++;
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			res = 0;
		} finally {
			db.endTransaction();
		}
		return res;
	}

	public void replaceBookings(String[] bookings) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			replaceBookingsInDb(db, bookings);
			db.close();
			close();
		}
	}

	/**
	 * The delete and the inserts share one transaction, so on any exception the previous bookings
	 * remain rather than an emptied table; the caller receives no failure signal.
	 */
	private void replaceBookingsInDb(SQLiteDatabase db, String[] bookingArray) {
		try {
			db.beginTransaction();
			deleteBookings(db);
			for (String booking : bookingArray) {
				ContentValues cv = new ContentValues();
				cv.put(BOOKING_COLUMNS[1], preferencesStore.encode(booking));
				if (db instanceof SQLiteDatabase) {
					SQLiteInstrumentation.insert(db, TABLE_BOOKINGS, null, cv);
				} else {
					db.insert(TABLE_BOOKINGS, null, cv);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		} finally {
			db.endTransaction();
		}
	}

	public String[] getBookings() {
		String[] bookings;
		synchronized (lock) {
			SQLiteDatabase db = this.getReadableDatabase();
			bookings = queryBookings(db);
			db.close();
			this.close();
		}
		return bookings;
	}

	/**
	 * Returns null only when the cursor is null; an empty table gives a zero-length array sized
	 * from getCount.
	 */
	private String[] queryBookings(SQLiteDatabase db) {
		Cursor cursor;

		if (db instanceof SQLiteDatabase) {
			cursor = SQLiteInstrumentation.query(	db,
					TABLE_BOOKINGS,
					BOOKING_COLUMNS,
					null,
					null,
					null,
					null,
					null,
					null);
		} else {
			cursor = db.query(	TABLE_BOOKINGS,
					BOOKING_COLUMNS,
					null,
					null,
					null,
					null,
					null,
					null);
		}
		if (cursor != null) {
			cursor.moveToFirst();
		}
		String[] bookings = null;
		if ( cursor != null ) {
			bookings = new String[cursor.getCount()];
			if ( cursor.getCount()>0 ) {
				int i = 0;
				do {
					// Index 1 is the booking text because BOOKING_COLUMNS lists the id first; rows
					// come back in table order.
					bookings[i++] = preferencesStore.decode(cursor.getString(1));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return bookings;
	}

	public void clearBookings() {
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			deleteBookings(db);
			db.close();
			this.close();
		}
	}

	/**
	 * The "1 = 1" clause matches every row, so this empties the table; the deleted-row count
	 * returned by delete is ignored.
	 */
	private static void deleteBookings(SQLiteDatabase db) {
		if (db instanceof SQLiteDatabase) {
			SQLiteInstrumentation.delete(db, TABLE_BOOKINGS, "1 = 1", null);
		} else {
			db.delete(TABLE_BOOKINGS, "1 = 1", null);
		}
	}

	/********************************
	 * TRACKING METHODS
	 ********************************/

	public boolean saveTracking(TrackingStats stats) {
		boolean result;
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			result = writeTracking(db, stats);
			db.close();
			this.close();
		}
		return result;
	}

	/**
	 * Keeps at most one tracking row: the delete and the insert of the newly serialized blob
	 * commit together, so a failure leaves the previous row and returns false. TrackingStats is
	 * stored with Java serialization, so an incompatible change to that class makes readTracking
	 * fall back to a new instance.
	 */
	private static boolean writeTracking(SQLiteDatabase db, TrackingStats stats) {
		try {
			db.beginTransaction();
			if (db instanceof SQLiteDatabase) {
				SQLiteInstrumentation.delete(db, TABLE_TRACKING, "1 = 1", null);
			} else {
				db.delete(TABLE_TRACKING, "1 = 1", null);
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutput o = new ObjectOutputStream(b);
			o.writeObject(stats);
			// Closing the ObjectOutputStream flushes its buffered bytes into b, so toByteArray
			// must come after this or the blob could be incomplete.
			o.close();
			b.close();
			ContentValues cv = new ContentValues();
			cv.put(TRACKING_COLUMNS[0], b.toByteArray());
			if (db instanceof SQLiteDatabase) {
				SQLiteInstrumentation.insert(db, TABLE_TRACKING, null, cv);
			} else {
				db.insert(TABLE_TRACKING, null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * Never returns null, because readTracking always starts from a new TrackingStats.
	 */
	public TrackingStats getTracking() {
		TrackingStats stats;
		synchronized (lock) {
			SQLiteDatabase db = this.getReadableDatabase();
			stats = readTracking(db);
			db.close();
			this.close();
		}
		return stats;
	}

	/**
	 * Only the first row is read, and any deserialization error is swallowed, leaving the default
	 * instance built above.
	 */
	private static TrackingStats readTracking(SQLiteDatabase db) {
		Cursor cursor;
		TrackingStats stats = new TrackingStats();

		if (db instanceof SQLiteDatabase) {
			cursor = SQLiteInstrumentation.query(	db,
					TABLE_TRACKING,
					TRACKING_COLUMNS,
					null,
					null,
					null,
					null,
					null,
					null);
		} else {
			cursor = db.query(	TABLE_TRACKING,
					TRACKING_COLUMNS,
					null,
					null,
					null,
					null,
					null,
					null);
		}
		if (cursor != null) {
			cursor.moveToFirst();
			if ( cursor.getCount()>0 ) {
				try {
					ByteArrayInputStream b = new ByteArrayInputStream(cursor.getBlob(0));
					ObjectInput o = new ObjectInputStream(b);
					stats = (TrackingStats) o.readObject();
					o.close();
					b.close();
				} catch (Exception e) {}
			}
			cursor.close();
		}
		return stats;
	}

	/********************************
	 * CURRENCY METHODS
	 ********************************/

	public int saveCurrencies(Currency[] currencies) {
		int result;
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			result = writeCurrencies(db, currencies);
			db.close();
			this.close();
		}
		return result;
	}

	/**
	 * Stores the array as a Gson JSON string wrapped in Java serialization, replacing the single
	 * existing row within one transaction.
	 */
	private int writeCurrencies(SQLiteDatabase db, Currency[] currencies) {
		try {
			db.beginTransaction();
			if (db instanceof SQLiteDatabase) {
				SQLiteInstrumentation.delete(db, TABLE_CURRENCIES, "1 = 1", null);
			} else {
				db.delete(TABLE_CURRENCIES, "1 = 1", null);
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutput o = new ObjectOutputStream(b);
			// The object written is a String, which is what readCurrencies casts back before
			// handing it to Gson.
			o.writeObject(	gson instanceof Gson ?
					GsonInstrumentation.toJson(gson, currencies) : gson.toJson(currencies) );
			o.close();
			b.close();
			ContentValues cv = new ContentValues();
			cv.put(CURRENCY_COLUMNS[0], b.toByteArray());
			if (db instanceof SQLiteDatabase) {
				SQLiteInstrumentation.insert(db, TABLE_CURRENCIES, null, cv);
			} else {
				db.insert(TABLE_CURRENCIES, null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return 0;
		} finally {
			db.endTransaction();
		}
		return 0;
	}

	public Currency[] getCurrencies() {
		Currency[] currencies;
		synchronized (lock) {
			SQLiteDatabase db = this.getReadableDatabase();
			currencies = readCurrencies(db);
			db.close();
			this.close();
		}
		return currencies;
	}

	/**
	 * Reverses writeCurrencies: deserializes the blob to a String, then parses it with Gson into
	 * Currency[]. Returns null when the cursor is null, the table is empty, or decoding fails, so
	 * callers must handle null.
	 */
	private Currency[] readCurrencies(SQLiteDatabase db) {
		Cursor cursor;
		Currency[] currencies = null;
		if (db instanceof SQLiteDatabase) {
			cursor = SQLiteInstrumentation.query(	db,
					TABLE_CURRENCIES,
					CURRENCY_COLUMNS,
					null,
					null,
					null,
					null,
					null,
					null);
		} else {
			cursor = db.query(	TABLE_CURRENCIES,
					CURRENCY_COLUMNS,
					null,
					null,
					null,
					null,
					null,
					null);
		}
		if (cursor != null) {
			cursor.moveToFirst();
			try {
				if ( cursor.getCount()>0 ) {
					ByteArrayInputStream b = new ByteArrayInputStream(cursor.getBlob(0));
					ObjectInput o = new ObjectInputStream(b);
					// readObject sits inside each branch of the conditional, so only one runs and
					// the stream is read once.
					currencies = gson instanceof Gson ?
							GsonInstrumentation.fromJson(gson, (String) o.readObject(),
									Currency[].class) : gson.fromJson((String) o.readObject(),
									Currency[].class);
					o.close();
					b.close();
				}
			} catch (Exception e) {}
			cursor.close();
		}
		return currencies;
	}

	public void clearCurrencies() {
		synchronized (lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			deleteCurrencies(db);
			db.close();
			this.close();
		}
	}

	/**
	 * Same match-all delete as deleteBookings, run outside any transaction.
	 */
	private static void deleteCurrencies(SQLiteDatabase db) {
		if (db instanceof SQLiteDatabase) {
			SQLiteInstrumentation.delete(db, TABLE_CURRENCIES, "1 = 1", null);
		} else {
			db.delete(TABLE_CURRENCIES, "1 = 1", null);
		}
	}

}
