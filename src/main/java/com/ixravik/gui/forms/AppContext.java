/*
 * Builds the main frame: four trees in tabs on the left, open forms in tabs on the right, a
 * toolbar, menus and a status line. Menu items and toolbar buttons reach onTool, showForm and the
 * on* handlers. Forms call the SettingsView methods, which mostly lead into addTest, putEntry or
 * the scheduler. Entries live in memory in entries, keyed by kind and then by name, and each write
 * is also sent to settingsStore. The static instance holds the frame built last, for getInstance
 * and getActiveValue.
 */
package com.ixravik.gui.forms;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.ixravik.gui.calendar.CalendarPanel;
import com.ixravik.gui.testsettings.TestSettingsDialog;
import com.ixravik.gui.tree.ProfileTree;
import com.ixravik.gui.tree.node.GraphView;
import com.ixravik.gui.tree.node.TreeNodeData;
import com.ixravik.m.probe.AlarmRecord;
import com.ixravik.m.probe.Settings;
import com.ixravik.m.probe.SnmpConfig;
import com.ixravik.m.probe.TestResponse;
import com.ixravik.monitor.alarm.TestScheduler;
import comz.cbr.watcdogGraph.gui.dialogs.TablePanel;

/**
 * The program's main window and hub: it owns the trees (tests, profiles,
 * settings), the settings store and the tree editor, opens the typed test
 * forms in its tabs and takes what they add (SettingsView): a new test goes
 * into the test tree, the store and, with a job, the scheduler.
 */
public class AppContext extends JFrame implements SettingsView {
	/**
	 * Set by the constructor, so it holds the most recently built frame and is null until one
	 * exists; static callers must allow for null.
	 */
	static AppContext instance = null;

	public GraphView testTree = new GraphView();
	public ProfileTree profileTree = new ProfileTree("Profiles");
	public ProfileTree secondaryTree = new ProfileTree("Groups");
	public ProfileTree tree = new ProfileTree("Settings");
	/**
	 * treeView and searchTree start as the same object as tree. onRemove points treeView at
	 * another tree only for the length of one delete.
	 */
	public ProfileTree treeView = tree;
	public ProfileTree searchTree = tree;
	/**
	 * The shared store: every entry added, updated or removed below is also sent here.
	 */
	public SettingsStore settingsStore = SettingsStore.getInstance();
	public TreeNodeEditor nodeEditor = new TreeNodeEditor(this);
	public ServerSettings selectedParams = new ServerSettings();
	JTabbedPane tabbedPane = new JTabbedPane();
	JLabel statusLabel = new JLabel(" ");
	/** profile and mapping entries by mode (kind), each a map of name to properties */
	HashMap entries = new HashMap();
	/** the observer the scheduler registers for new tests: marks their node */
	Observer resultObserver = new ResultObserver(this, null);
	/** the host/probe result table (Tools), fed with each result */
	TablePanel resultTable = null;
	/** the chart workspace (Tools), fed with each result */
	comz.cbr.watcdogGraph.gui.dialogs.TestConfigPanel workspace = null;
	/**
	 * The order in which tabs are added in the constructor (tests, profiles, groups, settings) is
	 * the index order that onRemove relies on.
	 */
	JTabbedPane trees = new JTabbedPane();

	public AppContext() {
		super("Network Monitor");
		// instance is set before any component is built, so listeners created below can already
		// reach this frame through getInstance.
		instance = this;
		trees.add("Tests", testTree);
		trees.add("Profiles", new JScrollPane(profileTree));
		trees.add("Groups", new JScrollPane(secondaryTree));
		trees.add("Settings", new JScrollPane(tree));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, trees, tabbedPane);
		split.setDividerLocation(250);
		getContentPane().add(createToolBar(), BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		setJMenuBar(createMenuBar());
		// Closing the window ends the JVM, which runs the StartupThread hook that main registers.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1000, 700);
	}

