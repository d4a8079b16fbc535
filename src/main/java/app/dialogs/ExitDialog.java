/*
 * Builds a fixed-size modal dialog that shows a bordered, centered two-line message, a bold title
 * and one button, and ends the process when that button is pressed. The constructor registers a
 * DialogCloseListener, then initialize lays out the components and centers the window through
 * WindowCenterer, which reads the size set just before it. All visible text, the font name and the
 * BorderLayout placement keys pass through decodeString. If an exception occurs during
 * construction, it is printed and the dialog is left partly built.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.ixravik.ui.layout.AlignedFlowLayout;

public class ExitDialog extends JDialog {
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	JPanel messagePanel = new JPanel();
	JLabel line1Label = new JLabel();
	JLabel line2Label = new JLabel();
	BorderLayout mainLayout = new BorderLayout();
	Border border;
	AlignedFlowLayout alignLayout = new AlignedFlowLayout();
	JPanel detailPanel = new JPanel();
	JLabel titleLabel = new JLabel();
	BorderLayout detailLayout = new BorderLayout();

	/**
	 * Constructs the dialog whose button exits the application.
	 */
	public ExitDialog() {
		// Exceptions from listener registration or layout are caught here, so a failed setup still
		// yields a dialog object rather than a thrown constructor.
		try {
			addWindowListener(new DialogCloseListener(this));
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {
		ExitDialog dialog = new ExitDialog();
		dialog.setVisible(true);
	}

	private void initialize() throws Exception {
		border = BorderFactory.createEtchedBorder(Color.white, new Color(148,
				145,
				140));
		mainPanel.setLayout(mainLayout);
		okButton.setText(decodeString(""));
		// ExitDialogOkListener routes the button's click to exitApplication.
		okButton.addActionListener(new ExitDialogOkListener(this));
		messagePanel.setLayout(alignLayout);
		line1Label.setHorizontalAlignment(SwingConstants.CENTER);
		line1Label.setText(decodeString(""));
		line2Label.setHorizontalAlignment(SwingConstants.CENTER);
		line2Label.setText(decodeString(""));
		setModal(true);
		setResizable(false);
		setTitle(decodeString(""));
		messagePanel.setBorder(border);
		titleLabel.setFont(new Font(decodeString(""), 1, 14));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		titleLabel.setText(decodeString(""));
		detailPanel.setLayout(detailLayout);
		alignLayout.setAlignment(1);
		getContentPane().add(mainPanel, decodeString(""));
		mainPanel.add(messagePanel, decodeString(""));
		messagePanel.add(line1Label, null);
		messagePanel.add(line2Label, null);
		mainPanel.add(buttonPanel, decodeString(""));
		buttonPanel.add(okButton, null);
		mainPanel.add(detailPanel, decodeString(""));
		detailPanel.add(titleLabel, decodeString(""));

		// The size must be set before centering, because centerWindow computes the location from
		// the window's current size.
		setSize(377, 200);
		WindowCenterer.centerWindow(this);
	}

	void exitApplication(ActionEvent e) {
		// Hiding first removes the dialog from the screen before System.exit(0) ends the JVM with
		// status zero.
		setVisible(false);
		System.exit(0);
	}

	/**
	 * XORs each character with one of five fixed keys chosen by its index mod 5, so index 7 uses
	 * the case-2 key; because XOR is its own inverse, applying it twice returns the input.
	 */
	private static String decodeString(String dataStr) {
		char[] data = dataStr.toCharArray();
		for (int i=0,max=data.length; i <max; i++) {
			switch(i%5){
			case 0:
				data[i]^=0x2f;
				break;
			case 1:
				data[i]^=0x7e;
				break;
			case 2:
				data[i]^=0x17;
				break;
			case 3:
				data[i]^=0x69;
				break;	
			default:
				data[i]^=0x5F;
				break;				 					
			}			
		}
		return new String(data);
	}
}
