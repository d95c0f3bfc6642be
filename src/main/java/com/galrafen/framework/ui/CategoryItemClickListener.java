/*
 * Routes a tap on the main category grid to a screen chosen by grid position. Positions 0 to 8
 * each open one subject activity, started with 1 and the subject's name as title. Positions 9 to
 * 11 all open SupplementActivity with the codes 10, 11 and 12. Each launch is followed by the same
 * right-to-left slide on the host activity. The order here must match the order of categoryArray
 * and of CategoryLoadTask's icons, since the grid cells are built in that order.
 */
package com.galrafen.framework.ui;

import android.view.View;
import android.widget.AdapterView;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.mclp.subject.dili.ui.GeographyActivity;
import com.galrafen.mclp.subject.huaxue.ui.ChemistryActivity;
import com.galrafen.mclp.subject.lishi.ui.HistoryActivity;
import com.galrafen.mclp.subject.shengwu.ui.BiologyActivity;
import com.galrafen.mclp.subject.shuxue.ui.MathActivity;
import com.galrafen.mclp.subject.wuli.ui.PhysicalActivity;
import com.galrafen.mclp.subject.yingyu.ui.EnglishActivity;
import com.galrafen.mclp.subject.yuwen.ui.ChineseActivity;
import com.galrafen.mclp.subject.zhengzhi.ui.PoliticsActivity;
import com.galrafen.mclp.ui.SupplementActivity;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private SystemFrameActivity activity;

    CategoryItemClickListener(SystemFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Prints the tapped position to standard output; it has no effect on navigation.
        System.out.println("===position====" + position);
        // The checks are separate ifs, but only one can match, so exactly one screen opens for
        // positions 0 to 11 and none for any other position.
        if (position == 0) {
            MathActivity.start(activity, 1, "数学");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 1) {
            ChineseActivity.start(activity, 1, "语文");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 2) {
            // EnglishActivity and BiologyActivity are opened through launch rather than start,
            // with the same kind of arguments.
            EnglishActivity.launch(activity, 1, "英语");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 3) {
            PhysicalActivity.start(activity, 1, "物理");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 4) {
            ChemistryActivity.start(activity, 1, "化学");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 5) {
            BiologyActivity.launch(activity, 1, "生物");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 6) {
            GeographyActivity.start(activity, 1, "地理");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 7) {
            HistoryActivity.start(activity, 1, "历史");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 8) {
            PoliticsActivity.start(activity, 1, "政治");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 9) {
            // The three supplementary categories share one activity and are told apart only by the
            // number passed, here 10 for 经验分享.
            SupplementActivity.launch(activity, 10, "经验分享");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 10) {
            // 11 selects 志愿填报 in SupplementActivity.
            SupplementActivity.launch(activity, 11, "志愿填报");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
        if (position == 11) {
            // 12 selects 高校介绍, the last grid position.
            SupplementActivity.launch(activity, 12, "高校介绍");
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        }
    }
}