	public static void main(String[] args) {
		Runtime.getRuntime().addShutdownHook(new StartupThread());
		new AppContext().setVisible(true);
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * Returns the result observer, or null before any frame exists.
	 */
	public static Object getActiveValue() {
		return instance == null ? null : instance.resultObserver;
	}

	JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu tests = new JMenu("Tests");
		// Each item's text is a form's class name, the same string showForm matches. A form added
		// here needs a matching branch in showForm, or choosing it opens nothing.
		for (String form : new String[] {"CredentialsPanel", "LoginPanel2", "LoginPanel3", "RegisterPanel", "ServerPanel", "ProfilePanel"}) {
			JMenuItem item = new JMenuItem(form);
			item.addActionListener(new ConditionalActionListener(this, form));
			tests.add(item);
		}
		bar.add(tests);
		JMenu profiles = new JMenu("Profiles");
		JMenuItem condition = new JMenuItem("New condition");
		condition.addActionListener(new ConnectActionListener(this));
		JMenuItem mapping = new JMenuItem("New mapping");
		mapping.addActionListener(new ServerOpenListener(this));
		JMenuItem edit = new JMenuItem("Edit selected");
		edit.addActionListener(new SelectionActionListener(this));
		profiles.add(condition);
		profiles.add(mapping);
		profiles.add(edit);
		bar.add(profiles);
		JMenu tools = new JMenu("Tools");
		String[] names = {"Clone selected test", "Server list", "Record", "Calendar", "Steps", "Charts", "Results"};
		// The position i is the number onTool switches on, so the order of names must match
		// onTool's cases: 0 clones a test and 6 opens the results table.
		for (int i = 0; i < names.length; i++) tools.add(item(names[i], new ToolActionListener(this, i)));
		bar.add(tools);
		return bar;
	}

