package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;

/**
 * A CappingCheck check if a InApp / Alert is not capped.
 */
public interface CappingCheck
{
    /**
     * Init the check at validation start.
     *
     * @param context                   : The android context, to access to the provider / database.
     * @param initialInAppConfiguration : The In App configuration.
     */
    void init(Context context, InAppConfig initialInAppConfiguration);

    /**
     * Check if the campaign is not capped.
     *
     * @param globalRule : The global rules of the InApp configuration.
     * @param event      : The campaign to validate (Alert/InApp)
     * @param state      : The program state of this In-App
     * @return If the campaign can be displayed, validated by this check.
     */
    boolean canDisplay(CappingRule globalRule, InAppCampaign event, InAppState state);

    /**
     * Called when the campaign has been displayed.
     *
     * @param event      : The displayed campaign (Alert/InApp)
     * @param state      : The state of this InApp.
     */
    void onDisplayed(InAppCampaign event, InAppState state);

    /**
     * @return The name of this CappingCheck.
     */
    String getName();
}
