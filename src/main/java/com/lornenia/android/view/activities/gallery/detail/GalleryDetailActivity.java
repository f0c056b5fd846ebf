/*
 * Full-screen image gallery: a swipeable pager shows one fragment per image URL, with a
 * current/total counter and a one-time hint animation asking the user to rotate. Injection fills
 * the presenter; onCreate loads the URL list and start position into it from saved state or launch
 * extras, then builds the toolbar, counters, pager and hint, all reading from the presenter. The
 * activity mirrors the presenter's paging state into views and saves only the hint flag itself.
 */
package com.lornenia.android.view.activities.gallery.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.gallery.detail.injection.GalleryDetailComponentImpl;
import com.lornenia.android.view.activities.gallery.detail.injection.GalleryDetailModule;
import com.lornenia.android.view.activities.hoteldetail.utils.SmartViewPager;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class GalleryDetailActivity extends BaseActivity implements GalleryDetailView {
    /**
     * Whether the rotate hint has been dealt with; saved and restored so the hint is not replayed
     * when the screen is recreated.
     */
    private boolean rotationHandled = false;
    /**
     * Package-private so the members injector in this package can assign it directly; null until
     * injection runs.
     */
    GalleryDetailPresenter presenter;
    private SmartViewPager pager;
    private TextView currentNumberView;
    private TextView maxNumberView;
    private ImageView rotateImageView;

    @Override
    protected void injectDependencies() {
        // Combines the application-wide component with the gallery module and injects this
        // activity, which is what sets presenter.
        GalleryDetailComponentImpl.builder()
                .setAppComponent(LorneniaApplication.getAppComponent())
                .setModule(new GalleryDetailModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_detail;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The casts rely on the layout declaring these ids with these widget types.
        currentNumberView = (TextView) findViewById(R.id.pager_current_number);
        maxNumberView = (TextView) findViewById(R.id.pager_max_number);
        pager = (SmartViewPager) findViewById(R.id.gallery_detail_pager);
        rotateImageView = (ImageView) findViewById(R.id.rotateImage);
    }

    @Override
    protected void onLanguageChanged() {
        //empty implementation
    }

    @Override
    protected void onCurrencyChanged() {
        //empty implementation
    }

    @Override
    public PageName getTrackingScreen() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        Bundle intent = getIntent().getExtras();
        // Saved state takes precedence over launch extras, so after recreation the list and
        // position come from onSaveInstanceState; with neither, the activity asks to close.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
            rotationHandled = savedInstanceState.getBoolean("key_rotation_state", false);
        } else if (intent != null) {
            presenter.restoreState(intent);
        } else {
            finish();
        }

        // The gallery translates in while the previous screen scales; onBackPressed plays the
        // mirrored pair.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        initHockeyApp();
        updateCounters();
        setupPager();
        setupRotationAnimation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes the URL list and its stored position; the hint flag goes under its
        // own key, which onCreate reads back.
        presenter.saveState(outState);
        outState.putBoolean("key_rotation_state", rotationHandled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        // The exit transition is set after super starts finishing; an IllegalStateException from
        // that call is only logged, so closing the gallery never fails on it.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        } catch (IllegalStateException e) {
            AppLog.verboseWithThrowable(TAG, "Something went wrong closing Gallery!", e);
        }
    }

    /**
     * Installs the regular toolbar with no titles, a back-arrow icon and the black26 background;
     * the debounced navigation click routes through onBackPressed, so the same exit animation
     * plays.
     */
    private void initHockeyApp() {

        final ToolbarController toolbar = new ToolbarBuilder()
                .setActivity(this)
                .setLayoutId(R.layout.comp_toolbar_regular)
                .build();
        toolbar.setTitles(null, null, null);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        toolbar.getToolbar().setBackgroundColor(ContextCompat.getColor(context, R.color.black26));
        toolbar.getToolbar().setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Counters are one-based: a start position of 0 shows current 1 out of count.
     */
    private void updateCounters() {
        maxNumberView.setText(String.valueOf(presenter.getCount()));
        currentNumberView.setText(String.valueOf(presenter.getCurrentPage()));
    }

    private void setupPager() {
        // The adapter receives the presenter's own list, so the pages and the displayed count come
        // from the same data.
        final GalleryDetailPagerAdapter pagerAdapter = new GalleryDetailPagerAdapter(getSupportFragmentManager(), presenter.getImageUrls());
        pager.setAdapter(pagerAdapter);
        // Set before the listener is added, so this initial jump does not pass through
        // onPageSelected.
        pager.setCurrentItem(presenter.getPosition());
        pager.setPagingEnabled(true);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based pager index to the one-based page the presenter keeps;
                // selecting index 4 stores and shows 5.
                presenter.setCurrentPage(position + 1);
                currentNumberView.setText(String.valueOf(presenter.getCurrentPage()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupRotationAnimation() {
        // Both handled branches set the flag that is saved with the state, so the hint plays at
        // most once across recreations; an orientation other than landscape or portrait leaves it
        // unset.
        if (!rotationHandled) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    rotateImageView.setVisibility(View.GONE);
                    rotationHandled = true;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    rotateImageView.setVisibility(View.VISIBLE);
                    Animation animationRotateEnter = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hotel_detail_orientation_image_rotate_enter);
                    Animation animationRotateExit = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hotel_detail_orientation_image_rotate_exit);
                    Animation animationFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hotel_detail_orientation_fade_in);
                    Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hotel_detail_orientation_fade_out);

                    // false lets each child keep its own interpolator; the offsets chain the four
                    // parts, e.g. durations 300, 500, 500 and 300 ms start at 0, 300, 800 and 1300
                    // ms.
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(animationFadeIn);
                    animationRotateEnter.setStartOffset(animationFadeIn.getDuration());
                    animationSet.addAnimation(animationRotateEnter);
                    animationRotateExit.setStartOffset(animationFadeIn.getDuration() + animationRotateEnter.getDuration());
                    animationSet.addAnimation(animationRotateExit);
                    animationFadeOut.setStartOffset(animationFadeIn.getDuration() + animationRotateEnter.getDuration() + animationRotateExit.getDuration());
                    animationSet.addAnimation(animationFadeOut);
                    // Keeps the set's final state after it ends, so the hint stays as the fade-out
                    // leaves it instead of snapping back.
                    animationSet.setFillAfter(true);
                    rotateImageView.startAnimation(animationSet);
                    rotationHandled = true;
                    break;
            }
        }
    }
}
