/*
 * Reads and updates rows of a local SQLCipher database for article and motto content. Each method
 * builds a DatabaseHelper from the stored context, opens the database, runs one query or update,
 * closes the cursor and database, and returns plain ContentItem values. No connection is kept
 * between calls, so callers may invoke the methods in any order. The list methods map the id,
 * title, content, category, favorite, last_read_time and ishtml columns onto each item.
 */
package com.galrafen.mclp.subject.zhengzhi.article;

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
     * Kept for the DatabaseHelper that every method creates; the same context is also handed to
     * the superclass.
     */
    private Context context;

    public ArticleDao(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final ContentItem getMotto(int id) {
        // Stays null when no row matches, so callers receive null rather than an empty item; only
        // the content column is copied into the item.
        ContentItem contentItem = null;

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.openDatabase();

        StringBuilder sqlSB = new StringBuilder();

        sqlSB.append("select _id id,content from s_motto where id = ?");

        Cursor cursor = database.rawQuery(sqlSB.toString(), new String[]{String.valueOf(id)});
        if (cursor.moveToNext()) {
            contentItem = new ContentItem();
            contentItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
        }

        cursor.close();
        database.close();

        return contentItem;
    }

    @Override
    public final List<ContentItem> getFavorites() {
        List<ContentItem> items = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.openDatabase();
        // Only rows flagged favorite=1 are returned, so every item here ends with favorite true;
        // when no row is flagged the list is empty.
        Cursor cursor = database.rawQuery("select id,title,last_read_time,content,favorite,category,ishtml from article_09zhengzhi where favorite=1",
                new String[]{});
        while (cursor.moveToNext()) {
            ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")),cursor.getInt(cursor.getColumnIndex("category")));
            int fav = cursor.getInt(cursor.getColumnIndex("favorite"));
            item.setFavorite(fav==1);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            items.add(item);
        }
        cursor.close();
        database.close();
        return items;
    }


    @Override
    public final List<ContentItem> searchArticles(int category, String query) {
        List<ContentItem> items = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.openDatabase();
        // The 1=1 clause lets each optional filter be appended starting with "and". For category 3
        // and query "law" the SQL gains "and title like ? and category=?" with arguments ["%law%",
        // "3"]; an empty query together with a negative category returns every row.
        StringBuilder sql = new StringBuilder("select id,title,last_read_time,content,category,favorite,ishtml from article_09zhengzhi where 1=1 ");
        List<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            sql.append(" and title like ?");
            args.add("%" + query + "%");
        }
        if (category >= 0) {
            sql.append(" and category=?");
            args.add(String.valueOf(category));
        }
        Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")),cursor.getInt(cursor.getColumnIndex("category")));
            int fav = cursor.getInt(cursor.getColumnIndex("favorite"));
            item.setFavorite(fav==1);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            items.add(item);
        }
        cursor.close();
        database.close();
        return items;
    }

    @Override
    public final void updateLastReadTime(long id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.openDatabase();
        // Stores the current epoch time in milliseconds; an id with no row updates nothing.
        database.execSQL("update article_09zhengzhi set last_read_time = ? where id = ?", new String[]{System.currentTimeMillis() + "", id + ""});
        database.close();
    }

    @Override
    public final boolean toggleFavorite(long id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.openDatabase();
        boolean isFav = false;
        // Only the first matching row is read, because the loop breaks after one update.
        Cursor cursor = database.rawQuery("select * from article_09zhengzhi where id = ?", new String[]{id + ""});
        while (cursor.moveToNext()) {
            isFav = cursor.getInt(cursor.getColumnIndex("favorite")) == 1;
            ContentValues values = new ContentValues();
            // A stored 1 becomes 0 and any other value becomes 1.
            values.put("favorite", isFav ? 0 : 1);
            database.update("article_09zhengzhi", values, " id = " + id, null);
            break;
        }
        cursor.close();
        database.close();
        // Returns the new favorite state; when no row has the id nothing is written and the result
        // is true.
        return !isFav;
    }
}
