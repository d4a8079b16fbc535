/*
 * Passes every ActionEvent it receives straight to handleMenuAction on the CrosshairChartPanel
 * supplied at construction.
 */
package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderA implements ActionListener {
    private final CrosshairChartPanel target;

    ActionForwarderA(CrosshairChartPanel panelA) {
        target = panelA;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleMenuAction(e);
    }

}
