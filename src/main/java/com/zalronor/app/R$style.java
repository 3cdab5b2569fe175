/*
 * Holds the int identifiers of the app's style resources, which Android APIs that take a style or
 * theme ID accept in place of the style itself. As with the other resource ID classes here, each
 * constant is inlined into any class that reads it at compile time.
 */
package com.zalronor.app;

public final class R$style {
    public static final int CallButton = 2131427333;
    public static final int CustomDialogStyle = 2131427348;
    public static final int DialogTheme = 2131427359;
    public static final int MainBackStyle = 2131427349;
    public static final int PopupAnimation = 2131427345;
    public static final int PopupTranslateAnimation = 2131427346;
    public static final int TextAppearance_SlidingTabActive = 2131427334;
    public static final int TextAppearance_SlidingTabNormal = 2131427332;
    public static final int callNumStyle = 2131427350;
    /**
     * callingStyle holds the lowest value, 2131427328, and DialogTheme the highest, 2131427359,
     * giving 32 numbers for the 32 fields.
     */
    public static final int callingStyle = 2131427328;
    public static final int callmodeDialog = 2131427357;
    public static final int contentstyle = 2131427340;
    public static final int couponDialogStyle = 2131427352;
    public static final int coupondialog = 2131427351;
    public static final int dialog = 2131427336;
    public static final int editStyle = 2131427353;
    public static final int editStyle2 = 2131427356;
    public static final int editchargeStyle = 2131427354;
    public static final int editnormalStyle = 2131427355;
    public static final int graystyle = 2131427341;
    public static final int imInfoTextStyle = 2131427335;
    public static final int liststyle = 2131427331;
    public static final int listview_style = 2131427342;
    public static final int passion_explain_style = 2131427347;
    public static final int promptdialog = 2131427337;
    public static final int register_hint_style = 2131427339;
    public static final int signStyle = 2131427358;
    /**
     * weldatiaStyle sits out of name order, but its value 2131427330 is one above welcomStyle's.
     */
    public static final int weldatiaStyle = 2131427330;
    public static final int sysmainstyle = 2131427343;
    public static final int titlestyle = 2131427338;
    public static final int userinfostyle = 2131427344;
    public static final int welcomStyle = 2131427329;
}
