/*
 * Converts colours between packed ARGB ints, sRGB channels and CIE XYZ, and composites one ARGB
 * colour over another. rgbToXyz linearises each channel with the sRGB transfer curve and applies a
 * 3x3 matrix, and xyzToRgb runs the inverse matrix and curve before clamping. luminance goes
 * through colorToXyz into a per-thread scratch array and keeps only Y. compositeColors finds the
 * combined alpha with screenChannel, then weights each colour channel in blendChannel.
 */
package app.color;

import android.graphics.Color;

public final class ColorMath {

    /**
     * One reusable three-slot array per thread, so luminance can call colorToXyz without
     * allocating and without threads overwriting each other's values.
     */
    private static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

    /**
     * Only the top byte changes: withAlpha(0xFF112233, 0x80) keeps 0x112233 and gives 0x80112233.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    // sRGB channels to CIE XYZ (D65), scaled to 0..100.
    public static void rgbToXyz(int red, int green, int blue, final double[] outXyz) {
        // Results go into the caller's array instead of a new one, and the length check guarantees
        // the three slots written below.
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        double r = red / 255.0;
        double g = green / 255.0;
        double b = blue / 255.0;

        // Values below 0.04045 lie on the straight segment of the sRGB curve; the rest use the 2.4
        // power curve. For white (255, 255, 255) each channel becomes 1.0, so Y = 100 * (0.2126 +
        // 0.7152 + 0.0722) = 100.
        r = (r < 0.04045) ? (r / 12.92) : Math.pow((r + 0.055) / 1.055, 2.4);
        g = (g < 0.04045) ? (g / 12.92) : Math.pow((g + 0.055) / 1.055, 2.4);
        b = (b < 0.04045) ? (b / 12.92) : Math.pow((b + 0.055) / 1.055, 2.4);

        outXyz[0] = 100 * (r * 0.4124 + g * 0.3576 + b * 0.1805);
        outXyz[1] = 100 * (r * 0.2126 + g * 0.7152 + b * 0.0722);
        outXyz[2] = 100 * (r * 0.0193 + g * 0.1192 + b * 0.9505);
    }

    // Inverse of rgbToXyz; channels are clamped to 0..255.
    public static int xyzToRgb(final double x, final double y, final double z) {
        // Out-of-gamut XYZ can give values below 0 or above 1 here; the clamp at the end handles
        // them.
        double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100;
        double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100;
        double b = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100;

        // 0.41666... is 1/2.4, the inverse of the exponent used in rgbToXyz.
        r = r > 0.0031308 ? 1.055 * Math.pow(r, 0.4166666666666667) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, 0.4166666666666667) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, 0.4166666666666667) - 0.055 : 12.92 * b;

        // Rounding happens before clamping, so a value such as 1.02 becomes 260 and is then cut to
        // 255.
        return Color.rgb(clampChannel((int) Math.round(r * 255), 0, 255),
                clampChannel((int) Math.round(g * 255), 0, 255),
                clampChannel((int) Math.round(b * 255), 0, 255));
    }

    // Relative luminance (the Y component) in 0..1.
    public static double luminance(int color) {
        // The per-thread buffer is overwritten on every call, but Y is read into a plain double
        // before returning, so later calls do not change the result.
        double[] xyz = getXyzBuffer();
        colorToXyz(color, xyz);
        // Alpha is ignored, because colorToXyz passes only red, green and blue.
        return xyz[1] / 100.0;
    }

    public static void colorToXyz(int color, double[] outXyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    // Alpha of an overlay drawn over a base.
    private static int screenChannel(int overlayAlpha, int baseAlpha) {
        // With both alphas at 128: 255 - (127 * 127) / 255 = 255 - 63 = 192, using integer
        // division.
        return 255 - (((255 - baseAlpha) * (255 - overlayAlpha)) / 255);
    }

    public static int compositeColors(int overlay, int base) {
        int baseAlpha = Color.alpha(base);
        int overlayAlpha = Color.alpha(overlay);
        int combinedAlpha = screenChannel(overlayAlpha, baseAlpha);

        return Color.argb(
                combinedAlpha,
                blendChannel(Color.red(overlay), overlayAlpha,
                        Color.red(base), baseAlpha, combinedAlpha),
                blendChannel(Color.green(overlay), overlayAlpha,
                        Color.green(base), baseAlpha, combinedAlpha),
                blendChannel(Color.blue(overlay), overlayAlpha,
                        Color.blue(base), baseAlpha, combinedAlpha));
    }

    private static int blendChannel(int channelA, int alphaA, int channelB, int alphaB, int combinedAlpha) {
        // Both inputs fully transparent gives a combined alpha of 0; returning 0 avoids dividing
        // by zero below.
        if (combinedAlpha == 0) {
            return 0;
        }
        // Weights the overlay channel by its alpha and the base by its alpha times the overlay's
        // uncovered share. For overlay red 255 at alpha 128 over an opaque base red 0, the
        // combined alpha is 255 and red = 255 * 255 * 128 / (255 * 255) = 128.
        return (channelA * 255 * alphaA + channelB * alphaB * (255 - alphaA)) / (combinedAlpha * 255);
    }

    private static int clampChannel(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }

    private static double[] getXyzBuffer() {
        double[] buffer = xyzBuffer.get();
        if (buffer == null) {
            buffer = new double[3];
            xyzBuffer.set(buffer);
        }
        return buffer;
    }
}
