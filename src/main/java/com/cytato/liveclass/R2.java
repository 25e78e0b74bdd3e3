/*
 * Maps each named Android resource the app code refers to onto its integer resource ID. There is
 * one nested class per resource kind, so R2.drawable.hand and R2.id.hand are two different
 * numbers. Every field is a static final int set from a literal, which makes it a compile-time
 * constant: javac copies the value into each class that reads it, and the field can serve as a
 * switch case label or annotation argument. No method runs and no state changes at runtime. Within
 * each nested class the values form one contiguous run from entry 0x0001, and each field's
 * support-library annotation tells lint which kind of ID it holds.
 */
package com.cytato.liveclass;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * R2 declares no fields or methods of its own, and its nested classes are static, so they are
 * reached without any R2 instance. The same simple name appears in more than one nested class
 * (hand, middle, title, icon, colorAccent and others). A static wildcard import of two such
 * classes therefore makes that name ambiguous, and the code fails to compile where the name is
 * used. Write the nested class name as a qualifier instead.
 */
public final class R2 {

    /**
     * Theme and style attribute IDs: 495 fields from 2130968577 to 2130969071, which is 0x7F040001
     * to 0x7F0401EF in hexadecimal. In the standard Android ID layout the top byte is the package
     * (0x7F), the next byte is the resource type (0x04 for every field here) and the low 16 bits
     * are the entry. Entries here therefore run from 1 to 495, one per field. An attribute ID
     * names a slot, not a value; the value comes from resolving the slot against a theme or a
     * view's styled attributes.
     */
    public static final class attr {
        /**
         * Names sort by ASCII code, so the upper-case AF prefix comes before every lower-case
         * name, and AFCount takes entry 1 (2130968577 − 2130968576). Each following name takes the
         * next integer, so AFWidth, sixth in order, is 2130968582. Keeping the run contiguous
         * after adding a name moves every later value up by one. Classes compiled against the old
         * constants keep the old numbers until they are recompiled, because the values are
         * inlined.
         */
        @AttrRes
        public static final int AFCount = 2130968577;
        @AttrRes
        public static final int AFDownColor = 2130968578;
        @AttrRes
        public static final int AFOffset = 2130968579;
        @AttrRes
        public static final int AFSpeed = 2130968580;
        @AttrRes
        public static final int AFTopColor = 2130968581;
        @AttrRes
        public static final int AFWidth = 2130968582;
        @AttrRes
        public static final int actionBarDivider = 2130968583;
        @AttrRes
        public static final int actionBarItemBackground = 2130968584;
        @AttrRes
        public static final int actionBarPopupTheme = 2130968585;
        @AttrRes
        public static final int actionBarSize = 2130968586;
        @AttrRes
        public static final int actionBarSplitStyle = 2130968587;
        @AttrRes
        public static final int actionBarStyle = 2130968588;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130968589;
        @AttrRes
        public static final int actionBarTabStyle = 2130968590;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130968591;
        @AttrRes
        public static final int actionBarTheme = 2130968592;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130968593;
        @AttrRes
        public static final int actionButtonStyle = 2130968594;
        @AttrRes
        public static final int actionDropDownStyle = 2130968595;
        @AttrRes
        public static final int actionLayout = 2130968596;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130968597;
        @AttrRes
        public static final int actionMenuTextColor = 2130968598;
        @AttrRes
        public static final int actionModeBackground = 2130968599;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130968600;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130968601;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130968602;
        @AttrRes
        public static final int actionModeCutDrawable = 2130968603;
        @AttrRes
        public static final int actionModeFindDrawable = 2130968604;
        @AttrRes
        public static final int actionModePasteDrawable = 2130968605;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130968606;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130968607;
        @AttrRes
        public static final int actionModeShareDrawable = 2130968608;
        @AttrRes
        public static final int actionModeSplitBackground = 2130968609;
        @AttrRes
        public static final int actionModeStyle = 2130968610;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130968611;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130968612;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130968613;
        @AttrRes
        public static final int actionProviderClass = 2130968614;
        @AttrRes
        public static final int actionViewClass = 2130968615;
        @AttrRes
        public static final int activityChooserViewStyle = 2130968616;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130968617;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130968618;
        @AttrRes
        public static final int alertDialogStyle = 2130968619;
        @AttrRes
        public static final int alertDialogTheme = 2130968620;
        @AttrRes
        public static final int align = 2130968621;
        @AttrRes
        public static final int allClickable = 2130968622;
        @AttrRes
        public static final int allowStacking = 2130968623;
        @AttrRes
        public static final int alpha = 2130968624;
        @AttrRes
        public static final int alphabeticModifiers = 2130968625;
        @AttrRes
        public static final int animDuration = 2130968626;
        @AttrRes
        public static final int arrowHeadLength = 2130968627;
        @AttrRes
        public static final int arrowShaftLength = 2130968628;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130968629;
        @AttrRes
        public static final int autoSizeMaxTextSize = 2130968630;
        @AttrRes
        public static final int autoSizeMinTextSize = 2130968631;
        @AttrRes
        public static final int autoSizePresetSizes = 2130968632;
        @AttrRes
        public static final int autoSizeStepGranularity = 2130968633;
        @AttrRes
        public static final int autoSizeTextType = 2130968634;
        @AttrRes
        public static final int background = 2130968635;
        @AttrRes
        public static final int backgroundSplit = 2130968636;
        @AttrRes
        public static final int backgroundStacked = 2130968637;
        @AttrRes
        public static final int backgroundTint = 2130968638;
        @AttrRes
        public static final int backgroundTintMode = 2130968639;
        @AttrRes
        public static final int barLength = 2130968640;
        @AttrRes
        public static final int barSize = 2130968641;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 2130968642;
        @AttrRes
        public static final int barrierDirection = 2130968643;
        @AttrRes
        public static final int behavior_autoHide = 2130968644;
        @AttrRes
        public static final int behavior_hideable = 2130968645;
        @AttrRes
        public static final int behavior_overlapTop = 2130968646;
        @AttrRes
        public static final int behavior_peekHeight = 2130968647;
        @AttrRes
        public static final int behavior_skipCollapsed = 2130968648;
        @AttrRes
        public static final int borderWidth = 2130968649;
        @AttrRes
        public static final int border_color = 2130968650;
        @AttrRes
        public static final int border_width = 2130968651;
        @AttrRes
        public static final int borderlessButtonStyle = 2130968652;
        @AttrRes
        public static final int bottomSheetDialogTheme = 2130968653;
        @AttrRes
        public static final int bottomSheetStyle = 2130968654;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130968655;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130968656;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130968657;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130968658;
        @AttrRes
        public static final int buttonBarStyle = 2130968659;
        @AttrRes
        public static final int buttonGravity = 2130968660;
        @AttrRes
        public static final int buttonIconDimen = 2130968661;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130968662;
        @AttrRes
        public static final int buttonStyle = 2130968663;
        @AttrRes
        public static final int buttonStyleSmall = 2130968664;
        @AttrRes
        public static final int buttonTint = 2130968665;
        @AttrRes
        public static final int buttonTintMode = 2130968666;
        @AttrRes
        public static final int cardBackgroundColor = 2130968667;
        @AttrRes
        public static final int cardCornerRadius = 2130968668;
        @AttrRes
        public static final int cardElevation = 2130968669;
        @AttrRes
        public static final int cardMaxElevation = 2130968670;
        @AttrRes
        public static final int cardPreventCornerOverlap = 2130968671;
        @AttrRes
        public static final int cardUseCompatPadding = 2130968672;
        @AttrRes
        public static final int cardViewStyle = 2130968673;
        @AttrRes
        public static final int cborder_width = 2130968674;
        @AttrRes
        public static final int chainUseRtl = 2130968675;
        @AttrRes
        public static final int checkboxStyle = 2130968676;
        @AttrRes
        public static final int checkedTextViewStyle = 2130968677;
        @AttrRes
        public static final int closeIcon = 2130968678;
        @AttrRes
        public static final int closeItemLayout = 2130968679;
        @AttrRes
        public static final int collapseContentDescription = 2130968680;
        @AttrRes
        public static final int collapseDrawable = 2130968681;
        @AttrRes
        public static final int collapseExpandGrarity = 2130968682;
        @AttrRes
        public static final int collapseExpandTextColor = 2130968683;
        @AttrRes
        public static final int collapseExpandTextSize = 2130968684;
        @AttrRes
        public static final int collapseIcon = 2130968685;
        @AttrRes
        public static final int collapsedTitleGravity = 2130968686;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 2130968687;
        /**
         * This field is named color, and a sibling nested class is also named color. R2.attr.color
         * is this int, 2130968688, while R2.color is the colour class, so the qualifier decides
         * which one is meant.
         */
        @AttrRes
        public static final int color = 2130968688;
        /**
         * Same simple name as R2.color.colorAccent, but a different number (2130968689 here,
         * 2131099699 there) and a different annotation. This one is resolved through a theme; the
         * colour one is read straight from Resources.
         */
        @AttrRes
        public static final int colorAccent = 2130968689;
        @AttrRes
        public static final int colorBackgroundFloating = 2130968690;
        @AttrRes
        public static final int colorButtonNormal = 2130968691;
        @AttrRes
        public static final int colorControlActivated = 2130968692;
        @AttrRes
        public static final int colorControlHighlight = 2130968693;
        @AttrRes
        public static final int colorControlNormal = 2130968694;
        @AttrRes
        public static final int colorError = 2130968695;
        @AttrRes
        public static final int colorPrimary = 2130968696;
        @AttrRes
        public static final int colorPrimaryDark = 2130968697;
        @AttrRes
        public static final int colorSwitchThumbNormal = 2130968698;
        @AttrRes
        public static final int commitIcon = 2130968699;
        @AttrRes
        public static final int constraintSet = 2130968700;
        @AttrRes
        public static final int constraint_referenced_ids = 2130968701;
        @AttrRes
        public static final int content = 2130968702;
        @AttrRes
        public static final int contentDescription = 2130968703;
        @AttrRes
        public static final int contentInsetEnd = 2130968704;
        @AttrRes
        public static final int contentInsetEndWithActions = 2130968705;
        @AttrRes
        public static final int contentInsetLeft = 2130968706;
        @AttrRes
        public static final int contentInsetRight = 2130968707;
        @AttrRes
        public static final int contentInsetStart = 2130968708;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 2130968709;
        @AttrRes
        public static final int contentPadding = 2130968710;
        @AttrRes
        public static final int contentPaddingBottom = 2130968711;
        @AttrRes
        public static final int contentPaddingLeft = 2130968712;
        @AttrRes
        public static final int contentPaddingRight = 2130968713;
        @AttrRes
        public static final int contentPaddingTop = 2130968714;
        @AttrRes
        public static final int contentScrim = 2130968715;
        @AttrRes
        public static final int contentTextColor = 2130968716;
        @AttrRes
        public static final int contentTextSize = 2130968717;
        @AttrRes
        public static final int controlBackground = 2130968718;
        @AttrRes
        public static final int coordinatorLayoutStyle = 2130968719;
        @AttrRes
        public static final int counterEnabled = 2130968720;
        @AttrRes
        public static final int counterMaxLength = 2130968721;
        @AttrRes
        public static final int counterOverflowTextAppearance = 2130968722;
        @AttrRes
        public static final int counterTextAppearance = 2130968723;
        @AttrRes
        public static final int customNavigationLayout = 2130968724;
        @AttrRes
        public static final int defaultQueryHint = 2130968725;
        @AttrRes
        public static final int dialogPreferredPadding = 2130968726;
        @AttrRes
        public static final int dialogTheme = 2130968727;
        @AttrRes
        public static final int disableChildrenWhenDisabled = 2130968728;
        @AttrRes
        public static final int displayOptions = 2130968729;
        @AttrRes
        public static final int divider = 2130968730;
        @AttrRes
        public static final int dividerHorizontal = 2130968731;
        @AttrRes
        public static final int dividerPadding = 2130968732;
        @AttrRes
        public static final int dividerVertical = 2130968733;
        @AttrRes
        public static final int drawableGrarity = 2130968734;
        @AttrRes
        public static final int drawableSize = 2130968735;
        @AttrRes
        public static final int drawerArrowStyle = 2130968736;
        @AttrRes
        public static final int dropDownListViewStyle = 2130968737;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130968738;
        @AttrRes
        public static final int editTextBackground = 2130968739;
        @AttrRes
        public static final int editTextColor = 2130968740;
        @AttrRes
        public static final int editTextStyle = 2130968741;
        @AttrRes
        public static final int elevation = 2130968742;
        @AttrRes
        public static final int emptyVisibility = 2130968743;
        @AttrRes
        public static final int errorEnabled = 2130968744;
        @AttrRes
        public static final int errorTextAppearance = 2130968745;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130968746;
        @AttrRes
        public static final int expandDrawable = 2130968747;
        @AttrRes
        public static final int expanded = 2130968748;
        @AttrRes
        public static final int expandedTitleGravity = 2130968749;
        @AttrRes
        public static final int expandedTitleMargin = 2130968750;
        @AttrRes
        public static final int expandedTitleMarginBottom = 2130968751;
        @AttrRes
        public static final int expandedTitleMarginEnd = 2130968752;
        @AttrRes
        public static final int expandedTitleMarginStart = 2130968753;
        @AttrRes
        public static final int expandedTitleMarginTop = 2130968754;
        @AttrRes
        public static final int expandedTitleTextAppearance = 2130968755;
        @AttrRes
        public static final int fabCustomSize = 2130968756;
        @AttrRes
        public static final int fabSize = 2130968757;
        @AttrRes
        public static final int fastScrollEnabled = 2130968758;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 2130968759;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 2130968760;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 2130968761;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 2130968762;
        @AttrRes
        public static final int fastforward_increment = 2130968763;
        @AttrRes
        public static final int font = 2130968764;
        @AttrRes
        public static final int fontFamily = 2130968765;
        @AttrRes
        public static final int fontProviderAuthority = 2130968766;
        @AttrRes
        public static final int fontProviderCerts = 2130968767;
        @AttrRes
        public static final int fontProviderFetchStrategy = 2130968768;
        @AttrRes
        public static final int fontProviderFetchTimeout = 2130968769;
        @AttrRes
        public static final int fontProviderPackage = 2130968770;
        @AttrRes
        public static final int fontProviderQuery = 2130968771;
        @AttrRes
        public static final int fontStyle = 2130968772;
        @AttrRes
        public static final int fontWeight = 2130968773;
        @AttrRes
        public static final int foregroundInsidePadding = 2130968774;
        @AttrRes
        public static final int gapBetweenBars = 2130968775;
        @AttrRes
        public static final int goIcon = 2130968776;
        @AttrRes
        public static final int headerLayout = 2130968777;
        @AttrRes
        public static final int height = 2130968778;
        @AttrRes
        public static final int hideOnContentScroll = 2130968779;
        @AttrRes
        public static final int hintAnimationEnabled = 2130968780;
        @AttrRes
        public static final int hintEnabled = 2130968781;
        @AttrRes
        public static final int hintTextAppearance = 2130968782;
        @AttrRes
        public static final int homeAsUpIndicator = 2130968783;
        @AttrRes
        public static final int homeLayout = 2130968784;
        @AttrRes
        public static final int icon = 2130968785;
        @AttrRes
        public static final int iconTint = 2130968786;
        @AttrRes
        public static final int iconTintMode = 2130968787;
        @AttrRes
        public static final int iconifiedByDefault = 2130968788;
        @AttrRes
        public static final int imageButtonStyle = 2130968789;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130968790;
        @AttrRes
        public static final int initialActivityCount = 2130968791;
        @AttrRes
        public static final int insetForeground = 2130968792;
        @AttrRes
        public static final int isDisplayIcon = 2130968793;
        @AttrRes
        public static final int isLightTheme = 2130968794;
        @AttrRes
        public static final int itemBackground = 2130968795;
        @AttrRes
        public static final int itemIconTint = 2130968796;
        @AttrRes
        public static final int itemPadding = 2130968797;
        @AttrRes
        public static final int itemTextAppearance = 2130968798;
        @AttrRes
        public static final int itemTextColor = 2130968799;
        @AttrRes
        public static final int keylines = 2130968800;
        @AttrRes
        public static final int layout = 2130968801;
        @AttrRes
        public static final int layoutManager = 2130968802;
        @AttrRes
        public static final int layout_anchor = 2130968803;
        @AttrRes
        public static final int layout_anchorGravity = 2130968804;
        @AttrRes
        public static final int layout_aspectRatio = 2130968805;
        @AttrRes
        public static final int layout_behavior = 2130968806;
        @AttrRes
        public static final int layout_collapseMode = 2130968807;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 2130968808;
        @AttrRes
        public static final int layout_constrainedHeight = 2130968809;
        @AttrRes
        public static final int layout_constrainedWidth = 2130968810;
        /**
         * The layout_constraint names sit together as 39 consecutive entries, from 2130968811 to
         * 2130968849, because they share a long common prefix. The _creator, _to…Of, _bias and
         * _weight variants are separate IDs, even where they differ only after the last
         * underscore.
         */
        @AttrRes
        public static final int layout_constraintBaseline_creator = 2130968811;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 2130968812;
        @AttrRes
        public static final int layout_constraintBottom_creator = 2130968813;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 2130968814;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 2130968815;
        @AttrRes
        public static final int layout_constraintCircle = 2130968816;
        @AttrRes
        public static final int layout_constraintCircleAngle = 2130968817;
        @AttrRes
        public static final int layout_constraintCircleRadius = 2130968818;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 2130968819;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 2130968820;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 2130968821;
        @AttrRes
        public static final int layout_constraintGuide_begin = 2130968822;
        @AttrRes
        public static final int layout_constraintGuide_end = 2130968823;
        @AttrRes
        public static final int layout_constraintGuide_percent = 2130968824;
        @AttrRes
        public static final int layout_constraintHeight_default = 2130968825;
        @AttrRes
        public static final int layout_constraintHeight_max = 2130968826;
        @AttrRes
        public static final int layout_constraintHeight_min = 2130968827;
        @AttrRes
        public static final int layout_constraintHeight_percent = 2130968828;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 2130968829;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 2130968830;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 2130968831;
        @AttrRes
        public static final int layout_constraintLeft_creator = 2130968832;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 2130968833;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 2130968834;
        @AttrRes
        public static final int layout_constraintRight_creator = 2130968835;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 2130968836;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 2130968837;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 2130968838;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 2130968839;
        @AttrRes
        public static final int layout_constraintTop_creator = 2130968840;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 2130968841;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 2130968842;
        @AttrRes
        public static final int layout_constraintVertical_bias = 2130968843;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 2130968844;
        @AttrRes
        public static final int layout_constraintVertical_weight = 2130968845;
        @AttrRes
        public static final int layout_constraintWidth_default = 2130968846;
        @AttrRes
        public static final int layout_constraintWidth_max = 2130968847;
        @AttrRes
        public static final int layout_constraintWidth_min = 2130968848;
        @AttrRes
        public static final int layout_constraintWidth_percent = 2130968849;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 2130968850;
        @AttrRes
        public static final int layout_editor_absoluteX = 2130968851;
        @AttrRes
        public static final int layout_editor_absoluteY = 2130968852;
        @AttrRes
        public static final int layout_goneMarginBottom = 2130968853;
        @AttrRes
        public static final int layout_goneMarginEnd = 2130968854;
        @AttrRes
        public static final int layout_goneMarginLeft = 2130968855;
        @AttrRes
        public static final int layout_goneMarginRight = 2130968856;
        @AttrRes
        public static final int layout_goneMarginStart = 2130968857;
        @AttrRes
        public static final int layout_goneMarginTop = 2130968858;
        @AttrRes
        public static final int layout_heightPercent = 2130968859;
        @AttrRes
        public static final int layout_insetEdge = 2130968860;
        @AttrRes
        public static final int layout_keyline = 2130968861;
        @AttrRes
        public static final int layout_marginBottomPercent = 2130968862;
        @AttrRes
        public static final int layout_marginEndPercent = 2130968863;
        @AttrRes
        public static final int layout_marginLeftPercent = 2130968864;
        @AttrRes
        public static final int layout_marginPercent = 2130968865;
        @AttrRes
        public static final int layout_marginRightPercent = 2130968866;
        @AttrRes
        public static final int layout_marginStartPercent = 2130968867;
        @AttrRes
        public static final int layout_marginTopPercent = 2130968868;
        @AttrRes
        public static final int layout_optimizationLevel = 2130968869;
        @AttrRes
        public static final int layout_scrollFlags = 2130968870;
        @AttrRes
        public static final int layout_scrollInterpolator = 2130968871;
        @AttrRes
        public static final int layout_widthPercent = 2130968872;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130968873;
        @AttrRes
        public static final int listDividerAlertDialog = 2130968874;
        @AttrRes
        public static final int listItemLayout = 2130968875;
        @AttrRes
        public static final int listLayout = 2130968876;
        @AttrRes
        public static final int listMenuViewStyle = 2130968877;
        @AttrRes
        public static final int listPopupWindowStyle = 2130968878;
        @AttrRes
        public static final int listPreferredItemHeight = 2130968879;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130968880;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130968881;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130968882;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130968883;
        @AttrRes
        public static final int logo = 2130968884;
        @AttrRes
        public static final int logoDescription = 2130968885;
        @AttrRes
        public static final int maxActionInlineWidth = 2130968886;
        @AttrRes
        public static final int maxButtonHeight = 2130968887;
        @AttrRes
        public static final int maxCollapsedLines = 2130968888;
        @AttrRes
        public static final int measureWithLargestChild = 2130968889;
        @AttrRes
        public static final int menu = 2130968890;
        @AttrRes
        public static final int mhv_HeightDimen = 2130968891;
        @AttrRes
        public static final int mhv_HeightRatio = 2130968892;
        @AttrRes
        public static final int middleBarArrowSize = 2130968893;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130968894;
        @AttrRes
        public static final int navigationContentDescription = 2130968895;
        @AttrRes
        public static final int navigationIcon = 2130968896;
        @AttrRes
        public static final int navigationMode = 2130968897;
        @AttrRes
        public static final int numericModifiers = 2130968898;
        @AttrRes
        public static final int overlapAnchor = 2130968899;
        @AttrRes
        public static final int paddingBottomNoButtons = 2130968900;
        @AttrRes
        public static final int paddingEnd = 2130968901;
        @AttrRes
        public static final int paddingStart = 2130968902;
        @AttrRes
        public static final int paddingTopNoTitle = 2130968903;
        @AttrRes
        public static final int panelBackground = 2130968904;
        @AttrRes
        public static final int panelMenuListTheme = 2130968905;
        @AttrRes
        public static final int panelMenuListWidth = 2130968906;
        @AttrRes
        public static final int passwordToggleContentDescription = 2130968907;
        @AttrRes
        public static final int passwordToggleDrawable = 2130968908;
        @AttrRes
        public static final int passwordToggleEnabled = 2130968909;
        @AttrRes
        public static final int passwordToggleTint = 2130968910;
        @AttrRes
        public static final int passwordToggleTintMode = 2130968911;
        @AttrRes
        public static final int popupMenuStyle = 2130968912;
        @AttrRes
        public static final int popupPromptView = 2130968913;
        @AttrRes
        public static final int popupTheme = 2130968914;
        @AttrRes
        public static final int popupWindowStyle = 2130968915;
        @AttrRes
        public static final int preserveIconSpacing = 2130968916;
        @AttrRes
        public static final int pressedTranslationZ = 2130968917;
        @AttrRes
        public static final int progressBarPadding = 2130968918;
        @AttrRes
        public static final int progressBarStyle = 2130968919;
        @AttrRes
        public static final int prompt = 2130968920;
        @AttrRes
        public static final int punctuationConvert = 2130968921;
        @AttrRes
        public static final int queryBackground = 2130968922;
        @AttrRes
        public static final int queryHint = 2130968923;
        @AttrRes
        public static final int radioButtonStyle = 2130968924;
        @AttrRes
        public static final int ratingBarStyle = 2130968925;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130968926;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130968927;
        @AttrRes
        public static final int resize_mode = 2130968928;
        @AttrRes
        public static final int reverseLayout = 2130968929;
        @AttrRes
        public static final int rewind_increment = 2130968930;
        @AttrRes
        public static final int rippleColor = 2130968931;
        @AttrRes
        public static final int scrimAnimationDuration = 2130968932;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 2130968933;
        @AttrRes
        public static final int searchHintIcon = 2130968934;
        @AttrRes
        public static final int searchIcon = 2130968935;
        @AttrRes
        public static final int searchViewStyle = 2130968936;
        @AttrRes
        public static final int seekBarStyle = 2130968937;
        @AttrRes
        public static final int selectableItemBackground = 2130968938;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130968939;
        @AttrRes
        public static final int showAsAction = 2130968940;
        @AttrRes
        public static final int showDividers = 2130968941;
        @AttrRes
        public static final int showText = 2130968942;
        @AttrRes
        public static final int showTitle = 2130968943;
        @AttrRes
        public static final int show_timeout = 2130968944;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130968945;
        @AttrRes
        public static final int spanCount = 2130968946;
        @AttrRes
        public static final int spinBars = 2130968947;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130968948;
        @AttrRes
        public static final int spinnerMode = 2130968949;
        @AttrRes
        public static final int spinnerStyle = 2130968950;
        @AttrRes
        public static final int splitTrack = 2130968951;
        @AttrRes
        public static final int srcCompat = 2130968952;
        @AttrRes
        public static final int stackFromEnd = 2130968953;
        @AttrRes
        public static final int state_above_anchor = 2130968954;
        @AttrRes
        public static final int state_collapsed = 2130968955;
        @AttrRes
        public static final int state_collapsible = 2130968956;
        @AttrRes
        public static final int statusBarBackground = 2130968957;
        @AttrRes
        public static final int statusBarScrim = 2130968958;
        @AttrRes
        public static final int subMenuArrow = 2130968959;
        @AttrRes
        public static final int submitBackground = 2130968960;
        @AttrRes
        public static final int subtitle = 2130968961;
        @AttrRes
        public static final int subtitleTextAppearance = 2130968962;
        @AttrRes
        public static final int subtitleTextColor = 2130968963;
        @AttrRes
        public static final int subtitleTextStyle = 2130968964;
        @AttrRes
        public static final int suggestionRowLayout = 2130968965;
        @AttrRes
        public static final int switchMinWidth = 2130968966;
        @AttrRes
        public static final int switchPadding = 2130968967;
        @AttrRes
        public static final int switchStyle = 2130968968;
        @AttrRes
        public static final int switchTextAppearance = 2130968969;
        @AttrRes
        public static final int tabBackground = 2130968970;
        @AttrRes
        public static final int tabContentStart = 2130968971;
        @AttrRes
        public static final int tabGravity = 2130968972;
        @AttrRes
        public static final int tabIndicatorColor = 2130968973;
        @AttrRes
        public static final int tabIndicatorHeight = 2130968974;
        @AttrRes
        public static final int tabMaxWidth = 2130968975;
        @AttrRes
        public static final int tabMinWidth = 2130968976;
        @AttrRes
        public static final int tabMode = 2130968977;
        @AttrRes
        public static final int tabPadding = 2130968978;
        @AttrRes
        public static final int tabPaddingBottom = 2130968979;
        @AttrRes
        public static final int tabPaddingEnd = 2130968980;
        @AttrRes
        public static final int tabPaddingStart = 2130968981;
        @AttrRes
        public static final int tabPaddingTop = 2130968982;
        @AttrRes
        public static final int tabSelectedTextColor = 2130968983;
        @AttrRes
        public static final int tabTextAppearance = 2130968984;
        @AttrRes
        public static final int tabTextColor = 2130968985;
        @AttrRes
        public static final int textAllCaps = 2130968986;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130968987;
        @AttrRes
        public static final int textAppearanceListItem = 2130968988;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 2130968989;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130968990;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 2130968991;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130968992;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130968993;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130968994;
        @AttrRes
        public static final int textCollapse = 2130968995;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130968996;
        @AttrRes
        public static final int textColorError = 2130968997;
        @AttrRes
        public static final int textColorSearchUrl = 2130968998;
        @AttrRes
        public static final int textExpand = 2130968999;
        @AttrRes
        public static final int theme = 2130969000;
        @AttrRes
        public static final int thickness = 2130969001;
        @AttrRes
        public static final int thumbTextPadding = 2130969002;
        @AttrRes
        public static final int thumbTint = 2130969003;
        @AttrRes
        public static final int thumbTintMode = 2130969004;
        @AttrRes
        public static final int tickMark = 2130969005;
        @AttrRes
        public static final int tickMarkTint = 2130969006;
        @AttrRes
        public static final int tickMarkTintMode = 2130969007;
        @AttrRes
        public static final int tint = 2130969008;
        @AttrRes
        public static final int tintMode = 2130969009;
        @AttrRes
        public static final int title = 2130969010;
        @AttrRes
        public static final int titleEnabled = 2130969011;
        @AttrRes
        public static final int titleMargin = 2130969012;
        @AttrRes
        public static final int titleMarginBottom = 2130969013;
        @AttrRes
        public static final int titleMarginEnd = 2130969014;
        @AttrRes
        public static final int titleMarginStart = 2130969015;
        @AttrRes
        public static final int titleMarginTop = 2130969016;
        @AttrRes
        public static final int titleMargins = 2130969017;
        @AttrRes
        public static final int titleTextAppearance = 2130969018;
        @AttrRes
        public static final int titleTextColor = 2130969019;
        @AttrRes
        public static final int titleTextStyle = 2130969020;
        @AttrRes
        public static final int toolbarId = 2130969021;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130969022;
        @AttrRes
        public static final int toolbarStyle = 2130969023;
        @AttrRes
        public static final int tooltipForegroundColor = 2130969024;
        @AttrRes
        public static final int tooltipFrameBackground = 2130969025;
        @AttrRes
        public static final int tooltipText = 2130969026;
        @AttrRes
        public static final int topBottomBarArrowSize = 2130969027;
        /**
         * top_color also exists as R2.color.top_color, 2131099786. This attribute ID is
         * 2130969028, and the two cannot stand in for each other.
         */
        @AttrRes
        public static final int top_color = 2130969028;
        @AttrRes
        public static final int track = 2130969029;
        @AttrRes
        public static final int trackTint = 2130969030;
        @AttrRes
        public static final int trackTintMode = 2130969031;
        @AttrRes
        public static final int useCompatPadding = 2130969032;
        @AttrRes
        public static final int use_controller = 2130969033;
        @AttrRes
        public static final int use_texture_view = 2130969034;
        @AttrRes
        public static final int viewInflaterClass = 2130969035;
        @AttrRes
        public static final int voiceIcon = 2130969036;
        @AttrRes
        public static final int windowActionBar = 2130969037;
        @AttrRes
        public static final int windowActionBarOverlay = 2130969038;
        @AttrRes
        public static final int windowActionModeOverlay = 2130969039;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130969040;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130969041;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130969042;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130969043;
        @AttrRes
        public static final int windowMinWidthMajor = 2130969044;
        @AttrRes
        public static final int windowMinWidthMinor = 2130969045;
        @AttrRes
        public static final int windowNoTitle = 2130969046;
        /**
         * The 25 names with the wlv_ prefix close the class, from 2130969047 to 2130969071. They
         * sort after windowNoTitle because the second letter 'l' comes after 'i'.
         */
        @AttrRes
        public static final int wlv_borderColor = 2130969047;
        @AttrRes
        public static final int wlv_borderWidth = 2130969048;
        @AttrRes
        public static final int wlv_progressValue = 2130969049;
        @AttrRes
        public static final int wlv_round_rectangle = 2130969050;
        @AttrRes
        public static final int wlv_round_rectangle_x_and_y = 2130969051;
        @AttrRes
        public static final int wlv_shapeType = 2130969052;
        @AttrRes
        public static final int wlv_titleBottom = 2130969053;
        @AttrRes
        public static final int wlv_titleBottomColor = 2130969054;
        @AttrRes
        public static final int wlv_titleBottomSize = 2130969055;
        @AttrRes
        public static final int wlv_titleBottomStrokeColor = 2130969056;
        @AttrRes
        public static final int wlv_titleBottomStrokeWidth = 2130969057;
        @AttrRes
        public static final int wlv_titleCenter = 2130969058;
        @AttrRes
        public static final int wlv_titleCenterColor = 2130969059;
        @AttrRes
        public static final int wlv_titleCenterSize = 2130969060;
        @AttrRes
        public static final int wlv_titleCenterStrokeColor = 2130969061;
        @AttrRes
        public static final int wlv_titleCenterStrokeWidth = 2130969062;
        @AttrRes
        public static final int wlv_titleTop = 2130969063;
        @AttrRes
        public static final int wlv_titleTopColor = 2130969064;
        @AttrRes
        public static final int wlv_titleTopSize = 2130969065;
        @AttrRes
        public static final int wlv_titleTopStrokeColor = 2130969066;
        @AttrRes
        public static final int wlv_titleTopStrokeWidth = 2130969067;
        @AttrRes
        public static final int wlv_triangle_direction = 2130969068;
        @AttrRes
        public static final int wlv_waveAmplitude = 2130969069;
        @AttrRes
        public static final int wlv_waveColor = 2130969070;
        /**
         * Last attribute entry, 0x7F0401EF, which is entry 495. Java identifiers are
         * case-sensitive, so the upper-case C in this name has to be written exactly as it stands.
         */
        @AttrRes
        public static final int wlv_wave_background_Color = 2130969071;
    }

