/*
 * Reads and updates article data for one subject through the SQLCipher database API: motto text
 * from s_motto, and article listing, search, read time and favorite flag in article_08lishi. Each
 * method builds its own DatabaseHelper, opens the database, runs one query or update, then closes
 * the cursor and database before returning, so no connection is shared between calls. getFavorites
 * and searchArticles map article rows into ContentItem the same way, so a column change must be
 * made in both.
 */
package com.galrafen.mclp.subject.lishi.db;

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

public class ArticleDao extends ContentDao
{

    /**
     * Kept only to build a fresh DatabaseHelper in each method.
     */
    private Context context;

    public ArticleDao(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Returns null when no row matches the id; only the content column is copied into the item.
     */
    @Override
    public ContentItem getMotto(int id)
    {
        String tableName = "s_motto";
        ContentItem contentItem = null;
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.openDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("select _id id,content from ").append(tableName).append(" where id = ?");
        Cursor cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(id)});
        // Only the first matching row is used.
        if (cursor.moveToNext()) {
            contentItem = new ContentItem();
            String content = cursor.getString(cursor.getColumnIndex("content"));
            contentItem.setContent(content);
        }
        cursor.close();
        db.close();
        return contentItem;
    }

    /**
     * Returns a new list of every row with favorite=1, empty when there are none, never null.
     */
    @Override
    public List<ContentItem> getFavorites()
    {
        List<ContentItem> result = new ArrayList<ContentItem>();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.openDatabase();
        String tableName = "article_08lishi";
        StringBuilder sql = new StringBuilder();
        sql.append("select id,title,last_read_time,content,favorite,category,ishtml from ").append(tableName).append(" where favorite=1");
        Cursor cursor = db.rawQuery(sql.toString(), new String[]{});
        while (cursor.moveToNext()) {
            long rowId = cursor.getLong(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int cate = cursor.getInt(cursor.getColumnIndex("category"));
            ContentItem contentItem = new ContentItem(rowId, title, content, cate);
            int fav = cursor.getInt(cursor.getColumnIndex("favorite"));
            // Only the value 1 counts as favorite; 0, null or any other number maps to false.
            contentItem.setFavorite(fav == 1);
            long rt = cursor.getLong(cursor.getColumnIndex("last_read_time"));
            contentItem.setLastReadTime(rt);
            String ishtml = cursor.getString(cursor.getColumnIndex("ishtml"));
            contentItem.setHtml(ishtml);
            result.add(contentItem);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Both filters are optional: an empty or null query skips the title match and a negative
     * category skips the category match. For example, category 3 with query "ab" runs "... where
     * 1=1  and title like ? and category=3" with the argument "%ab%", while category -1 with an
     * empty query returns every article.
     */
    @Override
    public List<ContentItem> searchArticles(int category, String query)
    {
        List<ContentItem> result = new ArrayList<ContentItem>();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.openDatabase();
        String tableName = "article_08lishi";
        StringBuilder sql = new StringBuilder();
        // "where 1=1" lets each optional filter be appended with a leading "and" whether or not
        // another filter came before it.
        sql.append("select id,title,last_read_time,content,category,favorite,ishtml from ").append(tableName).append(" where 1=1 ");
        List<String> args = new ArrayList<String>();
        if (!TextUtils.isEmpty(query)) {
            sql.append(" and title like ?");
            args.add("%" + query + "%");
        }
        if (category >= 0) {
            // Category is an int that is at least 0 here, so the appended literal is digits only.
            sql.append(" and category=" + category);
        }
        Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            long rowId = cursor.getLong(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int cate = cursor.getInt(cursor.getColumnIndex("category"));
            ContentItem contentItem = new ContentItem(rowId, title, content, cate);
            int fav = cursor.getInt(cursor.getColumnIndex("favorite"));
            contentItem.setFavorite(fav == 1);
            long rt = cursor.getLong(cursor.getColumnIndex("last_read_time"));
            contentItem.setLastReadTime(rt);
            String ishtml = cursor.getString(cursor.getColumnIndex("ishtml"));
            contentItem.setHtml(ishtml);
            result.add(contentItem);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Stores the current time in epoch milliseconds; if no row has the id, nothing changes.
     */
    @Override
    public void updateLastReadTime(long id)
    {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.openDatabase();
        String sql = "update article_08lishi set last_read_time = ? where id = ?";
        db.execSQL(sql, new String[]{System.currentTimeMillis() + "", id + ""});
        db.close();
    }

    /**
     * Reads the row's favorite flag, writes its opposite and returns true when the row is now a
     * favorite. When no row has the id, nothing is written and isFav stays 0, so the method
     * returns true.
     */
    @Override
    public boolean toggleFavorite(long id)
    {
        String tableName = "article_08lishi";
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.openDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(tableName).append(" where id = ?");
        Cursor cursor = db.rawQuery(sql.toString(), new String[]{id + ""});
        int isFav = 0;
        if (cursor.moveToNext()) {
            int fav = cursor.getInt(cursor.getColumnIndex("favorite"));
            isFav = fav == 1 ? 1 : 0;
            ContentValues values = new ContentValues();
            // XOR with 1 flips the normalized flag: 1 becomes 0 and 0 becomes 1, so a stored value
            // other than 1 becomes 1.
            values.put("favorite", isFav ^ 1);
            db.update(tableName, values, " id = " + id, null);
        }
        cursor.close();
        db.close();
        return isFav == 0;
    }


}
