/*
 * An ImageListAdapter with no changes, showing one square icon per drawable id for the effect
 * tabs.
 */
package unnamed;

import android.content.Context;

/**
 * The effect tabs' adapter: an ImageListAdapter under the name the editor gives it.
 */
public class EffectTypeAdapter extends ImageListAdapter {

    public EffectTypeAdapter(Context context, int[] drawableIds) {
        super(context, drawableIds);
    }
}
