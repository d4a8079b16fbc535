/*
 * Button listener that starts a new monitoring window by calling its MainFrame's startMonitoring
 * on every click.
 */
package comz.cbr.gui.chart.events.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {

    private final MainFrame owner;

    OkActionListener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
        owner.startMonitoring();
    }

}