    public static final class color {
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131099650;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131099651;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131099652;
        @ColorRes
        public static final int abc_color_highlight_material = 2131099653;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131099654;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131099655;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131099656;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131099657;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131099658;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131099659;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131099660;
        @ColorRes
        public static final int abc_search_url_text = 2131099661;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131099662;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131099663;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131099664;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131099665;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131099666;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131099667;
        @ColorRes
        public static final int abc_tint_default = 2131099668;
        @ColorRes
        public static final int abc_tint_edittext = 2131099669;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131099670;
        @ColorRes
        public static final int abc_tint_spinner = 2131099671;
        @ColorRes
        public static final int abc_tint_switch_track = 2131099672;
        @ColorRes
        public static final int accent_material_dark = 2131099673;
        @ColorRes
        public static final int accent_material_light = 2131099674;
        @ColorRes
        public static final int authorize_mic_bg_color = 2131099675;
        @ColorRes
        public static final int authorize_mic_text_color = 2131099676;
        @ColorRes
        public static final int background_floating_material_dark = 2131099677;
        @ColorRes
        public static final int background_floating_material_light = 2131099678;
        @ColorRes
        public static final int background_material_dark = 2131099679;
        @ColorRes
        public static final int background_material_light = 2131099680;
        @ColorRes
        public static final int black = 2131099681;
        @ColorRes
        public static final int blue = 2131099682;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131099683;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131099684;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131099685;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131099686;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131099687;
        @ColorRes
        public static final int bright_foreground_material_light = 2131099688;
        @ColorRes
        public static final int button_material_dark = 2131099689;
        @ColorRes
        public static final int button_material_light = 2131099690;
        @ColorRes
        public static final int cardview_dark_background = 2131099691;
        @ColorRes
        public static final int cardview_light_background = 2131099692;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131099693;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131099694;
        @ColorRes
        public static final int chat_input_area_bk_color = 2131099695;
        @ColorRes
        public static final int chat_input_border_line_color = 2131099696;
        @ColorRes
        public static final int chat_input_disable_bk_color = 2131099697;
        @ColorRes
        public static final int chat_input_hint_color = 2131099698;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark also exist in R2.attr with other numbers.
         * Here they are colour resources read directly; there they are attributes resolved through
         * a theme. Mixing them up gives a valid int that points at the wrong kind of resource.
         */
        @ColorRes
        public static final int colorAccent = 2131099699;
        @ColorRes
        public static final int colorPrimary = 2131099700;
        @ColorRes
        public static final int colorPrimaryDark = 2131099701;
        /**
         * The digits in names such as color_200200 are only part of the identifier. The colour
         * each ID yields comes from the resource table at runtime. This constant's own value is
         * simply the next entry after colorPrimaryDark.
         */
        @ColorRes
        public static final int color_200200 = 2131099702;
        @ColorRes
        public static final int color_262626 = 2131099703;
        @ColorRes
        public static final int color_396373 = 2131099704;
        @ColorRes
        public static final int color_526273 = 2131099705;
        @ColorRes
        public static final int color_545360 = 2131099706;
        @ColorRes
        public static final int color_586981 = 2131099707;
        @ColorRes
        public static final int color_5f9be1 = 2131099708;
        @ColorRes
        public static final int color_5fa2ee = 2131099709;
        @ColorRes
        public static final int color_8c8c8c = 2131099710;
        @ColorRes
        public static final int color_dddddd = 2131099711;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131099712;
        @ColorRes
        public static final int design_error = 2131099713;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131099714;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131099715;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131099716;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131099717;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131099718;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131099719;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131099720;
        @ColorRes
        public static final int design_snackbar_background_color = 2131099721;
        @ColorRes
        public static final int design_tint_password_toggle = 2131099722;
        @ColorRes
        public static final int devide_line_dialog = 2131099723;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131099724;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131099725;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131099726;
        @ColorRes
        public static final int dim_foreground_material_light = 2131099727;
        @ColorRes
        public static final int down_color = 2131099728;
        @ColorRes
        public static final int error_color_material = 2131099729;
        @ColorRes
        public static final int fc_titlebar_bkg_color = 2131099730;
        @ColorRes
        public static final int foreground_material_dark = 2131099731;
        @ColorRes
        public static final int foreground_material_light = 2131099732;
        @ColorRes
        public static final int gray = 2131099733;
        @ColorRes
        public static final int green_blue_mix_font_color = 2131099734;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131099735;
        @ColorRes
        public static final int highlighted_text_material_light = 2131099736;
        @ColorRes
        public static final int hint_foreground_material_dark = 2131099737;
        @ColorRes
        public static final int hint_foreground_material_light = 2131099738;
        @ColorRes
        public static final int holo_purple2 = 2131099739;
        @ColorRes
        public static final int link_text_material_dark = 2131099740;
        @ColorRes
        public static final int link_text_material_light = 2131099741;
        @ColorRes
        public static final int material_blue_grey_800 = 2131099742;
        @ColorRes
        public static final int material_blue_grey_900 = 2131099743;
        @ColorRes
        public static final int material_blue_grey_950 = 2131099744;
        @ColorRes
        public static final int material_deep_teal_200 = 2131099745;
        @ColorRes
        public static final int material_deep_teal_500 = 2131099746;
        @ColorRes
        public static final int material_grey_100 = 2131099747;
        @ColorRes
        public static final int material_grey_300 = 2131099748;
        @ColorRes
        public static final int material_grey_50 = 2131099749;
        @ColorRes
        public static final int material_grey_600 = 2131099750;
        @ColorRes
        public static final int material_grey_800 = 2131099751;
        @ColorRes
        public static final int material_grey_850 = 2131099752;
        @ColorRes
        public static final int material_grey_900 = 2131099753;
        @ColorRes
        public static final int new_divide_line = 2131099754;
        @ColorRes
        public static final int notice_text_color = 2131099755;
        @ColorRes
        public static final int notification_action_color_filter = 2131099756;
        @ColorRes
        public static final int notification_icon_bg_color = 2131099757;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131099758;
        @ColorRes
        public static final int orange = 2131099759;
        @ColorRes
        public static final int primary_dark_material_dark = 2131099760;
        @ColorRes
        public static final int primary_dark_material_light = 2131099761;
        @ColorRes
        public static final int primary_material_dark = 2131099762;
        @ColorRes
        public static final int primary_material_light = 2131099763;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131099764;
        @ColorRes
        public static final int primary_text_default_material_light = 2131099765;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131099766;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131099767;
        @ColorRes
        public static final int red = 2131099768;
        @ColorRes
        public static final int repeat_animation_bkg = 2131099769;
        @ColorRes
        public static final int replay_slide_left_color = 2131099770;
        @ColorRes
        public static final int replay_slide_right_color = 2131099771;
        @ColorRes
        public static final int ripple_material_dark = 2131099772;
        @ColorRes
        public static final int ripple_material_light = 2131099773;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131099774;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131099775;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131099776;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131099777;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131099778;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131099779;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131099780;
        @ColorRes
        public static final int switch_thumb_material_light = 2131099781;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131099782;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131099783;
        @ColorRes
        public static final int tooltip_background_dark = 2131099784;
        @ColorRes
        public static final int tooltip_background_light = 2131099785;
        /**
         * top_color also exists as R2.attr.top_color, 2130969028. This colour ID is 2131099786.
         */
        @ColorRes
        public static final int top_color = 2131099786;
        @ColorRes
        public static final int transparent = 2131099787;
        @ColorRes
        public static final int transparent_black = 2131099788;
        @ColorRes
        public static final int transparent_black_light = 2131099789;
        @ColorRes
        public static final int transparent_white = 2131099790;
        /**
         * white is the last colour entry: 2131099791 − 2131099648 = 143.
         */
        @ColorRes
        public static final int white = 2131099791;
    }

