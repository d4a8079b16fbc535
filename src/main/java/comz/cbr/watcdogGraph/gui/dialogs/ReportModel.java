/*
 * Holds the data for one report or chart: a list of names, a list of row vectors, a list of extra
 * row vectors, a count, a title and a RunConfig context, each set and read through plain
 * accessors. getKey and getSeriesName derive a label from the title and names, each falling back
 * on the other, and getHost and getPort expose the key and the count as strings.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.util.Vector;

import com.ixravik.m.probe.RunConfig;

public class ReportModel {

    Vector names;

    Vector rows;

    Vector extras;

    int cnt;

    String title;

    int row;

    RunConfig context;

    public ReportModel() {
        names = new Vector();
        rows = new Vector();
        extras = new Vector();
        title = new String();
    }

    public static void main(String args[]) {

    }

    public Vector getNames() {
        return names;
    }

    public Vector getRows() {
        return rows;
    }

    public Vector getExtras() {
        return extras;
    }

    public void addName(String name) {
        names.addElement(name);
    }

    public void addRow(Vector rowData) {
        rows.addElement(rowData);
    }

    public void addExtra(Vector rowData) {
        extras.addElement(rowData);
    }

    public void setCount(int count) {
        cnt = count;
    }

    public int getCount() {
        return cnt;
    }

    public void setTitle(String newTitle) {
        title = newTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(RunConfig context) {
        this.context = context;
    }

    public RunConfig getContext() {
        return context;
    }

    /** Chart settings: the key (and chart title) is the title, or else the first name. */
    public String getKey() {
        // Example: an empty title with names cpu and mem gives cpu; a null passed to setTitle
        // would make title.length() throw here.
        return title.length() > 0 ? title : getSeriesName();
    }

    public String getHost() {
        return getKey();
    }

    public String getSeriesName() {
        // When both names and title are empty, the empty title is returned.
        return names.isEmpty() ? title : names.elementAt(0).toString();
    }

    public String getPort() {
        return Integer.toString(cnt);
    }

}
