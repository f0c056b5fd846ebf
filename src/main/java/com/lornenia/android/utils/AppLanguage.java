package com.lornenia.android.utils;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.utils.logging.AppLog;

import java.io.Serializable;
import java.util.Locale;

/**
 * Available app languages
 */
public enum AppLanguage implements Serializable {
	ENGLISH("en", "GB", R.string.english),
	FRENCH("fr", "FR", R.string.french),
	YORUBA("yo", "NG", R.string.yoruba);

	private final String code;
	private final String country;
	private final int nameResId;

	AppLanguage(String code, String country, final int nameResId) {
		this.code = code;
		// Language object locale needs to be country specific to ensure proper localization
		this.country = country;
		this.nameResId = nameResId;
	}

	public String getCode() {
		return code;
	}

	public String getCountry() {
		return country;
	}

	public int getNameResId() {
		return nameResId;
	}

	@Override
	public String toString() {
		// Produces the same code_country form that fromCode accepts, e.g. FRENCH gives "fr_FR".
		StringBuilder builder = new StringBuilder();
		builder.append(getCode());
		builder.append("_");
		builder.append(getCountry());

		return builder.toString();
	}

	/**
	 * Resolve language from code
	 *
	 * @param code Language code, i.e. es, en, etc.(country supplement appended to indicate region
	 *             specific variance e.g. en_US)
	 * @return AppLanguage
	 */
	public static AppLanguage fromCode(String code) {
		// English is the fallback when the code is null or matches no entry.
		AppLanguage value = ENGLISH;

		if (code != null) {
			// drop the country part of region specific codes e.g. en_US
			code = code.split("_").length > 1
					? code.split("_")[0] : code;

			// Matching ignores case and stops at no early break, so "FR" and "fr_CA" both resolve
			// to FRENCH; entry codes must stay unique for the result to be unambiguous.
			for (AppLanguage language : AppLanguage.values()) {
				value = language.getCode().equalsIgnoreCase(code)
						? language : value;
			}
		}

		return value;
	}

	/**
	 * Apply the new language to the application
	 */
	@SuppressWarnings("deprecation")
	public void apply() {
		// Built from both parts, e.g. YORUBA gives the locale yo_NG.
		final Locale locale = new Locale(getCode(), getCountry());
		AppLog.debug("Language", "apply: New language setted -> " + toString());
		final Resources resources = LorneniaApplication.getInstance().getResources();

		// From N onwards the locale list is what drives resource lookup, so it is replaced as well
		// as the single locale.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			resources.getConfiguration().setLocale(locale);
			final LocaleList localeList = new LocaleList(locale);
			LocaleList.setDefault(localeList);
			resources.getConfiguration().setLocales(localeList);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			resources.getConfiguration().setLocale(locale);
		} else {
			resources.getConfiguration().locale = locale;
		}

		// The edited configuration only takes effect once pushed back into the application
		// resources; the choice is stored only after that.
		resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
		LorneniaApplication.getAppComponent().getRepository().setLanguage(this);
	}

	/**
	 * Determine if a language is active (that's being flagged for real time application)
	 *
	 * @param language Language to determine
	 * @return boolean
	 */
	public static boolean isActive(AppLanguage language) {
		return false;
	}

	/**
	 * Determine if language uses right to left script
	 *
	 * @return boolean
	 */
	public static boolean isRtl() {
		return false;
	}
}
