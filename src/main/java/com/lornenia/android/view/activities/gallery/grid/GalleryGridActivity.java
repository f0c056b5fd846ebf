/*
 * Shows image URLs as a grid with a full-width header row and opens the detail gallery at the
 * tapped image. The presenter, placed in the package-private field by the injector, owns the URL
 * list. onCreate restores the list from saved state or the launching intent, setupGrid hands it to
 * GalleryGridAdapter, and onSaveInstanceState writes it back. Taps arrive in onImageClick, which
 * sends a copy of the list and the image index to GalleryDetailActivity.
 */
package com.lornenia.android.view.activities.gallery.grid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.gallery.detail.GalleryDetailActivity;
import com.lornenia.android.view.activities.gallery.grid.di.DaggerGalleryGridComponent;
import com.lornenia.android.view.activities.gallery.grid.di.GalleryGridModule;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;

public class GalleryGridActivity extends BaseActivity implements GalleryGridAdapter.OnImageClickListener, GalleryGridView {
    private GalleryGridRecyclerView recyclerView;
    /**
     * Package-private so GalleryGridActivity_MembersInjector can assign it.
     */
    GalleryGridPresenter presenter;

    @Override
    protected void injectDependencies() {
        // The component needs the application-wide AppComponent plus a new GalleryGridModule for
        // this screen.
        DaggerGalleryGridComponent.builder()
                .appComponent(LorneniaApplication.getAppComponent())
                .galleryGridModule(new GalleryGridModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_grid;
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = (GalleryGridRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void onCurrencyChanged() {

    }

    @Override
    public PageName getTrackingScreen() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences presenter, so injection must already have happened by the end of
        // super.onCreate.
        presenter.attachView(this);
        final Bundle bundle = getIntent().getExtras();
        // Saved state takes priority over intent extras, so a recreated activity keeps its list.
        // With neither, finish() is called but the method continues, and setupGrid then gets the
        // presenter's empty fallback list, showing only the header.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        } else if (bundle != null) {
            presenter.restoreState(bundle);
        } else {
            finish();
        }
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setupToolbar();
        setupGrid();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Called before super so the URL list is in the bundle along with the base state.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the view on every resume, not just in onCreate.
        presenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Any IllegalStateException from the exit animation is only logged, so back navigation
            // still completes.
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        } catch (final IllegalStateException e) {
            AppLog.verboseWithThrowable(TAG, "Something went wrong closing Gallery!", e);
        }
    }

    @Override
    public void onImageClick(int position) {
        Intent intent = new Intent(this, GalleryDetailActivity.class);
        // A new ArrayList is needed because putStringArrayListExtra takes an ArrayList while
        // getImageUrls returns a List. This key is the same one GalleryGridPresenterImpl reads in
        // restoreState.
        intent.putStringArrayListExtra("gallery_images_urls_dataset", new ArrayList<>(presenter.getImageUrls()));
        intent.putExtra("gallery_image_position", position);
        startActivity(intent);
    }

    private void setupToolbar() {
        final ToolbarController toolbarController = new ToolbarBuilder().setActivity(this)
                .setLayoutId(R.layout.comp_toolbar_regular)
                .build();
        toolbarController.setTitles(null, null, null);
        toolbarController.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        toolbarController.getToolbar().setBackgroundColor(ContextCompat.getColor(context, R.color.black26));
        // Debounced so rapid taps on the back arrow do not repeat onBackPressed.
        toolbarController.getToolbar().setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                onBackPressed();
            }
        });
    }

    private void setupGrid() {
        // The adapter keeps this list reference, so it reflects whatever list the presenter held
        // when the grid was built.
        final GalleryGridAdapter adapter = new GalleryGridAdapter(presenter.getImageUrls(), this);
        // The header and image rows do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
