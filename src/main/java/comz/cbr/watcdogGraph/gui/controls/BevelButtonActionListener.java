/*
 * Returns its BevelButton to the normal border every time the button fires an action, whether from
 * a click or the keyboard.
 */
package comz.cbr.watcdogGraph.gui.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BevelButtonActionListener implements ActionListener {
    private final BevelButton button;

    BevelButtonActionListener(BevelButton button) {
        this.button = button;
    }

    public void actionPerformed(ActionEvent event) {
        button.resetBorder(event);
    }
}
