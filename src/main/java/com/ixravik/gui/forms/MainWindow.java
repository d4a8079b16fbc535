/*
 * Builds the threshold form of a probe test from Swing widgets and gathers their values into
 * Properties. The constructor wires every widget to a listener and leaves the form in its reset
 * state; addNotify lays the rows out only when a subclass supplies a form panel. The add button's
 * path runs through onSubmit, which rebuilds settings and then calls the submit()/refreshList()
 * hooks. Several handlers keep widget enablement in step with check boxes, radios and combos, and
 * others record selections in configuration.
 */
package com.ixravik.gui.forms;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * The common base of the typed test forms: the target, threshold and alarm
 * fields every probe test has, the add/remove buttons and the form's data
 * ({@code settings}) that the add button hands to the subclass's
 * submit()/refreshList(). The form is put together when it is first shown,
 * from the subclass's createFormPanel()/createButtonPanel().
 */
public class MainWindow extends JPanel {
	/**
	 * Static, so one flag is shared by every form instance.
	 */
	public static boolean stopFlag = false;

	/**
	 * Replaced by a new object in resetAll and onSubmit, so anything holding an earlier reference
	 * keeps the old values.
	 */
	public Properties settings = new Properties();
	/**
	 * Merged into settings last in onSubmit, so its keys override base keys of the same name.
	 */
	public Properties extraSettings = new Properties();
	/**
	 * Filled by onSaveSettings, onServiceChanged and onTargetChanged under "command", "source" and
	 * "target"; resetAll leaves it alone.
	 */
	public Properties configuration = new Properties();
	public Vector cachedItems = new Vector();

	/**
	 * Kept as a field so fillSourceModel can refill the operation combo's choices in place.
	 */
	DefaultComboBoxModel sourceModel = new DefaultComboBoxModel();
	public JComboBox operationCombo = new JComboBox(sourceModel);
	/**
	 * Comparison operators stored as plain strings; onSubmit saves the selected one under
	 * "operator".
	 */
	public JComboBox choiceCombo = createComboBox(new Vector(java.util.Arrays.asList("<", "<=", "=", ">=", ">", "!=")), 60, 20);
	/**
	 * Alarm levels as strings; onTypeChanged enables the command field for any choice past index
	 * 0, so only "0" disables it.
	 */
	public JComboBox typeCombo = createComboBox(new Vector(java.util.Arrays.asList("0", "1", "2", "3", "4", "5")), 60, 20);
	public JComboBox primaryCombo = new JComboBox(new DefaultComboBoxModel());
	public JTextField valueField = createTextField();
	public JTextField customField = createTextField();
	public JTextField extraField = createTextField();
	public JTextField commandField = createTextField();
	public JTextField hostField = createTextField();
	public JTextField keyField = createTextField();
	public JCheckBox customCheck = new JCheckBox("Custom");
	public JCheckBox activeCheck = new JCheckBox("Active");
	/**
	 * Grouping makes the two radios exclusive, so selecting indirect in resetAll clears direct.
	 */
	public ButtonGroup modeGroup = new ButtonGroup();
	public JRadioButton directRadio = new JRadioButton("Direct");
	public JRadioButton indirectRadio = new JRadioButton("Indirect");
	public JButton addButton = createButton("Add");
	public JButton removeButton = createButton("Clear");

	public MainWindow() {
		modeGroup.add(directRadio);
		modeGroup.add(indirectRadio);
		addButton.addActionListener(new EventForwarder(this));
		removeButton.addActionListener(new MainFrameListener(this));
		keyField.addActionListener(new MainFrameHandler(this));
		extraField.addActionListener(new MainWindowPrimaryActionListener(this));
		commandField.addActionListener(new MainWindowSecondaryActionListener(this));
		customField.addActionListener(new MainWindowTertiaryActionListener(this));
		activeCheck.addActionListener(new MainWindowMenuActionListener(this));
		customCheck.addActionListener(new MainWindowQuaternaryActionListener(this));
		directRadio.addActionListener(new MainWindowQuinaryActionListener(this));
		indirectRadio.addActionListener(new MainWindowSenaryActionListener(this));
		primaryCombo.addItemListener(new MainWindowItemListener(this));
		typeCombo.addItemListener(new MainWindowItemStateListener(this));
		operationCombo.addItemListener(new MainWindowSecondaryItemStateListener(this));
		// Called last so the listeners above are in place and the initial enablement comes from
		// the same code as a later reset.
		resetAll();
	}

