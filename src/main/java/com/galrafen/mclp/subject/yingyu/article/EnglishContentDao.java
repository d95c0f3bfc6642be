/*
 * Reads mottos and reads or updates rows of the English article table in the database opened
 * through DatabaseHelper. Each method opens its own database handle, runs one query or update, and
 * closes the cursor and database before returning, so no connection is shared between calls or
 * kept on the object. getFavorites and searchArticles select the same columns and map each row
 * into a ContentItem the same way. The favorite flag is stored as an int, and toggleFavorite reads
 * it before writing the flipped value.
 */
package com.galrafen.mclp.subject.yingyu.article;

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

public class EnglishContentDao extends ContentDao {

    /**
     * Kept only so each call can build a new DatabaseHelper.
     */
    private Context context;

    public EnglishContentDao(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks up the motto for index and returns null when no row matches, so callers must handle a
     * missing motto.
     */
    @Override
    public final ContentItem getMotto(int index) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();
        ContentItem item = null;
        StringBuilder sql = new StringBuilder();
        sql.append("select _id id,content from s_motto where id = ?");
        String[] params = {String.valueOf(index)};
        Cursor cursor = db.rawQuery(sql.toString(), params);
        // Only the first matching row is read, and only its content is set on the item.
        if (cursor.moveToNext()) {
            item = new ContentItem();
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
        }
        cursor.close();
        db.close();

        return item;
    }

    /**
     * Returns every article whose favorite column is 1, in the order the database yields them, or
     * an empty list when there are none.
     */
    @Override
    public final List<ContentItem> getFavorites() {

        List<ContentItem> items = new ArrayList<ContentItem>();

        DatabaseHelper helper = new DatabaseHelper(context);

        SQLiteDatabase db = helper.openDatabase();
        Cursor cursor = db.rawQuery("select id,title,last_read_time,content,favorite,category,ishtml from article_03yingyu where favorite=1", new String[0]);
        while (cursor.moveToNext()) {
            ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getInt(cursor.getColumnIndex("category")));
            // Any stored value other than 1 reads as not favorite.
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? true : false);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            items.add(item);
        }
        cursor.close();
        db.close();


        return items;
    }

    /**
     * Both filters are optional: an empty or null searchTitle skips the title match, and a
     * negative category skips the category match, so category -1 with no title returns every
     * article. Example: category 2 and title "trip" give "where 1=1 and title like ? and
     * category=?" with args ["%trip%", "2"].
     */
    @Override
    public final List<ContentItem> searchArticles(int category, String searchTitle) {

        List<ContentItem> items = new ArrayList<ContentItem>();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();

        StringBuilder sql = new StringBuilder();
        sql.append("select id,title,last_read_time,content,category,favorite,ishtml");
        sql.append(" from article_03yingyu");
        // "1=1" lets the optional filters below be appended with " and" without checking whether a
        // where clause already exists.
        sql.append(" where 1=1 ");
        // Arguments are added in the same order as their placeholders are appended, which rawQuery
        // relies on to bind them.
        List<String> args = new ArrayList<String>();
        if (!TextUtils.isEmpty(searchTitle)) {
            sql.append(" and title like ?");
            args.add("%" + searchTitle + "%");
        }
        if (category >= 0) {
            sql.append(" and category=?");
            args.add(String.valueOf(category));
        }
        Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) {

            ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getInt(cursor.getColumnIndex("category")));
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? true : false);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            items.add(item);
        }
        cursor.close();
        db.close();

        return items;
    }

    /**
     * Stamps the article with the current time in epoch milliseconds; if no row has that id,
     * nothing changes.
     */
    @Override
    public final void updateLastReadTime(long id) {

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();

        db.execSQL("update article_03yingyu set last_read_time = ? where id = ?",
                new String[]{System.currentTimeMillis() + "", id + ""});

        db.close();
    }

    /**
     * Flips the favorite flag of one article and returns the new state. Example: a stored flag of
     * 1 writes 0 and returns false, and a stored 0 writes 1 and returns true.
     */
    @Override
    public final boolean toggleFavorite(long id) {
        boolean isFavorite = false;
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();
        Cursor cursor = db.rawQuery("select * from article_03yingyu where id = ?", new String[]{id + ""});

        if (cursor.moveToNext()) {
            int flag = cursor.getInt(cursor.getColumnIndex("favorite"));
            isFavorite = flag == 1 ? true : false;
            ContentValues values = new ContentValues();
            values.put("favorite", isFavorite ? 0 : 1);
            db.update("article_03yingyu", values, " id = " + id, null);
        }
        cursor.close();
        db.close();

        return !isFavorite;
    }

}
