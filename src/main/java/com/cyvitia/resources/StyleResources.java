/*
 * Defines 142 int constants for style names that share the base 2131558400 and fill entries 0
 * through 141, with each entry used exactly once. Most fields take their entry in declaration
 * order, but AppBaseTheme and CyvitiaAppTheme hold the two highest entries despite being declared
 * near the top. A field's entry therefore comes from its value minus the base, not from its place
 * in the list. The span 2131558400 to 2131558541 does not overlap the ranges in IdResources or
 * LayoutResources. As compile-time constants, the values are copied into reading classes when
 * those are compiled.
 */
package com.cyvitia.resources;

/**
 * Declares only static constants and no methods. Every entry number below is the value minus
 * 2131558400; for example, 2131558450 gives entry 50.
 */
public final class StyleResources {

	/**
	 * Declared first yet holds entry 140, since 2131558540 minus 2131558400 is 140. Every value is
	 * a written-out literal, so moving lines in the source never renumbers any field.
	 */
	public static final int AppBaseTheme = 2131558540;

	/**
	 * The sorted run starts here at entry 0 (0x7F0D0000). It rises by one per field with no gaps
	 * through tooltip_bubble_text at entry 139, skipping only the CyvitiaAppTheme line, which has
	 * a value outside the run.
	 */
	public static final int Application = 2131558400;
	public static final int DefaultRadioButton = 2131558401;
	public static final int ListViewStyle = 2131558402;
	/**
	 * The Sherlock___ names with a triple underscore fill entries 3 to 13, from 2131558403 to
	 * 2131558413, right after Application, DefaultRadioButton and ListViewStyle at 0 to 2.
	 */
	public static final int Sherlock___TextAppearance_Small = 2131558403;
	public static final int Sherlock___Theme = 2131558404;
	public static final int Sherlock___Theme_DarkActionBar = 2131558405;
	public static final int Sherlock___Theme_Light = 2131558406;
	public static final int Sherlock___Widget_ActionBar = 2131558407;
	public static final int Sherlock___Widget_ActionMode = 2131558408;
	public static final int Sherlock___Widget_ActivityChooserView = 2131558409;
	public static final int Sherlock___Widget_Holo_DropDownItem = 2131558410;
	public static final int Sherlock___Widget_Holo_ListView = 2131558411;
	public static final int Sherlock___Widget_Holo_Spinner = 2131558412;
	/**
	 * Entry 13 is the last value before the source order is broken by CyvitiaAppTheme; no value is
	 * skipped at that point, only the declaration order jumps.
	 */
	public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131558413;
	/**
	 * Out of sequence: CyvitiaAppTheme is entry 141 (2131558541), one past AppBaseTheme.
	 * CyvitiaAppThemeBase on the next line continues the sorted run at entry 14 (2131558414). This
	 * field's place between those names follows name order only, while its value sits at the end
	 * next to AppBaseTheme.
	 */
	public static final int CyvitiaAppTheme = 2131558541;
	public static final int CyvitiaAppThemeBase = 2131558414;
	/**
	 * The three CyvitiaAppThemeBase variants follow at entries 15 to 17, then CyvitiaButton and
	 * TabStyle at 18 and 19.
	 */
	public static final int CyvitiaAppThemeBase_NoTitleBar = 2131558415;
	public static final int CyvitiaAppThemeBase_NoTitleBar_NoActionBar = 2131558416;
	public static final int CyvitiaAppThemeBase_TabView = 2131558417;
	public static final int CyvitiaButton = 2131558418;
	public static final int TabStyle = 2131558419;
	/**
	 * The TextAppearance_ block spans entries 20 to 57, 38 fields from 2131558420 to
	 * TextAppearance_Title_Inverted at 2131558457.
	 */
	public static final int TextAppearance_Button = 2131558420;
	public static final int TextAppearance_EditText = 2131558421;
	public static final int TextAppearance_ListDescription = 2131558422;
	public static final int TextAppearance_ListTime = 2131558423;
	public static final int TextAppearance_ListTitle = 2131558424;
	/**
	 * Within that block the TextAppearance_Sherlock names run from entry 25 here to entry 50 at
	 * TextAppearance_Sherlock_Widget_TextView_SpinnerItem, after which the TabPageIndicator,
	 * TextView and Title variants resume at 51.
	 */
	public static final int TextAppearance_Sherlock = 2131558425;
	public static final int TextAppearance_Sherlock_Light_SearchResult = 2131558426;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131558427;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131558428;
	public static final int TextAppearance_Sherlock_Light_Small = 2131558429;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131558430;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131558431;
	public static final int TextAppearance_Sherlock_SearchResult = 2131558432;
	public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131558433;
	public static final int TextAppearance_Sherlock_SearchResult_Title = 2131558434;
	public static final int TextAppearance_Sherlock_Small = 2131558435;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131558436;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131558437;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131558438;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131558439;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131558440;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131558441;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131558442;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131558443;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131558444;
	public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131558445;
	public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131558446;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131558447;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131558448;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131558449;
	public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131558450;
	public static final int TextAppearance_TabPageIndicator = 2131558451;
	public static final int TextAppearance_TextView = 2131558452;
	public static final int TextAppearance_TextView_Search = 2131558453;
	public static final int TextAppearance_TextView_TitleMedium = 2131558454;
	public static final int TextAppearance_TextView_TitleMedium_Inverted = 2131558455;
	public static final int TextAppearance_Title = 2131558456;
	public static final int TextAppearance_Title_Inverted = 2131558457;
	/**
	 * Ten Theme_ styles take entries 58 to 67; Theme_Sherlock and its four variants are the last
	 * five, 63 to 67, ending at 2131558467. TwoWayView alone holds entry 68.
	 */
	public static final int Theme_Application_ActionBar = 2131558458;
	public static final int Theme_Application_ActionBar_NoTitle = 2131558459;
	public static final int Theme_Application_NoTitle = 2131558460;
	public static final int Theme_Dialog_PopupFragment = 2131558461;
	public static final int Theme_PageIndicatorDefaults = 2131558462;
	public static final int Theme_Sherlock = 2131558463;
	public static final int Theme_Sherlock_Light = 2131558464;
	public static final int Theme_Sherlock_Light_DarkActionBar = 2131558465;
	public static final int Theme_Sherlock_Light_NoActionBar = 2131558466;
	public static final int Theme_Sherlock_NoActionBar = 2131558467;
	public static final int TwoWayView = 2131558468;
	/**
	 * Widget and its Widget_ variants form the largest block, entries 69 to 125, that is 57 fields
	 * ending at Widget_TextView_Time (2131558525).
	 */
	public static final int Widget = 2131558469;
	public static final int Widget_Button = 2131558470;
	public static final int Widget_EditText = 2131558471;
	public static final int Widget_IconPageIndicator = 2131558472;
	/**
	 * Widget_Sherlock_ names without Light sit at entries 73 to 84, the Light ones follow at 85 to
	 * 109, and the remaining non-Light Sherlock widgets resume at 110 to 118.
	 */
	public static final int Widget_Sherlock_ActionBar = 2131558473;
	public static final int Widget_Sherlock_ActionBar_Solid = 2131558474;
	public static final int Widget_Sherlock_ActionBar_TabBar = 2131558475;
	public static final int Widget_Sherlock_ActionBar_TabText = 2131558476;
	public static final int Widget_Sherlock_ActionBar_TabView = 2131558477;
	public static final int Widget_Sherlock_ActionButton = 2131558478;
	public static final int Widget_Sherlock_ActionButton_CloseMode = 2131558479;
	public static final int Widget_Sherlock_ActionButton_Overflow = 2131558480;
	public static final int Widget_Sherlock_ActionMode = 2131558481;
	public static final int Widget_Sherlock_ActivityChooserView = 2131558482;
	public static final int Widget_Sherlock_Button_Small = 2131558483;
	public static final int Widget_Sherlock_DropDownItem_Spinner = 2131558484;
	public static final int Widget_Sherlock_Light_ActionBar = 2131558485;
	public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131558486;
	public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131558487;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131558488;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131558489;
	public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131558490;
	public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131558491;
	public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131558492;
	public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131558493;
	public static final int Widget_Sherlock_Light_ActionButton = 2131558494;
	public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131558495;
	public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131558496;
	public static final int Widget_Sherlock_Light_ActionMode = 2131558497;
	public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131558498;
	public static final int Widget_Sherlock_Light_ActivityChooserView = 2131558499;
	public static final int Widget_Sherlock_Light_Button_Small = 2131558500;
	public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131558501;
	public static final int Widget_Sherlock_Light_ListPopupWindow = 2131558502;
	public static final int Widget_Sherlock_Light_ListView_DropDown = 2131558503;
	public static final int Widget_Sherlock_Light_PopupMenu = 2131558504;
	public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131558505;
	public static final int Widget_Sherlock_Light_ProgressBar = 2131558506;
	public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131558507;
	public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131558508;
	public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131558509;
	public static final int Widget_Sherlock_ListPopupWindow = 2131558510;
	public static final int Widget_Sherlock_ListView_DropDown = 2131558511;
	public static final int Widget_Sherlock_PopupMenu = 2131558512;
	public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131558513;
	public static final int Widget_Sherlock_ProgressBar = 2131558514;
	public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131558515;
	public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131558516;
	public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131558517;
	public static final int Widget_Sherlock_TextView_SpinnerItem = 2131558518;
	/**
	 * Widget_TabPageIndicator and the Widget_TextView group close the Widget block at entries 119
	 * to 125.
	 */
	public static final int Widget_TabPageIndicator = 2131558519;
	public static final int Widget_TextView = 2131558520;
	public static final int Widget_TextView_ListTitle = 2131558521;
	public static final int Widget_TextView_Location = 2131558522;
	public static final int Widget_TextView_Search = 2131558523;
	public static final int Widget_TextView_SearchDate = 2131558524;
	public static final int Widget_TextView_Time = 2131558525;
	/**
	 * From here names start in lower case and take entries 126 to 139. The three access_activity_
	 * buttons are 126 to 128 in the order declared, so access_activity_cyvitia_button gets 128
	 * though its name sorts before forgot.
	 */
	public static final int access_activity_fb_button = 2131558526;
	public static final int access_activity_forgot_button = 2131558527;
	public static final int access_activity_cyvitia_button = 2131558528;
	/**
	 * The two com_facebook_loginview styles are entries 129 and 130.
	 */
	public static final int com_facebook_loginview_default_style = 2131558529;
	public static final int com_facebook_loginview_silver_style = 2131558530;
	/**
	 * The eight cyvitiaFont styles fill entries 131 to 138; cyvitiaFont_Small at 2131558538 is the
	 * last before tooltip_bubble_text.
	 */
	public static final int cyvitiaFont = 2131558531;
	public static final int cyvitiaFont_Bold = 2131558532;
	public static final int cyvitiaFont_DarkGrey = 2131558533;
	public static final int cyvitiaFont_DarkGrey_Caps = 2131558534;
	public static final int cyvitiaFont_Large = 2131558535;
	public static final int cyvitiaFont_LightGrey = 2131558536;
	public static final int cyvitiaFont_Purple = 2131558537;
	public static final int cyvitiaFont_Small = 2131558538;
	/**
	 * Last of the sorted run, entry 139 (0x8B). The next two indexes, 140 and 141 (2131558540 and
	 * 2131558541), are already held by AppBaseTheme and CyvitiaAppTheme, which are declared higher
	 * up.
	 */
	public static final int tooltip_bubble_text = 2131558539;
}
