/*
 * Shows the country-code list in a bottom sheet with a search field. setupViews wires up the
 * adapter, whose selection goes to the host callback before the sheet dismisses itself. It also
 * adds a text watcher that shows or hides the clear icon and re-filters the list on each change.
 * Touching the search field first expands the sheet, and reaching the expanded state then brings
 * up the soft keyboard for the field.
 */
package com.lornenia.android.view.components.countrycode;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.users.CountryCode;
import com.lornenia.android.view.components.dialogs.base.BaseBottomSheet;
import com.lornenia.android.view.components.searchview.SearchView;

public class CountryCodeBottomSheet extends BaseBottomSheet<CountryCodeBottomSheet.CountryCodeSheetListener> {

	private RecyclerView countriesList;

	private SearchView searchView;

	/**
	 * The callback is stored in the arguments under "Callback", so the listener type must be
	 * parcelable for putParcelable to accept it.
	 */
	public static CountryCodeBottomSheet newInstance(CountryCodeSheetListener callback) {
		Bundle args = new Bundle();
		args.putParcelable("Callback", callback);

		CountryCodeBottomSheet fragment = new CountryCodeBottomSheet();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.bottom_sheet_country_codes;
	}

	@Override
	protected void setupViews(View view) {

		final CountryCodeAdapter adapter = new CountryCodeAdapter(new CountryCodeAdapter.OnCountryCodeSelectListener() {
			@Override
			public void onCountryCodeSelected(CountryCode code) {
				// callback is inherited from BaseBottomSheet; the host learns of the choice before
				// the sheet closes.
				callback.onCountryCodeSelected(code);

				// Handler() binds to the looper of the current thread; closing is deferred by 100
				// ms after the tap.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						// Skips dismissing when the fragment is no longer added or resumed by the
						// time the delay expires.
						if (isAdded() && isResumed()) {
							dismiss();
						}
					}
				}, 100);
			}
		});

		countriesList = (RecyclerView) view.findViewById(R.id.countries_list);
		countriesList.setHasFixedSize(true);
		countriesList.setLayoutManager(new LinearLayoutManager(getContext()));
		countriesList.setAdapter(adapter);

		// The clear icon starts hidden and is shown only while the field holds text.
		searchView = (SearchView) view.findViewById(R.id.country_code_search);
		searchView.setDrawableVisible(false, R.drawable.ic_close_24px);
		searchView.setDrawableClickListener(new SearchView.DrawableClickListener() {
			@Override
			public void onDrawableClick() {
				// Setting empty text fires onTextChanged, which filters with an empty query and so
				// restores the full list.
				searchView.setText("");
			}
		});
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Do nothing */ }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					searchView.setDrawableVisible(true, R.drawable.ic_close_24px);
				} else {
					searchView.setDrawableVisible(false, R.drawable.ic_close_24px);
				}
				adapter.filter(s);
				// Jumps back to the top so the first match is visible after the list changes.
				countriesList.scrollToPosition(0);
			}

			@Override
			public void afterTextChanged(Editable s) { /* Do nothing */ }
		});

		searchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				boolean handled = false;
				// While the sheet is not yet expanded, the touch expands it and is consumed, so
				// the field does not react to that same touch.
				if (getSheetState() > -1 && getSheetState() != BottomSheetBehavior.STATE_EXPANDED) {
					setSheetState(BottomSheetBehavior.STATE_EXPANDED);
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	protected void onSheetStateChanged(View bottomSheet, int newState) {
		super.onSheetStateChanged(bottomSheet, newState);

		// show soft keyboard
		if (newState == BottomSheetBehavior.STATE_EXPANDED) {
			// Waits 100 ms after expansion before asking for the keyboard on the search field.
			bottomSheet.postDelayed(new Runnable() {
				@Override
				public void run() {
					showKeyboard();
				}
			}, 100);
		}
	}

	/**
	 * Any failure, such as getActivity returning null once the fragment is detached, is swallowed
	 * and the keyboard simply stays hidden.
	 */
	private void showKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			/* keyboard could not be shown */
		}
	}

	/**
	 * Host side of the sheet; it is placed in the fragment arguments, so it must be parcelable
	 * through BaseSheetHost.
	 */
	public static abstract class CountryCodeSheetListener extends BaseBottomSheet.BaseSheetHost {
		protected abstract void onCountryCodeSelected(CountryCode countryCode);
	}
}
