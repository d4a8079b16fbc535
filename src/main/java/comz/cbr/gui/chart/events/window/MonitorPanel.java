/*
 * Internal chart window that plots samples for one Interval. The constructor stores the model,
 * interval, table, listener and item levels in inherited fields, starts a one-shot timer, builds a
 * TimeSeriesChartPanel from the entry map and registers itself as the slider listener. It then
 * places itself on a diagonal grid. Its run method, called on a separate thread, creates and
 * starts the SampleThread that feeds samples back through onEntryReady. Item-added and
 * item-removed events stop that sampler by setting its stopped field.
 */
package comz.cbr.gui.chart.events.window;

import comz.cbr.gui.chart2.BaseEvent;
import comz.cbr.gui.dialog.DelayedTask;
import comz.cbr.gui.chart2.TimeSeriesChartPanel;
import comz.cbr.gui.chart2.ViewWindow;

import comz.cbr.gui.dialog.BrowserPanel;
import comz.cbr.gui.dialog.ColorPair;
import comz.cbr.gui.dialog.Interval;

import comz.cbr.gui.item.ItemController;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JTable;

public class MonitorPanel extends ViewWindow {

    protected SampleThread worker3;

    public MonitorPanel(ItemController model, Interval interval, Vector keys, JTable table, BrowserPanel listener, ColorPair[] itemLevels) {
    	this.owner = model;
    	this.source = interval;
        this.items = itemLevels;
        this.table = table;
        this.baseModel = listener;
        setNames(keys);
        // scheduleRefresh reads the interval's timing, so source must already be assigned before
        // this call.
        scheduleRefresh();
        HashMap initSet = createEntryMap();
        view = new TimeSeriesChartPanel(initSet);
        view.getSliderPanel().setListener(this);
        setLayout(new GridLayout(1, 1));
        add(view);
        // Both coordinates are multiplied by gridColumn, so the panel sits on the diagonal, one
        // cell further along each time gridColumn grows.
        setLocation(cellWidth*gridColumn, cellHeight*gridColumn);
        gridColumn++;
        setSize(590, 360);
        setVisible(true);
    }
    
    protected void scheduleRefresh() {
        Timer t = new Timer();
        // The delay is the timeout plus one and a half sampling intervals: with a 2000 ms timeout
        // and a 1000 ms interval, the DelayedTask fires after 3500 ms. The Timer itself is handed
        // to the task along with this panel.
        long delay = source.getTimeoutMillis()+(long)(source.getMillis()*1.5);
        t.schedule(new DelayedTask(this, t), delay);
        System.out.println(decodeString(""));
    }

    public void cancelWorker() {
    	SampleThread t = worker3;
    	// worker3 is assigned only in run, so run must have executed first. With flag zero, a
    	// worker that has already stopped returns early without printing anything.
    	if (MainFrame.flag==0) {
    		if (t.stopped) return;
    		System.out.println(decodeString(""));
    		t = worker3;
    	}
        // The sampler tests stopped only between cycles, so a cycle already under way still
        // completes and reports.
        t.stopped = true;
        System.out.println(decodeString(""));
    }

    public void onEntryReady(HashMap entry, long timestamp) {
        updateEntry(entry, timestamp);
    }

    public void onItemAdded(BaseEvent evt) {
        cancelWorker();
    }

    public void onItemRemoved(BaseEvent evt) {
        cancelWorker();
        setVisible(false);
    }

    public void run() {
        // The sampler takes the interval's millis as its period and this panel's names as its
        // keys, and reports each sample back to this panel.
        worker3 = new SampleThread(owner, source.getMillis(), getNames(), this);
        worker3.start();
    }

	// Decodes an obfuscated string literal.
	private static String decodeString(String str) {
    	   char[] a = str.toCharArray();
    	   int i = 0;
    	   while (i<a.length) {
    	       int k;
    	       switch (i%5) {
    	           case 0: k = 116; break;
    	           case 1: k = 111; break;
    	           case 2: k = 12; break;
    	           case 3: k = 91; break;
    	           default: k = 27;
    	       }
    	       a[i] = (char) (a[i] ^ k);
    	       i++;
    	   }
    	   return new String(a);
	}
}
