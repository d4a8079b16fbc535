/*
 * Drives the main application window through its public fields and checks the tree nodes, stored
 * entries, renderer look or exception each job leaves behind. One AppContext is built per class
 * and shared by every test, so nodes, entries and the selected tree tab left by one test are still
 * there for the next. To keep tests from colliding, each uses its own hosts, such as 10.1.x or
 * 10.3.x. Helpers open a named form as the newest tab, fill its host and name fields and click
 * Add, click a toolbar button by its text, and build results and Properties from key/value pairs.
 */
package com.ixravik.gui.forms;

import static org.junit.Assert.*;

import java.awt.Component;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixravik.gui.tree.node.GraphView;
import com.ixravik.gui.tree.node.NodeCellRenderer;
import com.ixravik.m.probe.RunConfig;
import com.ixravik.m.probe.SnmpConfig;
import comz.cbr.watcdogGraph.gui.dialogs.TestConfigPanel;

/** The jobs of the main window (the hub, AppContext), through the forms and editors it opens. */
public class HubJobsTest {
    /**
     * Shared by all tests and built once in openMainWindow, so tree contents and stored entries
     * accumulate across test methods in whatever order JUnit runs them.
     */
    static AppContext hub;

    @BeforeClass
    public static void openMainWindow() {
        // The URL is set only when none was given on the command line, so a run can point at
        // another database. The default is an in-memory H2 database, and DB_CLOSE_DELAY=-1 keeps
        // it for the whole JVM after its last connection closes.
        if (System.getProperty("rp.database.url") == null)
            System.setProperty("rp.database.url", "jdbc:h2:mem:netmonitor;DB_CLOSE_DELAY=-1");
        hub = new AppContext();
    }

    /**
     * Relies on showForm appending the form as the last tab, so with three tabs open index 2 is
     * taken. That tab's component is a JScrollPane whose viewport view is the form itself.
     */
    static MainWindow open(String form) {
        hub.showForm(form, "");
        Component c = hub.tabbedPane.getComponentAt(hub.tabbedPane.getTabCount() - 1);
        return (MainWindow) ((JScrollPane) c).getViewport().getView();
    }

    /**
     * doClick runs the Add listeners synchronously on this thread, so the tree and the stored
     * entries are already updated when this returns.
     */
    static void add(MainWindow form, String host, String name) {
        form.hostField.setText(host);
        form.keyField.setText(name);
        form.addButton.doClick();
    }

    @Test
    public void typedFormAddsItsTestToTheTestTreeAndClears() {
        MainWindow form = open("LoginPanel3");
        add(form, "10.1.0.1", "test1");
        // The test expects the added test to be findable by host and name, and the host field to
        // be empty again afterwards.
        assertNotNull(hub.testTree.findNode("10.1.0.1", "test1"));
        assertEquals("", form.hostField.getText());
        RegisterPanel register = (RegisterPanel) open("RegisterPanel");
        hub.pack(); // shown: the form is put together with its own fields
        assertTrue(javax.swing.SwingUtilities.isDescendingFrom(register.nameField5, register));
        LoginPanel3 login = (LoginPanel3) form;
        assertTrue(javax.swing.SwingUtilities.isDescendingFrom(login.nameField6, login));
        assertTrue(javax.swing.SwingUtilities.isDescendingFrom(login.codeField, login));
        // a form without a target host adds nothing
        add(open("ServerPanel"), "", "lost");
        // With an empty host, no node is expected even under the empty host name.
        assertNull(hub.testTree.findNode("", "lost"));
    }

    @Test
    public void formNumberFieldShowsTheValueItIsMadeWith() {
        java.text.NumberFormat format = java.text.NumberFormat.getInstance(java.util.Locale.US);
        // The text comes from the given NumberFormat, so the US locale supplies the grouping comma
        // and the decimal point.
        assertEquals("1,234.5", new com.ixravik.gui.editor.NumberField(1234.5, 8, format).getText());
        // the digits-only field lets a typed digit through and stops a letter
        com.ixravik.gui.editor.NumberField digits = new com.ixravik.gui.editor.NumberField("");
        for (char c : "4a".toCharArray()) {
            java.awt.event.KeyEvent typed = new java.awt.event.KeyEvent(digits, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, c);
            // The field's first key listener is called directly rather than through the event
            // queue, so the consumed flag can be read at once. Only 'a' is expected to come back
            // consumed, while '4' passes.
            digits.getKeyListeners()[0].keyTyped(typed);
            assertEquals(String.valueOf(c), c == 'a', typed.isConsumed());
        }
    }

