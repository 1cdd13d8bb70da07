/*
 * A value object passed with a picked colour; it holds the caller's tag as text so the receiver
 * can tell which request it answers.
 */
package unnamed;

/**
 * One colour pick, carrying the tag that ColorPickerDialog.show was given.
 */
public class ColorPickerAction {

    private final String tag;

    ColorPickerAction(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
