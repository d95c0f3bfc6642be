/*
 * Base for activities that hide the title bar and take their content layout from the subclass. The
 * no-title feature is requested before super.onCreate and setContentView, since window features
 * must be requested before content is added.
 */
package com.galrafen.framework.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Base Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Layout resource id passed to setContentView in onCreate.
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
		}
	}
}