    @Test
    public void detailLookupWithoutItsBackupDocumentIsNoTable() {
        // the backup document's path is hidden (""): it does not load, so the detail frame gets no table of strings
        assertNull(new comz.cbr.gui.colors.tree.XmlLookup().buildLookup(1));
    }

    @Test
    public void credentialsFormStartsInItsOwnFrame() {
        CredentialsPanel.main(new String[0]);
        // getInstance is expected to return the instance that main built and showed.
        CredentialsPanel form = CredentialsPanel.getInstance();
        assertTrue(form.isShowing());
        assertTrue(javax.swing.SwingUtilities.isDescendingFrom(form.passwordField, form));
        // Disposing the enclosing frame keeps the window from staying open for the tests that
        // follow.
        javax.swing.SwingUtilities.getWindowAncestor(form).dispose();
    }

    static void toolbar(String button) {
        // The toolbar is taken to be component 0 of the content pane. Every child is cast to
        // JButton, so any other kind of child there would throw ClassCastException. Every button
        // whose text matches is clicked.
        Component[] buttons = ((java.awt.Container) hub.getContentPane().getComponent(0)).getComponents();
        for (Component b : buttons) if (button.equals(((JButton) b).getText())) ((JButton) b).doClick();
    }

    @Test
    public void removeTakesTheSelectedTestOrSettingsRowOutOfTheShownTree() {
        add(open("LoginPanel3"), "10.3.0.1", "gone");
        DefaultMutableTreeNode test = hub.testTree.findNode("10.3.0.1", "gone");
        hub.testTree.tree.setSelectionPath(new TreePath(test.getPath()));
        // Tab 0 shows the test tree; Remove acts on whatever the tree in the shown tab has
        // selected.
        hub.trees.setSelectedIndex(0);
        toolbar("Remove");
        assertNull(hub.testTree.findNode("10.3.0.1", "gone"));
        assertFalse(hub.getEntries("test").containsKey("10.3.0.1/gone"));

        // a target goes with its tests and their entries
        add(open("LoginPanel3"), "10.3.0.2", "t1");
        add(open("LoginPanel3"), "10.3.0.2", "t2");
        // A test's parent node is its target; selecting the target removes all of its tests.
        DefaultMutableTreeNode target = (DefaultMutableTreeNode) hub.testTree.findNode("10.3.0.2", "t1").getParent();
        hub.testTree.tree.setSelectionPath(new TreePath(target.getPath()));
        toolbar("Remove");
        assertNull(hub.testTree.findNode("10.3.0.2", "t2"));
        assertEquals(0, target.getChildCount());
        // A null parent shows that the target node itself was detached from the tree.
        assertNull(target.getParent());
        assertFalse(hub.getEntries("test").containsKey("10.3.0.2/t1"));
        assertFalse(hub.getEntries("test").containsKey("10.3.0.2/t2"));

        DefaultMutableTreeNode row = hub.tree.addTopNode("row", hub.tree.itemIcon); // as reload() puts a stored row
        hub.tree.setSelectionPath(new TreePath(row.getPath()));
        hub.trees.setSelectedIndex(1); // Profiles shown, nothing selected there: the Settings row stays
        toolbar("Remove");
        assertSame(row, hub.tree.findNode("row"));
        // With tab 3 shown, Remove acts on hub.tree, so the row that survived the previous click
        // is now removed.
        hub.trees.setSelectedIndex(3);
        toolbar("Remove");
        assertNull(hub.tree.findNode("row"));
    }

