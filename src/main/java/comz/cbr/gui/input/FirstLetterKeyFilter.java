/*
 * Rejects typed characters in a JTextField by beeping through the validator's window toolkit and
 * consuming the event. While InputValidator.counter is zero, only a character typed into an empty
 * field is checked and must be a letter. Otherwise any keystroke into a non-empty field is
 * rejected.
 */
package comz.cbr.gui.input;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class FirstLetterKeyFilter extends KeyAdapter {
//////////////////////////////////////////////////////////////////////////////////
//  data

  private JTextField field;
  private final InputValidator validator;

//////////////////////////////////////////////////////////////////////////////////
//  construction / Initialisation

  public FirstLetterKeyFilter (InputValidator validator, JTextField field) {
    this.validator = validator;
    this.field = field;
  }

//////////////////////////////////////////////////////////////////////////////////
//  operations

  public void keyTyped (KeyEvent ev) {
    char c = ev.getKeyChar();
    // keyTyped runs before the character is inserted, so an empty text means this is the first
    // character.
    boolean accepted = field.getText().equals("");
    if (InputValidator.counter == 0x0) {
      // only the first character is checked, and it has to be a letter
      if ( !accepted ) {
        return;
      }
      // For example, 'A' into an empty field is accepted, while '7' beeps and is consumed.
      accepted = Character.isLetter(c);
    }
    if ( !accepted ) {
      InputValidator.getWindow(validator).getToolkit().beep();
      ev.consume();
    }
  }

//////////////////////////////////////////////////////////////////////////////////
}
