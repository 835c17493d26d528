// Stand-in for the support library's RecyclerView, which no registry here serves: only the members this
// project calls. It shows every row of its adapter in a scrolling column, filled again on notifyDataSetChanged.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout column;
    private final List<OnChildAttachStateChangeListener> listeners = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignored in this stub; the real RecyclerView lays out no rows until a layout manager is set.
     */
    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        fill();
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        listeners.add(listener);
    }

    public int getChildAdapterPosition(View child) {
        return column.indexOfChild(child);
    }

    @SuppressWarnings("unchecked")
    void fill() {
        column.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(column, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            column.addView(holder.itemView);
            for (OnChildAttachStateChangeListener listener : listeners) {
                listener.onChildViewAttachedToWindow(holder.itemView);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);
    }
}
