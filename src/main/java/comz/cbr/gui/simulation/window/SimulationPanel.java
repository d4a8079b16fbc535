/*
 * Internal chart panel that shows one simulated series. Its constructor schedules a one-shot
 * RefreshTask and builds a SeriesChartPanel from buildEntries. Its run, executed on the thread
 * MainFrame starts, creates the ValueUpdater that feeds it. Each tick's result map arrives in
 * handleResult and goes on to removeResult. Chart add and remove events end the updater through
 * stopWorker, which sets its stopped field; a remove event also hides the panel.
 */
package comz.cbr.gui.simulation.window;

import comz.cbr.gui.colordialog.ColorPair;
import comz.cbr.gui.colordialog.MainPanel;
import comz.cbr.gui.colordialog.TimeoutConfig;
import comz.cbr.gui.chart.ChartEvent;
import comz.cbr.gui.chart.RefreshTask;
import comz.cbr.gui.chart.SeriesChartPanel;
import comz.cbr.gui.chart.TaskPanel;
import comz.cbr.gui.item.ItemController;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JTable;

public class SimulationPanel extends TaskPanel {

	protected ValueUpdater updater;

	public SimulationPanel(ItemController controller, TimeoutConfig config,
			Vector fileItems,
			JTable data,
			MainPanel controls, ColorPair[] pairs) {
		parent = controller;
		settings = config;
		pageInfos = pairs;
		table = data;
		entryStore = controls;

		// Scheduled before the chart is built, so the delay counts from construction and not from
		// the first tick.
		scheduleRetry();

		HashMap input = buildEntries();
		tableView = new SeriesChartPanel(input);
		tableView.getSliderPanel().addChartListener(this);

		this.setLayout(new GridLayout(1, 1));
		this.add(tableView);

		// Cascades the panels: with counter at 2, the panel sits two cell widths right and two
		// cell heights down from the top left.
		this.setLocation(cellWidth * counter, cellHeight * counter);
		counter++;
		this.setVisible(true);

	}

	protected void scheduleRetry() {

		Timer halt = new Timer();
		// Delay is the duration plus one and a half timeouts, e.g. 1000 and 3000 ms give 1000 +
		// 4500 = 5500 ms.
		long delay = settings.getDurationMillis()
				+ (long) (settings.getTimeoutMillis() * 1.5);
		halt.schedule(new RefreshTask(this, halt), delay);
		System.out.println(xorDecode(""));
	}

	public void stopWorker() {

		boolean flagged = MainFrame.flag;

		ValueUpdater worker = updater;
		if (!flagged) {
			if (worker.stopped)
				return;

			System.out.println(xorDecode(""));
			worker = updater;
		}
		worker.stopped = true;
		System.out.println(xorDecode(""));

	}

	public void handleResult(HashMap resultMap, long systemTime) {

		removeResult(resultMap, systemTime);

	}

	public void itemAdded(ChartEvent e) {
		stopWorker();

	}

	public void itemRemoved(ChartEvent e) {

		this.stopWorker();
		this.setVisible(false);

	}

	@Override
	public void run() {
		// The config's timeout becomes the updater's tick interval, and its factor vector supplies
		// the updater's labels.
		updater = new ValueUpdater(parent, settings.getTimeoutMillis(), this
				.getConfig().getFactor(), this);
		updater.start();
	}

	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int len = chars.length;
		int l = 0;

		// the first character is always decoded, even for short input
		while (l < len) {
			int key;
			switch (l % 5) {
			case 0:
				key = 45;
				break;
			case 1:
				key = 124;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 115;
				break;
			default:
				key = 49;
			}
			chars[l] = (char) (chars[l] ^ key);
			l++;
		}
		return new String(chars);
	}

}
