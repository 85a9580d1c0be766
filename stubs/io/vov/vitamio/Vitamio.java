// Stand-in for Vitamio's Vitamio class (Vitamio is not served). Vitamio unpacked its native decoders on first use and
// restarted the caller through its InitActivity; this replacement plays through Android's own MediaPlayer, which needs
// nothing unpacked, so it is always initialized.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    private static String sPackage;

    public static boolean isInitialized(Context ctx) {
        sPackage = ctx.getPackageName();
        return true;
    }

    /** The package that holds the decoders: the app itself. */
    public static String getVitamioPackage() {
        return sPackage;
    }
}
