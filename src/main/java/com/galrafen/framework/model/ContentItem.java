/*
 * Serializable data holder for one content row, whether an article, a motto or an encouragement
 * entry; ContentDao fills it field by field and callers read it back through getters.
 */
package com.galrafen.framework.model;

import java.io.Serializable;

/**
 * 词条
 */
public final class ContentItem implements Serializable {

	// 唯一标示
    private long id;

	// 标题
	private String title;

	// 提示
	private String prompt;

	// 内容
	private String content;

	// 收藏标志
	private boolean favorite;

	// 最近阅读时间
	private long lastReadTime;
	
	// ishtml 列的值
	private String html;
	
	/**
	 * Used for partial rows, where callers set only the fields they later read.
	 */
	public ContentItem() {
		
	}
	
	/**
	 * Sets only id, title and content; favorite, last-read time, html and prompt keep their
	 * defaults until their setters run.
	 */
	public ContentItem(long id, String title, String content, int category) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

	public final String getHtml() {
		return html;
	}

	public final void setLastReadTime(long lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public final void setHtml(String html) {
		this.html = html;
	}

	public final void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public final long getLastReadTime() {
		return lastReadTime;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final long getId() {
		return id;
	}

	public final void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public final String getTitle() {
		return title;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getPrompt() {
		return prompt;
	}

	public final String getContent() {
		return content;
	}

	public final boolean isFavorite() {
		return favorite;
	}
}
