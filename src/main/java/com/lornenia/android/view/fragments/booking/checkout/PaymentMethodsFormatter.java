/*
 * Builds a comma-separated list of localized names for the payment methods a hotel accepts. Each
 * flag that is set on the policies entity appends its string resource followed by ', '. The order
 * is fixed by the order of the checks. The trailing separator is cut off at the end, and a null
 * entity or no set flags gives an empty string.
 */
package com.lornenia.android.view.fragments.booking.checkout;

import android.content.Context;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesPaymentMethodsEntity;

public class PaymentMethodsFormatter {

  /**
   * Converts the payment methods model into a formatted string listing the accepted payment
   * methods.
   *
   * @param policies the payment methods model to be formatted
   * @return the policies display string of the payment methods
   */
  public static String formatPaymentMethods(Context context, PoliciesPaymentMethodsEntity policies) {
    String displayString = "";
    if (policies == null) {
      return displayString;
    }

    // Every item is appended with its separator, so the separator only has to be trimmed once at
    // the end.
    StringBuilder builder = new StringBuilder();

    if (policies.isAmex()) {
      builder.append(
          context.getResources().getString(R.string.hotel_detail_policies_payment_amex));
      builder.append(", ");
    }

    if (policies.isCash()) {
      builder.append(context.getResources().getString(R.string.hotel_detail_policies_payment_cash));
      builder.append(", ");
    }

    if (policies.isCorporateChecks()) {
      builder.append(
          context.getResources().getString(R.string.hotel_detail_policies_payment_corporate));
      builder.append(", ");
    }

    if (policies.isDinersClub()) {
      builder.append(
          context.getResources().getString(R.string.hotel_detail_policies_payment_diners));
      builder.append(", ");
    }

    if (policies.isMastercard()) {
      builder.append(
          context.getResources().getString(R.string.hotel_detail_policies_payment_mastercard));
      builder.append(", ");
    }

    if (policies.isOnlyNationalLocal()) {
      builder.append(
          context.getResources().getString(R.string.hotel_detail_policies_payment_national));
      builder.append(", ");
    }

    if (policies.isVisa()) {
      builder.append(context.getResources().getString(R.string.hotel_detail_policies_payment_visa));
      builder.append(", ");
    }

    // Any appended item makes the length greater than two. For example, names X and Y build 'X, Y,
    // ', which is trimmed to 'X, Y'. With nothing appended, the empty displayString is returned
    // unchanged.
    if (builder.length() > 2) {
      // remove the trailing comma and space
      displayString = builder.substring(0, builder.length() - 2);
    }

    return displayString;
  }
}
