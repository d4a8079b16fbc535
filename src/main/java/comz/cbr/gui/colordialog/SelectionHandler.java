/*
 * Reacts to list selection changes by handing the selected ColorEntry to a SwatchController's
 * showEntry. When BaseNode.enabled is false, events that are still adjusting are ignored and so is
 * an empty selection. Otherwise the entry at the selected index is printed and shown. Every
 * element of the list model has to be a ColorEntry for the cast to succeed.
 */
package comz.cbr.gui.colordialog;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionHandler implements ListSelectionListener {
    private final SwatchController target;

    SelectionHandler(SwatchController aThis) {
        target = aThis;
    }

    public void valueChanged(ListSelectionEvent event) {
        boolean enabled = BaseNode.enabled;
        Object source = event;
        if (!enabled) {
            if (event.getValueIsAdjusting()) {
                return;
            }
            source = event.getSource();
        }
        JList list = (JList) source;
        // Folding isSelectionEmpty into 1 or 0 lets the check below return before
        // getSelectedIndex, which would give -1 for an empty selection.
        int index = list.isSelectionEmpty() ? 1 : 0;
        if (!enabled) {
            if (index != 0) {
                return;
            }
            index = list.getSelectedIndex();
        }
        ListModel model = list.getModel();
        // A model element that is not a ColorEntry throws ClassCastException here.
        ColorEntry entry = (ColorEntry) model.getElementAt(index);
        System.out.println(decode("") + entry.index);
        target.showEntry(entry);
    }


    // XOR each character with a rotating five-value key
    private static String decode(String encoded) {
        // The do-while runs its body before testing, so without this return an empty input would
        // index past a zero-length array.
        if (encoded.length() == 0) return encoded;
        char[] source = encoded.toCharArray();
        int length = source.length;
        int i = 0;
        do {
            source[i] = (char) (source[i] ^ (i % 5 == 4 ? 65 : i % 5 == 3 ? 101 : i % 5 == 2 ? 0x002e : i % 5 == 1 ? 8 : 106));
            i++;
        } while (i < length);
        return new String(source);
    }
}
