/*
 * A dialog for the colour levels held in LevelRegistry: the list shows them through ItemRenderer,
 * a selection goes to showEntry through SwatchSelectionListener, and each button hands its click
 * to a PaletteButtonListener. Every change is made in the registry and then shown by reloading the
 * list from LevelRegistry.copyLevels. current is the state that ties these together: it holds the
 * last selected pair, and both editing and deleting act on it.
 */
package comz.cbr.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Editor of the colour levels kept by LevelRegistry: pick a level, change its two colours,
 * add or remove a level, save the levels.
 */
public class ColorPaletteDialog extends JDialog {

	private JList levelList = new JList();
	private JButton primaryButton = new JButton("Start colour");
	private JButton secondaryButton = new JButton("End colour");
	private JButton addButton = new JButton("Add");
	private JButton deleteButton = new JButton("Delete");
	private JButton saveButton = new JButton("Save");
	private JButton closeButton = new JButton("Close");
	/**
	 * The pair last passed to showEntry; it is null until something is selected and again after a
	 * successful delete, and changeColor and deleteLevel do nothing to it while it is null.
	 */
	private ColorPair current;

	public ColorPaletteDialog(Frame owner, boolean modal) {
		super(owner, modal);
		levelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		levelList.setCellRenderer(new ItemRenderer(this));
		levelList.addListSelectionListener(new SwatchSelectionListener(this));
		JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
		buttons.add(primaryButton);
		buttons.add(secondaryButton);
		buttons.add(addButton);
		buttons.add(deleteButton);
		buttons.add(saveButton);
		buttons.add(closeButton);
		// Each listener gets the index of its button, 0 to 5 in the order the buttons are added.
		primaryButton.addActionListener(new PaletteButtonListener(this, 0));
		secondaryButton.addActionListener(new PaletteButtonListener(this, 1));
		addButton.addActionListener(new PaletteButtonListener(this, 2));
		deleteButton.addActionListener(new PaletteButtonListener(this, 3));
		saveButton.addActionListener(new PaletteButtonListener(this, 4));
		closeButton.addActionListener(new PaletteButtonListener(this, 5));
		getContentPane().add(new JScrollPane(levelList), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.EAST);
		// Fills the list from the registry before the dialog is first shown.
		reloadLevels();
		setSize(320, 260);
	}

	/** Shows the colours of the selected level on the two colour buttons. */
	public void showEntry(ColorPair pair) {
		current = pair;
		primaryButton.setBackground(pair.primary);
		secondaryButton.setBackground(pair.secondary);
	}

	private void reloadLevels() {
		levelList.setListData(LevelRegistry.copyLevels());
	}

	void changeColor(boolean primary) {
		if (current == null)
			return;
		// Edits the registry's own pair, found under current's index, rather than current itself,
		// so the change lands in LevelRegistry; the reload that follows shows it.
		ColorPair stored = (ColorPair) LevelRegistry.entries.get(new Integer(current.index));
		Color color = JColorChooser.showDialog(this, null, primary ? stored.primary : stored.secondary);
		// A cancelled chooser returns null and nothing changes.
		if (color == null)
			return;
		if (primary)
			stored.primary = color;
		else
			stored.secondary = color;
		reloadLevels();
	}

	void addLevel() {
		// A new level gets the next free key, a white start colour and a black end colour.
		LevelRegistry.add(new ColorPair(LevelRegistry.nextFreeKey(), Color.white, Color.black));
		reloadLevels();
	}

	void deleteLevel() {
		// current is cleared only when removeAndShift reports success; the list is reloaded either
		// way.
		if (current != null && LevelRegistry.removeAndShift(current.index))
			current = null;
		reloadLevels();
	}
}
