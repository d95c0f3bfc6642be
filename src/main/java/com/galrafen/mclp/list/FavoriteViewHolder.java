/*
 * Holds a row's three text views so that recycled rows skip findViewById.
 */
package com.galrafen.mclp.list;

import android.widget.TextView;

final class FavoriteViewHolder {
    TextView title;
    TextView time;
    TextView prompt;
}
