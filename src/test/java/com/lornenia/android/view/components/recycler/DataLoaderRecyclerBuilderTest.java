/*
 * Checks that a loader built by DataLoaderRecyclerBuilder asks for the next page only near the end
 * of the list, only while scrolling down, and only while loading is not paused. The test's
 * listener counts every ask through shouldLoad and always answers false, so no page is fetched and
 * the same 40 rows stay in place. A second test checks that the adapter base reports each added
 * item at the position it was appended.
 */
package com.lornenia.android.view.components.recycler;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.request.HotelReviewsRequest;
import com.lornenia.android.view.components.recycler.holder.DividerViewHolder;
import com.lornenia.android.view.components.recycler.listener.DataLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderRecyclerBuilderTest {

    /**
     * A plain text-row adapter: every row is a TextView 100 px high, held in a DividerViewHolder.
     */
    private static class RowsAdapter extends AbstractRecyclerAdapter<String> {
        RowsAdapter(List<String> rows) {
            super(rows, null);
        }

        @Override
        protected void onItemClick(View view, int position) {
        }

        @Override
        protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new DividerViewHolder(row);
        }

        @Override
        protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItems().get(position));
        }
    }

    /**
     * Counts the loader's calls to shouldLoad.
     */
    private int pageRequests;

    @Test
    public void theNextPageIsAskedForOnlyNearTheEndWhileScrollingDown() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        RecyclerDataLoader loader = new DataLoaderRecyclerBuilder<String>()
                .setRecyclerView(list)
                .setAdapter(new RowsAdapter(rows))
                .setDataRequest(new HotelReviewsRequest(), new Handler(Looper.getMainLooper()), 2, 5)
                .setAutoLoadFirst(false)
                .build();
        loader.setLoadListener(new DataLoadListener<Object>() {
            @Override
            public boolean shouldLoad() {
                pageRequests++;
                return false;
            }

            @Override
            public void onPageLoaded(Object page) {
            }

            @Override
            public void onPageError(ApiException error) {
            }

            @Override
            public void onPageOffline() {
            }
        });
        // A list 1000 px high holding 40 rows of 100 px can scroll 3000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);

        // At offset 1000, rows 10 to 19 are shown, far from the end, so the loader does not ask.
        list.scrollBy(0, 1000);
        assertEquals(0, pageRequests);
        // At offset 2900, rows 29 to 38 are shown, one row before the end, and the loader asks
        // once.
        list.scrollBy(0, 1900);
        assertEquals(1, pageRequests);
        // Scrolling up, even near the end, does not ask.
        list.scrollBy(0, -100);
        assertEquals(1, pageRequests);

        // While loading is paused, a downward scroll does not ask; after resume, the next downward
        // scroll does.
        loader.pauseLoading();
        list.scrollBy(0, 50);
        assertEquals(1, pageRequests);
        loader.resumeLoading();
        list.scrollBy(0, 50);
        assertEquals(2, pageRequests);
    }

    @Test
    public void anAddedItemIsNotifiedAtItsOwnPosition() {
        RowsAdapter adapter = new RowsAdapter(new ArrayList<String>());
        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // Each append is reported as a single insert at its own index: 0 for "a", then 1 for "b".
        adapter.addItemAndNotify("a");
        adapter.addItemAndNotify("b");
        assertEquals(0, (int) inserted.get(0));
        assertEquals(1, (int) inserted.get(1));
    }
}
