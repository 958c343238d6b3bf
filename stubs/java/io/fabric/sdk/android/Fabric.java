/*
 * Stand-in for Fabric (not served by any registry): with() starts each kit it is given on the
 * application context and keeps it.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {
    private static final Map<Class<?>, Kit> kits = new LinkedHashMap<>();

    public static Fabric with(Context context, Kit... newKits) {
        for (Kit kit : newKits) {
            kit.start(context.getApplicationContext());
            kits.put(kit.getClass(), kit);
        }
        return new Fabric();
    }
}
