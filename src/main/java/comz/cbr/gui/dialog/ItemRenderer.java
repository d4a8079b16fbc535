/*
 * List cell renderer for ColorPair values in a ColorPaletteDialog list, showing each entry's index
 * as text drawn in the entry's primary colour. Background and foreground first follow the
 * selection state when BaseNode.enabled is false, or just the list foreground when it is true; the
 * entry colour then overrides the foreground either way.
 */
package comz.cbr.gui.dialog;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ItemRenderer extends DefaultListCellRenderer {
    private final ColorPaletteDialog owner;

    public ItemRenderer(ColorPaletteDialog o) {
        super();
        owner = o;
    }
      
    public Component getListCellRendererComponent (
                JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus
        ) {
        boolean bLoad = BaseNode.enabled;
        // Values must be ColorPair or null; any other type throws ClassCastException.
        ColorPair ent = (ColorPair) value;
        if (!bLoad) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (bLoad) {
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

        // This replaces the selection foreground set above, so a selected entry keeps its own
        // colour and only the background marks the selection.
        if (ent != null)
            setForeground(ent.primary);

        // A null value clears the text; otherwise the index is appended to the decodeString
        // prefix, so an index of 3 shows as that prefix followed by 3.
        setText(ent != null ? decodeString("") + ent.index : null); //$NON-NLS-1$
        
        return this;

    }

    /**
     * XORs each character with a five-position repeating key; an empty input is returned as is,
     * and a one-character input passes through the loop exactly once.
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
    				? 'U' 
    				: (count % 5 == 1 ? '_' : (count % 5 == 2 ? 'L' : (count % 5 == 3 ? 'E' : 'C')))));
    	}
    	return new String(barray);
    }
}
