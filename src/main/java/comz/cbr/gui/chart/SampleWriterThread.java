/*
 * A thread that opens a file writer when it is built, then sleeps in a loop of about period
 * milliseconds until stopRequested is set. recordValue and recordValues convert numeric text into
 * Long entries in a HashMap, add a status entry of -100 and pass the map with a timestamp to the
 * TaskPanel's handleResult. recordValue keys its value by the panel's getLabel, while recordValues
 * takes keys from a parallel vector. Any exception during conversion is caught and printed, so
 * handleResult is then not called.
 */
package comz.cbr.gui.chart;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import javax.swing.Timer;

import comz.cbr.gui.item.ItemController;

public class SampleWriterThread extends Thread
{
	
	public String label = null;
	public boolean active = true;
	/**
	 * Checked at the top of each pass of run; setting it true ends the loop after the current
	 * sleep.
	 */
	public boolean stopRequested;
	public static final String EMPTY_STRING = "";
	public static final int STATUS_UNKNOWN = -1;
	public static final int STATUS_MINUS_THREE = -3;
	public static final int STATUS_MINUS_FOUR = -4;
	public static final int STATUS_MINUS_TWO = -2;
	public static final int STATUS_MINUS_HUNDRED = -100;
	public static final int STATUS_MINUS_FIVE = -5;
	private TaskPanel sink;
	private Vector values;
	private Timer timer;
	private int count = 0, size;
	private long period;

	private final int CODE_135 = 135;
	private final int CODE_134 = 134;
	private final int CODE_133 = 133;
	private final int CODE_131 = 131;
	private final int CODE_129 = 129;
	private final int CODE_ZERO = 0;
	private final int CODE_138 = 138;
	private final int CODE_180 = 180;

	private static SampleWriterThread instance = null;
    private String description = null;
    String tag = null;
    public FileWriter writer = null;
    public BufferedWriter bufferedWriter = null;

	private ItemController item;

    private String seriesName;

	
    public SampleWriterThread(ItemController itemc, long time, Vector values,
            TaskPanel panel, String seriesName, String seriesDescription)
    {
        // The writer is opened before any field is assigned; if opening throws, construction still
        // completes with writer and bufferedWriter left null.
        openWriter();
        this.seriesName = seriesName;
        this.description = seriesDescription;
        this.item = itemc;
        period = time;
        this.values = values;
        sink = panel;

        stopRequested = false;
    }

    public void run()
    {
        while (!stopRequested)
        {
        	long start = System.currentTimeMillis();
        	
        	try
            {
                // start and now are read back to back, so remaining is close to the full period; a
                // period of 500 makes each pass sleep about 500 ms.
                long now = System.currentTimeMillis();
                long remaining = (period - (now - start));
                if (remaining > 0)
                {
                    sleep(remaining);
                }
            }
            catch (Exception e)
            {
                // An interrupt or other exception is only printed and the loop goes on;
                // stopRequested is the only exit.
                e.printStackTrace();
            }
        }
    }
    public void openWriter()
    {
        try
        {
            writer = new FileWriter(new File(decode(""
                    )));
            bufferedWriter = new BufferedWriter(writer);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
	
	
	/**
	 * Every element of valuevec is stored under the same getLabel key, so a later element
	 * overwrites an earlier one and the map holds one value entry beside the status entry.
	 */
	public void recordValue(int arg0)
	{
		HashMap map = null;
		long endtime = 0;
		long[] resvalues = new long[size];
		try
		{
			Vector valuevec = new Vector();
			
			Random random = new Random();
			String valueAsString = new Integer(arg0).toString();
			System.out.println(decode("") + valueAsString);
			int valueAsInt = STATUS_MINUS_FIVE;
			if (valueAsString.equals(null))
			{
				System.out.println(decode(""));
                valuevec.add(decode(""));
                valuevec.add(valueAsString);
                return;
            }
			
			valuevec.add(decode(""));
			valueAsInt = STATUS_MINUS_HUNDRED;
            valuevec.add(valueAsString);
			// This time, taken before the map is built, is what handleResult receives as the
			// timestamp.
			endtime =  System.currentTimeMillis();
			map = new HashMap();
			map.put(decode(""), new Integer(valueAsInt));
			for (int i = 0; i < valuevec.size(); i++)
			{
				String s = valuevec.elementAt(i).toString();
				// Parsing through Double accepts decimal text and longValue truncates toward zero,
				// so 12.7 becomes 12; unparseable text throws and the catch skips handleResult.
				long currentTime = new Double(s).longValue();

				System.out.println(decode("")+currentTime);
				map.put(sink.getLabel(),new Long(currentTime));
			}
				System.out.println(decode("")+map);
				System.out.println(decode("")+endtime);
				sink.handleResult(map,endtime);
            
		}
		catch (Exception e)
		{
            e.printStackTrace();
        }
    }
	/**
	 * Pairs the i-th element of arg0 with the i-th String in keys; keys needs at least as many
	 * entries as arg0, or elementAt throws and handleResult is not reached.
	 */
	public void recordValues(Vector arg0, Vector keys)
	{
		HashMap map = null;
		long endtime = 0;
		long[] resvalues = new long[size];
		try
		{
			Vector valuevec = new Vector();
			
			boolean valuevecisnull = arg0.equals(null);
			if (valuevecisnull)
			{
				System.out.println(decode(""));
                valuevec.add(decode(""));
                valuevec = arg0;
                return;
            }
			
			int valueAsInt = STATUS_MINUS_HUNDRED;
            valuevec.add(decode(""));
            // From here on valuevec is the caller's vector, so the loop reads arg0 directly.
            valuevec = arg0;
            endtime =  System.currentTimeMillis();
			map = new HashMap();
			map.put(decode(""), new Integer(valueAsInt));
            int i = 0;
            while(i < valuevec.size())
			{

                String s = valuevec.elementAt(i).toString();
                // With arg0 holding 12.7 and 3 and keys a and b, the map gets a=12 and b=3 beside
                // the status entry.
                long currentTime = new Double(s).longValue();
                System.out.println(decode("")+currentTime);
				// A repeated key keeps the value stored last.
				map.put((String) keys.elementAt(i),new Long(currentTime));
				i++;
			}
				sink.handleResult(map,endtime);
            
		}
		catch (Exception e)
		{
            e.printStackTrace();
        }
    }
	

	// XOR each character with a rotating five-value key
	private static String decode(String encoded) {
        // The key depends only on position modulo 5, so the output keeps the input's length and
        // applying it twice restores the input.
        char[] source = encoded.toCharArray();
        int length = source.length;
        int i = 0;
        while (i < length) {
            source[i] = (char) (source[i] ^ (i % 5 == 4 ? 97 : i % 5 == 3 ? 78 : i % 5 == 2 ? 0x0069 : i % 5 == 1 ? 69 : 110));
            i++;
        }
        return new String(source);
    }
}
