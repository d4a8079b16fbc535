package com.ixravik.gui.forms;

import static org.junit.Assert.*;

import java.awt.Component;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the main window (the hub, AppContext), through the forms and editors it opens. */
public class HubJobsTest {
    static AppContext hub;

    @BeforeClass
    public static void openMainWindow() {
        if (System.getProperty("rp.database.url") == null)
            System.setProperty("rp.database.url", "jdbc:h2:mem:netmonitor;DB_CLOSE_DELAY=-1");
        hub = new AppContext();
    }

    static MainWindow open(String form) {
        hub.showForm(form, "");
        Component c = hub.tabbedPane.getComponentAt(hub.tabbedPane.getTabCount() - 1);
        return (MainWindow) ((JScrollPane) c).getViewport().getView();
    }

    static void add(MainWindow form, String host, String name) {
        form.hostField.setText(host);
        form.keyField.setText(name);
        form.addButton.doClick();
    }

    @Test
    public void typedFormsAddTheirTestToTheTestTreeAndClear() {
        String[] forms = {"CredentialsPanel", "LoginPanel2", "LoginPanel3", "RegisterPanel", "ServerPanel"};
        for (int i = 0; i < forms.length; i++) {
            MainWindow form = open(forms[i]);
            add(form, "10.1.0." + i, "test" + i);
            assertNotNull(forms[i], hub.testTree.findNode("10.1.0." + i, "test" + i));
            assertEquals(forms[i], "", form.hostField.getText());
        }
        RegisterPanel register = (RegisterPanel) open("RegisterPanel");
        hub.pack(); // shown: the form is put together with its own fields
        assertTrue(javax.swing.SwingUtilities.isDescendingFrom(register.nameField5, register));
        // a form without a target host adds nothing
        add(open("ServerPanel"), "", "lost");
        assertNull(hub.testTree.findNode("", "lost"));
    }

    @Test
    public void formTakesTheCustomValueWhenCheckedAndTheChoiceOnlyInDirectMode() {
        MainWindow form = open("ServerPanel");
        assertFalse(form.choiceCombo.isEnabled());
        form.directRadio.doClick();
        assertTrue(form.choiceCombo.isEnabled());
        form.valueField.setText("10");
        form.customField.setText("x>3");
        form.customCheck.doClick();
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
        assertEquals(0, form.targetModel2.getSize());
        add(form, "127.0.0.1", "if0"); // no interface to pick: the add stops at the empty target combo
        assertNull(hub.testTree.findNode("127.0.0.1", "if0"));
    }

    @Test
    public void profileDialogsStopAtTheirHiddenLayoutPlaces() {
        OptionsPanel editor = new OptionsPanel(hub);
        String[] dialogs = {"updatePanel", "showNewDialog", "showProfileDialog", "showConditionDialog"};
        for (String d : dialogs) {
            try {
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
        editor.jt6.init();
        editor.removeAllMappings();
        assertEquals(0, editor.jt6.getRowCount());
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
        hub.getEntries("condition").put("tagA", entry);

        hub.nodeEditor.deleteNode(net1);
        assertNull(hub.tree.findNode("net1"));
        assertFalse(hub.getEntries("condition").containsKey("tagA"));
        hub.nodeEditor.deleteLeaf(net2);
        assertNull(hub.tree.findNode("net2"));
        assertSame(sid, hub.tree.findNode("sid", hub.tree.itemIcon));
    }

    @Test
    public void recordAndAccountFormsHandOnWhatWasEntered() {
        RecordEditPanel record = new RecordEditPanel(hub);
        record.nameField.setText("router-1");
        record.valueField1.setText("v1");
        record.saveButton.doClick();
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
        WizardPanel wizard = new WizardPanel(steps, hub);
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
        String[][] tools = {{"Charts", "MainPanel"}, {"Results", "TablePanel"}};
        for (String[] t : tools) {
            javax.swing.JMenu menu = hub.getJMenuBar().getMenu(2);
            int i = 0;
            while (!t[0].equals(menu.getItem(i).getText())) i++;
            try {
                menu.getItem(i).doClick();
                fail(t[0]);
            } catch (IllegalArgumentException e) { // System.getProperty("") in the panel's field initializer
                StackTraceElement[] st = e.getStackTrace();
                for (i = 0; !st[i].getClassName().startsWith("comz."); i++);
                assertEquals(t[0], "getProperty", st[i - 1].getMethodName());
                assertEquals(t[0], "comz.cbr.watcdogGraph.gui.dialogs." + t[1] + ".<init>", st[i].getClassName() + "." + st[i].getMethodName());
            }
        }
        assertNull(hub.resultTable); // nothing to feed results to
    }

    static Properties props(String... kv) {
        Properties p = new Properties();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }
}
