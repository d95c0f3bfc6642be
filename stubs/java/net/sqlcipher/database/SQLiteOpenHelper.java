/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteOpenHelper: the base that the
 * app's DatabaseHelper extends. The app opens its copied database itself, so only the constructor
 * and the two callbacks are here.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    /**
     * Keeps none of its arguments and opens nothing, so no version check calls onCreate or
     * onUpgrade, as SQLCipher's helper does.
     */
    public SQLiteOpenHelper(Context context, String name,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
