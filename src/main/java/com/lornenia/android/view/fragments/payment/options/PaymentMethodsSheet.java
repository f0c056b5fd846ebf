/*
 * Bottom sheet listing payment methods. newInstance stores the host Callback in the fragment
 * arguments. setupViews fills a vertical RecyclerView with a PaymentMethodsAdapter built from the
 * host's methods and current selection. Picking a card forwards the option to the host, then
 * dismisses the sheet.
 */
package com.lornenia.android.view.fragments.payment.options;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.order.IPaymentMethod;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.view.components.dialogs.base.BaseBottomSheet;

import java.util.List;

public class PaymentMethodsSheet extends BaseBottomSheet<PaymentMethodsSheet.Callback> {

    /**
     * Hosts supply the items and the current selection and receive the picked option. Because the
     * host is put into a Bundle with putParcelable, it has to be Parcelable.
     */
    public static abstract class Callback extends BaseBottomSheet.BaseSheetHost {
        protected abstract List<IPaymentMethod> getPaymentMethods();

        protected abstract IPaymentMethod getSelectedPaymentMethod();

        protected abstract void onPaymentMethodSelected(PaymentOptionMethod paymentOptionMethod);
    }

    public static PaymentMethodsSheet newInstance(Callback host) {
        Bundle extras = new Bundle();
        extras.putParcelable("Callback", host);
        PaymentMethodsSheet fragment = new PaymentMethodsSheet();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        // Reuses a currency sheet layout, and the list is found by its currencies_list id.
        return R.layout.bottom_sheet_currencies;
    }

    @Override
    protected void setupViews(View view) {
        PaymentMethodsAdapter paymentMethodsAdapter = new PaymentMethodsAdapter(this.callback.getSelectedPaymentMethod(), this.callback.getPaymentMethods(), new PaymentMethodsAdapter.OnPaymentMethodListener() {
            @Override
            public void onPaymentMethodSelected(PaymentOptionMethod currency) {
                PaymentMethodsSheet.this.callback.onPaymentMethodSelected(currency);
                // Dismissal comes after the host is told, so the host handles the choice while the
                // sheet is still showing.
                PaymentMethodsSheet.this.dismiss();
            }
        });
        RecyclerView currenciesList = (RecyclerView) view.findViewById(R.id.currencies_list);
        currenciesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fixed size lets RecyclerView skip re-measuring the list itself when its items change.
        currenciesList.setHasFixedSize(true);
        currenciesList.setAdapter(paymentMethodsAdapter);
    }
}
