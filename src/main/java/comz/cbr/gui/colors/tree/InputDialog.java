/*
 * Small dialog that asks for one line of text and passes it to the owning MainFrame as a new
 * category. buildLayout places a label and a text field on a grid and two buttons in a flow row.
 * It wires the buttons and the text field's Enter action to listener objects built with this
 * dialog. submitText acts only while XmlEditorPanel.verbose is clear, a shared flag that
 * buildLayout flips when Settings.enabled is set.
 */
package comz.cbr.gui.colors.tree;

import com.ixravik.m.probe.Settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog { 
	private MainFrame owner;
	JPanel mainPanel = new JPanel();
	BorderLayout borderLayout = new BorderLayout();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JTextField textField = new JTextField();
    JLabel label = new JLabel();
    FlowLayout flowLayout = new FlowLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();

    public InputDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
        	// The frame must be a MainFrame, because any other frame throws ClassCastException
        	// here, which is printed and leaves the dialog unbuilt. A null frame passes the cast.
        	owner = (MainFrame)frame;
            buildLayout();
            pack();
        }
        catch(Exception ex) { ex.printStackTrace(); }
    }

    public InputDialog() {
    	this(null, "", false);
    }

    void buildLayout() throws Exception {
    	boolean verbose = XmlEditorPanel.verbose;
    	mainPanel.setLayout(gridBagLayout);
        getContentPane().setLayout(borderLayout);
        okButton.setText(unscramble(""));
        okButton.addActionListener(new MenuSaveActionListener(this));
        cancelButton.setText(unscramble(""));
        cancelButton.addActionListener(new MenuResetActionListener(this));
        label.setText(unscramble(""));
        setTitle(unscramble(""));
        textField.setSize(30,20); 
        textField.addActionListener(new MenuApplyActionListener(this));		 
        buttonPanel.setLayout(flowLayout);
        flowLayout.setHgap(10);
        flowLayout.setVgap(10);
        getContentPane().add(mainPanel, unscramble(""));
        // The text field sits in column 1 with weightx 1.0, so it takes all extra width, and ipadx
        // 80 widens its preferred size.
        mainPanel.add(textField, 
        	new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(23, 11, 11, 19), 80, 0));
        // The label holds column 0 with zero weight, so it keeps its preferred width.
        mainPanel.add(label, 
        	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(23, 26, 11, 0), 0, 0));
        getContentPane().add(buttonPanel,  unscramble(""));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        
        // Flips the shared flag using the value read at entry, e.g. false becomes true, which then
        // blocks submitText.
        if(Settings.enabled) XmlEditorPanel.verbose = !verbose;
    }    
    
    void onOkClicked(ActionEvent e) { submitText(e);}
    
    void submitText(ActionEvent e) {
    	String text = textField.getText();
    	if(!XmlEditorPanel.verbose){
    		// With verbose clear, the text goes to addCategory and the dialog closes; otherwise
    		// nothing happens and the dialog stays open.
    		if(text==null) return;
    		owner.addCategory(text);
        	dispose();
    	}
    }
    
    void onCancelClicked(ActionEvent e) { dispose(); }
    
    // XOR-decodes a string with a five-character key
    private static String unscramble(String obfuscated){
		if (obfuscated.length() == 0) return obfuscated;
		char[] characters = obfuscated.toCharArray();
		int length = characters.length;
		int i = 0;
		do {
			characters[i] = (char)(characters[i]^(i%5==0?13:i%5==1?1:i%5==2?82:i%5==3?79:80));
			i++;
		} while (i<length);
		return new String(characters);
	}
}
