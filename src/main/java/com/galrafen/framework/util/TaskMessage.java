/*
 * Carries a task and its result from a worker thread to TaskHandler. Static helpers build modal
 * MaterialDialogs, with dialog progress set through setDialogProgress. getPref reads a preference
 * with an empty default. fetchParams starts the Bmob query whose results ParamSyncListener stores
 * in preferences.
 */
package com.galrafen.framework.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import cn.bmob.v3.BmobQuery;

/**
 * This class will be used by the handler of the UI Thread to post the results
 * back to the UI Thread
 * 
 * @param <Data>
 */
public class TaskMessage<Data> {

	final BackgroundTask task;
	/**
	 * TaskHandler reads only the first element as the result.
	 */
	final Data[] data;

	TaskMessage(BackgroundTask task, Data... data) {
		this.task = task;
		this.data = data;
	}
	/**
	 * Shows a modal dialog with an optional title and text. It has a determinate progress bar with
	 * a maximum of 100, which setDialogProgress updates.
	 */
	public static Dialog createMessageDialog(Context context, CharSequence title, CharSequence content) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		if(!TextUtils.isEmpty(title)) {
			builder.title(title);
		}
		if(!TextUtils.isEmpty(content)) {
			builder.content(content);
		}
		if(!TextUtils.isEmpty(null)) {
			builder.positiveText(null);
			builder.onPositive(new NeutralButtonCallback(null));
		}
		if(!TextUtils.isEmpty(null)) {
			builder.negativeText(null);
			builder.onNegative(new NegativeButtonCallback(null));
		}
		builder.progress(false, 100, false);
		// The dialog cannot be dismissed by back or an outside tap, so the caller must close it.
		builder.cancelable(false);
		return builder.show();
	}

	/**
	 * The extra button sits in the negative slot, and a button is added only when its text is
	 * non-empty.
	 */
	public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content, 
			CharSequence positiveText, CharSequence extraText, 
			View.OnClickListener positiveListener, View.OnClickListener extraListener) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		if(!TextUtils.isEmpty(title)) {
			builder.title(title);
		}
		if(!TextUtils.isEmpty(content)) {
			builder.content(content);
		}
		if(!TextUtils.isEmpty(positiveText)) {
			builder.positiveText(positiveText);
			builder.onPositive(new PositiveButtonCallback(positiveListener));
		}
		if(!TextUtils.isEmpty(extraText)) {
			builder.negativeText(extraText);
			builder.onNegative(new ExtraButtonCallback(extraListener));
		}
		// The user must press a button to leave the dialog.
		builder.cancelable(false);
		return builder.show();
	}
	
	public static String getPref(Context context, String key) {
		// An empty string is returned when the key is absent.
		return AppUtil.getPref(context, key, "");
	}
	public static void setDialogProgress(Dialog dialog, int progress) {
		// Any other Dialog type is ignored without error.
		if(dialog instanceof MaterialDialog) {
			((MaterialDialog)dialog).setProgress(progress);
		}
	}
	public static void fetchParams(final Context context, final SyncCallback callback) {
		BmobQuery<com.galrafen.framework.bo.Param> query = new BmobQuery<com.galrafen.framework.bo.Param>();
		query.addWhereEqualTo("app", "6");
		// At most 1000 Param records are returned by one fetch.
		query.setLimit(1000);
		// The query runs asynchronously; results go to ParamSyncListener.
		query.findObjects(new ParamSyncListener (context, callback));
	}
}
