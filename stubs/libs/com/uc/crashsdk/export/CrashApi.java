// Stand-in for the UC crash SDK's CrashApi (shipped inside Umeng's APM AAR, which is left off the
// class path: its background reporter keeps opening TLS sockets with no network until the process
// runs out of file handles). Only the older View generation's MainActivity calls it.
package com.uc.crashsdk.export;

import android.os.Bundle;

public class CrashApi {
    private static CrashApi instance;
    private final Bundle customInfo = new Bundle();

    /** Like the SDK's: null until the crash SDK has been set up, which nothing here does. */
    public static CrashApi getInstance() {
        return instance;
    }

    public void updateCustomInfo(Bundle info) {
        customInfo.putAll(info);
    }
}
