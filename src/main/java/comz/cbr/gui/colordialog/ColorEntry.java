package comz.cbr.gui.colordialog;

import java.awt.Color;
import java.io.Serializable;

/** An indexed pair of start and end colors.
*/

public class ColorEntry implements Serializable {
    public Color startColor;
    public Color endColor;
    public int index;

    /** Public ctor
        @param idIn the index of this entry
        @param from the start color
        @param to the end color
    */
    public ColorEntry(int idIn, Color from, Color to) {
        index = idIn;
        startColor = from;
        endColor = to;
    }

    public Object clone() {
        Color start = new Color(startColor.getRGB());
        Color end = new Color(endColor.getRGB());
        return new ColorEntry(index, start, end);
    }
}