    /**
     * The test name goes into setHost and the target address into setPort, which is how the hub
     * reads them back. An empty Properties is set so that readers of the result find no null.
     */
    static SnmpConfig result(String test, String target, boolean passed) {
        SnmpConfig result = new SnmpConfig();
        result.setHost(test);
        result.setPort(target);
        result.setProperties(new Properties());
        RunConfig run = new RunConfig();
        run.setFlag(passed);
        result.setContext(run);
        return result;
    }

    @Test
    public void twoResultsOneFailedShowOnTheirClosedTarget() throws Exception {
        add(open("LoginPanel3"), "10.4.0.1", "ping");
        // Results reach the hub through Observer.update with a null Observable, the same way a
        // scheduler would hand them on.
        Observer observer = (Observer) AppContext.getActiveValue(); // what the scheduler registers
        observer.update(null, result("ping", "10.4.0.1", true));
        observer.update(null, result("ping", "10.4.0.1", false));
        DefaultMutableTreeNode target = (DefaultMutableTreeNode) hub.testTree.findNode("10.4.0.1", "ping").getParent();
        // The collapse runs on the event thread, and invokeAndWait blocks until it is done, so the
        // target is closed before it is rendered.
        javax.swing.SwingUtilities.invokeAndWait(() -> hub.testTree.tree.collapsePath(new TreePath(target.getPath())));
        NodeCellRenderer r = (NodeCellRenderer) hub.testTree.tree.getCellRenderer();
        // Rendering with expanded and leaf both false gives the closed-target look. With one of
        // its two results failed, the error colour and the notice icon are expected.
        r.getTreeCellRendererComponent(hub.testTree.tree, target, false, false, false, 0, false);
        assertEquals(GraphView.errorColor, r.getBackgroundNonSelectionColor());
        assertSame(GraphView.noticeIcon, r.getClosedIcon());
    }

    @Test
    public void aConnectResultReachesTheChartWorkspaceAndStopsAtTheChartsHiddenKey() throws Exception {
        // the workspace's constructor stops at System.getProperty(""): made without it, its chart map set as the constructor sets it
        hub.workspace = (TestConfigPanel) comz.cbr.NoConstructor.instance(TestConfigPanel.class);
        // targetMap is assigned by hand because the constructor that would set it never ran.
        hub.workspace.targetMap = new java.util.Hashtable();
        com.ixravik.m.probe.ConnectJob job = new com.ixravik.m.probe.ConnectJob();
        job.setPortNo(8080);
        SnmpConfig result = result("conn", "10.5.0.1", true);
        result.setProperties(job.getProperties()); // as Settings hands on a result: the port under the hidden key ""
        try {
            // markResult is expected to throw; if it returns normally, fail() ends the test.
            hub.markResult(result);
            fail();
        } catch (LinkageError e) { // the port passed as the count; the live chart stops at its colour levels' hidden key
            // The stack trace must name buildResultPanel, so a LinkageError thrown from anywhere
            // else fails the test.
            assertTrue(java.util.Arrays.toString(e.getStackTrace()).contains("TestConfigPanel.buildResultPanel"));
        } finally {
            // The finally block clears the half-built panel from the shared hub, so that later
            // tests never reach it.
            hub.workspace = null;
        }
    }

    @Test
    public void formTakesTheCustomValueWhenCheckedAndTheChoiceOnlyInDirectMode() {
        MainWindow form = open("ServerPanel");
        // The choice combo is expected to stay disabled until the direct radio button is picked.
        assertFalse(form.choiceCombo.isEnabled());
        form.directRadio.doClick();
        assertTrue(form.choiceCombo.isEnabled());
        form.valueField.setText("10");
        form.customField.setText("x>3");
        form.customCheck.doClick();
        // Checking the custom box is expected to disable the plain value field, so "x>3" is stored
        // in place of "10".
        assertFalse(form.valueField.isEnabled());
        add(form, "10.2.0.1", "custom");
        Properties added = (Properties) hub.getEntries("test").get("10.2.0.1/custom");
        assertEquals("x>3", added.getProperty("value"));
        assertEquals("true", added.getProperty("direct"));
        // added: the form is back to its empty state
        assertFalse(form.customCheck.isSelected());
        assertFalse(form.choiceCombo.isEnabled());
    }

