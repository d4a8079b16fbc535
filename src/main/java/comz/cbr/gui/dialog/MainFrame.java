/*
 * Collects the settings for a run and launches it in a ViewWindow on the desktop pane. The inputs
 * are a step with its unit combo, a count, and two optional limits enabled by firstCheck and
 * secondCheck. When the run button fires, validateInputs checks them. startRun then builds an
 * Interval through buildSettings, creates the view, and either shows a range dialog or applies the
 * limits to one series entry. It finally starts the view on its own thread and locks the inputs
 * until enableControls and enableRunButton are called. The static instance field is set to each
 * newly constructed frame.
 */
package comz.cbr.gui.dialog;

import comz.cbr.gui.chart2.SeriesEntry;
import comz.cbr.gui.chart2.ViewWindow;
import comz.cbr.gui.input.InputValidator;
import comz.cbr.gui.item.ItemController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;

public class MainFrame extends AbstractDetailFrame {
	
	private DefaultTreeModel treeModel;
	private JDesktopPane desktop;
	private JTable table;
	private File file;
	private ItemController dataSource;
	private BrowserPanel settings;
	private ConfigModel collector;
	/**
	 * Copied from LevelRegistry at construction and handed to the ViewWindow that startRun
	 * creates.
	 */
	private ColorPair workers[];

	private String firstName = null;
	private String secondName = null;

	/**
	 * Bounds in seconds for the step after toSeconds converts it; validateInputs refuses anything
	 * outside 1 to 3600, so 2 hours (7200) is rejected.
	 */
	public final static int MAX_SECONDS = 3600;
	public final static int MIN_SECONDS = 1;

	public static MainFrame instance = null;

	public MainFrame(ItemController table, File file, JDesktopPane desktop,
		JTable table2, BrowserPanel settings, String firstName, String secondName) {
			
		super (new JFrame(), decodeString(""), true);
		this.firstName = firstName;
		this.secondName = secondName;
		this.dataSource = table;
		this.settings = settings;
		this.desktop = desktop;
		this.table = table2;
		this.file = file;
		initCombos();
		this.workers = LevelRegistry.copyLevels();
		addListeners();
		setSize(500, 520);
		addComponentListener(new MinSizeEnforcer(this));
		// Both limit fields start disabled, matching what onTimeToggled and onSizeToggled set
		// while their checkboxes are clear.
		fourthField.setEnabled(false);
		thirdField.setEnabled(false);
		instance = this;
	}
	
	private void initCombos() {
		firstCombo.addItem(decodeString(""));
		firstCombo.addItem(decodeString(""));
		firstCombo.addItem(decodeString(""));
		secondCombo.addItem(decodeString(""));
		secondCombo.addItem(decodeString(""));
		secondCombo.addItem(decodeString(""));
	}

	private void addListeners() {

		/**
		 * Listens for the activation toggle of the time limit to disable/enable
		 * it's attendent value field
		 */
		firstCheck.addActionListener(new LimitTimeListener(this));

		/**
		 * Listens for the activation toggle of the size limit to disable/enable
		 * it's attendent value field
		 */
		secondCheck.addActionListener(new LimitSizeListener(this));

		/**
		 * Listens for clicks on the Run button
		 */
		firstButton.addActionListener(new LimitRunListener(this));

		/**
		 * Listens for clicks on the Close button
		 */
		secondButton.addActionListener(new ActionForwarder(this));
	}

	/**
	 * Validation runs first, so startRun only sees fields that parsed and passed every check.
	 */
	protected void onRunAction(ActionEvent e) {
		if (validateInputs()) startRun();
	}

	/**
	 * fourthField is enabled only while secondCheck is selected and Config.enabled is false; in
	 * every other case it is disabled.
	 */
	protected void onSizeToggled(ActionEvent e) {
		if (!Config.enabled && secondCheck.isSelected())
			fourthField.setEnabled(true);
		else
			fourthField.setEnabled(false);

	}

