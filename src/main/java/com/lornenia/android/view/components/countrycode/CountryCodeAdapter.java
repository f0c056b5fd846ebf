/*
 * Lists country dialling codes for a picker and narrows them by a search string. The constructor
 * builds the full list once from a string-array resource, resolving each entry's flag and
 * localized name, and copies it into a second list, which is the one the RecyclerView actually
 * shows. filter rebuilds that shown list from the full one, and a null element in it stands for
 * the "no matches" row, which getItemViewType and onCreateViewHolder turn into a separate layout.
 * A tapped row is handed to the listener given at construction.
 */
package com.lornenia.android.view.components.countrycode;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.users.CountryCode;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Full parsed list; it is filled once in the constructor and only read afterwards.
	 */
	private final List<CountryCode> countryCodes = new ArrayList<>();
	/**
	 * Rows currently shown; this may hold a single null placeholder when a search matches nothing.
	 */
	private final List<CountryCode> filteredCodes = new ArrayList<>();
	private final OnCountryCodeSelectListener listener;

	CountryCodeAdapter(OnCountryCodeSelectListener countrySelectListener) {
		this.listener = countrySelectListener;
		final String[] areaCodeList = LorneniaApplication.getInstance().getResources().getStringArray(R.array.country_area_codes);
		for (String item : areaCodeList) {
			// Each entry is split on commas: the first part is the area code and the second is the
			// ISO code.
			String[] parts = item.split(",");
			String areaCode = parts[0];
			String isoCode = parts[1];
			try {
				int flag = UiHelper.getFlagResId(isoCode);
				// The name string is found by building its resource name from the upper-cased ISO
				// code, e.g. "fr" gives "country_FR".
				int nameResId = BaseActivity.getResourceIdByName("country_" + isoCode.toUpperCase(), R.string.class);
				countryCodes.add(new CountryCode( flag,
						LorneniaApplication.getInstance().getString(nameResId), areaCode, isoCode));
			} catch (Exception e) {
				// A country whose flag or name cannot be resolved is logged and left out, so the
				// list can be shorter than the resource array.
				AppLog.verboseWithThrowable("CountryCodeAdapter", "Error when parsing countries list", e);
			}
		}
		filteredCodes.addAll(countryCodes);
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 for the null placeholder that filter inserts when nothing matches, and 2 for a
		// real country.
		CountryCode code = filteredCodes.get(position);
		/* Empty view, no items matched the query */
		if (code == null) {
			return 1;
		}
		/* Normal view for items */
		return 2;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final RecyclerView.ViewHolder viewHolder;

		// Any view type other than 2 gets the empty-result layout.
		if (viewType == 2) {
			View view = inflater.inflate(R.layout.list_item_country_code_item, parent, false);
			viewHolder = new CountryCodeViewHolder(view);
		} else {
			View view = inflater.inflate(R.layout.list_item_country_code_empty, parent, false);
			viewHolder = new EmptyViewHolder(view);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		// Only country rows are bound; the empty row shows whatever its layout already contains.
		if (getItemViewType(position) == 2) {
			CountryCodeViewHolder colorsViewHolder = (CountryCodeViewHolder) holder;
			final int index = position;

			final CountryCode code = filteredCodes.get(index);
			try {
				// The leading space separates the code from the preceding content of the row.
				String areaCode = " " + code.getAreaCode();
				colorsViewHolder.nameText.setText(code.getName());
				colorsViewHolder.codeText.setVisibility(View.VISIBLE);
				colorsViewHolder.codeText.setText(areaCode);
				colorsViewHolder.flagImage.setImageResource(code.getFlagResource());
			} catch (Exception e) {
				AppLog.verboseWithThrowable("CountryCodeAdapter",
						"Could not get the resources for country [" + code.getIsoCode() + "]", e);
			}

			// On click, filteredCodes is read at the index bound here, not the code object held at
			// bind time.
			colorsViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
				@Override
				protected void onSafeClick(View view) {
					if (listener != null) {
						listener.onCountryCodeSelected(filteredCodes.get(index));
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return filteredCodes.size();
	}

	/**
	 * Rebuilds filteredCodes from countryCodes for the given text; constraint must not be null
	 * because its length is read.
	 */
	void filter(CharSequence constraint) {

		// Removing from the end means each index passed to notifyItemRemoved is still the current
		// last position.
		for (int i = filteredCodes.size() - 1; i >= 0; i--) {
			filteredCodes.remove(i);
			notifyItemRemoved(i);
		}

		if (constraint.length() == 0) {
			filteredCodes.addAll(countryCodes);
			// An empty query restores every country.
			notifyDataSetChanged();
		} else {
			// The query is lower-cased and then trimmed, so a query of only spaces becomes empty,
			// and every name contains it.
			String filterPattern = constraint.toString().toLowerCase().trim();
			for (CountryCode item : countryCodes) {
				// Matching is a case-insensitive substring test on the country name; e.g. "land"
				// matches "Finland".
				if (item != null && (item.getName().toLowerCase().startsWith(filterPattern)
						|| item.getName().toLowerCase().contains(filterPattern))) {
					filteredCodes.add(item);
					notifyItemInserted(filteredCodes.size() - 1);
				}
			}
		}

		// Guarantees at least one row: the null added here is rendered as the empty-result view.
		if (filteredCodes.isEmpty()) {
			filteredCodes.add(null);
			notifyItemInserted(filteredCodes.size() - 1);
		}
	}

	/**
	 * Keeps the row's views, found once at creation, so binding does not search the layout again.
	 */
	private static class CountryCodeViewHolder extends RecyclerView.ViewHolder {
		LinearLayout container;
		ImageView flagImage;
		TextView nameText;
		TextView codeText;

		CountryCodeViewHolder(View view) {
			super(view);
			container = (LinearLayout) view.findViewById(R.id.country_code_item_container);
			flagImage = (ImageView) view.findViewById(R.id.country_code_flag);
			nameText = (TextView) view.findViewById(R.id.country_name_text);
			codeText = (TextView) view.findViewById(R.id.country_code_text);
		}
	}

	private static class EmptyViewHolder extends RecyclerView.ViewHolder {
		TextView emptyText;

		EmptyViewHolder(View view) {
			super(view);
			emptyText = (TextView) view.findViewById(R.id.country_code_empty);
		}
	}

	/**
	 * Implemented by the host to receive the country the user tapped.
	 */
	interface OnCountryCodeSelectListener {
		void onCountryCodeSelected(CountryCode code);
	}
}
