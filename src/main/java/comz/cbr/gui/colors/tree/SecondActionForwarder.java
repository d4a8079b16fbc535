/*
 * Action listener that forwards each action event to onDeleteClick on the MainFrame given at
 * construction.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionForwarder implements ActionListener {

    private final MainFrame target;

    SecondActionForwarder(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onDeleteClick(e);
    }
}
