/*
 * Reads and updates the chemistry article table and looks up motto rows for the chemistry screens.
 * Each method builds its own DatabaseHelper, opens the database, runs one query or update, and
 * closes the cursor and database before returning, so no connection is held between calls. Article
 * rows are mapped to ContentItem objects in the same way by the favorites list and the search.
 */
package com.galrafen.mclp.subject.huaxue.dao;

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
 * 化学文章的数据库操作类
 */
public class ChemistryArticleDao extends ContentDao {
	
	/**
	 * Kept so that each call can build a new DatabaseHelper, because no open database is stored in
	 * the object.
	 */
	private Context context;
	
	public ChemistryArticleDao(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Looks up one motto row by its id and returns an item holding only its content text, or null
	 * when no row matches.
	 */
	@Override
	public final ContentItem getMotto(int id) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database=helper.openDatabase();
		String sql = new StringBuilder("select _id id,content from s_motto where id = ?").toString();
		ContentItem contentItem = null;
		Cursor cursor = database.rawQuery(sql, new String[]{ String.valueOf(id) });
		if (cursor.moveToNext()) {
			contentItem = new ContentItem();
			contentItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		database.close();
		return contentItem;
	}
	
	/**
	 * Returns every article whose favorite column is 1, in the order the database gives them, or
	 * an empty list when there are none.
	 */
	@Override
	public final List<ContentItem> getFavorites() {
		List<ContentItem> list = new ArrayList<>();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database=helper.openDatabase();
		String sql = "select id,title,last_read_time,content,favorite,category,ishtml from article_05huaxue where favorite=1";
		Cursor cursor = database.rawQuery(sql, new String[0]);
		while(cursor.moveToNext()) {
			ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("title")), 
						cursor.getString(cursor.getColumnIndex("content")), 
						cursor.getInt(cursor.getColumnIndex("category")));
			// Only a stored 1 counts as favorite, and any other value maps to false.
			item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? true : false);
			item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			list.add(item);
		}
		cursor.close();
		database.close();
		return list;
	}
	
	/**
	 * Starts the where clause with "1=1" so that each optional filter can simply append " and
	 * ...". For category 3 and query "acid", the SQL ends "where 1=1 and title like ? and
	 * category=3" with the single argument "%acid%". A null or empty query and a negative category
	 * each drop their filter, so (-1, null) returns every article.
	 */
	@Override
	public final List<ContentItem> searchArticles(int category, String query) {
		List<ContentItem> list = new ArrayList<>();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database=helper.openDatabase();
		StringBuilder sql = new StringBuilder("select id,title,last_read_time,content,category,favorite,ishtml from article_05huaxue where 1=1 ");
		List<String> args = new ArrayList<>();
		if (!TextUtils.isEmpty(query)) {
			sql.append(" and title like ?");
			args.add("%" + query + "%");
		}
		// A negative category means all categories, and 0 is still applied as a real filter.
		if (category>=0) {
			sql.append(" and category=" + category);
		}
		Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]));
		while(cursor.moveToNext()) {
			ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("title")), 
						cursor.getString(cursor.getColumnIndex("content")), 
						cursor.getInt(cursor.getColumnIndex("category")));
			item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? true : false);
			item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			list.add(item);
		}
		cursor.close();
		database.close();
		return list;
	}
	/**
	 * Stores the current time in milliseconds as the row's last read time. An id with no row
	 * matches nothing, so nothing changes.
	 */
	@Override
	public final void updateLastReadTime(long id) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database=helper.openDatabase();
		database.execSQL("update article_05huaxue set last_read_time = ? where id = ?",new String[]{System.currentTimeMillis()+"",id+""});
		database.close();
	}
	/**
	 * Reads the stored flag, writes its opposite, and returns the new state worked out from the
	 * value read before the update. For example, a stored 1 writes 0 and returns false.
	 */
	@Override
	public final boolean toggleFavorite(long id) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database=helper.openDatabase();

		boolean wasFavorite = false;
		Cursor cursor = database.rawQuery("select * from article_05huaxue where id = ?", new String[]{id+""});
		if (cursor.moveToNext()) {
			int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
			wasFavorite = favorite == 1;
			
			ContentValues values = new ContentValues();
			// Any stored value other than 1 becomes 1, so the flag always ends up 0 or 1.
			values.put("favorite", !(favorite == 1) ? 1 : 0);
			
			database.update("article_05huaxue", values, " id = " + id, null);
		}
		cursor.close();
		database.close();
		
		return !wasFavorite;
	}
	
	
}
