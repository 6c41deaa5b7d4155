/*
 * Checks the colour helpers and the tint overlay against fixed colours: alpha replacement,
 * luminance, conversion to and from XYZ, compositing, and how strongly the overlay tints a surface
 * at a given level.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;
import colorutil.TintAdjuster;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {

    @Test
    public void colorMath() {
        assertEquals(0x80112233, ColorMath.withAlpha(0xFF112233, 128));
        // An alpha of 256 lies past the 0 to 255 byte range and must throw.
        assertThrows(IllegalArgumentException.class, () -> ColorMath.withAlpha(0, 256));
        assertEquals(1.0, ColorMath.luminance(Color.WHITE), 0.001);
        assertEquals(0.0, ColorMath.luminance(Color.BLACK), 0.001);
        double[] xyz = new double[3];
        ColorMath.colorToXyz(Color.WHITE, xyz);
        // White maps to the D65 white point on the 0 to 100 scale, so X is about 95.05 and Y is
        // the full 100.
        assertEquals(95.05, xyz[0], 0.01);
        assertEquals(100.0, xyz[1], 0.01);
        // These are the sRGB red primary's XYZ values on the same scale, so converting back must
        // give opaque pure red.
        assertEquals(0xFFFF0000, ColorMath.xyzToRgb(41.24, 21.26, 1.93));
        // half-transparent white over opaque black gives mid grey
        assertEquals(Color.rgb(128, 128, 128), ColorMath.compositeColors(0x80FFFFFF, Color.BLACK));
    }

    @Test
    public void overlayTintsOnlyTheSurfaceColour() {
        int surface = Color.WHITE;
        TintAdjuster adjuster = new TintAdjuster(true, Color.BLACK, Color.TRANSPARENT, surface, 1f);
        assertEquals(0f, adjuster.calculateOverlayAlpha(0), 0f);
        float alpha = adjuster.calculateOverlayAlpha(4);
        // At level 4 the expected alpha is (4.5 × ln 5 + 2) / 100, about (7.24 + 2) / 100 ≈ 0.092;
        // level 0 gives no overlay at all.
        assertEquals((4.5f * (float) Math.log1p(4) + 2) / 100, alpha, 0.0001f);
        int tinted = adjuster.overlayIfNeeded(surface, 4);
        int grey = Math.round(255 * (1 - alpha));
        // Black at alpha 0.092 over white leaves each channel at round(255 × 0.908) = 231.
        assertEquals(Color.rgb(grey, grey, grey), tinted, 0x010101);
        // another colour, or a disabled adjuster, is left alone
        assertEquals(Color.RED, adjuster.overlayIfNeeded(Color.RED, 4));
        assertEquals(surface, new TintAdjuster(false, Color.BLACK, 0, surface, 1f).overlayIfNeeded(surface, 4));
    }
}
