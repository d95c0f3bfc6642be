/*
 * Builds the category list as a BackgroundTask. doInBackground pairs each string of categoryArray
 * with the icon at the same index. onPostExecute hands the finished list to the activity's
 * gridAdapter, which CategoryGridAdapter then shows.
 */
package com.galrafen.framework.ui;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.model.IdLabelPair;
import com.galrafen.framework.util.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

final class CategoryLoadTask extends BackgroundTask {
    private SystemFrameActivity activity;

    CategoryLoadTask(SystemFrameActivity activity) {
        this.activity = activity;
    }

    /**
     * Icons in grid order; index i belongs to the i-th entry of categoryArray, so both must keep
     * the same order.
     */
    private Integer[] iconIds = new Integer[]{
            R.mipmap.g1_sx,
            R.mipmap.g2_yw,
            R.mipmap.g3_yy,
            R.mipmap.g4_wl,
            R.mipmap.g5_hx,
            R.mipmap.g6_sw,
            R.mipmap.g7_dl,
            R.mipmap.g8_ls,
            R.mipmap.g9_zz,
            R.mipmap.g10_jyfx,
            R.mipmap.g11_zytb,
            R.mipmap.g12_gxjs};

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] categories = this.activity.getResources().getStringArray(R.array.categoryArray);
        List<IdLabelPair> pairList = new ArrayList<>();
        for (int i = 0; i < categories.length; i++) {
            String category = categories[i];
            // categoryArray must have no more entries than iconIds (12), because each string takes
            // the icon at its own index.
            pairList.add(new IdLabelPair(iconIds[i], category));
        }
        return pairList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<IdLabelPair> objects = (List<IdLabelPair>) result;
        activity.gridAdapter.updateItems(objects);
    }
}
