/*
 * Builds a form panel with a title and status line, two text fields, a message label, a text area
 * and a Cancel/Save button row, all placed on one GridBagLayout. The constructor runs buildUi to
 * make and place every widget and wire each button to its listener class, then keeps the given
 * string. setInput writes a value into the first field. Every caption passes through decodeText,
 * which XORs each character with a five-key cycle.
 */
package comz.cbr.gui.colordialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class InputPanel extends JPanel
{
 JLabel titleLabel = new JLabel();
 JTextField inputField = new JTextField();
 JLabel messageLabel = new JLabel();
 JTextArea textArea = new JTextArea();
 GridBagLayout layout = new GridBagLayout();
 JPanel buttonPanel = new JPanel();
 JButton saveButton = new JButton();
 JButton cancelButton = new JButton();
 JLabel statusLabel = new JLabel();
 JTextField secondField = new JTextField();
 String value = null;

  //construct the panel
  public InputPanel(String value)
  {
    // If buildUi throws, the stack trace is printed and the panel keeps whatever widgets were
    // added before the failure.
    try
    {
      buildUi();
	// This runs only after buildUi returns, so a failed build leaves value null.
	this.value = value;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  //build ui
  void buildUi() throws Exception 
  {
    titleLabel.setText(decodeText (""));
    setLayout(layout);
    messageLabel.setText(decodeText (""));
    saveButton.setText(decodeText (""));
    // The listener is given this panel so it can reach the panel's fields and handlers.
    saveButton.addActionListener(new InputAcceptListener(this));

    cancelButton.setText(decodeText (""));
    cancelButton.addActionListener(new InputCancelListener(this));

    statusLabel.setText(decodeText (""));
    // The arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
    // insets, ipadx and ipady; an ipadx of 139 adds 139 pixels to the label's minimum width.
    add(titleLabel,            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 139, 0));
    add(inputField,          new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 75), 158, 0));
    add(messageLabel,         new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 354, 0));
    // This is the only component with weighty 1.0 and fill BOTH, so it takes all extra vertical
    // space when the panel grows.
    add(textArea,        new GridBagConstraints(0, 4, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 320, 0));
    add(buttonPanel,       new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The button panel keeps JPanel's default FlowLayout, so Cancel appears left of Save.
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(saveButton, null);
    add(statusLabel,       new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(secondField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 188, 0));
  }

  public void setInput(String value) 
  {
    // String concatenation turns a null argument into the text "null" instead of throwing.
    inputField.setText(""+value);
  }

  void handleSave(ActionEvent e) 
  {

  }

  void handleCancel(ActionEvent e) 
  {

  } 

	/**
	 * Each character is XORed with one of five fixed constants chosen by its index mod 5, so the
	 * output is the same length as the input and applying it twice gives the input back.
	 */
	private static String decodeText(final String value)
	{
		final char[] arr = value.toCharArray ();

        for (int i = 0, len = arr.length; i < len; i++)
        	switch(i % 5)
        	{
        		case 0:
        			arr [i] ^= (int) '\006';
        			break;

        		case 1:
        			arr [i] ^= (int) 'o';
        			break;

        		case 2:
        			arr [i] ^= (int) '.';
        			break;

        		case 3:
        			arr [i] ^= (int) '\004';
        			break;

        		default:
        			arr [i] ^= (int) '^';
        			break;
        	}

        return new String (arr);
	}
}
