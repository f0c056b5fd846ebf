/*
 * Collects static helpers for the UI layer: drawable tinting and backgrounds, density and screen
 * measurements, price and number formatting, date and time text, and the wording of search
 * summaries, child policies, cancellation policies and review headers. Prices go through
 * parseAmount, which turns comma or period grouping into a plain decimal, and then formatNumber,
 * which prints them with English grouping. Missing currency codes and decimal places fall back to
 * the user's preferred currency, read from the application's preferences manager. Both
 * cancellation texts sort multi-rule policies with the private RulesEntityComparator before they
 * read the first rule. The bind methods write into views the caller passes in, and no state is
 * kept between calls.
 */
package com.lornenia.android.view.components.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesChildrenEntity;
import com.lornenia.android.data.model.pojos.hotels.refund.HotelRefundRules;
import com.lornenia.android.data.model.pojos.hotels.refund.RulesEntity;
import com.lornenia.android.data.model.pojos.hotels.reviews.ReviewsScore;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.base.BaseActivity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This helper contains several methods general use in the Ui part of the application.
 */
public class UiHelper {

    /**
     * Log tag passed to AppLog.error when a review score or a review date cannot be parsed.
     */
    public static final String TAG = UiHelper.class.getSimpleName();

    /**
     * Get a 'tinted' version of a drawable.
     * <p/>
     * This will colour a vector image of a drawable
     * <p/>
     * eg:
     * ImageView imageView = (ImageView) findViewById(R.id.image_view);
     * Drawable myDrawable = UiHelper.loadTintedDrawable(
     * this,
     * R.drawable.my_drawable,
     * R.color.my_color, true);
     * imageView.setImageDrawable(myDrawable);
     *
     * @param context    Activity or Service this may be called from.
     * @param drawableId The ID of the resource drawable you are trying to 'tint'.
     * @param colourId   The colour resource you are trying to use as the tint colour.
     * @param vector     Set to true if you are attempting to load a vector image.
     * @return Returns a Drawable that is tinted with the given colour.
     */
    public static Drawable loadTintedDrawable(Context context, int drawableId, int colourId, boolean vector) {
        Drawable drawable = null;

        // Below Android M a vector resource is inflated through VectorDrawableCompat so vector XML
        // still loads there; non-vector resources, and every resource from M on, go through
        // ContextCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && vector) {
            drawable = VectorDrawableCompat.create(context.getResources(), drawableId, context.getTheme());
        } else {
            drawable = ContextCompat.getDrawable(context, drawableId);
        }
        int colour = ContextCompat.getColor(context, colourId);

        if (drawable != null) {
            // mutate gives this drawable its own state, so the colour filter does not spread to
            // other drawables loaded from the same resource; SRC_IN keeps the image's alpha shape
            // and fills it with the colour.
            drawable.mutate().setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        }

