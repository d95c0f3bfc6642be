/*
 * Stand-in for the Bmob cloud client (cn.bmob.v3), which can't be reached here. Its tables are
 * JSON files, one per class (Param.json), in the folder that the system property "bmob.dir" names
 * (default stubs/bmob).
 */
package cn.bmob.v3;

import android.content.Context;

public final class Bmob {

    /** The tables need no application id: there is nothing to set up. */
    public static void initialize(Context context, String appId) {
    }

    static java.io.File tableFile(String className) {
        return new java.io.File(System.getProperty("bmob.dir", "stubs/bmob"), className + ".json");
    }
}
