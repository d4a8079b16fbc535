/*
 * A form with a title label over an input field, a second label over a second field, a description
 * label over a stretchable notes area, and Cancel and OK buttons, all on one GridBagLayout. The
 * constructor builds the layout first and only then stores the given value. The buttons report to
 * listener objects that receive this panel. setInputText is the only shown way to fill the input
 * field from outside.
 */
package comz.cbr.gui.dialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FormPanel extends JPanel {
    JLabel titleLabel = new JLabel();
    JTextField inputField = new JTextField();
    JLabel descriptionLabel = new JLabel();
    JTextArea notesArea = new JTextArea();
    GridBagLayout layout = new GridBagLayout();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel secondLabel = new JLabel();
    JTextField secondField = new JTextField();

    /**
     * Stays null if buildLayout throws, because the assignment in the constructor comes after the
     * layout call inside the same try.
     */
    String value = null;

    /**
     * Any exception while building is printed and swallowed, so the panel is still created,
     * possibly with only part of its components added.
     */
    public FormPanel(String value) {
	try {
            buildLayout();
	    this.value = value;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Column 0 holds the title label (row 1) and the input field (row 2). Columns 1–2 hold the
     * second label (row 1) and the second field (row 2). The description label, notes area and
     * button panel span three columns on rows 3–5. Only the notes area has vertical weight and
     * BOTH fill, so it takes any extra height. The large ipadx values set the widths of the narrow
     * components.
     */
    void buildLayout() throws Exception {
	titleLabel.setText(decode(""));
	// The layout must be set before the add calls that pass GridBagConstraints; otherwise those
	// constraints would go to a different layout manager.
	setLayout(layout);

        descriptionLabel.setText(decode(""));
	okButton.setText(decode(""));

        okButton.addActionListener(
            new FormOkListener(this)
        );

        cancelButton.setText(decode(""));
        cancelButton.addActionListener(
            new FormCancelListener(this)
        );

	secondLabel.setText(decode(""));

        add(titleLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(5, 5, 0, 0), 139, 0));
        add(inputField,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 75), 158, 0));
        add(descriptionLabel,
            new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 5), 354, 0));
        add(notesArea,
            new GridBagConstraints(0, 4, 3, 1, 1.0, 1.0
                                   ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(0, 5, 0, 5), 320, 0));
        add(buttonPanel,
            new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
                                   ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0));
        // JPanel's default FlowLayout places components in the order they are added, so Cancel
        // appears to the left of OK.
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(okButton, null);

        add(secondLabel,
	    new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                                   ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0));
        add(secondField,
	    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 188, 0));
    }

    /**
     * String concatenation turns a null argument into the text "null" instead of clearing the
     * field.
     */
    public void setInputText(String text) {
	inputField.setText(""+text);
    }

    void onOkAction(ActionEvent e) {
    }

    void onCancelAction(ActionEvent e) {
    }
    /**
     * Same scheme as in the other dialog classes but with its own five keys. Empty input returns
     * at once, and each character is XORed by its index mod 5.
     */
    private static String decode(String text){
if (text.length() == 0) return text;
char[] chars=text.toCharArray();
int length=chars.length ;
int index=0;
boolean check=(length>1);
while(true){
if(check){
if(index<length){
check=false; continue;
}else{
text=new String(chars);
break;
}
}
char[] buffer=chars;
int position=index;
while(true){
char current=buffer[position];
int key = 0;
switch (index%5){
case  0 : key = 34; break;
case  1 : key = 14; break;
case  2 : key = 127; break;
case  3 : key = 114; break;
default  : key = 105;
}
buffer[position]=(char)(current^key);
index++;
if(length != 0){
check=true; break;
}else{
buffer=chars;
position=length ;
}
}
}
return text;
}
}
