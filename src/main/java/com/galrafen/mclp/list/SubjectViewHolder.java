package com.galrafen.mclp.list;

import android.widget.TextView;

/**
 * Holds a row's three text views so that recycled rows skip findViewById.
 */
final class SubjectViewHolder {
    TextView title;
    TextView time;
    TextView prompt;
}
