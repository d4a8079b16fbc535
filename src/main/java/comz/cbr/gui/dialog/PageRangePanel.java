/*
 * Shows the SeriesEntry values of a map in a list, with a start and an end page field below it,
 * each switched on by its own check box. The constructor wires list rendering, selection and
 * focus-loss handlers, then fills the list once from the map. showRange copies one entry's bounds
 * into the check boxes and fields. applyRange writes the fields back into the range field, so
 * range must be set before applyRange runs. A bound of zero or less counts as unset: showRange
 * clears it, and applyRange stores -1.0 for an unchecked box.
 */
package comz.cbr.gui.dialog;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import comz.cbr.gui.chart2.SeriesEntry;

public class PageRangePanel extends JPanel {
	private JScrollPane scrollPane;
	private JTextField endField;
	private JList pageList;
	private JCheckBox endCheck;
	private JTextField startField;
	private JCheckBox startCheck;
	private JPanel rangePanel;

	/**
	 * Source of the list contents; only its values are shown, its keys are used just to reach
	 * them.
	 */
	protected HashMap entries;
	/**
	 * Entry that applyRange writes into; it stays null until something outside this file assigns
	 * it.
	 */
	protected SeriesEntry range;


	public PageRangePanel(HashMap entries) {
		this.entries = entries;
		initComponents();
		pageList.setCellRenderer(new HighlightRenderer(this));
		pageList.addListSelectionListener(new SelectionHandler(this));
		endField.setEnabled(false);
		startField.setEnabled(false);
		// Both fields start disabled to match the unchecked boxes, and the change listeners enable
		// them later.
		range = null;



		startField.addFocusListener(new FocusLostAdapter(this));

		endField.addFocusListener(new FocusLostAdapter(this));

		fillList();
	}



	/**
	 * Builds the two-row layout: the scrolling list on top takes all spare height through weighty
	 * 1.0, and the range panel below stretches only horizontally.
	 */
	private void initComponents() { scrollPane = new JScrollPane(); pageList = new JList();
		rangePanel = new JPanel();
		startCheck = new JCheckBox();
		startField = new JTextField();
		endCheck = new JCheckBox();
		endField = new JTextField();
		setLayout(new GridBagLayout());

		// Style 0 is Font.PLAIN.
		pageList.setFont(new Font(decrypt(""), 0, 12));
		scrollPane.setViewportView(pageList);

		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 0;
		constraints1.fill = GridBagConstraints.BOTH;
		constraints1.insets = new Insets(5, 5, 5, 5);
		constraints1.weighty = 1.0;
		add(scrollPane, constraints1);

		// Inside the range panel the start row sits at row 0 and the end row at row 1, each with
		// its check box in column 0 and its text field in column 1.
		rangePanel.setLayout(new GridBagLayout());
		rangePanel.setBorder(new TitledBorder(null, decrypt(""), TitledBorder.DEFAULT_JUSTIFICATION,
			TitledBorder.DEFAULT_POSITION, new Font(decrypt(""), 0, 10)));

		startCheck.setFont(new Font(decrypt(""), 0, 12));
		startCheck.setText(decrypt(""));
		startCheck.addChangeListener(new StateChangeForwarder(this));
		GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.insets = new Insets(5, 0, 5, 0);
		constraints2.anchor = GridBagConstraints.NORTHWEST;
		constraints2.weighty = 1.0;
		rangePanel.add(startCheck, constraints2);

		startField.setColumns(6);
		GridBagConstraints constraints3 = new GridBagConstraints();
		constraints3.insets = new Insets(5, 5, 5, 5);
		constraints3.anchor = GridBagConstraints.NORTHWEST;
		constraints3.weightx = 1.0;
		constraints3.weighty = 1.0;
		rangePanel.add(startField, constraints3);

		endCheck.setFont(new Font(decrypt(""), 0, 12));
		endCheck.setText(decrypt(""));
		endCheck.addChangeListener(new StateChangeRelay(this));
		GridBagConstraints constraints4 = new GridBagConstraints();
		constraints4.gridx = 0;
		constraints4.gridy = 1;
		constraints4.anchor = GridBagConstraints.NORTHWEST;
		constraints4.weighty = 1.0;
		rangePanel.add(endCheck, constraints4);

		endField.setColumns(6);
		GridBagConstraints constraints5 = new GridBagConstraints();
		constraints5.gridx = 1;
		constraints5.gridy = 1;
		constraints5.insets = new Insets(0, 5, 0, 5);
		constraints5.anchor = GridBagConstraints.NORTHWEST;
		constraints5.weightx = 1.0;
		constraints5.weighty = 1.0;
		rangePanel.add(endField, constraints5);

		GridBagConstraints constraints6 = new GridBagConstraints();
		constraints6.gridx = 0;
		constraints6.gridy = 1;
		constraints6.fill = GridBagConstraints.HORIZONTAL;
		constraints6.insets = new Insets(5, 5, 5, 5);
		constraints6.anchor = GridBagConstraints.NORTHWEST;
		constraints6.weightx = 1.0;
		add(rangePanel, constraints6);

	}



	/**
	 * With BaseNode.enabled false, the end field is enabled exactly while its check box is
	 * selected; any other case disables it.
	 */
	protected void onEndCheckChanged(ChangeEvent evt) {
		boolean chartHumanizer = BaseNode.enabled;
		if (!chartHumanizer) {
			if (endCheck.isSelected()) {
				endField.setEnabled(true);
				if (!chartHumanizer) {
					return;
				}
			}
		}
		endField.setEnabled(false);
	}


