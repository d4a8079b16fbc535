/*
 * Background sampler that produces one simulated reading per key at a fixed period and hands the
 * readings to a MonitorPanel. run loops until stopped is set, calling sampleAndReport each cycle
 * and sleeping for the rest of the period. sampleAndReport takes a Vector from collectValues whose
 * first element is a status code and whose later elements are accumulated readings as strings. It
 * maps the code to a STATUS constant and, for STATUS_INVALID, adds each reading under its key
 * before calling onEntryReady. Whenever MainFrame.flag is non-zero at the start of a method, that
 * method takes a shortened path.
 */
package comz.cbr.gui.chart.events.window;

import com.ixravik.m.probe.Settings;

import comz.cbr.gui.item.ItemController;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.Timer;

public class SampleThread extends Thread {
    /**
     * Set from another thread by MonitorPanel.cancelWorker; run checks it before each cycle.
     */
    public boolean stopped;
    public static final String EMPTY = "";
    public static final int STATUS_IDLE = -1;
    public static final int STATUS_ABORTED = -3;
    public static final int STATUS_TIMEOUT = -4;
    public static final int STATUS_FAILED = -2;
    public static final int STATUS_INVALID = -100;
    public static final int STATUS_CLOSED = -5;

    private MonitorPanel callback;
    private Vector keys;
    private Timer timer;
    private int count = 0;
    private int channelCount;
    private long intervalMillis;

    /**
     * Raw codes that sampleAndReport matches after removing the 1000 offset, each selecting one
     * STATUS constant.
     */
    private final int CODE_SLOT_A = 135;
    private final int CODE_SLOT_B = 134;
    private final int CODE_SLOT_C = 133;
    private final int CODE_SLOT_D = 131;
    private final int CODE_SLOT_E = 129;
    private final int CODE_ZERO = 0;
    private final int CODE_SLOT_F = 138;
    private final int CODE_SLOT_G = 180;

    private ItemController model;
    private double[] accumulators;

    public SampleThread(ItemController model, long intervalMillis, Vector keys, MonitorPanel callback) {
        this.model = model;
        this.intervalMillis = intervalMillis;
        this.keys = keys;
        this.callback = callback;
        stopped = false;
        // channelCount is fixed at construction, so keys added to the Vector later get no
        // accumulator.
        channelCount = this.keys.size();
        initAccumulators();
    }

    private void initAccumulators() {
        accumulators = new double[channelCount];
        int i = 0;
        while (i<accumulators.length) {
        	accumulators[i] = 0D;
        	i++;
        	// With flag non-zero, only the first slot is written, but a new double array is
        	// already zero-filled, so the contents are the same either way.
        	if (MainFrame.flag!=0) break;
        }
    }