	/** Puts the form together the first time it is shown, unless the subclass did. */
	public void addNotify() {
		// A subclass that already added components keeps its own layout, and a second addNotify
		// after removal does not build the form twice.
		if (getComponentCount() == 0) {
			JPanel form = createFormPanel();
			// The base createFormPanel returns null, so a bare MainWindow shows no rows at all.
			if (form != null) {
				// Rows stack top to bottom: an empty tertiary panel, target, threshold, source,
				// the subclass form, alarm, mode and the buttons.
				Box box = Box.createVerticalBox();
				box.add(getTertiaryPanel());
				box.add(createHostPanel());
				box.add(createValuePanel());
				box.add(getSecondaryPanel());
				box.add(form);
				box.add(createTypePanel());
				box.add(createMainPanel());
				box.add(createButtonPanel());
				add(box);
			}
		}
		// Called after the box is added so it becomes displayable along with this panel.
		super.addNotify();
	}

	public JPanel createFormPanel() {
		return null;
	}

	public JPanel createButtonPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.add(addButton);
		panel.add(removeButton);
		return panel;
	}

	/** The probe's result names (the properties' keys) become the choices of the source combo. */
	public void fillSourceModel(Properties props) {
		sourceModel.removeAllElements();
		if (props == null) return;
		// Keys arrive in the properties' own enumeration order, which is not sorted.
		for (Enumeration e = props.keys(); e.hasMoreElements();) sourceModel.addElement(e.nextElement());
		// An empty but non-null set still leaves one "" choice, so resetAll can select index 0; a
		// null set leaves the combo empty.
		if (sourceModel.getSize() == 0) sourceModel.addElement("");
	}

	/** Back to the empty form: no custom value, indirect mode, first choices. */
	public void resetAll() {
		settings = new Properties();
		for (JTextField f : new JTextField[] {valueField, customField, extraField, commandField, hostField, keyField})
			f.setText("");
		customCheck.setSelected(false);
		activeCheck.setSelected(false);
		indirectRadio.setSelected(true);
		// setSelected fires no ActionEvent, so the two handlers are called directly with a null
		// event to bring enablement in line: custom field off, value field on, operator combo off.
		onCustomToggled(null);
		onIndirectSelected(null);
		// Guarded because setSelectedIndex(0) on an empty model throws.
		if (sourceModel.getSize() > 0) operationCombo.setSelectedIndex(0);
	}

	public JLabel createLabel(String text) {
		JLabel label = new JLabel(text);
		label.setPreferredSize(new Dimension(120, 20));
		return label;
	}

	public JTextField createTextField() {
		JTextField field = new JTextField();
		field.setPreferredSize(new Dimension(150, 20));
		return field;
	}

	public JPasswordField createPasswordField() {
		JPasswordField field = new JPasswordField();
		field.setPreferredSize(new Dimension(150, 20));
		return field;
	}

	public JTextField createTextFieldWithText(String text) {
		JTextField field = createTextField();
		field.setText(text);
		// Read-only: the text is shown but the user cannot change it.
		field.setEditable(false);
		return field;
	}

	public Border createBevelTitledBorder(String title) {
		return BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), title);
	}

	public JComboBox createComboBox(Vector items, int width, int height) {
		JComboBox combo = new JComboBox(items);
		combo.setPreferredSize(new Dimension(width, height));
		return combo;
	}

	public JButton createButton(String text) {
		return new JButton(text);
	}

	public boolean isBlank(String s) {
		// Whitespace-only counts as blank: "  " gives true, " a " gives false.
		return s == null || s.trim().length() == 0;
	}

	JPanel row(String title, java.awt.Component[] parts) {
		// One grid row with a cell per part, so every part gets the same width whatever its
		// preferred size.
		JPanel panel = new JPanel(new GridLayout(1, parts.length));
		panel.setBorder(createBevelTitledBorder(title));
		for (int i = 0; i < parts.length; i++) panel.add(parts[i]);
		return panel;
	}

	public JPanel createHostPanel() {
		return row("Target", new java.awt.Component[] {createLabel("Host"), hostField, createLabel("Name"), keyField});
	}

	public JPanel createValuePanel() {
		return row("Threshold", new java.awt.Component[] {operationCombo, choiceCombo, valueField, customCheck, customField});
	}

	public JPanel createTypePanel() {
		return row("Alarm", new java.awt.Component[] {typeCombo, extraField, commandField});
	}

	public JPanel createMainPanel() {
		return row("Mode", new java.awt.Component[] {directRadio, indirectRadio, activeCheck});
	}

	public JPanel getSecondaryPanel() {
		return row("Source", new java.awt.Component[] {primaryCombo});
	}

	public JPanel getTertiaryPanel() {
		// An empty row at the top of the layout; a subclass can override it to show its own panel
		// there.
		return new JPanel();
	}

	/** The base fields go into settings; the subclass adds its own in collectFormData()/reloadData(). */
	void onSubmit(ActionEvent e) {
		settings = new Properties();
		// All text is trimmed, and combo selections go through String.valueOf, so no selection is
		// stored as "null".
		settings.put("host", hostField.getText().trim());
		settings.put("name", keyField.getText().trim());
		settings.put("source", String.valueOf(operationCombo.getSelectedItem()));
		settings.put("operator", String.valueOf(choiceCombo.getSelectedItem()));
		// The value comes from whichever field the custom check picks: custom on with " 42 " typed
		// stores "42" and ignores the value field.
		settings.put("value", (customCheck.isSelected() ? customField : valueField).getText().trim());
		settings.put("alarm", String.valueOf(typeCombo.getSelectedItem()));
		settings.put("message", extraField.getText().trim());
		settings.put("command", commandField.getText().trim());
		// Booleans are stored as the text "true" or "false".
		settings.put("active", String.valueOf(activeCheck.isSelected()));
		settings.put("direct", String.valueOf(directRadio.isSelected()));
		settings.putAll(extraSettings);
		// Runs only after settings holds every key, so submit() and refreshList() see the complete
		// form.
		submit();
	}

	void submit() {
		// The base submit only refreshes; refreshList and reloadData are empty hooks for
		// subclasses.
		refreshList();
	}

	void collectFormData() {
		reloadData();
	}

	void refreshList() {
	}

	void reloadData() {
	}

	void onCancel(ActionEvent e) {
		// Cancel and the generic handler both come down to a full reset, which also drops the
		// current settings.
		resetAll();
	}

	void handleAction(ActionEvent e) {
		onCancel(e);
	}

	void onCustomToggled(ActionEvent e) {
		// Custom on makes the custom field enabled and editable and disables the value field;
		// custom off reverses both, so exactly one value source is active.
		boolean custom = customCheck.isSelected();
		customField.setEnabled(custom);
		customField.setEditable(custom);
		valueField.setEnabled(!custom);
	}

	void onDirectSelected(ActionEvent e) {
		// Only direct mode lets the operator be picked; resetAll starts in indirect mode with the
		// combo disabled.
		choiceCombo.setEnabled(true);
	}

	void onIndirectSelected(ActionEvent e) {
		choiceCombo.setEnabled(false);
	}

	void onStringToggled(ActionEvent e) {
		// Once the field has text it stays enabled even after the active box is cleared.
		extraField.setEnabled(activeCheck.isSelected() || extraField.getText().length() > 0);
	}

	void onCustomTextToggled(ActionEvent e) {
		// Any character, a space included, selects the check; an empty field clears it.
		customCheck.setSelected(customField.getText().length() > 0);
	}

	void onEmptyAction(ActionEvent e) {
	}

	void onSaveSettings(ActionEvent e) {
		// Trimmed like onSubmit's copy, but kept in configuration, which resetAll leaves alone.
		configuration.put("command", commandField.getText().trim());
	}

	void onPlaceholder(ActionEvent e) {
	}

	void onTypeChanged(ItemEvent e) {
		// Index 0 ("0") disables the command field; "1" to "5" enable it.
		commandField.setEnabled(typeCombo.getSelectedIndex() > 0);
	}

	void onServiceChanged(ItemEvent e) {
		// Stored with String.valueOf, so a combo with no selection records "null".
		configuration.put("source", String.valueOf(operationCombo.getSelectedItem()));
	}

	void onTargetChanged(ItemEvent e) {
		configuration.put("target", String.valueOf(primaryCombo.getSelectedItem()));
	}
}
