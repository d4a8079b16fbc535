/*
 * Builds a fixed-size modal Swing dialog that shows two read-only string lists side by side, a
 * titled panel with a row of label/value pairs and two centred info labels, a heading label, and a
 * single button. Callers construct it, fill the lists through setLeftItems and setRightItems and
 * the values through setTopValue and setBottomValue, then show it. All texts, the heading font
 * name and the border-layout positions come from decode. Window events and button presses go to
 * FinishDialogWindowListener and FinishDialogActionListener, which both receive this dialog.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.ui.layout.AlignedFlowLayout;

public class ResultDialog extends JDialog {

	JPanel topPanel = new JPanel();

	JPanel buttonPanel = new JPanel();

	JButton okButton = new JButton();

	BorderLayout mainLayout = new BorderLayout();

	Border topBorder;

	JPanel statusPanel = new JPanel();

	JLabel topLabel = new JLabel();

	BorderLayout statusLayout = new BorderLayout();

	JPanel listsPanel = new JPanel();

	JPanel listsHolder = new JPanel();

	JPanel detailPanel = new JPanel();

	JPanel leftListPanel = new JPanel();

	JPanel rightListPanel = new JPanel();

	JScrollPane leftScroll = new JScrollPane();

	JScrollPane rightScroll = new JScrollPane();

	BorderLayout leftLayout = new BorderLayout();

	BorderLayout rightLayout = new BorderLayout();

	JList leftList = new JList();

	JList rightList = new JList();

	JLabel leftCaption = new JLabel();

	JLabel rightCaption = new JLabel();

	BorderLayout listsLayout = new BorderLayout();

	GridBagLayout listsGrid = new GridBagLayout();

	JPanel infoPanel = new JPanel();

	JLabel infoLabelFirst = new JLabel();

	JLabel infoLabelSecond = new JLabel();

	AlignedFlowLayout infoLayout = new AlignedFlowLayout();

	JPanel countsPanel = new JPanel();

	JLabel firstLabel = new JLabel();

	JLabel bottomValue = new JLabel();

	JLabel thirdLabel = new JLabel();

	JLabel topValue = new JLabel();

	Border leftBorder;

	javax.swing.border.TitledBorder rightBorder;

	BorderLayout contentLayout = new BorderLayout();

	GridBagLayout countsGrid = new GridBagLayout();

	public ResultDialog() {
		// The window listener is attached before jbInit, so it is in place even if layout setup
		// throws; such an exception is only printed, leaving a partly built dialog.
		try {
			this.addWindowListener(new FinishDialogWindowListener(this));
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// Because jbInit makes the dialog modal, setVisible(true) blocks this thread until the
		// dialog is hidden.
		new ResultDialog().setVisible(true);
	}

	private void jbInit() throws Exception {
		// The three titled borders share one etched style; topBorder goes on detailPanel,
		// leftBorder on listsHolder and rightBorder on countsPanel, whatever their names suggest.
		topBorder = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140)),decode(""));
		leftBorder = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140)),decode(""));
		rightBorder = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140)),decode(""));
		topPanel.setLayout(mainLayout);
		okButton.setText(decode(""));
		okButton.addActionListener(new FinishDialogActionListener(this));
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(decode(""));
		topLabel.setFont(new java.awt.Font(decode(""), 1, 14));
		topLabel.setHorizontalAlignment(SwingConstants.CENTER);
		topLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		topLabel.setText(decode(""));
		statusPanel.setLayout(statusLayout);
		listsPanel.setLayout(listsLayout);
		listsHolder.setLayout(listsGrid);
		listsHolder.setBorder(leftBorder);
		detailPanel.setBorder(topBorder);
		detailPanel.setLayout(contentLayout);
		leftListPanel.setLayout(leftLayout);
		rightListPanel.setInputVerifier(null);
		rightListPanel.setLayout(rightLayout);
		leftCaption.setText(decode(""));
		rightCaption.setText(decode(""));
		infoPanel.setLayout(infoLayout);
		infoLabelFirst.setText(decode(""));
		infoLabelFirst.setHorizontalAlignment(SwingConstants.CENTER);
		infoLabelSecond.setText(decode(""));
		infoLabelSecond.setHorizontalAlignment(SwingConstants.CENTER);
		countsPanel.setLayout(countsGrid);
		firstLabel.setText(decode(""));
		bottomValue.setText(decode(""));
		thirdLabel.setRequestFocusEnabled(true);
		thirdLabel.setText(decode(""));
		topValue.setText(decode(""));
		countsPanel.setBorder(rightBorder);
		// The lists get a grey background and are disabled by the setters after filling, so they
		// only display items.
		leftList.setBackground(new Color(212, 208, 200));
		rightList.setBackground(new Color(212, 208, 200));
		getContentPane().add(topPanel, decode(""));
		topPanel.add(buttonPanel, decode(""));
		buttonPanel.add(okButton, null);
		topPanel.add(statusPanel, decode(""));
		statusPanel.add(topLabel, decode(""));
		topPanel.add(listsPanel, decode(""));
		listsPanel.add(detailPanel, decode(""));
		detailPanel.add(countsPanel, decode(""));
		// The GridBag column numbers, not the add order, set the visual sequence: firstLabel (0),
		// bottomValue (1), thirdLabel (2), topValue (3). The 22-pixel left inset on thirdLabel
		// separates the two pairs, and the ipadx of 21 widens bottomValue's cell.
		countsPanel.add(firstLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		countsPanel.add(topValue, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 7), 0, 0));
		countsPanel.add(thirdLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 22, 0, 0), 0, 0));
		countsPanel.add(bottomValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 21, 0));
		detailPanel.add(infoPanel, decode(""));
		infoPanel.add(infoLabelFirst, null);
		infoPanel.add(infoLabelSecond, null);
		listsPanel.add(listsHolder, decode(""));
		// Both list panels have weight 1.0 and fill BOTH, so extra space is split evenly between
		// them. The negative ipadx/ipady values shrink their preferred size below the scroll
		// panes' natural size, and the right panel's 9-pixel left inset is the gap between the
		// lists.
		listsHolder.add(leftListPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -75, -54));
		leftListPanel.add(leftScroll, decode(""));
		leftListPanel.add(leftCaption, decode(""));
		leftScroll.getViewport().add(leftList, null);
		listsHolder.add(rightListPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 9, 0, 0), -81, -54));
		rightListPanel.add(rightScroll, decode(""));
		rightListPanel.add(rightCaption, decode(""));
		rightScroll.getViewport().add(rightList, null);
		// The size is set only after every component is added, so WindowCenterer.centerWindow
		// receives the dialog with its final dimensions.
		this.setSize(new Dimension(477, 444));
		WindowCenterer.centerWindow(this);
	}

	void exitApp(ActionEvent actionEvent) {
		System.exit(0);
	}

	/**
	 * Copies each element of v, cast to String, into a new DefaultListModel, then installs the
	 * model and disables the list; a non-String element throws ClassCastException.
	 */
	public void setLeftItems(Vector v) {
		int centerCount = WindowCenterer.centerCount;
		DefaultListModel model = new DefaultListModel();
		int i = 0;
		while (i < v.size()) {
			model.addElement((String) v.elementAt(i));
			i++;
			if (centerCount != 0)
				return;
			if (centerCount != 0)
				break;
		}
		leftList.setModel(model);
		leftList.setEnabled(false);
	}


	public void setTopValue(String _topValue) {
		topValue.setText(_topValue);
	}

	public void setBottomValue(String _bottomValue) {
		bottomValue.setText(_bottomValue);
	}

	/**
	 * Mirrors setLeftItems for the right-hand list: builds a fresh model from v, casting each
	 * element to String, then disables the list.
	 */
	public void setRightItems(Vector v) {
		int centerCount = WindowCenterer.centerCount;
		DefaultListModel model = new DefaultListModel();
		int i = 0;
		while (i < v.size()) {
			model.addElement((String) v.elementAt(i));
			i++;
			if (centerCount != 0)
				return;
			if (centerCount != 0)
				break;
		}
		rightList.setModel(model);
		rightList.setEnabled(false);
	}

	/** Reverses the XOR encoding of a string literal. */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			char encryptedChar = chars[i];
			// The key repeats every five characters by index, so index 7 uses the case-2 key;
			// applying the same keys a second time restores the input.
			switch (i % 5) {
			case 0: encryptedChar ^= 53; break;
			case 1: encryptedChar ^= 53; break;
			case 2: encryptedChar ^= 9; break;
			case 3: encryptedChar ^= 40; break;
			default: encryptedChar ^= 27; break;
			}
			chars[i] = encryptedChar;
			i++;
		}
		return new String(chars);
	}
}
