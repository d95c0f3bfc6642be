/*
 * Reads and updates article rows in the app's database, which is opened through DatabaseHelper as
 * a SQLCipher database. Each method opens its own connection, runs one query or update, then
 * closes the cursor and the database before returning, so no connection is held between calls.
 * Motto and favorite lookups use fixed tables, while last-read time and search pick their table
 * from the category code 10, 11 or 12. Rows are turned into ContentItem objects, with the integer
 * favorite column read as true only when it equals 1.
 */
package com.galrafen.mclp.subject.supplement.data;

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

public final class SupplementDao extends ContentDao {
	
	private Context context;
	
	public SupplementDao(Context context) {
		super(context);
		this.context = context;
	}

	//根据格言id去数据库里面查询data.
	@Override
	public final ContentItem getMotto(int id) {
		// Stays null when no row matches the id, so callers must handle a null result.
		ContentItem contentItem = null;
		SQLiteDatabase db = new DatabaseHelper(this.context).openDatabase();
		StringBuilder builder = new StringBuilder();
		builder.append("select _id id,content from s_motto where id = ?");
		String sql = builder.toString();
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
		// Only the first matching row is used; the break stops after it, so only the content field
		// is filled.
		while (cursor.moveToNext()) {
			contentItem = new ContentItem();
			contentItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
			break;
		}
		cursor.close();
		db.close();
		return contentItem;
	}

	@Override
	public final List<ContentItem> getFavorites() {
		List<ContentItem> result = new ArrayList<ContentItem>();
		SQLiteDatabase db = new DatabaseHelper(context).openDatabase();
		// Favorites are only read from article_02yuwen, the same table that toggleFavorite writes
		// to.
		String sql = "select id,title,last_read_time,content,favorite,category,ishtml from article_02yuwen where favorite=1";
		Cursor cursor = db.rawQuery(sql, new String[] {});

		while (cursor.moveToNext()) {

			ContentItem review = new ContentItem(
					cursor.getLong(cursor.getColumnIndex("id")), 
					cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("content")), 
					cursor.getInt(cursor.getColumnIndex("category")));
			review.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
			review.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			review.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			result.add(review);
		}
		cursor.close();
		db.close();
		return result;
	}

	@Override
	public final List<ContentItem> searchArticles(int category, String title) {
		List<ContentItem> result = new ArrayList<ContentItem>();
		SQLiteDatabase db = new DatabaseHelper(context).openDatabase();
		StringBuilder builder = new StringBuilder(
				"select id,title,last_read_time,content,category,favorite,ishtml ");

		// Categories 10 and 11 also select the prompt column; category 12 does not, which is why
		// prompt is only read below when the category is not 12.
		if (category == 10) {
			builder.append(",prompt from article_10jyfx ");
		}

		if (category == 11) {
			builder.append(",prompt from article_11zytb ");
		}

		if (category == 12) {
			builder.append(" from article_12gxjs ");
		}
		// The always-true condition lets the optional title filter be appended with a plain "and".
		// For category 11 and title "abc" the query ends "from article_11zytb  where 1=1  and
		// title like ?" with the argument "%abc%".
		builder.append(" where 1=1 ");
		String[] args = new String[] {};
		// A null or empty title adds no filter, so every row of the category's table is returned.
		if (!TextUtils.isEmpty(title)) {
			builder.append(" and title like ?");
			args = new String[] { "%" + title + "%" };
		}
		String sql = builder.toString();
		Cursor cursor = db.rawQuery(sql, args);

		while (cursor.moveToNext()) {
			ContentItem content = new ContentItem(
					cursor.getLong(cursor.getColumnIndex("id")), 
					cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("content")), 
					cursor.getInt(cursor.getColumnIndex("category")));
			content.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
			content.setLastReadTime(cursor.getLong(cursor.getColumnIndex("last_read_time")));
			content.setHtml(cursor.getString(cursor.getColumnIndex("ishtml")));
			// Reading prompt for category 12 would ask for a column that query never selected.
			if (category != 12) {
				content.setPrompt(cursor.getString(cursor.getColumnIndex("prompt")));
			}
			result.add(content);
		}

		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Sets an article's last_read_time to the current time in milliseconds, choosing the table
	 * from the same category codes as searchArticles.
	 */
	public final void updateLastReadTime(long articleId, int category) {
		SQLiteDatabase db = new DatabaseHelper(context).openDatabase();
		StringBuilder builder = new StringBuilder("update ");

		if (category == 10) {
			builder.append(" article_10jyfx ");
		}
		if (category == 11) {
			builder.append(" article_11zytb ");
		}
		if (category == 12) {
			builder.append(" article_12gxjs ");
		}
		builder.append("set last_read_time = ? where id = ?");
		String sql = builder.toString();

		db.execSQL(sql, new String[] { "" + System.currentTimeMillis(),
				"" + articleId });
		db.close();
	}

	@Override
	public final boolean toggleFavorite(long id) {
		boolean favorite = false;
		SQLiteDatabase db = new DatabaseHelper(context).openDatabase();
		String sql = "select * from article_02yuwen where id = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{ "" + id});

		// Reads the current flag from the first matching row and writes the opposite value back.
		while (cursor.moveToNext()) {

			favorite = cursor.getInt(cursor.getColumnIndex("favorite")) == 1;
			ContentValues values = new ContentValues();
			values.put("favorite", favorite ? 0 : 1);
			db.update("article_02yuwen", values, " id = " + id, null);
			break;
		}
		cursor.close();
		db.close();
		// Returns the new favorite state. If no row has the id, nothing is written and the result
		// is true.
		return !favorite;
	}
}
