/*
 * Stores the application-wide context in a private static field during onCreate, after the
 * framework's own Application setup has run through super.
 */
package com.galrafen.framework.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

/**
 * Application
 */
public class AppApplication extends Application {

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();

		appContext = this.getApplicationContext();
		Resources resources = appContext.getResources();
		new Handler();
	}

}