    @Test
    public void interfaceBrowseFindsNoRowsUnderHiddenOidsSoTheProfileFormCannotAdd() {
        ProfilePanel form = (ProfilePanel) open("ProfilePanel");
        form.hostField.setText("127.0.0.1");
        form.browseButton.doClick(); // reachable: the table reader asks for the hidden ("") interface OIDs
        // No interface rows come back, so the target model stays empty.
        assertEquals(0, form.targetModel2.getSize());
        add(form, "127.0.0.1", "if0"); // no interface to pick: the add stops at the empty target combo
        // Without a target to pick, Add is expected to create no node.
        assertNull(hub.testTree.findNode("127.0.0.1", "if0"));
    }

    @Test
    public void profileDialogsStopAtTheirHiddenLayoutPlaces() {
        OptionsPanel editor = new OptionsPanel(hub);
        String[] dialogs = {"updatePanel", "showNewDialog", "showProfileDialog", "showConditionDialog"};
        for (String d : dialogs) {
            try {
                // Each dialog method is looked up by name with a single String parameter and
                // called with "". Whatever it throws arrives wrapped in an
                // InvocationTargetException. This catch must come before
                // ReflectiveOperationException, its supertype, which here turns a missing or
                // inaccessible method into a test failure.
                OptionsPanel.class.getMethod(d, String.class).invoke(editor, "");
                fail(d);
            } catch (java.lang.reflect.InvocationTargetException e) {
                assertTrue(d, e.getCause() instanceof IllegalArgumentException);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // the mapping table is emptied whole
        editor.jt6 = new EditableTable();
        editor.jt6.setColumnNames(new String[] {"alias", "label"});
        editor.jt6.setRows(new Object[][] {{"a", "1"}, {"b", "2"}, {"c", "3"}});
        // init runs after the columns and rows are set, so the table starts with three rows;
        // removeAllMappings must clear all of them, not only a selection.
        editor.jt6.init();
        editor.removeAllMappings();
        assertEquals(0, editor.jt6.getRowCount());
        // a range from 10 to 5 of the same unit, the units from the two unit lists, is refused
        editor.radioGroupSelect = new javax.swing.ButtonGroup();
        editor.tf19 = new javax.swing.JTextField();
        editor.jc12 = new javax.swing.JCheckBox("", true);
        editor.cb9 = new javax.swing.JComboBox(new Object[] {"10"});
        // Each unit is its own String object with the same text "min": the two units are equal in
        // content but are not the same object.
        editor.cb8 = new javax.swing.JComboBox(new Object[] {new String("min")});
        editor.cb6 = new javax.swing.JComboBox(new Object[] {"5"});
        editor.cb7 = new javax.swing.JComboBox(new Object[] {new String("min")});
        // From 10 to 5 of the same unit, getOutput2 is expected to refuse with null.
        assertNull(editor.getOutput2());
    }

    @Test
    public void treeEditorRemovesNodesAndTheirStoredEntries() {
        DefaultMutableTreeNode site = hub.tree.addTopNode("site", hub.tree.folderIcon);
        DefaultMutableTreeNode tag = hub.tree.addNode(site, "tagA", false, hub.tree.groupIcon);
        DefaultMutableTreeNode sid = hub.tree.addNode(tag, "sid", false, hub.tree.itemIcon);
        DefaultMutableTreeNode net1 = hub.tree.addNode(sid, "net1", false, hub.tree.leafIcon);
        DefaultMutableTreeNode net2 = hub.tree.addNode(sid, "net2", false, hub.tree.leafIcon);
        Properties entry = new Properties();
        entry.put("0", "tagA");
        entry.put("1", "sid");
        entry.put("2", "net1");
        // The entry lists the path tagA, sid, net1 under the keys "0", "1" and "2", which matches
        // net1's place below site.
        hub.getEntries("condition").put("tagA", entry);

        hub.nodeEditor.deleteNode(net1);
        assertNull(hub.tree.findNode("net1"));
        // Deleting net1 is expected to remove the entry whose path matches it.
        assertFalse(hub.getEntries("condition").containsKey("tagA"));
        hub.nodeEditor.deleteLeaf(net2);
        assertNull(hub.tree.findNode("net2"));
        // After both of its leaves are gone, sid itself must still be there with its item icon.
        assertSame(sid, hub.tree.findNode("sid", hub.tree.itemIcon));

        // a node whose children have children: each of them goes, with its entry
        DefaultMutableTreeNode sid2 = hub.tree.addNode(tag, "sid2", false, hub.tree.itemIcon);
        for (int i = 1; i <= 3; i++) {
            hub.tree.addNode(sid2, "net2" + i, false, hub.tree.leafIcon);
            // Builds net21, net22 and net23 below sid2, each with an entry tagA1 to tagA3 that
            // holds its path.
            hub.getEntries("condition").put("tagA" + i, props("0", "tagA", "1", "sid2", "2", "net2" + i));
        }
        // Deleting tag must reach its grandchildren, not only its direct children.
        hub.nodeEditor.deleteRecursive(tag);
        for (int i = 1; i <= 3; i++) {
            assertNull(hub.tree.findNode("net2" + i));
            assertFalse(hub.getEntries("condition").containsKey("tagA" + i));
        }
    }

    @Test
    public void recordAndAccountFormsHandOnWhatWasEntered() {
        RecordEditPanel record = new RecordEditPanel(hub);
        record.nameField.setText("router-1");
        record.valueField1.setText("v1");
        record.saveButton.doClick();
        // search matches stored records against every pair in the given Properties; exactly one
        // match is expected for the record just saved.
        assertEquals(1, hub.search(props("2", "v1", "4", "router-1")).size());

        AccountDialog account = new AccountDialog(hub);
        account.firstField.setText("ops");
        account.secondField.setText("secret");
        account.saveButton.doClick();
        assertEquals(1, hub.search(props("0", "ops", "1", "secret")).size());
    }

    @Test
    public void stepNavigatorStopsAtItsHiddenLayoutPlace() {
        Vector steps = new Vector();
        for (int i = 0; i < 4; i++) steps.add(new JPanel());
        // Four empty step panels are enough to build the navigator.
        WizardPanel wizard = new WizardPanel(steps, hub);
        // Sets a known status text, so that a later check shows whether navigateTo ran again.
        hub.navigateTo("start");
        try {
            wizard.navButtons[0].doClick();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("start", hub.statusLabel.getText()); // navigateTo is not reached
        }
    }

    @Test
    public void chartWorkspaceAndResultTableOpenFromToolsAndStopAtTheHiddenPropertyKey() {
        // Each pair holds a Tools menu item text and the simple name of the panel class it builds.
        String[][] tools = {{"Charts", "MainPanel"}, {"Results", "TablePanel"}};
        for (String[] t : tools) {
            // Menu 2 of the menu bar is the Tools menu.
            javax.swing.JMenu menu = hub.getJMenuBar().getMenu(2);
            int i = 0;
            while (!t[0].equals(menu.getItem(i).getText())) i++;
            try {
                menu.getItem(i).doClick();
                fail(t[0]);
            } catch (IllegalArgumentException e) { // System.getProperty("") in the panel's field initializer
                StackTraceElement[] st = e.getStackTrace();
                // Walks the stack down to the first frame of a class in the comz packages. The
                // frame just before it (i - 1) must be getProperty, and frame i must be the
                // panel's constructor, for example
                // comz.cbr.watcdogGraph.gui.dialogs.MainPanel.<init> for Charts. The menu index i
                // is reused here because it is no longer needed.
                for (i = 0; !st[i].getClassName().startsWith("comz."); i++);
                assertEquals(t[0], "getProperty", st[i - 1].getMethodName());
                assertEquals(t[0], "comz.cbr.watcdogGraph.gui.dialogs." + t[1] + ".<init>", st[i].getClassName() + "." + st[i].getMethodName());
            }
        }
        // Neither panel was built, so no result table was set.
        assertNull(hub.resultTable); // nothing to feed results to
    }

    /**
     * Reads the arguments as key/value pairs, so props("0", "ops", "1", "secret") gives {0=ops,
     * 1=secret}. An odd count reads one past the end and throws ArrayIndexOutOfBoundsException.
     */
    static Properties props(String... kv) {
        Properties p = new Properties();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }
}
