/*
 * A Swing panel that shows a table of resource entries under a desktop pane, with a row of buttons
 * and an input button around them. Right-clicking the desktop opens a popup whose first submenu is
 * built from a menu spec file and the per-submenu files it lists. Right-clicking the table opens a
 * popup with per-row actions on the selected entry. The constructor only builds the widgets, so
 * initialize() must follow it, and setBaseName must be called before that because buildMenu reads
 * baseName. Listener classes call back into the panel through the package-level static accessors
 * at the end, including the loop counters buildMenu leaves behind.
 */
package comz.cbr.gui.dialog;

import com.ixravik.ui.layout.AlignedFlowLayout;

import comz.cbr.gui.events.DataChangeEvent;
import comz.cbr.gui.events.DataChangeListener;
import comz.cbr.gui.colors.tree.MainFrame;
import comz.cbr.gui.colors.tree.XmlDocumentStore;
import comz.cbr.gui.colors.tree.XmlEditorPanel;
import comz.cbr.gui.item.Item;
import comz.cbr.gui.item.ItemController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Document;
import org.jdom.Element;

public class BrowserPanel extends JPanel implements ItemController
{
	/**
	 * Set inside buildMenu's item loop, so after the build it holds the first list of the last
	 * submenu file read.
	 */
	Vector names=null;
	/**
	 * Set by buildMenu to a prefix of baseName; every spec and submenu file path is built from it.
	 */
	public static String baseDir=null;
	String searchKey=null;
	private Vector menuVectors=null;
	private Vector extraVectors=null;
	private Vector menuLists=null;
	/**
	 * Replaced for each submenu in buildMenu, so only the last file's reader remains afterward.
	 */
	private TripleFile dataReader;
	private Object[]  menuData=null;
	private File[] files=null;
	private static String appName=null;
	private String[] labels;
	private static int counter;
	public static String suffix;
	private ColorPair[] records;
	private JMenu mainMenu;
	private String hostName=null;
	/**
	 * menuIndex and itemIndex are buildMenu's loop counters kept as fields so listeners can read
	 * them; after the build they hold the submenu count and the last submenu's item count.
	 */
	private int menuIndex;
	private int itemIndex;
	private Interval handler;
	private HeaderedFile menuModel;
	private ConfigModel treeBuilder;
	private String workDir;
	private Vector pending=new Vector();
	private String label;
	protected static String baseName = null;
	private Vector pendingRows=null;
	private JTable table;
	private EntryTableModel tableModel;
	private JDesktopPane desktop = new JDesktopPane();
	private BorderLayout layout = new BorderLayout();
	private DefaultTreeModel treeModel;
	private JPopupMenu tablePopup;
	private JPopupMenu rowPopup;
	private JMenuItem menuItem;
	private JMenu menu;
	/**
	 * -1 means no row is selected; every row-based action returns or skips its work when this is
	 * negative.
	 */
	private int selectedRow=-1;
	/**
	 * Assigned only by main, so getInstance returns null when the panel is created any other way.
	 */
	private static BrowserPanel instance=null;
	comz.cbr.gui.model.widgets.BorderedButton input =
		new comz.cbr.gui.model.widgets.BorderedButton();
	JPanel inputPanel = new JPanel();
	FlowLayout flowLayout = new FlowLayout();
	Border panelBorder;
	static JFrame mainFrame=null;
	private Item listener;
	private BrowserPanel self;
	/**
	 * Copy-on-write list: add and remove replace the vector rather than change it, which keeps
	 * fireEvent's loop stable.
	 */
	private transient Vector listeners;
	JPanel buttonPanel = new JPanel();
	BorderedButton addButton = new BorderedButton(new ImageIcon(decodeString("")),
		decodeString(""));
	BorderedButton editButton = new BorderedButton(new ImageIcon(decodeString("")),
		decodeString(""));
	AlignedFlowLayout cardLayout = new AlignedFlowLayout();
	BorderedButton removeButton = new BorderedButton(new ImageIcon(decodeString("")),
		decodeString(""));
	BorderedButton printButton = new BorderedButton(new ImageIcon(decodeString("")),
		decodeString(""));

