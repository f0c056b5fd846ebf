/*
 * Checks that MultiStateView finds its state children by their tag strings. Only the child of the
 * current state is shown, and the others are hidden with GONE.
 */
package com.lornenia.android.view.components.multistateview;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MultiStateViewTest {

    @Test
    public void onlyTheViewOfTheCurrentStateIsShown() {
        MultiStateView stateView = new MultiStateView(RuntimeEnvironment.getApplication());
        // The children carry nothing but a tag: "content", "loading" and "error". No child is
        // tagged for the empty state.
        View content = tagged(stateView, "content");
        View loading = tagged(stateView, "loading");
        View error = tagged(stateView, "error");

        stateView.setViewState(MultiStateView.ViewState.ERROR);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        assertEquals(MultiStateView.ViewState.CONTENT, stateView.getViewState());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        assertSame(loading, stateView.getView(MultiStateView.ViewState.LOADING));
        // With no child tagged for EMPTY, looking that state up returns null rather than failing.
        assertNull(stateView.getView(MultiStateView.ViewState.EMPTY));
    }

    /**
     * Adds a bare View with the given tag to parent and returns it.
     */
    private static View tagged(MultiStateView parent, String tag) {
        View child = new View(parent.getContext());
        child.setTag(tag);
        parent.addView(child);
        return child;
    }
}
