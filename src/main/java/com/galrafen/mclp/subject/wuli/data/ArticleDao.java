/*
 * Reads and updates article rows in the `article_04wuli` table and motto rows in `s_motto`,
 * through a SQLCipher database opened by `DatabaseHelper`. Each method opens its own connection,
 * runs one query or update, then closes the cursor and the database before returning, so calls
 * share no open connection and need no set order. Article rows become `ContentItem` objects
 * carrying id, title, content and category, plus favorite flag, last-read time and html marker.
 */
package com.galrafen.mclp.subject.wuli.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.db.DatabaseHelper;
import com.galrafen.framework.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class ArticleDao extends ContentDao {
    /**
     * Kept so every method can build a fresh `DatabaseHelper`; no database handle is held between
     * calls.
     */
    private Context context;

    public ArticleDao(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks up one motto by id and returns null when no row matches; only the content is copied
     * into the item, so its id and other fields stay at their defaults.
     */
    @Override
    public final ContentItem getMotto(int id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.openDatabase();
        StringBuilder sql = new StringBuilder("select _id id,content from s_motto where id = ?");
        Cursor cursor = sqLiteDatabase.rawQuery(sql.toString(), new String[]{String.valueOf(id)});
        ContentItem item = null;
        // Only the first matching row is read; any further rows are ignored.
        if (cursor.moveToNext()) {
            item = new ContentItem();
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
        }
        // The cursor is closed before its database, and both are closed before returning, so the
        // caller gets a plain object with no live cursor behind it.
        cursor.close();
        sqLiteDatabase.close();
        return item;
    }

    /**
     * Returns every article whose favorite column is 1, or an empty list when there are none,
     * never null.
     */
    @Override
    public final List<ContentItem> getFavorites() {
        List<ContentItem> result = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = databaseHelper.openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select id,title,last_read_time,content,favorite,category,ishtml from article_04wuli where favorite=1", new String[]{});
        while (cursor.moveToNext()) {
            ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor
                    .getColumnIndex("category")));
            // Favorite is stored as an integer: 1 maps to true and any other value to false.
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? true : false);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            result.add(item);
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Builds the query from optional filters: an empty or null title adds no title filter and a
     * negative category adds no category filter, so both together return all articles. Example:
     * category 3 and title "力" give "... where 1=1  and title like ? and category=3" with the
     * argument "%力%".
     */
    @Override
    public final List<ContentItem> searchArticles(int category, String title) {
        List<ContentItem> result = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.openDatabase();
        // "1=1" lets each optional filter below be appended with a leading "and", whatever filters
        // come before it.
        StringBuilder sql = new StringBuilder("select id,title,last_read_time,content,category,favorite,ishtml from article_04wuli where 1=1 ");
        // Stays empty when no title is given, because the query then has no placeholder to bind.
        String[] selectionArgs = new String[]{};
        if (!TextUtils.isEmpty(title)) {
            // bound as a parameter so the search text cannot alter the query
            sql.append(" and title like ?");
            selectionArgs = new String[]{"%" + title + "%"};
        }
        // Category -1, used by the search menu entry, skips this filter so the search spans every
        // category.
        if (category >= 0) {
            sql.append(" and category=" + category);
        }
        Cursor cursor = sqLiteDatabase.rawQuery(sql.toString(), selectionArgs);
        while (cursor.moveToNext()) {
            ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor
                    .getColumnIndex("category")));
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? true : false);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            result.add(item);
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Stamps the row with the current epoch time in milliseconds; an unknown id changes no rows.
     */
    @Override
    public final void updateLastReadTime(long id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = helper.openDatabase();
        sqLiteDatabase.execSQL("update " + "article_04wuli" + " set last_read_time = ? where id = ?", new String[]{"" + System.currentTimeMillis(), "" + id});
        sqLiteDatabase.close();
    }

    /**
     * Reads the current favorite flag, writes its opposite and returns the new state. When no row
     * has the id, nothing is written and the return value is true.
     */
    @Override
    public final boolean toggleFavorite(long id) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.openDatabase();
        boolean isFavorited = false;
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "article_04wuli" + " where id = ?", new String[]{"" + id});
        if (cursor.moveToNext()) {
            isFavorited = (cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
            ContentValues contentValues = new ContentValues();
            // `isFavorited ^ true` is the negation, so a stored 1 becomes 0 and a stored 0 becomes
            // 1.
            contentValues.put("favorite", isFavorited ^ true ? 1 : 0);
            sqLiteDatabase.update("article_04wuli", contentValues, (" id = " + id), null);
        }
        cursor.close();
        sqLiteDatabase.close();
        // Returns the value just written: true means the article is now a favorite.
        return isFavorited != true;
    }
}
