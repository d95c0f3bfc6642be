/*
 * Receives Param records from a Bmob query and stores each name and value in the "share_data"
 * preferences, then reports success or failure to an optional SyncCallback.
 */
package com.galrafen.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.galrafen.framework.bo.Param;

import java.util.List;

final class ParamSyncListener extends FindListener<Param> {
	private Context context;
	private SyncCallback callback;
	
	ParamSyncListener(Context context, SyncCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void done(List<Param> params, BmobException e) {
		if(e == null) {
			if(params != null) {
				for(Param param : params) {
					String name = param.getName();
					Object value = param.getValue();
					// Each parameter is written through its own editor and applied separately.
					SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
					// 按值的类型写入共享配置
					if(value instanceof String) {
						editor.putString(name, (String) value);
					} else if(value instanceof Integer) {
						// Boxed types are tested in order; any other non-null type, such as
						// Double, is stored as its toString text.
						editor.putInt(name, (Integer) value);
					} else if(value instanceof Boolean) {
						editor.putBoolean(name, (Boolean) value);
					} else if(value instanceof Float) {
						editor.putFloat(name, (Float) value);
					} else if(value instanceof Long) {
						editor.putLong(name, (Long) value);
					} else if(value != null) {
						editor.putString(name, value.toString());
					}
					// This also runs when the value is null, which just applies an empty edit.
					EditorApplier.applyEditor(editor);
				}
			}
			// Success is reported even when the list is null and nothing was stored.
			if(callback != null) {
				callback.onSuccess();
			}
		} else {
			if(callback != null) {
				// The error passed on is the exception's localized message.
				callback.onFailure(e.getLocalizedMessage());
			}
		}
	}
}
