package com.lornenia.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.domains.DomainProfile;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.view.CenteredFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SisterCompanyUtils {

	/**
	 * Get the logo of a sister company
	 *
	 * @param company	The sister company/domain name
	 * @return	int	The int resource Id. -1 if unknown
	 */
	public static int getLogoResource(String company) {
		// Stays -1 for any name not listed. A switch on a String is case-sensitive and throws on
		// null, so company must be non-null and spelled exactly.
		int imgId = -1;

		switch (company) {
			case "Jumia":
				imgId = R.drawable.img_jumia;
				break;
			case "JumiaMarket":
				imgId = R.drawable.img_jumia_market;
				break;
			case "JumiaTravel":
				imgId = R.drawable.img_jumia_travel;
				break;
			case "JumiaCar":
				imgId = R.drawable.img_jumia_car;
				break;
			case "JumiaHouse":
				imgId = R.drawable.img_jumia_house;
				break;
			case "JumiaFood":
				imgId = R.drawable.img_jumia_food;
				break;
			case "JumiaDeals":
				imgId = R.drawable.img_jumia_deals;
				break;
			case "JumiaJobs":
				imgId = R.drawable.img_jumia_jobs;
				break;
			default:
				break;
		}

		return imgId;
	}

	/**
	 * if the country currently set has sister companies, show 'em!
	 */
	public static boolean showSisterCompanyLogos(Context context, PreferencesManager manager, CenteredFlowLayout sisterCompaniesContainer, View sisterCompaniesHeading) {
		Resources resources = context.getResources();
		DomainProfile domainProfile = manager.getDomainProfile();

		// Every path returns true; a missing profile adds no logos.
		if (domainProfile == null)
			return true;

		// The group is compared ignoring case.
		if (domainProfile.getAigGroup() != null && domainProfile.getAigGroup().toLowerCase().equalsIgnoreCase("africa")) {

			List<String> sisterCompanies = domainProfile.getSisterCompanies();

			// getSisterCompanies must not return null here.
			if (!sisterCompanies.isEmpty()) {
				List<String> sisterCompanyNames = new ArrayList<>();
				// create the ImageViews and fill the given layout
				for (String sisterCompany : sisterCompanies) {

					int logoId = SisterCompanyUtils.getLogoResource(sisterCompany);

					// Names without a logo are skipped and are not counted for the heading.
					if (logoId <= 0)
						// if it was a company that is not yet added to our logos
						// ignore it
						continue;

					AppCompatImageView imageView = new AppCompatImageView(context);
					// Both values are in dp, converted to pixels for this device.
					CenteredFlowLayout.LayoutParams layoutParams = new CenteredFlowLayout.LayoutParams(UiHelper
							.dpToPx(6, resources), UiHelper.dpToPx(4, resources));

					imageView.setImageResource(logoId);
					imageView.setLayoutParams(layoutParams);

					// A null container still lets the names be counted, so the heading can show
					// without logos.
					if (sisterCompaniesContainer != null) {
						sisterCompaniesContainer.addView(imageView);
					}

					sisterCompanyNames.add(sisterCompany);
				}

				// is it only JumiaTravel?
				boolean onlyJumiaTravel = sisterCompanyNames.size() == 1
						&& sisterCompanyNames.get(0).equalsIgnoreCase("JumiaTravel");

				// The heading is shown only when at least one logo was found, and not when the
				// travel entry checked above is the only one.
				if (sisterCompaniesHeading != null && !onlyJumiaTravel && !sisterCompanyNames.isEmpty()) {
					// make the sister companies text visible
					sisterCompaniesHeading.setVisibility(View.VISIBLE);
				}
			}
		}

		return true;
	}

}
