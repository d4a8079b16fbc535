/*
 * A chart panel for one monitored source. display builds a TimeSeriesChartPanel with up to five
 * series named by getNames, places the panel on a staggered grid shared through static counters,
 * and registers this window as the chart slider's listener. run starts a SeriesRecorder, whose
 * samples arrive in onEntryReady, are filtered to the charted series and are pushed to the view.
 * The controller constructor also adds a ResourceEntry to the table's EntryTableModel.
 * onItemRemoved cancels the recorder, removes that row by key and hides the panel.
 */
package comz.cbr.gui.chart2;

import comz.cbr.gui.dialog.BrowserPanel;
import comz.cbr.gui.dialog.ColorPair;
import comz.cbr.gui.dialog.ConfigModel;
import comz.cbr.gui.dialog.DelayedTask;
import comz.cbr.gui.dialog.EntryTableModel;
import comz.cbr.gui.dialog.Interval;
import comz.cbr.gui.dialog.ResourceEntry;
import comz.cbr.gui.item.ItemController;

import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

public class ViewWindow extends JPanel implements Runnable, SeriesListener
{
    /**
     * These grid values are static and shared by every window, so each display call shifts where
     * the next window lands.
     */
    protected static int cellWidth = 30 ;
    protected static int cellHeight = 30 ;
    protected static int gridColumn = 0 ;
    protected static int gridRow = 0 ;
    /**
     * Set by the first successful getCachedLine and reused afterwards.
     */
    protected String cachedLine = null ;
    protected int[] indices ;
    protected SeriesRecorder worker ;
    protected ColorPair items[] ;
    protected Interval source ;
    public JTable table ;
    protected BrowserPanel baseModel ;
    protected TimeSeriesChartPanel view ;
    protected HashMap entries ;
    protected Vector pending ;
    protected ItemController owner = null ;
    private ConfigModel session ;
    private String key = null ;
    private String token = null ;
        
    private Vector outputs ;
    private Vector headers ;
    private Vector names ;
    private StringBuffer text = new StringBuffer();

    public ViewWindow()
    {   
        
    }
    
    /** Constructs a new chart window under a controller */
    public ViewWindow(ItemController controller, Interval src, JTable tbl, 
        BrowserPanel baseTable, ColorPair cols[], ConfigModel sess, 
        String netAddress, String id)
    {
        key = netAddress ;
        token = id ;
        owner = controller ;
        source = src ;
        session = sess ;
        items = cols ;
        table = tbl ;
        baseModel = baseTable ;
        String msg = decodeString("");
        System.out.println(msg);
        // Without a session, display is not called and view stays null. clear, append and
        // refreshView all use view, so they need display to have run first.
        if (sess != null) {
            Vector keys = new Vector();
            if (sess.getName() != null) keys.add(sess.getName());
            // The session name, when present, becomes the only series name, so this path charts at
            // most one series.
            setNames(keys);
            display();
            // addEntry casts the table's model, so the model must be an EntryTableModel.
            if (table != null) addEntry();
        }
    }

    /** Shows this window and empties its text line (the label line under the chart). */
    public void clear() {
        text.setLength(0);
        setVisible(true);
        // Writes to index 0 of the list panel's value text.
        view.getSliderPanel().getListPanel().setValueText("", 0);
    }

    /** Adds to the window's text line. */
    public void append(String more) {
        text.append(more);
        view.getSliderPanel().getListPanel().setValueText(text.toString(), 0);
    }

    public void setIndex(int value) {
        // worker is created only in run, so setIndex and updateLists need run to have started.
        worker.recordValue(value);
    }

    public void updateLists(Vector values, Vector keys) {
        worker.recordValues(values, keys);
    }
    
