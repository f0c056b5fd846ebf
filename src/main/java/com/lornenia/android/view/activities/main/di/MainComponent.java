/*
 * Declares the single injection entry point that fills a MainActivity's dependencies.
 */
package com.lornenia.android.view.activities.main.di;

import com.lornenia.android.view.activities.main.MainActivity;

public interface MainComponent {
    void inject(MainActivity mainActivity);
}
