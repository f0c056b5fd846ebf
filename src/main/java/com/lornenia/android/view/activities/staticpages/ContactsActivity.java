/*
 * Static page variant that supplies the contact title string and parses the contact-us page id
 * from a string resource.
 */
package com.lornenia.android.view.activities.staticpages;

import com.lornenia.android.R;

public class ContactsActivity extends StaticPageActivity {
    @Override
    protected String initHockeyApp() {
        return getString(R.string.static_page_contact_title);
    }

    @Override
    protected int getPageId() {
        return Integer.valueOf(getString(R.string.contact_us_static_page_id));
    }
}
