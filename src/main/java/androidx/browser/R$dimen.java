/*
 * Generated resource ids for two context menu dimensions.
 */
package androidx.browser;

public final class R$dimen {
    public static final int browser_actions_context_menu_max_width = 2131100396;
    public static final int browser_actions_context_menu_min_padding = 2131100397;
}
