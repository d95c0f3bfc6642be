/*
 * Reads and updates the encrypted content database: daily mottos, encouragement entries, and
 * articles with their favorite flag and last-read time. Every method opens its own connection
 * through a new DatabaseHelper and runs its statements. It then closes the cursor and the database
 * before returning, so no connection or cursor is shared between calls. Row-reading methods map
 * columns by name into ContentItem objects. Single-row lookups return null when no row matches,
 * and list lookups return an empty list.
 */
package com.galrafen.framework.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import com.galrafen.framework.model.ContentItem;

/**
 * 内容DAO
 */
public class ContentDao {

	/**
	 * Needed only to build a fresh DatabaseHelper each time a method opens the database.
	 */
	private Context context;

	public ContentDao(Context context) {
		this.context = context;
	}

	// 获取格言信息
	public ContentItem getMotto(int id) {
		// Only the content column is copied into the item, so the returned item's id and title
		// keep their defaults of 0 and null.
		SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("select _id id,content ");
		sql.append("from s_motto ");
		sql.append("where id = ?");

		Cursor cursor = database.rawQuery(sql.toString(), new String[] { String.valueOf(id) });
		ContentItem item = null;
		// moveToNext on a fresh cursor moves to the first row, so at most one row is read even if
		// several match.
		if (cursor.moveToNext()) {
			item = new ContentItem();
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		database.close();
		return item;
	}

	/**
	 * Returns every article whose favorite column is 1, in the order the database yields them; the
	 * flag is still read per row, so each item reports true.
	 */
	public List<ContentItem> getFavorites() {
		List<ContentItem> items = new ArrayList<ContentItem>();
		SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append(
				"select id,title,last_read_time,content,favorite,category,ishtml from article where favorite=1");
		Cursor cursor = database.rawQuery(sql.toString(), new String[] {});
		while (cursor.moveToNext()) {
			ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("content")),
					cursor.getInt(cursor.getColumnIndex("category")));
			// Only a stored 1 counts as favorite; any other value maps to false, here and in
			// searchArticles.
			item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
			item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			items.add(item);
		}
		cursor.close();
		database.close();
		return items;
	}

	/**
	 * category=-1 且有标题条件时按标题搜索全部文章；否则按类别查询（有标题条件时同时按标题过滤）
	 */
	public List<ContentItem> searchArticles(int category, String titleQueryParam) {
		List<ContentItem> items = new ArrayList<ContentItem>();
		SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
		StringBuilder sql = new StringBuilder();
		// The constant 1=1 condition lets each filter be appended with a leading and, whichever
		// branch runs.
		sql.append(
				"select id,title,last_read_time,content,category,favorite,ishtml from article where 1=1 ");
		List<String> args = new ArrayList<String>();
		// Example: category 3 with query acid gives title like ? and category=3 with argument
		// %acid%. Category -1 with acid matches titles in every category. A null query filters by
		// category alone, so category -1 with null matches only rows stored with category -1.
		if (category == -1 && titleQueryParam != null) {
			sql.append(" and title like ?");
			args.add("%" + titleQueryParam + "%");
		} else if (category != -1 && titleQueryParam != null) {
			sql.append(" and title like ?");
			args.add("%" + titleQueryParam + "%");
			sql.append(" and category=" + category);
		} else {
			sql.append(" and category=" + category);
		}
		// args is empty when the query is null, and the statement then has no placeholders to
		// bind.
		Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
		while (cursor.moveToNext()) {
			ContentItem item = new ContentItem(cursor.getLong(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("content")),
					cursor.getInt(cursor.getColumnIndex("category")));
			item.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
			item.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			item.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			items.add(item);
		}
		cursor.close();
		database.close();
		return items;
	}

	/**
	 * Stamps the article with the current time in milliseconds since the epoch; an id with no row
	 * updates nothing.
	 */
	public void updateLastReadTime(long articleId) {
		SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("update article ");
		sql.append("set last_read_time = ? ");
		sql.append("where id = ?");
		database.execSQL(sql.toString(), new String[] { "" + System.currentTimeMillis(), "" + articleId });
		database.close();
	}

	/**
	 * Fetches one encouragement row by id and copies only its title and content; the id column is
	 * selected but left unset on the item.
	 */
	final public ContentItem getEncourage(int id) {
		SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("select id,title,content ");
		sql.append("from s_encourage ");
		sql.append("where id = ?");

		Cursor cursor = database.rawQuery(sql.toString(), new String[] { String.valueOf(id) });
		ContentItem item = null;
		if (cursor.moveToNext()) {
			item = new ContentItem();
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		database.close();
		return item;
	}

	/**
	 * Flips one article's favorite column and reports the new state. favorite ^ 1 turns 0 into 1
	 * and 1 into 0, and true is returned when the article was not a favorite before, so it is one
	 * now. Any stored value other than 1 is treated as 0. When no row matches, nothing is updated
	 * and true is returned.
	 */
	public boolean toggleFavorite(long articleId) {
		SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
		String sql = "select * from article where id = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { articleId + "" });
		int favorite = 0;
		if (cursor.moveToNext()) {
			favorite = cursor.getInt(cursor.getColumnIndex("favorite")) == 1 ? 1: 0;
			ContentValues values = new ContentValues();
			values.put("favorite", favorite ^ 1);
			database.update("article", values, " id = " + articleId, null);
		}
		cursor.close();
		database.close();
		return favorite == 0;
	}

	/**
	 * Loads up to three consecutive encouragement rows: id, id + 1 and id + 2. For id 4 the query
	 * matches ids 4, 5 and 6, and missing ids simply yield fewer items, in whatever order the
	 * database returns.
	 */
	final public List<ContentItem> getEncourageGroup(int id) {
		List<ContentItem> items = new ArrayList<ContentItem>();
		SQLiteDatabase database = new DatabaseHelper(context).openDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("select id,title,prompt,content ");
		sql.append(
				"from s_encourage where id = " + id + " or id=" + (id + 1) + " or id=" + (id + 2));

		Cursor cursor = database.rawQuery(sql.toString(), null);
		while (cursor.moveToNext()) {
			ContentItem item = new ContentItem();
			// The id column is read as text and parsed, so it must hold a numeric value or
			// Long.parseLong throws.
			item.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex("id"))));
			item.setContent(cursor.getString(cursor.getColumnIndex("content")));
			// The prompt is trimmed of surrounding whitespace, so each row is expected to have a
			// non-null prompt.
			item.setPrompt((cursor.getString(cursor.getColumnIndex("prompt"))).trim());
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			items.add(item);
		}
		cursor.close();
		database.close();
		return items;
	}
}
