/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.Cursor: SQLCipher ships only Android-ABI
 * native libraries, which can't load on this JVM. Rows come from android.database.sqlite.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
