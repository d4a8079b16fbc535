/*
 * Hands each ActionEvent it receives directly to handleMenuAction on the CrosshairChartPanel given
 * to its constructor.
 */
package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderB implements ActionListener {
    private final CrosshairChartPanel target;

    ActionForwarderB(CrosshairChartPanel panelB) {
        target = panelB;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleMenuAction(e);
    }

}