	/**
	 * Builds the widgets only; the popups and mouse listeners are attached later by initialize().
	 */
	public BrowserPanel()
	{
		initComponents();
	}

	/**
	 * Must run after the constructor, because the row popup listener is attached to the table that
	 * initComponents creates. createPopupMenu calls buildMenu, so baseName has to be set first.
	 */
	public void initialize()
	{
		createPopupMenu();
		MousePopupListener desktopListener = new MousePopupListener(this,
				tablePopup);
		desktop.addMouseListener(desktopListener);
		treeBuilder = new ConfigModel();
		createRowPopup();
		MousePopupListener tableListener = new MousePopupListener(this, rowPopup);
		table.addMouseListener(tableListener);
		self=this;
	}

	public Item getItem() {
	    return listener;
	  }

	  public void setItem(Item const_item) {
	    listener = const_item;
	  }
	public void save() {
	}

	public void reload() {
	}

	public String describe() {
		return null;
	}

	public void setActive(boolean val) {
	}
	/**
	   * Removes an ChangeListener from this editor.
	   */

	  public void removeChangeListener(
	      DataChangeListener listener) {
	    if (listeners == null || !listeners.contains(listener))
	      return;
	    // Cloning before removal means a fireEvent loop already holding the old vector still sees
	    // every listener it started with.
	    Vector tmp;
	    tmp = (Vector)listeners.clone();
	    tmp.removeElement(listener);
	    listeners = tmp;
	  }
	public void clear() {
	}

	  /**
	   * Adds a ChangeListener to this editor.
	   */

	  public void addChangeListener(
	      DataChangeListener listener) {
	    Vector tmp;

	    // On the first registration the list is created with room for two listeners; a listener
	    // that is already present is not added again.
	    if (listeners == null)
	      tmp = new Vector(2);
	    else
	      tmp = (Vector)listeners.clone();

	    if (!tmp.contains(listener))
	      tmp.addElement(listener);

	    listeners = tmp;
	  }
	  /**
	   * Reads the field once into a local, so a listener that adds or removes listeners inside
	   * handleChange changes only the next event's list, not this loop.
	   */
	  protected void fireEvent(DataChangeEvent event)
	  {
	    int i = 0;
	    int size = 0;
	    Vector tmp = null;

	    tmp = listeners;
	    if (tmp == null)
	      return;

	    size = tmp.size();
	    for (i = 0; i < size; i++)
	      ( (DataChangeListener)tmp.elementAt(i)).
	          handleChange(event);
	  }

	/**
	 * Turns each child of root into a leaf holding an attribute value and four child texts. A
	 * child element that is missing makes getChild return null, and getText then throws.
	 */
	private void buildTree(Element root,DefaultMutableTreeNode treeRoot)
	{
		List nodeList = root.getChildren();
		for(Iterator iterator = nodeList.iterator();iterator.hasNext();)
		{
			Element element = (Element)iterator.next();
			String id = element.getAttributeValue(decodeString(""));
			String appName = element.getChild(decodeString("")).getText();
			String serverName = element.getChild(decodeString("")).getText();
			String path = element.getChild(decodeString("")).getText();
			String key = element.getChild(decodeString("")).getText();
			int ttl;
			try
			{
				// The fourth child's text must be a decimal int; any other text, such as "abc",
				// prints the trace and gives ttl the value -1.
				ttl = Integer.parseInt(key);

			}
			catch(NumberFormatException exception)
			{
				exception.printStackTrace();
				ttl=-1;
			}
			LeafNode title = null;
			title = new LeafNode(id,serverName,appName,path,ttl);
			IconItem item = new IconItem(ProjectTree.leafIcon,null,title);
			DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(item);
			treeRoot.add(leaf);
		}

	}

