/*
 * Builds several Swing dialogs, reads what the user types into them back out as Properties
 * objects, and keeps those objects in two tables, a pending map and two keyed maps until an
 * application context is asked to create, update or duplicate entries and the two trees are
 * rebuilt. Each builder method stores its widgets in fields and hands this object to listener
 * classes, which later call the read and commit methods here, such as addRow, storeMapping or
 * setUser. The read methods therefore work only after the builder that creates their widgets has
 * run. Committing methods close their dialog only when validation and the context call succeed.
 * Every literal shown to the user or used as a key passes through decrypt.
 */
package com.ixravik.gui.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import com.ixravik.gui.editor.NumberField;
import com.ixravik.gui.tree.ProfileTree;
import com.ixravik.m.probe.ConfigStore;

/**
 * Keeps the widgets of every dialog it builds in fields, so listener objects that receive a
 * reference to this panel can read and change them later; each such field is null until its
 * builder has run.
 */
public class OptionsPanel extends TestConfigPanel {

	/**
	 * Read by getUrl, getUsername, getPassword and getDatabaseName, which throw
	 * NullPointerException if setConnectionSettings was never called or the looked-up key is
	 * absent.
	 */
	Properties connectionSettings = null;
	String host = null;
	String mode = null;
	String port = null;
	String database = null;
	String user = null;
	/**
	 * Properties of the entry being edited: showProfileDialog takes the selected alias from it,
	 * updateRow falls back to it, and the update branches of setUser clone it to pass old and new
	 * names to the context.
	 */
	Properties defaults = null;
	/**
	 * Alias of the entry being edited, set by showProfileDialog and by loadEntries.
	 */
	public String selected = null;
	ButtonGroup radioGroup0;
	public JRadioButton rb4;
	public JRadioButton rb5;
	public JTextField tf7;
	/**
	 * Screen size captured once at construction; every dialog builder centres its dialog with it.
	 */
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Text built up by confirmSaveSelection and shown in scrollPane2; createSearchPanel resets it
	 * so each new search panel starts empty.
	 */
	String output = "";
	JComboBox cb4;
	JComboBox cb3;
	Properties props2 = null;
	/**
	 * Pending conditions keyed by alias: addRow adds to it, removeSelectedEntry and updateRow
	 * remove from it, and storeMapping, confirmSave and duplicateProfile move it into profiles and
	 * then replace it with a fresh object.
	 */
	Properties props5 = new Properties();
	Properties props4 = new Properties();
	/**
	 * Shallow copy of props4 taken each time showProfileDialog opens.
	 */
	Properties props6 = null;
	/**
	 * Maps an alias to the Properties of its conditions (a former props4), while subProfiles maps
	 * an alias to the Properties read by getOutput; updateProfile keeps the two in step when an
	 * alias changes.
	 */
	HashMap profiles = new HashMap();
	HashMap subProfiles = new HashMap();
	JCheckBox jc5;
	JCheckBox jc6;
	/**
	 * Seven check boxes built by createOptionsPanel2; setUser joins the texts of the selected ones
	 * and loadEntryFields ticks those whose text appears among the stored tokens.
	 */
	JCheckBox[] jca;
	ButtonGroup radioGroup1;
	JTextField tf6;
	JTextArea ta6;
	public JTextArea scrollPane2 = new JTextArea("");
	ButtonGroup radioGroupSelect = null;
	ButtonGroup buttongroup5;
	JDialog jd7 = null;
	JDialog jd8 = null;
	JDialog jd9 = null;
	JLabel jl10 = null;
	JTextField tf8 = null;
	EditableTable jt6 = null;
	ReadOnlyTable jt5 = null;
	JTextField tf9 = null;
	JTextArea ta9 = null;
	public JLabel jLabel7;
	public JLabel jLabel8;
	public JLabel jLabel9;
	public JLabel jLabel10;
	public JTextField tf10;
	public JTextField tf11;
	public JTextField tf12;
	public JTextField tf13;
	public JTextField tf14;
	public JTextField tf15;
	public JTextField tf16;
	public JTextField tf17;
	public JTextField tf18;
	public JTextField tf19;
	public JComboBox cb5;
	public JLabel jLabel12;
	public JLabel jLabel13;
	public JLabel jLabel14;
	public JLabel jLabel15;
	public JLabel jLabel16;
	public JLabel jLabel17;
	public JLabel jLabel18;
	public JTextField tf20;
	public JLabel jl21;
	public JComboBox cb6;
	public JComboBox cb7;
	public JComboBox cb8;
	public JComboBox cb9;
	public JCheckBox jc12;
	public JDialog jd11 = null;
	JPanel jp0 = null;
	JTabbedPane jt7 = null;
	private String key = null;
	private Vector v = null;
	HashMap h = null;
	/**
	 * Three column names for jt5, matching the three-element rows that addRow, updateRow and
	 * loadTreeRows insert.
	 */
	String[] headers = new String[]{decrypt(""), decrypt(""), decrypt("")};
	TestConfigPanel parentPanel = null;
	JTextField tf23 = null;
	JRadioButton rb8;
	JRadioButton rb9;
	JRadioButton rb10;
	JRadioButton rb11;
	JRadioButton rb12;
	Properties settings = new Properties();
	public JTextField tf24;
	public JTextField tf25;
	public JTextField tf26;
	public JRadioButton rb13;
	public JRadioButton rb14;
	public JRadioButton rb15;
	public JComboBox cb12;
	public JTextField tf27 = null;
	public AppContext context;
	String dest = null;
	String filter = "";
	/**
	 * Shared store from which buildDescriptions looks up a category and a description for each
	 * entry.
	 */
	public ConfigStore labels = ConfigStore.getInstance();
	static final char NEWLINE = '\n';
	/**
	 * Incremented by wrapText and read in its catch block to find where the remaining text starts;
	 * no method here resets it, so its value carries over between calls.
	 */
	int count = 0;
	/**
	 * Renderer class shared by createTable and createReadOnlyTable; it is loaded by name on first
	 * use and cached here, so later tables skip the lookup.
	 */
	static Class cellClass;


	/**
	 * Leaves context null, so methods that go through context, such as buildDescriptions, setUser
	 * or the tree methods, need an instance made with the other constructor.
	 */
	public OptionsPanel(){

	}

	public OptionsPanel(AppContext context){
		super();
		this.context = context;
	}


	public String getFilter(){
		return filter;
	}


	public Properties getSettings() {
		return settings;
	}


	public void setSettings(Properties settings) {
		this.settings = settings;
	}


