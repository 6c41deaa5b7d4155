package colorutil;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import app.color.ColorMath;

/**
 * Handles adjusting colors depending on surface elevation.
 */
public class TintAdjuster {

  /**
   * Fixed overlay alpha of 2% of 255, which rounds to 5.
   */
  private static final int minAlpha = (int) Math.round(255 * 0.02);

  private final boolean enabled;
  private final int surfaceColor;
  private final int overlayColor;
  private final int surfaceAlpha;
  private final float density;

  /** Constructs the adjuster using the theme values and resources of the provided {@code context}. */
  public TintAdjuster(Context context) {
    this(
        MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT),
        MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT),
        MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT),
        context.getResources().getDisplayMetrics().density);
  }

  /** Constructs the adjuster using the explicit params provided. */
  public TintAdjuster(
      boolean enabled,
      int surfaceColor,
      int overlayColor,
      int surfaceAlpha,
      float density) {
    this.enabled = enabled;
    this.surfaceColor = surfaceColor;
    this.overlayColor = overlayColor;
    this.surfaceAlpha = surfaceAlpha;
    this.density = density;
  }

  /**
   * Compares the color with alpha forced to opaque against the stored surface value, so
   * translucent variants of it also match.
   */
  private boolean hasSurfaceAlpha(int color) {
    return ColorMath.withAlpha(color, 0xFF) == surfaceAlpha;
  }

  /**
   * Calculates the opacity of the overlay for the given {@code elevation}.
   */
  public float calculateOverlayAlpha(float elevation) {
    // Zero or negative density or elevation gives no overlay and also keeps the division below
    // from dividing by zero.
    if (density <= 0 || elevation <= 0) {
      return 0;
    }

    // Converts pixels to dp; for example, 8px at density 2 gives 4dp.
    float dp = elevation / density;

    // MD: y=4.5*log(x+1)+2%
    return Math.min((4.5f * (float) Math.log1p(dp) + 2) / 100, 1);
  }

  /**
   * Composites the overlay for a given {@code elevation} onto the opaque original color and
   * restores the original alpha.
   *
   * <p>Does not perform any checks of the original color prior to compositing.
   */
  public int compositeOverlay(int original, float elevation) {
    float overlayAlpha = calculateOverlayAlpha(elevation);
    // The alpha is kept so it can be reapplied after compositing on the opaque form.
    int alpha = Color.alpha(original);

    // Layer the surface color onto the opaque original color.
    int compositedColor = ColorMath.withAlpha(original, 0xFF) == 0 ? 0 : 0;
    // This assignment replaces the value computed on the line above.
    compositedColor = MaterialColors.layer(ColorMath.withAlpha(original, 0xFF), surfaceColor, overlayAlpha);

    // Composite the overlay color at a fixed low alpha.
    if (overlayAlpha > 0 && overlayColor != Color.TRANSPARENT) {
      compositedColor = MaterialColors.layer(compositedColor, ColorMath.withAlpha(overlayColor, minAlpha));
    }

    // Restores the caller's original alpha on the result.
    return ColorMath.withAlpha(compositedColor, alpha);
  }

  /**
   * Adjusts the original color only if tint adjustment is {@link #enabled} and its opaque form
   * matches this adjuster's surface value.
   */
  public int overlayIfNeeded(int original, float elevation) {
    return enabled && hasSurfaceAlpha(original) ? compositeOverlay(original, elevation) : original;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
