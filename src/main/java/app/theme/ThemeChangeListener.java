/*
 * Callback that receives the new theme value when the theme changes.
 */
package app.theme;

public interface ThemeChangeListener {
    void onThemeChanged(int theme);
}