	protected void onTimeToggled(ActionEvent e) {
		if (!Config.enabled && firstCheck.isSelected())
			thirdField.setEnabled(true);
		else
			thirdField.setEnabled(false);
	}

	protected void onCloseClicked(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	/**
	 * Used to disable all data that can be changed when a run has been started.
	 * They will be enabled once that ends
	 */
	public void disableControls() {

		// Uses the deprecated Component.disable and enable pair for combos and fields, and paints
		// the disabled fields with a UIManager colour; enableControls reverses each step here with
		// white backgrounds.
		firstCombo.disable();
		firstField.disable();
		firstLabel.setEnabled(false);
		firstField.setBackground(UIManager.getColor(decodeString("")));

		secondCombo.disable();
		secondField.disable();
		secondLabel.setEnabled(false);
		secondField.setBackground(UIManager.getColor(decodeString("")));

		firstCheck.setEnabled(false);
		thirdField.disable();
		thirdField.setBackground(UIManager.getColor(decodeString("")));

		secondCheck.setEnabled(false);
		fourthField.disable();
		fourthField.setBackground(UIManager.getColor(decodeString("")));
		repaint();
	}
	
	/**
	 * Used to disable the limit options and their value fields
	 */
	public void disableOptions() {

		// Covers only the two limit checkboxes and their fields, leaving the step and count inputs
		// as they are.
		firstCheck.setEnabled(false);
		thirdField.disable();
		thirdField.setBackground(UIManager.getColor(decodeString("")));

		secondCheck.setEnabled(false);
		fourthField.disable();
		fourthField.setBackground(UIManager.getColor(decodeString("")));
		repaint();
	}

	/**
	 * Used to enable the data that is ordinarily disabled but can be enabled
	 * independently
	 */
	public void enableOptions() {

		firstCheck.setEnabled(true);
		thirdField.enable();
		thirdField.setBackground(Color.white);

		secondCheck.setEnabled(true);
		fourthField.enable();
		fourthField.setBackground(Color.white);
		repaint();

	}
	
		
	/**
	 * Used to enable all the data that has been disabled to prevent changes while
	 * a run was running
	 */
	public void enableControls() {

		firstCombo.enable();
		firstField.enable();
		firstLabel.setEnabled(true);
		firstField.setBackground(Color.white);

		secondCombo.enable();
		secondField.enable();
		secondLabel.setEnabled(true);
		secondField.setBackground(Color.white);

		firstCheck.setEnabled(true);
		thirdField.enable();
		thirdField.setBackground(Color.white);

		secondCheck.setEnabled(true);
		fourthField.enable();
		fourthField.setBackground(Color.white);
		repaint();
	}

	public void disableRunButton() {
		firstButton.setEnabled(false);
	}

	public void enableRunButton() {
		firstButton.setEnabled(true);
	}

	/**
	 * This override disposes the frame when the window is closing
	 */
	protected void processWindowEvent(WindowEvent e) {
		// When Config.enabled is false, the superclass handles the event first, and the frame is
		// disposed only for WINDOW_CLOSING.
		if (!Config.enabled) {
			super.processWindowEvent(e);
			if (e.getID() != WindowEvent.WINDOW_CLOSING)
				return;
		}
		dispose();
	}

	public void startRun() {
		// collector must exist before buildSettings runs, because buildSettings calls
		// collector.setFile.
		collector = new ConfigModel();
		Interval interval = buildSettings();
		ViewWindow view = new ViewWindow(dataSource, interval, table, settings,
			workers, collector, firstName, secondName);
		int step = interval.getStep();
		HashMap map = view.getEntries();
		if (!Config.enabled) {
			// With a step above 1, the user picks a range from the view's entries in a dialog;
			// otherwise any checked limits are applied directly to an entry.
			if (step > 1) {

				PageRangePanel range = new PageRangePanel(map);
				// The dialog is modal, so show() below blocks until it closes, and the two
				// refreshView calls run only afterwards.
				final JDialog dialog = new JDialog(this,
						decodeString(""), true);
				JButton viewBtn = new JButton(decodeString(""));


				viewBtn.addActionListener(new DialogCloser(this, dialog));

				JPanel btnPanel = new JPanel();

				btnPanel.add(viewBtn);

				dialog.getContentPane().add(range, decodeString(""));
				dialog.getContentPane().add(btnPanel, decodeString(""));
				dialog.setSize(250, 280);

				// Now we need to center the dialog on the screen
				Toolkit tk = Toolkit.getDefaultToolkit();
				Dimension screenSize = tk.getScreenSize();
				Dimension frameSize = dialog.getSize();

				// The size is clamped to the screen so the centring offsets never go negative; for
				// example, a 250x280 dialog on a 1280x1024 screen lands at (515, 372).
				if (frameSize.height > screenSize.height)
					frameSize.height = screenSize.height;

				if (frameSize.width > screenSize.width)
					frameSize.width = screenSize.width;

				dialog.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);

				dialog.show();
				view.refreshView();
				view.refreshView();
		
			}
			else
			if (firstCheck.isSelected()||secondCheck.isSelected()) {
				// HashMap iteration order is unspecified, so which entry receives the limits does
				// not follow insertion order.
				Iterator iter = map.keySet().iterator();
				// only the first entry receives the limits
				if (iter.hasNext()) {
					SeriesEntry entry = (SeriesEntry) map.get(iter.next());
					if (firstCheck.isSelected()) {
						double end;
						String s_end = thirdField.getText();
						try {
							// thirdField supplies the upper bound and fourthField the lower one;
							// text that doesn't parse as a double becomes -1.0.
							end = Double.parseDouble(s_end);
						}
						catch (NumberFormatException nfe) {
							end = -1.0d;
						}
						entry.setUpperBound(end);
					}
					if (secondCheck.isSelected()) {
						double start;
						String s_start = fourthField.getText();
						try {
							start = Double.parseDouble(s_start);
						}
						catch (NumberFormatException nfe) {
							start = -1.0d;
						}
						entry.setLowerBound(start);
					}	
					view.refreshView();
				}
				view.refreshView();
			}
			else
				view.refreshView();
		
		}
		else
		if (step == 0)
			view.refreshView();

		// The ViewWindow runs on its own thread and is then shown and added to the desktop; inputs
		// and the run button are disabled last, so a second run can't be started from this frame.
		Thread thread = new Thread(view);
		thread.start();
		view.setVisible(true);
		desktop.add(view);
		disableControls();
		disableRunButton();

	}
	
	
	/** 
	 * Forwards report clicks to refresh
	 */
	protected void onReportClicked(ActionEvent e) {
		refresh();
	}
	
