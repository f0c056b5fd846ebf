/*
 * Shows one CMS-backed page in a WebView, with subclasses supplying only a title string and a
 * numeric page id. In onCreate the presenter is attached, then the toolbar, state views and
 * WebView are set up, and only then is the page requested, so results arrive at a ready screen.
 * The presenter answers through showContent, showError or showEmpty, and each one switches the
 * MultiStateView. The retry buttons and a language change request the same page again, and
 * onDestroy has the presenter cancel its request.
 */
package com.lornenia.android.view.activities.staticpages;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.staticpages.injection.StaticPagesComponentImpl;
import com.lornenia.android.view.activities.staticpages.injection.StaticPagesModule;
import com.lornenia.android.view.components.multistateview.MultiStateView;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public abstract class StaticPageActivity extends BaseActivity implements StaticPageView {
    /**
     * Package-private because StaticPageActivity_MembersInjector assigns it directly; this class
     * never creates it.
     */
    StaticPagePresenter presenter;

    private WebView webView;
    private MultiStateView stateView;
    private View shadowView;

    /**
     * Returns the text used both as the toolbar title and as the screen name tracked each time
     * content is shown.
     */
    protected abstract String initHockeyApp();

    /**
     * Sent as the CMS block id; subclasses parse it with Integer.valueOf, so a non-numeric
     * resource throws NumberFormatException.
     */
    protected abstract int getPageId();

    @Override
    protected void injectDependencies() {
        // Builds the component from the application-wide component and a fresh module, then hands
        // this activity to inject.
        StaticPagesComponentImpl.builder()
                .appComponent(LorneniaApplication.getAppComponent())
                .staticPagesModule(new StaticPagesModule()).build()
                .inject(this);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.STATIC_PAGES;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_static_page;
    }

    @Override
    protected void findViews() {
        super.findViews();
        stateView = (MultiStateView) this.findViewById(R.id.staticpage_multistate);
        webView = (WebView) this.findViewById(R.id.webView);
        shadowView = this.findViewById(R.id.shadow);
    }

    @Override
    protected void onLanguageChanged() {
        // Re-requests the same page; the presenter reads the current language when it builds the
        // request, so the new language is sent.
        presenter.loadPage(getPageId());
    }

    @Override
    protected void onCurrencyChanged() {
        // dummy
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before any setup so the view exists when the presenter's callbacks fire.
        presenter.attachView(this);
        setupToolbar();
        setupStateViews();
        setupWebView();
        // Requested last: the WebView and state view must already be configured when a result
        // comes back.
        presenter.loadPage(getPageId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches on every resume; the tracked name is the screen path with the page id
        // appended, e.g. page 12 is tracked as the path followed by 12.
        presenter.attachView(this);
        if (getTrackingScreen() != null) {
            trackScreen(getTrackingScreen().getPath() + getPageId(), System.currentTimeMillis());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showContent(String baseUrl, String data, String mimetype, String encoding, String historyUrl) {
        // The presenter passes the CMS block URL as the base URL, so relative links resolve
        // against it, and passes an empty history URL.
        webView.loadDataWithBaseURL(baseUrl, data, mimetype, encoding, historyUrl);
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        // Tracks by title on every successful load, including retries and language reloads.
        trackScreen(initHockeyApp(), System.currentTimeMillis());
    }

    @Override
    public void showError(ApiException error) {
        stateView.setViewState(MultiStateView.ViewState.ERROR);
        getErrorMessage(error);
    }

    @Override
    public void showEmpty() {
        // Used for the offline case reported by the presenter.
        stateView.setViewState(MultiStateView.ViewState.EMPTY);
    }

    private void setupToolbar() {
        ToolbarController toolbar = new ToolbarBuilder()
                .setActivity(this)
                .setLayoutId(R.layout.comp_toolbar_regular)
                .build();

        // Only the main title is set; the other two titles are null.
        toolbar.setTitles(initHockeyApp(), null, null);

        Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationIcon(backArrow);

        // The navigation icon acts as the back button.
        ToolbarController.ViewFilter filter = new ToolbarController.ViewFilter() {
            @Override
            public boolean test(View view) {
                StaticPageActivity.this.onBackPressed();
                return false;
            }
        };
        toolbar.setNavigationClickListener(filter);
    }

    private void setupStateViews() {
        // Only the best-price page hides the shadow; the id is parsed from the same resource that
        // BestPriceActivity uses, so the comparison matches that page.
        if (getPageId() == Integer.valueOf(getString(R.string.best_price_static_page_id))) {
            shadowView.setVisibility(View.GONE);
        }
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        // One listener is shared by the generic-error and no-internet retry buttons, which are
        // looked up inside the state view; it shows loading before requesting again.
        DebouncedClickListener retryListener = new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                presenter.loadPage(getPageId());
            }
        };
        Button retryButton = (Button) stateView.findViewById(R.id.error_generic_retry_btn);
        retryButton.setOnClickListener(retryListener);
        retryButton = (Button) stateView.findViewById(R.id.no_internet_retry_btn);
        retryButton.setOnClickListener(retryListener);
    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        // Keeps http and https navigation inside the WebView and sends other schemes to intents.
        webView.setWebViewClient(new StaticPageWebViewClient(this));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // File and content URL access are off; the page is built from a string, not loaded from
        // local files.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);

        WebSettings webSetting = webView.getSettings();
        // A wide viewport with overview mode lets the page's viewport meta tag set the layout
        // width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
    }
}
