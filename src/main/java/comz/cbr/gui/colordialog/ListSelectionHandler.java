package comz.cbr.gui.colordialog;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import comz.cbr.gui.chart.ChartSeries;

/**
 * Listens for list selection events and shows
 * the selected series in the owning panel.
 * 
 */
class ListSelectionHandler implements ListSelectionListener {

    /**
     * The owner of this type.
     */
    private final LimitPanel owner;

    /**
     * Creates an instance of <code>ListSelectionHandler</code>.
     * 
     * @param thePanel
     *            the LimitPanel
     */
    ListSelectionHandler(LimitPanel thePanel) {
        owner = thePanel;
    }

    /**
     * value Changed.
     * 
     * @param tse
     *            listselection event
     */
    public void valueChanged(ListSelectionEvent tse) {

        boolean blnTest = Flags.active;

        if (tse.getValueIsAdjusting()) {

            return;
        }

        Object objSelected = owner.selected;

        JList listSeries;
        int iIndex;

        if (!blnTest) {

            if (null != objSelected) {

                owner.applyValues();
            }

            objSelected = tse.getSource();
        }
        listSeries = (JList) objSelected;

        // first holds 1 when nothing is selected, then the selected index
        iIndex = listSeries.isSelectionEmpty() ? 1 : 0;

        if (!blnTest) {

            if (iIndex != 0) {

                owner.clearItem();

                if (!blnTest) {

                    return;
                }
            }

            iIndex = listSeries.getSelectedIndex();
        }

        ChartSeries cs = (ChartSeries) listSeries.getModel().getElementAt(
                iIndex);

        owner.showItem(cs);
        owner.selected = cs;

    }


}
