package com.lornenia.android.utils;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.utils.style.TextStyle;

/**
 * Factory class for defining reusable text styles
 */
public final class TypographyStyles {

	/**
	 * The manager is ignored; every style is available statically.
	 */
	public TypographyStyles(PreferencesManager manager) {
	}

	// region Roboto
	// display level text (e.g., headline)
	// region display

	public static TextStyle display4() {
		// Each factory returns a new TextStyle, so a caller can change the result without
		// affecting others.
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_LIGHT;
		style.size = 112;
		return style;
	}

	public static TextStyle display3() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 56;
		return style;
	}

	public static TextStyle display2() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 45;
		return style;
	}

	public static TextStyle display1() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 34;
		return style;
	}

	// endregion display

	// region headline

	public static TextStyle headline() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 24;
		return style;
	}

	// endregion headline

	// region titles & subheading

	public static TextStyle titleStyle(int fontWeight) {
		// The font depends on the weight, e.g. titleStyle(3) gives bold at size 20.
		TextStyle style = new TextStyle();
		style.font = fontForWeight(fontWeight);
		style.size = 20;
		return style;
	}

	public static TextStyle subheading() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 18;
		return style;
	}

	// endregion titles

	// region subtitle

	public static TextStyle subtitleStyle(int fontWeight) {
		// The same weight mapping as titleStyle, at size 16.
		TextStyle style = new TextStyle();
		style.font = fontForWeight(fontWeight);
		style.size = 16;
		return style;
	}

	// endregion subtitle

	// region label

	public static TextStyle labelBold() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_MEDIUM;
		style.size = 14;
		return style;
	}

	// endregion label

	// region secondary content

	public static TextStyle body() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 14;
		return style;
	}

	public static TextStyle caption() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 12;
		return style;
	}

	public static TextStyle overline() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 11;
		return style;
	}

	// endregion secondary content

	// region others

	public static TextStyle tiny() {
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_REGULAR;
		style.size = 8;
		return style;
	}

	// endregion others

	public static TextStyle labelEmphasis() {
		// Currently identical to labelBold: medium at 14.
		TextStyle style = new TextStyle();
		style.font = RobotoFont.ROBOTO_MEDIUM;
		style.size = 14;
		return style;
	}

	// endregion Roboto

	// weight 2 is medium, 3 bold, 4 light; anything else is regular
	private static RobotoFont fontForWeight(int weight) {
		switch (weight) {
			case 2:
				return RobotoFont.ROBOTO_MEDIUM;

			case 3:
				return RobotoFont.ROBOTO_BOLD;

			case 4:
				return RobotoFont.ROBOTO_LIGHT;

			default:
				return RobotoFont.ROBOTO_REGULAR;
		}
	}

	/**
	 * Generates a TextStyle with the font for the given weight
	 *
	 * @param weight font weight
	 * @return text style with the applied style
	 */
	public static TextStyle styleForWeight(int weight) {
		// Only the font is set; the size keeps whatever TextStyle defaults to.
		TextStyle style = new TextStyle();
		style.font = fontForWeight(weight);
		return style;
	}
}
