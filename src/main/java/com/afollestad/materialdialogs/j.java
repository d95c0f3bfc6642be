package com.afollestad.materialdialogs;

/**
 * The dialog that g.c() builds and shows.
 */
public class j extends MaterialDialog {

	j(MaterialDialog.Builder builder) {
		super(builder);
	}

	/**
	 * Sets the progress of a dialog built with a progress bar, from 0 to its maximum.
	 */
	public final void a(int progress) {
		setProgress(progress);
	}
}