	/**
	 * Mirrors onEndCheckChanged for the start box and field.
	 */
	protected void onStartCheckChanged(ChangeEvent evt) {
		boolean chartHumanizer = BaseNode.enabled;
		if (!chartHumanizer) {
			if (startCheck.isSelected()) {
				startField.setEnabled(true);
				if (!chartHumanizer) {
					return;
				}
			}
		}
		startField.setEnabled(false);
	}


	/**
	 * Builds a fresh model on each call and replaces the old one, so calling it again does not add
	 * duplicates; the order follows HashMap iteration, not the order in which entries were added.
	 */
	protected void fillList() {
		boolean chartHumanizer = BaseNode.enabled;
		DefaultListModel defaultListModel = new DefaultListModel();
		for (Iterator iterator = this.entries.keySet().iterator(); iterator.hasNext(); ) {
			defaultListModel.addElement((SeriesEntry) this.entries.get(iterator.next()));
			if (chartHumanizer) {
				return;
			}
			if (chartHumanizer) {
				break;
			}
		}
		// The model is installed only after the loop, so the list changes in one step.
		this.pageList.setModel(defaultListModel);
	}




	/**
	 * Both bounds are cut to int before testing, so a lower bound of 3.7 shows as "3", while 0.4
	 * becomes 0 and clears the start box and field.
	 */
	protected void showRange(SeriesEntry seriesEntry) {
		boolean chartHumanizer = BaseNode.enabled;
		int round = (int) seriesEntry.getLowerBound();
		if (!chartHumanizer) {
			if (round > 0) {
				startCheck.setSelected(true);
				startField.setText(String.valueOf(round));
				if (chartHumanizer) {
					startField.setText("");
					this.startCheck.setSelected(false);
				}
			} else {
				startField.setText("");
				this.startCheck.setSelected(false);
			}
		} else {
			this.startCheck.setSelected(false);
		}
		// The end side works like the start side: a positive value checks the box and fills the
		// field, and anything else empties it.
		int round2 = (int) seriesEntry.getUpperBound();
		if (!chartHumanizer) {
			if (round2 > 0) {
				endCheck.setSelected(true);
				endField.setText(String.valueOf(round2));
				if (!chartHumanizer) {
					return;
				}
			}
			endField.setText("");
		}
		this.endCheck.setSelected(false);
	}

	/**
	 * Empties both fields and unchecks both boxes without touching range.
	 */
	protected void clearFields() {
		startField.setText("");
		this.startCheck.setSelected(false);
		endField.setText("");
		this.endCheck.setSelected(false);
	}

	/**
	 * Writes the upper bound first, then the lower. A checked field holding "12" stores 12, and an
	 * unchecked one stores -1.0.
	 */
	protected void applyRange() {
		boolean chartHumanizer = BaseNode.enabled;
		// A labelled block, so that a parse failure can jump past the -1.0 assignment; after a bad
		// entry the old upper bound is kept.
		upperBound: {
			if (!chartHumanizer) {
				if (this.endCheck.isSelected()) {
					try {
						String text = this.endField.getText();
						this.range.setUpperBound(Integer.parseInt(text));
						break upperBound;
					} catch (NumberFormatException ex) {
						// Message type 0 is JOptionPane.ERROR_MESSAGE. Focus goes back to the bad
						// field so the user can correct it.
						JOptionPane.showMessageDialog(this, decrypt(""), decrypt(""), 0);
						endField.requestFocus();
						if (!chartHumanizer) {
							break upperBound;
						}
					}
				}
			}
			// Reached only when the end box is unchecked (or BaseNode.enabled is true); -1.0 is
			// the unset value that showRange later displays as empty.
			range.setUpperBound(-1.0);
		}
		if (!chartHumanizer) {
			if (this.startCheck.isSelected()) {
				try {
					String text2 = this.startField.getText();
					range.setLowerBound(Integer.parseInt(text2));
					return;
				} catch (NumberFormatException ex2) {
					// As with the end field, a bad start value shows the error and returns,
					// keeping the old lower bound.
					JOptionPane.showMessageDialog(this, decrypt(""), decrypt(""), 0);
					startField.requestFocus();
					if (!chartHumanizer) {
						return;
					}
				}
			}
		}
		// An unchecked start box yields -1.0, the same unset value used for the upper bound.
		range.setLowerBound(-1.0);
	}



	/**
	 * Opens the panel alone in a 400 by 168 frame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame(decrypt(""));
		frame.setContentPane(new PageRangePanel(null));
		frame.setSize(400, 168);
		frame.setVisible(true);
	}

	// Reverses the XOR obfuscation of a string constant, starting with the first character
	private static String decrypt(String encrypted) {
		// Empty input comes back unchanged, which also keeps the do-while loop from reading
		// data[0] of an empty array.
		if (encrypted.length() == 0) return encrypted;
		char[] data = encrypted.toCharArray();
		int len = data.length;
		int i = 0;
		do {
			char c = data[i];
			// The key depends only on the position modulo 5, so characters 0, 5, 10 and so on
			// share the same key.
			int key = switch (i % 5) {
				case 0 -> 0x72;
				case 1 -> 0x69;
				case 2 -> 0x6b;
				case 3 -> 0x65;
				default -> 0x1e;
			};
			data[i] = (char)(c ^ key);
			i++;
		} while (i < len);
		return new String(data);
	}
}
