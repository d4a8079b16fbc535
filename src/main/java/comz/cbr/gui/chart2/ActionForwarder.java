/*
 * Forwards every action event unchanged to the given ChartSettingsPanel's handleOptionAction
 * method.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

    private final ChartSettingsPanel target;

    ActionForwarder(ChartSettingsPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent ev) {
        target.handleOptionAction(ev);
    }

}