	private static JMenuItem item(String text, java.awt.event.ActionListener l) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(l);
		return item;
	}

	/** Opens the Tools entry tool, in the order of the Tools menu. */
	void onTool(int tool) {
		switch (tool) {
		case 0: new TestSettingsDialog(this, testTree.getText()); break;
		case 1: frame(new ServerListPanel()); break;
		case 2: frame(new RecordEditPanel(this)); break;
		case 3: frame(new CalendarPanel()); break;
		// The wizard gets the forms open at the moment the item is chosen, since openForms builds
		// a new Vector; tabs opened later are not seen.
		case 4: frame(new WizardPanel(openForms(), this)); break;
		// The chart panel is kept in workspace so that markResult can feed it each result. Opening
		// it again replaces the earlier one there.
		case 5: comz.cbr.watcdogGraph.gui.dialogs.TestConfigPanel p = new comz.cbr.watcdogGraph.gui.dialogs.TestConfigPanel(this); p.showPanel(); frame(workspace = p); break;
		// Any number above 5 opens the result table, which is kept in resultTable for markResult
		// in the same way.
		default: TablePanel t = new TablePanel(this); t.buildLayout(); frame(resultTable = t);
		}
	}

	/**
	 * Each tool gets a new 500 by 400 frame that nothing else references. The frame keeps JFrame's
	 * default close action, which hides it.
	 */
	private static void frame(java.awt.Component c) {
		JFrame f = new JFrame();
		f.getContentPane().add(c);
		f.setSize(500, 400);
		f.setVisible(true);
	}

	/** The forms open in the tabs. */
	Vector openForms() {
		Vector forms = new Vector();
		// Collects the tab components. These are the JScrollPane wrappers that showForm adds, not
		// the form panels themselves.
		for (int i = 0; i < tabbedPane.getTabCount(); i++) forms.addElement(tabbedPane.getComponentAt(i));
		return forms;
	}

	JToolBar createToolBar() {
		JToolBar bar = new JToolBar();
		bar.add(button("Add", new AddActionListener(this)));
		bar.add(button("Edit", new EditActionListener(this)));
		bar.add(button("Remove", new RemoveActionListener(this)));
		bar.add(button("Apply", new ApplyActionListener(this)));
		bar.add(button("Cancel", new CancelActionListener(this)));
		bar.add(button("Refresh", new RefreshActionListener(this)));
		bar.add(button("Save", new SaveActionListener(this)));
		bar.add(button("Reload", new ReloadListener(this)));
		bar.add(button("Close form", new ToolbarActionForwarder(this)));
		return bar;
	}

	private static JButton button(String text, java.awt.event.ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	/** Opens the typed form named form (its class name) in a tab titled title. */
	public void showForm(String form, String title) {
		MainWindow panel = null;
		// CredentialsPanel and LoginPanel3 receive the title and the others do not. An unknown
		// name leaves panel null, and nothing opens.
		if (form.equals("CredentialsPanel")) panel = new CredentialsPanel(this, title);
		else if (form.equals("LoginPanel2")) panel = new LoginPanel2(this);
		else if (form.equals("LoginPanel3")) panel = new LoginPanel3(this, title);
		else if (form.equals("RegisterPanel")) panel = new RegisterPanel(this);
		else if (form.equals("ServerPanel")) panel = new ServerPanel(this);
		else if (form.equals("ProfilePanel")) panel = new ProfilePanel(this);
		if (panel == null) return;
		// An empty title falls back to the form name as the tab text, and the new tab becomes the
		// selected one.
		tabbedPane.add(title.length() > 0 ? title : form, new JScrollPane(panel));
		tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
	}

	public void navigateTo(String title) {
		// Only sets the status line text; the selected tab does not change.
		statusLabel.setText(title);
	}

	// ---- what the forms add (SettingsView)

	/** A new test from a typed form: a node in the test tree, an entry, a row in the store. */
	boolean addTest(Properties settings) {
		// Both host and name must be non-empty; when either is missing, nothing is added anywhere
		// and the result is false.
		String host = settings.getProperty("host", "");
		String name = settings.getProperty("name", "");
		if (host.length() == 0 || name.length() == 0) return false;
		// The node, the entry and the store row are added in that order. The entry key is
		// host/name, so host "srv1" and name "ping" give "srv1/ping", the same key deleteEntry
		// rebuilds. A later test with the same host and name replaces this map entry.
		testTree.addNode(host, name, settings.getProperty("source", ""));
		getEntries("test").put(host + "/" + name, settings);
		settingsStore.insertSettings(settings);
		return true;
	}

	/**
	 * All of these form callbacks share addTest's check and its effects.
	 */
	public boolean applyCredentials(Properties settings) { return addTest(settings); }
	public boolean applyUserSettings(Properties settings) { return addTest(settings); }
	public boolean saveLogin(Properties settings) { return addTest(settings); }
	public boolean saveRegistration(Properties settings) { return addTest(settings); }
	public boolean applyServerSettings(Properties settings) { return addTest(settings); }
	public void addProfile(Properties settings) { addTest(settings); }

	/** Schedules job every interval minutes, with its thresholds and alarms, and shows it. */
	public void scheduleTest(Vector thresholds, Vector responses, Settings job, int interval, String target, String testName, String oid) {
		TestScheduler scheduler = TestScheduler.getInstance();
		scheduler.addThresholds(thresholds);
		scheduler.addAlarms(responses);
		if (scheduler.scheduleInterval(job, interval)) testTree.addNode(target, testName, oid);
	}

	/** As scheduleTest, on the job's days at its time. */
	public void scheduleNodeTest(Vector thresholds, Vector responses, Settings job, int interval, String target, String testName, String oid) {
		TestScheduler scheduler = TestScheduler.getInstance();
		scheduler.addThresholds(thresholds);
		scheduler.addAlarms(responses);
		// Follows the same sequence through scheduleWeekly, with interval passed on unchanged.
		if (scheduler.scheduleWeekly(job, interval)) testTree.addNode(target, testName, oid);
	}

	/**
	 * Called with each result; any argument that is not an SnmpConfig is ignored.
	 */
	void markResult(Object arg) {
		if (!(arg instanceof SnmpConfig)) return;
		SnmpConfig result = (SnmpConfig) arg;
		// The test node is found by the result's port and host, and the counts go on its parent's
		// TreeNodeData.
		DefaultMutableTreeNode node = testTree.findNode(result.port, result.getHost());
		if (node != null) {
			// the renderer shows the counts on the (closed) target node
			TreeNodeData target = (TreeNodeData) ((DefaultMutableTreeNode) node.getParent()).getUserObject();
			// Every result counts as a notice. It also counts as an error only when it has a
			// context whose flag is false, so a result without a context adds a notice only.
			target.adjustNotices(true);
			if (result.getContext() != null && !result.getContext().getFlag()) target.adjustErrors(true);
			testTree.repaint();
		}
		// The table and the chart panel get results only after they have been opened from Tools.
		if (resultTable != null) resultTable.addRecord(result);
		Vector names = new Vector();
		// The chart panel receives the context's property key names, or an empty list when there
		// is no context or it has no properties.
		if (result.getContext() != null && result.getContext().getProperties() != null) names.addAll(result.getContext().getProperties().keySet());
		if (workspace != null) workspace.onTestResult(result, names);
	}

	public JTabbedPane getTabbedPane() { return tabbedPane; }
	public GraphView getLeftPanel() { return testTree; }
	public GraphView getRightPanel() { return testTree; }

	// the declared checks: each one adds what it is given, as the forms' calls do
	public boolean validateSettings(Properties p) { return addTest(p); }
	/**
	 * The alarm is added as a threshold in every case, and the result is whatever addAlarm
	 * returns.
	 */
	public boolean validateAlarm(AlarmRecord alarm, TestResponse response, Settings settings, int userId, String method, String id, String type) {
		TestScheduler.getInstance().addThreshold(alarm);
		return TestScheduler.getInstance().addAlarm(response);
	}
	public void applyAlarm(AlarmRecord alarm, TestResponse response, Settings settings, int userId, String method, String id, String type) {
		validateAlarm(alarm, response, settings, userId, method, id, type);
	}
	/** A record from the record form: its values in order. */
	public boolean validateRows(Vector records) { return storeRow("record", records); }
	/**
	 * Arguments are passed on by position: userId becomes the interval, method the target, id the
	 * test name and type the oid.
	 */
	public void applyRows(Vector fields, Vector records, Settings settings, int userId, String method, String id, String type) {
		scheduleTest(fields, records, settings, userId, method, id, type);
	}
	public boolean checkRows(Vector fields, Vector records, Settings settings, int userId, String method, String id, String type) {
		scheduleNodeTest(fields, records, settings, userId, method, id, type);
		// True when testTree.findNode(method, id) finds a node after scheduling, including one
		// that was already there, whether or not this scheduling succeeded.
		return testTree.findNode(method, id) != null;
	}
	public boolean validateAddress(Properties p) { return addTest(p); }
	public boolean validatePort(Properties p) { return addTest(p); }
	/** An account from the account form: its values in order. */
	public boolean validateColumns(Vector fields) { return storeRow("account", fields); }

	/** Keeps the values as an entry of that kind (keys "0", "1", ...) and stores it. */
	boolean storeRow(String mode, Vector values) {
		Properties p = new Properties();
		// Keys are positions as strings and values pass through String.valueOf, so {"web", 80}
		// becomes 0=web and 1=80, and a null element is stored as the text null.
		for (int i = 0; i < values.size(); i++) p.put(String.valueOf(i), String.valueOf(values.elementAt(i)));
		return putEntry(mode, p);
	}
	public boolean validateProtocol(Properties p) { return addTest(p); }
	public boolean validateTimeout(Properties p) { return addTest(p); }
	public boolean validateRetry(Properties p) { return addTest(p); }
	public boolean validateUser(Properties p) { return addTest(p); }
	public boolean validatePassword(Properties p) { return addTest(p); }
	public boolean validateHost(Properties p) { return addTest(p); }
	public boolean validateCommunity(Properties p) { return addTest(p); }
	public boolean validateAuth(Properties p) { return addTest(p); }
	public boolean validateEncryption(Properties p) { return addTest(p); }
	public boolean validateContext(Properties p) { return addTest(p); }
	public boolean validateTarget(Properties p) { return addTest(p); }
	public boolean validateOid(Properties p) { return addTest(p); }
	public boolean validateInterval(Properties p) { return addTest(p); }
	public boolean validateThreshold(Properties p) { return addTest(p); }
	public boolean validateRule(Properties p) { return addTest(p); }
	public boolean validateAction(Properties p) { return addTest(p); }
	public boolean validateLevel(Properties p) { return addTest(p); }
	public boolean validateFormat(Properties p) { return addTest(p); }
	public boolean validateLimit(Properties p) { return addTest(p); }
	public boolean validateSchedule(Properties p) { return addTest(p); }
	public boolean validateOwner(Properties p) { return addTest(p); }
	public boolean validateStatus(Properties p) { return addTest(p); }
	public boolean validateFilter(Properties p) { return addTest(p); }
	public boolean validateLabel(Properties p) { return addTest(p); }
	public boolean validateMerged(Properties p1, Properties p2, HashMap m1, HashMap m2) { return createProfile(p1, p2, m1, m2); }
	public boolean validateWithMap(Properties p, HashMap map, String s) { return saveProfile(p, map, s); }

	// ---- profiles, conditions and mappings (OptionsPanel)

	/** The entries of one kind, by name. */
	public Map getEntries(String mode) {
		// On first request for a kind, creates an insertion-ordered map and keeps it, so the
		// result is never null and the kind exists afterwards even if nothing is added to it.
		Map m = (Map) entries.get(mode);
		if (m == null) entries.put(mode, m = new LinkedHashMap());
		return m;
	}

	/** An entry stored under the name its first value gives, in the kind its second gives. */
	boolean putEntry(String mode, Properties p) {
		// The name is property "0". Without it, the name is the first value the enumeration
		// yields, an order Properties does not fix, or an empty name when there are no values. An
		// entry with the same name in that kind is replaced.
		String name = p.getProperty("0", String.valueOf(p.elements().hasMoreElements() ? p.elements().nextElement() : ""));
		getEntries(mode).put(name, p);
		settingsStore.insertSettingsIn(mode, p);
		return true;
	}

	public boolean createEntry(Properties p) { return putEntry("condition", p); }
	public void duplicateEntry(Properties from, Properties to) {
		// from is cloned so the source is left as it was. Keys in to override the copied ones, and
		// the copy is then named by its own "0" value.
		Properties copy = (Properties) from.clone();
		copy.putAll(to);
		putEntry("condition", copy);
	}
	public boolean createMapping(Properties p) { return putEntry("mapping", p); }

	public boolean saveProfile(Properties p, HashMap mappings, String name) {
		// The name comes from the argument, not from property "0" as in putEntry.
		getEntries("profile").put(name, p);
		settingsStore.insertSettingsIn("profile", p);
		return true;
	}
	public void duplicateProfile(Properties from, Properties to, HashMap mappings) {
		Properties copy = (Properties) from.clone();
		copy.putAll(to);
		putEntry("profile", copy);
	}
	/**
	 * Profiles go to the profile kind and repaint profileTree; createSecondaryProfile does the
	 * same with the group kind and secondaryTree.
	 */
	public boolean createProfile(Properties p, Properties pNew, HashMap profiles, HashMap subProfiles) {
		return storeProfile(profileTree, "profile", p, pNew);
	}
	public boolean createSecondaryProfile(Properties p, Properties pNew, HashMap profiles, HashMap subProfiles) {
		return storeProfile(secondaryTree, "group", p, pNew);
	}
	public boolean updateProfile(Properties oldKey, Properties newKey, Properties p, Properties pNew, HashMap profiles, HashMap subProfiles) {
		// The store's pairs are updated before the merged entry is saved; updatePairsIn receives
		// newKey before oldKey.
		settingsStore.updatePairsIn("profile", newKey, oldKey);
		return storeProfile(profileTree, "profile", p, pNew);
	}
	public boolean updateSecondaryProfile(Properties oldKey, Properties newKey, Properties p, Properties pNew, HashMap profiles, HashMap subProfiles) {
		settingsStore.updatePairsIn("group", newKey, oldKey);
		return storeProfile(secondaryTree, "group", p, pNew);
	}

	boolean storeProfile(ProfileTree into, String mode, Properties p, Properties pNew) {
		Properties all = new Properties();
		// p may be null but pNew may not. Keys in pNew win over those in p, and putEntry names the
		// merged entry by its "0" value.
		if (p != null) all.putAll(p);
		all.putAll(pNew);
		putEntry(mode, all);
		into.repaint();
		return true;
	}

	/** The properties a tree path stands for: its node names by depth ("0" the root). */
	public Properties getNodeProperties(Object[] path) {
		Properties p = new Properties();
		// Example: the path {root, hosts, srv1} gives 0=root, 1=hosts, 2=srv1; a null path gives
		// an empty Properties.
		for (int i = 0; path != null && i < path.length; i++) p.put(String.valueOf(i), String.valueOf(path[i]));
		return p;
	}
	public Properties getSecondaryNodeProperties(Object[] path) { return getNodeProperties(path); }
	public Properties pathToProperties(Object[] path) { return getNodeProperties(path); }
	public Properties getPathProperties(Object[] path) { return getNodeProperties(path); }

	/** The stored entry of that name, of any kind, or empty. */
	public Properties getPropertiesFor(String name) {
		// Kinds are searched in the HashMap's own order, so when two kinds hold the same name,
		// which one is returned is not fixed. A hit returns the stored object itself, so changing
		// it changes the entry; a miss returns a new empty Properties.
		for (Iterator i = entries.values().iterator(); i.hasNext();) {
			Object p = ((Map) i.next()).get(name);
			if (p != null) return (Properties) p;
		}
		return new Properties();
	}

	/** The entry's value for key, else the key itself. */
	public String resolveValue(String name, String key) {
		// Example: with no entry named srv1, resolveValue("srv1", "port") returns "port".
		return getPropertiesFor(name).getProperty(key, key);
	}

	/** The entries holding every pair of filter. */
	public Vector search(Properties filter) {
		Vector found = new Vector();
		for (Iterator i = entries.values().iterator(); i.hasNext();)
			for (Iterator j = ((Map) i.next()).values().iterator(); j.hasNext();) {
				Properties p = (Properties) j.next();
				// An entry matches when it holds every key of filter with an equal value, so an
				// empty filter matches every entry.
				if (p.entrySet().containsAll(filter.entrySet())) found.addElement(p);
			}
		return found;
	}

	// ---- the settings tree (TreeNodeEditor)

	public boolean hasChildNamed(Object parent, String name) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent;
		// Child names are compared to name without regard to case, using each child's toString.
		for (Enumeration e = node.children(); e.hasMoreElements();)
			if (e.nextElement().toString().equalsIgnoreCase(name)) return true;
		return false;
	}

	public void removeEntry(Properties p) {
		// Removes p from every kind by equals, so an equal entry stored under another name is
		// removed too. Within each kind, values().remove drops only the first match.
		for (Iterator i = entries.values().iterator(); i.hasNext();) ((Map) i.next()).values().remove(p);
		settingsStore.removeSettings(p);
	}

	/** Removes the entry of test value on target key, as addTest keeps it. */
	public void deleteEntry(String table, String key, String value) {
		// Rebuilds addTest's key as key/value and searches only the test kind.
		Object p = getEntries("test").get(key + "/" + value);
		if (p != null) removeEntry((Properties) p);
	}

	/** Removes the stored entries holding every one of names; true when one was there. */
	public boolean deleteRecord(String... names) {
		boolean removed = false;
		// An entry matches when its values include every one of names, whatever keys they sit
		// under.
		for (Iterator i = entries.values().iterator(); i.hasNext();)
			for (Iterator j = ((Map) i.next()).values().iterator(); j.hasNext();)
				if (((Properties) j.next()).values().containsAll(java.util.Arrays.asList(names))) {
					// Removing through the iterator keeps the iteration over the map valid.
					j.remove();
					removed = true;
				}
		// The store gets the names as positional properties (0, 1, ...), built by
		// getNodeProperties, whether or not anything was removed in memory.
		settingsStore.removeSettings(pathToProperties(names));
		return removed;
	}

	// ---- toolbar and menu commands

	void onAdd(ActionEvent e) { showForm("LoginPanel3", ""); }
	void onEdit(ActionEvent e) { new SelectionActionListener(this).actionPerformed(e); }
	/** Removes the selected node of the shown tree, its children first, through the tree editor. */
	void onRemove(ActionEvent e) {
		// This array must follow the order in which the constructor filled the trees tabs.
		ProfileTree[] shown = {testTree.tree, profileTree, secondaryTree, tree};
		treeView = shown[trees.getSelectedIndex()];
		try {
			TreePath path = treeView.getSelectionPath();
			// A path of a single element is the root, which is never removed.
			if (path != null && path.getPathCount() > 1) {
				// The children are deleted first, then the node itself.
				nodeEditor.deleteRecursive((DefaultMutableTreeNode) path.getLastPathComponent());
				nodeEditor.deleteLeaf((DefaultMutableTreeNode) path.getLastPathComponent());
			}
		} finally {
			// Restored in finally so that later editor calls use the settings tree again, even
			// when a delete throws.
			treeView = tree;
		}
	}
	void onApply(ActionEvent e) { refresh(); }
	void onSave(ActionEvent e) { refresh(); }
	void onCancel(ActionEvent e) {
		// Closes the selected tab; with no tab open, the index is -1 and nothing happens.
		int i = tabbedPane.getSelectedIndex();
		if (i >= 0) tabbedPane.remove(i);
	}
	void handleEvent(ActionEvent e) { refresh(); }
	void handleTarget(ActionEvent e, String form) { showForm(form, ""); }
	void handleNamed(ActionEvent e, String form) { showForm(form, e.getActionCommand()); }
	void dispatch(ActionEvent e, String form) { showForm(form, ""); }

	public void refresh() {
		// The test tree is refreshed through GraphView's static refresh; the other trees are only
		// repainted.
		GraphView.refresh(testTree);
		profileTree.repaint();
		secondaryTree.repaint();
		tree.repaint();
	}

	public void reload() {
		// Rebuilds the settings tree from scratch: all current children are dropped, then each
		// stored record becomes a top node, in the order loadRecords returns them.
		tree.rootNode.removeAllChildren();
		Vector rows = settingsStore.loadRecords();
		for (int i = 0; i < rows.size(); i++) tree.addTopNode(rows.elementAt(i), tree.itemIcon);
		refresh();
	}
}
