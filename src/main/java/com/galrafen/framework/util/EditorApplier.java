/*
 * Saves SharedPreferences edits with apply when the platform has it, and otherwise with commit.
 */
package com.galrafen.framework.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class EditorApplier {

	  /**
	   * Looked up once by reflection when the class loads; it is null when apply does not exist.
	   */
	  private static final Method applyMethod = findApplyMethod();

	  private static Method findApplyMethod() {
	    try {
	      return SharedPreferences.Editor.class.getMethod("apply");
	    } catch (NoSuchMethodException ex) {
	    }
	    return null;
	  }

	  public static void applyEditor(SharedPreferences.Editor editor) {
	    try {
	      // A reflection failure falls through to commit instead of propagating, so the edit is
	      // still saved.
	      if (applyMethod != null) {
	        applyMethod.invoke(editor);
	        return;
	      }
	    } catch (IllegalArgumentException ignored) {
	    } catch (IllegalAccessException ignored) {
	    } catch (InvocationTargetException ignored) {
	    }
	    // This is reached both when apply is missing and when invoking it failed.
	    editor.commit();
	  }
	}