    /**
     * Dimension resource IDs: 261 fields, 2131230721 to 2131230981, hexadecimal 0x7F080001 to
     * 0x7F080105, type byte 0x08. Reading one through Resources gives a size scaled for the
     * device's density. The ID itself carries no unit and no size.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 2131230721;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 2131230722;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 2131230723;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 2131230724;
        @DimenRes
        public static final int abc_action_bar_default_padding_material = 2131230725;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 2131230726;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 2131230727;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 2131230728;
        @DimenRes
        public static final int abc_action_bar_navigation_padding_start_material = 2131230729;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 2131230730;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 2131230731;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 2131230732;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 2131230733;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 2131230734;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230735;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 2131230736;
        @DimenRes
        public static final int abc_action_button_min_height_material = 2131230737;
        @DimenRes
        public static final int abc_action_button_min_width_material = 2131230738;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 2131230739;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 2131230740;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 2131230741;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 2131230742;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 2131230743;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 2131230744;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 2131230745;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 2131230746;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131230747;
        @DimenRes
        public static final int abc_control_corner_material = 2131230748;
        @DimenRes
        public static final int abc_control_inset_material = 2131230749;
        @DimenRes
        public static final int abc_control_padding_material = 2131230750;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 2131230751;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 2131230752;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 2131230753;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 2131230754;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131230755;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 2131230756;
        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 2131230757;
        @DimenRes
        public static final int abc_dialog_min_width_major = 2131230758;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 2131230759;
        @DimenRes
        public static final int abc_dialog_padding_material = 2131230760;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 2131230761;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 2131230762;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 2131230763;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 2131230764;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 2131230765;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 2131230766;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 2131230767;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 2131230768;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 2131230769;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 2131230770;
        @DimenRes
        public static final int abc_floating_window_z = 2131230771;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 2131230772;
        @DimenRes
        public static final int abc_panel_menu_list_width = 2131230773;
        @DimenRes
        public static final int abc_progress_bar_height_material = 2131230774;
        @DimenRes
        public static final int abc_search_view_preferred_height = 2131230775;
        @DimenRes
        public static final int abc_search_view_preferred_width = 2131230776;
        @DimenRes
        public static final int abc_search_view_text_min_width = 2131230777;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 2131230778;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 2131230779;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 2131230780;
        @DimenRes
        public static final int abc_switch_padding = 2131230781;
        @DimenRes
        public static final int abc_text_size_body_1_material = 2131230782;
        @DimenRes
        public static final int abc_text_size_body_2_material = 2131230783;
        @DimenRes
        public static final int abc_text_size_button_material = 2131230784;
        @DimenRes
        public static final int abc_text_size_caption_material = 2131230785;
        @DimenRes
        public static final int abc_text_size_display_1_material = 2131230786;
        @DimenRes
        public static final int abc_text_size_display_2_material = 2131230787;
        @DimenRes
        public static final int abc_text_size_display_3_material = 2131230788;
        @DimenRes
        public static final int abc_text_size_display_4_material = 2131230789;
        @DimenRes
        public static final int abc_text_size_headline_material = 2131230790;
        @DimenRes
        public static final int abc_text_size_large_material = 2131230791;
        @DimenRes
        public static final int abc_text_size_medium_material = 2131230792;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 2131230793;
        @DimenRes
        public static final int abc_text_size_menu_material = 2131230794;
        @DimenRes
        public static final int abc_text_size_small_material = 2131230795;
        @DimenRes
        public static final int abc_text_size_subhead_material = 2131230796;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 2131230797;
        @DimenRes
        public static final int abc_text_size_title_material = 2131230798;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 2131230799;
        @DimenRes
        public static final int activity_horizontal_margin = 2131230800;
        @DimenRes
        public static final int activity_vertical_margin = 2131230801;
        @DimenRes
        public static final int app_bar_height = 2131230802;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 2131230803;
        @DimenRes
        public static final int cardview_default_elevation = 2131230804;
        @DimenRes
        public static final int cardview_default_radius = 2131230805;
        @DimenRes
        public static final int chat_input_edit_height = 2131230806;
        /**
         * In the common_font_pix_ and common_space_pix_ runs the numeric suffix is text, so the
         * names sort character by character, not by number. The size behind each ID is whatever
         * the resource table holds, not the suffix.
         */
        @DimenRes
        public static final int common_font_pix_20 = 2131230807;
        @DimenRes
        public static final int common_font_pix_22 = 2131230808;
        @DimenRes
        public static final int common_font_pix_24 = 2131230809;
        @DimenRes
        public static final int common_font_pix_26 = 2131230810;
        @DimenRes
        public static final int common_font_pix_28 = 2131230811;
        @DimenRes
        public static final int common_font_pix_30 = 2131230812;
        @DimenRes
        public static final int common_font_pix_32 = 2131230813;
        @DimenRes
        public static final int common_font_pix_34 = 2131230814;
        @DimenRes
        public static final int common_font_pix_36 = 2131230815;
        @DimenRes
        public static final int common_font_pix_38 = 2131230816;
        @DimenRes
        public static final int common_font_pix_40 = 2131230817;
        @DimenRes
        public static final int common_font_pix_42 = 2131230818;
        @DimenRes
        public static final int common_font_pix_44 = 2131230819;
        @DimenRes
        public static final int common_font_pix_46 = 2131230820;
        @DimenRes
        public static final int common_font_pix_48 = 2131230821;
        @DimenRes
        public static final int common_space_pix_1 = 2131230822;
        @DimenRes
        public static final int common_space_pix_10 = 2131230823;
        @DimenRes
        public static final int common_space_pix_104 = 2131230824;
        @DimenRes
        public static final int common_space_pix_114 = 2131230825;
        @DimenRes
        public static final int common_space_pix_116 = 2131230826;
        @DimenRes
        public static final int common_space_pix_118 = 2131230827;
        @DimenRes
        public static final int common_space_pix_12 = 2131230828;
        @DimenRes
        public static final int common_space_pix_120 = 2131230829;
        @DimenRes
        public static final int common_space_pix_122 = 2131230830;
        @DimenRes
        public static final int common_space_pix_126 = 2131230831;
        @DimenRes
        public static final int common_space_pix_14 = 2131230832;
        @DimenRes
        public static final int common_space_pix_140 = 2131230833;
        @DimenRes
        public static final int common_space_pix_15 = 2131230834;
        @DimenRes
        public static final int common_space_pix_16 = 2131230835;
        @DimenRes
        public static final int common_space_pix_160 = 2131230836;
        @DimenRes
        public static final int common_space_pix_164 = 2131230837;
        @DimenRes
        public static final int common_space_pix_18 = 2131230838;
        @DimenRes
        public static final int common_space_pix_186 = 2131230839;
        /**
         * Because of that text ordering, common_space_pix_2 (2131230840) comes right after
         * common_space_pix_186 (2131230839), and common_space_pix_20 follows at 2131230841.
         * Neighbouring values say nothing about neighbouring sizes.
         */
        @DimenRes
        public static final int common_space_pix_2 = 2131230840;
        @DimenRes
        public static final int common_space_pix_20 = 2131230841;
        @DimenRes
        public static final int common_space_pix_210 = 2131230842;
        @DimenRes
        public static final int common_space_pix_24 = 2131230843;
        @DimenRes
        public static final int common_space_pix_250 = 2131230844;
        @DimenRes
        public static final int common_space_pix_26 = 2131230845;
        @DimenRes
        public static final int common_space_pix_270 = 2131230846;
        @DimenRes
        public static final int common_space_pix_28 = 2131230847;
        @DimenRes
        public static final int common_space_pix_30 = 2131230848;
        @DimenRes
        public static final int common_space_pix_32 = 2131230849;
        @DimenRes
        public static final int common_space_pix_36 = 2131230850;
        @DimenRes
        public static final int common_space_pix_364 = 2131230851;
        @DimenRes
        public static final int common_space_pix_38 = 2131230852;
        @DimenRes
        public static final int common_space_pix_4 = 2131230853;
        @DimenRes
        public static final int common_space_pix_40 = 2131230854;
        @DimenRes
        public static final int common_space_pix_44 = 2131230855;
        @DimenRes
        public static final int common_space_pix_474 = 2131230856;
        @DimenRes
        public static final int common_space_pix_48 = 2131230857;
        @DimenRes
        public static final int common_space_pix_50 = 2131230858;
        @DimenRes
        public static final int common_space_pix_52 = 2131230859;
        @DimenRes
        public static final int common_space_pix_520 = 2131230860;
        @DimenRes
        public static final int common_space_pix_58 = 2131230861;
        @DimenRes
        public static final int common_space_pix_6 = 2131230862;
        @DimenRes
        public static final int common_space_pix_60 = 2131230863;
        @DimenRes
        public static final int common_space_pix_600 = 2131230864;
        @DimenRes
        public static final int common_space_pix_62 = 2131230865;
        @DimenRes
        public static final int common_space_pix_64 = 2131230866;
        @DimenRes
        public static final int common_space_pix_66 = 2131230867;
        @DimenRes
        public static final int common_space_pix_68 = 2131230868;
        @DimenRes
        public static final int common_space_pix_70 = 2131230869;
        @DimenRes
        public static final int common_space_pix_72 = 2131230870;
        @DimenRes
        public static final int common_space_pix_74 = 2131230871;
        @DimenRes
        public static final int common_space_pix_76 = 2131230872;
        @DimenRes
        public static final int common_space_pix_78 = 2131230873;
        @DimenRes
        public static final int common_space_pix_8 = 2131230874;
        @DimenRes
        public static final int common_space_pix_80 = 2131230875;
        @DimenRes
        public static final int common_space_pix_800 = 2131230876;
        @DimenRes
        public static final int common_space_pix_82 = 2131230877;
        @DimenRes
        public static final int common_space_pix_84 = 2131230878;
        @DimenRes
        public static final int common_space_pix_86 = 2131230879;
        @DimenRes
        public static final int common_space_pix_88 = 2131230880;
        @DimenRes
        public static final int common_space_pix_90 = 2131230881;
        @DimenRes
        public static final int common_space_pix_92 = 2131230882;
        @DimenRes
        public static final int common_space_pix_94 = 2131230883;
        @DimenRes
        public static final int common_space_pix_96 = 2131230884;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 2131230885;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 2131230886;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 2131230887;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 2131230888;
        @DimenRes
        public static final int compat_control_corner_material = 2131230889;
        @DimenRes
        public static final int design_appbar_elevation = 2131230890;
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 2131230891;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 2131230892;
        @DimenRes
        public static final int design_bottom_navigation_elevation = 2131230893;
        @DimenRes
        public static final int design_bottom_navigation_height = 2131230894;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 2131230895;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 2131230896;
        @DimenRes
        public static final int design_bottom_navigation_margin = 2131230897;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 2131230898;
        @DimenRes
        public static final int design_bottom_navigation_text_size = 2131230899;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 2131230900;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 2131230901;
        @DimenRes
        public static final int design_fab_border_width = 2131230902;
        @DimenRes
        public static final int design_fab_elevation = 2131230903;
        @DimenRes
        public static final int design_fab_image_size = 2131230904;
        @DimenRes
        public static final int design_fab_size_mini = 2131230905;
        @DimenRes
        public static final int design_fab_size_normal = 2131230906;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 2131230907;
        @DimenRes
        public static final int design_navigation_elevation = 2131230908;
        @DimenRes
        public static final int design_navigation_icon_padding = 2131230909;
        @DimenRes
        public static final int design_navigation_icon_size = 2131230910;
        @DimenRes
        public static final int design_navigation_max_width = 2131230911;
        @DimenRes
        public static final int design_navigation_padding_bottom = 2131230912;
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 2131230913;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 2131230914;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 2131230915;
        @DimenRes
        public static final int design_snackbar_elevation = 2131230916;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 2131230917;
        @DimenRes
        public static final int design_snackbar_max_width = 2131230918;
        @DimenRes
        public static final int design_snackbar_min_width = 2131230919;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 2131230920;
        @DimenRes
        public static final int design_snackbar_padding_vertical = 2131230921;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 2131230922;
        @DimenRes
        public static final int design_snackbar_text_size = 2131230923;
        @DimenRes
        public static final int design_tab_max_width = 2131230924;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 2131230925;
        @DimenRes
        public static final int design_tab_text_size = 2131230926;
        @DimenRes
        public static final int design_tab_text_size_2line = 2131230927;
        @DimenRes
        public static final int dialog_fixed_height_major = 2131230928;
        @DimenRes
        public static final int dialog_fixed_height_minor = 2131230929;
        @DimenRes
        public static final int dialog_fixed_width_major = 2131230930;
        @DimenRes
        public static final int dialog_fixed_width_minor = 2131230931;
        @DimenRes
        public static final int disabled_alpha_material_dark = 2131230932;
        @DimenRes
        public static final int disabled_alpha_material_light = 2131230933;
        @DimenRes
        public static final int fab_margin = 2131230934;
        @DimenRes
        public static final int fastscroll_default_thickness = 2131230935;
        @DimenRes
        public static final int fastscroll_margin = 2131230936;
        @DimenRes
        public static final int fastscroll_minimum_range = 2131230937;
        @DimenRes
        public static final int fc_answer_view_heigh = 2131230938;
        @DimenRes
        public static final int fc_answer_view_width = 2131230939;
        @DimenRes
        public static final int fc_authorize_mic_heigh = 2131230940;
        @DimenRes
        public static final int fc_authorize_mic_layout_heigh = 2131230941;
        @DimenRes
        public static final int fc_chat_input_heigh = 2131230942;
        @DimenRes
        public static final int fc_dlg_border_corner = 2131230943;
        @DimenRes
        public static final int fc_ppt_land_default_height = 2131230944;
        @DimenRes
        public static final int fc_room_title_height = 2131230945;
        @DimenRes
        public static final int fc_vedio_heigh = 2131230946;
        @DimenRes
        public static final int fc_vedio_width = 2131230947;
        @DimenRes
        public static final int highlight_alpha_material_colored = 2131230948;
        @DimenRes
        public static final int highlight_alpha_material_dark = 2131230949;
        @DimenRes
        public static final int highlight_alpha_material_light = 2131230950;
        @DimenRes
        public static final int hint_alpha_material_dark = 2131230951;
        @DimenRes
        public static final int hint_alpha_material_light = 2131230952;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 2131230953;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 2131230954;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230955;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230956;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 2131230957;
        @DimenRes
        public static final int notification_action_icon_size = 2131230958;
        @DimenRes
        public static final int notification_action_text_size = 2131230959;
        @DimenRes
        public static final int notification_big_circle_margin = 2131230960;
        @DimenRes
        public static final int notification_content_margin_start = 2131230961;
        @DimenRes
        public static final int notification_large_icon_height = 2131230962;
        @DimenRes
        public static final int notification_large_icon_width = 2131230963;
        @DimenRes
        public static final int notification_main_column_padding_top = 2131230964;
        @DimenRes
        public static final int notification_media_narrow_margin = 2131230965;
        @DimenRes
        public static final int notification_right_icon_size = 2131230966;
        @DimenRes
        public static final int notification_right_side_padding_top = 2131230967;
        @DimenRes
        public static final int notification_small_icon_background_padding = 2131230968;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 2131230969;
        @DimenRes
        public static final int notification_subtext_size = 2131230970;
        @DimenRes
        public static final int notification_top_pad = 2131230971;
        @DimenRes
        public static final int notification_top_pad_large_text = 2131230972;
        @DimenRes
        public static final int text_margin = 2131230973;
        @DimenRes
        public static final int tooltip_corner_radius = 2131230974;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2131230975;
        @DimenRes
        public static final int tooltip_margin = 2131230976;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2131230977;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2131230978;
        @DimenRes
        public static final int tooltip_vertical_padding = 2131230979;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2131230980;
        /**
         * Last dimension entry: 2131230981 − 2131230720 = 261.
         */
        @DimenRes
        public static final int tooltip_y_offset_touch = 2131230981;
    }

    /**
     * Drawable IDs: 446 fields, 2131296257 to 2131296702, hexadecimal 0x7F090001 to 0x7F0901BE,
     * type byte 0x09. Several numbered frame series below have consecutive values, so within one
     * series an ID equals the first ID plus an offset. The offset does not always equal the
     * suffix, and stepping past either end of a series lands on an unrelated drawable.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131296257;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131296258;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131296259;
        @DrawableRes
        public static final int abc_btn_check_material = 2131296260;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131296261;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131296262;
        @DrawableRes
        public static final int abc_btn_colored_material = 2131296263;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131296264;
        @DrawableRes
        public static final int abc_btn_radio_material = 2131296265;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131296266;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296267;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2131296268;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2131296269;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131296270;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131296271;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131296272;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131296273;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131296274;
        @DrawableRes
        public static final int abc_control_background_material = 2131296275;
        @DrawableRes
        public static final int abc_dialog_material_background = 2131296276;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2131296277;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2131296278;
        @DrawableRes
        public static final int abc_edit_text_material = 2131296279;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131296280;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2131296281;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296282;
        @DrawableRes
        public static final int abc_ic_clear_material = 2131296283;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2131296284;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296285;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296286;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2131296287;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296288;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296289;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2131296290;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131296291;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131296292;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131296293;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131296294;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131296295;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2131296296;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131296297;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131296298;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131296299;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131296300;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296301;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296302;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296303;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2131296304;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131296305;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131296306;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296307;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131296308;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131296309;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296310;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296311;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296312;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296313;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296314;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296315;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296316;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131296317;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296318;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296319;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2131296320;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296321;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131296322;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131296323;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296324;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296325;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296326;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296327;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296328;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296329;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296330;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131296331;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296332;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296333;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131296334;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296335;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131296336;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296337;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131296338;
        @DrawableRes
        public static final int abc_text_cursor_mtrl_alpha = 2131296339;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296340;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296341;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296342;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296343;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296344;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296345;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296346;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296347;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296348;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296349;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131296350;
        @DrawableRes
        public static final int abc_vector_test = 2131296351;
        /**
         * The amazing_star suffixes jump from 0001 to 0005 while the values stay consecutive, so
         * amazing_star0005 is 2131296353, only one above 0001. Working from the suffix goes wrong:
         * amazing_star0054 is 2131296352 + 50 = 2131296402, not 2131296352 + 53.
         */
        @DrawableRes
        public static final int amazing_star0001 = 2131296352;
        @DrawableRes
        public static final int amazing_star0005 = 2131296353;
        @DrawableRes
        public static final int amazing_star0006 = 2131296354;
        @DrawableRes
        public static final int amazing_star0007 = 2131296355;
        @DrawableRes
        public static final int amazing_star0008 = 2131296356;
        @DrawableRes
        public static final int amazing_star0009 = 2131296357;
        @DrawableRes
        public static final int amazing_star0010 = 2131296358;
        @DrawableRes
        public static final int amazing_star0011 = 2131296359;
        @DrawableRes
        public static final int amazing_star0012 = 2131296360;
        @DrawableRes
        public static final int amazing_star0013 = 2131296361;
        @DrawableRes
        public static final int amazing_star0014 = 2131296362;
        @DrawableRes
        public static final int amazing_star0015 = 2131296363;
        @DrawableRes
        public static final int amazing_star0016 = 2131296364;
        @DrawableRes
        public static final int amazing_star0017 = 2131296365;
        @DrawableRes
        public static final int amazing_star0018 = 2131296366;
        @DrawableRes
        public static final int amazing_star0019 = 2131296367;
        @DrawableRes
        public static final int amazing_star0020 = 2131296368;
        @DrawableRes
        public static final int amazing_star0021 = 2131296369;
        @DrawableRes
        public static final int amazing_star0022 = 2131296370;
        @DrawableRes
        public static final int amazing_star0023 = 2131296371;
        @DrawableRes
        public static final int amazing_star0024 = 2131296372;
        @DrawableRes
        public static final int amazing_star0025 = 2131296373;
        @DrawableRes
        public static final int amazing_star0026 = 2131296374;
        @DrawableRes
        public static final int amazing_star0027 = 2131296375;
        @DrawableRes
        public static final int amazing_star0028 = 2131296376;
        @DrawableRes
        public static final int amazing_star0029 = 2131296377;
        @DrawableRes
        public static final int amazing_star0030 = 2131296378;
        @DrawableRes
        public static final int amazing_star0031 = 2131296379;
        @DrawableRes
        public static final int amazing_star0032 = 2131296380;
        @DrawableRes
        public static final int amazing_star0033 = 2131296381;
        @DrawableRes
        public static final int amazing_star0034 = 2131296382;
        @DrawableRes
        public static final int amazing_star0035 = 2131296383;
        @DrawableRes
        public static final int amazing_star0036 = 2131296384;
        @DrawableRes
        public static final int amazing_star0037 = 2131296385;
        @DrawableRes
        public static final int amazing_star0038 = 2131296386;
        @DrawableRes
        public static final int amazing_star0039 = 2131296387;
        @DrawableRes
        public static final int amazing_star0040 = 2131296388;
        @DrawableRes
        public static final int amazing_star0041 = 2131296389;
        @DrawableRes
        public static final int amazing_star0042 = 2131296390;
        @DrawableRes
        public static final int amazing_star0043 = 2131296391;
        @DrawableRes
        public static final int amazing_star0044 = 2131296392;
        @DrawableRes
        public static final int amazing_star0045 = 2131296393;
        @DrawableRes
        public static final int amazing_star0046 = 2131296394;
        @DrawableRes
        public static final int amazing_star0047 = 2131296395;
        @DrawableRes
        public static final int amazing_star0048 = 2131296396;
        @DrawableRes
        public static final int amazing_star0049 = 2131296397;
        @DrawableRes
        public static final int amazing_star0050 = 2131296398;
        @DrawableRes
        public static final int amazing_star0051 = 2131296399;
        @DrawableRes
        public static final int amazing_star0052 = 2131296400;
        @DrawableRes
        public static final int amazing_star0053 = 2131296401;
        @DrawableRes
        public static final int amazing_star0054 = 2131296402;
        @DrawableRes
        public static final int anim_loading = 2131296403;
        @DrawableRes
        public static final int animation_rightanswer = 2131296404;
        @DrawableRes
        public static final int animation_rightanswer_01 = 2131296405;
        /**
         * animation_showstar_1 to _5 are 2131296406 to 2131296410, so showstar n is 2131296405 +
         * n.
         */
        @DrawableRes
        public static final int animation_showstar_1 = 2131296406;
        @DrawableRes
        public static final int animation_showstar_2 = 2131296407;
        @DrawableRes
        public static final int animation_showstar_3 = 2131296408;
        @DrawableRes
        public static final int animation_showstar_4 = 2131296409;
        @DrawableRes
        public static final int animation_showstar_5 = 2131296410;
        @DrawableRes
        public static final int avatar = 2131296411;
        @DrawableRes
        public static final int avd_hide_password = 2131296412;
        @DrawableRes
        public static final int avd_show_password = 2131296413;
        @DrawableRes
        public static final int back_out_selector = 2131296414;
        @DrawableRes
        public static final int bg_question_web_view = 2131296415;
        @DrawableRes
        public static final int bg_ribbon = 2131296416;
        @DrawableRes
        public static final int bg_text_view_teacher_name = 2131296417;
        @DrawableRes
        public static final int bkg_classover = 2131296418;
        @DrawableRes
        public static final int bkg_classprepare = 2131296419;
        @DrawableRes
        public static final int btn_chat_tag = 2131296420;
        @DrawableRes
        public static final int btn_comment_sel = 2131296421;
        @DrawableRes
        public static final int btn_common_background = 2131296422;
        @DrawableRes
        public static final int circle_stroke_style = 2131296423;
        @DrawableRes
        public static final int color_bar_background = 2131296424;
        /**
         * colors_btn also exists as R2.id.colors_btn, 2131492942. This drawable ID is 2131296425.
         */
        @DrawableRes
        public static final int colors_btn = 2131296425;
        @DrawableRes
        public static final int com_vstechlab_lib_ic_launcher = 2131296426;
        @DrawableRes
        public static final int common_card_bg = 2131296427;
        @DrawableRes
        public static final int common_selector_replay_fullscreen_btn = 2131296428;
        @DrawableRes
        public static final int common_shape_chat_edit_normal = 2131296429;
        @DrawableRes
        public static final int common_shape_chat_send_btn_bg = 2131296430;
        @DrawableRes
        public static final int common_shape_edit_text_cursor = 2131296431;
        @DrawableRes
        public static final int default_avatar = 2131296432;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2131296433;
        @DrawableRes
        public static final int design_fab_background = 2131296434;
        @DrawableRes
        public static final int design_ic_visibility = 2131296435;
        @DrawableRes
        public static final int design_ic_visibility_off = 2131296436;
        @DrawableRes
        public static final int design_password_eye = 2131296437;
        @DrawableRes
        public static final int design_snackbar_background = 2131296438;
        @DrawableRes
        public static final int dialog_loading_img = 2131296439;
        @DrawableRes
        public static final int division_style = 2131296440;
        @DrawableRes
        public static final int edit_text_color_cursor = 2131296441;
        @DrawableRes
        public static final int error_picture = 2131296442;
        @DrawableRes
        public static final int exo_controls_fastforward = 2131296443;
        @DrawableRes
        public static final int exo_controls_next = 2131296444;
        @DrawableRes
        public static final int exo_controls_pause = 2131296445;
        @DrawableRes
        public static final int exo_controls_play = 2131296446;
        @DrawableRes
        public static final int exo_controls_previous = 2131296447;
        @DrawableRes
        public static final int exo_controls_rewind = 2131296448;
        @DrawableRes
        public static final int explayer_pausecontrol = 2131296449;
        @DrawableRes
        public static final int explayer_playcontrol = 2131296450;
        @DrawableRes
        public static final int explayer_progressbar = 2131296451;
        @DrawableRes
        public static final int explayer_progressbar_bg_empty = 2131296452;
        @DrawableRes
        public static final int explayer_progressbar_bg_filled = 2131296453;
        @DrawableRes
        public static final int explayer_progressbar_thumb = 2131296454;
        @DrawableRes
        public static final int fc_animation_authorize_speak = 2131296455;
        @DrawableRes
        public static final int fc_animation_handup = 2131296456;
        @DrawableRes
        public static final int fc_animation_loading_process = 2131296457;
        /**
         * fc_authorize_speak_image_1 to _7 are consecutive, so image n is 2131296457 + n; for
         * example, image 4 is 2131296461.
         */
        @DrawableRes
        public static final int fc_authorize_speak_image_1 = 2131296458;
        @DrawableRes
        public static final int fc_authorize_speak_image_2 = 2131296459;
        @DrawableRes
        public static final int fc_authorize_speak_image_3 = 2131296460;
        @DrawableRes
        public static final int fc_authorize_speak_image_4 = 2131296461;
        @DrawableRes
        public static final int fc_authorize_speak_image_5 = 2131296462;
        @DrawableRes
        public static final int fc_authorize_speak_image_6 = 2131296463;
        @DrawableRes
        public static final int fc_authorize_speak_image_7 = 2131296464;
        @DrawableRes
        public static final int fc_back_image = 2131296465;
        @DrawableRes
        public static final int fc_back_image_press = 2131296466;
        @DrawableRes
        public static final int fc_close_authorize_image = 2131296467;
        @DrawableRes
        public static final int fc_course_prepare_image = 2131296468;
        @DrawableRes
        public static final int fc_divede_line_notice_image = 2131296469;
        @DrawableRes
        public static final int fc_fullscreen_image = 2131296470;
        @DrawableRes
        public static final int fc_fullscreen_image_press = 2131296471;
        /**
         * fc_handup_image_0 to _7 run from 2131296472 to 2131296479, so image n is 2131296472 + n;
         * image 3 is 2131296475. The formula holds only inside the run: n = 8 would land on
         * fc_layer_replay_process at 2131296480.
         */
        @DrawableRes
        public static final int fc_handup_image_0 = 2131296472;
        @DrawableRes
        public static final int fc_handup_image_1 = 2131296473;
        @DrawableRes
        public static final int fc_handup_image_2 = 2131296474;
        @DrawableRes
        public static final int fc_handup_image_3 = 2131296475;
        @DrawableRes
        public static final int fc_handup_image_4 = 2131296476;
        @DrawableRes
        public static final int fc_handup_image_5 = 2131296477;
        @DrawableRes
        public static final int fc_handup_image_6 = 2131296478;
        @DrawableRes
        public static final int fc_handup_image_7 = 2131296479;
        @DrawableRes
        public static final int fc_layer_replay_process = 2131296480;
        @DrawableRes
        public static final int fc_notic_image = 2131296481;
        @DrawableRes
        public static final int fc_play_mp3_normal = 2131296482;
        @DrawableRes
        public static final int fc_play_mp3_pause = 2131296483;
        @DrawableRes
        public static final int fc_play_mp3_start = 2131296484;
        @DrawableRes
        public static final int fc_replay_fullscreen_image = 2131296485;
        @DrawableRes
        public static final int fc_replay_fullscreen_press_image = 2131296486;
        @DrawableRes
        public static final int fc_replay_process_image = 2131296487;
        @DrawableRes
        public static final int fc_replay_process_press_image = 2131296488;
        @DrawableRes
        public static final int fc_replay_ready_image = 2131296489;
        @DrawableRes
        public static final int fc_replay_start_image = 2131296490;
        @DrawableRes
        public static final int fc_replay_start_press_image = 2131296491;
        @DrawableRes
        public static final int fc_replay_stop_image = 2131296492;
        @DrawableRes
        public static final int fc_replay_stop_press_image = 2131296493;
        @DrawableRes
        public static final int fc_selector_chat_edit = 2131296494;
        @DrawableRes
        public static final int fc_selector_hand_up = 2131296495;
        @DrawableRes
        public static final int fc_selector_replay_fullscreen_btn = 2131296496;
        @DrawableRes
        public static final int fc_selector_replay_start = 2131296497;
        @DrawableRes
        public static final int fc_selector_replay_thumb = 2131296498;
        @DrawableRes
        public static final int fc_seletor_replay_stop = 2131296499;
        @DrawableRes
        public static final int fc_shape_bottom_corner_noborder = 2131296500;
        @DrawableRes
        public static final int fc_shape_chat_edit_disable = 2131296501;
        @DrawableRes
        public static final int fc_shape_chat_edit_input = 2131296502;
        @DrawableRes
        public static final int fc_shape_chat_edit_normal = 2131296503;
        @DrawableRes
        public static final int fc_shape_circle_white = 2131296504;
        @DrawableRes
        public static final int fc_shape_corner_dlg = 2131296505;
        @DrawableRes
        public static final int fc_shape_question_border = 2131296506;
        @DrawableRes
        public static final int fc_shape_red_dot = 2131296507;
        @DrawableRes
        public static final int fc_shape_replay_button = 2131296508;
        @DrawableRes
        public static final int fc_shape_replay_hint = 2131296509;
        @DrawableRes
        public static final int fc_shape_top_corner_noborder = 2131296510;
        @DrawableRes
        public static final int fc_splash = 2131296511;
        /**
         * fc_teacher_volume_image00 to 07 are 2131296512 to 2131296519, so level n is 2131296512 +
         * n. n = 8 would reach fc_unspeak_image at 2131296520.
         */
        @DrawableRes
        public static final int fc_teacher_volume_image00 = 2131296512;
        @DrawableRes
        public static final int fc_teacher_volume_image01 = 2131296513;
        @DrawableRes
        public static final int fc_teacher_volume_image02 = 2131296514;
        @DrawableRes
        public static final int fc_teacher_volume_image03 = 2131296515;
        @DrawableRes
        public static final int fc_teacher_volume_image04 = 2131296516;
        @DrawableRes
        public static final int fc_teacher_volume_image05 = 2131296517;
        @DrawableRes
        public static final int fc_teacher_volume_image06 = 2131296518;
        @DrawableRes
        public static final int fc_teacher_volume_image07 = 2131296519;
        @DrawableRes
        public static final int fc_unspeak_image = 2131296520;
        /**
         * hand shares its simple name with R2.id.hand, 2131493042. This drawable ID is 2131296521,
         * and hand_press follows at 2131296522.
         */
        @DrawableRes
        public static final int hand = 2131296521;
        @DrawableRes
        public static final int hand_press = 2131296522;
        @DrawableRes
        public static final int ic_launcher = 2131296523;
        @DrawableRes
        public static final int ico_crown = 2131296524;
        @DrawableRes
        public static final int ico_eye = 2131296525;
        @DrawableRes
        public static final int ico_laser_pen_show = 2131296526;
        @DrawableRes
        public static final int ico_like = 2131296527;
        @DrawableRes
        public static final int ico_like_gray = 2131296528;
        @DrawableRes
        public static final int ico_profile = 2131296529;
        @DrawableRes
        public static final int ico_rate_dark = 2131296530;
        @DrawableRes
        public static final int ico_rate_light = 2131296531;
        @DrawableRes
        public static final int ico_team = 2131296532;
        @DrawableRes
        public static final int icon_back = 2131296533;
        @DrawableRes
        public static final int icon_background_select_lines = 2131296534;
        @DrawableRes
        public static final int icon_chat_tag_blue = 2131296535;
        @DrawableRes
        public static final int icon_chat_tag_gray = 2131296536;
        @DrawableRes
        public static final int icon_close_camera = 2131296537;
        @DrawableRes
        public static final int icon_full_screen_new = 2131296538;
        @DrawableRes
        public static final int icon_furtrueclass_tag = 2131296539;
        @DrawableRes
        public static final int icon_hand_up = 2131296540;
        @DrawableRes
        public static final int icon_hang_up = 2131296541;
        @DrawableRes
        public static final int icon_mute_audio = 2131296542;
        @DrawableRes
        public static final int icon_no_teacher_tag = 2131296543;
        @DrawableRes
        public static final int icon_parepare_background = 2131296544;
        @DrawableRes
        public static final int icon_pop_window_bg_right = 2131296545;
        @DrawableRes
        public static final int icon_pop_window_bg_up = 2131296546;
        /**
         * The icon_sound_level suffixes go 00, 11, 22, 33, 44 while the values step by one from
         * 2131296547. Level k, for k from 0 to 4, is therefore 2131296547 + k: icon_sound_level_33
         * is 2131296550, not 2131296547 + 33.
         */
        @DrawableRes
        public static final int icon_sound_level_00 = 2131296547;
        @DrawableRes
        public static final int icon_sound_level_11 = 2131296548;
        @DrawableRes
        public static final int icon_sound_level_22 = 2131296549;
        @DrawableRes
        public static final int icon_sound_level_33 = 2131296550;
        @DrawableRes
        public static final int icon_sound_level_44 = 2131296551;
        @DrawableRes
        public static final int large_width = 2131296552;
        @DrawableRes
        public static final int large_width_press = 2131296553;
        /**
         * middle is also a view ID name, R2.id.middle, 2131493101. This drawable is 2131296554.
         * middle_bar_style sorts between middle and middle_press because "_b" comes before "_p".
         */
        @DrawableRes
        public static final int middle = 2131296554;
        @DrawableRes
        public static final int middle_bar_style = 2131296555;
        @DrawableRes
        public static final int middle_press = 2131296556;
        @DrawableRes
        public static final int navigation_empty_icon = 2131296557;
        @DrawableRes
        public static final int note_empty = 2131296558;
        @DrawableRes
        public static final int notification_action_background = 2131296559;
        @DrawableRes
        public static final int notification_bg = 2131296560;
        @DrawableRes
        public static final int notification_bg_low = 2131296561;
        @DrawableRes
        public static final int notification_bg_low_normal = 2131296562;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2131296563;
        @DrawableRes
        public static final int notification_bg_normal = 2131296564;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2131296565;
        @DrawableRes
        public static final int notification_icon_background = 2131296566;
        @DrawableRes
        public static final int notification_template_icon_bg = 2131296567;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2131296568;
        @DrawableRes
        public static final int notification_tile_bg = 2131296569;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2131296570;
        /**
         * number0 to number9 are 2131296571 to 2131296580, so digit d maps to 2131296571 + d;
         * number7 is 2131296578. A d outside 0 to 9 lands elsewhere: d = 10 gives pausecontrol at
         * 2131296581.
         */
        @DrawableRes
        public static final int number0 = 2131296571;
        @DrawableRes
        public static final int number1 = 2131296572;
        @DrawableRes
        public static final int number2 = 2131296573;
        @DrawableRes
        public static final int number3 = 2131296574;
        @DrawableRes
        public static final int number4 = 2131296575;
        @DrawableRes
        public static final int number5 = 2131296576;
        @DrawableRes
        public static final int number6 = 2131296577;
        @DrawableRes
        public static final int number7 = 2131296578;
        @DrawableRes
        public static final int number8 = 2131296579;
        @DrawableRes
        public static final int number9 = 2131296580;
        @DrawableRes
        public static final int pausecontrol = 2131296581;
        @DrawableRes
        public static final int pic_timeout = 2131296582;
        @DrawableRes
        public static final int playcontrol = 2131296583;
        /**
         * progress_1 to progress_8 are 2131296584 to 2131296591, so progress n is 2131296583 + n.
         * n = 0 would give playcontrol's ID, 2131296583.
         */
        @DrawableRes
        public static final int progress_1 = 2131296584;
        @DrawableRes
        public static final int progress_2 = 2131296585;
        @DrawableRes
        public static final int progress_3 = 2131296586;
        @DrawableRes
        public static final int progress_4 = 2131296587;
        @DrawableRes
        public static final int progress_5 = 2131296588;
        @DrawableRes
        public static final int progress_6 = 2131296589;
        @DrawableRes
        public static final int progress_7 = 2131296590;
        @DrawableRes
        public static final int progress_8 = 2131296591;
        @DrawableRes
        public static final int progressbar = 2131296592;
        @DrawableRes
        public static final int progressbar_bg_empty = 2131296593;
        @DrawableRes
        public static final int progressbar_bg_filled = 2131296594;
        @DrawableRes
        public static final int progressbar_thumb = 2131296595;
        @DrawableRes
        public static final int rectanglebackground = 2131296596;
        @DrawableRes
        public static final int repeat_amazing = 2131296597;
        @DrawableRes
        public static final int repeat_awesome = 2131296598;
        @DrawableRes
        public static final int repeat_fantastic = 2131296599;
        @DrawableRes
        public static final int repeat_great = 2131296600;
        @DrawableRes
        public static final int repeat_super = 2131296601;
        @DrawableRes
        public static final int repeat_whirl_red = 2131296602;
        @DrawableRes
        public static final int repeat_whirl_yellow = 2131296603;
        @DrawableRes
        public static final int repeat_wonderful = 2131296604;
        @DrawableRes
        public static final int revoke = 2131296605;
        @DrawableRes
        public static final int revoke_dis = 2131296606;
        @DrawableRes
        public static final int revoke_press = 2131296607;
        /**
         * Unlike amazing_star, the rightanswer suffix and value move together. rightanswer0002 is
         * 2131296608 and rightanswer0068 is 2131296674, so frame n is 2131296606 + n for n from 2
         * to 68.
         */
        @DrawableRes
        public static final int rightanswer0002 = 2131296608;
        @DrawableRes
        public static final int rightanswer0003 = 2131296609;
        @DrawableRes
        public static final int rightanswer0004 = 2131296610;
        @DrawableRes
        public static final int rightanswer0005 = 2131296611;
        @DrawableRes
        public static final int rightanswer0006 = 2131296612;
        @DrawableRes
        public static final int rightanswer0007 = 2131296613;
        @DrawableRes
        public static final int rightanswer0008 = 2131296614;
        @DrawableRes
        public static final int rightanswer0009 = 2131296615;
        @DrawableRes
        public static final int rightanswer0010 = 2131296616;
        @DrawableRes
        public static final int rightanswer0011 = 2131296617;
        @DrawableRes
        public static final int rightanswer0012 = 2131296618;
        @DrawableRes
        public static final int rightanswer0013 = 2131296619;
        @DrawableRes
        public static final int rightanswer0014 = 2131296620;
        @DrawableRes
        public static final int rightanswer0015 = 2131296621;
        @DrawableRes
        public static final int rightanswer0016 = 2131296622;
        @DrawableRes
        public static final int rightanswer0017 = 2131296623;
        @DrawableRes
        public static final int rightanswer0018 = 2131296624;
        @DrawableRes
        public static final int rightanswer0019 = 2131296625;
        @DrawableRes
        public static final int rightanswer0020 = 2131296626;
        @DrawableRes
        public static final int rightanswer0021 = 2131296627;
        @DrawableRes
        public static final int rightanswer0022 = 2131296628;
        @DrawableRes
        public static final int rightanswer0023 = 2131296629;
        @DrawableRes
        public static final int rightanswer0024 = 2131296630;
        @DrawableRes
        public static final int rightanswer0025 = 2131296631;
        @DrawableRes
        public static final int rightanswer0026 = 2131296632;
        @DrawableRes
        public static final int rightanswer0027 = 2131296633;
        @DrawableRes
        public static final int rightanswer0028 = 2131296634;
        @DrawableRes
        public static final int rightanswer0029 = 2131296635;
        @DrawableRes
        public static final int rightanswer0030 = 2131296636;
        @DrawableRes
        public static final int rightanswer0031 = 2131296637;
        @DrawableRes
        public static final int rightanswer0032 = 2131296638;
        @DrawableRes
        public static final int rightanswer0033 = 2131296639;
        @DrawableRes
        public static final int rightanswer0034 = 2131296640;
        @DrawableRes
        public static final int rightanswer0035 = 2131296641;
        @DrawableRes
        public static final int rightanswer0036 = 2131296642;
        @DrawableRes
        public static final int rightanswer0037 = 2131296643;
        @DrawableRes
        public static final int rightanswer0038 = 2131296644;
        @DrawableRes
        public static final int rightanswer0039 = 2131296645;
        @DrawableRes
        public static final int rightanswer0040 = 2131296646;
        @DrawableRes
        public static final int rightanswer0041 = 2131296647;
        @DrawableRes
        public static final int rightanswer0042 = 2131296648;
        @DrawableRes
        public static final int rightanswer0043 = 2131296649;
        @DrawableRes
        public static final int rightanswer0044 = 2131296650;
        @DrawableRes
        public static final int rightanswer0045 = 2131296651;
        @DrawableRes
        public static final int rightanswer0046 = 2131296652;
        @DrawableRes
        public static final int rightanswer0047 = 2131296653;
        @DrawableRes
        public static final int rightanswer0048 = 2131296654;
        @DrawableRes
        public static final int rightanswer0049 = 2131296655;
        @DrawableRes
        public static final int rightanswer0050 = 2131296656;
        @DrawableRes
        public static final int rightanswer0051 = 2131296657;
        @DrawableRes
        public static final int rightanswer0052 = 2131296658;
        @DrawableRes
        public static final int rightanswer0053 = 2131296659;
        @DrawableRes
        public static final int rightanswer0054 = 2131296660;
        @DrawableRes
        public static final int rightanswer0055 = 2131296661;
        @DrawableRes
        public static final int rightanswer0056 = 2131296662;
        @DrawableRes
        public static final int rightanswer0057 = 2131296663;
        @DrawableRes
        public static final int rightanswer0058 = 2131296664;
        @DrawableRes
        public static final int rightanswer0059 = 2131296665;
        @DrawableRes
        public static final int rightanswer0060 = 2131296666;
        @DrawableRes
        public static final int rightanswer0061 = 2131296667;
        @DrawableRes
        public static final int rightanswer0062 = 2131296668;
        @DrawableRes
        public static final int rightanswer0063 = 2131296669;
        @DrawableRes
        public static final int rightanswer0064 = 2131296670;
        @DrawableRes
        public static final int rightanswer0065 = 2131296671;
        @DrawableRes
        public static final int rightanswer0066 = 2131296672;
        @DrawableRes
        public static final int rightanswer0067 = 2131296673;
        @DrawableRes
        public static final int rightanswer0068 = 2131296674;
        @DrawableRes
        public static final int room_rating_bar = 2131296675;
        @DrawableRes
        public static final int scribble_bar_background = 2131296676;
        /**
         * The eight filled scribble_bar_circle styles and the eight stroke styles list the colours
         * in the same order. Each stroke ID is therefore its filled ID plus 8: black 2131296677
         * pairs with stroke black 2131296685, and red 2131296684 with stroke red 2131296692.
         */
        @DrawableRes
        public static final int scribble_bar_circle_black_style = 2131296677;
        @DrawableRes
        public static final int scribble_bar_circle_blue_style = 2131296678;
        @DrawableRes
        public static final int scribble_bar_circle_green_style = 2131296679;
        @DrawableRes
        public static final int scribble_bar_circle_orange_dark_style = 2131296680;
        @DrawableRes
        public static final int scribble_bar_circle_orange_light_style = 2131296681;
        @DrawableRes
        public static final int scribble_bar_circle_pink_style = 2131296682;
        @DrawableRes
        public static final int scribble_bar_circle_purple_style = 2131296683;
        @DrawableRes
        public static final int scribble_bar_circle_red_style = 2131296684;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_black_style = 2131296685;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_blue_style = 2131296686;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_green_style = 2131296687;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_orange_dark_style = 2131296688;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_orange_light_style = 2131296689;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_pink_style = 2131296690;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_purple_style = 2131296691;
        @DrawableRes
        public static final int scribble_bar_circle_stroke_red_style = 2131296692;
        @DrawableRes
        public static final int small_width = 2131296693;
        @DrawableRes
        public static final int small_width_press = 2131296694;
        @DrawableRes
        public static final int text_area_gray_background = 2131296695;
        @DrawableRes
        public static final int text_view_stroke_style = 2131296696;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131296697;
        @DrawableRes
        public static final int tooltip_frame_light = 2131296698;
        @DrawableRes
        public static final int un_back_out_selector = 2131296699;
        /**
         * unrevoke also exists as R2.id.unrevoke, 2131493308. This drawable is 2131296700, with
         * the _dis and _press variants at the next two values, the same pattern as revoke.
         */
        @DrawableRes
        public static final int unrevoke = 2131296700;
        @DrawableRes
        public static final int unrevoke_dis = 2131296701;
        /**
         * Last drawable entry: 2131296702 − 2131296256 = 446.
         */
        @DrawableRes
        public static final int unrevoke_press = 2131296702;
    }

    /**
     * View ID constants: 498 fields, 2131492865 to 2131493362, hexadecimal 0x7F0C0001 to
     * 0x7F0C01F2, type byte 0x0C. An ID from here finds a view only if the inflated layout gave a
     * view that same ID; otherwise findViewById returns null. Because each field is a constant,
     * click handlers can branch on them with switch.
     */
    public static final class id {
        @IdRes
        public static final int action0 = 2131492865;
        @IdRes
        public static final int action_bar = 2131492866;
        @IdRes
        public static final int action_bar_activity_content = 2131492867;
        @IdRes
        public static final int action_bar_container = 2131492868;
        @IdRes
        public static final int action_bar_root = 2131492869;
        @IdRes
        public static final int action_bar_spinner = 2131492870;
        @IdRes
        public static final int action_bar_subtitle = 2131492871;
        @IdRes
        public static final int action_bar_title = 2131492872;
        @IdRes
        public static final int action_container = 2131492873;
        @IdRes
        public static final int action_context_bar = 2131492874;
        @IdRes
        public static final int action_divider = 2131492875;
        @IdRes
        public static final int action_image = 2131492876;
        @IdRes
        public static final int action_menu_divider = 2131492877;
        @IdRes
        public static final int action_menu_presenter = 2131492878;
        @IdRes
        public static final int action_mode_bar = 2131492879;
        @IdRes
        public static final int action_mode_bar_stub = 2131492880;
        @IdRes
        public static final int action_mode_close_button = 2131492881;
        /**
         * action_settings has the same simple name as R2.string.action_settings, 2132082720. This
         * view ID is 2131492882.
         */
        @IdRes
        public static final int action_settings = 2131492882;
        @IdRes
        public static final int action_text = 2131492883;
        @IdRes
        public static final int actions = 2131492884;
        @IdRes
        public static final int activity_bar_anima = 2131492885;
        @IdRes
        public static final int activity_chooser_view_content = 2131492886;
        @IdRes
        public static final int activity_fcclass_room = 2131492887;
        @IdRes
        public static final int activity_main = 2131492888;
        @IdRes
        public static final int add = 2131492889;
        @IdRes
        public static final int alertTitle = 2131492890;
        @IdRes
        public static final int all = 2131492891;
        @IdRes
        public static final int always = 2131492892;
        @IdRes
        public static final int answer_right_animation = 2131492893;
        @IdRes
        public static final int answer_right_layout = 2131492894;
        @IdRes
        public static final int async = 2131492895;
        @IdRes
        public static final int audio_view = 2131492896;
        @IdRes
        public static final int authorize_mic_layout = 2131492897;
        @IdRes
        public static final int auto = 2131492898;
        @IdRes
        public static final int avatar_image1 = 2131492899;
        @IdRes
        public static final int avatar_image2 = 2131492900;
        @IdRes
        public static final int avatar_image3 = 2131492901;
        @IdRes
        public static final int avatar_layout = 2131492902;
        @IdRes
        public static final int avatar_playout = 2131492903;
        @IdRes
        public static final int back_out = 2131492904;
        @IdRes
        public static final int barrier = 2131492905;
        @IdRes
        public static final int basic = 2131492906;
        @IdRes
        public static final int beginning = 2131492907;
        @IdRes
        public static final int blocking = 2131492908;
        @IdRes
        public static final int bottom = 2131492909;
        @IdRes
        public static final int bottom_layout = 2131492910;
        @IdRes
        public static final int btn_back = 2131492911;
        @IdRes
        public static final int btn_forward = 2131492912;
        @IdRes
        public static final int btn_send_chat_message = 2131492913;
        @IdRes
        public static final int buttonPanel = 2131492914;
        @IdRes
        public static final int cancel_action = 2131492915;
        @IdRes
        public static final int cancel_btn = 2131492916;
        @IdRes
        public static final int center = 2131492917;
        @IdRes
        public static final int chains = 2131492918;
        @IdRes
        public static final int chat_display_layout = 2131492919;
        @IdRes
        public static final int chat_webview = 2131492920;
        @IdRes
        public static final int chat_webview_landscape = 2131492921;
        @IdRes
        public static final int checkbox = 2131492922;
        @IdRes
        public static final int chrono = 2131492923;
        @IdRes
        public static final int chronometer = 2131492924;
        @IdRes
        public static final int chronometer_time = 2131492925;
        @IdRes
        public static final int circle = 2131492926;
        @IdRes
        public static final int cl_local_video_area = 2131492927;
        @IdRes
        public static final int cl_remote_video_area = 2131492928;
        @IdRes
        public static final int classRatingtips = 2131492929;
        @IdRes
        public static final int class_content = 2131492930;
        @IdRes
        public static final int classtime_layout = 2131492931;
        @IdRes
        public static final int collapseActionView = 2131492932;
        @IdRes
        public static final int color_black = 2131492933;
        @IdRes
        public static final int color_blue = 2131492934;
        @IdRes
        public static final int color_green = 2131492935;
        @IdRes
        public static final int color_orange_dark = 2131492936;
        @IdRes
        public static final int color_orange_light = 2131492937;
        @IdRes
        public static final int color_picker = 2131492938;
        @IdRes
        public static final int color_pink = 2131492939;
        @IdRes
        public static final int color_purple = 2131492940;
        @IdRes
        public static final int color_red = 2131492941;
        /**
         * Same name as R2.drawable.colors_btn, 2131296425. This view ID is 2131492942.
         */
        @IdRes
        public static final int colors_btn = 2131492942;
        @IdRes
        public static final int communicateRatingtips = 2131492943;
        @IdRes
        public static final int confirm_btn = 2131492944;
        @IdRes
        public static final int constraint_layout_all = 2131492945;
        @IdRes
        public static final int container = 2131492946;
        @IdRes
        public static final int contentPanel = 2131492947;
        @IdRes
        public static final int control = 2131492948;
        @IdRes
        public static final int coordinator = 2131492949;
        @IdRes
        public static final int course_name = 2131492950;
        @IdRes
        public static final int course_teacher = 2131492951;
        @IdRes
        public static final int course_time = 2131492952;
        @IdRes
        public static final int custom = 2131492953;
        @IdRes
        public static final int customPanel = 2131492954;
        @IdRes
        public static final int dataBinding = 2131492955;
        @IdRes
        public static final int decor_content_parent = 2131492956;
        @IdRes
        public static final int default_activity_button = 2131492957;
        @IdRes
        public static final int design_bottom_sheet = 2131492958;
        @IdRes
        public static final int design_menu_item_action_area = 2131492959;
        @IdRes
        public static final int design_menu_item_action_area_stub = 2131492960;
        @IdRes
        public static final int design_menu_item_text = 2131492961;
        @IdRes
        public static final int design_navigation_view = 2131492962;
        @IdRes
        public static final int dialog = 2131492963;
        @IdRes
        public static final int dimensions = 2131492964;
        @IdRes
        public static final int direct = 2131492965;
        @IdRes
        public static final int disableHome = 2131492966;
        @IdRes
        public static final int divide_line_01 = 2131492967;
        @IdRes
        public static final int divider_line = 2131492968;
        @IdRes
        public static final int doc_animation_layout = 2131492969;
        @IdRes
        public static final int doodle_surfaceview = 2131492970;
        @IdRes
        public static final int dropdown = 2131492971;
        @IdRes
        public static final int east = 2131492972;
        @IdRes
        public static final int eaudio_view = 2131492973;
        @IdRes
        public static final int edit_count_down = 2131492974;
        @IdRes
        public static final int edit_query = 2131492975;
        @IdRes
        public static final int edit_text_chat = 2131492976;
        @IdRes
        public static final int edit_text_roomid = 2131492977;
        @IdRes
        public static final int edit_text_uid = 2131492978;
        @IdRes
        public static final int end = 2131492979;
        @IdRes
        public static final int end_padder = 2131492980;
        @IdRes
        public static final int eraser_picker = 2131492981;
        @IdRes
        public static final int expand_activities_button = 2131492982;
        @IdRes
        public static final int expandable_text = 2131492983;
        @IdRes
        public static final int expanded_menu = 2131492984;
        @IdRes
        public static final int fc_authorize_speak_iv = 2131492985;
        @IdRes
        public static final int fc_back_button = 2131492986;
        @IdRes
        public static final int fc_back_landscape_button = 2131492987;
        @IdRes
        public static final int fc_chat_input_et = 2131492988;
        @IdRes
        public static final int fc_chrono = 2131492989;
        @IdRes
        public static final int fc_close_authorize_mic_iv = 2131492990;
        @IdRes
        public static final int fc_course_prapare_layout = 2131492991;
        @IdRes
        public static final int fc_course_time_landscape_tv = 2131492992;
        @IdRes
        public static final int fc_course_time_tv = 2131492993;
        @IdRes
        public static final int fc_course_title_landscape_tv = 2131492994;
        @IdRes
        public static final int fc_course_title_tv = 2131492995;
        @IdRes
        public static final int fc_fullscreen_btn_iv = 2131492996;
        @IdRes
        public static final int fc_handup_iv = 2131492997;
        @IdRes
        public static final int fc_handup_iv_container = 2131492998;
        @IdRes
        public static final int fc_handup_iv_landscape_container = 2131492999;
        @IdRes
        public static final int fc_landscape_layout = 2131493000;
        @IdRes
        public static final int fc_main_layer_layout = 2131493001;
        @IdRes
        public static final int fc_member_cout_landscape_tv = 2131493002;
        @IdRes
        public static final int fc_member_cout_tv = 2131493003;
        @IdRes
        public static final int fc_notice_expand_iv = 2131493004;
        @IdRes
        public static final int fc_notice_iv = 2131493005;
        @IdRes
        public static final int fc_notice_landscape_iv = 2131493006;
        @IdRes
        public static final int fc_notice_red_dot_iv = 2131493007;
        @IdRes
        public static final int fc_notice_red_dot_landscape_iv = 2131493008;
        @IdRes
        public static final int fc_notice_tv = 2131493009;
        @IdRes
        public static final int fc_playaudio_hint_iv = 2131493010;
        @IdRes
        public static final int fc_portrait_layout = 2131493011;
        @IdRes
        public static final int fc_proccess_layout = 2131493012;
        @IdRes
        public static final int fc_replay_hint_landscape_tv = 2131493013;
        @IdRes
        public static final int fc_replay_hint_tv = 2131493014;
        @IdRes
        public static final int fc_replay_start_iv = 2131493015;
        @IdRes
        public static final int fc_replay_time_tv = 2131493016;
        @IdRes
        public static final int fc_replay_timetotal_tv = 2131493017;
        @IdRes
        public static final int fc_teacher_name_landscape_layout = 2131493018;
        @IdRes
        public static final int fc_teacher_name_landscape_tv = 2131493019;
        @IdRes
        public static final int fc_teacher_name_layout = 2131493020;
        @IdRes
        public static final int fc_teacher_name_tv = 2131493021;
        @IdRes
        public static final int ffwd = 2131493022;
        @IdRes
        public static final int fill = 2131493023;
        @IdRes
        public static final int fit = 2131493024;
        @IdRes
        public static final int fixed = 2131493025;
        @IdRes
        public static final int fixed_height = 2131493026;
        @IdRes
        public static final int fixed_width = 2131493027;
        @IdRes
        public static final int fl_area_all = 2131493028;
        @IdRes
        public static final int fl_area_all_layout = 2131493029;
        @IdRes
        public static final int fl_chat_area = 2131493030;
        @IdRes
        public static final int fl_full_screen_loading = 2131493031;
        @IdRes
        public static final int fl_hand_up_parent_layout = 2131493032;
        @IdRes
        public static final int fl_local_video_area = 2131493033;
        @IdRes
        public static final int fl_ppt_area_all = 2131493034;
        @IdRes
        public static final int fl_ppt_constraint_layout = 2131493035;
        @IdRes
        public static final int fl_remote_teacher_video_area = 2131493036;
        @IdRes
        public static final int fl_remote_video_area = 2131493037;
        @IdRes
        public static final int fl_video_play_loading = 2131493038;
        @IdRes
        public static final int forever = 2131493039;
        @IdRes
        public static final int ghost_view = 2131493040;
        @IdRes
        public static final int gone = 2131493041;
        /**
         * Same name as R2.drawable.hand, 2131296521. This view ID is 2131493042.
         */
        @IdRes
        public static final int hand = 2131493042;
        @IdRes
        public static final int hint_text = 2131493043;
        @IdRes
        public static final int hit_text = 2131493044;
        @IdRes
        public static final int home = 2131493045;
        @IdRes
        public static final int homeAsUp = 2131493046;
        @IdRes
        public static final int homeworkRatingtips = 2131493047;
        /**
         * Same name as R2.attr.icon, 2130968785. This view ID is 2131493048.
         */
        @IdRes
        public static final int icon = 2131493048;
        @IdRes
        public static final int icon_classroom_tag = 2131493049;
        @IdRes
        public static final int icon_group = 2131493050;
        @IdRes
        public static final int id_tv_loadingmsg = 2131493051;
        @IdRes
        public static final int ifRoom = 2131493052;
        @IdRes
        public static final int image = 2131493053;
        @IdRes
        public static final int image_chat_view_hook = 2131493054;
        @IdRes
        public static final int image_orientation = 2131493055;
        @IdRes
        public static final int image_stream_device_status = 2131493056;
        @IdRes
        public static final int image_view_chat_hook = 2131493057;
        @IdRes
        public static final int img_chat_input_tag = 2131493058;
        @IdRes
        public static final int img_full_screen_cancel = 2131493059;
        /**
         * img_hand_up (2131493060) and image_hand_up in the later block (2131493344) are separate
         * IDs. A view carrying one is not found by looking up the other.
         */
        @IdRes
        public static final int img_hand_up = 2131493060;
        @IdRes
        public static final int img_hang_up = 2131493061;
        @IdRes
        public static final int img_no_teacher_tag = 2131493062;
        @IdRes
        public static final int img_no_teacher_tag_prepare = 2131493063;
        @IdRes
        public static final int img_student_sound_level = 2131493064;
        @IdRes
        public static final int img_teacher_sound_level = 2131493065;
        @IdRes
        public static final int info = 2131493066;
        @IdRes
        public static final int invisible = 2131493067;
        @IdRes
        public static final int italic = 2131493068;
        @IdRes
        public static final int item_divide_line = 2131493069;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 2131493070;
        @IdRes
        public static final int iv_expand_left = 2131493071;
        @IdRes
        public static final int iv_expand_right = 2131493072;
        @IdRes
        public static final int iv_tips = 2131493073;
        @IdRes
        public static final int landscape_right_layout = 2131493074;
        @IdRes
        public static final int largeLabel = 2131493075;
        @IdRes
        public static final int left = 2131493076;
        @IdRes
        public static final int like_view = 2131493077;
        @IdRes
        public static final int line1 = 2131493078;
        @IdRes
        public static final int line3 = 2131493079;
        @IdRes
        public static final int listMode = 2131493080;
        @IdRes
        public static final int list_item = 2131493081;
        @IdRes
        public static final int live_qualitity = 2131493082;
        @IdRes
        public static final int ll_chat_view = 2131493083;
        @IdRes
        public static final int ll_course_status = 2131493084;
        @IdRes
        public static final int ll_edit_text = 2131493085;
        @IdRes
        public static final int ll_expand = 2131493086;
        @IdRes
        public static final int ll_inner_course_status = 2131493087;
        @IdRes
        public static final int ll_landscape_select_lines = 2131493088;
        @IdRes
        public static final int ll_loading = 2131493089;
        @IdRes
        public static final int ll_online_num_layout = 2131493090;
        @IdRes
        public static final int ll_other_comment = 2131493091;
        @IdRes
        public static final int ll_question_deny = 2131493092;
        @IdRes
        public static final int ll_top = 2131493093;
        @IdRes
        public static final int loadingImageView = 2131493094;
        @IdRes
        public static final int mEditText = 2131493095;
        @IdRes
        public static final int main_bottom_layout = 2131493096;
        @IdRes
        public static final int masked = 2131493097;
        @IdRes
        public static final int media_actions = 2131493098;
        @IdRes
        public static final int mediacontroller_progress = 2131493099;
        @IdRes
        public static final int message = 2131493100;
        /**
         * Same name as R2.drawable.middle, 2131296554. This view ID is 2131493101.
         */
        @IdRes
        public static final int middle = 2131493101;
        @IdRes
        public static final int middle_color = 2131493102;
        @IdRes
        public static final int middle_layout = 2131493103;
        @IdRes
        public static final int mini = 2131493104;
        @IdRes
        public static final int multiply = 2131493105;
        @IdRes
        public static final int music_icon = 2131493106;
        @IdRes
        public static final int myaf = 2131493107;
        @IdRes
        public static final int navigation_header_container = 2131493108;
        @IdRes
        public static final int never = 2131493109;
        @IdRes
        public static final int next = 2131493110;
        @IdRes
        public static final int none = 2131493111;
        @IdRes
        public static final int normal = 2131493112;
        @IdRes
        public static final int north = 2131493113;
        @IdRes
        public static final int notice_bar = 2131493114;
        @IdRes
        public static final int notice_divide_line = 2131493115;
        @IdRes
        public static final int notification_background = 2131493116;
        @IdRes
        public static final int notification_main_column = 2131493117;
        @IdRes
        public static final int notification_main_column_container = 2131493118;
        @IdRes
        public static final int onAttachStateChangeListener = 2131493119;
        @IdRes
        public static final int onDateChanged = 2131493120;
        @IdRes
        public static final int packed = 2131493121;
        @IdRes
        public static final int paint_picker = 2131493122;
        @IdRes
        public static final int parallax = 2131493123;
        @IdRes
        public static final int parent = 2131493124;
        @IdRes
        public static final int parentPanel = 2131493125;
        @IdRes
        public static final int parent_matrix = 2131493126;
        @IdRes
        public static final int pb_loading = 2131493127;
        @IdRes
        public static final int pdf_scrollview = 2131493128;
        @IdRes
        public static final int pen_large_size = 2131493129;
        @IdRes
        public static final int pen_middle_size = 2131493130;
        @IdRes
        public static final int pen_small_size = 2131493131;
        @IdRes
        public static final int percent = 2131493132;
        @IdRes
        public static final int pin = 2131493133;
        @IdRes
        public static final int play = 2131493134;
        @IdRes
        public static final int player_view = 2131493135;
        @IdRes
        public static final int playing_loading_progress_bar = 2131493136;
        @IdRes
        public static final int pop_divide_line = 2131493137;
        @IdRes
        public static final int ppt_area_container_landscape_layout = 2131493138;
        @IdRes
        public static final int ppt_area_container_layout = 2131493139;
        @IdRes
        public static final int ppt_area_landscape_layout = 2131493140;
        @IdRes
        public static final int ppt_area_layout = 2131493141;
        @IdRes
        public static final int ppt_webview = 2131493142;
        @IdRes
        public static final int prapare_icon_iv = 2131493143;
        @IdRes
        public static final int prapare_replay_icon_iv = 2131493144;
        @IdRes
        public static final int prepare_hint_tv = 2131493145;
        @IdRes
        public static final int prepare_time_hint_tv = 2131493146;
        @IdRes
        public static final int prev = 2131493147;
        @IdRes
        public static final int progress_circular = 2131493148;
        @IdRes
        public static final int progress_horizontal = 2131493149;
        @IdRes
        public static final int question_webview_landscape_layout = 2131493150;
        @IdRes
        public static final int question_webview_layout = 2131493151;
        @IdRes
        public static final int radio = 2131493152;
        @IdRes
        public static final int ranking1 = 2131493153;
        @IdRes
        public static final int ranking2 = 2131493154;
        @IdRes
        public static final int ranking3 = 2131493155;
        @IdRes
        public static final int rectangle = 2131493156;
        @IdRes
        public static final int recycler_view_lines = 2131493157;
        @IdRes
        public static final int repeat_amazingstar = 2131493158;
        @IdRes
        public static final int repeat_medal = 2131493159;
        @IdRes
        public static final int repeat_result_layout = 2131493160;
        @IdRes
        public static final int repeat_score_first = 2131493161;
        @IdRes
        public static final int repeat_score_layout = 2131493162;
        @IdRes
        public static final int repeat_score_second = 2131493163;
        @IdRes
        public static final int repeat_whirl_red = 2131493164;
        @IdRes
        public static final int repeat_whirl_yellow = 2131493165;
        @IdRes
        public static final int replay_controlbar_container = 2131493166;
        @IdRes
        public static final int replay_controlbar_landscape_container = 2131493167;
        @IdRes
        public static final int replay_controlbar_layout = 2131493168;
        @IdRes
        public static final int replay_process_seekbar = 2131493169;
        @IdRes
        public static final int replay_vedio_view = 2131493170;
        @IdRes
        public static final int replay_vedio_view_container = 2131493171;
        @IdRes
        public static final int replay_vedio_view_new = 2131493172;
        @IdRes
        public static final int replay_vedio_view_old = 2131493173;
        @IdRes
        public static final int rew = 2131493174;
        @IdRes
        public static final int right = 2131493175;
        @IdRes
        public static final int right_bottom_landscape_layout = 2131493176;
        @IdRes
        public static final int right_color = 2131493177;
        @IdRes
        public static final int right_icon = 2131493178;
        @IdRes
        public static final int right_side = 2131493179;
        @IdRes
        public static final int rl_msg_bar1 = 2131493180;
        @IdRes
        public static final int rl_msg_bar2 = 2131493181;
        @IdRes
        public static final int rl_net_lines_select = 2131493182;
        @IdRes
        public static final int save_image_matrix = 2131493183;
        @IdRes
        public static final int save_non_transition_alpha = 2131493184;
        @IdRes
        public static final int save_scale_type = 2131493185;
        @IdRes
        public static final int screen = 2131493186;
        @IdRes
        public static final int scribbleView = 2131493187;
        @IdRes
        public static final int scribble_bar_layout = 2131493188;
        @IdRes
        public static final int scribble_color_bar = 2131493189;
        @IdRes
        public static final int scribble_tool_bar = 2131493190;
        @IdRes
        public static final int scribble_view = 2131493191;
        @IdRes
        public static final int scrollIndicatorDown = 2131493192;
        @IdRes
        public static final int scrollIndicatorUp = 2131493193;
        @IdRes
        public static final int scrollView = 2131493194;
        @IdRes
        public static final int scrollable = 2131493195;
        @IdRes
        public static final int search_badge = 2131493196;
        @IdRes
        public static final int search_bar = 2131493197;
        @IdRes
        public static final int search_button = 2131493198;
        @IdRes
        public static final int search_close_btn = 2131493199;
        @IdRes
        public static final int search_edit_frame = 2131493200;
        @IdRes
        public static final int search_go_btn = 2131493201;
        @IdRes
        public static final int search_mag_icon = 2131493202;
        @IdRes
        public static final int search_plate = 2131493203;
        @IdRes
        public static final int search_src_text = 2131493204;
        @IdRes
        public static final int search_voice_btn = 2131493205;
        @IdRes
        public static final int select_dialog_listview = 2131493206;
        @IdRes
        public static final int shape_picker = 2131493207;
        @IdRes
        public static final int shortcut = 2131493208;
        @IdRes
        public static final int showCustom = 2131493209;
        @IdRes
        public static final int showHome = 2131493210;
        /**
         * Same name as R2.attr.showTitle, 2130968943. This view ID is 2131493211.
         */
        @IdRes
        public static final int showTitle = 2131493211;
        @IdRes
        public static final int shutter = 2131493212;
        @IdRes
        public static final int smallLabel = 2131493213;
        @IdRes
        public static final int snackbar_action = 2131493214;
        @IdRes
        public static final int snackbar_text = 2131493215;
        @IdRes
        public static final int song_name = 2131493216;
        @IdRes
        public static final int south = 2131493217;
        @IdRes
        public static final int spacer = 2131493218;
        @IdRes
        public static final int split_action_bar = 2131493219;
        @IdRes
        public static final int spread = 2131493220;
        @IdRes
        public static final int spread_inside = 2131493221;
        @IdRes
        public static final int square = 2131493222;
        @IdRes
        public static final int src_atop = 2131493223;
        @IdRes
        public static final int src_in = 2131493224;
        @IdRes
        public static final int src_over = 2131493225;
        @IdRes
        public static final int standard = 2131493226;
        @IdRes
        public static final int start = 2131493227;
        @IdRes
        public static final int state_current = 2131493228;
        @IdRes
        public static final int state_default = 2131493229;
        @IdRes
        public static final int state_origin = 2131493230;
        @IdRes
        public static final int state_temp = 2131493231;
        @IdRes
        public static final int state_thumb = 2131493232;
        @IdRes
        public static final int state_touch_down = 2131493233;
        @IdRes
        public static final int state_touch_drag = 2131493234;
        @IdRes
        public static final int state_touch_scale_rotate = 2131493235;
        @IdRes
        public static final int status_bar_latest_event_content = 2131493236;
        @IdRes
        public static final int submenuarrow = 2131493237;
        @IdRes
        public static final int submit_area = 2131493238;
        @IdRes
        public static final int submit_comment = 2131493239;
        @IdRes
        public static final int subtitles = 2131493240;
        @IdRes
        public static final int surface_view_ppt_area = 2131493241;
        @IdRes
        public static final int surface_view_ppt_area_zego = 2131493242;
        @IdRes
        public static final int surface_view_student_local_video = 2131493243;
        @IdRes
        public static final int switcher_status_bar = 2131493244;
        /**
         * Same name as R2.attr.tabMode, 2130968977. This view ID is 2131493245.
         */
        @IdRes
        public static final int tabMode = 2131493245;
        @IdRes
        public static final int tag_transition_group = 2131493246;
        @IdRes
        public static final int teacher_ability = 2131493247;
        @IdRes
        public static final int teacher_surface_view = 2131493248;
        @IdRes
        public static final int teacher_volume_iv = 2131493249;
        @IdRes
        public static final int teacher_volume_landscape_iv = 2131493250;
        @IdRes
        public static final int teachervedioview = 2131493251;
        @IdRes
        public static final int teachervedioview_landscape_layout = 2131493252;
        @IdRes
        public static final int text = 2131493253;
        @IdRes
        public static final int text2 = 2131493254;
        @IdRes
        public static final int textSpacerNoButtons = 2131493255;
        @IdRes
        public static final int textSpacerNoTitle = 2131493256;
        @IdRes
        public static final int textWatcher = 2131493257;
        @IdRes
        public static final int text_btn_send = 2131493258;
        @IdRes
        public static final int text_input_password_toggle = 2131493259;
        @IdRes
        public static final int text_view__landscape_select_lines = 2131493260;
        @IdRes
        public static final int text_view_lines_item = 2131493261;
        @IdRes
        public static final int text_view_notice_bar = 2131493262;
        @IdRes
        public static final int text_view_online_num = 2131493263;
        @IdRes
        public static final int text_view_pop_notice = 2131493264;
        @IdRes
        public static final int text_view_pop_notice_toast = 2131493265;
        @IdRes
        public static final int text_view_prepare_hint_tv = 2131493266;
        @IdRes
        public static final int text_view_select_lines = 2131493267;
        /**
         * text_view_teacher_name is 2131493268, while textViewTeacherName further down is
         * 2131493359. Likewise text_view_select_lines and textView_select_lines are two different
         * numbers. Near-identical spellings in this class never share a value.
         */
        @IdRes
        public static final int text_view_teacher_name = 2131493268;
        @IdRes
        public static final int textinput_counter = 2131493269;
        @IdRes
        public static final int textinput_error = 2131493270;
        @IdRes
        public static final int time = 2131493271;
        @IdRes
        public static final int time_current = 2131493272;
        @IdRes
        public static final int time_total = 2131493273;
        @IdRes
        public static final int timeout_image = 2131493274;
        @IdRes
        public static final int timeout_layout = 2131493275;
        /**
         * Same name as R2.attr.title, 2130969010. This view ID is 2131493276.
         */
        @IdRes
        public static final int title = 2131493276;
        @IdRes
        public static final int titleDividerNoCustom = 2131493277;
        @IdRes
        public static final int title_status_bar_landscape_layout = 2131493278;
        @IdRes
        public static final int title_status_bar_layout = 2131493279;
        @IdRes
        public static final int title_template = 2131493280;
        @IdRes
        public static final int toolbar = 2131493281;
        @IdRes
        public static final int toolbar_layout = 2131493282;
        @IdRes
        public static final int toolbar_time = 2131493283;
        @IdRes
        public static final int toolbar_title = 2131493284;
        @IdRes
        public static final int top = 2131493285;
        @IdRes
        public static final int topLayout = 2131493286;
        @IdRes
        public static final int topPanel = 2131493287;
        @IdRes
        public static final int top_part_layout = 2131493288;
        @IdRes
        public static final int touch_outside = 2131493289;
        @IdRes
        public static final int transition_current_scene = 2131493290;
        @IdRes
        public static final int transition_layout_save = 2131493291;
        @IdRes
        public static final int transition_position = 2131493292;
        @IdRes
        public static final int transition_scene_layoutid_cache = 2131493293;
        @IdRes
        public static final int transition_transform = 2131493294;
        @IdRes
        public static final int triangle = 2131493295;
        @IdRes
        public static final int tv_count_down = 2131493296;
        @IdRes
        public static final int tv_expand = 2131493297;
        @IdRes
        public static final int tv_eye = 2131493298;
        @IdRes
        public static final int tv_groupName = 2131493299;
        @IdRes
        public static final int tv_like = 2131493300;
        @IdRes
        public static final int tv_playing_loading_hint = 2131493301;
        @IdRes
        public static final int tv_profile = 2131493302;
        @IdRes
        public static final int tv_status_desc = 2131493303;
        @IdRes
        public static final int tv_status_title = 2131493304;
        @IdRes
        public static final int tv_team = 2131493305;
        @IdRes
        public static final int tv_tips = 2131493306;
        @IdRes
        public static final int uniform = 2131493307;
        /**
         * Same name as R2.drawable.unrevoke, 2131296700. This view ID is 2131493308.
         */
        @IdRes
        public static final int unrevoke = 2131493308;
        @IdRes
        public static final int up = 2131493309;
        @IdRes
        public static final int useLogo = 2131493310;
        @IdRes
        public static final int veideo_view = 2131493311;
        @IdRes
        public static final int videoView = 2131493312;
        @IdRes
        public static final int video_frame = 2131493313;
        @IdRes
        public static final int view_divide = 2131493314;
        @IdRes
        public static final int view_divide1 = 2131493315;
        @IdRes
        public static final int view_divide2 = 2131493316;
        @IdRes
        public static final int view_image_watcher = 2131493317;
        @IdRes
        public static final int view_offset_helper = 2131493318;
        @IdRes
        public static final int view_question_layout_all = 2131493319;
        @IdRes
        public static final int view_title_bar_layout = 2131493320;
        @IdRes
        public static final int visible = 2131493321;
        @IdRes
        public static final int wave = 2131493322;
        @IdRes
        public static final int wave_view = 2131493323;
        @IdRes
        public static final int web_view_chat = 2131493324;
        @IdRes
        public static final int web_view_question = 2131493325;
        @IdRes
        public static final int webview = 2131493326;
        @IdRes
        public static final int west = 2131493327;
        @IdRes
        public static final int withText = 2131493328;
        @IdRes
        public static final int wrap = 2131493329;
        /**
         * wrap_content is entry 466 (2131493330 − 2131492864) and closes the run that follows
         * ASCII name order.
         */
        @IdRes
        public static final int wrap_content = 2131493330;
        /**
         * From here the values continue at entry 467, but the names start a second sorted run at
         * back_iv, one declaration per line. Searching the first run alphabetically will not find
         * a name that lives in this block.
         */
        @IdRes public static final int back_iv = 2131493331;
        /**
         * course_time_tv (2131493332) is distinct from course_time (2131492952) and
         * fc_course_time_tv (2131492993). The same holds for course_title_tv beside
         * fc_course_title_tv.
         */
        @IdRes public static final int course_time_tv = 2131493332;
        @IdRes public static final int course_title_tv = 2131493333;
        @IdRes public static final int courseware_surface_view = 2131493334;
        @IdRes public static final int frame_layout_hand_up_parent = 2131493335;
        @IdRes public static final int frame_layout_localaudio_itemarea = 2131493336;
        @IdRes public static final int frame_layout_play_loading = 2131493337;
        @IdRes public static final int frame_layout_ppt_area = 2131493338;
        @IdRes public static final int frame_layout_teacher_video = 2131493339;
        @IdRes public static final int imageViewChatTag = 2131493340;
        @IdRes public static final int imageViewChatUnSpeakTag = 2131493341;
        @IdRes public static final int imageViewSoundLevelStudent = 2131493342;
        @IdRes public static final int imageViewSoundLevelTeacher = 2131493343;
        @IdRes public static final int image_hand_up = 2131493344;
        @IdRes public static final int image_hang_up = 2131493345;
        @IdRes public static final int layout_all = 2131493346;
        @IdRes public static final int layout_full_screen_loading = 2131493347;
        @IdRes public static final int layout_title_bar = 2131493348;
        /**
         * member_count_tv (2131493349) and fc_member_cout_tv (2131493003) are separate IDs. So are
         * surface_view_teacher_video (2131493355) and teacher_surface_view (2131493248), and
         * frame_layout_ppt_area (2131493338) and ppt_area_layout (2131493141).
         */
        @IdRes public static final int member_count_tv = 2131493349;
        @IdRes public static final int real_time_stream_status_img = 2131493350;
        @IdRes public static final int rl_select_lines = 2131493351;
        @IdRes public static final int spW_time_Count = 2131493352;
        @IdRes public static final int surface_view_localvideo = 2131493353;
        @IdRes public static final int surface_view_pptzego = 2131493354;
        @IdRes public static final int surface_view_teacher_video = 2131493355;
        @IdRes public static final int textViewNoticeBar = 2131493356;
        @IdRes public static final int textViewOnlineNum = 2131493357;
        @IdRes public static final int textViewPrepareHint = 2131493358;
        @IdRes public static final int textViewTeacherName = 2131493359;
        @IdRes public static final int textView_select_lines = 2131493360;
        @IdRes public static final int view_all_question = 2131493361;
        /**
         * Last view ID entry: 2131493362 − 2131492864 = 498.
         */
        @IdRes public static final int webViewChatParentArea = 2131493362;
    }

    /**
     * Integer resource IDs: 11 fields, 2131558401 to 2131558411, hexadecimal 0x7F0D0001 to
     * 0x7F0D000B, type byte 0x0D. Each stored number is an ID; the integer value itself comes from
     * Resources.getInteger.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131558401;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131558402;
        @IntegerRes
        public static final int abc_max_action_buttons = 2131558403;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131558404;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131558405;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131558406;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131558407;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131558408;
        @IntegerRes
        public static final int hide_password_duration = 2131558409;
        @IntegerRes
        public static final int show_password_duration = 2131558410;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558411;
    }

    /**
     * Boolean resource IDs: 8 fields, 2131034113 to 2131034120, hexadecimal 0x7F050001 to
     * 0x7F050008, type byte 0x05. This class is declared after integer even though its type byte
     * is lower; the order of nested classes in the source has no effect on any value. The values
     * are read through Resources.getBoolean.
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131034113;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131034114;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131034115;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131034116;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131034117;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131034118;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034119;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034120;
    }

    /**
     * String resource IDs: 134 fields, 2132082689 to 2132082822, hexadecimal 0x7F150001 to
     * 0x7F150086, type byte 0x15. Platform methods such as TextView.setText(int) and
     * Context.getString(int) take these IDs directly. Concatenating one of these ints into a
     * String yields its decimal digits, not the text.
     */
    public static final class string {
        @StringRes
        public static final int abc_action_bar_home_description = 2132082689;
        @StringRes
        public static final int abc_action_bar_home_description_format = 2132082690;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 2132082691;
        @StringRes
        public static final int abc_action_bar_up_description = 2132082692;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2132082693;
        @StringRes
        public static final int abc_action_mode_done = 2132082694;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2132082695;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2132082696;
        @StringRes
        public static final int abc_capital_off = 2132082697;
        @StringRes
        public static final int abc_capital_on = 2132082698;
        @StringRes
        public static final int abc_font_family_body_1_material = 2132082699;
        @StringRes
        public static final int abc_font_family_body_2_material = 2132082700;
        @StringRes
        public static final int abc_font_family_button_material = 2132082701;
        @StringRes
        public static final int abc_font_family_caption_material = 2132082702;
        @StringRes
        public static final int abc_font_family_display_1_material = 2132082703;
        @StringRes
        public static final int abc_font_family_display_2_material = 2132082704;
        @StringRes
        public static final int abc_font_family_display_3_material = 2132082705;
        @StringRes
        public static final int abc_font_family_display_4_material = 2132082706;
        @StringRes
        public static final int abc_font_family_headline_material = 2132082707;
        @StringRes
        public static final int abc_font_family_menu_material = 2132082708;
        @StringRes
        public static final int abc_font_family_subhead_material = 2132082709;
        @StringRes
        public static final int abc_font_family_title_material = 2132082710;
        @StringRes
        public static final int abc_search_hint = 2132082711;
        @StringRes
        public static final int abc_searchview_description_clear = 2132082712;
        @StringRes
        public static final int abc_searchview_description_query = 2132082713;
        @StringRes
        public static final int abc_searchview_description_search = 2132082714;
        @StringRes
        public static final int abc_searchview_description_submit = 2132082715;
        @StringRes
        public static final int abc_searchview_description_voice = 2132082716;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2132082717;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2132082718;
        @StringRes
        public static final int abc_toolbar_collapse_description = 2132082719;
        @StringRes
        public static final int action_settings = 2132082720;
        @StringRes
        public static final int agora_app_id = 2132082721;
        @StringRes
        public static final int agree = 2132082722;
        @StringRes
        public static final int app_name = 2132082723;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 2132082724;
        @StringRes
        public static final int authorize_end_hint = 2132082725;
        @StringRes
        public static final int authorize_toast_hint = 2132082726;
        @StringRes
        public static final int auto_change_line_hint = 2132082727;
        @StringRes
        public static final int bottom_sheet_behavior = 2132082728;
        @StringRes
        public static final int btn_send_message_edit_text_hint = 2132082729;
        @StringRes
        public static final int btn_send_message_text = 2132082730;
        @StringRes
        public static final int cancel = 2132082731;
        @StringRes
        public static final int character_counter_pattern = 2132082732;
        @StringRes
        public static final int class_not_begin_desc = 2132082733;
        @StringRes
        public static final int class_not_begin_title = 2132082734;
        @StringRes
        public static final int class_ongoing_desc = 2132082735;
        @StringRes
        public static final int class_ongoing_left_desc = 2132082736;
        @StringRes
        public static final int class_ongoing_left_title = 2132082737;
        @StringRes
        public static final int class_ongoing_title = 2132082738;
        @StringRes
        public static final int class_over_desc = 2132082739;
        @StringRes
        public static final int class_over_title = 2132082740;
        @StringRes
        public static final int collapse = 2132082741;
        @StringRes
        public static final int command_cancel = 2132082742;
        @StringRes
        public static final int command_ok = 2132082743;
        @StringRes
        public static final int common_net = 2132082744;
        @StringRes
        public static final int defult_channel = 2132082745;
        @StringRes
        public static final int disAgree = 2132082746;
        @StringRes
        public static final int exo_controls_fastforward_description = 2132082747;
        @StringRes
        public static final int exo_controls_next_description = 2132082748;
        @StringRes
        public static final int exo_controls_pause_description = 2132082749;
        @StringRes
        public static final int exo_controls_play_description = 2132082750;
        @StringRes
        public static final int exo_controls_previous_description = 2132082751;
        @StringRes
        public static final int exo_controls_rewind_description = 2132082752;
        @StringRes
        public static final int exo_controls_stop_description = 2132082753;
        @StringRes
        public static final int expand = 2132082754;
        @StringRes
        public static final int fc_authorize_speak_hint = 2132082755;
        @StringRes
        public static final int fc_cannot_enterroom_text = 2132082756;
        @StringRes
        public static final int fc_cannotsend_empty_text = 2132082757;
        @StringRes
        public static final int fc_channel_enter_failed_text = 2132082758;
        @StringRes
        public static final int fc_chat_edit_input_hint = 2132082759;
        @StringRes
        public static final int fc_continue_play_text = 2132082760;
        @StringRes
        public static final int fc_course_prapare_text = 2132082761;
        @StringRes
        public static final int fc_course_prepare_replay_text = 2132082762;
        @StringRes
        public static final int fc_data_net_tip_text = 2132082763;
        @StringRes
        public static final int fc_force_exit_text = 2132082764;
        @StringRes
        public static final int fc_get_config_failed_text = 2132082765;
        @StringRes
        public static final int fc_net_disconnect_hint_text = 2132082766;
        @StringRes
        public static final int fc_net_reconnect_hint_text = 2132082767;
        @StringRes
        public static final int fc_not_get_roomconfig_text = 2132082768;
        @StringRes
        public static final int fc_not_get_userconfig_text = 2132082769;
        @StringRes
        public static final int fc_please_wait_text = 2132082770;
        @StringRes
        public static final int fc_replay_address_invalide_text = 2132082771;
        @StringRes
        public static final int fc_replay_authorize_is_time_out = 2132082772;
        @StringRes
        public static final int fc_replay_error_happen_text = 2132082773;
        @StringRes
        public static final int fc_replay_hint_text = 2132082774;
        @StringRes
        public static final int fc_replay_ready_text = 2132082775;
        @StringRes
        public static final int fc_replay_vedio_buffer_text = 2132082776;
        @StringRes
        public static final int fc_room_expired_text = 2132082777;
        @StringRes
        public static final int fc_stop_play_text = 2132082778;
        @StringRes
        public static final int fc_sure_authorize_stream = 2132082779;
        @StringRes
        public static final int fc_sure_to_leave_text = 2132082780;
        @StringRes
        public static final int fc_teacher_leave_text = 2132082781;
        @StringRes
        public static final int fc_unspeak_hint = 2132082782;
        @StringRes
        public static final int get_chat_error = 2132082783;
        @StringRes
        public static final int hello_blank_fragment = 2132082784;
        @StringRes
        public static final int hello_world = 2132082785;
        @StringRes
        public static final int limit_15_char = 2132082786;
        @StringRes
        public static final int loading = 2132082787;
        @StringRes
        public static final int loading_failed = 2132082788;
        @StringRes
        public static final int lucky_team_tip = 2132082789;
        @StringRes
        public static final int lucky_team_tip_desc = 2132082790;
        @StringRes
        public static final int no_authorize_camera_hint = 2132082791;
        @StringRes
        public static final int no_authorize_mic_hint = 2132082792;
        @StringRes
        public static final int no_data = 2132082793;
        @StringRes
        public static final int notice_text_null_hint = 2132082794;
        @StringRes
        public static final int online_num_text = 2132082795;
        @StringRes
        public static final int password_toggle_content_description = 2132082796;
        @StringRes
        public static final int path_password_eye = 2132082797;
        @StringRes
        public static final int path_password_eye_mask_strike_through = 2132082798;
        @StringRes
        public static final int path_password_eye_mask_visible = 2132082799;
        @StringRes
        public static final int path_password_strike_through = 2132082800;
        @StringRes
        public static final int ppt_reloading = 2132082801;
        @StringRes
        public static final int rationale_authorize_mic = 2132082802;
        @StringRes
        public static final int rationale_camera_record_note = 2132082803;
        @StringRes
        public static final int rationale_log_file = 2132082804;
        @StringRes
        public static final int rationale_record_audio = 2132082805;
        @StringRes
        public static final int rationale_record_audio_camera = 2132082806;
        @StringRes
        public static final int rationale_record_audio_failed = 2132082807;
        @StringRes
        public static final int rationale_record_audio_note = 2132082808;
        @StringRes
        public static final int rationale_write_sdcard_failed = 2132082809;
        @StringRes
        public static final int rationale_write_sdcard_note = 2132082810;
        @StringRes
        public static final int search_menu_title = 2132082811;
        @StringRes
        public static final int setting = 2132082812;
        @StringRes
        public static final int status_bar_notification_info_overflow = 2132082813;
        @StringRes
        public static final int thank_for_comment = 2132082814;
        @StringRes
        public static final int the_question_deny = 2132082815;
        /**
         * title_activity_fc_class_room (2132082816) and title_activity_fcclass_room (2132082817)
         * differ by a single underscore yet are separate entries. '_' sorts before 'c', which puts
         * the underscored name first.
         */
        @StringRes
        public static final int title_activity_fc_class_room = 2132082816;
        @StringRes
        public static final int title_activity_fcclass_room = 2132082817;
        @StringRes
        public static final int video_call_cancel_time_out = 2132082818;
        @StringRes
        public static final int video_call_enable_pop_hint = 2132082819;
        @StringRes
        public static final int video_call_started_toast = 2132082820;
        @StringRes
        public static final int weak_net_work_pop_hint = 2132082821;
        /**
         * world is the last entry: 2132082822 − 2132082688 = 134. It is distinct from hello_world
         * at 2132082785.
         */
        @StringRes
        public static final int world = 2132082822;
    }
}
