/*
 * Resolves a drawable's resource id from its name in the app's own package, returning 0 when none
 * matches.
 */
package app.ads;

import android.content.Context;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
