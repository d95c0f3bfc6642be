/*
 * Shows the article list of one supplement section, with the category and the title carried in the
 * launch intent.
 */
package com.galrafen.mclp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.mclp.list.ArticleListFragment;

/**
 * One supplement section (10 经验分享, 11 志愿填报, 12 高校介绍): the list of its articles.
 */
public class SupplementActivity extends AppCompatActivity {

    public static void launch(Context context, int category, String title) {
        Intent intent = new Intent(context, SupplementActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement);
        // The same title becomes both the screen title and the list fragment's argument; a missing
        // extra gives null.
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // A missing category extra defaults to 10, the first section.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent,
                ArticleListFragment.newInstance(getIntent().getIntExtra("category", 10), title)).commit();
    }
}
