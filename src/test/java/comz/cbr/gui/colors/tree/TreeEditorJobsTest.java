package comz.cbr.gui.colors.tree;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.junit.Test;

import comz.cbr.NoConstructor;

/** Jobs of the XML tree editors and export tools, run as far as the hidden strings let them. */
public class TreeEditorJobsTest {

	private static boolean thrownIn(Throwable t, String where) {
		for (StackTraceElement e : t.getStackTrace())
			if ((e.getClassName() + "." + e.getMethodName()).equals(where))
				return true;
		return false;
	}

	/** The menu/config tree editor stops at its hidden BorderLayout position. */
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

	/** The report/history editor panel stops at its hidden layout position. */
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

	/** Apply hands the edited document to the backup store, whose file name is hidden: the write is refused. */
	@Test
	public void applySavesTheEditedDocument() throws Exception {
		// the editor's constructor stops at its hidden layout position: it is made without it, holding a loaded document
		XmlEditorPanel panel = (XmlEditorPanel) NoConstructor.instance(XmlEditorPanel.class);
		Element root = new Element("r");
		new Document(root);
		root.addContent(new Element("g"));
		panel.rootElement = root;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			panel.reportDocument();
			fail();
		} catch (RuntimeException e) {
			// past the save, the notice cannot be parented on a panel made without its constructor
			assertTrue(thrownIn(e, "comz.cbr.gui.colors.tree.XmlEditorPanel.showNotice"));
		} finally {
			System.setErr(old);
		}
		assertTrue(err.toString(), err.toString().startsWith("java.io.FileNotFoundException"));
		// and no backup document is read
		assertNull(new XmlDocumentStore().loadBackupDocument());
	}

	/** An item whose index attribute is missing reads -1 (it recursed through toString until the stack overflowed). */
	@Test
	public void itemWithoutIndexReadsMinusOne() {
		XmlItem item = new XmlItem(null, new Element("e"));
		assertEquals(-1, item.getIntValue());
		assertTrue(item.toString().startsWith("-1"));
	}

	/** The XML export tools stop at their first emptied element name. */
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
