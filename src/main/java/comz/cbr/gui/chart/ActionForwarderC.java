/*
 * Relays every ActionEvent it gets to handleMenuAction on the CrosshairChartPanel stored when it
 * was constructed.
 */
package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderC implements ActionListener {
    private final CrosshairChartPanel target;

    ActionForwarderC(CrosshairChartPanel panelC) {
        target = panelC;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleMenuAction(e);
    }

}
