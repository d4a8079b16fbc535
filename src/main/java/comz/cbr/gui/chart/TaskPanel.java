/*
 * Hosts one SeriesChartPanel for a named task and drives its data. The full constructor turns up
 * to five names into colored ChartSeries, shows them in the chart, registers with the chart's
 * slider panel, and then calls run, which creates the SampleWriterThread worker that setIndex and
 * updateLists feed. Sample maps come back through handleResult and are appended to the chart.
 * itemAdded stops the worker, and itemRemoved also removes the task's row from the table and hides
 * the panel.
 */
package comz.cbr.gui.chart;

import comz.cbr.gui.colordialog.ColorPair;
import comz.cbr.gui.colordialog.DocumentModel;
import comz.cbr.gui.views.colordialog.EntryStorePanel;
import comz.cbr.gui.colordialog.EntryTableModel;
import comz.cbr.gui.colordialog.SearchResult;
import comz.cbr.gui.colordialog.TimeoutConfig;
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

public class TaskPanel extends JPanel implements Runnable, PointListener
{
    public String label;
    /**
     * Pixel step between cascaded panels, plus the shared column and row counters; all four are
     * static, so every TaskPanel advances the same position.
     */
    protected static int cellWidth;
    protected static int cellHeight;
    protected static int columnIndex;
    protected static int rowIndex;
    protected String cachedAddress;
    protected int[] indexes;
    protected SampleWriterThread worker;
    protected ColorPair[] pageInfos;
    protected TimeoutConfig settings;
    public JTable table;
    protected EntryStorePanel entryStore;
    protected SeriesChartPanel tableView;
    protected HashMap entries;
    protected Vector pending;
    protected ItemController parent;
    private DocumentModel config;
    private String name;
    private String mode;
    Vector spare;
    Vector names;

    /**
     * Leaves worker, settings and table null, so the worker and table methods need the full
     * constructor.
     */
    public TaskPanel() {
        this.cachedAddress = null;
        this.name = null;
        this.mode = null;
        this.spare = null;
        this.names = null;
    }

    public void setIndex(final int value) {
        this.worker.recordValue(value);
    }

    public void updateLists(final Vector vector, final Vector vector2) {
        this.worker.recordValues(vector, vector2);
    }

    public TaskPanel(final ItemController parent, final TimeoutConfig settings, final JTable table, final EntryStorePanel entryStore, final ColorPair[] pageInfos, final DocumentModel config, final String name, final String label, final Vector names) {
        this.cachedAddress = null;
        this.name = null;
        this.mode = null;
        this.spare = null;
        this.names = null;
        this.label = label;
        this.names = names;
        this.name = name;
        this.parent = parent;
        this.settings = settings;
        this.config = config;
        this.pageInfos = pageInfos;
        this.table = table;
        this.entryStore = entryStore;
        System.out.println(decode(""));
        // names, settings and pageInfos, which buildEntries reads, must be set before this line.
        this.entries = this.buildEntries();
        this.tableView = new SeriesChartPanel(this.entries);
        this.tableView.getSliderPanel().setListener(this);
        this.setLayout(new GridLayout(1, 1));
        this.add(this.tableView);
        // run is called directly, so the worker is created on the calling thread before the
        // constructor returns, not in a new thread.
        this.run();
        this.layoutCell();
        ++TaskPanel.columnIndex;
        this.setSize(590, 360);
        this.setVisible(true);
    }

    public String getLabel() {
        return this.label;
    }

