/*
 * Reports the result of a parameter sync to its caller.
 */
package com.galrafen.framework.util;

public interface SyncCallback {
	void onSuccess();
	/**
	 * Receives the error's localized message.
	 */
	void onFailure(String err);
}
