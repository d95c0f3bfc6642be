/*
 * Holds one row of a remote settings table as a BmobObject; callers read only its name and value.
 */
package com.galrafen.framework.bo;

import cn.bmob.v3.BmobObject;

/**
 * A remote setting: the value named name, for the app numbered app.
 */
public final class Param extends BmobObject {

	private String app;
	private String name;
	private Object value;

	public final String getName() {
		return name;
	}

	public final Object getValue() {
		return value;
	}
}
