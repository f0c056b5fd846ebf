/*
 * Bottom sheet that lets the user pick a currency. newInstance stores the host in the fragment
 * arguments. setupViews builds a CurrencyAdapter from the host's currency list and the code of its
 * selected currency. A tap reports the currency to the host and then dismisses the sheet.
 */
package com.lornenia.android.view.components.dialogs.currency;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.view.components.dialogs.base.BaseBottomSheet;

import java.util.List;

public class CurrencyBottomSheet extends BaseBottomSheet<CurrencyBottomSheet.CurrencySheetHost> {

    public static CurrencyBottomSheet newInstance(CurrencySheetHost callback) {
        Bundle bundle = new Bundle();
        // The host goes into the arguments bundle under the key "Callback", so it must be
        // Parcelable.
        bundle.putParcelable("Callback", callback);
        CurrencyBottomSheet s = new CurrencyBottomSheet();
        s.setArguments(bundle);
        return s;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bottom_sheet_currencies;
    }

    @Override
    protected void setupViews(View view) {
        // getSelectedCurrency must return a non-null Currency here, because getCode is called on
        // it directly.
        final CurrencyAdapter adapter = new CurrencyAdapter(callback.getCurrencies(), callback.getSelectedCurrency().getCode());
        adapter.setListener(new CurrencyAdapter.CurrencySelectListener() {
            @Override
            public void onCurrencySelected(Currency currency) {
                // The host is notified before the sheet is dismissed.
                callback.onCurrencySelected(currency);
                dismiss();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.currencies_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Contract for the host: it supplies the currency list, which the adapter sorts in place, and
     * the current selection, and it receives the chosen currency.
     */
    public static abstract class CurrencySheetHost extends BaseBottomSheet.BaseSheetHost {
        protected abstract List<Currency> getCurrencies();
        protected abstract Currency getSelectedCurrency();

        protected abstract void onCurrencySelected(Currency currency);
    }
}
