package theme;

import com.google.android.material.R;

/** The theme attributes that control the elevation overlay. */
public final class ThemeAttrs {

    public static final int tintEnabled = R.attr.elevationOverlayEnabled;
    public static final int surfaceColor = R.attr.elevationOverlayColor;
    public static final int overlayColor = R.attr.elevationOverlayAccentColor;
    public static final int surfaceAlpha = R.attr.colorSurface;

    private ThemeAttrs() {
    }
}
