/*
 * Receives broadcasts from the in-app notification SDK and reports each message interaction to the
 * app's event trackers. It reads type, campaign id, campaign name, message id and the selected
 * button from the extras, with an empty string when a key is absent. It acts only when the intent
 * carries the SDK's in-app notification category, mapping the action to Click, View or Closed. The
 * same values go to EventTracker and the in-app message tracker, and pop-up messages also get a
 * timestamp and a rate-the-app record.
 */
package com.lornenia.android.tracking.trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.utils.logging.AppLog;

public class InAppHandler extends BroadcastReceiver {

	private static final String TAG = InAppHandler.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {

		String intentAction = intent.getAction();
		AppLog.info(TAG, "InAppHandler -> Received notification: " + intentAction);

		Bundle notificationData = intent.getExtras();

		// Intents with no extras are ignored entirely, whatever their action.
		if (notificationData != null) {
			String type = "";
			String campaignId = "";
			String campaignName = "";
			String messageId = "";
			String buttonSelected = "";

			if (notificationData.containsKey("type")) {
				type = notificationData.getString("type");
			}

			if (notificationData.containsKey("campaignId")) {
				campaignId = notificationData.getString("campaignId");
			}

			if (notificationData.containsKey("campaignName")) {
				campaignName = notificationData.getString("campaignName");
			}

			if (notificationData.containsKey("messageId")) {
				messageId = notificationData.getString("messageId");
			}

			if (notificationData.containsKey("buttonSelected")) {
				buttonSelected = notificationData.getString("buttonSelected");
			}

			// Any other action within the category leaves this as an empty string, and that empty
			// action is still reported.
			String action = "";
			if (intent.hasCategory("com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS")) {
				if ("com.ad4screen.sdk.intent.action.CLICKED".equals(intent.getAction())) {//action button is clicked
					action = "Click";
				} else if ("com.ad4screen.sdk.intent.action.DISPLAYED".equals(intent.getAction())) {// inapp notification is displayed
					action = "View";
				} else if ("com.ad4screen.sdk.intent.action.CLOSED".equals(intent.getAction())) {// inapp notification is closed
					action = "Closed";
				}

				// Wall-clock milliseconds; only pop-up types, matched case-insensitively, receive
				// it, and other types pass null.
				long timeStamp = System.currentTimeMillis();

				assert type != null;
				LorneniaApplication.getInstance().getEventTracker();
				EventTracker.trackInAppMessage(action, type, campaignId, campaignName, messageId, (type.equalsIgnoreCase("pop-up")) ? timeStamp : null, buttonSelected);
				LorneniaApplication.getInstance().getInAppMessageTracker().trackMessageAction(action, type, campaignId, campaignName, messageId, (type.equalsIgnoreCase("pop-up")) ? timeStamp : null, buttonSelected);

				if (type.equalsIgnoreCase("pop-up")) {

					// Both rate-the-app fields default to an empty string when their keys are
					// absent.
					String rateTheAppId = notificationData.containsKey("rateTheAppId") ? notificationData.getString("rateTheAppId") : "";
					String rateTheAppButtonSelected = notificationData.containsKey("rateTheAppButtonSelected") ? notificationData.getString("rateTheAppButtonSelected") : "";

					LorneniaApplication.getInstance().getInAppMessageTracker().trackRateTheApp(rateTheAppId, (type.equalsIgnoreCase("pop-up")) ? timeStamp : null, rateTheAppButtonSelected);
				}
			}

		}

	}
}
