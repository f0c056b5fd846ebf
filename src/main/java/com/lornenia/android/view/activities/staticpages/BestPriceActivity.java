/*
 * Static page variant that supplies the best-price title string and parses the best-price page id
 * from a string resource.
 */
package com.lornenia.android.view.activities.staticpages;

import com.lornenia.android.R;

public class BestPriceActivity extends StaticPageActivity {
    @Override
    protected String initHockeyApp() {
        return getString(R.string.static_page_bestprice_title);
    }

    @Override
    protected int getPageId() {
        return Integer.valueOf(getString(R.string.best_price_static_page_id));
    }

}
