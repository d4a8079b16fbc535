/*
 * Restricts a text field to digits and at most nine typed characters, beeping and consuming each
 * refused key; backspace and delete pass both tests. While InputValidator.guard is nonzero, every
 * key is refused.
 */
package comz.cbr.watcdogGraph.gui.form;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class NumericKeyListener implements KeyListener {
    private JTextField textField;
    private final InputValidator owner;

    public NumericKeyListener(final InputValidator owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    public void keyTyped(KeyEvent event) {
        int guard = InputValidator.guard;
        char ch = event.getKeyChar();
        if (guard != 0) {
            InputValidator.getWindow(owner).getToolkit().beep();
            event.consume();
            return;
        }

        boolean invalid = !Character.isDigit(ch);
        // A key such as 'a' is refused, while backspace and delete pass so the field stays
        // editable.
        if (invalid && ch != KeyEvent.VK_BACK_SPACE && ch != KeyEvent.VK_DELETE) {
            InputValidator.getWindow(owner).getToolkit().beep();
            event.consume();
        }

        /* при длине больше 8 символов допускаются только удаляющие клавиши */
        if (textField.getText().length() > 8 && ch != KeyEvent.VK_BACK_SPACE && ch != KeyEvent.VK_DELETE) {
            // The length is read before the key is inserted, so eight characters let a ninth in
            // and nine block a tenth.
            InputValidator.getWindow(owner).getToolkit().beep();
            event.consume();
        }
    }

    /**
     * This and keyReleased are empty because only keyTyped filters, yet KeyListener requires all
     * three methods.
     */
    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {}
}
