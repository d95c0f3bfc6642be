package com.galrafen.framework.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import cn.bmob.v3.BmobQuery;

/**
 * This class will be used by the handler of the UI Thread to post the results
 * back to the UI Thread
 * 
 * @param <Data>
 */
public class TaskMessage<Data> {

	final BackgroundTask task;
	final Data[] data;

	TaskMessage(BackgroundTask task, Data... data) {
		this.task = task;
		this.data = data;
	}
	public static Dialog createMessageDialog(Context context, CharSequence title, CharSequence content) {
		com.afollestad.materialdialogs.g builder = new com.afollestad.materialdialogs.g(context);
		if(!TextUtils.isEmpty(title)) {
			builder.a(title);
		}
		if(!TextUtils.isEmpty(content)) {
			builder.b(content);
		}
		if(!TextUtils.isEmpty(null)) {
			builder.c((CharSequence) null);
			builder.a(new NeutralButtonCallback(null));
		}
		if(!TextUtils.isEmpty(null)) {
			builder.d((CharSequence) null);
			builder.b(new NegativeButtonCallback(null));
		}
		builder.a(false, 100, false);
		builder.a(false);
		return builder.c();
	}

	public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content, 
			CharSequence positiveText, CharSequence extraText, 
			View.OnClickListener positiveListener, View.OnClickListener extraListener) {
		com.afollestad.materialdialogs.g builder = new com.afollestad.materialdialogs.g(context);
		if(!TextUtils.isEmpty(title)) {
			builder.a(title);
		}
		if(!TextUtils.isEmpty(content)) {
			builder.b(content);
		}
		if(!TextUtils.isEmpty(positiveText)) {
			builder.c(positiveText);
			builder.a(new PositiveButtonCallback(positiveListener));
		}
		if(!TextUtils.isEmpty(extraText)) {
			builder.d(extraText);
			builder.b(new ExtraButtonCallback(extraListener));
		}
		builder.a(false);
		return builder.c();
	}
	
	public static String getPref(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}
	public static void setDialogProgress(Dialog dialog, int progress) {
		if(dialog instanceof com.afollestad.materialdialogs.j) {
			((com.afollestad.materialdialogs.j)dialog).a(progress);
		}
	}
	public static void fetchParams(final Context context, final SyncCallback callback) {
		BmobQuery<com.galrafen.framework.bo.Param> query = new BmobQuery<com.galrafen.framework.bo.Param>();
		query.addWhereEqualTo("app", "6");
		query.setLimit(1000);
		query.findObjects(new ParamSyncListener (context, callback));
	}
}
