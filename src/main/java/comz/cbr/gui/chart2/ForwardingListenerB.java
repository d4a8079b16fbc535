/*
 * Action listener that forwards each action event, as received, to the settings panel's
 * handleOptionAction method.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingListenerB implements ActionListener {

    private final ChartSettingsPanel target;

    ForwardingListenerB(ChartSettingsPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleOptionAction(e);
    }
}
