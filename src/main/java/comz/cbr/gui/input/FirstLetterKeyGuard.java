/*
 * Does the same first-letter check as FirstLetterKeyFilter, but gets its beep window from an
 * InputChecks instance. It still reads InputValidator.counter to choose between the two
 * behaviours, so both guards change together.
 */
package comz.cbr.gui.input;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class FirstLetterKeyGuard extends KeyAdapter {
//////////////////////////////////////////////////////////////////////////////////
//  data

  private JTextField field;
  private final InputChecks checks;

//////////////////////////////////////////////////////////////////////////////////
//  construction / Initialisation

  public FirstLetterKeyGuard (InputChecks checks, JTextField field) {
    this.checks = checks;
    this.field = field;
  }

//////////////////////////////////////////////////////////////////////////////////
//  operations

  public void keyTyped (KeyEvent ev) {
    char c = ev.getKeyChar();
    boolean accepted = field.getText().equals("");
    // With counter zero, later characters pass unchecked. With counter non-zero, only keystrokes
    // into an empty field pass.
    if (InputValidator.counter == 0x0) {
      // only the first character is checked, and it has to be a letter
      if ( !accepted ) {
        return;
      }
      accepted = Character.isLetter(c);
    }
    if ( !accepted ) {
      InputChecks.getWindow(checks).getToolkit().beep();
      ev.consume();
    }
  }

//////////////////////////////////////////////////////////////////////////////////
}