    // Cascades new panels and wraps the position counters after a few steps
    protected void layoutCell() {
        // In mode 0 the cell is columnIndex plus rowIndex, and the panel moves to (cellWidth ×
        // cell, cellHeight × columnIndex). With columnIndex 3 and rowIndex 1, the cell is 4 and
        // the location is (120, 90). With columnIndex 6 and rowIndex 1, the cell is 7, so
        // columnIndex resets to 0, rowIndex becomes 2 and the location is (210, 0). rowIndex
        // returns to 0 once it reaches 6. In other modes the panel is not moved.
        final int mode = ChartSeries.mode;
        final int cell = TaskPanel.columnIndex + TaskPanel.rowIndex;
        int current = cell;
        int limit = 7;
        if (mode == 0) {
            if (current == limit) {
                TaskPanel.columnIndex = 0;
                ++TaskPanel.rowIndex;
            }
            this.setLocation(TaskPanel.cellWidth * cell, TaskPanel.cellHeight * TaskPanel.columnIndex);
            current = TaskPanel.rowIndex;
            if (mode != 0) {
                TaskPanel.rowIndex = current;
                return;
            }
            limit = 6;
        }
        if (current == limit) {
            current = 0;
            TaskPanel.rowIndex = current;
        }
    }

    protected void scheduleRetry() {
        final Timer timer = new Timer();
        // The delay is the duration plus one and a half timeouts; a duration of 10000 ms and a
        // timeout of 2000 ms give 13000 ms. Each call creates its own Timer.
        final long delay = this.settings.getDurationMillis() + (long)(this.settings.getTimeoutMillis() * 1.5);
        System.out.println(decode(""));
        timer.schedule(new RefreshTask(this, timer), delay);
    }

    /**
     * In mode 0 the map gets one ChartSeries for each of the first five names at most: seven names
     * give five entries, and three names give three. Each series takes its colors from pageInfos
     * at the same index, so pageInfos needs at least as many elements. A repeated name replaces
     * the earlier series. In any nonzero mode start equals count, and the map comes back empty.
     */
    protected HashMap buildEntries() {
        final int mode = ChartSeries.mode;
        final HashMap hashMap = new HashMap();
        final long timeoutMillis = this.settings.getTimeoutMillis();
        final long durationMillis = this.settings.getDurationMillis();
        int count = this.names.size();
        int start = count;
        if (mode == 0) {
            if (start >= 5) {
                count = 5;
            }
            start = 0;
        }
        int index = start;
        HashMap hashMap2;
        while (true) {
            hashMap2 = hashMap;
            if (index >= count) {
                break;
            }
            final String string = this.names.elementAt(index).toString();
            final ChartSeries chartSeries = new ChartSeries(string, string, timeoutMillis, durationMillis);
            chartSeries.setFillPaint(this.pageInfos[index].startColor);
            chartSeries.setOutlinePaint(this.pageInfos[index].endColor);
            hashMap2 = hashMap;
            if (mode != 0) {
                break;
            }
            hashMap.put(string, chartSeries);
            ++index;
            if (mode != 0) {
                return hashMap2;
            }
        }
        return hashMap2;
    }

    public HashMap getEntries() {
        return this.entries;
    }

    public void refreshView() {
        this.tableView.attachSeriesListeners();
    }

    @Override
	public void run() {
        System.out.println(decode(""));
        // Both constructors leave this.mode null, so the worker is built with a null mode; each
        // call replaces the previous worker reference.
        this.worker = new SampleWriterThread(this.parent, this.settings.getTimeoutMillis(), null, this, this.name, this.mode);
    }

    public void showError(final String s) {
        System.out.println(decode(""));
        this.stopWorker();
        this.setVisible(false);
        System.out.println(s);
    }

    /**
     * In mode 0, a worker that has already been asked to stop is left alone and nothing is
     * printed; otherwise stopRequested is set and a line is printed. worker must not be null.
     */
    public void stopWorker() {
        SampleWriterThread sampleWriterThread = this.worker;
        if (ChartSeries.mode == 0) {
            if (sampleWriterThread.stopRequested) {
                return;
            }
            sampleWriterThread = this.worker;
        }
        sampleWriterThread.stopRequested = true;
        System.out.println(decode(""));
    }

    public void resetTable() {
        this.stopWorker();
        // The table's model must be an EntryTableModel; after this task's row is removed by name,
        // the event tells the JTable to redraw.
        final EntryTableModel entryTableModel = (EntryTableModel)this.table.getModel();
        entryTableModel.removeEntry(this.name);
        this.table.tableChanged(new TableModelEvent(entryTableModel));
    }

