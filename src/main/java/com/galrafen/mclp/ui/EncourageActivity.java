/*
 * Opens a single encouragement article. launch puts the row id into the intent, and onCreate puts
 * an ArticleContentFragment for that id into the layout's content container.
 */
package com.galrafen.mclp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.fragment.ArticleContentFragment;

/**
 * Shows one s_encourage row, the one the main screen's list was tapped on.
 */
public class EncourageActivity extends AppCompatActivity {

    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, EncourageActivity.class);
        // Stored as a long and read back with getLongExtra, then cast to int, so the id must fit
        // in an int; a missing extra reads as 0.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide mainContent; the fragment is replaced on every creation,
        // recreation included.
        setContentView(R.layout.activity_encourage);
        // -2 is the encouragement page's category, as in MainActivity.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent,
                ArticleContentFragment.newInstanceWithId(-2, null, (int) getIntent().getLongExtra("id", 0))).commit();
    }
}
