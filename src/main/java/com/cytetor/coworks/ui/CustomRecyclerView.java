package com.cytetor.coworks.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

/**
 * A RecyclerView with two modifications. The first one is about the touch behavior: touch events
 * are swallowed until a delay after the layout of the items has passed, so the user cannot
 * interact with the items in the list before then.
 *
 * The second modification is about automatically showing the empty view whenever the dataset is
 * empty.
 */
public class CustomRecyclerView extends RecyclerView {

    private final String TAG = CustomRecyclerView.class.getSimpleName();
    private boolean mScrollable;
    private View emptyView;

    /**
     * Only acts when both an adapter and an empty view are set. It then shows exactly one of them:
     * the empty view when the count is 0, the list otherwise.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if(adapter != null && emptyView != null) {
                if(adapter.getItemCount() == 0) {
                    Timber.i("onChanged: The list is null. Setting the empty dataset placeholder");
                    emptyView.setVisibility(VISIBLE);
                    setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };


    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Touches start blocked. Only the runnable posted from onLayout sets this to true.
        mScrollable = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);
        if(adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        // Runs the check at once so the correct view shows without waiting for a change
        // notification. The empty view must be set first, or visibility stays as it is until the
        // data next changes.
        emptyObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While not scrollable, the event is reported as consumed without reaching the children,
        // so taps and scrolls are dropped.
        return !mScrollable || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Delay per child index in milliseconds. With 5 children, the last index 4 unlocks touches
        // after 400 ms.
        final long delayPerChild = 100L;

        for(int i = 0; i < getChildCount(); i++) {
            if(i == getChildCount() - 1) { // Enable touches once the last child's delay has passed
                // With zero children nothing is posted, so touches stay blocked until a later
                // layout has children.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollable = true;
                    }
                }, i * delayPerChild);
            }
        }
    }

    /**
     * Starts the view 100 px lower and slides it up over 200 ms, staggered by 10 ms per index.
     * Index 3 starts after 30 ms.
     */
    private void animate(View itemView, int index) {
        itemView.animate().cancel();
        itemView.setTranslationY(100);

        itemView.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(200)
                .setStartDelay(index * 10);
    }
}
