/*
 * A horizontal scrolling row of item views from a ListAdapter; all its behaviour comes from
 * ItemAdapterView.
 */
package bhg.apps.sv.photolabpic.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import unnamed.ItemAdapterView;

/**
 * Horizontal list of the editor's effect tabs and options.
 */
public class HListView extends ItemAdapterView<ListAdapter> {

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
