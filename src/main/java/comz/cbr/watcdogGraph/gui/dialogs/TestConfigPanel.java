/*
 * A Swing panel for setting up tests and opening their charts. The upper tabbed pane holds a spec
 * tab (path field and two combo boxes) and a results tab (name, value and filter fields).
 * onSaveAction reads the selected tab, and runSelectedAction either opens a ChartViewer built from
 * getChartSettings() or executes a ReportData and opens a ChartEditorPanel. Every opened view goes
 * into the static tabs2 pane, and editors are registered in targetMap so applyTest and
 * populateResults can find and refill them. onTabChanged fills the fields from the node selected
 * in the SettingsView's left or right panel.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import com.ixravik.gui.forms.SettingsView;
import com.ixravik.gui.tree.node.TreeNodeData;
import com.ixravik.m.probe.Settings;
import com.ixravik.m.probe.SnmpConfig;
import com.ixravik.monitor.alarm.TestScheduler;

import comz.cbr.gui.chart2.ChartEditorPanel;
import comz.cbr.gui.chart2.ChartViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TestConfigPanel  extends RecordPanel {
    /**
     * ReportData from the last results-tab save; applyTest reads its values and names, so it must
     * be set before applyTest runs.
     */
    ReportData pendingTest = null;
    /**
     * Copied from pathField on each save and used in the title of the spec chart tab.
     */
    public String currentName = null;
    /**
     * Static, so every instance adds to and closes tabs from the same pane; in Swing a component
     * has one parent, so building a second instance's main panel moves this pane into it.
     */
    static JTabbedPane tabs2 = new JTabbedPane();
    Vector results2 = null;
    /**
     * Left null by the no-arg constructor, which makes onTabChanged throw a NullPointerException
     * on such instances.
     */
    SettingsView settingsView = null;

    public TestConfigPanel() {
        targetMap = new Hashtable();
        sourceMap = new Hashtable();
    }

    public TestConfigPanel(SettingsView sv) {
        targetMap = new Hashtable();
        sourceMap = new Hashtable();
        settingsView = sv;
        browseButton.addActionListener(new RelayActionListener(this));
        clearButton.addActionListener(new SecondActionListener(this,this));
    }

    public void showPanel() {
        buildLayout();
        setVisible(true);
    }

    public void buildLayout() {
        // A 1x1 grid makes the single main panel fill the whole area.
        setLayout(new GridLayout(1, 1));
        add(buildMainPanel());
    }

    /**
     * Appends the tab at the end, which runSelectedAction relies on when it selects the last
     * index.
     */
    public void addTab(String label, Component comp) {
        tabs2.add(label, comp);
        tabs2.repaint();
    }

    public static void closeSelectedTab() {
        // getSelectedIndex is -1 when no tab exists, and removeTabAt(-1) would throw, hence the
        // guard.
        if (tabs2.getSelectedIndex() >= 0)
            tabs2.removeTabAt(tabs2.getSelectedIndex());
    }

    public JPanel buildMainPanel() {
        JPanel main;
        // headerPanel is recreated on each call, so only the latest build is reachable through the
        // field.
        headerPanel = new JPanel();
        headerPanel.setLayout(new BorderLayout());
        headerPanel.add(buildTabs(), decodeString8(""));
        headerPanel.add(buildSummaryFields(), decodeString8(""));
        main = new JPanel(new BorderLayout());
        main.add(tabs2, decodeString8(""));
        main.add(headerPanel, decodeString8(""));
        main.add(createControls(), decodeString8(""));
        return main;
    }

    public JTabbedPane buildTabs() {
        // The spec tab must stay at index 0 and the results tab at index 1; runSelectedAction and
        // onTabChanged branch on these indexes.
        tabs.addTab(decodeString8(""), null, buildSpecTab());
        tabs.addTab(decodeString8(""), null, buildResultsTab());
        return tabs;
    }

    public JPanel buildResultsTab() {
        JPanel panel2 = new JPanel(new GridLayout(1, 1));
        panel2.add(buildResultFields());
        return panel2;
    }

    public JPanel buildSpecTab() {
        JPanel panel1 = new JPanel(new GridLayout(1, 1));
        panel1.add(buildSpecFields());
        return panel1;
    }

    /**
     * Stacks three label-and-component rows vertically; the 15-pixel vertical strut gives each
     * horizontal row a minimum height, and the left-aligned flow wrapper keeps rows at their
     * preferred width instead of stretching.
     */
    public JPanel buildSpecFields() {
        JPanel panel;
        JLabel label1 = new JLabel();
        Box[] topBox = new Box[4];
        Box[] box = new Box[1];
        box[0] = Box.createVerticalBox();
        topBox[0] = Box.createHorizontalBox();
        topBox[0].add(comboLabel);
        topBox[0].add(pathField);
        topBox[0].add(Box.createVerticalStrut(15));
        box[0].add(topBox[0]);
        topBox[1] = Box.createHorizontalBox();
        topBox[1].add(titleLabel);
        topBox[1].add(sourceCombo);
        topBox[1].add(Box.createVerticalStrut(15));
        box[0].add(topBox[1]);
        topBox[2] = Box.createHorizontalBox();
        topBox[2].add(pathLabel);
        topBox[2].add(targetCombo);
        topBox[2].add(Box.createVerticalStrut(15));
        box[0].add(topBox[2]);
        panel = new JPanel();
        panel.add(box[0]);
        FlowLayout flow1 = new FlowLayout();
        flow1.setAlignment(FlowLayout.LEFT);
        JPanel centerPanel1 = new JPanel(flow1);
        centerPanel1.setBorder(createBorder(decodeString8("")));
        centerPanel1.add(panel);
        return centerPanel1;
    }

    /**
     * Same layout for the fields that onTabChanged fills and runSelectedAction reads on the
     * results tab.
     */
    public JPanel buildResultFields() {
        JPanel panel;
        JLabel label1 = new JLabel();
        Box[] topBox = new Box[3];
        Box[] box = new Box[1];
        box[0] = Box.createVerticalBox();
        topBox[0] = Box.createHorizontalBox();
        topBox[0].add(nameLabel);
        topBox[0].add(nameField);
        topBox[0].add(Box.createVerticalStrut(15));
        box[0].add(topBox[0]);
        topBox[1] = Box.createHorizontalBox();
        topBox[1].add(valueLabel);
        topBox[1].add(valueField);
        topBox[1].add(Box.createVerticalStrut(15));
        box[0].add(topBox[1]);
        topBox[2] = Box.createHorizontalBox();
        topBox[2].add(filterLabel);
        topBox[2].add(filterField);
        topBox[2].add(Box.createVerticalStrut(15));
        box[0].add(topBox[2]);
        panel = new JPanel();
        panel.add(box[0]);
        FlowLayout flow1 = new FlowLayout();
        flow1.setAlignment(FlowLayout.LEFT);
        JPanel centerPanel1 = new JPanel(flow1);
        centerPanel1.setBorder(createBorder(decodeString8("")));
        centerPanel1.add(panel);
        return centerPanel1;
    }

    /**
     * Stacks the browse and clear buttons in a right-aligned, borderless column.
     */
    public JPanel buildSummaryFields() {
        JPanel panel;
        JLabel label1 = new JLabel();
        Box[] topBox = new Box[3];
        Box[] box = new Box[1];
        box[0] = Box.createVerticalBox();
        topBox[0] = Box.createHorizontalBox();
        topBox[0].add(browseButton);
        topBox[0].add(Box.createVerticalStrut(15));
        box[0].add(topBox[0]);
        topBox[1] = Box.createHorizontalBox();
        topBox[1].add(clearButton);
        topBox[1].add(Box.createVerticalStrut(15));
        box[0].add(topBox[1]);
        panel = new JPanel();
        panel.add(box[0]);
        FlowLayout flow1 = new FlowLayout();
        flow1.setAlignment(FlowLayout.RIGHT);
        JPanel centerPanel1 = new JPanel(flow1);
        centerPanel1.add(panel);
        return centerPanel1;
    }

    /**
     * With MainPanel.disabled false: tab 0 validates, then opens a chart viewer tab; tab 1
     * validates the form, executes a ReportData, and on success opens an editor tab and applies
     * the data, else shows a message dialog; any other index does nothing. With the flag set,
     * validation is skipped and every tab except 0 takes the report path.
     */
    private void runSelectedAction(int activeTab) {
        if (!MainPanel.disabled) {
            if (activeTab == 0) {
                boolean isValid = validateInput();
                if (!MainPanel.disabled) {
                    if (!isValid) {
                        return;
                    }
                    System.out.println(decodeString8(""));
                }
                String tabName2 = currentName;
                JPanel specPanel = buildSpecPanel();
                addTab(decodeString8("") + tabName2, specPanel);
                // The new tab is last: with two tabs open, tabCount becomes 3 and index 2 is
                // selected.
                int tabCount = tabs2.getTabCount();
                tabs2.setSelectedIndex(tabCount - 1);
                return;
            }
        }
        boolean isValid1 = activeTab != 0;
        if (!MainPanel.disabled) {
            if (activeTab != 1) {
                return;
            }
            isValid1 = validateForm();
        }
        if (isValid1) {
            String sourceItem = nameField.getText();
            String tabName1 = nameField.getText();
            String unit = valueField.getText();
            String seconds = filterField.getText();
            // Argument order is value, name, filter, not the order the fields are read in.
            pendingTest = new ReportData(unit, tabName1, seconds);
            boolean ok = pendingTest.execute();
            if (ok) {
                // buildResultPanel registers the editor under getChartSettings().getKey(), while
                // applyTest looks it up by nameField's text; if they differ the lookup yields null
                // and applyTest throws.
                JPanel view = buildResultPanel(pendingTest.getNames());
                addTab(decodeString8("") + sourceItem, view);
                applyTest();
                if (!MainPanel.disabled) {
                    return;
                }
            }
            JOptionPane.showMessageDialog(null, decodeString8(""), "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Opens a result tab for the host only when validateSettings accepts the config; vec becomes
     * the editor's data vector.
     */
    public void onTestResult(SnmpConfig data, Vector vec) {
        boolean valid = validateSettings(data);
        if (valid) {
            String hostname = data.getHost();
            JPanel view = buildResultPanel(vec);
            addTab(decodeString8("") + hostname, view);
        }
    }

    public void applyTest() {
        // Requires an editor in targetMap under the current name and a non-null pendingTest.
        selected = (ChartEditorPanel) targetMap.get(nameField.getText());
        selected.setData(pendingTest.getValues(), pendingTest.getNames());
    }

    public void populateResults(SnmpConfig data) {
        boolean b;
        b = MainPanel.disabled;
        // A host with no registered editor leaves selected null, so setData at the end throws.
        selected = ((ChartEditorPanel) targetMap.get(data.getHost()));
        Properties props = data.getContext().getProperties();
        Enumeration keys = props.keys();
        Vector first = new Vector();
        Vector next = new Vector();
        // Keys whose text contains the marker substring are skipped; otherwise name and value are
        // appended together, keeping first and next parallel by index. Properties enumerates in
        // hash order, so series order is not insertion order.
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (b) return;
            if (!b) {
                if (key.indexOf(decodeString8("")) == -1) {
                    first.addElement(key);
                    next.addElement((String) props.get(key));
                }
            } else
                next.addElement((String) props.get(key));
            if (b) break;
        }
        // Values go first and names second, the same order applyTest uses.
        selected.setData(next, first);
    }

    public JPanel buildSpecPanel() {
        // Replaces current on every call; the port text is parsed as the row count, so a
        // non-numeric port throws NumberFormatException before the viewer is returned.
        current = new ChartViewer();
        current.setChartTitle(getChartSettings().getHost());
        current.setSeriesName(getChartSettings().getSeriesName());
        current.setContext(getChartSettings().getContext());
        current.setRowCount(Integer.parseInt(getChartSettings().getPort()));
        current.showChart();
        return current;
    }


    public JPanel buildResultPanel(Vector next) {
        selected = new ChartEditorPanel();
        // Hashtable.put overwrites an earlier editor under the same key, so later lookups reach
        // the newest one.
        targetMap.put(getChartSettings().getKey(), selected);
        selected.setLabel(getChartSettings().getKey());
        selected.setPort(getChartSettings().getPort());
        selected.setDataVector(next);
        selected.layoutChart();
        return selected;
    }

    void onSaveAction(ActionEvent event) {
        // The fields are read and the action run before clearDetails, so the save uses what the
        // user entered.
        currentName = pathField.getText();
        int selected = tabs.getSelectedIndex();
        runSelectedAction(selected);
        clearDetails();
    }

    /**
     * Cancel has no effect in this panel.
     */
    void onCancelAction(ActionEvent event) {
        ;
    }

    /**
     * Picks the tree by the SettingsView title: one title takes the right panel's selected node,
     * another the left panel's; with no match nodedata stays null and nothing is filled.
     * getTitleAt throws if no tab is selected.
     */
    public void onTabChanged(ActionEvent event) {
        TreeNodeData nodedata = null;
        boolean b;
        b = MainPanel.disabled;
        clearDetails();
        String title = settingsView.getTitle();
        int index = tabs.getSelectedIndex();
        String tabTitle = tabs.getTitleAt(index);
        boolean results = title.equalsIgnoreCase(decodeString8(""));
        select:
        {
            if (!b) {
                if (results) {
                    nodedata = settingsView.getRightPanel().getSelectedNode();
                    break select;
                }
                results = title.equalsIgnoreCase(decodeString8(""));
            }
            if (results)
                nodedata = settingsView.getLeftPanel().getSelectedNode();
        }
        if (nodedata != null) {
            int selected = tabs.getSelectedIndex();
            int matches = selected;
            block:
            {
                if (!b) {
                    if (matches == 0) {
                        matches = title.equalsIgnoreCase(decodeString8("")) ? 1 : 0;
                        if (!b) {
                            if (matches != 0) {
                                pathField.setText(nodedata.toString());
                                // Column 2 holds epoch milliseconds as text; each becomes a Date
                                // added to both combo models, so both combos offer the same times,
                                // e.g. "60000" becomes one minute after the epoch. A non-numeric
                                // entry throws NumberFormatException.
                                Vector times = loadColumn(nodedata.toString(), 2);
                                for (int i = 0; i < times.size(); i++) {
                                    Vector row = new Vector();
                                    Long millis = new Long(
                                            times.elementAt(i).toString());
                                    Date timeDate = new Date(
                                            millis.longValue());
                                    sourceModel.addElement(timeDate);
                                    targetModel.addElement(timeDate);
                                    if (b) break block;
                                }
                                if (!b) break block;
                            }
                            matches = selected;
                        }
                    } else
                        matches = selected;
                }
                if (!b) {
                    if (matches != 1) break block;
                    matches = title.equalsIgnoreCase(decodeString8("")) ? 1 : 0;
                }
                if (matches != 0) {
                    // loadTestData returns the interval at index 0 and the target address at index
                    // 1; if no test has this name the vector is empty and elementAt(1) throws
                    // ArrayIndexOutOfBoundsException.
                    Vector row = loadTestData(nodedata.toString());
                    nameField.setText(nodedata.toString());
                    valueField.setText(row.elementAt(1).toString());
                    Integer filterVal = (Integer) row.elementAt(0);
                    filterField.setText(filterVal.toString());
                    // The node name is appended to rows on each such selection, so reselecting
                    // adds duplicates.
                    rows.addElement(nodedata.toString());
                }
            }
        }
    }

    /**
     * Scans every test from TestScheduler for a name equal to targetRow and appends interval then
     * address per match; duplicate names add more pairs, but onTabChanged reads only the first two
     * elements.
     */
    public Vector loadTestData(String targetRow) {
        boolean b;
        b = MainPanel.disabled;
        Vector rstcol = new Vector();
        Vector v_targets = TestScheduler.getInstance().getAllTests();
        System.out.println(decodeString8("") + v_targets);
        for (int i = 0; i < v_targets.size(); i++) {
            if (b) return v_targets;
            Settings testSetting = (Settings) v_targets.elementAt(i);
            if (!b) {
                if (testSetting.getTestName().equals(targetRow)) {
                    String clsname = testSetting.getClass().getName();
                    String stype = clsname.substring(clsname
                            .lastIndexOf("") + 1, clsname.length());
                    rstcol.addElement(new Integer(testSetting.getTestInterval()));
                    rstcol.addElement(testSetting.getTargetAddress());
                    System.out.println(decodeString8("") + testSetting.getTestName());
                    System.out.println(decodeString8("") + testSetting.getTestInterval());
                }
            } else
                break;
        }
        return rstcol;
    }

    public static void main(String[] args) {
    }

    // Reverses the five-character XOR applied to this class's string constants
    private static String decodeString8(String str) {
        // Works on a char array, so the argument string itself is never changed.
        char[] data = str.toCharArray();
        int length = data.length;
        int depth = 0;
        // The length check is needed because a do-while runs its body once even for an empty
        // array.
        if (data.length > 0) do {
            // The key position wraps by modulo, so the character at index 7 uses key position 2.
            data[depth] ^= "SAQ\032C".charAt(depth % "SAQ\032C".length());
            depth++;
        }
        while (depth < length);
        return new String(data);
    }
}
