/*
 * Shows long toasts, gated by a static switch.
 */
package com.galrafen.framework.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹框工具类
 *
 */
public final class ToastUtil {
	/**
	 * Nothing in this class changes it, so toasts always show here.
	 */
	private static boolean enabled = true;
	/**
	 * 向用户显示一个长时间的消息弹出框
     * 
	 * @param context
	 * @param text 要显示的文字
	 */
	public static void showToast(Context context, CharSequence text) {
		if(enabled) {
			// The toast uses the long duration.
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}
}
