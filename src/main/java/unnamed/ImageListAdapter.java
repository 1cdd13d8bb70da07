/*
 * Adapter over drawable resource ids: getItem gives the id itself, getItemId gives the position,
 * and getView gives an ImageView fitted into a fixed square.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One image per drawable id, as a square list item.
 */
public class ImageListAdapter extends BaseAdapter {

    private final Context context;
    private final int[] drawableIds;

    public ImageListAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Converts 64 dp to pixels with rounding; at density 2 that is 128 px on each side.
        int size = Math.round(64 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // This padding is in raw pixels, not dp.
        imageView.setPadding(4, 4, 4, 4);
        // FIT_CENTER keeps the picture's aspect ratio inside the square.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawableIds[position]);
        return imageView;
    }
}
