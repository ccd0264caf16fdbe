/*
 * Frame layout that builds a SwipeRefreshLayout around a RecyclerView in code and reports
 * pull-to-refresh, reaching the bottom and item clicks to one OnRecyclerListener. setAdapter must
 * come before setListener, because setListener also writes the listener into the adapter so items
 * can report clicks.
 */
package com.base.util.view.recyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private BaseCustomAdapter adapter;
    private OnRecyclerListener listener;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped at once, so any progress display is left to the reload
            // handler.
            refreshLayout.setRefreshing(false);
            listener.reload();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires when scrolling downward and the list cannot move further down; several
                // scroll events at the end can each call loadMore.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    listener.loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Keeps the adapter so setListener can hand it the listener later.
     */
    public void setAdapter(BaseCustomAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnRecyclerListener listener) {
        this.listener = listener;
        adapter.listener = listener;
    }

    public interface OnRecyclerListener {
        void reload();

        void loadMore();

        void onItemClick(int position);
    }

    /**
     * Adapter base whose onCreateViewHolder and onBindViewHolder forward to the two abstract
     * methods; its public listener is filled by setListener.
     */
    public abstract static class BaseCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public OnRecyclerListener listener;

        public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

        public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }
    }
}
