package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener implements ActionListener {

    TestConfigPanel panel;

    public RelayActionListener(TestConfigPanel p) {
        this.panel = p;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onTabChanged(e);
    }
}
