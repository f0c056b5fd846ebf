/*
 * A package-private contract for filling an existing application's fields from the graph.
 */
package com.lornenia.android.app.di;

import com.lornenia.android.app.LorneniaApplication;

interface ApplicationInjector {

    void inject(LorneniaApplication application);

}
