/*
 * Action listener that forwards each action event to onEditClick on the MainFrame given at
 * construction.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionForwarder implements ActionListener {

    private final MainFrame target;

    FirstActionForwarder(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onEditClick(e);
    }
}