    public ViewWindow(Interval src, ColorPair[] cols,
                 Vector names, Vector outputs, Vector headers)
    {
        // This constructor stores names, outputs and headers but does not call display, so the
        // chart methods need display called first.
        source = src ;
        items = cols ;
        setHeaders(headers);
        setNames(names);
        setOutputs(outputs);
        
        String msg1 = decodeString("");
        System.out.println(msg1 + getHeaders());
        
        String msg2 = decodeString("");
        System.out.println(msg2 + getNames());
        
        String msg3 = decodeString("");
        System.out.println(msg3 + getOutputs());
        
        String msg4 = decodeString("");
        System.out.println(msg4);
    }
    
    public void display()
    {
      /* Create the chart view from the series entries */
        entries = createEntryMap() ;
        view = new TimeSeriesChartPanel(entries);
        view.getSliderPanel().setListener(this);
        
        // A 1x1 grid makes the chart fill the whole panel.
        setLayout(new GridLayout(1, 1));
        add(view);
        positionWindow();
        // The column is advanced after positioning, so the next window starts one step further
        // along.
        gridColumn++ ;
        setSize(590, 360);
        setVisible(true);
    }
    
    /** Positions this window and updates the grid indexes */
    protected void positionWindow() 
    {
        
        // x uses column plus row, and y uses only the column. For example, column 2 and row 1 give
        // offset 3 and location (90, 60). When the offset is 7, the column resets and the row
        // advances before setLocation, so column 7, row 0 places the window at (210, 0). After six
        // rows, the row count wraps back to 0.
        int offset = gridColumn + gridRow ;
        
        if ( offset == 7 )
        {
            gridColumn = 0 ;
            gridRow++ ;
        }
        setLocation(cellWidth * offset, cellHeight * gridColumn);
        
        if ( gridRow == 6 )
            gridRow = 0 ;
    }
    
    /**
     * Schedules a delayed task to run once the
     * current running time expires
     */
    protected void scheduleRefresh() 
    {
        final Timer timerThd = new Timer() ;  
        // Waits the timeout plus one and a half sampling intervals: a 10000 ms timeout with a 2000
        // ms interval gives 10000 + 3000 = 13000 ms. Each call creates its own Timer.
        long runTime = source.getTimeoutMillis() + 
             (long)(source.getMillis() * 1.5);
        timerThd.schedule(new DelayedTask(this, timerThd), runTime);
    }
    
/** Creates a map of series entries keyed by name */  
    protected HashMap createEntryMap()
    {
        HashMap map = new HashMap();
        long delay = source.getMillis();
        long duration = source.getTimeoutMillis();
        Vector labels = getNames();

     /* Create one series entry per name */
        for ( int q = 0 ; q < labels.size() && q < 5 ; q++ )
        {
            String resource = labels.elementAt(q).toString();
            SeriesEntry series = new SeriesEntry(resource, resource, 
                delay, duration);
            series.setFillPaint(items[q].primary);
            series.setOutlinePaint(items[q].secondary);
            // A repeated name overwrites the earlier series, so duplicate names yield fewer
            // entries.
            map.put( resource, series );
        }
        
        return map ; 
    }
    
    public HashMap getEntries()
    {
        return entries ;
    }
    
    public void refreshView() 
    {
        view.refreshRenderers();
    }

    public void run() {
        // The recorder is given the owner controller, the interval in milliseconds, this window,
        // and the key and token stored by the constructor.
        worker = new SeriesRecorder(owner,
            source.getMillis(), null, this, key, token);
        worker.runTimed();
    }
    
    public void setOutputs(Vector outputs)
    {
        this.outputs = outputs;
    }

    public Vector getOutputs()
    {
        return outputs;
    }

    public void setHeaders(Vector headers)
    {
        this.headers = headers;
    }

    public Vector getHeaders()
    {
        return headers;
    }

    public void setNames(Vector names)
    {
        this.names = names;
    }

    public Vector getNames()
    {
        return names;
    }

    public void onFailure(String errorMsg) 
    {
        cancelWorker();
        setVisible(false);
        System.out.println(errorMsg);
    }

