package com.galrafen.mclp.subject.zhengzhi.ui;

import android.view.View;

/**
 * Refreshes the search hint so it names the section currently selected.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {

    private PoliticsActivity activity;
    /**
     * Constructs an instance of this class.
     *
     * @param activity identifies a PoliticsActivity.
     */
    SearchFocusListener(PoliticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint is rebuilt on each focus change because title changes with drawer selection.
        activity.searchView.setQueryHint("您在" + activity.title + "内查询作文");
    }
}
