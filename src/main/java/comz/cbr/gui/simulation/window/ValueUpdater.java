/*
 * Worker thread that adds a random increment to one running total per label and reports the totals
 * to its SimulationPanel. run calls tick once per interval until stopped is set. tick gets a
 * status-plus-values vector from computeValues and maps the status to a RESULT_ constant. On
 * RESULT_OK it stores each total, truncated to a long, under its label in a map that it passes to
 * handleResult. The totals persist across ticks, so they only grow.
 */
package comz.cbr.gui.simulation.window;

import com.ixravik.m.probe.Settings;

import comz.cbr.gui.item.ItemController;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.Timer;

/**
 * Simulates values by adding random increments.
 */
public class ValueUpdater extends Thread {

	public static final String	EMPTY	=
			"";
	public boolean				stopped;
	private int					state	= 0;
	/**
	 * Result codes that tick stores in the result map; only RESULT_OK also adds the values.
	 */
	public static final int		RESULT_CODE_131	= -1;
	public static final int		RESULT_CODE_129	= -3;
	public static final int		RESULT_CODE_138	= -4;
	public static final int		RESULT_CODE_134_135	= -2;
	public static final int		RESULT_OK	= -100;
	public static final int		RESULT_OTHER	= -5;

	/**
	 * Raw status codes, read after 1000 is subtracted, that tick translates into RESULT_
	 * constants.
	 */
	private final int			CODE_135	= 135;
	private final int			CODE_134	= 134;
	private final int			CODE_133	= 133;
	private final int			CODE_131	= 131;
	private final int			CODE_129	= 129;

	private final int			CODE_ZERO	= 0;

	private final int			CODE_138	= 138;
	private final int			CODE_180	= 180;

	private ItemController		source;

	private double[]			values;

	private int					count;
	/**
	 * Target milliseconds from the start of one tick to the start of the next.
	 */
	private long				interval;

	private SimulationPanel		listener;

	private Vector				labels;

	private Timer				timer;

	public ValueUpdater(ItemController controller, long interval, Vector factors,
			SimulationPanel panel) {
		source = controller;
		this.interval = interval;
		labels = factors;
		listener = panel;
		this.stopped = false;

		// count is fixed at this point, and the values array and the array tick returns are both
		// sized from it.
		count = labels.size();
		resetValues();

	}

	private void resetValues() {

		values = new double[count];

		for (int j = 0; j < values.length; j++) {
			values[j] = 0;

			if (MainFrame.flag)
				break;

		}

	}

	@Override
	public void run() {

		boolean flagged = MainFrame.flag;

		while (!stopped) {

			long startTime = System.currentTimeMillis();

			tick();

			long duration = System.currentTimeMillis() - startTime;
			// Sleeps only the remainder, e.g. a 3000 ms interval and a 200 ms tick give 2800 ms;
			// after a tick that overruns, the next one starts at once.
			long sleepTime = interval - duration;

			try {
				if (flagged || sleepTime > 0) {
					sleep(sleepTime);

				}
			} catch (Exception e) {
				// Exceptions, interruption included, are only printed, and the loop goes on until
				// stopped is set.
				e.printStackTrace();

			}

			if (flagged)
				break;

		}

	}

	public long[] tick() {

		boolean flagged = MainFrame.flag;

		long[] result = new long[count];

		long systemTime = 0;

		Vector list = computeValues();
		systemTime = System.currentTimeMillis();
		System.out.println(xorDecode("") + list.size());

		int code = 0;
		while (code < list.size()) {

			System.out.println(xorDecode("") + code + xorDecode("")
					+ list.elementAt(code).toString());
			code++;

			if (flagged)
				break;

		}

		// the first element carries the raw status, offset by 1000 when set
		if (!flagged) {
			// computeValues always puts Integer 0 first, so the code stays 0 here and maps to
			// RESULT_OK.
			code = ((Integer) list.elementAt(0)).intValue();
			if (code != 0)
				code -= 1000;
		}

		System.out.println(xorDecode("") + code);

		if (!flagged) {
			switch (code) {
			case CODE_135:
				code = RESULT_CODE_134_135;
				break;
			case CODE_134:
				code = RESULT_CODE_134_135;
				break;
			case CODE_133:
				code = RESULT_OTHER;
				break;
			case CODE_131:
				code = RESULT_CODE_131;
				break;
			case CODE_129:
				code = RESULT_CODE_129;
				break;
			case CODE_ZERO:
				code = RESULT_OK;
				break;
			case CODE_138:
				code = RESULT_CODE_138;
				break;
			case CODE_180:
				code = RESULT_OTHER;
				break;
			default:
				code = RESULT_OTHER;
			}
		}

		HashMap resultMap = new HashMap();
		resultMap.put(xorDecode(""), new Integer(code));

		if (!flagged) {
			if (code == RESULT_OK) {
				// Element m holds the total for label m - 1, because element 0 is the status; e.g.
				// "23.7" is stored as 23.
				for (int m = 1; m < list.size(); m++) {
					String s1 = (String) list.elementAt(m);
					double v = Double.parseDouble(s1);
					Double dv = new Double(v);
					long value = dv.longValue();

					String title = (String) labels.elementAt(m - 1);
					resultMap.put(title, new Long(value));

				}

			}

			listener.handleResult(resultMap, systemTime);
		}

		if (Settings.active)
			MainFrame.flag = !flagged;
		return result;

	}

	private Vector computeValues() {

		boolean flagged = MainFrame.flag;

		for (int k = 0; k < labels.size(); k++) {

			String label = (String) labels.elementAt(k);
			System.out.println(xorDecode("") + k + xorDecode("") + label);

			if (flagged)
				break;

		}

		Vector result = new Vector(count + 1);

		result.addElement(new Integer(0));
		int k = 0;

		for (k = 0; k < labels.size(); k++) {

			// The increment lies in [5, 5 + 5(k+1)): [5, 10) for the first label, [5, 20) for the
			// third.
			double p = 5 + 5 * (k + 1) * Math.random();

			values[k] = values[k] + p;
			if (flagged)
				break;
			result.addElement(String.valueOf(values[k]));

			if (flagged)
				break;

		}

		return result;

	}

	/**
	 * XORs each char with one of five keys, chosen by its index modulo 5, and returns the result
	 * as a new string.
	 */
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int len = chars.length;
		int i = 0;

		// the first character is always decoded, even for short input
		while (i < len) {
			char key;
			switch (i % 5) {
				case 0:
					key = (char) 19;
					break;
				case 1:
					key = (char) 1;
					break;
				case 2:
					key = (char) 86;
					break;
				case 3:
					key = (char) 6;
					break;
				default:
					key = (char) 85;
			}

			chars[i] = (char) (chars[i] ^ key);
			i++;
		}

		return new String(chars);
	}

}
