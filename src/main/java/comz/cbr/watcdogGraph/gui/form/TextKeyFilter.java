/*
 * Lets a text field start only with a letter, beeping through an AddressValidator's window. While
 * InputValidator.guard is zero, only the first key typed into an empty field is tested.
 */
package comz.cbr.watcdogGraph.gui.form;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class TextKeyFilter extends KeyAdapter {
    private final AddressValidator owner;
    private JTextField textField;

    public TextKeyFilter(final AddressValidator owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    public void keyTyped(KeyEvent e) {
        char ch = e.getKeyChar();
        boolean accepted = textField.getText().equals("");
        // A nonzero guard skips the letter test: keys into an empty field pass and keys into a
        // nonempty one are refused.
        if (InputValidator.guard == 0) {
            /* проверяется только первый символ поля */
            if (!accepted) {
                return;
            }
            accepted = Character.isLetter(ch);
        }
        if (!accepted) {
            AddressValidator.getWindow(owner).getToolkit().beep();
            e.consume();
        }
    }
}