	/**
	 * Hook for refreshing the frame's data; does nothing here
	 */
	 public void refresh(){
	 }

	/**
	 * Reads the raw step and count as typed, not the seconds value from toSeconds; validateInputs
	 * has already checked both fields.
	 */
	private Interval buildSettings() {
		String unit = (String) firstCombo.getSelectedItem();
		String label = (String) secondCombo.getSelectedItem();
		int step = Integer.parseInt(firstField.getText());
		int count = Integer.parseInt(secondField.getText());
		collector.setFile(file);
		Interval interval = new Interval(unit, label, step, count);
		if (!Config.enabled) interval.label = label;
		// An unchecked limit is stored as -1 in end or start.
		if (!Config.enabled) {
			if (firstCheck.isSelected())
				interval.end = Long.parseLong(thirdField.getText());
			else
				interval.end = -1;
		}	
		else interval.end = -1;
		
		if (secondCheck.isSelected())
			interval.start = Long.parseLong(fourthField.getText());
		else
			interval.start = -1;
		return interval;
	}

	/**
	 * Converts the step by the unit combo's index: 0 keeps seconds, 1 multiplies by 60 and 2 by
	 * 3600, so 5 at index 1 gives 300. Any other index gives 0, which validateInputs rejects as
	 * not positive.
	 */
	private int toSeconds(int step) {
		int unit = firstCombo.getSelectedIndex();
		if (!Config.enabled) {
			switch (unit) {
				case 0:
					return step;
				case 1:
					return step * 60;
				case 2:
					return step * 60 * 60;
				default:
					return 0;
			}
		}
		return unit;
	}

