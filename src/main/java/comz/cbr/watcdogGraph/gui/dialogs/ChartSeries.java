/*
 * Mouse listener that turns every click into an ActionEvent with the same source, the
 * ACTION_PERFORMED id and a null command, and passes it to RecordPanel.onGraphSelected.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Passes a click on the record panel's graph of nodes on to the panel. */
class ChartSeries extends MouseAdapter {

    private final RecordPanel panel;

    ChartSeries(RecordPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        panel.onGraphSelected(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
    }
}
