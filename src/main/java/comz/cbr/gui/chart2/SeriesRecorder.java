/*
 * Feeds numeric samples into the ViewWindow given at construction, as maps from column name to
 * long value, each tagged with a status code and a timestamp. pushRecords reads the names, outputs
 * and headers from that window, transposes the column lists into rows, and sends each cell as its
 * own entry, stamped with the output value at the same position. recordValue and recordValues send
 * one live sample stamped with the current time. The constructor opens a file writer first; an
 * IOException there is printed and leaves both writer fields null.
 */
package comz.cbr.gui.chart2;

import comz.cbr.gui.item.ItemController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Timer;

public class SeriesRecorder {

    public String outputPath = null;
    public boolean enabled = true;
    public boolean running;
    public static final String EMPTY_TEXT = "";
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_SKIP    = -3;
    public static final int STATUS_NONE    = -4;
    public static final int STATUS_WAIT    = -2;
    public static final int STATUS_LIMIT   = -100;
    public static final int STATUS_MISSING = -5;    
    private ViewWindow dataSource;
    private Vector rows;
    private Timer timer;
    private int count = 0;
    private int index;
    private long timeoutMs;
    private final int CODE_ALPHA   = 0x87;
    private final int CODE_BETA    = 0x86;
    private final int CODE_GAMMA   = 0x85;
    private final int CODE_DELTA   = 0x83;
    private final int CODE_EPSILON = 0x81;
    private final int CODE_ZERO    = 0x00;    
    private final int CODE_OMEGA   = 0x8a;
    private final int CODE_LIMIT   = 0xb4;    
    private static SeriesRecorder instance = null;
    private String title = null;
    String pendingName = null;    
    public FileWriter writer = null;
    public BufferedWriter bufferedWriter = null;
    private ItemController owner;
    private String key;
    
    public SeriesRecorder(
            ItemController owner,
            long timeoutMs, 
            Vector rows, 
            ViewWindow dataSource, 
            String key, String title ) {
        // Runs before any field is assigned; the writer's path depends on none of them.
        this.openWriter();
        this.key = key;
        this.title = title;
        this.owner = owner;
        this.timeoutMs = timeoutMs;
        this.rows = rows;
        this.dataSource = dataSource;
        this.running = false;        
    }
    
    /**
     * Runs one pushRecords pass and measures its duration against timeoutMs.
     */
    public void runTimed() {
        final long start = System.currentTimeMillis();
        this.pushRecords();        
        final long elapsed = System.currentTimeMillis() - start;
        final long left = timeoutMs - elapsed;        
    }
    
    public void openWriter() {
        try {
            this.writer = new FileWriter( new File( xorDecodeRecorder("") ) );
            this.bufferedWriter = new BufferedWriter( this.writer );
        } catch (IOException e) {            
            e.printStackTrace();
        }
    }
    
    /**
     * Turns a vector of columns into a vector of rows, where row i holds element i of every inner
     * vector. Example: [[1,2],[3,4],[5,6]] becomes [[1,3,5],[2,4,6]]. The row count comes from the
     * first inner vector, so an empty outer vector throws ArrayIndexOutOfBoundsException, a
     * shorter later vector throws as well, and extra elements in longer ones are dropped.
     */
    public Vector transpose(Vector list) {
        Vector result = new Vector();
        for(int i = 0; i < ((Vector) list.elementAt(0)).size(); i++) {
            Vector transpositionRow = new Vector();
            for(int m = 0; m < list.size(); m++)
                transpositionRow.addElement(
                        ((Vector)list.elementAt(m)).elementAt(i));
            result.addElement(transpositionRow);
        }
        return result;
    }
    
    public void pushRecords() {
        try {
            final Vector columnsFromDataSource = this.dataSource.getNames();
            Vector timestamps = this.dataSource.getOutputs();
            // After both transposes, row i of timestamps lines up with row i of contents, so each
            // cell uses the timestamp at the same position. Timestamps needs at least as many rows
            // and columns as contents, or elementAt throws and the pass ends at the catch.
            timestamps = this.transpose(timestamps);        
            Vector contents = this.dataSource.getHeaders();
            contents = this.transpose(contents);            
            for(int i = 0; i < contents.size(); i++) {
                Vector cells = (Vector)contents.elementAt(i);
                Vector timestampsRow = (Vector)timestamps.elementAt(i);
                Vector rowElements = new Vector();
                int code = STATUS_MISSING;
                if(  cells.equals(null) ) {
                    rowElements.add(xorDecodeRecorder(""));
                    rowElements = cells;
                    continue;
                }
                rowElements.add(xorDecodeRecorder(""));
                // Every entry is tagged with STATUS_LIMIT under the key produced by
                // xorDecodeRecorder.
                code = STATUS_LIMIT;
                int j = 0;
                while(  j < cells.size() ) {
                    long value = 0;
                    // A fresh map per cell, so onEntryReady receives one column value per call
                    // rather than a whole row.
                    HashMap map = new HashMap();
                    map.put(xorDecodeRecorder(""), new Integer(code));
                    // Parsing goes through Double and then truncates, so "12.9" gives 12 and
                    // "-0.5" gives 0. A non-numeric cell throws NumberFormatException and ends the
                    // whole pass.
                    value = new Double(cells.elementAt(j).toString()).longValue();
                    // Name j from getNames pairs with cell j, so the names vector must be at least
                    // as long as every row.
                    map.put(columnsFromDataSource.elementAt(j).toString(),
                            new Long(value));
                    // The timestamp is parsed with new Long, so it must be an integer string;
                    // "1000.0" would throw and stop the pass.
                    this.dataSource.onEntryReady(
                            map, 
                            new Long(
                                    timestampsRow.elementAt(j).toString() ).longValue()
                    );
                    j = j + 1;
                }
            }
        } catch (Exception e) {
            // Any failure stops the remaining cells and rows, while entries already sent stay with
            // the window.
            e.printStackTrace();
        }        
    }
    
    /** Records one live value under this recorder's title (ported from the chart copy). */
    public void recordValue(int value) {
        // The int becomes a decimal string because recordValues parses every value from its string
        // form. The title is the only key, so a null title puts a null key into the map.
        Vector values = new Vector();
        values.add(new Integer(value).toString());
        Vector keys = new Vector();
        keys.add(title);
        this.recordValues(values, keys);
    }

    /** Hands one live sample (values under keys) to the window (ported from the chart copy). */
    public void recordValues(Vector values, Vector keys) {
        // values and keys pair by index, so keys needs at least values.size() entries or the call
        // throws and only prints the exception. Unlike pushRecords, all pairs go into one map with
        // a single current-time stamp.
        try {
            HashMap map = new HashMap();
            map.put(xorDecodeRecorder(""), new Integer(STATUS_LIMIT));
            for (int i = 0; i < values.size(); i++) {
                // Truncates like pushRecords: "7.8" gives 7.
                long value = new Double(values.elementAt(i).toString()).longValue();
                map.put((String) keys.elementAt(i), new Long(value));
            }
            this.dataSource.onEntryReady(map, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // the first character is always decoded, so an empty input fails
    private static String xorDecodeRecorder(String data) {
    	final char[] mask = new char[]{0x10, 0x67, 0x31, 0x3b, 0x6a};    	
    	final char[] d = data.toCharArray();    	
    	for(int i = 0, l = d.length; i < l; i++) {
    		d[i] ^= mask[i % mask.length];
    	}    	
    	return new String(d);
    }
}