	/**
	 * Checks in a fixed order: step, count, each checked limit, and finally the step range. It
	 * stops at the first failure with an error dialog, and only step and count failures return
	 * focus to their field.
	 */
	private boolean validateInputs() {
		int step = 0;
		try {
			step = Integer.parseInt(firstField.getText());
			step = toSeconds(step);
			if (!Config.enabled) {
				if (step <= 0) {
					JOptionPane
							.showMessageDialog(
									this,
									decodeString(""),
									decodeString(""),
									JOptionPane.ERROR_MESSAGE);
					firstField.requestFocus();
					return false;
				}
			}
		}
		catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(this, decodeString(""),
				decodeString(""), JOptionPane.ERROR_MESSAGE);
			firstField.requestFocus();
			return false;
		}

		int count = 0;
		try {
			count = Integer.parseInt(secondField.getText());
			if (!Config.enabled) {
				if (count <= 0) {
					JOptionPane
							.showMessageDialog(
									this,
									decodeString(""),
									decodeString(""),
									JOptionPane.ERROR_MESSAGE);
					secondField.requestFocus();
					return false;
				}
			}
		}
		catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(this, decodeString(""),
				decodeString(""), JOptionPane.ERROR_MESSAGE);
			secondField.requestFocus();
			return false;
		}
		if (Config.enabled) return (count & 1) != 0;
		try {
			long end;
			if (firstCheck.isSelected()) {
				// Limits are parsed as int here, and zero or negative values are refused.
				end = Integer.parseInt(thirdField.getText());
				if (end <= 0) {
					JOptionPane
							.showMessageDialog(
									this,
									decodeString(""),
									decodeString(""),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			long start;
			if (secondCheck.isSelected()) {
				start = Integer.parseInt(fourthField.getText());
				if (start <= 0) {
					JOptionPane
							.showMessageDialog(
									this,
									decodeString(""),
									decodeString(""),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(this, decodeString(""),
				decodeString(""), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The range check comes last, so a step such as 7200 seconds passes the positive test
		// above but is refused here, with a message built from formatDuration of both bounds.
		if (InputValidator.isInRange(step, MIN_SECONDS, MAX_SECONDS)) {
			return true;
		}
		else {
			JOptionPane.showMessageDialog(this,
				new StringBuffer(decodeString(""))
						.append(formatDuration(MIN_SECONDS)).append(decodeString(""))
					.append(formatDuration(MAX_SECONDS)).append(decodeString("")).toString(),
				decodeString(""), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Produces the remainder of step modulo 60 followed by a unit string. When step exceeds 60, it
	 * prefixes the whole minutes and appends the total. For 3600 this yields 60 minutes, a
	 * remainder of 0 and then 3600, while 1 yields just the remainder 1.
	 */
	private String formatDuration(int step) {
		String seconds = new StringBuffer("").append(step % 60).append(decodeString("")).toString();
		if (Config.enabled || step > 60) {
			int minutes = step / 60;
			seconds = new StringBuffer().append(minutes).append(decodeString("")).append(seconds)
				.toString();
			seconds = new StringBuffer().append(seconds).append(decodeString(""))
				.append(step).append(decodeString("")).toString();
		}		
		return seconds;
	}

	/**
	 * Same position-modulo-5 XOR scheme as in DetailFrame but with its own five keys, so a string
	 * prepared for one class decodes differently in the other; position 4 here uses key 97.
	 */
	private static String decodeString(String s) {
if (s.length() == 0) return s;

		char[] data = s.toCharArray();
		int len = data.length;
		int pos = 0;
		// each character is xor-ed with a five step key
		do {
			int key;
			switch (pos % 5) {
				case 0:
					key = 44;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 30;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 97;
					break;
			}
			data[pos] = (char) (data[pos] ^ key);
			pos++;
		} while (pos < len);

		return new String(data);
	}

}
