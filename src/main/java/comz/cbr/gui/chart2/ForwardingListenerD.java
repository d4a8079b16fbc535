/*
 * Action listener that relays each action event without change to handleOptionAction on its stored
 * settings panel.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingListenerD implements ActionListener {

    private final ChartSettingsPanel target;

    ForwardingListenerD(ChartSettingsPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleOptionAction(e);
    }
}
