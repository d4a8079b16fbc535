package comz.cbr.gui.input;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class DigitKeyFilter implements KeyListener {
//////////////////////////////////////////////////////////////////////////////////
//  data

  private JTextField field;
  private final InputValidator owner;

//////////////////////////////////////////////////////////////////////////////////
//  construction / Initialisation

  /**
   * Constructs a new DigitKeyFilter instance
   * @param   own  the owning validator, used for getting its window
   * @param   f    the textfield to filter.
   */
  public DigitKeyFilter ( InputValidator own, JTextField f) {
    owner = own;
    field = f;
  }

//////////////////////////////////////////////////////////////////////////////////
//  operations

  public void keyTyped (KeyEvent ev) {
    int tmp = InputValidator.counter;
    char c = ev.getKeyChar();
    if (tmp != 0x0) {
      InputValidator.getWindow(owner).getToolkit().beep();
      ev.consume();
      return;
    }
    // only digits, backspace (8) and delete (127) are accepted
    if (!Character.isDigit(c) && c != 8 && c != 127) {
      InputValidator.getWindow(owner).getToolkit().beep();
      ev.consume();
    }
    // beyond 8 characters only backspace and delete pass
    if (field.getText().length() <= 8) return;
    if (c == 8) return;
    if (c != 127) {
      InputValidator.getWindow(owner).getToolkit().beep();
      ev.consume();
    }
  }

  public void keyPressed (KeyEvent ev) { ; }
  public void keyReleased (KeyEvent ev) { ; }

//////////////////////////////////////////////////////////////////////////////////
}
