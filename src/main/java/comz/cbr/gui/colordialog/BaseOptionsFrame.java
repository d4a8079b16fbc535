/*
 * Builds an abstract Swing options frame whose form panel holds a left column, a scroll pane for a
 * ConfigTree beside it, and an OK/Cancel button row below. The left column stacks a titled panel
 * of two labels, two four-column text fields and two combo boxes over a titled panel of two
 * checkboxes and two eight-column text fields. The constructor only calls initComponents, which
 * creates, lays out and packs everything; setDataView later installs the tree with a fixed
 * preferred size and packs again. Titles, labels, the font name and the content pane constraint
 * pass through the private decrypt helper, and a static combo box model is shared by all
 * instances.
 */
package comz.cbr.gui.colordialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A base options frame class.
 */
public abstract class BaseOptionsFrame extends JFrame {

	/**
	 * Creates new BaseOptionsFrame.
	 */
	public BaseOptionsFrame(Frame owner, String title, boolean modal) {
		// No subclass hook runs first, so subclasses can only customize components after super()
		// returns.
		initComponents();
	}

	/**
	 * Builds the frame's components.
	 */
	private void initComponents() {
		// All components are created before any layout so the steps below can refer to any of
		// them.
		mainPanel = new JPanel();
		scrollPane = new JScrollPane();
		formPanel = new JPanel();
		leftColumn = new JPanel();
		fieldsPanel = new JPanel();
		firstLabel = new JLabel();
		secondLabel = new JLabel();
		firstField = new JTextField();
		secondField = new JTextField();
		firstCombo = new JComboBox();
		secondCombo = new JComboBox();
		optionsPanel = new JPanel();
		firstCheckBox = new JCheckBox();
		secondCheckBox = new JCheckBox();
		thirdField = new JTextField();
		fourthField = new JTextField();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		descriptionScroll = new JScrollPane();
		descriptionArea = new JTextArea();

		// The listener is constructed with this frame as its argument.
		addWindowListener(new OptionsFrameCloseListener(this));

		mainPanel.setLayout(new GridBagLayout());

		formPanel.setLayout(new GridBagLayout());

		leftColumn.setLayout(new GridBagLayout());

		fieldsPanel.setLayout(new GridBagLayout());

		// Border titles and labels come from decrypt, so new text must be given in the form
		// decrypt expects.
		fieldsPanel.setBorder(new TitledBorder(decrypt("")));
		firstLabel.setText(decrypt(""));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(firstLabel, gridBagConstraints1);

		secondLabel.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(secondLabel, gridBagConstraints1);

		firstField.setColumns(4);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(4, 8, 4, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(firstField, gridBagConstraints1);

		secondField.setColumns(4);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 8, 7, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(secondField, gridBagConstraints1);

		// The preferred width of 50 is smaller than the minimum of 126; all three sizes fix the
		// height at 21, and 32767 equals Short.MAX_VALUE.
		firstCombo.setFont(new Font(decrypt(""), 0, 12));
		firstCombo.setPreferredSize(new Dimension(50, 21));
		firstCombo.setMinimumSize(new Dimension(126, 21));
		firstCombo.setMaximumSize(new Dimension(32767, 21));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(firstCombo, gridBagConstraints1);

		secondCombo.setFont(new Font(decrypt(""), 0, 12));
		secondCombo.setPreferredSize(new Dimension(50, 21));
		secondCombo.setMinimumSize(new Dimension(126, 21));
		secondCombo.setMaximumSize(new Dimension(32767, 21));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(secondCombo, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(7, 5, 22, 5);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		leftColumn.add(fieldsPanel, gridBagConstraints1);

		// Built like fieldsPanel: controls in column 0 and fields in column 1, rows 0 and 1.
		optionsPanel.setLayout(new GridBagLayout());

		optionsPanel.setBorder(new TitledBorder(decrypt("")));
		firstCheckBox.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		optionsPanel.add(firstCheckBox, gridBagConstraints1);

		secondCheckBox.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 4, 6, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		optionsPanel.add(secondCheckBox, gridBagConstraints1);

		// Eight columns give these fields twice the preferred width of the four-column fields in
		// fieldsPanel.
		thirdField.setColumns(8);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		optionsPanel.add(thirdField, gridBagConstraints1);

		fourthField.setColumns(8);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 4, 6, 7);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		optionsPanel.add(fourthField, gridBagConstraints1);

		// fieldsPanel took row 0 of the empty leftColumn through its RELATIVE defaults, so gridy 1
		// places optionsPanel beneath it.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(7, 5, 7, 5);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		leftColumn.add(optionsPanel, gridBagConstraints1);

		// The bottom inset of 10 separates the left column from the button row two rows lower.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(5, 5, 10, 5);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		formPanel.add(leftColumn, gridBagConstraints1);

		buttonPanel.setLayout(new GridBagLayout());

		okButton.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
		buttonPanel.add(okButton, gridBagConstraints1);

		cancelButton.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		buttonPanel.add(cancelButton, gridBagConstraints1);

		// Fresh constraints with RELATIVE positions put scrollPane in the cell right of leftColumn
		// on row 0; with no fill or weight it keeps the preferred size that setDataView sets.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
		formPanel.add(scrollPane, gridBagConstraints2);
		// gridy 2 puts the buttons below the row holding leftColumn and scrollPane, with BOTH fill
		// across column 0.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(7, 5, 7, 5);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		formPanel.add(buttonPanel, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(formPanel, gridBagConstraints1);

		// The content pane constraint also comes from decrypt.
		getContentPane().add(mainPanel, decrypt(""));

		// Sizes the frame while scrollPane is still empty; setDataView packs again after the tree
		// arrives.
		pack();
	}

	/**
	 * Sets description text for this frame.
	 */
	public void setDescription(String text) {
		// Replaces the whole text; descriptionArea exists once the constructor has returned.
		descriptionArea.setText(text);
	}

	/**
	 * Sets data display component.
	 */
	protected void setDataView(ConfigTree dv) {
		// Each call replaces the previous view and resizes the tree before it goes into the scroll
		// pane.
		dataView = dv;
		// This fixed preferred size of 200 by 72 is what pack uses for the viewport, because
		// scrollPane has no fill or weight in formPanel to stretch it.
		dataView.setPreferredSize(new Dimension(200, 72));
		dataView.setMaximumSize(new Dimension(10000, 10000));

		scrollPane.setViewportView(dv);
		// Repacks so the frame fits the newly installed tree.
		pack();
	}

	/**
	 * Performs window closing.
	 */
	protected void onClose(WindowEvent evt) {
		// Hides the frame first, then dispose releases its native window resources.
		setVisible(false);
		dispose();
	}

	/**
	 * Returns the class-wide model, the same object for every instance; it stays null until some
	 * class in the package assigns sharedModel.
	 */
	public static DefaultComboBoxModel getSharedModel() {
		return sharedModel;
	}

	/** Main content panel. */
	protected JPanel mainPanel;

	/** Scroll pane which contains ConfigTree component. */
	protected JScrollPane scrollPane;

	/** Data display component. */
	protected ConfigTree dataView;

	/** Form panel. */
	protected JPanel formPanel;

	/** Panel which contains options in left column. */
	protected JPanel leftColumn;

	/** Panel with combo boxes and labels. */
	protected JPanel fieldsPanel;

	/** First label. */
	protected JLabel firstLabel;

	/** Second label. */
	protected JLabel secondLabel;

	/** First text field. */
	public JTextField firstField;

	/** Second text field. */
	public JTextField secondField;

	/** First combo box. */
	public JComboBox firstCombo;

	/** Second combo box. */
	public JComboBox secondCombo;

	/** Panel with checkboxes and text fields. */
	protected JPanel optionsPanel;

	/** First checkbox. */
	protected JCheckBox firstCheckBox;

	/** Second checkbox. */
	protected JCheckBox secondCheckBox;

	/** Third text field. */
	protected JTextField thirdField;

	/** Fourth text field. */
	protected JTextField fourthField;

	/** Panel with buttons. */
	protected JPanel buttonPanel;

	/** First button. */
	protected JButton okButton;

	/** Second button. */
	protected JButton cancelButton;

	/** Scroll pane which contains descriptions text area. */
	protected JScrollPane descriptionScroll;

	/** Descriptions text area. */
	protected JTextArea descriptionArea;

	/**
	 * Static and package-visible, so one model is shared by all frames and any class in the
	 * package can replace it.
	 */
	static DefaultComboBoxModel sharedModel = null;

	/**
	 * Static like sharedModel; this class never assigns it, so it stays null until a class in the
	 * package does.
	 */
	static JComboBox sharedCombo;
	
	/** Decodes an obfuscated string by XOR with a five-value key. */
	private static String decrypt(String input) {
// Zero-length input is returned unchanged before any array is made.
if (input.length() == 0) return input;

// toCharArray yields a new array, so the in-place XOR below leaves the input string untouched.
char[] source = input.toCharArray();
int len = source.length;
// Only one-character input reaches this branch: index 0 is XORed with 71, then the len != 0 test
// breaks at once, matching what the general loop gives.
if(len <= 1) 
{for(int i = 0;; i++) {
char c[] = source;
int j = i;
char x = c[j];
 // This class uses its own five keys, so its output differs from BaseConfigFrame's decrypt for the
 // same input; index 6 gives 6 % 5 = 1 and the key 67.
 switch (i % 5) {
		
			 case(0): {
				x = (char) (x ^ 71);
				break;
			}
			 case(1): {
				x = (char) (x ^ 67);
				break;
			}
			 case(2): {
				x = (char) (x ^ 7);
				break;
			}
			 case(3): {
				x = (char) (x ^ 41);
				break;
			}
			default :  {
				x = (char) (x ^ 99);
				break;
			}

	}
	
	// c aliases source, so the write is visible to new String(source).
	c[j] = x;
	if(len != 0) 
				break;
		}
		return new String(source);
	}

	// Each char is XORed with the key for its position; because XOR undoes itself, applying
	// decrypt to its own output returns the original input.
	int i = 0;
	for(;i < len;i++) {
char c[] = source;
int j = i;
char x = c[j];
// Index 3 selects 41, and indexes 4, 9, 14 fall to default and use 99.
switch (i % 5) {

			 case(0): {
				x = (char) (x ^ 71);
				break;
			}
			 case(1): {
				x = (char) (x ^ 67);
				break;
			}
			 case(2): {
				x = (char) (x ^ 7);
				break;
			}
			 case(3): {
				x = (char) (x ^ 41);
				break;
			}
			default :  {
				x = (char) (x ^ 99);
				break;
			}
	
	}
	
		// Storing back into the shared array makes every position's change part of the returned
		// string.
		c[j] = x;
	}
	return new String(source);
}
			
}
