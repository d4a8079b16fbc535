/*
 * Action listener that hands each action event straight to handleOptionAction on the
 * ChartSettingsPanel it was built with.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingListenerC implements ActionListener {

    private final ChartSettingsPanel target;

    ForwardingListenerC(ChartSettingsPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleOptionAction(e);
    }
}
