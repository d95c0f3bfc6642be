/*
 * Static helpers with no shared state that work on the platform for the app. They read and write
 * typed values in one private preferences file and report the installed version code. They join
 * assets into a single file, format read timestamps and hand a downloaded package to the
 * installer. They also build a ContentDao, or a subclass named at run time, through reflection.
 * Each preference call fetches the preferences from the context again, so any Context of the app
 * works.
 */
package com.galrafen.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.text.format.DateUtils;

import com.galrafen.framework.db.ContentDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's helper: its settings in the "share_data" preferences, its version, the asset copy, the
 * read time text, the install of a downloaded package and the DAO named by a class.
 */
public final class AppUtil {

	/**
	 * Every getter and setter goes through this file, the same one the test base writes settings
	 * into.
	 */
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
	}

	public static boolean getPref(Context context, String key, boolean defaultValue) {
		return preferences(context).getBoolean(key, defaultValue);
	}

	public static String getPref(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static int getPref(Context context, String key, int defaultValue) {
		// getInt throws ClassCastException when the key holds a String, as AppTest.settings writes
		// every value; read such keys with the String overload.
		return preferences(context).getInt(key, defaultValue);
	}

	public static void putPref(Context context, String key, boolean value) {
		// apply writes in the background, but a later read in the same process sees the new value
		// at once.
		preferences(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * A null value is stored as null, so a later read gets its default back.
	 */
	public static void putPref(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static void putPref(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).apply();
	}

	/**
	 * The app's versionCode, as its manifest gives it.
	 */
	public static int getVersionCode(Context context) {
		try {
			// Returns 0 when the lookup throws NameNotFoundException, so callers can't tell that
			// apart from a real code of 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Writes the named assets, one after the other, into target. False when any of them can't be
	 * read or the file can't be written.
	 */
	public static boolean copyAssets(Context context, File target, String[] assets) {
		byte[] buffer = new byte[8192];
		try (OutputStream out = new FileOutputStream(target)) {
			// The target is opened once and truncated, so the assets are joined in array order:
			// assets of 5 and 3 bytes give an 8-byte file. An empty array gives an empty file and
			// true.
			for (String asset : assets) {
				// A missing asset throws IOException out of both blocks; the bytes already written
				// stay in target and the method returns false.
				try (InputStream in = context.getAssets().open(asset)) {
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The date and time of a read, or "" for 0, never read.
	 */
	public static String formatReadTime(Context context, long time) {
		if (time == 0) {
			return "";
		}
		// time is milliseconds since the epoch, shown in the device's locale and time zone.
		return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
	}

	/**
	 * Opens the downloaded package at apkPath in the system's installer.
	 */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority must match a FileProvider declared for the package name plus ".files"; a
		// path outside its configured roots makes getUriForFile throw IllegalArgumentException.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context start the installer, and the read grant lets the
		// installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/**
	 * The ContentDao subclass named, made for context; ContentDao itself for null.
	 */
	public static ContentDao createDao(String className, Context context) {
		if (className == null) {
			return new ContentDao(context);
		}
		try {
			// The class needs a public constructor taking a Context. An unknown name or a missing
			// constructor becomes IllegalArgumentException carrying the name; a class that isn't a
			// ContentDao throws ClassCastException instead.
			return (ContentDao) Class.forName(className).getConstructor(Context.class).newInstance(context);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(className, e);
		}
	}
}
