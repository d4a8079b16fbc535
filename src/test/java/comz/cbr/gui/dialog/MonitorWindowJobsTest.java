package comz.cbr.gui.dialog;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import comz.cbr.NoConstructor;
import comz.cbr.gui.chart2.SeriesEntry;
import comz.cbr.gui.chart2.ViewWindow;
import comz.cbr.gui.dialog2.ConfigDialog;

/** Jobs of the monitored-items window (module A), run as far as the hidden strings let them. */
public class MonitorWindowJobsTest {

	private static void assertHiddenLayoutPosition(Throwable t, String where) {
		assertTrue(t instanceof IllegalArgumentException);
		assertTrue(t.getMessage().startsWith("cannot add to layout: unknown constraint"));
		boolean found = false;
		for (StackTraceElement e : t.getStackTrace())
			found |= (e.getClassName() + "." + e.getMethodName()).equals(where);
		assertTrue(where, found);
	}

	/** The main window stops at its first hidden BorderLayout position. */
	@Test
	public void mainWindowStopsAtHiddenLayoutPosition() {
		try {
			BrowserPanel.main(new String[0]);
			fail();
		} catch (IllegalArgumentException e) {
			assertHiddenLayoutPosition(e, "comz.cbr.gui.dialog.BrowserPanel.initComponents");
		}
		assertEquals("", BrowserPanel.getBaseName());
		assertNull(BrowserPanel.getInstance());
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String text) throws Exception {
		File f = tmp.newFile();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** Menu and run files: ';' rows, read up to the first short row; the menu spec's delimiter is hidden. */
	@Test
	public void menuAndRunFilesReadSemicolonRows() throws Exception {
		File items = write("ping;host1;1\nhttp;host2;2\nbroken\nlate;x;y\n");
		TripleFile triple = new TripleFile(items);
		assertEquals(3, triple.getFirst().size());
		assertEquals("host2", triple.getSecond().elementAt(1));
		assertEquals(2, triple.getFourth().size());
		HeaderedFile spec = new HeaderedFile(write("Title \nSub items.txt dir\n"));
		assertEquals("Title", spec.getHeader());
		assertEquals("Sub items.txt dir", spec.getFirst().elementAt(0));
		assertTrue(spec.getSecond().isEmpty());
		BrowserPanel.baseDir = "";
		ConfigModel run = new ConfigModel();
		run.setFile(write("cpu;5;%\nmem;7;MB\n"));
		assertEquals("mem", run.getName());
		assertEquals("MB", run.getUnit());
		assertEquals(6, run.getValues().size());
	}

	/** The run dialog a menu item opens stops in its base frame's layout. */
	@Test
	public void runDialogStopsAtHiddenLayoutPosition() {
		try {
			new MainFrame(null, new File("items"), new JDesktopPane(), new JTable(), null, "a", "b");
			fail();
		} catch (IllegalArgumentException e) {
			assertHiddenLayoutPosition(e, "comz.cbr.gui.dialog.AbstractDetailFrame.initComponents");
		}
	}

	/** The run settings: poll step from unit+step, total run from label+count; the hidden unit names are "". */
	@Test
	public void intervalStepAndRunLength() {
		Interval interval = new Interval("", "", 5, 3);
		assertEquals(5, interval.getSeconds());
		assertEquals(5000L, interval.getMillis());
		assertEquals(3000L, interval.getTimeoutMillis());
		assertEquals(-1L, interval.start);
		Interval unknown = new Interval("x", "y", 5, 3);
		assertEquals(-1L, unknown.getMillis());
		assertEquals(-1L, unknown.getTimeoutMillis());
		assertFalse(unknown.setEntries(null));
	}

	/** The job table the row actions read: rows keyed by name, replaced, removed. */
	@Test
	public void jobTableAddsReplacesAndRemovesRows() {
		EntryTableModel model = new EntryTableModel();
		model.initialize();
		model.addItem(new ResourceEntry("a", 1, 2, 0, 0, "k", "u", null));
		model.addItem(new ResourceEntry("b", 1, 2, 0, 0, "k", "u", null));
		ResourceEntry again = new ResourceEntry("a", 3, 4, 0, 0, "k2", "u", null);
		model.addItem(again);
		assertEquals(2, model.getRowCount());
		assertSame(again, model.getEntry(0));
		assertEquals("k2", model.getValueAt(0, 3));
		assertEquals(1, model.findRow("b"));
		model.removeItem("a");
		assertEquals(0, model.findRow("b"));
		assertEquals(-1, model.findRow("a"));
		assertNull(model.getEntry(5));
	}

	/** Closing the window sets every job's worker flag and empties the job table (the window is made without its stopping constructor). */
	@Test
	public void closingFlagsEveryJobAndEmptiesTheTable() throws Exception {
		BrowserPanel panel = (BrowserPanel) NoConstructor.instance(BrowserPanel.class);
		EntryTableModel model = new EntryTableModel();
		JTable table = new JTable(model);
		setField(panel, "table", table);
		setField(panel, "tableModel", model);
		Field worker = ViewWindow.class.getDeclaredField("worker");
		worker.setAccessible(true);
		ViewWindow[] jobs = new ViewWindow[3];
		for (int i = 0; i < jobs.length; i++) {
			jobs[i] = new ViewWindow(null, new Interval("", "", 1, 10), table, null, null, null, "job" + i, null);
			jobs[i].run();
			model.addItem(new ResourceEntry("job" + i, 1, 2, 0, 0, "k", "u", jobs[i]));
		}
		panel.refreshAll();
		assertEquals(0, model.getRowCount());
		for (int i = 0; i < jobs.length; i++)
			assertTrue(((comz.cbr.gui.chart2.SeriesRecorder) worker.get(jobs[i])).running);
	}

	private static void setField(Object o, String name, Object value) throws Exception {
		Field f = BrowserPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** The colour-levels editor stops when the level store reads its hidden property name. */
	@Test
	public void colourEditorStopsAtHiddenStoreProperty() {
		try {
			new ColorPaletteDialog(null, true);
			fail();
		} catch (ExceptionInInitializerError e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
			assertEquals("key can't be empty", e.getCause().getMessage());
		} catch (NoClassDefFoundError e) {
			assertTrue(e.getMessage().contains("LevelRegistry"));
		}
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = PageRangePanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Per-series limits are applied to the series left when another is selected. */
	@Test
	public void limitPanelAppliesBoundsOnSelectionChange() throws Exception {
		SeriesEntry first = new SeriesEntry("k1", "first", 0, 0);
		SeriesEntry second = new SeriesEntry("k2", "second", 0, 0);
		second.setLowerBound(7);
		HashMap map = new HashMap();
		map.put("k1", first);
		map.put("k2", second);
		PageRangePanel panel = new PageRangePanel(map);
		JList list = (JList) field(panel, "pageList");
		int i1 = list.getModel().getElementAt(0) == first ? 0 : 1;
		list.setSelectedIndex(i1);
		assertSame(first, panel.range);
		((JCheckBox) field(panel, "endCheck")).setSelected(true);
		((JTextField) field(panel, "endField")).setText("40");
		((JCheckBox) field(panel, "startCheck")).setSelected(true);
		((JTextField) field(panel, "startField")).setText("10");
		list.setSelectedIndex(1 - i1);
		assertEquals(40.0, first.getUpperBound(), 0);
		assertEquals(10.0, first.getLowerBound(), 0);
		assertSame(second, panel.range);
		assertEquals("7", ((JTextField) field(panel, "startField")).getText());
		assertFalse(((JCheckBox) field(panel, "endCheck")).isSelected());
	}

	/** The job result panel stops at its hidden layout position. */
	@Test
	public void resultPanelStopsAtHiddenLayoutPosition() {
		try {
			new ResultPanel("a", "b");
			fail();
		} catch (IllegalArgumentException e) {
			assertHiddenLayoutPosition(e, "comz.cbr.gui.dialog.ResultPanel.buildUi");
		}
	}

	/** The config dialog, made without its constructor (which stops at its hidden layout position), holding its controls. */
	private static ConfigDialog configDialog() throws Exception {
		ConfigDialog d = (ConfigDialog) NoConstructor.instance(ConfigDialog.class);
		d.firstCheck = new JCheckBox();
		d.secondCheck = new JCheckBox();
		d.firstField = new JTextField();
		d.secondField = new JTextField();
		d.thirdField = new JTextField();
		d.fourthField = new JTextField();
		d.firstCombo = new JComboBox();
		d.secondCombo = new JComboBox();
		d.firstLabel = new JLabel();
		d.secondLabel = new JLabel();
		d.firstButton = new JButton();
		d.descriptionArea = new JTextArea();
		return d;
	}

	/** Clearing the config tree's selection leaves the dialog as it is (the selection listener threw NullPointerException). */
	@Test
	public void configTreeSelectionCanBeCleared() throws Exception {
		ConfigDialog d = configDialog();
		DefaultMutableTreeNode folder = new DefaultMutableTreeNode(new IconItem(null, null, new FolderNode("f", "kind")));
		ProjectTree tree = new ProjectTree(new DefaultTreeModel(folder), d);
		tree.setSelectionRow(0);
		assertEquals("kind", d.descriptionArea.getText());
		tree.clearSelection();
		assertFalse(d.firstButton.isEnabled());
		// the run window's tree listener, told of a change while nothing is selected
		MainFrame frame = (MainFrame) NoConstructor.instance(MainFrame.class);
		frame.firstCheck = new JCheckBox();
		frame.secondCheck = new JCheckBox();
		frame.thirdField = new JTextField();
		frame.fourthField = new JTextField();
		ProjectTree runTree = new ProjectTree(new DefaultTreeModel(folder), frame);
		new TreeSelectionUpdater(runTree, frame).valueChanged(new TreeSelectionEvent(runTree, new TreePath(folder), false, null, null));
	}

	/** Selecting the config tree's root, whose value is its title and no node, shows no description (it threw NullPointerException). */
	@Test
	public void configTreeRootCanBeSelected() throws Exception {
		ConfigDialog d = configDialog();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new IconItem(null, null, "title"));
		root.add(new DefaultMutableTreeNode(new IconItem(null, null, new FolderNode("f", "kind"))));
		ProjectTree tree = new ProjectTree(new DefaultTreeModel(root), d);
		tree.setSelectionRow(1);
		tree.setSelectionRow(0);
		assertEquals("", d.descriptionArea.getText());
		assertFalse(d.firstButton.isEnabled());
	}

	/** The project tree's node renderer draws its node's text over the cell background; the level renderer takes an empty value. */
	@Test
	public void renderersDrawTheirValues() {
		TreeNodeRenderer node = new TreeNodeRenderer();
		node.getTreeCellRendererComponent(new JTree(), new DefaultMutableTreeNode(new IconItem(null, "host")), false, false, true, 0, false);
		JPanel cell = new JPanel();
		cell.setBackground(Color.white);
		cell.setForeground(Color.black);
		BufferedImage img = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 60, 20);
		SwingUtilities.paintComponent(g, node, cell, 0, 0, 60, 20);
		int dark = 0;
		for (int x = 0; x < 60; x++)
			for (int y = 0; y < 20; y++)
				if ((img.getRGB(x, y) & 0xff) < 128)
					dark++;
		assertTrue(dark > 0);
		ItemRenderer level = new ItemRenderer(null);
		assertSame(level, level.getListCellRendererComponent(new JList(), null, -1, false, false));
	}
}
