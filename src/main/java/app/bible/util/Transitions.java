package app.bible.util;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slides between pages: forward moves the new page in from the right, backward from the left.
 * apply takes the activity's animation time; until then a default is used.
 */
public class Transitions {
    /**
     * This is a single static value, so one apply sets the time for every slide made afterwards in
     * the process.
     */
    private static long duration = 300;

    public static void apply(Activity activity) {
        duration = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    private static Animation slide(float fromX, float toX) {
        // The slide moves by whole parent widths: 1 is one width to the right and -1 one width to
        // the left. y stays 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        // The duration is read when each animation is made, so animations created before apply
        // keep 300 ms.
        animation.setDuration(duration);
        return animation;
    }

    public static Animation forwardIn() {
        return slide(1, 0);
    }

    public static Animation forwardOut() {
        return slide(0, -1);
    }

    public static Animation backwardIn() {
        return slide(-1, 0);
    }

    public static Animation backwardOut() {
        return slide(0, 1);
    }
}
