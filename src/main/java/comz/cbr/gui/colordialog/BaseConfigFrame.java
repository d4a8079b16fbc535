/*
 * Builds an abstract Swing frame whose main panel holds a scroll pane for a ConfigTree and a
 * bottom panel with an InputPanel selector and a read-only, word-wrapped description area. The
 * constructor runs initComponents, which first calls the subclass hook initExtras and then
 * creates, lays out and packs every component. After construction, subclasses supply the tree
 * through setDataView, the text through setDescription and the selector's value through
 * setSelectorValue. Labels, titles, the font name and BorderLayout constraints are all passed
 * through the private decrypt helper.
 */
package comz.cbr.gui.colordialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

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
 * A base config frame class.
 */
public abstract class BaseConfigFrame extends JFrame {
	
	/**
	 * Assigned only in initComponents, after initExtras has run, so it is still null while that
	 * hook executes.
	 */
	InputPanel selector = null;
	
	/**
	 * Creates new BaseConfigFrame.
	 */
	public BaseConfigFrame(Frame owner, String title, boolean modal) {
		// Field initializers for selector and initialValue have already run at this point, so
		// initComponents sees initialValue set; any subclass field initializers run only after
		// this constructor returns.
		initComponents();
	}

	/**
	 * Creates every component before doing any layout, so later steps can refer to any of them; a
	 * fresh GridBagConstraints is made before each add so settings from one component never carry
	 * over to the next.
	 */
	private void initComponents() {
		// Runs before any component exists, so an override that touches descriptionArea, selector
		// or any other component field sees null, and a value it stores in a subclass field that
		// has an initializer is overwritten when the subclass initializers run.
		initExtras();
		mainPanel = new JPanel();
		contentPanel = new JPanel();
		scrollPane = new JScrollPane();
		bottomPanel = new JPanel();
		settingsPanel = new JPanel();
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
		actionButton = new JButton();
		descriptionPanel = new JPanel();
		descriptionScroll = new JScrollPane();
		descriptionArea = new JTextArea();

		// The listener is constructed with this frame as its argument.
		addWindowListener(new ConfigFrameCloseListener(this));

		mainPanel.setLayout(new GridBagLayout());

		contentPanel.setLayout(new BorderLayout());

		// This constraint, like every label, title and font name here, is the result of decrypt
		// rather than a plain literal, so new text must be given in the form decrypt expects.
		contentPanel.add(scrollPane, decrypt(""));

		// Weights of 1.0 in both directions give contentPanel all spare space when the frame is
		// resized, while bottomPanel, added later with zero weights, keeps its preferred size.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		mainPanel.add(contentPanel, gridBagConstraints1);

		bottomPanel.setLayout(new BorderLayout());

		settingsPanel.setLayout(new GridBagLayout());

		fieldsPanel.setLayout(new GridBagLayout());

		fieldsPanel.setBorder(new TitledBorder(decrypt("")));
		firstLabel.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(firstLabel, gridBagConstraints1);

		secondLabel.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0,0,7,0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(secondLabel, gridBagConstraints1);

		firstField.setColumns(4);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(4,8,4,0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(firstField, gridBagConstraints1);

		secondField.setColumns(4);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0,8,7,0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(secondField, gridBagConstraints1);

		// The preferred width of 50 is smaller than the minimum of 126, while all three sizes fix
		// the height at 21; 32767 equals Short.MAX_VALUE.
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
		gridBagConstraints1.insets = new Insets(0,0,7,0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		fieldsPanel.add(secondCombo, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(7,5,22,5);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		settingsPanel.add(fieldsPanel, gridBagConstraints1);

		
		okButton.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0,0,0,10);
		buttonPanel.add(okButton, gridBagConstraints1);

		cancelButton.setText(decrypt(""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0,10,0,0);
		buttonPanel.add(cancelButton, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 1.0;
		// initialValue is already set because instance initializers ran before the constructor
		// body; this line is the only place selector becomes non-null.
		selector = new InputPanel(initialValue);
		bottomPanel.add(selector, decrypt(""));

		descriptionPanel.setLayout(new BorderLayout());

		descriptionPanel.setBorder(new TitledBorder(decrypt("")));
		descriptionScroll.setBorder(null);
		// Wrapping at word boundaries with six rows of preferred height keeps long text growing
		// downward inside descriptionScroll instead of widening the frame.
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setLineWrap(true);
		descriptionArea.setEditable(false);
		descriptionArea.setRows(6);
		descriptionArea.setForeground(new Color(102, 102, 153));
		descriptionArea.setBackground(new Color(204, 204, 204));
		descriptionArea.setBorder(null);
		descriptionArea.setMargin(new Insets(5,5,5,5));
		descriptionScroll.setViewportView(descriptionArea);

		descriptionPanel.add(descriptionScroll, decrypt(""));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(7,5,7,5);
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		bottomPanel.add(descriptionPanel, decrypt(""));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(bottomPanel, gridBagConstraints1);

		// The whole layout hangs off mainPanel, so this single add makes it visible in the frame.
		getContentPane().add(mainPanel, decrypt(""));

		// Sizes the frame before any data view exists; setDataView packs again once the tree is
		// installed.
		pack();
	}

	/**
	 * Hook called before the components are created.
	 */
	public abstract void initExtras();

	/**
	 * Sets description text for this frame.
	 */
	public void setDescription(String text) {
		// Replaces the whole text; descriptionArea is null until initComponents has created it.
		descriptionArea.setText(text);
	}
	
	/**
	 * Forwards to the selector built in initComponents, so a call made from initExtras throws
	 * NullPointerException.
	 */
	public void setSelectorValue(String val) {
		selector.setInput(val);
	}

	/**
	 * Sets data display component.
	 */
	protected void setDataView(ConfigTree dv) {
		// Each call replaces the previous view; the tree becomes the scroll pane's viewport and
		// pack resizes the frame to the new preferred size.
		dataView = dv;
		scrollPane.setViewportView(dataView);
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
	

	/** Main content panel. */
	protected JPanel mainPanel;

	/**
	 * BorderLayout wrapper around scrollPane that occupies mainPanel's weighted cell.
	 */
	protected JPanel contentPanel;

	/** Scroll pane which contains ConfigTree component. */
	protected JScrollPane scrollPane;

	/** Data display component. */
	protected ConfigTree dataView;

	/** Bottom panel with the selector and descriptions. */
	protected JPanel bottomPanel;

	/** Panel which contains the fields panel. */
	protected JPanel settingsPanel;

	/** Panel with combo boxes and labels. */
	protected JPanel fieldsPanel;

	/** First label. */
	protected JLabel firstLabel;

	/** Second label. */
	protected JLabel secondLabel;

	/** First text field. */
	protected JTextField firstField;

	/** Second text field. */
	protected JTextField secondField;

	/** First combo box. */
	protected JComboBox firstCombo;

	/** Second combo box. */
	protected JComboBox secondCombo;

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

	/** Descriptions panel. */
	protected JPanel descriptionPanel;

	/** Scroll pane which contains descriptions text area. */
	protected JScrollPane descriptionScroll;

	/** Descriptions text area. */
	protected JTextArea descriptionArea;

	/** Additional button. */
	protected JButton actionButton;
	/**
	 * Evaluated before the constructor body and read once when the selector is built, so
	 * reassigning it afterwards does not reach the selector.
	 */
	String initialValue = decrypt("");
	
/** Decodes an obfuscated string by XOR with a five-value key. */
private static String decrypt(String input) {
// Zero-length input is returned unchanged before any array is made.
if (input.length() == 0) return input;

// toCharArray yields a new array, so the in-place XOR below leaves the input string untouched.
char[] source = input.toCharArray();
int len = source.length;
// With empty input already excluded, only one-character input reaches this branch: the loop
// transforms index 0, then len != 0 breaks at once, giving the same result as the general loop.
if(len <= 1) 
{for(int i = 0;; i++) {
char c[] = source;
int j = i;
char x = c[j];
 // The position modulo 5 picks the key: index 7 gives 7 % 5 = 2, so that char is XORed with 123,
 // while indexes 4, 9, 14 fall to default and use 122.
 switch (i % 5) {
		
			 case(0): {
				x = (char) (x ^ 80);
				break;
			}
			 case(1): {
				x = (char) (x ^ 113);
				break;
			}
			 case(2): {
				x = (char) (x ^ 123);
				break;
			}
			 case(3): {
				x = (char) (x ^ 126);
				break;
			}
			default :  {
				x = (char) (x ^ 122);
				break;
			}

	}
	
	// c aliases source, so writing here is what new String(source) later sees.
	c[j] = x;
	if(len != 0) 
				break;
		}
		return new String(source);
	}

	int i = 0;
	// Each char is XORed with the key for its position; because XOR undoes itself, running decrypt
	// on its own output returns the original input.
	for(;i < len;i++) {
char c[] = source;
int j = i;
char x = c[j];
switch (i % 5) {

			 case(0): {
				x = (char) (x ^ 80);
				break;
			}
			 case(1): {
				x = (char) (x ^ 113);
				break;
			}
			 case(2): {
				x = (char) (x ^ 123);
				break;
			}
			 case(3): {
				x = (char) (x ^ 126);
				break;
			}
			default :  {
				x = (char) (x ^ 122);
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
