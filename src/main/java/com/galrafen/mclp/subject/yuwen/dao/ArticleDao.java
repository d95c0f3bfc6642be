/*
 * Reads and updates the yuwen article table article_02yuwen and the motto table s_motto. Each
 * method opens its own database through DatabaseHelper, runs one query or update, and closes its
 * cursor and the database before returning, so no connection is shared between calls. Only the
 * Context is kept. Favorites and search map each row to a ContentItem in the same way, and the
 * favorite and last_read_time columns are the two this class writes.
 */
package com.galrafen.mclp.subject.yuwen.dao;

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
 * 文章的查询、收藏、【最后阅读时间】的更新等操作
 * 
 */
public class ArticleDao extends ContentDao
{
	private Context context;

	public ArticleDao(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public final ContentItem getMotto(int id)
	{
		DatabaseHelper mDbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = mDbHelper.openDatabase();

		String sql = "select _id id,content from s_motto where id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
		// Stays null when no row matches id; only the content column is copied into the item.
		ContentItem item = null;
		if (cursor.moveToNext())
		{
			item = new ContentItem();
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		db.close();
		return item;
	}

	@Override
	public final List<ContentItem> getFavorites()
	{
		List<ContentItem> list = new ArrayList<ContentItem>();
		DatabaseHelper mDbHelper= new DatabaseHelper(context);
		SQLiteDatabase db=mDbHelper.openDatabase();
		
		String sql = "select id,title,last_read_time,content,favorite,category,ishtml from article_02yuwen where favorite=1";
		Cursor cursor = db.rawQuery(sql, new String[] {});

		while (cursor.moveToNext())
		{
			ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("category")));
			// favorite is stored as an int, and only 1 maps to true.
			item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
			item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			list.add(item);
		}
		cursor.close();
		db.close();
		return list;
	}

	@Override
	public final List<ContentItem> searchArticles(int category, String query)
	{
		List<ContentItem> list = new ArrayList<ContentItem>();
		DatabaseHelper mDbHelper= new DatabaseHelper(context);
		SQLiteDatabase db=mDbHelper.openDatabase();
		
		// The always-true "1=1" lets each optional filter be appended as " and ..." whatever else
		// is present, e.g. query "春" with category 3 gives "where 1=1 and title like ? and
		// category=?" with args ["%春%", "3"].
		StringBuilder sql = new StringBuilder("select id,title,last_read_time,content,category,favorite,ishtml from article_02yuwen where 1=1 ");
		List<String> args = new ArrayList<String>();
		// When this branch is skipped no argument is bound and the title is not filtered.
		if (!TextUtils.isEmpty(query))
		{
			sql.append(" and title like ?");
			args.add("%" + query + "%");
		}
		// A negative category adds no category filter and searches every category, while 0 still
		// filters on category=0.
		if (category >= 0)
		{
			sql.append(" and category=?");
			args.add(String.valueOf(category));
		}
		Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));

		while (cursor.moveToNext())
		{
			ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("category")));
			item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
			item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			list.add(item);
		}
		cursor.close();
		db.close();
		return list;
	}

	@Override
	public final void updateLastReadTime(long id)
	{
		DatabaseHelper mDbHelper= new DatabaseHelper(context);
		SQLiteDatabase db=mDbHelper.openDatabase();
		String sql = "update article_02yuwen set last_read_time = ? where id = ?";
		// The time is in epoch milliseconds, and both values are bound as strings.
		db.execSQL(sql, new String[] { System.currentTimeMillis() + "", id + "" });
		db.close();
	}

	@Override
	public final boolean toggleFavorite(long id)
	{
		DatabaseHelper mDbHelper= new DatabaseHelper(context);
		SQLiteDatabase db=mDbHelper.openDatabase();
		int favorite = 0;
		String sql = "select * from article_02yuwen" + " where id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { id + "" });
		if (cursor.moveToNext())
		{
			// Any stored value other than 1 counts as not favorited.
			favorite = cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? 1 : 0;
			ContentValues values = new ContentValues();
			// Writes the opposite of the value just read.
			values.put("favorite", favorite == 1 ? 0 : 1);
			// id is a long, so the concatenated where clause only ever holds digits.
			db.update("article_02yuwen", values, " id = " + id, null);
		}
		cursor.close();
		db.close();
		// true 表示切换后为已收藏（或记录不存在）
		return favorite == 0 ? true : false;
	}

}
