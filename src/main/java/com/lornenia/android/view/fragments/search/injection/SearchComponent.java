/*
 * Injection entry point that fills an AutoCompleteFragment from the search graph.
 */
package com.lornenia.android.view.fragments.search.injection;

import com.lornenia.android.view.fragments.search.autocomplete.AutoCompleteFragment;

public interface SearchComponent {
    void inject(AutoCompleteFragment place);
}
