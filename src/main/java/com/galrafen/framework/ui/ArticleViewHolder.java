/*
 * Caches the four text views of one article row, so ArticleListAdapter can rebind recycled rows
 * without looking them up again.
 */
package com.galrafen.framework.ui;

import android.widget.TextView;

final class ArticleViewHolder {
    TextView wordCount;
    TextView titleNum;
    TextView title;
    TextView titleContent;

    ArticleViewHolder(ArticleListAdapter adapter) {
    }
}
