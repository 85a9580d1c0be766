// Stand-in for Vitamio's LibsChecker (Vitamio is not served): the decoders are Android's own (see Vitamio).
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity ctx) {
        return Vitamio.isInitialized(ctx);
    }
}
