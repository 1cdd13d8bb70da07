/*
 * Builds a single-choice list dialog whose rows are the colour strings of R.array.color_array,
 * each row painted in the colour it names. show parses the strings once, and the same colors array
 * serves both for painting rows and for the value handed back, so a row and its result always
 * agree. The activity passed in is cast to ColorPickerListener at pick time, so it has to
 * implement that interface.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bhg.apps.sv.photolabpic.R;

/**
 * Offers the colours of R.array.color_array, each on its own colour, with the given colour marked.
 * A pick closes the dialog and goes to the showing activity's onColorSelected with the tag.
 */
public class ColorPickerDialog {

    public interface ColorPickerListener {
        void onColorSelected(ColorPickerAction action, int color);
    }

    public static void show(Activity activity, int tag) {
        // Transparent as the marked colour leaves no row checked unless the array itself lists a
        // transparent colour.
        show(activity, tag, Color.TRANSPARENT);
    }

    public static void show(final Activity activity, final int tag, int color) {
        String[] names = activity.getResources().getStringArray(R.array.color_array);
        final int[] colors = new int[names.length];
        int marked = -1;
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on strings it cannot
        // read. If several entries equal the given colour, the last one ends up marked; if none
        // do, -1 leaves the list with nothing checked.
        for (int n = 0; n < names.length; n++) {
            colors[n] = Color.parseColor(names[n]);
            if (colors[n] == color) {
                marked = n;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.select_dialog_singlechoice, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                int c = colors[position];
                view.setBackgroundColor(c);
                // The sum of the three channels runs from 0 to 765 and picks readable text: pure
                // red sums to 255 and gets white, while yellow sums to 510 and gets black.
                view.setTextColor(Color.red(c) + Color.green(c) + Color.blue(c) < 384 ? Color.WHITE : Color.BLACK);
                return view;
            }
        };
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(adapter, marked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag travels as its decimal text, so 3 becomes "3".
                        dialog.dismiss();
                        ((ColorPickerListener) activity).onColorSelected(
                                new ColorPickerAction(String.valueOf(tag)), colors[which]);
                    }
                })
                .show();
    }
}
