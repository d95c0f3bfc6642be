/*
 * Locates and opens the SQLCipher-encrypted app database, a file under the app's external files
 * directory that is filled by copying a bundled asset rather than by creating a schema.
 */
package com.galrafen.framework.db;

import android.content.Context;
import android.util.Log;

import com.galrafen.framework.util.AppUtil;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;

	public DatabaseHelper(Context context) {
		super(context, "my58.db", null, 1);
		// SQLCipher's native libraries must be loaded before any database is opened, so each
		// construction loads them first.
		SQLiteDatabase.loadLibs(context);
		this.context = context;
	}

	public static boolean copyAssetsDatabase(Context context) {
		File target = context.getExternalFilesDir("zq");
		if (!target.exists()) {
			target.mkdirs();
		}
		File db = new File(target, "my58.db");
		return AppUtil.copyAssets(context, db, new String[] {"my58.db"});
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("==========>>", "版本升级了。。。。。。");
		Log.i("==========>>", "增加数据类型。。。。。。");
	}

	/**
	 * Opens the copied file directly with the passphrase, which bypasses the helper's onCreate and
	 * onUpgrade.
	 */
	final public SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openDatabase(context.getExternalFilesDir("zq/my58.db").getAbsolutePath(), "DB_PASSPHRASE_PLACEHOLDER", null, 0);
	}
}
