package colors;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

/** Theme colour look-ups and blending, from Material's colour utilities. */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static int getColor(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }

    /** The overlay colour drawn over the background, with the overlay's own alpha. */
    public static int composite(int backgroundColor, int overlayColor) {
        return MaterialColors.layer(backgroundColor, overlayColor);
    }
}
