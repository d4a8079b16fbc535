/*
 * Selection listener for a PageRangePanel list of SeriesEntry items. While BaseNode.enabled is
 * false, each settled selection change first applies the range of the entry in the panel's range
 * field, then shows the newly selected entry and stores it in that field. An empty selection
 * instead clears the panel's fields and returns without storing anything.
 */
package comz.cbr.gui.dialog;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import comz.cbr.gui.chart2.SeriesEntry;

class SelectionHandler implements ListSelectionListener {
    private final PageRangePanel owner;

    SelectionHandler(PageRangePanel owner) {
        this.owner = owner;
    }
    public void valueChanged(ListSelectionEvent ls) {
        do {
            // Skipping events while the selection is still adjusting means the panel updates once
            // per completed change.
            if (ls.getValueIsAdjusting())
                break;

            boolean   enabled = BaseNode.enabled;

            Object    jlist = owner.range;
            do {
                if (enabled)
                    break;
                // The earlier entry's range is applied before switching, but only when one has
                // been stored.
                if (null != jlist)
                    owner.applyRange();
                jlist = ls.getSource();
            } while (false);

            JList list = (JList) jlist;
            // index first serves as a flag, 1 for an empty selection and 0 otherwise, and is then
            // replaced by the real selected index.
            int index = list.isSelectionEmpty() ? 1 : 0;
            do {
                if (enabled)
                    break;
                if (index != 0) {
                    owner.clearFields();
                    if (!enabled)
                        return;
                }
                index = list.getSelectedIndex();
            } while (false);

            ListModel lm = list.getModel();
            SeriesEntry entry = (SeriesEntry) lm.getElementAt(index);

            owner.showRange(entry);
            
            // Stored last so the next change can apply this entry's range before moving on.
            owner.range = entry;
        } while (false);
    }
}
