/*
 * Reads and updates biology articles and mottos in an SQLCipher database opened through
 * DatabaseHelper. Each method opens its own connection, runs one query or update, and maps rows to
 * ContentItem objects. It closes the cursor and the database before returning, so no connection is
 * shared between calls. The favorite flag and last read time written here are what getFavorites
 * and searchArticles read back from article_06shengwu.
 */
package com.galrafen.mclp.subject.shengwu.db;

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

public class ArticleDao extends ContentDao{
	
	/**
	 * Kept so every method can build a fresh DatabaseHelper; the superclass receives the same
	 * context.
	 */
	private Context context;
	
	public ArticleDao(Context context){
		super(context);
		this.context=context;
	}
	
	/**
	 * Looks up one motto by id and fills in only its content; returns null when no row matches,
	 * because the item is created only after moveToNext succeeds.
	 */
	@Override
	public final ContentItem getMotto(int id){
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("select _id id,content from s_motto where id = ?");
		Cursor cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(id)});
		ContentItem item = null;
		if(cursor.moveToNext()){
			item = new ContentItem();
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		db.close();
		return item;
	}
	
	/**
	 * Loads every row flagged favorite=1 and maps each one to a ContentItem with its id, title,
	 * content and category, plus the favorite flag, last read time and raw ishtml string.
	 */
	@Override
	public final List<ContentItem> getFavorites(){
		List<ContentItem> items = new ArrayList<>();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("select id,title,last_read_time,content,favorite,category,ishtml from article_06shengwu where favorite=1");
		Cursor cursor = db.rawQuery(sql.toString(), new String[]{});
		while(cursor.moveToNext()){
			ContentItem item= new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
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
	 * Filters articles by an optional title substring and an optional category; a negative
	 * category, such as the -1 the activity uses for search, drops the category filter.
	 */
	@Override
	public final List<ContentItem> searchArticles(int category, String title){
		List<ContentItem> items = new ArrayList<>();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		StringBuilder sql = new StringBuilder();
		// The 1=1 lets each optional condition be appended with " and " whichever ones apply.
		sql.append("select id,title,last_read_time,content,category,favorite,ishtml from article_06shengwu where 1=1 ");
		String[] args = new String[]{};
		// Without this condition no title is filtered.
		if(!TextUtils.isEmpty(title)){
			sql.append(" and title like ?");
			args = new String[]{"%"+title+"%"};
		}
		if(category >= 0){
			sql.append(" and category=?");
			// Grows args by one so the category value follows the title pattern in placeholder
			// order; for title "cell" and category 3, args becomes {"%cell%", "3"}.
			args = java.util.Arrays.copyOf(args, args.length + 1);
			args[args.length - 1] = String.valueOf(category);
		}
		Cursor cursor = db.rawQuery(sql.toString(), args);
		while(cursor.moveToNext()){
			ContentItem item= new ContentItem(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("category")));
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
	 * Stamps the article with the current time in milliseconds, passed as a string bind argument.
	 */
	@Override
	public final void updateLastReadTime(long id){
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		db.execSQL("update article_06shengwu set last_read_time = ? where id = ?",new String[]{(System.currentTimeMillis()+""),(""+id)});
		db.close();
		return;
	}

	/**
	 * Flips one article's favorite flag and returns true when it became a favorite. Any stored
	 * value other than 1 is read as 0, so the XOR with 1 writes 0 or 1. With no matching row
	 * nothing is written and the result is true.
	 */
	@Override
	public final boolean toggleFavorite(long id){
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = db.rawQuery("select * from article_06shengwu where id = ?", new String[]{""+id});
		int favorite = 0;
		if(cursor.moveToNext()){
			favorite = cursor.getInt(cursor.getColumnIndex("favorite"))==1?1:0;
			ContentValues values = new ContentValues();
			values.put("favorite", (favorite ^ 1));
			db.update("article_06shengwu", values, " id = "+id, null);
		}
		cursor.close();
		db.close();
		return (favorite == 0);
	}
}