	/**
	 * Opens the four-tab dialog jd7: the first tab is titled with key and wraps the content panel,
	 * so setKey and setContentPanel should come first. The other tabs hold the alias table, the
	 * two check boxes and the option check boxes with their radio group. OK hands the action to
	 * OpenActionListener and Cancel goes to CloseDialogsListener. The dialog is shown before it is
	 * returned.
	 */
	public JDialog updatePanel(String action){
		System.out.println(decrypt("") + action);
		JPanel mainContainer = new JPanel(new BorderLayout());
		jt7 = new JTabbedPane();
		jt7.add(getKey() , setupMainPanel(action));
		jt7.add(decrypt(""), createTablePanel(action));
		jt7.add(decrypt(""), createCheckPanel());
		jt7.add(decrypt(""), createOptionsPanel2());
		JPanel jp2 = new JPanel();
		FlowLayout fl = new FlowLayout();
		// FlowLayout alignment 2 is FlowLayout.RIGHT, so OK and Cancel sit at the right edge.
		fl.setAlignment(2);
		jp2.setLayout(fl);
		JButton okBtn = new JButton(decrypt(""));
		okBtn.addActionListener(new OpenActionListener(this , action));
		JButton casBtn1 = new JButton(decrypt(""));
		casBtn1.addActionListener(new CloseDialogsListener(this));
		jp2.add(okBtn);
		jp2.add(casBtn1);
		mainContainer.add(jt7 , decrypt(""));
		mainContainer.add(jp2 , decrypt(""));
		jd7 = new JDialog();
		jd7.getContentPane().add(mainContainer);
		// Escape closes the dialog
		ActionMap am = jd7.getRootPane().getActionMap();
		InputMap im = jd7.getRootPane().getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// A fresh Object as the action key cannot clash with any key already in the root pane's
		// ActionMap; binding in WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape fire whichever
		// child has focus.
		Object escKey = new Object();
		KeyStroke escStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0);
		CancelAction ca = new CancelAction(this);
		im.put(escStroke, escKey);
		am.put(escKey, ca);
		jd7.setSize(750, 400);
		int dialogWidth = jd7.getSize().width;
		int dialogHeight = jd7.getSize().height;
		// Centres the dialog: on a 1920 by 1080 screen a 750 by 400 dialog lands at x = (1920 -
		// 750) / 2 = 585 and y = (1080 - 400) / 2 = 340.
		int dialogX = (d.width - dialogWidth) / 2;
		int dialogY = (d.height - dialogHeight) / 2;
		jd7.setLocation(dialogX, dialogY);
		jd7.setVisible(true);
		return jd7;
	}


	public void setDefaults(Properties defaults) {
		this.defaults = defaults;
	}


	public Properties getDefaults(){
		return defaults;
	}


	/**
	 * Lays out one row of five controls (primaryCombo, cb12, cb3, cb4 and a save button that calls
	 * back through SaveSelectionListener) above the read-only text scrollPane2. It reads cb12, so
	 * createSelectionPanel must assign cb12 before calling it. Each call adds another
	 * ModeComboActionListener to primaryCombo.
	 */
	private JPanel createSearchPanel(){
		JButton jb7 = new JButton(decrypt(""));
		jb7.addActionListener(new SaveSelectionListener(this));
		jb7.setPreferredSize(new Dimension(70 , 20));
		output = "";
		cb3 = new JComboBox();
		cb4 = new JComboBox();
		cb4.setPreferredSize(new Dimension(70 , 20));
		// cb4 gets three items with a blank first one selected; confirmSaveSelection sets index 0
		// again after each save, so the owner choice does not carry over.
		cb4.insertItemAt("", 0);
		cb4.insertItemAt(decrypt(""), 1);
		cb4.insertItemAt(decrypt(""), 2);
		cb4.setSelectedIndex(0);
		JPanel scrollPanel2 = new JPanel(new BorderLayout());
		// The user cannot type here; only confirmSaveSelection and loadEntries set this text, and
		// getOutput reads it back as the caption.
		scrollPane2.setEditable(false);
		JPanel jp9 = new JPanel(new GridLayout(1 , 5));
		scrollPanel2.setBorder(createBevelTitledBorder(decrypt("")));
		scrollPanel2.add(jp9 , decrypt(""));
		scrollPanel2.add(scrollPane2 , decrypt(""));
		primaryCombo.addActionListener(new ModeComboActionListener(this));
		jp9.add(primaryCombo);
		jp9.add(cb12);
		jp9.add(cb3);
		jp9.add(cb4);
		jp9.add(jb7);
		return scrollPanel2;
	}


	/**
	 * Rebuilds primaryCombo's model from a fixed first entry followed by every value of properties
	 * (keys are ignored), in the Hashtable's iteration order, which follows no particular order.
	 */
	public void setPrimaryItems(Properties properties){
		DefaultComboBoxModel dc10 = new DefaultComboBoxModel();
		dc10.addElement(decrypt(""));
		Object[] maps = properties.values().toArray();
		for (int i = 0; i < maps.length; i++) {
			dc10.addElement(maps[i]);
		}
		primaryCombo.setModel(dc10);
	}


	/**
	 * Builds the selection tab of the profile dialog. The mode decides between a grid of
	 * primaryCombo, cb12 and tf27 and the search row from createSearchPanel. Below it sit the
	 * read-only conditions table jt5, its two buttons and the radio panel. getMode must be
	 * non-null, or the first equalsIgnoreCase throws NullPointerException.
	 */
	public JPanel createSelectionPanel(String action){
		JPanel mainPanel = new JPanel(new BorderLayout());
		tf27 = new JTextField();
		JPanel appInfo = new JPanel(new BorderLayout());
		appInfo.setBorder(createBevelTitledBorder(decrypt("")));
		appInfo.add(new JLabel(decrypt("")) , decrypt(""));
		appInfo.add(new JLabel(loadIcon2(decrypt(""))) , decrypt(""));
		JPanel jp5 = null;
		// This empty combo box is replaced in both branches below; it only keeps cb12 non-null
		// while the branch is chosen.
		cb12 = createComboBox(new Vector() , 150 , 20);
		if (!getMode().equalsIgnoreCase(decrypt(""))){
			cb12 = createComboBox(createDefaultRow(), 150 , 20);
			jp5 = new JPanel(new GridLayout(1 , 3));
			jp5.setBorder(createBevelTitledBorder(decrypt("")));
			jp5.add(primaryCombo);
			jp5.add(cb12);
			jp5.add(tf27);
		} else {
			// In the search mode the default items get one extra blank entry appended before the
			// combo box is built.
			Vector dev = createDefaultRow();
			dev.addElement("");
			cb12 = createComboBox(dev, 150 , 20);
		}
		JButton applyButton0 = new JButton(decrypt(""));
		JButton applyButton = new JButton(decrypt(""));
		applyButton.addActionListener(new ApplyFilterListener(
				this, decrypt("")));
		applyButton0.addActionListener(new DisconnectListener(
				this));
		FlowLayout flowLt0 = new FlowLayout();
		flowLt0.setAlignment(0);
		JPanel jp2 = new JPanel(flowLt0);
		jp2.add(applyButton);
		jp2.add(applyButton0);
		JPanel jp1 = new JPanel(new BorderLayout());
		JPanel jp6 = new JPanel(new BorderLayout());
		// jt5 starts with no rows; addRow, loadTreeRows and replaceSelectedCondition fill it, and
		// RowClickListener reacts to clicks with the same action this panel was opened with.
		jt5 = createReadOnlyTable(null , headers);
		jt5.addMouseListener(new RowClickListener(this ,
				action));
		jp6.add(new JScrollPane(jt5) , decrypt(""));
		jp6.add(jp2 , decrypt(""));
		jp6.setBorder(createBevelTitledBorder(""));
		JPanel jp3 = new JPanel(new BorderLayout());
		jp3.add(jp6 , decrypt(""));
		jp3.add(getRadioPanel() , decrypt(""));
		jp1.add(jp3 , decrypt(""));
		// The same mode test as above, negated, so jp5 is non-null whenever this else branch adds
		// it.
		if (getMode().equalsIgnoreCase(decrypt(""))){
			jp1.add(createSearchPanel() , decrypt(""));
		} else {
			jp1.add(jp5 , decrypt(""));
		}
		mainPanel.add(appInfo , decrypt(""));
		mainPanel.add(jp1 , decrypt(""));
		return mainPanel;
	}


	/**
	 * Two exclusive choices: rb4, selected by default, and rb5 paired with the numeric field tf7.
	 * getOutput uses tf7's text only when the selected label matches, and loadEntries picks the
	 * button from the stored option value.
	 */
	public JPanel getRadioPanel(){
		JPanel box17 = new JPanel();
		rb4 = new JRadioButton(decrypt(""));
		rb5 = new JRadioButton(decrypt(""));
		rb5.addChangeListener(new NoOpChangeListener(this));
		tf7 = new NumberField();
		rb4.setSelected(true);
		radioGroup0 = new ButtonGroup();
		radioGroup0.add(rb4);
		radioGroup0.add(rb5);
		tf7.setPreferredSize(new Dimension(70 , 20));
		rb4.setPreferredSize(new Dimension(300 , 20));
		rb5.setPreferredSize(new Dimension(170 , 20));
		Box column = Box.createVerticalBox();
		Box b0 = Box.createHorizontalBox();
		b0.add(rb4);
		b0.add(Box.createVerticalStrut(15));
		column.add(b0);
		Box b2 = Box.createHorizontalBox();
		b2.add(rb5);
		b2.add(tf7);
		b2.add(Box.createVerticalStrut(15));
		column.add(b2);
		box17.add(column);
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(0);
		JPanel mainPanel = new JPanel(fl);
		mainPanel.add(box17);
		mainPanel.setBorder(createBevelTitledBorder(decrypt("")));
		return mainPanel;
	}


	/**
	 * Opens jd8, which holds a name field tf9 and a text area ta9 under a header; OK passes the
	 * action to SelectItemListener and Escape runs DismissAction. saveEntry reads these two
	 * fields, and loadNameFields fills them.
	 */
	public JDialog showNewDialog(String action){
		JPanel middlePanel = new JPanel(new BorderLayout());
		JPanel appInfo = new JPanel(new BorderLayout());
		appInfo.setBorder(createBevelTitledBorder(decrypt("")));
		appInfo.add(new JLabel(decrypt("")) , decrypt(""));
		appInfo.add(new JLabel(loadIcon2(decrypt(""))) , decrypt(""));
		JPanel northPanel = new JPanel(new GridLayout(2 , 1));
		northPanel.setBorder(createBevelTitledBorder(decrypt("")));
		JLabel appLabel = new JLabel(decrypt(""));
		tf9 = new JTextField();
		JPanel centerPanel2 = new JPanel(new BorderLayout());
		centerPanel2.add(appLabel , decrypt(""));
		centerPanel2.add(tf9 , decrypt(""));
		northPanel.add(centerPanel2);
		JPanel middlePanel2 = new JPanel(new BorderLayout());
		middlePanel2.setBorder(createBevelTitledBorder(decrypt("")));
		ta9 = new JTextArea();
		middlePanel2.add(ta9 , decrypt(""));
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(northPanel , decrypt(""));
		mainPanel.add(middlePanel2 , decrypt(""));
		JPanel middlePanel3 = new JPanel();
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(0);
		middlePanel3.setLayout(fl);
		JButton okBtn = new JButton(decrypt(""));
		okBtn.addActionListener(new SelectItemListener(this , action));
		JButton casBtn1 = new JButton(decrypt(""));
		casBtn1.addActionListener(new CloseDialogsListener(this));
		middlePanel3.add(okBtn);
		middlePanel3.add(casBtn1);
		middlePanel.add(appInfo , decrypt(""));
		middlePanel.add(mainPanel , decrypt(""));
		middlePanel.add(middlePanel3 , decrypt(""));
		jd8 = new JDialog();
		jd8.getContentPane().add(middlePanel);
		jd8.setSize(550 , 380);
		int dialogWidth = jd8.getSize().width;
		int dialogHeight = jd8.getSize().height;
		int dialogX = (d.width - dialogWidth) / 2;
		int dialogY = (d.height - dialogHeight) / 2;
		jd8.setLocation(dialogX, dialogY);
		ActionMap am2 = jd8.getRootPane().getActionMap();
		InputMap im2 = jd8.getRootPane().getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		Object escKey2 = new Object();
		KeyStroke escStroke2 = KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0);
		DismissAction da = new DismissAction(this);
		im2.put(escStroke2, escKey2);
		am2.put(escKey2, da);
		jd8.setVisible(true);
		return jd8;
	}


	/**
	 * Builds the first tab of the profile dialog: a header with an icon, a two-choice radio group
	 * radioGroup1 (jr1 selected by default, jr2 paired with tf6) and the text area ta6. When the
	 * normalized mode matches, ta6 is pre-filled with buildDescriptions. mode must already be set,
	 * since normalizeMode dereferences it.
	 */
	public JPanel createOutputPanel2(){
		JPanel jk0 = new JPanel(new BorderLayout());
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(createBevelTitledBorder(decrypt("")));
		mainPanel.add(new JLabel(decrypt("")) , decrypt(""));
		// The icon path is a system property, a fixed folder and a fixed file name joined with the
		// platform separator; ImageIcon does not throw when the file is missing, it just yields an
		// image that failed to load.
		mainPanel.add(new JLabel(new ImageIcon(System.getProperty(decrypt(""))
				+ File.separator + decrypt("") + File.separator
				+ decrypt(""))) , decrypt(""));
		JPanel northPanel = new JPanel(new GridLayout(2 , 1));
		northPanel.setBorder(createBevelTitledBorder(decrypt("")));
		JRadioButton jr1 = new JRadioButton(decrypt(""));
		JRadioButton jr2 = new JRadioButton(decrypt(""));
		tf6 = new JTextField();
		jr1.setSelected(true);
		radioGroup1 = new ButtonGroup();
		radioGroup1.add(jr1);
		radioGroup1.add(jr2);
		JPanel jp10 = new JPanel(new BorderLayout());
		jp10.add(jr2 , decrypt(""));
		jp10.add(tf6 , decrypt(""));
		northPanel.add(jr1);
		northPanel.add(jp10);
		JPanel northPanel5 = new JPanel(new BorderLayout());
		northPanel5.setBorder(createBevelTitledBorder(decrypt("")));
		ta6 = new JTextArea();
		northPanel5.add(new JScrollPane(ta6) , decrypt(""));
		if (normalizeMode(mode).equalsIgnoreCase(decrypt(""))) {
			Vector v = buildDescriptions();
			for (int i = 0; i < v.size(); i++) {
				String entry = v.elementAt(i).toString();
				ta6.append(entry);
			}
		}
		JPanel jp7 = new JPanel(new BorderLayout());
		jp7.add(northPanel , decrypt(""));
		jp7.add(northPanel5 , decrypt(""));
		jk0.add(mainPanel , decrypt(""));
		jk0.add(jp7 , decrypt(""));
		return jk0;
	}


	// Any of the known values maps to a single mode; other values are returned unchanged
	public String normalizeMode(String str){
		// All nineteen tests ignore case, so any casing of a listed value maps to the single
		// result; a null argument throws NullPointerException at the first test.
		if (str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))
				|| str.equalsIgnoreCase(decrypt(""))) {
			return decrypt("");
		}
		return str;
	}


	/**
	 * Gets one wrapped text block per entry of the current mode. The first loop strips four
	 * characters from each entry value and prefixes the category found under the rest, so value
	 * "abcdXYZ" with category "C" gives key "CXYZ". The second loop looks up each key's
	 * description and appends key, newline and description, wrapped at 100, plus a newline. A
	 * missing category throws out of the first loop, which has no handler.
	 */
	public Vector buildDescriptions(){
		Vector keys = new Vector();
		Vector entries = new Vector();
		Object[] values = context.getEntries(getMode()).values().toArray();
		for (int i = 0; i < values.length; i++) {
			String name = values[i].toString().substring(4, values[i].toString().length());
			String category = labels.loadReversed().getProperty(name);
			keys.addElement(new StringBuffer().append(category.toString()).append(name).toString());
		}
		for (int i = 0; i < keys.size(); i++) {
			try {
				Object key = keys.elementAt(i);
				Object lbl = labels.loadProperties().get(key);
				// A Font's getName returns the name it was built with, so title is just the key's
				// text.
				Font column = new Font(key.toString(), Font.BOLD, 12);
				String title = column.getName();
				String tmp = wrapText(title + '\n' + lbl.toString(), 100);
				entries.addElement(tmp + '\n');
			} catch (NullPointerException npe) {
			}
		}
		System.out.println(decrypt("") + entries);
		return entries;
	}


	/**
	 * Builds the header, the name field tf23 and the scrolled content panel set earlier by
	 * setContentPanel. tf23 stays editable only for the two action values tested below and is
	 * read-only for every other action. setUser rejects an empty tf23 and loadEntryFields fills
	 * it.
	 */
	public JPanel setupMainPanel(String action){
		JPanel jp0 = new JPanel(new BorderLayout());
		JPanel appInfo = new JPanel(new BorderLayout());
		appInfo.setBorder(createBevelTitledBorder(decrypt("")));
		appInfo.add(new JLabel(decrypt("")) , decrypt(""));
		appInfo.add(new JLabel(loadIcon2(decrypt(""))) , decrypt(""));
		JPanel mainPanel = new JPanel(new BorderLayout());
		JLabel appLabel = new JLabel(decrypt(""));
		System.out.println(decrypt(""));
		tf23 = new JTextField();
		if (!action.equalsIgnoreCase(decrypt(""))
				&& !action.equalsIgnoreCase(decrypt(""))) {
			tf23.setEditable(false);
		}
		JPanel centerPanel2 = new JPanel(new BorderLayout());
		centerPanel2.setBorder(createBevelTitledBorder(decrypt("")));
		centerPanel2.add(appLabel , decrypt(""));
		centerPanel2.add(tf23 , decrypt(""));
		mainPanel.add(new JScrollPane(getContentPanel()) ,
				decrypt(""));
		mainPanel.add(centerPanel2 , decrypt(""));
		JPanel centerPanel1 = new JPanel();
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(0);
		centerPanel1.setLayout(fl);
		jp0.add(appInfo , decrypt(""));
		jp0.add(mainPanel , decrypt(""));
		return jp0;
	}


	/**
	 * Builds the icon path the same way as createOutputPanel2, with name as the last segment.
	 */
	public ImageIcon loadIcon2(String name) {
		ImageIcon icon = new ImageIcon(System.getProperty(decrypt(""))
				+ File.separator + decrypt("") + File.separator
				+ name);
		return icon;
	}


	/**
	 * Turns the four time-range combo boxes on; init turns them off. showConditionDialog calls
	 * init right after creating them, so the range stays off until the listener on jc12 switches
	 * it on.
	 */
	public void init0(){
		cb6.setEnabled(true);
		cb7.setEnabled(true);
		cb8.setEnabled(true);
		cb9.setEnabled(true);
	}


	public void init(){
		cb6.setEnabled(false);
		cb7.setEnabled(false);
		cb8.setEnabled(false);
		cb9.setEnabled(false);
	}


	/**
	 * Reads one property from a file at a fixed path and returns its tokens, which fill cb5. Any
	 * failure, such as a missing file or a missing key (the toString on null throws), is caught
	 * and gives back whatever was gathered, which may be an empty vector.
	 */
	private Vector loadLines(){
		Vector v = new Vector();
		try{
			File f = new File(decrypt(""));
			Properties props = new Properties();
			props.load(new FileInputStream(f));
			String vals = props.get(decrypt("")).toString();
			StringTokenizer st = new StringTokenizer(vals.toString() , "");
			int index = 0;
			while (st.hasMoreTokens()) {
				String tmp = st.nextToken();
				if (tmp != null) {
					v.addElement(tmp);
				}
				index++;
			}
		}catch (Exception e){
		}
		return v;
	}


	/**
	 * Opens jd11 for editing one condition. The top row holds the check box jc12 and the from and
	 * to combo boxes of an optional time range. The grid holds five exclusive radio buttons rb8 to
	 * rb12, each owning one group of fields. rb8 starts selected, so only its name field tf19
	 * stays enabled. OK goes to TextMatchActionListener and is left out for one action value.
	 * addRow, updateRow, applyChanges and duplicate read the result through getOutput2.
	 */
	public JDialog showConditionDialog(String action){
		JPanel jp10 = new JPanel(new BorderLayout());
		JPanel appInfo = new JPanel(new BorderLayout());
		appInfo.setBorder(createBevelTitledBorder(decrypt("")));
		appInfo.add(new JLabel(decrypt("")) , decrypt(""));
		appInfo.add(new JLabel(loadIcon2(decrypt(""))) , decrypt(""));
		JPanel centerPanel = new JPanel(new BorderLayout());
		JLabel fromLabel = createSizedLabel(decrypt(""), 150, 20);
		cb8 = createComboBox(createTimeUnits(), 40, 20);
		cb9 = createComboBox(createTimeValues(), 120, 20);
		JLabel toLabel = createSizedLabel(decrypt(""), 20, 20);
		cb6 = createComboBox(createTimeValues(), 120, 20);
		cb7 = createComboBox(createTimeUnits(), 40, 20);
		jc12 = new JCheckBox(decrypt(""));
		// init must run after cb6 to cb9 are created, since it dereferences all four.
		init();
		jc12.addChangeListener(new CheckBoxChangeListener(this));
		JPanel box17 = new JPanel();
		Box column = Box.createVerticalBox();
		Box b0 = Box.createHorizontalBox();
		b0.add(jc12);
		b0.add(createLabel(""));
		b0.add(createLabel(""));
		b0.add(createLabel(""));
		b0.add(Box.createVerticalStrut(15));
		column.add(b0);
		Box b2 = Box.createHorizontalBox();
		b2.add(fromLabel);
		b2.add(cb8);
		b2.add(cb9);
		b2.add(toLabel);
		b2.add(cb7);
		b2.add(cb6);
		b2.add(Box.createVerticalStrut(15));
		column.add(b2);
		box17.add(column);
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(0);
		JPanel rangePanel = new JPanel(fl);
		rangePanel.add(box17);
		rangePanel.setBorder(createBevelTitledBorder(""));
		// Exactly 51 components follow: each radio row holds a button and two blanks, and each
		// field row a label, a field and a blank, which fills the 17 rows by 3 columns in order.
		JPanel gridPanel = new JPanel(new GridLayout(17 , 3));
		gridPanel.setBorder(createBevelTitledBorder(decrypt("")));
		rb8 = new JRadioButton(decrypt(""));
		rb8.setSelected(true);
		rb8.addActionListener(new ServerNamedListener(this , decrypt("")));
		tf19 = new JTextField();
		jLabel16 = new JLabel(decrypt(""));
		rb9 = new JRadioButton(decrypt(""));
		rb9.addActionListener(new ServerNamedListener(this , decrypt("")));
		cb5 = createComboBox(loadLines(), 20, 120);
		jLabel17 = new JLabel(decrypt(""));
		jLabel18 = new JLabel(decrypt(""));
		tf20 = new JTextField();
		rb10 = new JRadioButton(decrypt(""));
		rb10.addActionListener(new ServerNamedListener(this , decrypt("")));
		tf18 = new JTextField();
		jl21 = new JLabel(decrypt(""));
		rb11 = new JRadioButton(decrypt(""));
		rb11.addActionListener(new ServerNamedListener(this , decrypt("")));
		jLabel12 = new JLabel(decrypt(""));
		jLabel13 = new JLabel(decrypt(""));
		jLabel14 = new JLabel(decrypt(""));
		jLabel15 = new JLabel(decrypt(""));
		tf14 = new JTextField();
		tf15 = new JTextField();
		tf16 = new JTextField();
		tf17 = new JTextField();
		rb12 = new JRadioButton(decrypt(""));
		rb12.addActionListener(new ServerNamedListener(this , decrypt("")));
		tf10 = new JTextField();
		tf11 = new JTextField();
		tf12 = new JTextField();
		tf13 = new JTextField();
		jLabel7 = new JLabel(decrypt(""));
		jLabel8 = new JLabel(decrypt(""));
		jLabel9 = new JLabel(decrypt(""));
		jLabel10 = new JLabel(decrypt(""));
		radioGroupSelect = new ButtonGroup();
		radioGroupSelect.add(rb8);
		radioGroupSelect.add(rb9);
		radioGroupSelect.add(rb10);
		radioGroupSelect.add(rb11);
		radioGroupSelect.add(rb12);
		gridPanel.add(rb8);
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel16);
		gridPanel.add(tf19);
		gridPanel.add(rb9);
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel17);
		gridPanel.add(cb5);
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel18);
		gridPanel.add(tf20);
		gridPanel.add(rb10);
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(jl21);
		gridPanel.add(tf18);
		gridPanel.add(rb11);
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel12);
		gridPanel.add(tf14);
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel13);
		gridPanel.add(tf15);
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel14);
		gridPanel.add(tf16);
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel15);
		gridPanel.add(tf17);
		gridPanel.add(rb12);
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel7);
		gridPanel.add(tf10);
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel8);
		gridPanel.add(tf11);
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel9);
		gridPanel.add(tf12);
		gridPanel.add(createLabel(""));
		gridPanel.add(jLabel10);
		gridPanel.add(tf13);
		centerPanel.add(rangePanel , decrypt(""));
		centerPanel.add(gridPanel , decrypt(""));
		// Turns off every group except the name field, matching rb8's initial selection;
		// selectMode later switches groups as the user picks another button.
		disableRangeFields();
		disableListFields();
		disableLimitFields();
		disableValueField();
		FlowLayout fl1 = new FlowLayout();
		fl1.setAlignment(2);
		JPanel jp11 = new JPanel(fl1);
		JButton okBtn = new JButton(decrypt(""));
		okBtn.addActionListener(new TextMatchActionListener(this , action));
		if (!action.equalsIgnoreCase(decrypt(""))) {
			jp11.add(okBtn);
		}
		JButton okBtn2 = new JButton(decrypt(""));
		okBtn2.addActionListener(new CloseDialogsListener(this));
		jp11.add(okBtn2);
		jp10.add(jp11 , decrypt(""));
		jp10.add(appInfo , decrypt(""));
		jp10.add(centerPanel , decrypt(""));
		// createDialog already shows the dialog, so it appears at the default place and then moves
		// to the centre.
		jd11 = createDialog(jp10, 650, 620);
		int dialogWidth = jd11.getSize().width;
		int dialogHeight = jd11.getSize().height;
		int dialogX = (d.width - dialogWidth) / 2;
		int dialogY = (d.height - dialogHeight) / 2;
		jd11.setLocation(dialogX, dialogY);
		ActionMap am = jd11.getRootPane().getActionMap();
		InputMap im = jd11.getRootPane().getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		Object escKey = new Object();
		KeyStroke escStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0);
		CloseAction ca = new CloseAction(this);
		im.put(escStroke, escKey);
		am.put(escKey, ca);
		return jd11;
	}


	/**
	 * Twelve choices for the from and to value combo boxes; getOutput2 parses the selected ones
	 * with Integer.parseInt, and a value that does not parse leaves the range check skipped.
	 */
	private Vector createTimeValues(){
		Vector v = new Vector();
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement(decrypt(""));
		v.addElement(decrypt(""));
		return v;
	}


	/**
	 * Two unit choices; getOutput2 compares the from and to numbers only when both sides use the
	 * same unit.
	 */
	private Vector createTimeUnits(){
		Vector v = new Vector();
		v.addElement(decrypt(""));
		v.addElement(decrypt(""));
		return v;
	}


	/**
	 * Each enable method here has a matching disable method; both set enabled and editable
	 * together, so a field that is on can always be typed in. selectMode calls one enable and four
	 * disables per choice.
	 */
	public void enableLimitFields(){
		tf10.setEnabled(true);
		tf11.setEnabled(true);
		tf12.setEnabled(true);
		tf13.setEnabled(true);
		tf10.setEditable(true);
		tf11.setEditable(true);
		tf12.setEditable(true);
		tf13.setEditable(true);
	}


	public void enableRangeFields(){
		tf14.setEnabled(true);
		tf15.setEnabled(true);
		tf16.setEnabled(true);
		tf17.setEnabled(true);
		tf14.setEditable(true);
		tf15.setEditable(true);
		tf16.setEditable(true);
		tf17.setEditable(true);
	}


	public void enableNameField(){
		tf19.setEnabled(true);
		tf19.setEditable(true);
	}


	/**
	 * The list group pairs combo box cb5 with text field tf20, so both are switched together.
	 */
	public void enableListFields(){
		cb5.setEnabled(true);
		tf20.setEnabled(true);
		tf20.setEditable(true);
	}


	public void enableValueField(){
		tf18.setEnabled(true);
		tf18.setEditable(true);
	}


	public void disableLimitFields(){
		tf10.setEnabled(false);
		tf11.setEnabled(false);
		tf12.setEnabled(false);
		tf13.setEnabled(false);
		tf10.setEditable(false);
		tf11.setEditable(false);
		tf12.setEditable(false);
		tf13.setEditable(false);
	}


	public void disableRangeFields(){
		tf14.setEnabled(false);
		tf15.setEnabled(false);
		tf16.setEnabled(false);
		tf17.setEnabled(false);
		tf14.setEditable(false);
		tf15.setEditable(false);
		tf16.setEditable(false);
		tf17.setEditable(false);
	}


	public void disableNameField(){
		tf19.setEnabled(false);
		tf19.setEditable(false);
	}


	public void disableListFields(){
		cb5.setEnabled(false);
		tf20.setEnabled(false);
		tf20.setEditable(false);
	}


	public void disableValueField(){
		tf18.setEnabled(false);
		tf18.setEditable(false);
	}


	/**
	 * Sets only the preferred size, which the box layouts used by the callers honour.
	 */
	public JLabel createSizedLabel(String text, int w, int h){
		JLabel label = new JLabel(text);
		label.setPreferredSize(new Dimension(w , h));
		return label;
	}


	/**
	 * Walks from the last row down to row 0, so removing a row never shifts a row still to be
	 * visited. Only the table changes; profiles and subProfiles keep their entries.
	 */
	public void removeAllMappings(){
		for (int i = jt6.getRowCount() - 1; i >= 0; i--) {
			Vector row = new Vector();
			row.addElement(jt6.getValueAt(i , 0));
			row.addElement(jt6.getValueAt(i , 1));
			jt6.removeRow(row);
			jt6.validate();
		}
	}


	/**
	 * Removes every row whose alias starts with a fixed prefix followed by the trimmed argument,
	 * also dropping it from subProfiles; profiles is not touched. The loop runs backwards for the
	 * same reason as removeAllMappings.
	 */
	public void removeMappingsWithPrefix(String prefix){
		for (int i = jt6.getRowCount() - 1; i >= 0; i--) {
			String alias = jt6.getValueAt(i , 0).toString();
			String label = jt6.getValueAt(i , 1).toString();
			if (alias.startsWith(decrypt("") + prefix.trim())) {
				Vector row = new Vector();
				row.addElement(alias);
				row.addElement(label);
				subProfiles.remove(jt6.getValueAt(i , 0));
				jt6.removeRow(row);
				jt6.validate();
			}
		}
	}


	/**
	 * Acts only for one action value; it drops the selected alias from both maps before removing
	 * its table row, so no map entry outlives its row.
	 */
	public void removeSelectedMapping(String action){
		if (action.equalsIgnoreCase(decrypt(""))) {
			Vector row = new Vector();
			int selectedRow = jt6.getSelectedRow();
			profiles.remove(jt6.getValueAt(selectedRow , 0));
			subProfiles.remove(jt6.getValueAt(selectedRow , 0));
			row.addElement(jt6.getValueAt(selectedRow , 0));
			row.addElement(jt6.getValueAt(selectedRow , 1));
			jt6.removeRow(row);
			jt6.validate();
		}
	}


	/**
	 * For one action it rebuilds the props4 key of the selected condition the same way updateRow
	 * does (column 0, a separator, column 1), removes that entry and then the three-column row.
	 * For another it detaches the selected tree node and passes the properties along the current
	 * selection path to the settings store. An ArrayIndexOutOfBoundsException from these lookups
	 * is printed, and nothing is rethrown.
	 */
	public void removeSelectedEntry(String action){
		try {
			if (action.equalsIgnoreCase(decrypt(""))) {
				int selectedRow = jt5.getSelectedRow();
				String rowKey = new StringBuffer().append(jt5.getValueAt(selectedRow , 0))
						.append(decrypt("")).append(jt5.getValueAt(selectedRow , 1)).toString();
				props4.remove(rowKey);
				Vector row = new Vector();
				row.addElement(jt5.getValueAt(selectedRow , 0));
				row.addElement(jt5.getValueAt(selectedRow , 1));
				row.addElement(jt5.getValueAt(selectedRow , 2));
				jt5.removeRow(row);
				jt5.validate();
				return;
			}
			if (action.equalsIgnoreCase(decrypt(""))) {
				context.profileTree.getSelectedNode().removeFromParent();
				Object path[] = context.profileTree.getSelectionPath().getPath();
				Properties properties = context.getNodeProperties(path);
				context.settingsStore.insertSettingsKeyed(decrypt(""), properties);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println(decrypt("") + e.getMessage());
		}
	}


	/**
	 * Copies the entries into a new object, so later edits to props4 do not reach the caller's
	 * Properties; the values themselves are shared.
	 */
	public void setPendingMappings(Properties properties){
		props4 = new Properties();
		props4.putAll(properties);
	}


	/**
	 * Opens jd9 with the output tab and the selection tab. For actions matching both prefix tests,
	 * selected comes from the defaults; if that lookup throws (no defaults or no key), it comes
	 * from column 0 of jt6's selected row. props6 keeps a copy of the pending conditions as they
	 * stood on opening. OK goes to CommandDispatchListener and is left out for one action value,
	 * and Escape runs ProfileCancelAction.
	 */
	public JDialog showProfileDialog(String action){
		try {
			if (action.startsWith(decrypt(""))) {
				if (action.startsWith(decrypt(""))) {
					try {
						selected = getDefaults().get(decrypt("")).toString();
					} catch (Exception e) {
						int selectedRow = jt6.getSelectedRow();
						selected = jt6.getValueAt(selectedRow , 0).toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		props6 = (Properties) props4.clone();
		JPanel mainContainer = new JPanel(new BorderLayout());
		JTabbedPane pane = new JTabbedPane();
		pane.add(decrypt(""), createOutputPanel2());
		pane.add(decrypt(""), createSelectionPanel(action));
		JPanel jp2 = new JPanel();
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(2);
		jp2.setLayout(fl);
		JButton okBtn = new JButton(decrypt(""));
		okBtn.addActionListener(new CommandDispatchListener(this , action));
		JButton casBtn1 = new JButton(decrypt(""));
		casBtn1.addActionListener(new CloseDialogsListener(this));
		if (!action.equalsIgnoreCase(decrypt(""))) {
			jp2.add(okBtn);
		}
		jp2.add(casBtn1);
		mainContainer.add(jp2 , decrypt(""));
		mainContainer.add(pane , decrypt(""));
		jd9 = createDialog(mainContainer, 750, 400);
		int dialogWidth = jd9.getSize().width;
		int dialogHeight = jd9.getSize().height;
		int dialogX = (d.width - dialogWidth) / 2;
		int dialogY = (d.height - dialogHeight) / 2;
		jd9.setLocation(dialogX, dialogY);
		ActionMap am = jd9.getRootPane().getActionMap();
		InputMap im = jd9.getRootPane().getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		Object escKey = new Object();
		KeyStroke escStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0);
		ProfileCancelAction ca = new ProfileCancelAction(this);
		im.put(escStroke, escKey);
		am.put(escKey, ca);
		return jd9;
	}


	/**
	 * Builds the alias tab: jt6 has two columns filled by storeMapping, loadRows and
	 * replaceSelectedMapping. Row clicks go to TableListener with the current action, and the add
	 * and delete buttons go to AddEntryListener and OptionListener.
	 */
	public JPanel createTablePanel(String action){
		JPanel jp15 = new JPanel(new BorderLayout());
		JPanel jp8 = new JPanel(new BorderLayout());
		jp8.setBorder(createBevelTitledBorder(decrypt("")));
		jp8.add(new JLabel(decrypt("")) , decrypt(""));
		jp8.add(new JLabel(loadIcon2(decrypt(""))) , decrypt(""));
		String columnNames[] = {decrypt(""), decrypt("")};
		JPanel jp6 = new JPanel(new BorderLayout());
		jp6.setBorder(createBevelTitledBorder(""));
		jt6 = createTable(null , columnNames);
		jt6.addMouseListener(new TableListener(this , action));
		jp6.add(new JScrollPane(jt6) , decrypt(""));
		JPanel jp20 = new JPanel();
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(0);
		jp20.setLayout(fl);
		JButton addButton = new JButton(decrypt(""));
		addButton.addActionListener(new AddEntryListener(this));
		JButton deleteButton = new JButton(decrypt(""));
		deleteButton.addActionListener(new OptionListener(this));
		jp20.add(addButton);
		jp20.add(deleteButton);
		jp15.add(jp20 , decrypt(""));
		jp15.add(jp8 , decrypt(""));
		jp15.add(jp6 , decrypt(""));
		return jp15;
	}


	/**
	 * Two check boxes, jc5 on by default and jc6 off; setUser stores their states as two Boolean
	 * values, and loadEntryFields restores them.
	 */
	public JPanel createCheckPanel(){
		JPanel jp = new JPanel(new BorderLayout());
		JPanel jp12 = new JPanel(new BorderLayout());
		jp12.setBorder(createBevelTitledBorder(decrypt("")));
		JLabel jl13 = new JLabel(decrypt(""));
		jl13.setUI(new HeaderLabelUI());
		jp12.add(jl13 , decrypt(""));
		jp12.add(new JLabel(loadIcon2(decrypt(""))) , decrypt(""));
		JPanel jp17 = new JPanel();
		jc5 = new JCheckBox(decrypt(""));
		jc6 = new JCheckBox(decrypt(""));
		jc5.setSelected(true);
		Box column = Box.createVerticalBox();
		Box b0 = Box.createHorizontalBox();
		b0.add(jc5);
		b0.add(Box.createVerticalStrut(15));
		column.add(b0);
		Box b2 = Box.createHorizontalBox();
		b2.add(jc6);
		b2.add(Box.createVerticalStrut(15));
		column.add(b2);
		jp17.add(column);
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(0);
		JPanel mainPanel = new JPanel(fl);
		mainPanel.add(jp17);
		mainPanel.setBorder(createBevelTitledBorder(""));
		jp.add(jp12 , decrypt(""));
		jp.add(mainPanel , decrypt(""));
		return jp;
	}


	/**
	 * Seven option check boxes, all on by default, in a 7 by 1 grid, under the radio group from
	 * createRadioGroupPanel; the array length must match the seven labels in check.
	 */
	public JPanel createOptionsPanel2(){
		JPanel jp16 = new JPanel(new BorderLayout());
		JPanel jp12 = new JPanel(new BorderLayout());
		jp12.setBorder(createBevelTitledBorder(decrypt("")));
		JLabel jl13 = new JLabel(decrypt(""));
		jl13.setUI(new HeaderLabelUI());
		jp12.add(jl13 , decrypt(""));
		jp12.add(new JLabel(loadIcon2(decrypt(""))) , decrypt(""));
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new GridLayout(7 , 1));
		String[] check = new String[]{decrypt(""), decrypt(""), decrypt(""), decrypt(""),
				decrypt(""), decrypt(""), decrypt("")};
		jca = new JCheckBox[7];
		for (int i = 0; i < jca.length; i++) {
			jca[i] = new JCheckBox(check[i]);
			jca[i].setSelected(true);
			centerPanel.add(jca[i]);
		}
		centerPanel.setBorder(createBevelTitledBorder(""));
		JPanel jp13 = new JPanel(new BorderLayout());
		jp13.add(createRadioGroupPanel() , decrypt(""));
		jp13.add(centerPanel , decrypt(""));
		JPanel mainPanel2 = new JPanel(new BorderLayout());
		jp16.add(jp12 , decrypt(""));
		jp16.add(jp13 , decrypt(""));
		return jp16;
	}


	/**
	 * Three exclusive buttons rb13 to rb15, each paired with a numeric field tf26, tf25 or tf24
	 * and reporting clicks to CommandCheckListener. rb13 starts selected, so only tf26 starts
	 * enabled, and setUser reads the field that matches the selected label.
	 */
	private JPanel createRadioGroupPanel(){
		JPanel box17 = new JPanel();
		rb13 = new JRadioButton(decrypt(""));
		rb13.addActionListener(new CommandCheckListener(this , decrypt("")));
		rb14 = new JRadioButton(decrypt(""));
		rb14.addActionListener(new CommandCheckListener(this , decrypt("")));
		rb15 = new JRadioButton(decrypt(""));
		rb15.addActionListener(new CommandCheckListener(this , decrypt("")));
		rb13.setSelected(true);
		buttongroup5 = new ButtonGroup();
		buttongroup5.add(rb13);
		buttongroup5.add(rb14);
		buttongroup5.add(rb15);
		rb13.setPreferredSize(new Dimension(130 , 20));
		rb14.setPreferredSize(new Dimension(130 , 20));
		rb15.setPreferredSize(new Dimension(130 , 20));
		tf26 = new NumberField();
		tf25 = new NumberField();
		tf24 = new NumberField();
		tf26.setPreferredSize(new Dimension(150 , 20));
		tf25.setPreferredSize(new Dimension(150 , 20));
		tf24.setPreferredSize(new Dimension(150 , 20));
		tf25.setEnabled(false);
		tf24.setEnabled(false);
		JLabel jl4 = createLabel(decrypt(""));
		JLabel jl5 = createLabel(decrypt(""));
		JLabel jl20 = createLabel(decrypt(""));
		jl4.setPreferredSize(new Dimension(150 , 20));
		jl5.setPreferredSize(new Dimension(150 , 20));
		jl20.setPreferredSize(new Dimension(150 , 20));
		Box column = Box.createVerticalBox();
		Box b0 = Box.createHorizontalBox();
		b0.add(rb13);
		b0.add(tf26);
		b0.add(jl4);
		b0.add(createSizedLabel("", 20 , 20));
		b0.add(Box.createVerticalStrut(15));
		column.add(b0);
		Box b2 = Box.createHorizontalBox();
		b2.add(rb14);
		b2.add(tf25);
		b2.add(jl5);
		b2.add(createSizedLabel("", 20 , 20));
		b2.add(Box.createVerticalStrut(15));
		column.add(b2);
		column.add(Box.createVerticalStrut(15));
		box17.add(column);
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(0);
		JPanel mainPanel = new JPanel(fl);
		mainPanel.add(box17);
		mainPanel.setBorder(createBevelTitledBorder(""));
		return mainPanel;
	}


	/**
	 * enableTf26, enableTf25 and enableTf24 each leave exactly one of the three numeric fields
	 * enabled.
	 */
	public void enableTf26(){
		tf26.setEnabled(true);
		tf25.setEnabled(false);
		tf24.setEnabled(false);
	}


	public void enableTf25(){
		tf26.setEnabled(false);
		tf25.setEnabled(true);
		tf24.setEnabled(false);
	}


	public void enableTf24(){
		tf26.setEnabled(false);
		tf25.setEnabled(false);
		tf24.setEnabled(true);
	}


	public JTextField getTf24(){
		return tf24;
	}


	/**
	 * Sets the column names first and then the rows (none when v is null), initialises the table
	 * and installs the multi-line renderer for the cached cell class. A class name that cannot be
	 * found surfaces as NoClassDefFoundError from loadClass.
	 */
	public EditableTable createTable(Vector v,String[] headers2){
		EditableTable table = new EditableTable();
		table.setColumnNames(headers2);
		if (v != null)
			table.setRows(toRows(v , headers2));
		else
			table.setRows((Object[][]) null);
		table.init();
		Class colClass = cellClass;
		if (colClass == null) {
			colClass = loadClass(decrypt(""));
			cellClass = colClass;
		}
		table.setDefaultRenderer(colClass, new MultiLineCellEditor());
		return table;
	}


	public ReadOnlyTable createReadOnlyTable(Vector v,String[] headers2){
		ReadOnlyTable table = new ReadOnlyTable();
		table.setColumnNames(headers2);
		if (v != null)
			table.setRows(toRows(v , headers2));
		else
			table.setRows((Object[][]) null);
		table.init();
		Class colClass = cellClass;
		if (colClass == null) {
			colClass = loadClass(decrypt(""));
			cellClass = colClass;
		}
		table.setDefaultRenderer(colClass, new MultiLineCellEditor());
		return table;
	}


	/**
	 * Returns null for an empty vector; otherwise the array width comes from the first row, and
	 * headers2.length columns are copied from every row. With two rows of three elements and two
	 * headers, a 2 by 3 array is built and its third column stays null; a row shorter than
	 * headers2 throws ArrayIndexOutOfBoundsException.
	 */
	private Object[][] toRows(Vector v,String[] headers2){
		Object rows[][] = null;
		if (v.size() <= 0)
			return rows;
		rows = new Object[v.size()][((Vector) v.elementAt(0)).size()];
		for (int i = 0; i < v.size(); i++)
			for (int j = 0; j < headers2.length; j++)
				rows[i][j] = ((Vector) v.elementAt(i)).elementAt(j);

		return rows;
	}


	/**
	 * Four fixed items, the last one a decrypted literal; createSelectionPanel builds cb12 from
	 * them.
	 */
	private Vector createDefaultRow(){
		Vector v = new Vector();
		v.addElement("");
		v.addElement("");
		v.addElement("");
		v.addElement(decrypt(""));
		return v;
	}


	/**
	 * Returns the text of the first selected button, or an empty string when none is selected;
	 * every element is cast to JRadioButton, so the group must hold only radio buttons.
	 */
	public String getSelectedLabel(ButtonGroup bg){
		String str = "";
		for (Enumeration e = bg.getElements(); e.hasMoreElements();) {
			JRadioButton btn = (JRadioButton) e.nextElement();
			if (btn.isSelected()) {
				str = btn.getText();
				return str;
			}
		}

		return str;
	}


	/**
	 * Turns the condition dialog into a new row. A null result (an inverted time range) shows a
	 * message and leaves the dialog open. Three values form the jt5 row, and one key is removed
	 * before the Properties is stored in props4 under its alias. An alias already pending shows a
	 * message and closes the dialog without adding anything.
	 */
	public void addRow(){
		Properties props = getOutput2();
		if (props == null) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		String id_service1 = props.get(decrypt("")).toString();
		String id_color1 = props.get(decrypt("")).toString();
		String conf1 = props.get(decrypt("")).toString();
		props.remove(decrypt(""));
		Vector v = new Vector();
		v.addElement(id_service1);
		v.addElement(id_color1);
		v.addElement(conf1);
		String alias = props.get(decrypt("")).toString();
		if (props4.containsKey(alias)) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			jd11.setVisible(false);
			jd11.dispose();
			return;
		}
		jt5.addRow(v);
		props4.put(alias, props);
		jd11.setVisible(false);
		jd11.dispose();
	}


	/**
	 * Replaces the selected condition. previousValue is the alias of the selected jt6 row; a
	 * NullPointerException falls back to the defaults, and an index error (no selected row)
	 * re-keys the entry in props4 and leaves previousValue null. That null makes updateEntry do
	 * nothing, while the jt5 row is always replaced.
	 */
	public void updateRow(){
		Properties props = getOutput2();
		if (props == null) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		String alias = props.get(decrypt("")).toString();
		String id_service1 = props.get(decrypt("")).toString();
		String id_color1 = props.get(decrypt("")).toString();
		String conf1 = props.get(decrypt("")).toString();
		props.remove(decrypt(""));
		Vector v = new Vector();
		v.addElement(id_service1);
		v.addElement(id_color1);
		v.addElement(conf1);
		int rowIndex = jt5.getSelectedRow();
		// Rebuilds the old props4 key as column 0, a separator and column 1, the same form
		// removeSelectedEntry uses.
		String row = new StringBuffer().append(jt5.getValueAt(rowIndex, 0).toString())
				.append(decrypt(""))
				.append(jt5.getValueAt(rowIndex, 1).toString()).toString();
		String previousValue;
		try{
			int rowIndex2 = jt6.getSelectedRow();
			previousValue = jt6.getValueAt(rowIndex2, 0).toString();
		} catch (NullPointerException npe) {
			previousValue = getDefaults().get(decrypt("")).toString();
		} catch (ArrayIndexOutOfBoundsException e) {
			previousValue = null;
			props4.remove(row);
			props4.put(alias, props);
		}
		replaceSelectedCondition(v);
		updateEntry(previousValue, row, props);
		jd11.setVisible(false);
		jd11.dispose();
	}


	/**
	 * Hands the condition to context.createEntry; a false result shows a message and leaves jd11
	 * open so the user can correct it.
	 */
	public void applyChanges(){
		Properties props = getOutput2();
		if (props == null) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		props.remove(decrypt(""));
		boolean t = context.createEntry(props);
		if (!t) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		jd11.setVisible(false);
		jd11.dispose();
	}


	/**
	 * Copies the selected node's properties, asks the context to duplicate them with the new
	 * values, and renames the selected tree node to the new value; the copy keeps the stored node
	 * properties unchanged.
	 */
	public void duplicate(){
		Properties props = getOutput2();
		if (props == null) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		props.remove(decrypt(""));
		Object path[] = context.profileTree.getSelectionPath()
				.getPath();
		Properties tmp = context.getNodeProperties(path);
		Properties copy = new Properties();
		copy.putAll(tmp);
		context.duplicateEntry(copy , props);
		renameSelectedNode(props.get(decrypt("")).toString());
		jd11.setVisible(false);
		jd11.dispose();
	}


	/**
	 * Removes the selected jt6 row by its two values and adds v through the table's addRow.
	 */
	public void replaceSelectedMapping(Vector v){
		int selectedRow = jt6.getSelectedRow();
		Vector v3 = new Vector();
		v3.addElement(jt6.getValueAt(selectedRow , 0));
		v3.addElement(jt6.getValueAt(selectedRow , 1));
		jt6.removeRow(v3);
		jt6.validate();
		jt6.addRow(v);
	}


	/**
	 * Same as replaceSelectedMapping for the three-column jt5; jt5 must have a selected row, since
	 * index -1 is used otherwise.
	 */
	public void replaceSelectedCondition(Vector v){
		int selectedRow = jt5.getSelectedRow();
		new StringBuffer().append(jt5.getValueAt(selectedRow , 0).toString()).append(decrypt(""))
				.append(jt5.getValueAt(selectedRow , 1).toString()).toString();
		Vector v3 = new Vector();
		v3.addElement(jt5.getValueAt(selectedRow , 0));
		v3.addElement(jt5.getValueAt(selectedRow , 1));
		v3.addElement(jt5.getValueAt(selectedRow , 2));
		jt5.removeRow(v3);
		jt5.validate();
		jt5.addRow(v);
	}


	/**
	 * Replaces the selected tree node with a new leaf named name under the same parent, using the
	 * signal icon; children of the old node are not carried over.
	 */
	public void renameSelectedNode(String name){
		ProfileTree tree = context.profileTree;
		DefaultMutableTreeNode currentNode4 = tree.getSelectedNode();
		Object path[] = tree.getSelectionPath().getPath();
		context.getNodeProperties(path);
		// The parent is read before removal, because removeNodeFromParent clears the node's parent
		// link.
		DefaultMutableTreeNode startNode = (DefaultMutableTreeNode) currentNode4.getParent();
		currentNode4.getUserObject().toString();
		((DefaultTreeModel) tree.getModel()).removeNodeFromParent(currentNode4);
		context.profileTree.addNode(startNode, name, false , context.profileTree.signalIcon);
		context.profileTree.validate();
		context.profileTree.revalidate();
		context.profileTree.repaint();
	}


	/**
	 * Replaces the selected node with a node named name3 with the profile icon, and gives it one
	 * leaf per key of nodes.get(name3). That entry must exist, or the keys() call throws
	 * NullPointerException.
	 */
	public void rebuildNode(String name3, HashMap nodes) {
		ProfileTree tree = context.profileTree;
		DefaultMutableTreeNode currentNode4 = tree.getSelectedNode();
		Object path[] = tree.getSelectionPath().getPath();
		context.getNodeProperties(path);
		DefaultMutableTreeNode startNode = (DefaultMutableTreeNode) currentNode4.getParent();
		((DefaultTreeModel) tree.getModel()).removeNodeFromParent(currentNode4);
		DefaultMutableTreeNode newChild3 =
			context.profileTree.addNode(startNode, name3, false , context.profileTree.profileIcon);
		Enumeration enu = ((Properties) nodes.get(name3)).keys();
		while (enu.hasMoreElements()) {
			Object instanceKey = enu.nextElement();
			context.profileTree.addNode(newChild3, instanceKey, false , context.profileTree.signalIcon);
		}
		context.profileTree.validate();
		context.profileTree.revalidate();
		context.profileTree.repaint();
	}


	public void rebuildTree(HashMap h8 , HashMap h9) {
		DefaultMutableTreeNode currentNode4 = context.profileTree.getSelectedNode();
		Object path[] = context.profileTree.getSelectionPath().getPath();
		context.getNodeProperties(path);
		// Children are copied to an array first; removing them while indexing getChildAt would
		// shift the remaining indices and skip every other child.
		int childCount = currentNode4.getChildCount();
		DefaultMutableTreeNode[] child2Nodes = new DefaultMutableTreeNode[childCount];
		for (int i = 0; i < childCount; i++) {
			child2Nodes[i] = (DefaultMutableTreeNode) currentNode4.getChildAt(i);
		}
		for (int i = 0; i < child2Nodes.length; i++) {
			((DefaultTreeModel) context.profileTree.getModel()).removeNodeFromParent(child2Nodes[i]);
		}
		// Adds one top node per key of h8, and under each one leaf per key of h9's Properties for
		// that name; h9 must hold an entry for every key of h8. setUser passes subProfiles and
		// profiles, so names come from the first and leaves from the second.
		for (Object name3 : h8.keySet()) {
			DefaultMutableTreeNode newChild3 =
				context.profileTree.addTopNode(name3, context.profileTree.profileIcon);
			Properties properties4 = (Properties) h9.get(name3);
			Enumeration enu = properties4.keys();
			while (enu.hasMoreElements()) {
				Object instanceKey = enu.nextElement();
				context.profileTree.addNode(newChild3, instanceKey, false , context.profileTree.signalIcon);
			}
		}
		context.profileTree.validate();
		context.profileTree.revalidate();
		context.profileTree.repaint();
	}


	/**
	 * Same as rebuildTree on the secondary tree; the leaf icon is still taken from the profile
	 * tree.
	 */
	public void rebuildOtherTree(HashMap h8 , HashMap h9) {
		DefaultMutableTreeNode currentNode4 = context.secondaryTree.getActiveNode();
		Object path[] = context.secondaryTree.getSelectionPath().getPath();
		context.getSecondaryNodeProperties(path);
		int childCount = currentNode4.getChildCount();
		DefaultMutableTreeNode[] child2Nodes = new DefaultMutableTreeNode[childCount];
		for (int i = 0; i < childCount; i++) {
			child2Nodes[i] = (DefaultMutableTreeNode) currentNode4.getChildAt(i);
		}
		for (int i = 0; i < child2Nodes.length; i++) {
			((DefaultTreeModel) context.secondaryTree.getModel()).removeNodeFromParent(child2Nodes[i]);
		}
		for (Object name3 : h8.keySet()) {
			DefaultMutableTreeNode newChild3 =
				context.secondaryTree.addTopNode(name3, context.secondaryTree.profileIcon);
			Properties properties4 = (Properties) h9.get(name3);
			Enumeration enu = properties4.keys();
			while (enu.hasMoreElements()) {
				Object instanceKey = enu.nextElement();
				context.secondaryTree.addNode(newChild3, instanceKey, false , context.profileTree.signalIcon);
			}
		}
		context.secondaryTree.validate();
		context.secondaryTree.revalidate();
		context.secondaryTree.repaint();
	}


	/**
	 * Commits the profile dialog as a new alias. An alias already in subProfiles shows a message
	 * and leaves jd9 open. Otherwise the row is added, the pending conditions go into profiles
	 * only if any exist, and the dialog values go into subProfiles.
	 */
	public void storeMapping(){
		Properties props = getOutput();
		String par_alias_serv = props.get(decrypt("")).toString();
		if (subProfiles.containsKey(par_alias_serv)) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		String par_label = props.get(decrypt("")).toString();
		Vector v = new Vector();
		v.addElement(par_alias_serv);
		v.addElement(par_label);
		jt6.addRow(v);
		if (props4.size() != 0) {
			updateProperty(par_alias_serv, props4);
		}
		updateProperty2(par_alias_serv, props);
		// A fresh object, so the one just stored in profiles is not changed by conditions added in
		// the next dialog.
		props4 = new Properties();
		jd9.setVisible(false);
		jd9.dispose();
	}


	/**
	 * Renames the selected alias: the current pending conditions are first put under the old alias
	 * so that updateProfile finds them, then updateProfile moves everything to the new alias.
	 */
	public void confirmRename(){
		Properties props3 = getOutput();
		String par_alias_serv2 = props3.get(decrypt("")).toString();
		String par_label2 = props3.get(decrypt("")).toString();
		int rowIndex = jt6.getSelectedRow();
		String ps = jt6.getValueAt(rowIndex, 0).toString();
		Vector v2 = new Vector();
		v2.addElement(par_alias_serv2);
		v2.addElement(par_label2);
		replaceSelectedMapping(v2);
		updateProperty(ps, props4);
		updateProfile(ps, props3);
		jd9.setVisible(false);
		jd9.dispose();
	}


	/**
	 * Moves pending conditions into profiles if there are any and clears props4 before calling the
	 * context, so a failed save leaves them in profiles rather than pending; a false result shows
	 * a message and keeps jd9 open.
	 */
	public void confirmSave(){
		Properties props3 = getOutput();
		String par_alias_serv2 = props3.get(decrypt("")).toString();
		if (props4.size() != 0) {
			updateProperty(par_alias_serv2, props4);
		}
		props4 = new Properties();
		boolean t = context.saveProfile(props3 , profiles , par_alias_serv2);
		if (!t) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		jd9.setVisible(false);
		jd9.dispose();
	}


	/**
	 * The old alias is read from the selected tree node; pending conditions are filed under it,
	 * updateProfile moves them to the alias in the dialog, and the node is rebuilt before the
	 * context is asked to duplicate with the copied node properties.
	 */
	public void duplicateProfile(){
		Properties props = getOutput();
		String par_label = props.get(decrypt("")).toString();
		Object path[] = context.profileTree.getSelectionPath()
				.getPath();
		Properties tmp = context.getNodeProperties(path);
		String par_ps = tmp.get(decrypt("")).toString();
		Properties copy = new Properties();
		copy.putAll(tmp);
		if (props4.size() != 0) {
			updateProperty(par_ps, props4);
		}
		updateProfile(par_ps, props);
		rebuildNode(par_label, profiles);
		context.duplicateProfile(copy, props, profiles);
		jd9.setVisible(false);
		jd9.dispose();
	}


	/**
	 * Moves an alias from ps to the alias held in props. With ps "A" and new alias "B",
	 * subProfiles {A: p} becomes {B: props} and profiles {A: {c1: {k: A}}} becomes {B: {c1: {k:
	 * B}}}; the checked key is rewritten only in conditions that already have it. profiles must
	 * contain ps, or the clone throws NullPointerException.
	 */
	public void updateProfile(String ps , Properties props) {
		String par_alias_serv2 = props.get(decrypt("")).toString();
		subProfiles.remove(ps);
		updateProperty2(par_alias_serv2, props);
		// clone copies only the outer Properties; the condition objects inside are the same ones,
		// so the put below changes them in place.
		Properties subInstances = (Properties) ((Properties) profiles
				.get(ps)).clone();
		Enumeration enu = subInstances.keys();
		while (enu.hasMoreElements()) {
			Properties properties2 = (Properties) subInstances
					.get(enu.nextElement());
			if (properties2.containsKey(decrypt(""))) {
				properties2.put(decrypt(""), par_alias_serv2);
			}
		}
		profiles.remove(ps);
		updateProperty(par_alias_serv2, subInstances);
	}


	public void updateProperty(String ps , Properties props) {
		profiles.put(ps, props);
	}


	public void updateProperty2(String ps , Properties props) {
		subProfiles.put(ps, props);
	}


	/**
	 * Does nothing for a null alias; otherwise that alias's condition map must exist, the old key
	 * sp is removed, and props is filed again under the key read from it.
	 */
	public void updateEntry(String ps , String sp , Properties props) {
		if (ps == null) {
			return;
		}
		Properties mappings = (Properties) profiles.get(ps);
		mappings.remove(sp);
		mappings.put(props.get(decrypt("")).toString(), props);
	}


	/**
	 * Reads the selection and output tabs into one Properties; those widgets must exist. Unless
	 * the selected radioGroup1 label matches the tested one, a caption is set: in the search mode
	 * it is scrollPane2's trimmed text with a trailing suffix of three or two characters cut off,
	 * otherwise par, value2 and level joined by spaces, for example "P", "V" and "10" giving "P V
	 * 10". The custom setting uses tf7 only when the matching rb choice is selected.
	 */
	public Properties getOutput(){
		String checkBox = getSelectedLabel(radioGroup1);
		String caption = "";
		String par = primaryCombo.getSelectedItem().toString();
		String value2 = cb12.getSelectedItem().toString();
		String level = tf27.getText();
		String comment = ta6.getText();
		if (comment.equalsIgnoreCase("")) {
			comment = "";
		}
		String custom_setting = decrypt("");
		if (getSelectedLabel(radioGroup0).equalsIgnoreCase(decrypt(""))) {
			custom_setting = tf7.getText();
			if (custom_setting == "") {
				custom_setting = decrypt("");
			}
		}
		if (!checkBox.equalsIgnoreCase(decrypt(""))) {
			if (getMode().equalsIgnoreCase(decrypt(""))) {
				level = cb3.getSelectedItem().toString().replaceAll("", "");
				caption = scrollPane2.getText().replaceAll("", "").trim();
				if (caption.endsWith(decrypt(""))) {
					caption = caption.substring(0, caption.length() - 3);
				} else if (caption.endsWith(decrypt(""))) {
					caption = caption.substring(0, caption.length() - 2);
				}
			} else {
				caption = new StringBuffer().append(par)
						.append(" ").append(value2)
						.append(" ").append(level)
						.toString();
			}
		}
		Properties props = new Properties();
		props.put(decrypt(""), caption);
		props.put(decrypt(""), comment);
		props.put(decrypt(""), par);
		props.put(decrypt(""), value2);
		props.put(decrypt(""), level);
		props.put(decrypt(""), custom_setting);
		return props;
	}


	/**
	 * Fills props from the field group of the selected condition button, adds a type marker and an
	 * alias made of a prefix plus that group's key value, then the time range when jc12 is on. It
	 * returns null only when both units match and the start exceeds the end: 5 to 3 in the same
	 * unit gives null, 5 to 8 is accepted.
	 */
	public Properties getOutput2(){
		String checkBox = getSelectedLabel(radioGroupSelect);
		Properties props = new Properties();
		if (checkBox.equalsIgnoreCase(decrypt(""))) {
			props.put(decrypt(""), decrypt(""));
			props.put(decrypt(""), tf19.getText());
			props.put(decrypt(""), decrypt("") + tf19.getText());
		} else if (checkBox.equalsIgnoreCase(decrypt(""))) {
			props.put(decrypt(""), decrypt(""));
			props.put(decrypt(""), cb5.getSelectedItem());
			props.put(decrypt(""), tf20.getText());
			props.put(decrypt(""), decrypt("") + cb5.getSelectedItem());
		} else if (checkBox.equalsIgnoreCase(decrypt(""))) {
			props.put(decrypt(""), decrypt(""));
			props.put(decrypt(""), tf18.getText());
			props.put(decrypt(""), decrypt("") + tf18.getText());
		} else if (checkBox.equalsIgnoreCase(decrypt(""))) {
			props.put(decrypt(""), decrypt(""));
			props.put(decrypt(""), tf14.getText());
			props.put(decrypt(""), tf15.getText());
			props.put(decrypt(""), tf16.getText());
			props.put(decrypt(""), tf17.getText());
			props.put(decrypt(""), decrypt("") + tf17.getText());
		} else if (checkBox.equalsIgnoreCase(decrypt(""))) {
			props.put(decrypt(""), decrypt(""));
			props.put(decrypt(""), tf10.getText());
			props.put(decrypt(""), tf11.getText());
			props.put(decrypt(""), tf12.getText());
			props.put(decrypt(""), tf13.getText());
			props.put(decrypt(""), decrypt("") + tf13.getText());
		}
		String toValue = "";
		String toUnit = "";
		String fromUnit = "";
		String fromValue = "";
		String range = "";
		if (jc12.isSelected()) {
			toValue = cb6.getSelectedItem().toString();
			toUnit = cb7.getSelectedItem().toString();
			fromUnit = cb8.getSelectedItem().toString();
			fromValue = cb9.getSelectedItem().toString();
			range = new StringBuffer().append(fromValue).append(" ").append(fromUnit).append("")
					.append(toValue).append(" ").append(toUnit).toString();
			props.put(decrypt(""), fromValue);
			props.put(decrypt(""), fromUnit);
			props.put(decrypt(""), toValue);
			props.put(decrypt(""), toUnit);
		}
		props.put(decrypt(""), range);
		// Both numbers are parsed in one try, so an unparsable start leaves both at -1 and the
		// method returns props unchecked; an unparsable end leaves to at -1 and skips the order
		// check.
		int from = -1;
		int to = -1;
		try {
			from = Integer.parseInt(fromValue.trim());
			to = Integer.parseInt(toValue.trim());
		} catch (Exception e) {
		}
		if (from == -1) {
			return props;
		}
		if (to != -1) {
			if (toUnit == null) {
				return props;
			}
			if (fromUnit == null) {
				return props;
			}
			// a range whose start lies after its end is rejected
			if (toUnit.equals(fromUnit) && from > to) {
				return null;
			}
		}
		return props;
	}


	/**
	 * Assigns new objects rather than clearing the old ones, so maps already handed out by
	 * getProfiles or getSubProfiles keep their entries.
	 */
	public void clearDefaults(){
		props4 = new Properties();
		profiles = new HashMap();
		subProfiles = new HashMap();
	}


	/**
	 * Shows the dialog before returning, so callers that reposition it do so after it is already
	 * visible.
	 */
	public JDialog createDialog(JPanel contents,int w, int h){
		JDialog jdialog = new JDialog();
		jdialog.getContentPane().add(contents);
		jdialog.setSize(w , h);
		jdialog.setVisible(true);
		return jdialog;
	}


	private String getKey(){
		return key;
	}


	public void setKey(String key){
		this.key = key;
	}


	/**
	 * Keeps the caller's map itself, so later updateProperty or updateProfile calls change that
	 * map too; the same holds for setSubProfiles.
	 */
	public void setProfiles(HashMap h8){
		this.profiles = h8;
	}


	public HashMap getProfiles(){
		return profiles;
	}


	public void setSubProfiles(HashMap h9){
		this.subProfiles = h9;
	}


	public HashMap getSubProfiles(){
		return subProfiles;
	}


	public void setOverrides(Properties props2){
		this.props2 = props2;
	}


	public void setParentPanel(TestConfigPanel data_window){
		this.parentPanel = data_window;
	}


	public TestConfigPanel getParentPanel(){
		return parentPanel;
	}


	/**
	 * Must be called before updatePanel, since setupMainPanel wraps this panel in a scroll pane.
	 */
	public void setContentPanel(JPanel jp2){
		jp0 = jp2;
	}


	private JPanel getContentPanel(){
		return jp0;
	}


	void refreshList(){
	}


	/**
	 * Only one action value asks the context to create a mapping from tf9 and ta9; for any other
	 * action t stays false and jd8 stays open.
	 */
	public void saveEntry(String action){
		Properties props = new Properties();
		props.put(decrypt(""), tf9.getText());
		props.put(decrypt(""), ta9.getText());
		boolean t = false;
		if (action.equalsIgnoreCase(decrypt(""))) {
			t = context.createMapping(props);
		}
		if (t) {
			jd8.setVisible(false);
			jd8.dispose();
		}
	}


	/**
	 * Commits the four-tab dialog. The name must be non-empty, and jd7 must exist. The selected
	 * option texts are joined with a separator, so A and C give "A", separator, "C". The selected
	 * rb13 to rb15 label chooses which numeric field goes into propNew. The four actions create or
	 * update on the main or secondary side. Update actions first rebuild the matching tree and
	 * pass the old defaults plus a clone carrying the new name. jd7 closes only when the context
	 * reports success.
	 */
	public void setUser(String action){
		if (tf23.getText().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		boolean active = jc5.isSelected();
		boolean merge = jc6.isSelected();
		Vector tmpValues = new Vector();
		for (int i = 0; i < jca.length; i++) {
			if (jca[i].isSelected()) {
				tmpValues.addElement(jca[i].getText());
			}
		}
		String values = "";
		for (int j = 0; j < tmpValues.size(); j++) {
			if (j != 0) {
				values = new StringBuffer(values).append("")
						.append(tmpValues.elementAt(j)).toString();
			} else {
				values = new StringBuffer(values)
						.append(tmpValues.elementAt(j)).toString();
			}
		}
		String action2 = getSelectedLabel(buttongroup5);
		String tmp = "";
		if (action2.equalsIgnoreCase(decrypt(""))) {
			tmp = tf26.getText();
		} else if (action2.equalsIgnoreCase(decrypt(""))) {
			tmp = tf25.getText();
		} else if (action2.equalsIgnoreCase(decrypt(""))) {
			tmp = tf24.getText();
		}
		if (jd7 == null) {
			return;
		}
		// reloadData runs on the parent panel, which is a different object from this one, whose
		// own reloadData is empty.
		getParentPanel().reloadData();
		TestConfigPanel par = getParentPanel();
		// Field access follows the static type, so this reads TestConfigPanel's settings field,
		// not the settings declared here; the put below changes that shared object in place.
		Properties properties = par.settings;
		Properties propNew = new Properties();
		propNew.put(decrypt(""), new Boolean(active));
		propNew.put(decrypt(""), new Boolean(merge));
		propNew.put(decrypt(""), action2.trim());
		propNew.put(decrypt(""), tf23.getText().trim());
		propNew.put(decrypt(""), values.trim());
		propNew.put(decrypt(""), tmp.trim());
		if (mode.equalsIgnoreCase(decrypt(""))) {
			properties.put(decrypt(""), tmp);
		}
		boolean saved = false;
		if (action.equalsIgnoreCase(decrypt(""))) {
			saved = context.createSecondaryProfile(properties , propNew , profiles , subProfiles);
		} else if (action.equalsIgnoreCase(decrypt(""))) {
			Properties defaults = getDefaults();
			Properties propTmp = (Properties) defaults.clone();
			propTmp.put(decrypt(""), tf23.getText());
			rebuildOtherTree(subProfiles , profiles);
			saved = context.updateSecondaryProfile(defaults , propTmp , properties , propNew , profiles , subProfiles);
		} else if (action.equalsIgnoreCase(decrypt(""))) {
			saved = context.createProfile(properties , propNew , profiles , subProfiles);
		} else if (action.equalsIgnoreCase(decrypt(""))) {
			Properties defaults = getDefaults();
			Properties propTmp = (Properties) defaults.clone();
			propTmp.put(decrypt(""), tf23.getText());
			rebuildTree(subProfiles , profiles);
			saved = context.updateProfile(defaults , propTmp , properties , propNew , profiles , subProfiles);
		}
		if (saved) {
			jd7.setVisible(false);
			jd7.dispose();
		}
	}


	void reloadData(){
	}


	/**
	 * Syncs the condition dialog to a type label: the matching radio button is selected, its field
	 * group enabled and the other four groups disabled. A label matching none of the five changes
	 * nothing; applyFilters calls it with the type stored in a condition.
	 */
	public void selectMode(String item){
		if (item.equalsIgnoreCase(decrypt(""))) {
			rb10.setSelected(false);
			rb11.setSelected(false);
			rb12.setSelected(false);
			rb9.setSelected(false);
			rb8.setSelected(true);
			enableNameField();
			disableRangeFields();
			disableListFields();
			disableLimitFields();
			disableValueField();
			return;
		}
		if (item.equalsIgnoreCase(decrypt(""))) {
			rb10.setSelected(false);
			rb11.setSelected(false);
			rb12.setSelected(false);
			rb9.setSelected(true);
			rb8.setSelected(false);
			enableListFields();
			disableNameField();
			disableRangeFields();
			disableLimitFields();
			disableValueField();
			return;
		}
		if (item.equalsIgnoreCase(decrypt(""))) {
			rb10.setSelected(true);
			rb11.setSelected(false);
			rb12.setSelected(false);
			rb9.setSelected(false);
			rb8.setSelected(false);
			enableValueField();
			disableNameField();
			disableRangeFields();
			disableListFields();
			disableLimitFields();
			return;
		}
		if (item.equalsIgnoreCase(decrypt(""))) {
			rb11.setSelected(true);
			rb12.setSelected(false);
			rb10.setSelected(false);
			rb9.setSelected(false);
			rb8.setSelected(false);
			enableRangeFields();
			disableNameField();
			disableListFields();
			disableLimitFields();
			disableValueField();
			return;
		}
		if (item.equalsIgnoreCase(decrypt(""))) {
			rb11.setSelected(false);
			rb12.setSelected(true);
			rb10.setSelected(false);
			rb9.setSelected(false);
			rb8.setSelected(false);
			enableLimitFields();
			disableNameField();
			disableRangeFields();
			disableListFields();
			disableValueField();
		}
	}


	/**
	 * Appends the status, level, label and owner choices to output and shows the whole text in
	 * scrollPane2. If the existing text lacks the required ending, a message appears and a
	 * connector is appended first. With "S", "L", "X" and owner "O", an empty output becomes "SLX
	 * O ". An empty owner still adds a trailing space. Afterwards the owner choice and tf27 are
	 * reset.
	 */
	public void confirmSaveSelection(){
		String par_status_serv = primaryCombo.getSelectedItem().toString();
		String par_level3 = cb12.getSelectedItem().toString();
		String par_label3 = cb3.getSelectedItem().toString();
		String par_owner = cb4.getSelectedItem().toString();
		String scrollPaneStr = scrollPane2.getText();
		if (!scrollPaneStr.equalsIgnoreCase("")) {
			boolean complete = false;
			if (scrollPane2.getText().endsWith(decrypt(""))) {
				scrollPaneStr = scrollPane2.getText();
				complete = scrollPaneStr.endsWith(decrypt(""));
			}
			if (!complete) {
				JOptionPane.showMessageDialog(null, decrypt(""));
				output = new StringBuffer(output).append(decrypt("")).toString();
			}
		}
		if (par_label3 == "" || par_label3 == null) {
			JOptionPane.showMessageDialog(null, decrypt(""));
			return;
		}
		output = new StringBuffer(output).append(par_status_serv)
				.append(par_level3).append(par_label3).append(" ")
				.toString();
		if (!par_owner.equalsIgnoreCase("") || par_owner != null) {
			output = new StringBuffer(output).append(par_owner).append(" ")
					.toString();
		}
		scrollPane2.setText("");
		scrollPane2.setText(output);
		cb4.setSelectedIndex(0);
		tf27.setText("");
	}


	/**
	 * Returns the text unchanged when its length is at most arg1; longer text goes through the
	 * loop below.
	 */
	public String wrapText(String arg0,int arg1){
		String n = "";
		// text no longer than arg1 is returned unchanged
		if (arg0.length() == arg1 || arg0.length() < arg1) {
			n = arg0;
			return n;
		}
		// The loop bound is the text's pixel width under a 12-point font named after the text, not
		// its character count.
		int textWidth = getFontMetrics(new Font(arg0 , Font.PLAIN , 12)).stringWidth(arg0);
		try {
			for (int i = 0; i < textWidth; i++) {
				if ((i % arg1) == 0) {
					String subString = arg0.substring(i - arg1 , arg1);
					n = new StringBuffer(n).append(" ").append(subString).append('\n').toString();
					count++;
				}
			}
		} catch (StringIndexOutOfBoundsException e) {
			// The tail from count * arg1 to the end is appended unless that start equals the
			// length; with count 1, arg1 100 and a 150-character text, characters 100 to 149 are
			// appended.
			int fenceStart = count * arg1;
			if ((count * arg1) != arg0.length()) {
				// append the remaining part of the string
				String subString = arg0.substring(fenceStart , arg0.length());
				n = new StringBuffer(n).append(subString).toString();
			}
		}
		return n;
	}


	/**
	 * Fills the four-tab dialog from a stored entry; null is ignored. The two Boolean values parse
	 * to true only for "true" in any case. The type chooses which numeric field is enabled and
	 * filled. Each option check box is ticked only if its text appears among the command tokens,
	 * so boxes missing from the stored list are cleared.
	 */
	public void loadEntryFields(Properties props){
		if (props == null) {
			return;
		}
		System.out.println(decrypt("") + props);
		String type = props.get(decrypt("")).toString();
		String name = props.get(decrypt("")).toString();
		String commands = props.getProperty(decrypt("")).toString();
		boolean active = new Boolean(props.get(decrypt("")).toString()).booleanValue();
		boolean merge = new Boolean(props.get(decrypt("")).toString()).booleanValue();
		System.out.println(decrypt("") + tf23);
		tf23.setText(name);
		jc5.setSelected(active);
		jc6.setSelected(merge);
		if (type.equalsIgnoreCase(decrypt(""))) {
			enableTf26();
			tf26.setText(props.getProperty(decrypt("")).toString());
		} else if (type.equalsIgnoreCase(decrypt(""))) {
			enableTf25();
			tf25.setText(props.getProperty(decrypt("")).toString());
		} else if (type.equalsIgnoreCase(decrypt(""))) {
			enableTf24();
			tf24.setText(props.getProperty(decrypt("")).toString());
		}
		if (type.equalsIgnoreCase(decrypt(""))) {
			enableTf26();
		} else if (type.equalsIgnoreCase(decrypt(""))) {
			enableTf25();
		} else if (type.equalsIgnoreCase(decrypt(""))) {
			enableTf24();
		}
		StringTokenizer st = new StringTokenizer(commands, "");
		Vector tokens = new Vector();
		while (st.hasMoreTokens()) {
			tokens.addElement(st.nextElement());
		}
		for (int i = 0; i < jca.length; i++) {
			if (tokens.contains(jca[i].getText())) {
				jca[i].setSelected(true);
			} else {
				jca[i].setSelected(false);
			}
		}
	}


	/**
	 * Both keys must be present; a missing one throws NullPointerException on toString.
	 */
	public void loadNameFields(Properties props){
		tf9.setText(props.get(decrypt("")).toString());
		ta9.setText(props.get(decrypt("")).toString());
	}


	/**
	 * Uses only v3 and rows; the first element of v3 fills the dialog fields, and an empty v3
	 * passes null, which loadEntryFields ignores.
	 */
	public void loadResult(Properties props2 , Vector v2 , Vector v3, Vector rows , Object resultPane){
		if (v3.size() != 0) {
			loadEntryFields((Properties) v3.elementAt(0));
		} else {
			loadEntryFields((Properties) null);
		}
		loadRows(rows);
	}


	/**
	 * Adds one two-column row to jt6 per Properties, taking the same two values that storeMapping
	 * puts in a row.
	 */
	public void loadRows(Vector rows){
		for (int i = 0; i < rows.size(); i++) {
			Properties props3 = (Properties) rows.elementAt(i);
			Vector c = new Vector();
			c.addElement(props3.get(decrypt("")));
			c.addElement(props3.get(decrypt("")));
			jt6.addRow(c);
		}
	}


	/**
	 * The first element of value fills the selection and output tabs; every key read must be
	 * present. In the mode that normalizeMode maps, the descriptions are appended after any
	 * existing text in ta6 rather than replacing it. A stored option equal to the tested label
	 * selects rb4 and clears tf7, any other value selects rb5 and shows it. loadTreeRows runs even
	 * when value is empty.
	 */
	public void loadEntries(Vector value,Vector result2){
		if (value.size() != 0) {
			Properties entry = (Properties) value.elementAt(0);
			System.out.println(decrypt("") + entry);
			String primarySec = entry.get(decrypt("")).toString();
			String primaryNotification = entry.get(decrypt("")).toString();
			String pLabel = entry.get(decrypt("")).toString();
			String pLevel = entry.get(decrypt("")).toString();
			String primaryOwner = entry.get(decrypt("")).toString();
			entry.get(decrypt("")).toString();
			String primaryOptions = entry.get(decrypt("")).toString();
			tf6.setText(primarySec);
			primaryCombo.setSelectedItem(pLabel);
			cb12.setSelectedItem(pLevel);
			tf27.setText(primaryOwner);
			selected = primarySec;
			if (normalizeMode(getMode()).equalsIgnoreCase(decrypt(""))) {
				Vector v = buildDescriptions();
				for (int i = 0; i < v.size(); i++) {
					String line = v.elementAt(i).toString();
					ta6.append(line);
				}
			} else {
				ta6.setText(primaryNotification);
			}
			if (primaryOptions.trim().equalsIgnoreCase(decrypt(""))) {
				tf7.setText("");
				rb4.setSelected(true);
				rb5.setSelected(false);
			} else {
				tf7.setText(primaryOptions);
				rb5.setSelected(true);
				rb4.setSelected(false);
			}
			if (mode.equalsIgnoreCase(decrypt(""))) {
				scrollPane2.setText(primarySec);
			}
		}
		loadTreeRows(result2);
	}


	/**
	 * Each stored condition fills its field group and then calls selectMode, so when several are
	 * given the last one's type stays selected. The time range is restored and jc12 ticked only
	 * when all four range values are present; otherwise jc12 is cleared.
	 */
	public void applyFilters(Vector tmp9){
		for (int i = 0; i < tmp9.size(); i++) {
			Properties add2 = (Properties) tmp9.elementAt(i);
			String primaryType = add2.get(decrypt("")).toString();
			if (primaryType.equalsIgnoreCase(decrypt(""))) {
				tf19.setText(add2.getProperty(decrypt("")).toString());
			} else if (primaryType.equalsIgnoreCase(decrypt(""))) {
				cb5.setSelectedItem(add2.getProperty(decrypt("")));
				tf20.setText(add2.getProperty(decrypt("")));
			} else if (primaryType.equalsIgnoreCase(decrypt(""))) {
				tf18.setText(add2.getProperty(decrypt("")));
			} else if (primaryType.equalsIgnoreCase(decrypt(""))) {
				tf14.setText(add2.getProperty(decrypt("")));
				tf15.setText(add2.getProperty(decrypt("")));
				tf16.setText(add2.getProperty(decrypt("")));
				tf17.setText(add2.getProperty(decrypt("")));
			} else if (primaryType.equalsIgnoreCase(decrypt(""))) {
				tf10.setText(add2.getProperty(decrypt("")));
				tf11.setText(add2.getProperty(decrypt("")));
				tf12.setText(add2.getProperty(decrypt("")));
				tf13.setText(add2.getProperty(decrypt("")));
			}
			selectMode(primaryType);
			String fromValue = add2.getProperty(decrypt(""));
			String toValue = add2.getProperty(decrypt(""));
			String fromUnit = add2.getProperty(decrypt(""));
			String toUnit = add2.getProperty(decrypt(""));
			if (fromValue != "" && toValue != "" && fromUnit != "" && toUnit != ""
					&& fromValue != null && toValue != null && fromUnit != null && toUnit != null) {
				jc12.setSelected(true);
				cb6.setSelectedItem(toValue);
				cb9.setSelectedItem(fromValue);
				cb7.setSelectedItem(toUnit);
				cb8.setSelectedItem(fromUnit);
			} else {
				jc12.setSelected(false);
			}
		}
	}


	/**
	 * Each row holds two values and, as the third column, the alias and host joined by a separator
	 * when both are present, or an empty string otherwise.
	 */
	public void loadTreeRows(Vector ex) {
		for (int i = 0; i < ex.size(); i++) {
			Properties properties = (Properties) ex.elementAt(i);
			System.out.println(decrypt("") + properties);
			Object par_alias = properties.get(decrypt(""));
			Object host = properties.get(decrypt(""));
			Vector c = new Vector();
			c.addElement(properties.get(decrypt("")));
			c.addElement(properties.get(decrypt("")));
			if (par_alias != null && host != null) {
				c.addElement(new StringBuffer().append(par_alias)
						.append(decrypt("")).append(host)
						.toString());
			} else {
				c.addElement("");
			}
			jt5.addRow(c);
		}
	}


	public String getMode(){
		return mode;
	}


	public void setMode(String mode){
		this.mode = mode;
	}


	public String getUrl(){
		return connectionSettings.get(decrypt("")).toString();
	}


	public String getUsername(){
		return connectionSettings.get(decrypt("")).toString();
	}


	public String getPassword(){
		return connectionSettings.get(decrypt("")).toString();
	}


	public Properties getConnectionSettings(){
		return connectionSettings;
	}


	public String getDatabaseName(){
		return connectionSettings.get(decrypt("")).toString();
	}


	public void setUserName(String user){
		this.user = user;
	}


	public void setHost(String host){
		this.host = host;
	}


	public void setPort(String port){
		this.port = port;
	}


	public void setConnectionSettings(Properties connectionSettings){
		this.connectionSettings = connectionSettings;
	}


	public void setDatabase(String database){
		this.database = database;
	}


	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
	 * table builders need no handler.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}


	/**
	 * XORs each character with one of five constants chosen by index mod 5, so index 7 uses the
	 * third constant. XOR undoes itself, so applying the method twice returns the input, and the
	 * length never changes.
	 */
	private static String decrypt(String message){
		char buffer[] = message.toCharArray();
		int li_n = buffer.length;
		for (int i = 0; i < li_n; i++) {
			switch (i % 5) {
			case 0: buffer[i] = (char) (buffer[i] ^ 0x6f); break;
			case 1: buffer[i] = (char) (buffer[i] ^ 0x45); break;
			case 2: buffer[i] = (char) (buffer[i] ^ 0x3f); break;
			case 3: buffer[i] = (char) (buffer[i] ^ 0x17); break;
			default: buffer[i] = (char) (buffer[i] ^ 0x3d); break;
			}
		}
		return new String(buffer);
	}
}
