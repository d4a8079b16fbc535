package comz.cbr.gui.colors.tree;

import static org.junit.Assert.*;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.junit.Test;

/** Jobs of the XML tree editors and export tools, run as far as the hidden strings let them. */
public class TreeEditorJobsTest {

	private static boolean thrownIn(Throwable t, String where) {
		for (StackTraceElement e : t.getStackTrace())
			if ((e.getClassName() + "." + e.getMethodName()).equals(where))
				return true;
		return false;
	}

	/** J5: the menu/config tree editor stops at its hidden BorderLayout position. */
	@Test
	public void treeEditorStopsAtHiddenLayoutPosition() {
		try {
			EditorLauncher.main(new String[0]);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().startsWith("cannot add to layout"));
			assertTrue(thrownIn(e, "comz.cbr.gui.colors.tree.MainFrame.<init>"));
		}
	}

	/** J6: the report/history editor panel stops at its hidden layout position. */
	@Test
	public void reportEditorStopsAtHiddenLayoutPosition() {
		Element root = new Element("r");
		root.addContent(new Element("g"));
		try {
			new XmlEditorPanel(new Document(root), false);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(thrownIn(e, "comz.cbr.gui.colors.tree.XmlEditorPanel.initComponents"));
		}
	}

	/** J6: the backup store has an emptied file name: nothing is written, and no document is read. */
	@Test
	public void backupStoreWithHiddenFileName() throws Exception {
		XmlDocumentStore store = new XmlDocumentStore();
		assertFalse(store.saveBackupDocument(new Document(new Element("r"))));
		assertNull(store.loadBackupDocument());
	}

	/** J10: the XML export tools stop at their first emptied element name. */
	@Test
	public void exportToolsStopAtHiddenElementName() {
		try {
			Database.exportDefaults();
			fail();
		} catch (IllegalNameException e) {
			assertTrue(thrownIn(e, "comz.cbr.gui.colors.tree.Database.exportDefaults"));
		}
		try {
			Database.initialize();
			fail();
		} catch (IllegalNameException e) {
			assertNull(Database.connection);
			assertTrue(thrownIn(e, "comz.cbr.gui.colors.tree.Database.loadRoot"));
		}
	}
}