    public void handleResult(final HashMap hashMap, final long time) {
        // The map must hold an Integer under this key, because the comparison below unboxes it.
        final Integer status = (Integer)hashMap.get(decode(""));
        this.removeResult(hashMap, time);
        if (status != -100) {}
    }

    public TimeoutConfig getSettings() {
        return this.settings;
    }

    public DocumentModel getConfig() {
        return this.config;
    }

    protected void addEntry() {
        // start is the current time plus 1.5 times getSeconds(), and end adds the duration to
        // start; both go into the new table row with this panel attached.
        final long start = System.currentTimeMillis() + (long)(this.settings.getSeconds() * 1.5);
        final long end = start + this.settings.getDurationMillis();
        final EntryTableModel entryTableModel = (EntryTableModel)this.table.getModel();
        entryTableModel.addResult(new SearchResult(this.name, this.settings.getDurationMillis(), this.settings.getTimeoutMillis(), start, end, decode(""), this.name, this));
        this.table.tableChanged(new TableModelEvent(entryTableModel));
    }

    protected void removeResult(final HashMap hashMap, final long time) {
        boolean changed = false;
        // Removing the status key leaves only the sample values for appendValues, and any status
        // other than -100 marks them as changed. In a nonzero mode the key is still removed, but
        // nothing is charted.
        final Integer status = (Integer)hashMap.remove(decode(""));
        if (ChartSeries.mode == 0) {
            changed = (status != -100);
            this.tableView.appendValues(hashMap, time, changed);
        }
    }

    public String readFirstLine() {
        // In mode 0, the first call reads the first line of a file whose path joins a system
        // property with a decoded name, then trims and caches it. After an IOException the cache
        // stays null, so the next call tries again. The file needs at least one line, because
        // readLine returns null at end of file. Nonzero modes return the cache without reading.
        String cachedAddress = this.cachedAddress;
        if (ChartSeries.mode == 0) {
            if (cachedAddress == null) {
                try {
                    final String property = System.getProperty(decode(""));
                    final FileReader fileReader = new FileReader(new File(new StringBuffer().append(property).append("").append(decode("")).toString()));
                    final BufferedReader bufferedReader = new BufferedReader(fileReader);
                    this.cachedAddress = bufferedReader.readLine().trim();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            cachedAddress = this.cachedAddress;
        }
        return cachedAddress;
    }

    @Override
	public void itemAdded(final ChartEvent chartEvent) {
        this.stopWorker();
    }

    @Override
	public void itemRemoved(final ChartEvent chartEvent) {
        // resetTable stops the worker and removes the table row; the panel is then hidden, and the
        // JVM is only asked to collect garbage.
        this.resetTable();
        this.setVisible(false);
        System.gc();
    }

    // Decodes an obfuscated string literal with a five-value XOR key
    private static String decode(final String s) {
        // Five keys are selected by index modulo 5, so an input of length 5 uses each key exactly
        // once.
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int i = 0;
        int flag;
        if (length == 1) {
            flag = 0;
        }
        else {
            flag = 1;
        }
        while (true) {
            if (flag != 0) {
                if (i >= length) {
                    break;
                }
                flag = 0;
            }
            else {
                char[] array = charArray;
                int index = i;
                while (true) {
                    final char c = array[index];
                    int key = 0;
                    switch (i % 5) {
                        case 0: {
                            key = 102;
                            break;
                        }
                        case 1: {
                            key = 117;
                            break;
                        }
                        case 2: {
                            key = 60;
                            break;
                        }
                        case 3: {
                            key = 54;
                            break;
                        }
                        default: {
                            key = 80;
                            break;
                        }
                    }
                    array[index] = (char)(c ^ (char)key);
                    ++i;
                    if (length != 0) {
                        flag = 1;
                        break;
                    }
                    array = charArray;
                    index = length;
                }
            }
        }
        return new String(charArray);
    }

    static {
        TaskPanel.cellWidth = 30;
        TaskPanel.cellHeight = 30;
        TaskPanel.columnIndex = 0;
        TaskPanel.rowIndex = 0;
    }
}
