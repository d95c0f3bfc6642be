/*
 * Callback that takes no arguments and returns nothing, run through execute.
 */
package com.galrafen.framework.util;

public interface ActionCallback {
    void execute();
}