    public void cancelWorker() 
    {
        /* Flag the recorder to stop, only once */
        if ( !worker.running ) 
        {
            worker.running = true ;
            String msg = decodeString("");
            System.out.println(msg);
        }
    }

   /**
    * Cancels the worker and updates the table 
    * for this window's key
    */
    public void refreshTable() 
    {
    /* Cancel the worker and then update the table model */
        cancelWorker();
        
        // Removes the row stored under this window's key, then notifies the table so it redraws.
        EntryTableModel m = (EntryTableModel)table.getModel();
        m.removeItem(key);
        table.tableChanged(new TableModelEvent(m));
    }

    public void onEntryReady(HashMap volts, long timeStamp)
    {
        Integer stat = (Integer)volts.get(decodeString(""));
        updateEntry(volts, timeStamp);
    }
    
    public ConfigModel getSession()
    {
        return session ;
    }
    
    public Interval getSource()
    {
        return source ;
    }
    
   /**
    * Adds an entry for this window to the table model 
    * and updates the table with it
    */
    protected void addEntry()
    {
        // The start is the current time plus 1.5 × getSeconds(), truncated to long; for example, 4
        // seconds adds 6. quit adds the timeout in milliseconds to that start.
        long timeStamp = System.currentTimeMillis() + 
            (long)(source.getSeconds() * 1.5);
        long quit = timeStamp + source.getTimeoutMillis();
        EntryTableModel m = (EntryTableModel)table.getModel();
        ResourceEntry newItem = new ResourceEntry(key, 
            source.getTimeoutMillis(), source.getMillis(), 
            timeStamp, quit, decodeString(""),
            key, this);
        m.addItem(newItem);
        table.tableChanged( new TableModelEvent(m) );
    }
    
    protected void updateEntry(HashMap entries, long timeStamp)
    {
        String label = decodeString("");
        // The status value is taken out first so that only series values remain. retainAll then
        // drops every key this window does not chart; both steps change the caller's map. The
        // status must be present, or intValue throws NullPointerException. A status of -100 passes
        // false as the last argument to updateValues, and any other value passes true.
        Integer stat = (Integer)entries.remove(label);
        entries.keySet().retainAll(getEntries().keySet());
        if ( stat.intValue() == -100 )
            System.out.println();
        else
            System.out.println();
        view.updateValues(entries, timeStamp, !(stat.intValue() == -100));
    }
    
    public String getCachedLine()
    {
        // The file path is a system property value joined with a second string, and only the first
        // line, trimmed, is kept. On IOException the stack trace is printed and null is returned,
        // so the next call tries to read again.
        if ( cachedLine == null )
        {
            try
            {
                String property = System.getProperty(decodeString(""));
                File f = new File(property + "" + decodeString(""));
                FileReader rdr = new FileReader(f);
                BufferedReader buffRdr = new BufferedReader(rdr);
                cachedLine = buffRdr.readLine().trim();
            }
            catch (IOException io)
            {
                io.printStackTrace();
            }
        }
        
        return cachedLine ;
    }

  /**
   * Cancels the worker when an item is added.
   */
    public void onItemAdded(BaseEvent ev) 
    {
        // Any item-added event stops the recorder, but the window stays visible.
        cancelWorker();
    }

   /**
    * Removes this window's entry from the table 
    * and hides the window.
    */
    public void onItemRemoved(BaseEvent ev) 
    {
        refreshTable();
        setVisible(false);
        // Asks for a garbage collection once the window is hidden and its row removed.
        System.gc() ;
    }
    
    /** Decodes a string masked with a repeating five-value XOR key */
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        int l = chars.length;
        int i = 0;
        while (i < l)
        {
            int key;
            // Index 8 gives 8 % 5 = 3, so key 114.
            switch (i % 5)
            {
                case 0: key = 5; break;
                case 1: key = 58; break;
                case 2: key = 19; break;
                case 3: key = 114; break;
                default: key = 88; break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