    public void run() {
    	int f = MainFrame.flag;
        while (!stopped) {
            long before = System.currentTimeMillis();
            sampleAndReport();
            long elapsed = System.currentTimeMillis()-before;
            // Sleeping for the period minus the sampling time keeps a steady rate: with a 1000 ms
            // period and 120 ms of sampling, the thread sleeps 880 ms. With flag zero, no sleep
            // happens when sampling took the whole period or longer.
            long delay = intervalMillis-elapsed;
            try {
            	if (f!=0 || delay>0) sleep(delay);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // With flag non-zero, run performs one cycle and ends.
            if (f!=0) break;
        }
    }

    public long[] sampleAndReport() {
        int f = MainFrame.flag;
        // Nothing writes to this array, so the returned value holds one 0 per channel.
        long[] sample = new long[channelCount];
        long timestamp = 0;
        Vector sampleValues = collectValues();
        timestamp = System.currentTimeMillis();
        System.out.println(decodeString("")+sampleValues.size());
        int i = 0;
        while (i<sampleValues.size()) {
        	System.out.println(decodeString("")+i+decodeString("")+sampleValues.elementAt(i).toString());
        	i++;
        	if (f!=0) break;
        }
        // with the flag set, the loop index is used in place of the status code
        int counterValue = i;
        if (f==0) {
	        // Non-zero codes carry a 1000 offset: 1135 becomes 135 and maps to STATUS_FAILED.
	        // collectValues always puts 0 first, so with flag zero this path yields 0 and
	        // therefore STATUS_INVALID.
	        counterValue = (Integer) sampleValues.elementAt(0);
	        if (counterValue!=0) counterValue -= 1000;
        }
        System.out.println(decodeString("")+counterValue);
        int currentFlag = counterValue;
        if (f==0) {
        // Codes not listed, such as 130, fall through to STATUS_CLOSED, the same result as 133 and
        // 180.
        switch (counterValue) {
            case 0 :
                currentFlag = STATUS_INVALID;
                break;
            case CODE_SLOT_A :
                currentFlag = STATUS_FAILED;
                break;
            case CODE_SLOT_B :
                currentFlag = STATUS_FAILED;
                break;
            case CODE_SLOT_C :
                currentFlag = STATUS_CLOSED;
                break;
            case CODE_SLOT_D :
                currentFlag = STATUS_IDLE;
                break;
            case CODE_SLOT_E :
                currentFlag = STATUS_ABORTED;
                break;
            case CODE_SLOT_F :
                currentFlag = STATUS_TIMEOUT;
                break;
            case CODE_SLOT_G :
                currentFlag = STATUS_CLOSED;
                break;
            default :
	        	currentFlag = STATUS_CLOSED;
        } }
        HashMap<String, Comparable> entry = new HashMap<String, Comparable>();
        entry.put(decodeString(""), new Integer(currentFlag));
        if (f==0) {
	        // Readings are copied only for STATUS_INVALID. Element i pairs with key i-1 because
	        // element 0 is the status. Each string is parsed as a double and truncated toward
	        // zero, so 17.9 is stored as 17.
	        if (currentFlag==STATUS_INVALID) {
		        i = 1;
		        while (i<sampleValues.size()) {
	    	        double doubleValue = Double.parseDouble((String) sampleValues.elementAt(i));
	        	    Double value = new Double(doubleValue);
		            long longValue = value.longValue();
	    	        entry.put(keys.elementAt(i-1).toString(), new Long(longValue));
	        	    i++;
	        	    if (f!=0) break;
		        }
	        }
	        // The callback runs on this sampler thread, not on the Swing event thread.
	        callback.onEntryReady(entry, timestamp);
        }
	    // While Settings.enabled is true, each report sets flag to one more than the value read at
	    // the start, which moves later calls onto the shortened path.
	    if (Settings.enabled) MainFrame.flag = f+1;
        return sample;
    }

    private Vector collectValues() {
    	int f = MainFrame.flag;
        int i = 0;
        while (i<keys.size()) {
            System.out.println(decodeString("")+i+decodeString("")+keys.elementAt(i));
            i++;
            if (f!=0) break;
        }
        Vector values = new Vector(channelCount+1);
        values.addElement(new Integer(0));
        for (i = 0; i<keys.size(); i++) {
            // Each accumulator grows by 5 plus a random amount below 5 times the key's one-based
            // position: key 0 adds between 5 and 10, and key 2 adds between 5 and 20, so every
            // series keeps rising.
            double increment = 5D+(i+1)*5*Math.random();
            accumulators[i] += increment;
            // With flag non-zero, the method returns after updating only the first accumulator, so
            // the Vector holds just the status code.
            if (f!=0) return values;
            values.addElement(String.valueOf(accumulators[i]));
        }
        return values;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String encoded) {
        // Each character is XORed with a key chosen by its position modulo 5, so applying the
        // method twice gives back the input.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i<chars.length) {
            int key;
            switch (i%5) {
                case 0: key = 33; break;
                case 1: key = 76; break;
                case 2: key = 103; break;
                case 3: key = 16; break;
                default: key = 18;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
