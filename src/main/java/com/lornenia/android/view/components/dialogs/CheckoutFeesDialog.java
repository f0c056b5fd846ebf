/*
 * Shows a checkout fee breakdown in a dialog built from a custom layout. newInstance stores the
 * CheckoutTaxes and a currency string in the arguments. setShowHotelFees chooses between two
 * views: hotel fees, priced in the hotel fees' own currency, or taxes and service fees, priced in
 * the argument currency. Each view adds one inflated row per item into a LinearLayout, and its
 * close button dismisses the dialog.
 */
package com.lornenia.android.view.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.order.CheckoutTaxes;
import com.lornenia.android.data.model.pojos.order.HotelFeeItem;
import com.lornenia.android.data.model.pojos.order.PriceComponents;
import com.lornenia.android.view.components.textview.CustomTextView;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class CheckoutFeesDialog extends DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Used only as the default when the arguments hold no hotel-fees flag.
     */
    private boolean showHotelFees;

    public static CheckoutFeesDialog newInstance(CheckoutTaxes checkoutTaxes, String currency) {
        CheckoutFeesDialog fragment = new CheckoutFeesDialog();
        Bundle args = new Bundle();
        args.putParcelable("checkout_fees", checkoutTaxes);
        args.putString("checkout_currency_taxes", currency);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * This needs the arguments that newInstance creates, and it writes the flag there too so the
     * choice survives recreation.
     */
    public void setShowHotelFees(boolean show) {
        showHotelFees = show;
        getArguments().putBoolean("show_hotel_fees", show);
    }

    // Shows either the hotel fees or the taxes and service fees
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = null;
        CheckoutTaxes checkoutTaxes = getArguments().getParcelable("checkout_fees");
        // The argument wins; the field only covers a missing key.
        if(getArguments().getBoolean("show_hotel_fees", showHotelFees)) {
            view = createHotelFeesView(inflater, checkoutTaxes);
        } else {
            // If this is false too, view stays null and the builder makes an empty dialog that can
            // only be cancelled.
            boolean showFees = checkoutTaxes != null && checkoutTaxes.getPriceComponents() != null;
            if(showFees) {
                view = createTaxesView(inflater, checkoutTaxes);
            }
        }
        if (view != null) {
            builder.setView(view);

            // Both layouts must contain this id, or findViewById returns null here.
            View closeButton = view.findViewById(R.id.taxes_hotel_fees_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();
        // Tapping outside or pressing back closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);

        return dialog;
    }

    /**
     * The title and description are always set, but rows are added only when hotel fees exist. The
     * first row is the total due at the hotel, followed by one subitem per fee.
     */
    private View createHotelFeesView(LayoutInflater inflater, CheckoutTaxes checkoutTaxes) {
        View view = inflater.inflate(R.layout.checkout_dialog_hotel_fees, null);
        CustomTextView title = (CustomTextView) view.findViewById(R.id.checkout_dialog_custom_title);
        CustomTextView description = (CustomTextView) view.findViewById(R.id.checkout_dialog_custom_description);
        title.setText(getString(R.string.tax_hotel_fees_dialog_title));
        description.setText(getString(R.string.tax_hotel_fees_subtitle));

        if(checkoutTaxes != null && checkoutTaxes.getHotelFees() != null) {
            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.checkout_dialog_content_details);
            String total = checkoutTaxes.getHotelFees().getTotal();
            String currency = checkoutTaxes.getHotelFees().getCurrency();

            View dueAtHotelItemView = inflater.inflate(R.layout.checkout_dialog_fees_due_at_hotel_item, null);
            CustomTextView titleDueHotel = (CustomTextView) dueAtHotelItemView.findViewById(R.id.checkout_dialog_item_custom_title);
            CustomTextView valueDueHotel = (CustomTextView) dueAtHotelItemView.findViewById(R.id.checkout_dialog_item_custom_value);
            titleDueHotel.setText(getString(R.string.tax_hotel_fees_due_at_hotel));
            // Example: total "45.00" and currency "EUR" show as "45.00 EUR".
            valueDueHotel.setText(total + " " + currency);
            contentLayout.addView(dueAtHotelItemView);

            for(HotelFeeItem hotelFeeItem : checkoutTaxes.getHotelFees().getItems()) {
                View itemView = inflater.inflate(R.layout.checkout_dialog_fees_content_subitem, null);
                CustomTextView cTitle = (CustomTextView) itemView.findViewById(R.id.checkout_dialog_item_custom_title);
                CustomTextView cValue = (CustomTextView) itemView.findViewById(R.id.checkout_dialog_item_custom_value);

                String itemTitle = hotelFeeItem.getDescription() + ":";
                String itemValue = hotelFeeItem.getAmount() + " " + currency;
                cTitle.setText(itemTitle);
                cValue.setText(itemValue);
                contentLayout.addView(itemView);
            }
        }

        return view;
    }

    /**
     * Called only when checkoutTaxes and its price components are non-null, which onCreateDialog
     * checks. Each component gets a row and, if it has details, a breakdown block.
     */
    private View createTaxesView(LayoutInflater inflater, CheckoutTaxes checkoutTaxes) {
        String currency = getArguments().getString("checkout_currency_taxes");
        View view = inflater.inflate(R.layout.checkout_dialog_taxes_fees, null);
        CustomTextView title = (CustomTextView) view.findViewById(R.id.checkout_dialog_custom_title);
        CustomTextView description = (CustomTextView) view.findViewById(R.id.checkout_dialog_custom_description);
        title.setText(getString(R.string.tax_service_fees_title));
        description.setText(getString(R.string.tax_service_fees_subtitle));

        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.checkout_dialog_taxes_content_details);
        // Once set it stays true for every later component, so a later component without details
        // cannot hide a breakdown already added.
        boolean showBreakdown = false;
        for(PriceComponents priceComponents : checkoutTaxes.getPriceComponents()) {
            View itemView = inflater.inflate(R.layout.checkout_dialog_fees_content_item, null);
            CustomTextView cTitle = (CustomTextView) itemView.findViewById(R.id.checkout_dialog_item_custom_title);
            CustomTextView cValue = (CustomTextView) itemView.findViewById(R.id.checkout_dialog_item_custom_value);

            String itemTitle = priceComponents.getLabel() + ":";
            String itemValue = priceComponents.getAmount() + " " + currency;
            cTitle.setText(itemTitle);
            cValue.setText(itemValue);
            contentLayout.addView(itemView);

            LinearLayout detailsContentLayout = (LinearLayout) view.findViewById(R.id.checkout_dialog_content);
            // Trace for components A without details, B with two details and C without: A hides
            // the divider and details area, B shows them and adds its breakdown, and C leaves them
            // visible because showBreakdown is already true.
            if(priceComponents.getDetails() != null && !priceComponents.getDetails().isEmpty()) {
                View breakdownView = inflater.inflate(R.layout.checkout_dialog_taxes_fees_breakdown, null);
                LinearLayout breakdownContentLayout = (LinearLayout) breakdownView.findViewById(R.id.checkout_dialog_content_breakdown_details);

                CustomTextView breakdownDescription = (CustomTextView) breakdownView.findViewById(R.id.checkout_dialog_content_description);
                // The breakdown description formats the component's label into the string
                // resource.
                String breakdownDescriptionText = getString(R.string.tax_service_fees_breakdown, new Object[]{ priceComponents.getLabel() });
                breakdownDescription.setText(breakdownDescriptionText);

                view.findViewById(R.id.tax_fee_divider).setVisibility(View.VISIBLE);
                detailsContentLayout.setVisibility(View.VISIBLE);
                for (PriceComponents component : priceComponents.getDetails()) {
                    View subitemView = inflater.inflate(R.layout.checkout_dialog_fees_content_subitem, null);
                    CustomTextView bdTitle = (CustomTextView) subitemView.findViewById(R.id.checkout_dialog_item_custom_title);
                    CustomTextView bdValue = (CustomTextView) subitemView.findViewById(R.id.checkout_dialog_item_custom_value);

                    String bdItemTitle = component.getLabel() + ":";
                    String bdItemValue = component.getAmount() + " " + currency;
                    bdTitle.setText(bdItemTitle);
                    bdValue.setText(bdItemValue);
                    breakdownContentLayout.addView(subitemView);

                    showBreakdown = true;
                }
                // The details list is non-empty here, so the loop ran at least once and this check
                // always passes.
                if (showBreakdown) {
                    detailsContentLayout.addView(breakdownView);
                }
            } else if(!showBreakdown) {
                view.findViewById(R.id.tax_fee_divider).setVisibility(View.GONE);
                detailsContentLayout.setVisibility(View.GONE);
            } else {
                // A breakdown was already added, so the details stay visible
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        // super.onStart runs before the monitor call here, which is the reverse of
        // AppUpdateDialog's order.
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
