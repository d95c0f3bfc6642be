/*
 * Caches the three text views of a favourites row; FavoriteAdapter only ever sets timeView to
 * empty text.
 */
package com.galrafen.framework.fragment;

import android.widget.TextView;

/**
 * Holder of favorites
 */
final class FavoriteViewHolder {
	TextView indexView;
	TextView titleView;
	TextView timeView;
}
