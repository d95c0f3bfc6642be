/*
 * Caches a list row's index, title and time views so recycled rows skip findViewById.
 */
package com.galrafen.framework.fragment;

import android.widget.TextView;

final class ArticleViewHolder {
	TextView indexView;
	TextView titleView;
	TextView timeView;
}
