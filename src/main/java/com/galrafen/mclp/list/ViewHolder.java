/*
 * Caches one row's TextViews so getView avoids repeated findViewById lookups.
 */
package com.galrafen.mclp.list;

import android.widget.TextView;

final class ViewHolder {
    // 题目：条目序号
    TextView numberView;
    // 内容：题目摘要
    TextView contentView;
    TextView titleView;
    TextView wordCountView;
    TextView timeView;
}
