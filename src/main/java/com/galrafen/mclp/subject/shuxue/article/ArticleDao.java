/*
 * Reads and updates rows of a math article table and a motto table through the ContentDao
 * contract. Each method builds its own DatabaseHelper, opens the database and runs one query or
 * statement. It closes the cursor and the database before returning, so no connection outlives a
 * call. Article reads map the same seven columns into ContentItem objects, and the favorite and
 * last-read-time writes change one row chosen by its id.
 */
package com.galrafen.mclp.subject.shuxue.article;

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

/**
 * 描述：操作知识表和名言表的方法
 */
public class ArticleDao extends ContentDao {

    /**
     * Kept so each call can build a fresh DatabaseHelper.
     */
    private Context context;

    public ArticleDao(Context context){
        super(context);
        this.context = context;
    }

    /**
     * 获取名言
     */
    @Override
    public final ContentItem getMotto(int id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();
        // The id is bound as a parameter rather than concatenated; _id is aliased to id, but only
        // content is read back.
        Cursor cursor = db.rawQuery((new StringBuilder("select _id id,content from ")).append("s_motto").append(" where id = ?").toString(), new String[] {
                String.valueOf(id)
        });
        // Stays null when no motto row has the requested id, so callers get null instead of an
        // empty item.
        ContentItem item = null;
        // Only the first matching row is used, and the item carries content alone, with no id,
        // title or category.
        if (cursor.moveToNext()) {
            item = new ContentItem();
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
        }
        cursor.close();
        db.close();
        return item;
    }

    /**
     * 获取收藏的知识集合
     */
    @Override
    public final List<ContentItem> getFavorites() {
        List<ContentItem> items = new ArrayList<ContentItem>();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();
        // No placeholders in this query, hence the empty argument array; only rows whose favorite
        // is exactly 1 are returned.
        Cursor cursor = db.rawQuery((new StringBuilder("select id,title,last_read_time,content,favorite,category,ishtml from ")).append("article_01shuxue").append(" where favorite=1").toString(), new String[0]);
        while (cursor.moveToNext()) {
            ContentItem item;
            item = new ContentItem(
                    cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getInt(cursor.getColumnIndex("category")));
            // Any stored value other than 1, including 0 or null read as 0, becomes false.
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite"))==1?true:false);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            items.add(item);
        }
        cursor.close();
        db.close();
        return items;
    }

    /**
     * 根据类型和标题查询，类型小于0时不限类型
     */
    @Override
    public final List<ContentItem> searchArticles(int category, String title) {
        List<ContentItem> items = new ArrayList<ContentItem>();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();
        // The always-true "1=1" lets each optional filter below be appended uniformly as " and
        // ...".
        StringBuilder sbSql = new StringBuilder((new StringBuilder("select id,title,last_read_time,content,category,favorite,ishtml from ")).append("article_01shuxue").append(" where 1=1 ").toString());
        List<String> args = new ArrayList<String>();
        // A null or empty title adds no filter; title "ab" binds "%ab%", matching any title
        // containing ab.
        if (!TextUtils.isEmpty(title)) {
            sbSql.append(" and title like ?");
            args.add("%" + title + "%");
        }
        // A negative category removes the filter, while 0 still filters; category 3 with an empty
        // title yields "where 1=1  and category=3" and no bound arguments.
        if (category>=0) {
            sbSql.append(" and category=" + category);
        }
        Cursor cursor = db.rawQuery(sbSql.toString(), args.toArray(new String[0]));
        ContentItem item;
        while (cursor.moveToNext()) {
            item = new ContentItem(
                    cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getInt(cursor.getColumnIndex("category")));
            item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite"))==1?true:false);
            item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
            item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
            items.add(item);
        }
        cursor.close();
        db.close();
        return items;
    }

    @Override
    public final void updateLastReadTime(long id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();
        // Stores the current epoch milliseconds; both values are passed as strings to the
        // placeholders.
        db.execSQL((new StringBuilder("update ")).append("article_01shuxue").append(
                " set last_read_time = ? where id = ?").toString(), new String[] {
                (new StringBuilder()).append(System.currentTimeMillis()).toString(),
                (new StringBuilder()).append(id).toString()
        });
        db.close();
    }

    /**
     * 不喜欢的内容改为喜欢，喜欢的内容改成不喜欢
     */
    @Override
    public final boolean toggleFavorite(long id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.openDatabase();
        int favorite = 0;
        Cursor cursor = db.rawQuery((new StringBuilder("select * from ")).append("article_01shuxue").append(" where id = ?").toString(), new String[] {
                (new StringBuilder()).append(id).toString()
        });
        if (cursor.moveToNext()) {
            // Anything other than 1 counts as 0, so the XOR below always writes 0 or 1.
            favorite = cursor.getInt(cursor.getColumnIndex("favorite"))==1?1:0;
            ContentValues values = new ContentValues();
            // XOR with 1 flips the flag: a stored 1 writes 0 and the method returns false, a
            // stored 0 writes 1 and returns true.
            values.put("favorite", Integer.valueOf(favorite ^ 1));
            db.update("article_01shuxue", values, " id = " + id, null);
        }
        cursor.close();
        db.close();
        // The result reports whether the row is a favorite after the flip.
        return favorite == 0;
    }

}
