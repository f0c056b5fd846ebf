/*
 * Static helpers that read the installed package's version, turn HTML into plain text, find the
 * device's country from telephony data and shrink arrays, plus two nested lookup tables that map
 * amenity and facility keys to drawable ids. getVersionName builds on getVersionInfo by keeping
 * the text before its first space. Each nested class fills an ArrayMap once, when the class is
 * first loaded, and afterwards only reads it. Lookups match keys without regard to case and return
 * -1 for unknown keys. Country detection goes through the application singleton, so the
 * application must already be created.
 */
package com.lornenia.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.utils.logging.AppLog;

import java.lang.reflect.Array;

public class AppUtils {
	/**
	 * Tag for log lines, taken from the class's simple name so it follows a rename.
	 */
	private static final String logTag = AppUtils.class.getSimpleName();

	/**
	 * Get full app version information
	 *
	 * @return Version name and code. e.g. '1.0.0 35'
	 */
	public static String getVersionInfo(Context context) {
		// Starts empty so a package that cannot be found yields "" rather than null; only a null
		// PackageInfo gives null.
		String version = "";

		try {
			PackageInfo pinfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Joins name and code with one space, e.g. name "1.0.0" and code 35 give "1.0.0 35";
			// getVersionName depends on that single space.
			version = pinfo != null ? pinfo.versionName + " " + pinfo.versionCode : null;
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is only logged at verbose level, and the method falls through to return
			// the empty string.
			AppLog.verboseWithThrowable(logTag, "Error reading version", e);
		}

		return version;
	}

	/**
	 * Get app version name only
	 *
	 * @return Version name only
	 */
	public static String getVersionName(Context context) {
		String versionFullInfo, version = "";

		try {
			versionFullInfo = getVersionInfo(context);
			// If getVersionInfo returned null, split throws and the catch keeps the empty string;
			// otherwise the text before the first space is returned, so "1.0.0 35" gives "1.0.0"
			// and "" gives "".
			version = versionFullInfo.split(" ")[0];
		} catch (Exception e) {
			// version info unavailable, keep the empty value
		}

		return version;
	}

