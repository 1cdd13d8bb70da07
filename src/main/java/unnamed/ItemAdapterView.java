/*
 * Puts all of an adapter's item views into one horizontal LinearLayout, the single child a
 * HorizontalScrollView allows, so the scroll view does the scrolling. Each item gets its own click
 * listener that reports its fixed position. The adapter is read only when setAdapter runs, so
 * later changes in it show only after setAdapter is called again.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row of an adapter's views. Dragging scrolls the row, and a tap on an item calls the
 * ItemClickListener with that item's position.
 */
public abstract class ItemAdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface ItemClickListener {
        void onItemClick(ItemAdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Created once in the constructor and reused; a new LinearLayout is horizontal by default.
     */
    private final LinearLayout row;
    private ItemClickListener itemClickListener;

    public ItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /**
     * Replaces the row's items with one view per adapter item.
     */
    public void setAdapter(final T adapter) {
        // Clearing first keeps a second setAdapter from adding to the old items.
        row.removeAllViews();
        for (int position = 0; position < adapter.getCount(); position++) {
            final int itemPosition = position;
            // All views are made up front with no recycling; passing null as convertView makes the
            // adapter create a fresh view for every item.
            View item = adapter.getView(position, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it may be set before or after
                    // setAdapter, and clicks with none set do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemAdapterView.this, view, itemPosition,
                                adapter.getItemId(itemPosition));
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
