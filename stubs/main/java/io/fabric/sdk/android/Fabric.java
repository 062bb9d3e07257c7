// Stand-in for the Fabric SDK, which no registry serves: it keeps the kits it is given and
// reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Kit[] mKits = new Kit[0];

    public static void with(Context context, Kit... kits) {
        mKits = kits;
    }
}
