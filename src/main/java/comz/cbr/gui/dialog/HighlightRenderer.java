/*
 * List cell renderer for SeriesEntry values that shows each entry's label and colours it from its
 * bounds and the shared BaseNode.enabled flag. When the flag is false, selection colours are
 * applied and an entry with a positive lower or upper bound is drawn in red bold. When the flag is
 * true, only the foreground is reset, and although a positive lower bound briefly sets red bold,
 * the code below then resets it to plain text. The component is reused for every cell, so font and
 * colour are set on every call.
 */
package comz.cbr.gui.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import comz.cbr.gui.chart2.SeriesEntry;

class HighlightRenderer extends DefaultListCellRenderer {
    private final PageRangePanel owner;

    public HighlightRenderer(PageRangePanel o) {
        super();
        owner = o;
    }
      
    public Component getListCellRendererComponent (JList list, Object value,
                                                   int index, boolean isSelected, 
                                                   boolean cellHasFocus) {
        boolean enabled = BaseNode.enabled;
        // Every list value must be a SeriesEntry; any other type throws ClassCastException here.
        SeriesEntry se = (SeriesEntry) value;
        double lower = se.getLowerBound();
        double upper = se.getUpperBound();
        if (!enabled) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (enabled) {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
        } else {
            setForeground(list.getForeground());
        }

        // Entries with a positive bound are shown in red bold
        boolean highlight;
        // Example: lower 0 and upper 2.5 is highlighted while the flag is false but not while it
        // is true, since only the lower bound counts then.
        if (!enabled)
            highlight = lower > 0 || upper > 0;
        else
            highlight = lower > 0;
        if (highlight) {
            setForeground(Color.red);
            // Bold 12-point font whose family name comes from decodeString.
            setFont(new Font(decodeString(""), Font.BOLD, 12)); //$NON-NLS-1$
            if (!enabled) {
                setText(se.getLabel());
                // Returning here is what keeps the red bold style; with the flag set control falls
                // through and loses it.
                return this;
            }
        }

        // Reached for plain entries and, while the flag is set, for highlighted ones too; the font
        // is reset explicitly because the reused component would otherwise keep the bold font from
        // an earlier cell.
        setForeground(list.getForeground());
        setFont(new Font(decodeString(""), Font.PLAIN, 12)); //$NON-NLS-1$
        setText(se.getLabel());    
        return this;
    }

    /**
     * XORs each character with a five-position repeating key; an empty input is returned as is,
     * and the locked flag lets a one-character input pass through the loop exactly once.
     */
    private static String decodeString(String code) {
    	if (code.length() == 0) return code;
    	char[] barray = code.toCharArray();
    	final int len = barray.length;
    	boolean locked =  len > 1;
    	int count = 0;
    	for (;locked ? count < len : (locked = true);
    			count++) {
    		barray[count] = (char) (barray[count] ^ 
    				(count % 5 == 0 
    				? 'd' 
    				: (count % 5 == 1 ? 'g' : (count % 5 == 2 ? '\\' : (count % 5 == 3 ? '`' : 't')))));
    	}
    	return new String(barray);
    }
}