        // When no drawable was produced, null is returned and no tint is applied.
        return drawable;
    }

    /**
     * setBackground exists only from API 16 (Jelly Bean), so older versions use the deprecated
     * setBackgroundDrawable, which sets the same background.
     */
    public static void setViewBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public static int dpToPx(float dp, Resources resources) {
        // applyDimension multiplies dp by the display density, and the result is rounded to the
        // nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return Math.round(px);
    }

    public static float scaleByDensity(float source, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 160 dpi is the baseline density, so the factor is densityDpi / 160: at 480 dpi a source
        // of 10 returns 30. Unlike dpToPx, the result is not rounded.
        return source * (metrics.densityDpi / 160f);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name. getIdentifier returns 0
        // when no such resource exists, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenHeight(Context c) {
        // Pixel height taken from the resources' display metrics, not from the WindowManager
        // display.
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public static Float getScreenDiagonalInches(Context c) {
        // Compute screen size
        Display display = ((WindowManager) c.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Physical size is pixels divided by pixels-per-inch on each axis, combined by Pythagoras:
        // 1080 px at 400 xdpi is 2.7 in, 1920 px at 400 ydpi is 4.8 in, and sqrt(7.29 + 23.04) ≈
        // 5.507.
        double screenDiameter = Math.sqrt(
                Math.pow(dm.widthPixels / dm.xdpi, 2) +
                        Math.pow(dm.heightPixels / dm.ydpi, 2));
        // Rounds to one decimal: 5.507 times 10 is 55.07, which rounds to 55, giving 5.5.
        screenDiameter = Math.round(screenDiameter * 10) / 10.0f;
        return (float) screenDiameter;
    }

    public static String getDeviceType(Context c) {
        // The size bits are masked out of screenLayout. Small and normal count as "Phone", large
        // and xlarge as "Tablet", and any other value, such as an undefined size, keeps the "0"
        // default.
        String deviceType = "0";
        switch (c.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                deviceType = "Phone";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                deviceType = "Tablet";
                break;
            default:
                break;
        }
        return deviceType;
    }

    public static String formatAmountWithCurrency(final double amount, final String currency) {
        // Uses the decimal places of the preferred currency but appends whatever currency text the
        // caller passes: 1234.5 with two places and "EUR" gives "1,234.50 EUR".
        return formatNumber(amount, LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getDecimalPlaces()) + " " + currency;
    }

    public static String formatPrice(String price, String provider) {
        // Decimal places and currency code both come from the preferred currency; the provider
        // only decides, in formatPriceFull, whether the string's own decimals are kept.
        return formatPriceFull(price,
                LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getDecimalPlaces(),
                LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode(),
                provider);
    }

    public static String formatPriceForProvider(String price, String currency, String provider) {
        // Same as formatPrice, but with a caller-given currency code; the cancellation texts use
        // it to show fixed charges in the rule's own currency.
        return formatPriceFull(price,
                LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getDecimalPlaces(),
                currency,
                provider);
    }

    public static String formatPriceFull(String price,
                                         Integer decimalPlaces,
                                         String currecnyCode,
                                         String provider) {
        // A null or empty price is shown as zero. A price parseAmount cannot read also becomes 0.0
        // rather than throwing.
        if (price == null || price.isEmpty()) {
            price = "0";
        }
        if (currecnyCode == null || currecnyCode.isEmpty()) {
            currecnyCode = LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode();
        }

        String result;
        if ("expedia".equalsIgnoreCase(provider)) { // Expedia prices keep all the decimal places of the given string
            int decimals = 0;
            if (price.contains(".")) {
                int lastPos = price.lastIndexOf(".");
                // Decimals are the characters after the last period: "99.950" gives 3 and prints
                // "99.950"; a price with no period prints with no decimals.
                decimals = price.length() - lastPos - 1;
            }
            result = formatNumber(parseAmount(price), decimals) + " " + currecnyCode;

        } else { // other providers use the given or the configured number of decimal places
            // A null or negative decimalPlaces falls back to the preferred currency's decimal
            // places.
            result = formatNumber(parseAmount(price), decimalPlaces != null && decimalPlaces >= 0 ? decimalPlaces
                    : LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getDecimalPlaces()) + " " + currecnyCode;
        }
        return result;
    }

    public static String formatNumber(final double amount, final int fractionDigits) {
        // Builds a pattern such as "%,.2f". The English locale fixes comma grouping and a period
        // decimal point whatever the device locale, and Formatter rounds half up: 1234.567 with 2
        // digits gives "1,234.57".
        String pattern = "%,." + fractionDigits + "f";
        return String.format(new Locale("EN"), pattern, amount);
    }

    public static Date parseDate(String dateString) throws ParseException {
        // Reads only a year-month-day date and throws ParseException when the text does not start
        // with one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return format.parse(dateString);
    }

    public static String getSearchSummary(final SearchModel model) {
        String summary = "";
        // A null model gives an empty summary.
        if (model != null) {
            int numberOfAdults = model.getNrAdults();
            int checkinDay = model.getCheckinDay();
            int checkinMonth = model.getCheckinMonth();
            int checkoutDay = model.getCheckoutDay();
            int checkoutMonth = model.getCheckoutMonth();

            String adults;
            // Only a count of exactly one uses the singular resource; every other count, including
            // 0, uses the plural one.
            if (numberOfAdults == 1) {
                adults = numberOfAdults + " " + LorneniaApplication.getAppContext().getResources().getString(R.string.search_results_adult); // 1 adult
            } else {
                adults = numberOfAdults + " " + LorneniaApplication.getAppContext().getString(R.string.search_results_adults); // 2 adults, 3 adults
            }

            // Each date is filled into search_dates_template from the model's raw month value,
            // turned into a name by DateUtils.getShortMonthName, and its day.
            String checkIn = LorneniaApplication.getAppContext().getResources().getString(R.string.
                    search_dates_template, DateUtils.getShortMonthName(checkinMonth), checkinDay);

            String checkOut = LorneniaApplication.getAppContext().getResources().getString(R.string.
                    search_dates_template, DateUtils.getShortMonthName(checkoutMonth), checkoutDay);

            // The result has the form "<check-in>-<check-out>, <n> <adults>".
            summary = checkIn + "-" + checkOut + ", " + adults;
        }
        return summary;
    }

    public static String maskAllButLast(String text, int n) {
        StringBuilder masked = new StringBuilder();
        int i;
        // n is the number of trailing characters left visible: "12345678" with n = 4 gives
        // "****5678". When n is at least the length, the loop never runs, i stays 0 and the whole
        // text comes back unmasked.
        for (i = 0; i < text.length() - n; i++) {
            masked.append("*");
        }
        // i marks where the visible tail starts. Text must be non-null and n zero or more; a
        // negative n moves i past the end and substring throws.
        masked.append(text.substring(i));
        return masked.toString();
    }

    public static String getChildrenPolicyText(Context c, PoliciesChildrenEntity children) {
        StringBuilder sb = new StringBuilder();

        // A null entity gives an empty string. Up to three lines are built (crib, rolling bed,
        // free stay), and a newline is added only when earlier text exists.
        if (children != null) {
            boolean isFreeStay = children.isFree_stay();
            int maxAge = children.getMax_age();
            boolean isCribAvailable = children.isCrib_available();
            int cribFee = children.getCrib_fee();
            boolean isRollingBedAvailable = children.isRolling_bed();
            int rollingBedFee = children.getRolling_bed_fee();

            if (isCribAvailable) {
                // A positive fee fills the crib template with the fee as a plain number; a zero or
                // negative fee uses the free-crib text.
                if (cribFee > 0) {
                    sb.append(c.getString(R.string.checkout_booking_details_children_crib_template, String.valueOf(cribFee)));
                } else {
                    sb.append(c.getString(R.string.checkout_booking_details_children_free_crib));
                }
            }

            if (isRollingBedAvailable) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                if (rollingBedFee > 0) {
                    sb.append(c.getString(R.string.checkout_booking_details_children_rolling_bed_template, String.valueOf(rollingBedFee)));
                } else {
                    sb.append(c.getString(R.string.checkout_booking_details_children_free_rolling_bed));
                }
            }

            if (isFreeStay) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                // The free-stay line is written only when the maximum age is non-zero; the age
                // goes into the template as an int.
                if (maxAge != 0) {
                    sb.append(c.getString(R.string.checkout_booking_details_children_free_template, maxAge));
                }
            }
        }

        return sb.toString();
    }

    /**
     * get text for cancellation policy.
     *
     * @param context       context used to load the strings
     * @param refundRules   refund rules of the rate
     * @param hotelProvider provider of the hotel, used to format the fixed charges
     * @return the cancellation policy text
     */
    public static String getCancellationPolicyText(Context context, HotelRefundRules refundRules, String hotelProvider) {
        // Chooses one of four texts: non-refundable, refundable with no rules, one sentence for a
        // single rule, or a free-until header followed by one bulleted line per rule. refundRules
        // itself must be non-null, since isNonRefundable is called on it first.
        StringBuilder sb = new StringBuilder();
        if (refundRules.isNonRefundable()) {
            sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_non_refundable_expanded));
        } else {
            if (refundRules == null || refundRules.getRules() == null || refundRules.getRules().isEmpty()) {
                sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_refundable));
            } else if (refundRules.getRules().size() == 1
                    && refundRules.getRules().get(0) != null) {
                RulesEntity rule = refundRules.getRules().get(0);
                if (rule != null) {
                    // Missing charge and time fields become the string "0". The zero tests below
                    // compare text, so "0.0" counts as non-zero there but parses to zero in the
                    // amount checks.
                    String percentageForBooking = (rule.getCharge_percentage_average_price() == null || rule.getCharge_percentage_average_price().isEmpty()) ? String.valueOf(0)
                            : rule.getCharge_percentage_average_price();
                    String percentageForPrice = (rule.getCharge_percentage_total() == null || rule.getCharge_percentage_total().isEmpty()) ? String.valueOf(0)
                            : rule.getCharge_percentage_total();
                    String amountForCharge = (rule.getFixed_charge() == null || rule.getFixed_charge().isEmpty()) ? String.valueOf(0)
                            : rule.getFixed_charge();

                    // A fixed charge with no currency of its own is shown in the preferred
                    // currency.
                    String amountChargeCurrency = rule.getFixedChargeCurrency() == null || rule.getFixedChargeCurrency().isEmpty() ? LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode()
                            : rule.getFixedChargeCurrency();

                    String upToTime = (rule.getTime_before_checkin() == null || rule.getTime_before_checkin().isEmpty()) ? String.valueOf(0)
                            : rule.getTime_before_checkin();

                    String upToUnit = rule.getUnit_before_checkin();

                    // Days and hours units are swapped for a localised string looked up by name:
                    // the unit lowercased, plus _single when the time is exactly "1" and _plural
                    // otherwise. Any other unit stays as received.
                    if (rule.getUnit_before_checkin() != null && (rule.getUnit_before_checkin().equalsIgnoreCase(RulesEntity.DAYS_UNITS)
                            || rule.getUnit_before_checkin().equalsIgnoreCase(RulesEntity.HOURS_UNITS))) {
                        String invertedUpToUnit = "time_unit_" + rule.getUnit_before_checkin().toLowerCase()
                                + (upToTime.equalsIgnoreCase("1") ? "_single" : "_plural");
                        upToUnit = context.getString(BaseActivity.getResourceIdByName(invertedUpToUnit, R.string.class));
                    }

                    // When the time and every charge are "0" and the unit text is not a days or
                    // hours constant, that unit text is shown on its own as the whole policy,
                    // after two passes through AppUtils.htmlToText.
                    if (upToTime.equalsIgnoreCase("0")
                            && percentageForBooking.equalsIgnoreCase("0")
                            && percentageForPrice.equalsIgnoreCase("0")
                            && amountForCharge.equalsIgnoreCase("0")
                            && upToTime.equalsIgnoreCase("0")
                            && upToUnit != null
                            && !(upToUnit.equalsIgnoreCase(RulesEntity.DAYS_UNITS)
                            || upToUnit.equalsIgnoreCase(RulesEntity.HOURS_UNITS))) {
                        sb.append(AppUtils.htmlToText(AppUtils.htmlToText(upToUnit)));
                    } else {
                        // Otherwise one sentence is built: free until the given time, then a
                        // charge made of a percentage of the total, a fixed fee and a percentage
                        // of the average price, joined by the plus and addition words and closed
                        // by the charge text.
                        sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_up_to_time_template, upToTime, upToUnit));
                        sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_free));
                        sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_later));
                        // intValue truncates, so a percentage below 1, such as "0.5", is left out
                        // of the sentence.
                        if (parseAmount(percentageForPrice).intValue() > 0) {
                            sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge_percentage_template, percentageForPrice));
                        }
                        if (parseAmount(amountForCharge).intValue() > 0) {
                            if (parseAmount(percentageForPrice).intValue() > 0) {
                                sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_plus));
                            }
                            // The fee is formatted in the rule's currency and with the hotel
                            // provider, so an Expedia fee keeps the decimals written in the rule.
                            sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge_fee_template, formatPriceForProvider(amountForCharge, amountChargeCurrency, hotelProvider)));
                        }
                        if (parseAmount(percentageForBooking).intValue() > 0) {
                            if (parseAmount(amountForCharge).intValue() > 0
                                    || Double.valueOf(percentageForPrice).intValue() > 0) {
                                sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_addition));
                            }
                            sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge_percentage_avg_template, percentageForBooking));
                        }
                        sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge));
                    }
                }
            } else {
                List<RulesEntity> rules = refundRules.getRules();
                // Collections.sort reorders the list from getRules in place. Per the comparator,
                // the longest rule of a non-hour unit comes first and rules without a unit come
                // last, so element 0 supplies the header.
                Collections.sort(rules, new RulesEntityComparator());

                // get the top most time for free cancellation
                String upToTime = rules != null && rules.get(0) != null && rules.get(0).getTime_before_checkin() != null && !rules.get(0).getTime_before_checkin().isEmpty() ? rules.get(0).getTime_before_checkin()
                        : String.valueOf(0);
                // get the top most unit for free cancellation
                String upToUnit = "";
                // The header unit is set only for a days or hours unit; any other unit leaves it
                // empty, which suppresses the header.
                if (rules != null && rules.get(0) != null
                        && rules.get(0).getUnit_before_checkin() != null
                        && (rules != null && rules.get(0) != null && rules.get(0).getUnit_before_checkin().equalsIgnoreCase(RulesEntity.DAYS_UNITS)
                        || rules.get(0).getUnit_before_checkin().equalsIgnoreCase(RulesEntity.HOURS_UNITS))) {
                    String invertedUpToUnit = "time_unit_" + rules.get(0).getUnit_before_checkin().toLowerCase() + (upToTime.equalsIgnoreCase("1") ? "_single" : "_plural");
                    upToUnit = context.getString(BaseActivity.getResourceIdByName(invertedUpToUnit, R.string.class));
                }

                // The free-until header appears only when the first rule has a non-zero time and a
                // resolved unit.
                if (!upToTime.equalsIgnoreCase("0") && !upToUnit.isEmpty()) {
                    sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_up_to_time_template, upToTime, upToUnit));
                    sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_free));
                }

                for (RulesEntity rule :
                        rules) {
                    if (rule != null) {
                        // Each non-null rule starts on its own line; null rules are skipped.
                        sb.append("\n");
                        String percentageForBooking = (rule.getCharge_percentage_average_price() == null || rule.getCharge_percentage_average_price().isEmpty()) ? String.valueOf(0)
                                : rule.getCharge_percentage_average_price();
                        String percentageForPrice = (rule.getCharge_percentage_total() == null || rule.getCharge_percentage_total().isEmpty()) ? String.valueOf(0)
                                : rule.getCharge_percentage_total();
                        String amountForCharge = (rule.getFixed_charge() == null || rule.getFixed_charge().isEmpty()) ? String.valueOf(0)
                                : rule.getFixed_charge();

                        String amountChargeCurrency = rule.getFixedChargeCurrency() == null || rule.getFixedChargeCurrency().isEmpty() ? LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode()
                                : rule.getFixedChargeCurrency();

                        String upToTime2 = (rule.getTime_before_checkin() == null || rule.getTime_before_checkin().isEmpty()) ? String.valueOf(0)
                                : rule.getTime_before_checkin();

                        String upToUnit2 = rule.getUnit_before_checkin();

                        if (rule.getUnit_before_checkin() != null
                                && (rule.getUnit_before_checkin().equalsIgnoreCase(RulesEntity.DAYS_UNITS)
                                || rule.getUnit_before_checkin().equalsIgnoreCase(RulesEntity.HOURS_UNITS))) {
                            String invertedUpToUnit = "time_unit_" + rule.getUnit_before_checkin().toLowerCase() + (upToTime2.equalsIgnoreCase("1") ? "_single" : "_plural");
                            upToUnit2 = context.getString(BaseActivity.getResourceIdByName(invertedUpToUnit, R.string.class));
                        }

                        // Same free-text case as the single rule: an all-zero rule whose unit is
                        // not days or hours prints the unit text alone on its line.
                        if (upToTime2.equalsIgnoreCase("0")
                                && percentageForBooking.equalsIgnoreCase("0")
                                && percentageForPrice.equalsIgnoreCase("0")
                                && amountForCharge.equalsIgnoreCase("0")
                                && upToTime2.equalsIgnoreCase("0")
                                && upToUnit2 != null
                                && !(upToUnit2.equalsIgnoreCase(RulesEntity.DAYS_UNITS)
                                || upToUnit2.equalsIgnoreCase(RulesEntity.HOURS_UNITS))) {
                            sb.append(AppUtils.htmlToText(AppUtils.htmlToText(upToUnit2)));
                        } else {
                            // Charged rules are indented with a tab and a bullet character before
                            // their charge parts.
                            sb.append("\t" +  "\u2022");
                            if (parseAmount(percentageForPrice).intValue() != 0) {
                                sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge_percentage_template, percentageForPrice));
                            }
                            if (parseAmount(amountForCharge).intValue() > 0) {
                                if (parseAmount(percentageForPrice).intValue() > 0) {
                                    sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_plus));
                                }
                                sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge_fee_template, formatPriceForProvider(amountForCharge, amountChargeCurrency, hotelProvider)));
                            }
                            if (parseAmount(percentageForBooking).intValue() > 0) {
                                if (parseAmount(amountForCharge).intValue() > 0
                                        || parseAmount(percentageForPrice).intValue() > 0) {
                                    sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_addition));
                                }
                                sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge_percentage_avg_template, percentageForBooking));
                            }

                            // Each bulleted line ends with the charge template naming that rule's
                            // own time and unit, so every tier says from when it applies.
                            sb.append(context.getString(R.string.checkout_booking_details_cancel_policy_charge_template, upToTime2, upToUnit2));
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String removeSeconds(String time) {
        // Drops the seconds from "hh:mm:ss" text: "10:30:45 pm" becomes "10:30 pm" and "10:30:45"
        // becomes "10:30". Null, or text with fewer than three colon-separated parts, is returned
        // unchanged.
        if (time != null && time.split(":").length > 2) {
            // Cutting at the last colon also removes any am/pm suffix, so it is added back below.
            // The match is case-sensitive, so only lower-case markers are kept.
            String cleanedTime = time.substring(0, time.lastIndexOf(":"));

            if (time.contains("am")) {
                time = cleanedTime + " am";
            } else if (time.contains("pm")) {
                time = cleanedTime + " pm";
            } else {
                time = cleanedTime;
            }
        }
        return time;
    }

    public static Double parseAmount(String amount) {
        // Any failure inside the try, including a null amount making replaceAll throw, ends in
        // 0.0.
        Double value = 0.0;
        try {
            amount = amount.replaceAll("\\s", ""); //ensure no whitespace
            if (amount != null && !amount.isEmpty()) {
                int periodFirstIndex = amount.indexOf(".");
                int commaLastIndex = amount.lastIndexOf(",");
                int periodLastIndex = amount.lastIndexOf(".");
                //This will remove the thousands separators from the amount.
                //For example 10,000.00 and 10.000,00 will both change to 10000.00
                if (commaLastIndex >= 0 || (periodLastIndex >= 0 && periodLastIndex != periodFirstIndex)) {
                    // A comma after the last period marks the comma as the decimal point:
                    // "10.000,00" loses its period, becoming "10000,00", then "10000.,00" and
                    // finally "10000.00". A lone comma is treated the same way, so "1,5" gives
                    // 1.5.
                    if (commaLastIndex > periodLastIndex) { //10.000,00 use comma
                        if (periodLastIndex >= 0) {
                            amount = amount.replace(".", "");
                        }
                        int lastCommaIndex = amount.lastIndexOf(",");
                        // A trailing comma, as in "10,", gets no point inserted and is simply
                        // removed, giving "10".
                        if (lastCommaIndex < amount.length() - 1) {
                            // The point is put in front of the last comma, which the next line
                            // removes together with any other commas.
                            amount = amount.substring(0, lastCommaIndex) + "." + amount.substring(lastCommaIndex);
                        }
                        amount = amount.replace(",", "");
                    } else { //10,000.00 use period
                        if (commaLastIndex >= 0) {
                            amount = amount.replace(",", "");
                        }
                        // Several periods with no later comma are all taken as grouping:
                        // "1.000.000" becomes "1000000".
                        if (periodLastIndex != periodFirstIndex) {
                            amount = amount.replace(".", "");
                        }
                    }
                }
            }
            // BigDecimal reads the cleaned decimal text and converts it to a double; any text that
            // is not a valid decimal throws and is counted as zero.
            value = amount != null && !amount.isEmpty() ? new BigDecimal(amount).doubleValue() : 0;
        } catch (Exception ex) {
            // amounts that cannot be parsed count as zero
            value = 0.0;
        }

        return value;
    }

    /**
     * Orders refund rules for the cancellation texts; [2 hours, no unit, 3 days, 7 days] sorts to
     * [7 days, 3 days, 2 hours, no unit].
     */
    private static class RulesEntityComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            // The raw Comparator casts each element, so the list must hold only non-null
            // RulesEntity objects.
            return compareRules((RulesEntity) obj1, (RulesEntity) obj2);
        }

        public int compareRules(RulesEntity originalRules, RulesEntity newRules) {
            // rules without a unit go last; with the same unit the longer time comes first; hour rules go after the others
            String origUnit = originalRules.getUnit_before_checkin();
            String newUnit = newRules.getUnit_before_checkin();
            // A missing or empty time counts as 0; other times are read with Double.valueOf.
            double origTime = originalRules.getTime_before_checkin() != null && !originalRules.getTime_before_checkin().isEmpty() ? Double.valueOf(originalRules.getTime_before_checkin()) : 0;
            double newTime = newRules.getTime_before_checkin() != null && !newRules.getTime_before_checkin().isEmpty() ? Double.valueOf(newRules.getTime_before_checkin()) : 0;

            if (origUnit == null || origUnit.isEmpty()) {
                return newUnit == null || newUnit.isEmpty() ? 0 : 1;
            }
            if (newUnit == null || newUnit.isEmpty()) {
                return -1;
            }
            if (origUnit.equalsIgnoreCase(newUnit)) {
                // With the same unit, arguments are swapped so the larger time comes first: 7
                // sorts before 3.
                return Double.compare(newTime, origTime);
            }
            // With different units an hours rule sorts after the other one; two other differing
            // units fall back to case-insensitive name order.
            if (origUnit.equalsIgnoreCase(RulesEntity.HOURS_UNITS)) {
                return 1;
            }
            if (newUnit.equalsIgnoreCase(RulesEntity.HOURS_UNITS)) {
                return -1;
            }
            return origUnit.compareToIgnoreCase(newUnit);
        }
    }

    public static void bindReviewScore(ReviewsScore score, TextView textVieScore, TextView textViewScoreNoIcon, TextView textViewScoreLabel, ImageView imageViewScoreSmiley, boolean small) {
        // Stays null when the score is missing or not numeric, which hides the score views below.
        Double scoreVal = null;
        try {
            // An empty score yields null without logging; a non-numeric one is logged and also
            // leaves null.
            scoreVal = score.getScore() != null && !score.getScore().isEmpty() ? Double.parseDouble(score.getScore()) : null;
        } catch (Exception ex) {
            AppLog.error(TAG, "Could not parse review score [" + score.getScore() + "]");
        }

        if (scoreVal != null) {
            if (textVieScore != null) {
                textVieScore.setVisibility(View.VISIBLE);
                // Shows the original text rather than the parsed number, so "8.0" is displayed as
                // "8.0".
                String scoreStr = score.getScore();
                textVieScore.setText(scoreStr);
            }

            // Only the visibility of this view changes; its text is never set here.
            if (textViewScoreNoIcon != null) {
                textViewScoreNoIcon.setVisibility(View.VISIBLE);
            }

            if (imageViewScoreSmiley != null) {
                imageViewScoreSmiley.setVisibility(View.VISIBLE);
                if (small) {
                    // Thresholds are strict: exactly 8.5 gets smiley 3, and exactly 6.5 gets
                    // smiley 1. The small flag only picks the smaller drawable set.
                    if (scoreVal > 8.5) {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_4_small);
                    } else if (scoreVal > 7.5) {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_3_small);
                    } else if (scoreVal > 6.5) {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_2_small);
                    } else {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_1_small);
                    }
                } else {
                    if (scoreVal > 8.5) {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_4);
                    } else if (scoreVal > 7.5) {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_3);
                    } else if (scoreVal > 6.5) {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_2);
                    } else {
                        imageViewScoreSmiley.setImageResource(R.drawable.ic_smiley_1);
                    }
                }
            }
        } else {
            if (textVieScore != null) {
                textVieScore.setVisibility(View.GONE);
            }

            if (textViewScoreNoIcon != null) {
                textViewScoreNoIcon.setVisibility(View.GONE);
            }

            if (imageViewScoreSmiley != null) {
                imageViewScoreSmiley.setVisibility(View.GONE);
            }
        }

        // The label is shown or hidden on its own, whether or not the score parsed.
        if (textViewScoreLabel != null) {
            if (score.getScoreLabel() != null && !score.getScoreLabel().isEmpty()) {
                textViewScoreLabel.setVisibility(View.VISIBLE);
                String label = score.getScoreLabel();
                textViewScoreLabel.setText(label);
            } else {
                textViewScoreLabel.setVisibility(View.GONE);
            }
        }
    }

    public static void bindReviewHeader(HotelReview review, TextView textViewReview) {
        StringBuilder reviewHeader = new StringBuilder();

        // Builds "Name (Purpose), date", leaving out missing parts and their separators; a null
        // review gives empty text.
        if (review != null && review.getName() != null && !review.getName().isEmpty()) {
            reviewHeader.append(review.getName());
        }

        if (review != null && review.getPurposeOfTrip() != null && !review.getPurposeOfTrip().isEmpty()) {
            // The space goes in only when a name came first.
            if (reviewHeader.length() > 0) {
                reviewHeader.append(" ");
            }
            reviewHeader.append("(" + review.getPurposeOfTrip() + ")");
        }

        if (review != null && review.getCreatedAt() != null && !review.getCreatedAt().isEmpty()) {
            if (reviewHeader.length() > 0) {
                reviewHeader.append(", ");
            }

            String datetime = review.getCreatedAt();
            try {
                // createdAt is read as "yyyy-MM-dd HH:mm:ss" in a locale made from the app's
                // language setting and rewritten through hotel_detail_reviews_date as day, short
                // month name and year.
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        new Locale(LorneniaApplication.getInstance().getPreferencesManager().getLanguage().toString()));
                Calendar cal = Calendar.getInstance();
                cal.setTime(originalFormat.parse(review.getCreatedAt()));
                // Calendar.MONTH is zero-based, so January is 0, and that value is passed as is to
                // getShortMonthName.
                datetime = LorneniaApplication.getAppContext().getResources().getString(R.string.hotel_detail_reviews_date,
                        String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), DateUtils.getShortMonthName(cal.get(Calendar.MONTH)), String.valueOf(cal.get(Calendar.YEAR)));
            } catch (Exception ex) {
                // On a parse failure datetime still holds the raw createdAt text, which is
                // appended instead.
                AppLog.error(TAG, "Could not parse the date [" + review.getCreatedAt() + "]");
            }

            reviewHeader.append(datetime);
        }

        // textViewReview, unlike the other arguments, must be non-null.
        textViewReview.setText(reviewHeader);

    }

    /**
     * icon for payment status
     *
     * @param status payment status: "success", "failed" or "pending"
     * @return the drawable resource id of the icon
     */
    public static int getPaymentStatusIcon(String status) {
        // The pending icon is the default, so any status other than "success" or "failed" gets it.
        int icon = R.drawable.checkout_pending;
        // A switch on a null String throws NullPointerException, so status must be non-null.
        switch (status) {
            case "success":
                icon = R.drawable.checkout_success;
                break;
            case "failed":
                icon = R.drawable.checkout_failed;
                break;
            case "pending":
            default:
                break;
        }
        return icon;
    }

    /**
     * converts an ISO country code to the id of its flag drawable
     *
     * @param isoCountryCode ISO country code
     * @return the drawable resource id of the flag
     */
    public static int getFlagResId(String isoCountryCode) {
        // Comparisons are lower-cased, so input case does not matter. The result is lower-cased
        // into a "flag_<code>" drawable name: "GB" gives flag_en, "RE" gives flag_fr and "DE"
        // gives flag_de.
        String convertedCountryCode = isoCountryCode;
        // These three codes have no flag of their own here and use the FR one.
        if (isoCountryCode.toLowerCase().equals("bl")
                || isoCountryCode.toLowerCase().equals("mf")
                || isoCountryCode.toLowerCase().equals("re")) {
            convertedCountryCode = "FR";
        } else if (isoCountryCode.toLowerCase().equals("gb")) {
            convertedCountryCode = "EN";
        } else if (isoCountryCode.toLowerCase().equals("sj")) {
            convertedCountryCode = "NO";
        }
        return BaseActivity.getResourceIdByName(("flag_" + convertedCountryCode).toLowerCase(), R.drawable.class);
    }

    public static String getFreeCancellationText(Context context, HotelRefundRules refundRules, String hotelProvider) {
        // Short room-box text; unlike getCancellationPolicyText it names at most one free-until
        // period. refundRules must be non-null.
        StringBuilder sb = new StringBuilder();
        if (refundRules.isNonRefundable()) {
            sb.append(context.getString(R.string.room_box_non_refundable_rate));
        } else {
            if (refundRules.getRules() == null || refundRules.getRules().isEmpty()) {
                sb.append(context.getString(R.string.room_box_free_cancellation_rate));
            } else if ("expedia".toLowerCase().equals(hotelProvider.toLowerCase())) {
                sb.append(context.getString(R.string.room_box_free_cancellation_fees_may_apply));
            } else if (refundRules.getRules().size() == 1) {
                RulesEntity rule = refundRules.getRules().get(0);
                // A rule with no time or no unit gives the fees-may-apply text.
                if (rule.getTime_before_checkin() == null || rule.getTime_before_checkin().isEmpty()
                        || rule.getUnit_before_checkin() == null || rule.getUnit_before_checkin().isEmpty()) {
                    sb.append(context.getString(R.string.room_box_free_cancellation_fees_may_apply));
                } else {
                    // The time is read as a whole number and used both to pick the plural form and
                    // as the format argument, so 1 selects the "one" form.
                    int nrDays = Integer.valueOf(rule.getTime_before_checkin());
                    sb.append(context.getString(R.string.room_box_free_cancellation_up_to_rate_first)); // Free cancellation up to
                    // The lowercased unit is compared with the two constants; a unit matching
                    // neither leaves the middle part out of the sentence.
                    if (RulesEntity.DAYS_UNITS.equals(rule.getUnit_before_checkin().toLowerCase())) {
                        sb.append(context.getResources().getQuantityString(R.plurals.room_box_free_cancellation_up_to_rate_second_days, nrDays, nrDays)); // 'x days'
                    } else if (RulesEntity.HOURS_UNITS.equals(rule.getUnit_before_checkin().toLowerCase())) {
                        sb.append(context.getResources().getQuantityString(R.plurals.room_box_free_cancellation_up_to_rate_second_hours, nrDays, nrDays)); // 'x hours'
                    }
                    sb.append(context.getString(R.string.room_box_free_cancellation_up_to_rate_second));
                }
            } else {
                //sort first
                Collections.sort(refundRules.getRules(), new RulesEntityComparator());
                // After sorting, element 0 is the longest rule of a non-hour unit, or the longest
                // hours rule when there are only hour rules, so the text names that rule's period.
                RulesEntity rule = refundRules.getRules().get(0);
                if (rule.getTime_before_checkin() == null || rule.getTime_before_checkin().isEmpty()
                        || rule.getUnit_before_checkin() == null || rule.getUnit_before_checkin().isEmpty()) {
                    sb.append(context.getString(R.string.room_box_free_cancellation_fees_may_apply));
                } else {
                    int nrDays = Integer.valueOf(rule.getTime_before_checkin());
                    sb.append(context.getString(R.string.room_box_free_cancellation_up_to_rate_first)); // Free cancellation up to
                    if (RulesEntity.DAYS_UNITS.equals(rule.getUnit_before_checkin().toLowerCase())) {
                        sb.append(context.getResources().getQuantityString(R.plurals.room_box_free_cancellation_up_to_rate_second_days, nrDays, nrDays)); // 'x days'
                    } else if (RulesEntity.HOURS_UNITS.equals(rule.getUnit_before_checkin().toLowerCase())) {
                        sb.append(context.getResources().getQuantityString(R.plurals.room_box_free_cancellation_up_to_rate_second_hours, nrDays, nrDays)); // 'x hours'
                    }
                    sb.append(context.getString(R.string.room_box_free_cancellation_up_to_rate_second));
                }
            }
        }
        return sb.toString();
    }

    public static Pair<String, String> splitToPair(String text) {
        // Splits at the first space only: "12:30 pm" gives ("12:30", "pm"). Text with no space
        // gives (text, ""), and a leading space gives an empty first part. text must be non-null.
        String[] parts = text.split(" ", 2);

        Pair<String, String> pair;
        if (parts.length > 1) {
            pair = new Pair<>(parts[0], parts[1]);
        } else {
            pair = new Pair<>(text, "");
        }

        return pair;
    }
}