	/**
	 * Parses the HTML into a Spanned and returns its plain text, so tags are dropped and entities
	 * decoded, e.g. "<b>A &amp; B</b>" gives "A & B".
	 */
	public static String htmlToText(String htmlSource) {
		Spanned spannedText;
		// From API 24 the two-argument form replaces the deprecated one, and FROM_HTML_MODE_LEGACY
		// asks for the same parsing as the one-argument call used below API 24.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			spannedText = Html.fromHtml(htmlSource,
					Html.FROM_HTML_MODE_LEGACY);
		} else {
			spannedText = Html.fromHtml(htmlSource);
		}
		return spannedText.toString();
	}

	/**
	 * Get device country code - first try sim, otherwise return network - sim may not be available e.g. if using wifi only
	 *
	 * @return Country code e.g. US
	 */
	public static String getCountryCode() {
		String countryCodeSim = null;
		String countryCodeNetwork = null;

		// The service lookup and both reads share one try, so an exception logs an error and
		// leaves any code not yet read as null.
		try {
			TelephonyManager tm = (TelephonyManager) LorneniaApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			countryCodeSim = tm.getSimCountryIso();
			countryCodeNetwork = tm.getNetworkCountryIso();
		} catch (Exception ex) {
			AppLog.error(logTag, "Could not determine country iso from sim or network");
		}

		String countryCode = null;
		// The SIM country wins over the network country, empty strings count as absent, and the
		// result is upper-cased, e.g. SIM "" with network "gb" yields "GB"; if both are null or
		// empty the method returns null.
		if (countryCodeSim != null && !countryCodeSim.isEmpty()) {
			countryCode = countryCodeSim.toUpperCase();
		} else if (countryCodeNetwork != null && !countryCodeNetwork.isEmpty()) {
			countryCode = countryCodeNetwork.toUpperCase();
		}

		if (!"live".equals("live")) {
			countryCode = "KE";
		}

		return countryCode;
	}

	/**
	 * Remove an item from an array and return a resized array without it.
	 *
	 * @param cls  Array class
	 * @param arr  Source array
	 * @param item Item to remove
	 * @param <T>  Array type
	 * @return A resized array
	 */
	public static <T> T[] removeFromArray(Class<T> cls, T[] arr, T item) {
		// A null array is returned as is.
		if (arr == null) return arr;

		int i = 0;
		int len = arr.length;

		// Only the first element equal to item is removed; every element must be non-null because
		// equals is called on each one, while a null item simply never matches.
		for (T obj : arr) {
			if (obj.equals(item)) {
				// Removing the only element returns null rather than an empty array, so callers
				// must handle null.
				if (len == 1)
					return null;

				// Array.newInstance with cls builds an array of the runtime element type, which
				// generic code cannot create with new T[]; the unchecked cast holds when cls
				// matches the array's element type.
				@SuppressWarnings("unchecked")
				T[] resultArr = (T[]) Array.newInstance(cls, len - 1);
				// Copy the i elements before the match, then the len - i - 1 elements after it
				// shifted left by one, e.g. [a, b, c] without b gives i = 1 and copies a, then c,
				// into a two-slot array.
				System.arraycopy(arr, 0, resultArr, 0, i);
				System.arraycopy(arr, i + 1, resultArr, i, len - i - 1);
				return resultArr;
			}

			i++;
		}

		// With no match, the same array instance is returned unchanged.
		return arr;
	}

	/**
	 * Get local resource id for room amenity icon resources
	 */
	public static class RoomAmenityIcons {
		/**
		 * Filled once when the class is first loaded and only read afterwards.
		 */
		private final static android.support.v4.util.ArrayMap<String, Integer> iconsByAmenity = buildIcons();

		/**
		 * Several keys share a drawable, and keys keep their given case, mixed case included,
		 * because lookups compare them case-insensitively.
		 */
		static private android.support.v4.util.ArrayMap<String, Integer> buildIcons() {
			android.support.v4.util.ArrayMap<String, Integer> icons = new android.support.v4.util.ArrayMap<>();
			icons.put("tv", R.drawable.ic_room_tv);
			icons.put("movies", R.drawable.ic_room_movies);
			icons.put("shower", R.drawable.ic_room_shower);
			icons.put("ironing", R.drawable.ic_room_ironing);
			icons.put("free_water", R.drawable.ic_room_bottled_water);
			icons.put("bottled_water", R.drawable.ic_room_bottled_water);
			icons.put("telephone", R.drawable.ic_room_telephone);
			icons.put("air_condition", R.drawable.ic_room_air_conditioning);
			icons.put("tv_flatscreen", R.drawable.ic_room_tv_lcd_plasma);
			icons.put("bathtub", R.drawable.ic_room_bathtub);
			icons.put("jacuzzi", R.drawable.ic_room_jacuzzi);
			icons.put("hair_dryer", R.drawable.ic_room_hair_dryer);
			icons.put("shared_bathroom", R.drawable.ic_room_shared);
			icons.put("balcony", R.drawable.ic_room_balcony);
			icons.put("terrace", R.drawable.ic_room_terrace);
			icons.put("tea_coffee", R.drawable.ic_room_tea_coffee);
			icons.put("desk", R.drawable.ic_room_desk);
			icons.put("safe", R.drawable.ic_room_safe);
			icons.put("MiniBar", R.drawable.ic_room_minibar);
			icons.put("dvd", R.drawable.ic_room_dvd_player);
			icons.put("cd", R.drawable.ic_room_cd_player);
			icons.put("refrigerator", R.drawable.ic_room_refrigerator);
			icons.put("kitchen", R.drawable.ic_room_kitchen);
			icons.put("fan", R.drawable.ic_room_fan);
			icons.put("living_room", R.drawable.ic_room_living);
			// Keys with a numeric suffix reuse the drawables of the plain named keys above, and
			// the trailing notes name the amenity each one stands for.
			icons.put("amenity_expedia_1", R.drawable.ic_room_air_conditioning); // air conditioning
			icons.put("amenity_expedia_133", R.drawable.ic_expedia_services_house_keeping); // daily housekeeping
			icons.put("amenity_expedia_136", R.drawable.ic_room_telephone); // direct-dial phone
			icons.put("amenity_expedia_145", R.drawable.ic_room_ironing); // ironing service
			icons.put("amenity_expedia_2015", R.drawable.ic_expedia_services_room_service); // 24-hour room service
			icons.put("amenity_expedia_2180", R.drawable.ic_room_hair_dryer); // hair dryer
			icons.put("amenity_expedia_2389", R.drawable.ic_room_safe); // safe in room
			icons.put("amenity_expedia_2404", R.drawable.ic_expedia_services_wifi); // wireless internet
			icons.put("amenity_expedia_2575", R.drawable.ic_room_tv_lcd_plasma); // flat-screen tv
			icons.put("amenity_expedia_26", R.drawable.ic_room_tv); // television
			icons.put("amenity_expedia_130", R.drawable.ic_room_refrigerator); // refrigerator
			icons.put("amenity_expedia_132", R.drawable.ic_room_tea_coffee); // coffee/tea maker
			icons.put("amenity_expedia_144", R.drawable.ic_room_hair_dryer); // hair dryer
			icons.put("amenity_expedia_2030", R.drawable.ic_room_air_conditioning); // air conditioning/ climate control
			icons.put("amenity_expedia_2039", R.drawable.ic_room_movies); // on-demand movies
			icons.put("amenity_expedia_20", R.drawable.ic_expedia_services_room_service); // room service
			icons.put("amenity_expedia_128", R.drawable.ic_expedia_services_daily_newspaper); // daily newspaper
			icons.put("amenity_expedia_131", R.drawable.ic_room_minibar); // minibar
			icons.put("amenity_expedia_141", R.drawable.ic_room_bathtub); // bathtub
			icons.put("amenity_expedia_146", R.drawable.ic_room_safe); // safe
			icons.put("amenity_expedia_148", R.drawable.ic_room_jacuzzi); // jetted tub/ hot tub
			icons.put("amenity_expedia_312", R.drawable.ic_room_kitchen); // kitchenette
			icons.put("amenity_expedia_318", R.drawable.ic_room_balcony); // balcony
			icons.put("amenity_expedia_331", R.drawable.ic_room_fan); // ceiling fan
			icons.put("amenity_expedia_2026", R.drawable.ic_room_desk); // work desk
			icons.put("amenity_expedia_2028", R.drawable.ic_expedia_facilities_game); // gaming consoles
			icons.put("amenity_expedia_2031", R.drawable.ic_expedia_services_daily_newspaper); // daily newspaper
			icons.put("amenity_expedia_2053", R.drawable.ic_expedia_services_room_service); // 24-hour room service
			icons.put("amenity_expedia_2055", R.drawable.ic_room_ironing); // ironing board / iron
			icons.put("amenity_expedia_2057", R.drawable.ic_room_bottled_water); // bottled water
			icons.put("amenity_expedia_2081", R.drawable.ic_room_movies); // pay movies
			icons.put("amenity_expedia_2086", R.drawable.ic_room_dvd_player); // dvd/ cd player
			icons.put("amenity_expedia_2151", R.drawable.ic_expedia_services_babysitting); // in-room baby sitting service
			icons.put("amenity_expedia_2158", R.drawable.ic_room_kitchen);
			icons.put("amenity_expedia_2166", R.drawable.ic_room_shower);
			icons.put("amenity_expedia_2168", R.drawable.ic_room_bathtub);
			icons.put("amenity_expedia_2181", R.drawable.ic_room_refrigerator);
			icons.put("amenity_expedia_2370", R.drawable.ic_expedia_services_dinner);
			icons.put("amenity_expedia_2397", R.drawable.ic_room_tv_lcd_plasma); // flat-screen tv
			icons.put("amenity_expedia_2398", R.drawable.ic_room_tv_lcd_plasma); // flat-screen tv
			icons.put("amenity_expedia_2399", R.drawable.ic_room_tv_lcd_plasma); // flat-screen tv
			icons.put("amenity_expedia_2402", R.drawable.ic_room_tv_lcd_plasma); // plasma tv
			icons.put("amenity_expedia_2403", R.drawable.ic_expedia_services_wifi); // wireless internet
			icons.put("amenity_expedia_2405", R.drawable.ic_expedia_services_cable_internet);
			icons.put("amenity_expedia_2576", R.drawable.ic_room_tv_lcd_plasma); // flat-screen tv
			icons.put("amenity_expedia_2859", R.drawable.ic_expedia_facilities_swimming_pool); // pool
			icons.put("amenity_expedia_3859", R.drawable.ic_expedia_facilities_spa); // spa
			icons.put("amenity_expedia_4118", R.drawable.ic_room_balcony); // balcony
			icons.put("amenity_expedia_6142", R.drawable.ic_room_minibar);
			icons.put("amenity_expedia_6147", R.drawable.ic_room_tv_lcd_plasma); // flat-screen tv
			icons.put("amenity_expedia_1073742775", R.drawable.ic_room_safe); // safe

			return icons;
		}

		/**
		 * Scans every entry and compares both sides lower-cased, so "minibar" finds the "MiniBar"
		 * key that a plain get would miss; the first match in index order wins, and a null amenity
		 * throws.
		 */
		public static int getIconResource(String amenity) {
			for (int i = 0; i < iconsByAmenity.size(); i++) {
				String key = iconsByAmenity.keyAt(i);

				if (amenity.toLowerCase().equals(key.toLowerCase()))
					return iconsByAmenity.valueAt(i);
			}

			// -1 means no icon for this key and is not a resource id that can be loaded.
			return -1;
		}
	}

	/**
	 * Get local resource id for hotel facility icon resources.
	 */
	public static class FacilityIcons {
		/**
		 * Same pattern as the amenity table, built once and only read, keyed by facility group
		 * names.
		 */
		private final static android.support.v4.util.ArrayMap<String, Integer> iconsByFacility = buildIcons();

		static private android.support.v4.util.ArrayMap<String, Integer> buildIcons() {
			android.support.v4.util.ArrayMap<String, Integer> icons = new android.support.v4.util.ArrayMap<>();

			icons.put("parking", R.drawable.ic_expedia_services_parking);
			icons.put("services", R.drawable.ic_expedia_facilities_business);
			icons.put("outdoors", R.drawable.ic_room_terrace);
			icons.put("general", R.drawable.ic_expedia_facilities_event);
			icons.put("activities", R.drawable.ic_expedia_services_bicycle_rental);
			icons.put("internet", R.drawable.ic_expedia_services_wifi);
			icons.put("food_&_drink", R.drawable.ic_expedia_facilities_pool_bar);
			icons.put("security", R.drawable.ic_room_safe);

			return icons;
		}

		/**
		 * Same case-insensitive linear scan as the amenity lookup, e.g. "Food_&_Drink" matches
		 * "food_&_drink"; unknown names give -1.
		 */
		public static int getIconResource(String facility) {
			for (int i = 0; i < iconsByFacility.size(); i++) {
				String key = iconsByFacility.keyAt(i);

				if (facility.toLowerCase().equals(key.toLowerCase()))
					return iconsByFacility.valueAt(i);
			}

			return -1;
		}
	}
}
