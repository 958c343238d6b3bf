/*
 * Stand-in for Fabric (not served by any registry): with() starts nothing, as the kits here
 * need no setup.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
