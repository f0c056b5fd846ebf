/*
 * Shows a remote flights page in a WebView and switches the screen between loading, empty and
 * content states. Dagger injection supplies the presenter, which gives the country, language and
 * currency for the page URL and reports whether the network is available. refresh first shows
 * loading and wires the retry button, then either sets up the WebView and loads the page or shows
 * the empty state. The hosting screen can use canGoBack and goBack to move through the WebView
 * history.
 */
package com.lornenia.android.view.activities.bookings2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.view.activities.flights.di.DaggerFlightsComponent;
import com.lornenia.android.view.activities.flights.di.FlightsModule;
import com.lornenia.android.view.components.multistateview.MultiStateView;
import com.lornenia.android.view.fragments.form.BaseFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class FlightsFragment extends BaseFragment implements FlightsView{

    /**
     * Package-private rather than private so the members injector in the same package can assign
     * it directly.
     */
    FlightsPresenter presenter;
    private MultiStateView multiStateView;
    private WebView webView;
    private Toolbar toolbar;
    private View shadow;

    @Override
    protected void injectDependencies() {
        // Builds the flights component from the application component and a new module, then fills
        // the presenter and the inherited fields.
        DaggerFlightsComponent.builder()
                .setView(LorneniaApplication.getAppComponent())
                .setModule(new FlightsModule())
                .build().inject(this);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.FLIGHTS;
    }

    @Override
    protected void initViews(View view) {
        // The toolbar, shadow, multi-state and web views found here are used by every later
        // helper, so those helpers must run after this lookup.
        super.initViews(view);
        multiStateView = (MultiStateView) view.findViewById(R.id.staticpage_multistate);
        webView = (WebView) view.findViewById(R.id.webView);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        shadow = view.findViewById(R.id.shadow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar is hidden and the first load starts only when the base class returned a
        // view, while the view state is tracked in either case.
        if (view != null) {
            view.setTag(tag);
            hideToolbarAndShadow();
            refresh();
        }
        analytics.trackViewState("FLIGHTS");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        // The presenter is attached here and again in onResume, and nothing in this class detaches
        // it.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        if (getTrackingScreen() != null) {
            // Each resume records a page view stamped with the current wall-clock time.
            this.trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_static_page;
    }

    @Override
    public void onDetach () {
        super.onDetach();
    }

    public void showEmptyState() {
        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
    }

    private void hideToolbarAndShadow() {
        toolbar.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
    }

    /**
     * The debounced listener reruns refresh, which sets the loading state again before the next
     * attempt.
     */
    private void showLoadingWithRetry() {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        DebouncedClickListener retryClickListener = new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                refresh();
            }
        };
        Button retryButton = (Button) multiStateView.findViewById(R.id.no_internet_retry_btn);
        retryButton.setOnClickListener(retryClickListener);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadFlightsPage() {
        // A new client is installed on each load so that non-web links in the page are routed to
        // other apps.
        webView.setWebViewClient(new ExternalLinkWebViewClient(getContext()));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // File and content URL access are turned off, while JavaScript is turned on for the remote
        // page.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        WebSettings webSettings = webView.getSettings();
        // The wide viewport and overview mode together make the page fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // With country US, language en and currency EUR the query becomes
        // ccode=US&lang=en&currency=EUR.
        String countryParam = "ccode=" + presenter.getCountryCode();
        String languageParam = "lang=" + presenter.getLanguage();
        String currencyParam = "currency=" + presenter.getCurrencyCode();
        webView.loadUrl("https://travel.example/native-flights/flights.html?" + countryParam + "&" + languageParam + "&" + currencyParam);
        // The content state is set right after loadUrl is called, before the page has finished
        // loading.
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    /**
     * Both methods act on the WebView's own history, so they track pages the user followed inside
     * it.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    // Loads the page when the network is available, otherwise shows the empty state.
    public void refresh() {
        // The retry listener is attached before the network check, so it is in place in either
        // outcome.
        showLoadingWithRetry();
        if (presenter.isAvailable()) {
            loadFlightsPage();
        } else {
            showEmptyState();
        }
    }

}
