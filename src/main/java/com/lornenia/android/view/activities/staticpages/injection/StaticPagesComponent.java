/*
 * Declares the one injection entry point that fills a StaticPageActivity with its dependencies.
 */
package com.lornenia.android.view.activities.staticpages.injection;

import com.lornenia.android.view.activities.staticpages.StaticPageActivity;

public interface StaticPagesComponent {
  /** Inject member **/
  public void inject(StaticPageActivity staticPagesActivity);
}
