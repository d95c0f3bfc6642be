package com.afollestad.materialdialogs;

/**
 * A dialog button's callback, set with g.a(s) or g.b(s).
 */
public interface s {
	void a();
}
