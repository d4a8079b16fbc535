/*
 * Lets a text field start only with a letter. While InputValidator.guard is zero, only the first
 * key typed into an empty field is tested, and a rejected key beeps and is consumed.
 */
package comz.cbr.watcdogGraph.gui.form;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class LetterKeyFilter extends KeyAdapter {
    private final InputValidator owner;
    private JTextField textField;

    public LetterKeyFilter(final InputValidator owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    public void keyTyped(KeyEvent e) {
        char ch = e.getKeyChar();
        boolean accepted = textField.getText().equals("");
        // With a nonzero guard, keys into an empty field pass and keys into a nonempty one are
        // refused.
        if (InputValidator.guard == 0) {
            /* проверяется только первый символ поля */
            if (!accepted) {
                return;
            }
            accepted = Character.isLetter(ch);
        }
        if (!accepted) {
            InputValidator.getWindow(owner).getToolkit().beep();
            e.consume();
        }
    }
}
