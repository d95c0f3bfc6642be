/*
 * Reads and updates geography articles in the article_07dili table and mottos in s_motto. Each
 * method opens its own database through DatabaseHelper, runs one query or update, and closes the
 * cursor and database before returning, so no connection is held between calls. Rows become
 * ContentItem objects, with favorite stored as 1 for favourited and last_read_time in epoch
 * milliseconds.
 */
package com.galrafen.mclp.subject.dili.data;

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

/** 地理 文章管理类 */
public class ArticleDao extends ContentDao {
    private Context context;

    public ArticleDao(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns null when no s_motto row matches; only the content column is copied into the item.
     */
    @Override
    public final ContentItem getMotto(int id) {
        String sql = "select _id id,content from s_motto where id = ?";

        SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(id)});

        ContentItem ci = null;
        if (cursor.moveToNext()) {
            ci = new ContentItem();
            ci.setContent(cursor.getString(cursor.getColumnIndex("content")));
        }

        cursor.close();
        database.close();

        return ci;
    }

    /**
     * Lists every article whose favorite column is 1, across all categories, in the order the
     * database returns them.
     */
    @Override
    public final List<ContentItem> getFavorites() {
        String sql = "select id,title,last_read_time,content,favorite,category,ishtml from article_07dili where favorite=1";// 1表示已收藏

        List<ContentItem> list = new ArrayList<>();

        SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{});

        while (cursor.moveToNext()) {
            ContentItem model = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("category")));
            model.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
            model.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            model.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            list.add(model);
        }

        cursor.close();
        database.close();

        return list;
    }

    @Override
    public final List<ContentItem> searchArticles(int category, String queryParam) {
        // where 1=1 lets each optional filter be appended with a leading and. For example,
        // category 2 with query "plate" gives where 1=1 and title like ? and category=2 with the
        // single argument %plate%, while an empty query with category -1 returns every article.
        StringBuilder sql = new StringBuilder("select id,title,last_read_time,content,category,favorite,ishtml from article_07dili where 1=1 ");
        List<String> args = new ArrayList<>();

        if (!TextUtils.isEmpty(queryParam)) {
            sql.append(" and title like ?");
            args.add("%" + queryParam + "%");
        }

        // A negative category, such as the -1 used for search, adds no category filter; 0 and
        // above restrict to that category.
        if (category >= 0 ) {
            sql.append(" and category=" + category);
        }

        List<ContentItem> list = new ArrayList<>();

        SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
        Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]));

        while (cursor.moveToNext()) {
            ContentItem model = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("category")));
            model.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
            model.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            model.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            list.add(model);
        }

        cursor.close();
        database.close();

        return list;
    }

    @Override
    public final void updateLastReadTime(long id) {
        SQLiteDatabase database = new DatabaseHelper(context).openDatabase();

        String sql = "update article_07dili set last_read_time = ? where id = ?";// 时间，id
        // Stores the current time in milliseconds as last_read_time; if no row has this id,
        // nothing changes.
        database.execSQL(sql, new String[]{"" + System.currentTimeMillis(), "" + id});

        database.close();
    }

    /**
     * Flips favorite between 1 and 0 and returns the new state, so a stored 1 is written as 0 and
     * false is returned; a missing id changes nothing and returns true.
     */
    @Override
    public final boolean toggleFavorite(long id) {
        boolean isFavorite = true; //处理之后的状态，找不到记录时为 true

        SQLiteDatabase database = new DatabaseHelper(context).openDatabase();

        String sql = "select * from article_07dili where id = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{"" + id});

        if (cursor.moveToNext()) {
            boolean favorite = (cursor.getInt(cursor.getColumnIndex("favorite")) == 1);

            //切换
            favorite = !favorite;

            //更新
            ContentValues values = new ContentValues();
            values.put("favorite", favorite ? 1 : 0);
            database.update("article_07dili", values, " id = " + id, null);

            isFavorite = favorite;
        }

        cursor.close();
        database.close();

        return isFavorite;
    }
}
