/*
 * Constants for two theme types and two fixed arrays of attribute resource ids.
 */
package app.theme;

public final class ThemeAttrs {
    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;

    // Theme attribute resource ids.
    public static final int[] ATTRS_PRIMARY = {
            2130969121,
            2130969177
    };

    public static final int[] ATTRS_SECONDARY = {
            2130969088,
            2130969315
    };
}