	/**
	 * appName and baseName are set before the panel is built, because initialize reaches
	 * buildMenu, which reads both.
	 */
	public static void main(String[] args) {

		appName = new String(decodeString(""));
		setBaseName(appName);
		instance=new BrowserPanel();
		instance.initialize();
		mainFrame=new JFrame(decodeString(""));
		mainFrame.addWindowListener(new MainWindowCloseListener());
		mainFrame.getContentPane().add(instance,decodeString(""));
		mainFrame.setSize(850, 550);
		mainFrame.setVisible(true);
	}
	private void initComponents()
	{
		// define default border
	    panelBorder =
        BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                        new Color(218, 218, 255),
                                        Color.white,
                                        new Color(107, 107, 142),
                                        new Color(74, 74, 99));
		setLayout(layout);
		table = new JTable();
		table.setPreferredScrollableViewportSize(new Dimension(500, 82));
		tableModel = new EntryTableModel();
		// With auto-creation off, setModel keeps the columns added by hand below instead of
		// rebuilding them from the model.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// One column per entry in tableModel.columns, each taking that entry's width and
		// horizontal alignment through its own renderer.
		for (int transformationIndex = 0; transformationIndex < tableModel.columns.length;
				transformationIndex++)
		{
			DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
			cellRenderer.setHorizontalAlignment(tableModel.columns[transformationIndex].alignment);
			TableColumn column = new TableColumn(transformationIndex, tableModel.columns[transformationIndex].width,
					cellRenderer, null);
			table.addColumn(column);
		}
		// Dragging a header column moves only the header until the drag ends; the table body is
		// not repainted on each step.
		table.getTableHeader().setUpdateTableInRealTime(false);
		JScrollPane dataPane = new JScrollPane(table);
		input.setText("");
		// The negative top and bottom insets shrink the button's margin below the look-and-feel
		// default.
		input.setMargin(new Insets( -4, 0, -2, 2));
		input.addActionListener (new MainEventListenerA(this));
        input.addActionListener (new MainEventListenerB(this));
		inputPanel.setLayout(flowLayout);
		flowLayout.setAlignment(FlowLayout.RIGHT);
		flowLayout.setHgap(2);
		flowLayout.setVgap(2);
		desktop.setBorder(panelBorder);
		buttonPanel.setLayout(cardLayout);
		cardLayout.setWrapping(false);
		editButton.addActionListener(new MainEventListenerD(this));
		removeButton.addActionListener(new MainEventListenerC(this));
		printButton.addActionListener(new MainEventListenerE(this));
		add(desktop,decodeString(""));
		add(dataPane,decodeString(""));
		add(inputPanel,decodeString(""));
		inputPanel.add(input, null);
		add(buttonPanel, decodeString(""));
		buttonPanel.add(addButton, null);
		buttonPanel.add(editButton, null);
		buttonPanel.add(removeButton, null);
		buttonPanel.add(printButton, null);
		// Called last, after the columns exist and the model is attached to the table.
		tableModel.initialize();
	}
	/**
	 * Lazy: the first line of a file found through a system property is read and trimmed once.
	 * After an IOException, hostName stays null and the file is read again on the next call.
	 */
	public String getHostName()
	{
		if(hostName==null)
		{
			try
			{
				String base=System.getProperty(decodeString(""));
				FileReader fileReader = new FileReader(new File(base+""+decodeString("")));
				BufferedReader reader=new BufferedReader(fileReader);
				hostName= reader.readLine().trim();
			}catch(IOException exception)
			{
				exception.printStackTrace();
			}
		}
		return hostName;
	}
	public void onReload()
	{
	}
	/**
	 * Reads the spec file named by baseName. Its header titles the top menu, its second list names
	 * one file per submenu, and its first list gives the submenu titles. Each submenu file is read
	 * twice, by TripleFile and TokenRecords. For example, a spec listing two files of three
	 * entries each yields two submenus of three items, leaving menuIndex at 2 and itemIndex at 3.
	 */
	private JMenu buildMenu()
	{
		if(appName.equals(decodeString("")))
		{
			onReload();
		}

                System.out.println(decodeString(""));
                // Throws NullPointerException unless setBaseName was called first.
                suffix=new String(baseName);
                String dir=(baseName.substring(0,baseName.indexOf("")));
		baseDir=dir;
                File menuSpecFile=new File(baseDir+""+suffix);
                menuModel=new HeaderedFile(menuSpecFile);
                mainMenu=new JMenu((menuModel.getHeader()));
		JMenu[] subDirs=new JMenu[menuModel.getSecond().size()];
		// If getHostName returned null, string concatenation puts the text "null" at the front.
		workDir=new String(getHostName()+decodeString(""));
		menuVectors=new Vector();
		extraVectors=new Vector();
		menuData=new Object[menuModel.getSecond().size()];
		// the index fields are read by the menu item listeners
		for(menuIndex=0;menuIndex < menuModel.getSecond().size();menuIndex++)
		{
			subDirs[menuIndex]=new JMenu();
			menuLists=new Vector();
			dataReader=new TripleFile(new File(baseDir+""+menuModel.getSecond().elementAt(menuIndex).toString()));
			TokenRecords reader=new TokenRecords(new File(baseDir+""+menuModel.getSecond().elementAt(menuIndex).toString()));
			int size=reader.getFirst().size();
			// The items array is sized by the token reader, but the loop below is bounded by
			// dataReader's second list, so that list must not be longer.
			JMenuItem[] items=new JMenuItem[reader.getFirst().size()];
			Vector plainNameList=dataReader.getSecond();
			menuVectors.addElement(plainNameList);
			Vector currentVector=(Vector)menuVectors.elementAt(menuIndex);
			extraVectors.addElement(dataReader.getFourth());

			// A fresh array per submenu is stored in menuData; the files field keeps only the last
			// one, which getFiles returns.
			files=new File[currentVector.size()];
			for(itemIndex=0;itemIndex< currentVector.size();itemIndex++)
			{
				items[itemIndex]=new JMenuItem(dataReader.getFirst().elementAt(itemIndex).toString());
				subDirs[menuIndex].add(items[itemIndex]);
				names=dataReader.getFirst();
				items[itemIndex].addActionListener(new FileCopyActionListener(this));
			}
			menuData[menuIndex]=files;
			subDirs[menuIndex].setText(menuModel.getFirst().elementAt(menuIndex).toString());
			mainMenu.add(subDirs[menuIndex]);
		}
		return mainMenu;
	}
	/**
	 * Creates the tokenizer with the default whitespace delimiters, but nextToken(newline)
	 * switches it to split on newlines. Each pass overwrites result, so "a\nb" yields "b\n". Input
	 * with no tokens returns null.
	 */
	private String appendNewline(String input)
	{
		StringTokenizer tokenizer=new StringTokenizer(input);
		String newline="\n";
		String result=null;
		String target=null;
		while(tokenizer.hasMoreElements())
		{
			target=tokenizer.nextToken(newline);
			result=target+newline;
		}
		System.out.println(decodeString("")+ result);
		return result;
	}
	public static void setBaseName( String name )
	{
		baseName = name;
	}
	public static String getBaseName()
	{
		return baseName;
	}
	private void createPopupMenu()
	{
		tablePopup=new JPopupMenu();
		// Style 0 is Font.PLAIN, at 12 points.
		tablePopup.setFont(new Font(decodeString(""),0,12));
		CompoundBorder compoundBorder=BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(decodeString("")),BorderFactory.createEmptyBorder());
		tablePopup.setBorder(compoundBorder);
		// The menu built from the spec files comes first in the popup, ahead of the three fixed
		// items.
		tablePopup.add(buildMenu());
		JMenuItem connectItem=new JMenuItem();
		connectItem.setText(decodeString(""));
		connectItem.addActionListener(new AboutDialogListener(this));
		tablePopup.add(connectItem);
		JMenuItem trackTask=new JMenuItem();
		trackTask.setText(decodeString(""));
		trackTask.addActionListener(new OpenSettingsListener(this));
		tablePopup.add(trackTask);
		JMenuItem customizeItem=new JMenuItem();
		customizeItem.setText(decodeString(""));
		customizeItem.addActionListener(new MainActionListener(this));
		tablePopup.add(customizeItem);
	}
	/**
	 * Clamps the dialog's size to the screen and centers it. On a 1280x800 screen, a 400x300
	 * dialog is placed at (440, 250).
	 */
	protected void showAboutDialog()
	{

		MainFrame dialog=new MainFrame(decodeString(""));
		Dimension workerSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size=dialog.getSize();
		if(size.height > workerSize.height)
			size.height=workerSize.height;
		if(size.width > workerSize.width)
			size.width=workerSize.width;
		dialog.setLocation((workerSize.width - size.width ) / 2,(workerSize.height - size.height) / 2 );
		dialog.setVisible(true);
	}
	/**
	 * Any exception while loading the backup document leaves it null, which shows an error message
	 * and opens no editor.
	 */
	protected void showReportDialog()
	{

		Document recoveredDoc = null;
		try
		{
			XmlDocumentStore store = new XmlDocumentStore();
			recoveredDoc = store.loadBackupDocument();
		}
		catch (SQLException exception)
		{
			exception.printStackTrace();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		if(recoveredDoc == null)
		{
			JOptionPane.showMessageDialog(this, decodeString(""),
					decodeString(""),
									  JOptionPane.ERROR_MESSAGE);
			return;
		}
		JFrame dialog = new JFrame(decodeString(""));
		XmlEditorPanel panel = new XmlEditorPanel(recoveredDoc, false);
		dialog.getContentPane().add(panel, decodeString(""));
		JButton applyButton = new JButton(decodeString(""));
		// Apply is handled by a listener given both this panel and the editor panel; Cancel gets
		// the frame so that it can close it.
		applyButton.addActionListener(new FrameButtonListener(this, panel));
		JButton cancelButton = new JButton(decodeString(""));
		cancelButton.addActionListener(new CloseFrameListener(this, dialog));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 15));
		buttonPanel.add(applyButton);
		buttonPanel.add(cancelButton);
		dialog.getContentPane().add(buttonPanel, decodeString(""));
		dialog.setSize(400, 420);
		dialog.setVisible(true);
	}
	/**
	 * Replaces the selected entry's info text with a message built from its source's name. The
	 * println runs whether or not a row is selected.
	 */
	private void editSelectedRow()
	{
		if(selectedRow >= 0)
		{
			ResourceEntry entry=(ResourceEntry)((EntryTableModel)table.getModel()).getEntry(selectedRow);
			entry.info.clear();
			entry.info.append(decodeString("")+entry.info.getSource().getName()+decodeString("")+decodeString(""));
		}
		System.out.println(decodeString("")+selectedRow);

	}
	private void refreshSelected()
	{
		if(selectedRow < 0)
			return;
		System.out.println(decodeString(""));
		// Fires a whole-table change after refreshing the entry, so every row is redrawn, not just
		// the selected one.
		ResourceEntry entry=(ResourceEntry)((EntryTableModel)table.getModel()).getEntry(selectedRow);
		entry.info.refreshTable();
		table.tableChanged(new TableModelEvent(tableModel));

	}
	/**
	 * Walks from the last row to the first, refreshing each entry and firing a whole-table change
	 * after each one.
	 */
	public void refreshAll()
	{
		EntryTableModel tableModel=(EntryTableModel)table.getModel();
		for(int i=tableModel.getRowCount()-1;i>=0;i--)
		{
			System.out.println(decodeString("")+i);
			ResourceEntry entry=(ResourceEntry)tableModel.getEntry(i);
			entry.info.refreshTable();
			table.tableChanged(new TableModelEvent(this.tableModel));
		}

	}
	public void checkSelected()
	{
		if(selectedRow < 0)
			return;
		ResourceEntry entry=(ResourceEntry)((EntryTableModel)table.getModel()).getEntry(selectedRow);

	}
	private void createRowPopup()
	{
		rowPopup=new JPopupMenu();
		JMenuItem editItem=new JMenuItem();
		JMenuItem refreshItem=new JMenuItem();
		JMenuItem checkItem=new JMenuItem();
		editItem.setText(decodeString(""));
		editItem.addActionListener(new EditSelectedRowListener(this));
		rowPopup.add(editItem);
		refreshItem.setText(decodeString(""));
		refreshItem.addActionListener(new RefreshSelectedListener(this));
		rowPopup.add(refreshItem);
		checkItem.setText(decodeString(""));
		// The third row-popup item is wired to MainRefreshListener.
		checkItem.addActionListener(new MainRefreshListener(this));
		rowPopup.add(checkItem);
	}
	/**
	 * Turns an action event into a DataChangeEvent whose source is this panel and sends it to
	 * every registered listener.
	 */
	void onFireEvent(ActionEvent event)
	{
		this.fireEvent(new DataChangeEvent(this));
	}
	public void openDialog( File source, String appName, String webBase)
	{

		// The panel is passed twice, along with the desktop and the table, so the dialog can work
		// on them directly.
		comz.cbr.gui.dialog.MainFrame dialog=new comz.cbr.gui.dialog.MainFrame(this,source,desktop,table, this,appName, webBase);
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize= dialog.getSize();
		if(frameSize.height > screenSize.height)
			frameSize.height=screenSize.height;
		if(frameSize.width > screenSize.width)
			frameSize.width=screenSize.width;
		dialog.setLocation((screenSize.width - frameSize.width)/2,(screenSize.height - frameSize.height)/2);
		// Size clamping and centering work as in showAboutDialog.
		dialog.show();
	}
	private void showSettingsDialog()
	{
		// The dialog is modal with a new, unshown JFrame as owner, so show() blocks until it is
		// closed.
		ColorPaletteDialog dialog=new ColorPaletteDialog(new JFrame(),true);
		Dimension labelSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize=dialog.getSize();
		if(dialogSize.height > labelSize.height)
			dialogSize.height=labelSize.height;
		if(dialogSize.width > labelSize.width)
			dialogSize.width=labelSize.width;
		dialog.setLocation((labelSize.width-dialogSize.width)/2,(labelSize.height-dialogSize.height)/2);
		dialog.show();
	}
	public void selectRowByName()
	{
		if(selectedRow < 0)
			return;
		ResourceEntry entry=(ResourceEntry)((EntryTableModel)table.getModel()).getEntry(selectedRow);
		int min=Integer.MAX_VALUE;
		int max=Integer.MIN_VALUE;
		String name=searchKey;
		// Both min and max become j, so exactly one row is selected. A negative j makes
		// setRowSelectionInterval throw IllegalArgumentException.
		int j=tableModel.findRow(name);
		if(j < min)
			min=j;
		if(j> max)
			max=j;
			table.setRowSelectionInterval(min,max);

	}
	public void setData(Vector data,Vector list,Vector colors){}

	public Vector getItems(){ return null;}

	public void setItems( Vector list )
	{}
	void onSettings(ActionEvent event)
	{
		showSettingsDialog();
	}
	void onAbout(ActionEvent event)
	{
		showAboutDialog();
	}
	void onReport(ActionEvent event)
	{
		showReportDialog();
	}
	/**
	 * Row-based popup actions read this value; a negative value makes them do nothing.
	 */
	void setSelectedRow(int row)
	{
		selectedRow=row;
	}
	/**
	 * Package-level accessors that let the separate listener classes reach this panel's private
	 * state and actions.
	 */
	static BrowserPanel getInstance() { return instance; }
	static int getMenuIndex(BrowserPanel p) { return p.menuIndex; }
	static int getItemIndex(BrowserPanel p) { return p.itemIndex; }
	static File[] getFiles(BrowserPanel p) { return p.files; }
	static Vector getExtraVectors(BrowserPanel p) { return p.extraVectors; }
	static Vector getMenuVectors(BrowserPanel p) { return p.menuVectors; }
	static HeaderedFile getMenuModel(BrowserPanel p) { return p.menuModel; }
	static String resolveEntry(BrowserPanel p, String input) { return p.appendNewline(input); }
	static void editSelectedRowOf(BrowserPanel p) { p.editSelectedRow(); }
	static void openSettingsOf(BrowserPanel p) { p.showSettingsDialog(); }
	static void refreshSelectedOf(BrowserPanel p) { p.refreshSelected(); }

	private static String decodeString(String s)
	{
		// An empty string is returned unchanged.
		if (s.length() == 0) return s;
		char[] result = s.toCharArray();
		int index = 0;
		// XOR each character with a repeating five-value key
		do
		{
			char key;
			switch(index % 5)
			{
				case 0:
					key = 72;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 82;
			}
			// XOR is its own inverse, so applying this method twice gives back the input. The key
			// cycles every five characters, so index 7 uses the same key as index 2.
			result[index] = (char)(result[index] ^ key);
		}
		while (++index < result.length);
		return new String(result);
	}
}
