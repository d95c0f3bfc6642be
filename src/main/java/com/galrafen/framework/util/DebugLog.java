/*
 * Installs a PrettyLogger adapter on Logger once, when this class is first loaded and before any
 * of its methods run.
 */
package com.galrafen.framework.util;

import com.zenvanix.logger.Logger;
import com.zenvanix.logger.PrettyLogger;

public final class DebugLog {

    private static boolean debug;

    static {
        Logger.addAdapter(new PrettyLogger());
    }

    public static void logError(String message) {
    }

    public static void logDebug(String message) {
    }
}
