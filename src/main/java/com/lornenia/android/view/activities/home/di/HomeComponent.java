/*
 * Declares the single injection entry point that fills a HomeActivity's dependencies.
 */
package com.lornenia.android.view.activities.home.di;

import com.lornenia.android.view.activities.home.HomeActivity;

public interface HomeComponent {

    void inject(HomeActivity homeActivity);
}
