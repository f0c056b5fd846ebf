/*
 * Declares the single injection entry point used to fill a SettingsActivity's fields.
 */
package com.lornenia.android.view.activities.settings.di;

import com.lornenia.android.view.activities.settings.SettingsActivity;

public interface SettingsComponent {

  void inject(SettingsActivity settingsActivity);
}
