/*
 * Hosts the main tabbed screen: a ViewPager of fragments with a tab strip, a toolbar with a
 * contact item, and hooks that pass currency and language changes, back presses and activity
 * results to the pages. onCreate runs an update check and attaches the presenter. It then calls
 * onLanguageChanged, which builds the pager on that first call because no adapter is set yet.
 * Later lookups use instantiateItem by position, and the code acts only when page 0 is a
 * HomeActivity and page 1 a FlightsFragment.
 */
package com.lornenia.android.view.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.utils.LorneniaTabLayout;
import com.lornenia.android.utils.TabPagerAdapter;
import com.lornenia.android.view.activities.account.AccountFragment;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.bookings2.FlightsFragment;
import com.lornenia.android.view.activities.home.HomeActivity;
import com.lornenia.android.view.activities.main.di.MainComponentImpl;
import com.lornenia.android.view.activities.main.di.MainModule;
import com.lornenia.android.view.activities.staticpages.ContactsActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;

public class MainActivity extends BaseActivity implements MainView {

    LorneniaTabLayout tabLayout;

    ViewPager viewPager;

    MainPresenter presenter;

    AppConfig appUpdateChecker;

    @Override
    protected void findViews() {
        super.findViews();

        tabLayout = (LorneniaTabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Reads the adapter without a null check, so it needs the pager built first. The instanceof
     * tests also skip null pages.
     */
    @Override
    protected void onCurrencyChanged() {
        Fragment firstPage = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
        Fragment secondPage = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
        if (firstPage != null) {
            if (firstPage instanceof HomeActivity) {
                ((HomeActivity) firstPage).reloadHotels();
            }
        }

        if (secondPage != null) {
            if (secondPage instanceof FlightsFragment) {
                ((FlightsFragment) secondPage).refresh();
            }
        }
    }

    @Override
    protected void onLanguageChanged() {
        // A null adapter means the pager has not been built, as on the first call from onCreate,
        // so the else branch creates it instead of refreshing.
        if (viewPager.getAdapter() != null) {
            ((TabPagerAdapter) viewPager.getAdapter()).refreshTitles(getApplicationContext());

            Fragment firstPage = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (firstPage != null) {
                if (firstPage instanceof HomeActivity) {
                    ((HomeActivity) firstPage).restartSearch();
                }
            }

            // The flights tab is refreshed here only when the adapter reports it as refreshable,
            // while onCurrencyChanged refreshes it unconditionally.
            if (((TabPagerAdapter) viewPager.getAdapter()).isRefreshable()) {
                Fragment secondPage = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
                if (secondPage != null) {
                    if (secondPage instanceof FlightsFragment) {
                        ((FlightsFragment) secondPage).refresh();
                    }
                }
            }
        } else {
            initHockeyApp();
        }
    }

    private void initHockeyApp() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(adapter);
        // Keeps pages within three positions of the current tab alive between swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPlayServices();

        // presenter and appUpdateChecker are used in onCreate, so injection must have run before
        // this point.
        presenter.attachView(this);

        trackingManager.setPushNotificationLocked(false);
        onLanguageChanged();

        createLocationRequest();
    }

    private void checkPlayServices() {

        // Push is switched off when an update is found and the stored setting has push on. When
        // the check finishes, push is reset to the stored setting; if show is true and a
        // navigation helper exists, it also resolves the launch intent.
        appUpdateChecker.checkForUpdate(this, new AppConfig.UpdateListener() {
            @Override
            public void onUpdateAvailable(AppUpdate appUpdate) {
                if (dataManager.isPushNotifications()) {
                    trackingManager.setPushEnabled(false);
                }
            }

            @Override
            public void onCheckFinished(boolean show) {
                trackingManager.setPushEnabled(dataManager.isPushNotifications());
                if (show && getNavigationHelper() != null) {
                    getNavigationHelper().resolveIntent(true, getApplicationContext(), getIntent());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        String languageCode = LorneniaApplication.getInstance().getResources().getConfiguration().locale.getLanguage();

        // Reacts only if a language was stored before and the current locale maps to a different
        // AppLanguage. It then stores the new value, so the next resume does not fire again.
        if (this.language != null && !AppLanguage.fromCode(languageCode).toString().equals(this.language.toString())) {
            this.language = AppLanguage.fromCode(languageCode);
            onLanguageChanged();
        }

        //track the screen
        if (getTrackingScreen() != null)
            trackScreen(getTrackingScreen().getPath(),
                    System.currentTimeMillis());

        tracker.trackAdjustViewHomeRt();
        tracker.trackAdjustViewHomeFb();

        trackingManager.trackViewState("HOME");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before super.onDestroy runs.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.MAIN;
    }

    @Override
    protected void injectDependencies() {
        MainComponentImpl.builder()
                .mainModule(new MainModule(this))
                .appComponent(LorneniaApplication.getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * Rebuilds the toolbar with a 17dp left padding, keeping the other three paddings, and a
     * white-tinted logo. It clears the titles and any existing menu items before inflating the
     * main menu, so the items are not duplicated.
     */
    private void createLocationRequest() {

        toolbar = new ToolbarBuilder().setActivity(this).setLayoutId(R.layout.comp_toolbar_regular).build();
        toolbar.getToolbar().
                setPadding(UiHelper.dpToPx(17.0F, getResources()),
                        toolbar.getToolbar().getPaddingTop(),
                        toolbar.getToolbar().getPaddingRight(),
                        toolbar.getToolbar().getPaddingBottom());
        toolbar.getToolbar().setLogo(
                UiHelper.loadTintedDrawable(getApplicationContext(),
                        R.drawable.toobar_lornenia_logo,
                        R.color.white100, true));
        toolbar.setTitles(null, null, null);
        toolbar.getToolbar().getMenu().clear();
        toolbar.inflateMenu(R.menu.main_activity_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the contact item starts an activity, but every item reports the click as
                // consumed.
                switch (item.getItemId()) {
                    case R.id.action_contact:
                        Intent intent = new Intent(MainActivity.this, ContactsActivity.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        Fragment fragment
                = (Fragment) viewPager.
                getAdapter().
                instantiateItem(viewPager, viewPager.getCurrentItem());

        // Order: a missing or hidden current page sends the task to the background; a
        // FlightsFragment with its own history steps back inside it; the flights or account tabs
        // jump to tab 0; anything else also backgrounds the task. For example, on the flights tab
        // with no history, one back goes to tab 0 and a second backgrounds the task.
        if (fragment == null || !fragment.isVisible()) {
            moveTaskToBack(true);
            return;
        }

        if (fragment instanceof FlightsFragment
                && ((FlightsFragment) fragment).canGoBack()) {
            ((FlightsFragment) fragment).goBack();
            return;
        }

        if (fragment instanceof FlightsFragment ||
                fragment instanceof AccountFragment) {
            viewPager.setCurrentItem(0);
            return;
        }

        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment
                = (Fragment) viewPager.
                getAdapter().
                instantiateItem(viewPager, 0);

        // While the home fragment is visible, result code 1111 is passed on with the request code
        // replaced by 111, 2222 is passed unchanged, and any other code reaches neither the
        // fragment nor super.
        if (fragment != null && fragment.isVisible() && fragment instanceof HomeActivity) {
            if (resultCode == 1111) {
                fragment.onActivityResult(111, resultCode, data);
            } else if (resultCode == 2222) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
