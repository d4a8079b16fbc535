/*
 * MainPanel builds a Swing panel with a bordered desktop, a results table with fixed columns, a
 * search bar and a row of buttons, and attaches two popup menus whose items are handled by
 * separate listener classes that are each given this panel. The constructor only lays out
 * components, so initialize must follow: it builds the desktop popup, including a cascading menu
 * read from the menu and record files under the static app root, and hooks the popups onto the
 * desktop and the table. Listener classes reach private state through the package-level static
 * accessors near the end. The selectedRow value, set from outside, drives the open, delete and
 * match actions on the table. Change listeners are kept in a copy-on-write vector and are notified
 * when a search runs.
 */
package comz.cbr.gui.colordialog;

import com.ixravik.ui.layout.AlignedFlowLayout;

import comz.cbr.gui.actions.handlers.ElementEditor;
import comz.cbr.gui.actions.handlers.PageTreeFrame;
import comz.cbr.gui.actions.handlers.XmlDocumentStore;
import comz.cbr.gui.events.DataChangeEvent;
import comz.cbr.gui.events.DataChangeListener;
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
import javax.swing.Icon;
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
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Document;
import org.jdom.Element;

/**
 * This class is used mainly for custom controls in the application GUI
 */
public class MainPanel extends JPanel implements ItemController
{
	/**
	 * Item names of the last menu built
	 */
	Vector  listeners = null;

    /**
     * Default directory for menu content and editor files
     */
    public static String currentDir = null;

	/**
	 * Name that selectMatchingRow passes to the table model's findRow.
	 */
	String searchText = null;

	/**
	 * One entry per menu built by buildMenu, holding the second list of that menu's record file,
	 * at the same index as the menu.
	 */
	private Vector pageVectors = null;

	/**
	 * Parallel to pageVectors: the third list of each menu's record file, exposed through
	 * getItemNames.
	 */
	private Vector pageNames = null;

    /**
     * Replaced with a fresh vector for each menu that buildMenu builds.
     */
    private Vector itemVectors = null;

    /**
     * Reads file entries with three file record format
     */
    private RecordReader recordReader;

    /**
     * File arrays of each menu
     */
    private Object[] menuItemData = null;

    /**
     * Array of files for parsing into menus
     */
    private File[]   menuFiles = null;

    private static String appHome = null;

    private String[] fileNames = null;

    private static int menuCount;

    /**
     * Set in buildMenu to a copy of appRoot and joined to currentDir to find the menu file.
     */
    public static String menuFileName = null;

    private ColorPair[]	colorPairs = null;

    private JMenu menuRoot = null;

    private String  homePath = null;
	
    /**
     * buildMenu uses this field as its outer loop counter, so once the menu is built it equals the
     * number of menus, which getMenuIndex returns.
     */
    private int menuIndex;

    /**
     * Inner loop counter of buildMenu; afterwards it equals the item count of the last menu built.
     */
    private int itemIndex;

    private TimeoutConfig settings;

    /**
     * Menu file read by buildMenu: its first column gives submenu titles, and its second gives the
     * record file of each submenu.
     */
    private TableReader      menuModel;

    /**
     * Created in initialize, after the popups' listeners are attached to the desktop.
     */
    private DocumentModel         clipboard = null;

    /**
     * Set in buildMenu from readHomePath plus a suffix.
     */
    private String historyPath = null;

    private Vector history = new Vector();
	
    private String     selectedText = null;

    /**
     * Must be set through setAppRoot before initialize runs, because buildMenu reads it.
     */
    protected static String appRoot = null;

    private Vector     selectedNodes = null;

    private JTable          table;

    private EntryTableModel tableModel;

    private JDesktopPane desktop = new JDesktopPane();

    private BorderLayout borderLayout = new BorderLayout();

    private DefaultTreeModel treeModel;

    private JPopupMenu tablePopup;

    private JPopupMenu treePopup;

    private JMenuItem popupItem;

    private JMenu fileMenu;

    /**
     * A value of -1 means no row is selected; every row action here either returns or skips its
     * work when this is negative.
     */
    private int selectedRow = -1;

    /**
     * Set only by main and returned by getInstance; stays null if the panel is built any other
     * way.
     */
    private static MainPanel instance = null;

    comz.cbr.gui.model.widgets.BorderedButton searchButton =
		new comz.cbr.gui.model.widgets.BorderedButton();

    JPanel searchPanel = new JPanel();

    FlowLayout searchLayout = new FlowLayout();

    Border panelBorder;

    static JFrame mainFrame = null;

	private comz.cbr.gui.item.Item editorListener;

	/**
	 * Set to this in initialize.
	 */
	private MainPanel mainPanel;

	/**
	 * Copy-on-write: adding or removing a listener replaces the whole vector, so notifyObservers
	 * can walk an unchanging snapshot without taking the lock. It stays null until the first
	 * listener is added.
	 */
	private transient Vector observers;

	JPanel buttonPanel = new JPanel();

	BorderedButton addButton = new BorderedButton(new ImageIcon(decode("")),
			decode(""));

	BorderedButton editButton = new BorderedButton(new ImageIcon(decode("")),
			decode(""));

	AlignedFlowLayout buttonLayout = new AlignedFlowLayout();

	BorderedButton deleteButton = new BorderedButton(new ImageIcon(
			decode("")),
			decode(""));

	BorderedButton refreshButton = new BorderedButton(new ImageIcon(
			decode("")),
			decode(""));

	/**
	 * Constructor for current instance
	 */
	public MainPanel()
	{
		// buildLayout creates table and tableModel, which initialize needs, so initialize can only
		// be called after the constructor.
		buildLayout();
	}

	/**
	 * Initializes the popup menus and their mouse listeners
	 */
	public void initialize()
	{
		// buildTablePopup calls buildMenu, which reads appHome and appRoot; main sets both before
		// calling this.
		buildTablePopup();
		// The desktop shows the popup that holds the file menu, while the table gets the second
		// popup below.
		PopupMouseListener tableListener = new PopupMouseListener(this,tablePopup);
		desktop.addMouseListener(tableListener);

		clipboard = new DocumentModel();

		buildTreePopup();
		PopupMouseListener treeListener = new PopupMouseListener(this,treePopup);
		table.addMouseListener(treeListener);

		mainPanel = this;
	}

	/**
	 * Adds a custom listener for this instance
	 *
	 * @param listener  a custom item listener.
	 *
	 * @see             editorListener
	 */
	public void setItem(comz.cbr.gui.item.Item listener)
	{
		editorListener = listener;
	}

	/**
	 * Refer to a custom listener for this instance
	 *
	 * @return  the custom listener
	 *
	 * @see         editorListener
	 */
	public comz.cbr.gui.item.Item getItem()
	{
		return editorListener;
	}

	public void save()
	{}	

	public void clear()
	{}

	public void reload()
	{}	

	public String describe()
	{
		return  null;
	}

	public void setActive(boolean active)
	{}

	public synchronized void addChangeListener(DataChangeListener l)
	{
		// Work on a copy so that a dispatch already iterating the old vector is not disturbed.
		Vector v = observers == null 
			? new Vector(2) : (Vector)observers.clone();

		// Duplicates are ignored, so a listener added twice still receives each event once.
		if (!v.contains(l)) {
			v.addElement(l);
			observers = v;
		}
	}

	protected void notifyObservers(DataChangeEvent evt)
	{
		if (observers == null) {
			return;
		}
		// The size is read once from this snapshot; a listener added during dispatch goes into a
		// new vector and is not called for this event.
		Vector v = (Vector)observers;
		int cnt = v.size();
		for (int i = 0; i < cnt; i++) {
			((DataChangeListener)v.elementAt(i)).handleChange(evt);
		}
	}	

	public synchronized void removeChangeListener(DataChangeListener l)
	{
		if (observers == null) {
			return;
		}
		// A listener that is not registered leaves the vector untouched, and no copy is made.
		if (!observers.contains(l)) {
			return;
		}
		Vector v = (Vector)observers.clone();
		v.removeElement(l);
		observers = v;
	}

	public void setData(Vector colNames, Vector colTypes, Vector uniques)
	{}

	public void setItems(Vector items)
	{}

	public Vector getData()
	{
		return null;
	}

	private void loadTreeNodes
		(Element root, DefaultMutableTreeNode dmtn)
	{
		// Turns each child element into a leaf: an attribute and four child texts become a
		// FileItem, which is wrapped in an IconItem with the leaf icon and no second icon.
		List children = (List)root.getChildren();

		for ( Iterator e = children.iterator(); e.hasNext(); ) { 
			Element node = (Element)e.next();
			// Each child must have every child element read below; JDOM's getChild yields null for
			// a missing one, and the getText call after it then fails.
			String nodeAttribute = (String)
					node.getAttributeValue(decode(""));
			String firstText = (String)
					node.getChild(decode("")).getText();
			String secondText = (String)
					node.getChild(decode("")).getText();
			String thirdText = (String)
					node.getChild(decode("")).getText();
			String numberText = (String)
					node.getChild(decode("")).getText();
			// Stays -1 when the number text doesn't parse; for example "12" gives 12, while "x"
			// prints the trace and keeps -1.
			int intType = -1;

			try {
				intType = new Integer(numberText).intValue();
			}
			catch( NumberFormatException nfe ) {
				nfe.printStackTrace();
			}

			Icon nodeObject = null;
			// The texts are passed in the order second, first, third, not the order they were
			// read.
			FileItem configFile = new FileItem( 
				nodeAttribute,secondText,firstText,thirdText,intType );
			IconItem configNode = new IconItem(ConfigTree.leafIcon, 
				nodeObject, configFile);
			DefaultMutableTreeNode treeNode = 
				new DefaultMutableTreeNode(configNode);
				dmtn.add(treeNode);
		}
	}

	public static void main( String[] args )
	{
		final String APP_ROOT = 
			decode(""); 

		// appHome is set before the panel is built because buildMenu compares it during
		// initialize.
		appHome = new String( APP_ROOT );
		setAppRoot( appHome );
		// Construction and initialize run in this order; the frame is created only after the
		// popups and menus are ready.
		instance = new MainPanel();
		instance.initialize();

		final String FRAME_TITLE = 
			decode("");
		final String PANEL_POSITION =
			decode("");

		mainFrame = new JFrame(FRAME_TITLE);
		mainFrame.addWindowListener( new MainWindowCloseListener() );
		mainFrame.getContentPane().add( instance,PANEL_POSITION );

		// Fixed starting size of the frame in pixels; it is not derived from the panel's preferred
		// size.
		final int WIDTH = 850;
		final int HEIGHT = 550;

		mainFrame.setSize(WIDTH,HEIGHT);
		mainFrame.setVisible(true);
	}
	
	private void buildLayout()
	{
		// Raised bevel with lighter outer and darker inner shades, used as the desktop's border.
		panelBorder = BorderFactory.createBevelBorder(1, new Color(218,218,255),
			Color.white, new Color(107,107,142), new Color(74,74,99));
		setLayout(borderLayout);

		table = new JTable();
		table.setPreferredScrollableViewportSize(new Dimension(500,82));

		tableModel = new EntryTableModel();
		// Columns are added by hand below with their own renderers; turning this off keeps the
		// table from replacing them from the model.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel( tableModel );
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    
		// One column per entry of tableModel.columns, with model index k, the entry's title and a
		// renderer aligned as that entry says.
		for ( int k = 0; k < tableModel.columns.length; k++){
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(tableModel.columns[k].alignment);
			TableColumn column = new TableColumn(k, tableModel.columns[k].title, 
				renderer, null);
			table.addColumn(column);
		}

		table.getTableHeader().setUpdateTableInRealTime(false);
		JScrollPane scroller = new JScrollPane(table);

		searchButton.setText("");
		searchButton.setMargin(new Insets(-4,0,-2,2));
		// Both this listener and the next run on each press of the search button.
		searchButton.addActionListener(new MainSearchListener(this));
		searchButton.addActionListener(new MainFilterListener(this));

		searchPanel.setLayout(searchLayout);

		searchLayout.setAlignment(FlowLayout.RIGHT);
		searchLayout.setHgap(2);
		searchLayout.setVgap(2);

		desktop.setBorder(panelBorder);

		buttonPanel.setLayout(buttonLayout);
		buttonLayout.setFill(false);
		editButton.addActionListener(new MainApplyListener(this));

		deleteButton.addActionListener(new MainCopyListener(this));
		refreshButton.addActionListener(new MainDeleteListener(this));

		add( desktop,decode("") );
		add( scroller,decode("") );
		add( searchPanel,decode("") );
		searchPanel.add( searchButton,null);
		add( buttonPanel,decode("") );
		buttonPanel.add( addButton,null);
		buttonPanel.add( editButton,null);
		buttonPanel.add( deleteButton,null);
		buttonPanel.add( refreshButton,null);

		// The data is loaded only after the columns exist, so the first rows show with the custom
		// renderers.
		tableModel.load();
	}

	/**
	 * Reads the home path from the first line of a file in the
	 * directory named by a system property
	 *
	 * @return homePath  the trimmed line, or null if it could not be read
	 */
	public String readHomePath()
	{
		try
		{
			// The path is read once and cached; later calls return the stored value without
			// reopening the file.
			if ( homePath == null ) {
				String homeProp = 
					decode("");
				String homeUrl = System.getProperty(homeProp);

				FileReader homeReader = new FileReader(new File(
					homeUrl + "" + decode("")));

				BufferedReader homeStream = 
					new BufferedReader(homeReader);

				// Only the first line is used, and trim drops surrounding whitespace.
				homePath = homeStream.readLine().trim();
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

		return  homePath;
	}

    /**
     * Run by buildMenu for one particular application home; does nothing
     */
    public void onLoad()
    {
	}

	/**
	 * Builds the menu of the desktop popup from the menu file and
	 * from the record file of each of its menus.
	 *
	 * @return the built menu
	 */
	private JMenu buildMenu()
	{
        // appHome must be non-null here; main sets it before initialize reaches this point.
        if( appHome.equals( decode("") ) )
			onLoad();

		System.out.println( decode("") );

		String homePath = getAppRoot();

		menuFileName = new String( appRoot );
		currentDir = homePath.substring(
			0,homePath.indexOf( "" ) );

		File menuFile = new File( currentDir + "" + menuFileName ); 
		menuModel = new TableReader( menuFile );
		// The root menu takes its title from the menu file.
		menuRoot = new JMenu(menuModel.getTitle() );

		// One submenu per entry in the menu file's second column.
		JMenu[] menuItems = new JMenu[menuModel.getSecondColumn().size()];

		historyPath = new String( readHomePath() + decode("") );

		pageVectors = new Vector();

		pageNames = new Vector();

		menuItemData = new Object[menuModel.getSecondColumn().size()];	

		for( menuIndex = 0; 
			menuIndex < menuModel.getSecondColumn().size();
				menuIndex++  )
		{  	
			menuItems[menuIndex] = new javax.swing.JMenu();

			itemVectors = new Vector();

			// The same record file is read by both readers: RecordReader supplies labels and
			// lists, and ListReader's entry count sizes pageItems.
			recordReader = new RecordReader( new File(
				currentDir + "" + menuModel.getSecondColumn().elementAt(menuIndex).toString())); 
			ListReader listBuffer = new ListReader( 
				new File(currentDir + "" + menuModel.getSecondColumn().elementAt(menuIndex).toString()) );
			final int NUM_ITEMS = listBuffer.getEntries().size();
			JMenuItem[]  pageItems = new JMenuItem[NUM_ITEMS];

			// The second list is stored per menu and read back at the same index, which equals
			// menuIndex because one element is added per pass.
			Vector pageVector =  recordReader.getSecond();
			pageVectors.addElement( pageVector );
			Vector pageVectors_Second = (Vector)pageVectors.elementAt(menuIndex);
			pageNames.addElement( recordReader.getThird() );

			int numElements = pageVectors_Second.size();
			// menuFiles is replaced for each menu with an array as long as its item count and
			// stored in menuItemData at that menu's index.
			menuFiles = new File[numElements];

			// Item labels come from the record file's first list; every item gets its own
			// FileCopyListener bound to this panel.
			for( itemIndex = 0; itemIndex < numElements; itemIndex++ ) {
				pageItems[itemIndex] = new JMenuItem( recordReader.getFirst().elementAt(itemIndex).toString() );
				menuItems[menuIndex].add( pageItems[itemIndex] );
				// After the loops, listeners holds the first list of the last menu built.
				listeners = recordReader.getFirst();
				pageItems[itemIndex].addActionListener(new FileCopyListener(this));
			}

			menuItemData[menuIndex] = menuFiles;

			// The submenu title comes from the menu file's first column at the same index as its
			// record file.
			menuItems[menuIndex].setText( menuModel.getFirstColumn().elementAt(menuIndex).toString() );

			menuRoot.add( menuItems[menuIndex] );
		}

		return  menuRoot;
	}

	private String firstLine( String tokens )
	{
		// The tokenizer starts with whitespace delimiters, and the first nextToken call switches
		// it to newline only.
		StringTokenizer tokenizer = new StringTokenizer( tokens );
		String delimiter = "\n";
		String head = null;

		// Each pass overwrites head, so the result is the last newline-separated piece plus a
		// newline; for "a\nb" it returns "b\n". With no tokens it stays null.
		while ( tokenizer.hasMoreElements() ) {
			head = tokenizer.nextToken( "\n" ) + delimiter;
		}

		System.out.println( decode("")
			+ head );

		return  head;
	}

	public static void setAppRoot( String root )
	{
		appRoot = root;
	}

	public static String getAppRoot()
	{
		return  appRoot;
	}
	
	/**
	 * Builds the right-click popup menu of the desktop
	 */
	private void buildTablePopup()
	{
		tablePopup = new JPopupMenu();
		tablePopup.setFont(new Font( decode(""),0,12));
		CompoundBorder border = BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(decode("")),
			BorderFactory.createEmptyBorder());
		tablePopup.setBorder(border);
		// buildMenu runs here, so the menu and record files are read once, when initialize is
		// called.
		tablePopup.add(buildMenu());

		JMenuItem item1 = new JMenuItem();
		item1.setText(decode(""));
		item1.addActionListener(new MainPrintListener(this));
		tablePopup.add(item1);

		JMenuItem item3 = new JMenuItem();
		item3.setText(decode(""));
		item3.addActionListener(new MainStopListener(this));
		tablePopup.add(item3);

		JMenuItem item5 = new JMenuItem();
		item5.setText(decode(""));
		item5.addActionListener(new MainOkListener(this));
		tablePopup.add(item5);
	}

	/**
	 * Shows the page tree frame centred on the screen
	 */
	protected void showSettingsDialog()
	{
		PageTreeFrame  settingsDialog = 
			new PageTreeFrame( decode("") );
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		Dimension dialogSize = settingsDialog.getSize();

		// A dialog larger than the screen is clamped to the screen size, so the offsets below
		// cannot go negative.
		if( dialogSize.height > screenSize.height )
			dialogSize.height = screenSize.height;
		if( dialogSize.width > screenSize.width )
			dialogSize.width = screenSize.width;

		// Centres the dialog: on a 1280 by 800 screen a 400 by 300 dialog is placed at (440, 250).
		settingsDialog.setLocation( 
			(screenSize.width - dialogSize.width)/2, 
				(screenSize.height - dialogSize.height)/2 );
		settingsDialog.setVisible( true );
	}

	protected void showHistoryDialog()
	{
		Document doc = null;

		try {			
			// Any failure, whether database or other, is printed and leaves doc null, which is
			// handled just below.
			doc = new XmlDocumentStore().loadBackupDocument();
		}
		catch ( SQLException se ) {
			se.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Without a document there is nothing to edit, so the user sees an error and no frame is
		// opened.
		if ( doc == null ) {
			JOptionPane.showMessageDialog(this, decode(""),
				decode(""), JOptionPane.ERROR_MESSAGE );
			return;
		}

		JFrame entryDialog = new JFrame( decode("") );
		// The second argument is passed as false to the editor built around the loaded document.
		ElementEditor editor = new ElementEditor( doc, false );

		entryDialog.getContentPane().add( editor,decode("") );

		JButton saveButton = new JButton( decode("") );
		// The save button's listener gets the editor, so it can act on the edited document; the
		// close button gets the frame.
		saveButton.addActionListener(
			new ScanStartListener(this, editor));

		JButton closeButton = new JButton( decode("") );
		closeButton.addActionListener(
			new DialogCloseListener(this, entryDialog));

		JPanel buttons = new JPanel(
			new FlowLayout(FlowLayout.CENTER,5,15));
		buttons.add(saveButton);
		buttons.add( closeButton );
		entryDialog.getContentPane().add(buttons, decode(""));

		final int WIDTH = 400;
		final int HEIGHT = 420;
		entryDialog.setSize(WIDTH,HEIGHT);
		entryDialog.setVisible( true );
	}

	/**
	 * Opens the owner of the selected row and passes it a message,
	 * then prints the selected row.
	 */
	private void openSelectedRow()
	{
		// The owner is opened first and then shown a message built around its entry's name.
		if( selectedRow >= 0 ) {
			SearchResult result =
				(SearchResult)((EntryTableModel)table.getModel()).getRow(selectedRow);
			result.owner.open();
			result.owner.showText(decode("") + result.owner.getEntry().getName()
				+ decode("") + decode(""));
		}

		// Printed whether or not a row is selected, so -1 can appear.
		System.out.println(
			decode("") + selectedRow);
	}

	/**
	 * Removes the owner of the selected row and refreshes the table.
	 */
	private void deleteSelectedRow()
	{
		if( selectedRow < 0 )
			return;

		System.out.println( decode("") );
		SearchResult result = (SearchResult)((EntryTableModel)table.getModel()).getRow( selectedRow );
		// The owner is removed and then a change event for the whole model makes the table requery
		// its rows.
		result.owner.remove();
		table.tableChanged( new TableModelEvent(tableModel) );
	}

	/**
	 * Removes the owner of every row, refreshing the table after each.
	 *
	 * @see table
	 * @see tableModel
	 */
	public void refreshAllRows()
	{
		// Each row's owner is removed, and a full-table change event is fired after each one.
		TableModel expModel = table.getModel();

		for( int expCount = 0; expCount < expModel.getRowCount(); expCount++) {
			System.out.println( decode("") + expCount );
			SearchResult result = (SearchResult)((EntryTableModel)expModel).getRow(expCount);

			result.owner.remove();
			table.tableChanged( new TableModelEvent(tableModel) );
		}
	}

	/**
	 * Looks up the selected row; nothing further is done with it.
	 */
	public void previewSelectedRow()
	{
		if( selectedRow < 0 )
			return;

		TableModel expModel = table.getModel();
		SearchResult result = (SearchResult)((EntryTableModel)expModel).getRow(selectedRow);
	}

	private void buildTreePopup()
	{
		treePopup = new JPopupMenu();

		JMenuItem item2 = new JMenuItem();
		item2.setText( decode("") );
		item2.addActionListener(new MainRefreshListener(this));
		treePopup.add(item2);

		JMenuItem item3 = new JMenuItem();
		item3.setText( decode("") );
		item3.addActionListener(new MainSaveListener(this));
		treePopup.add(item3);

		JMenuItem item4 = new JMenuItem();
		item4.setText( decode("") );
		item4.addActionListener(new MainResetListener(this));
		treePopup.add(item4);
	}

	/**
	 * Fires new data change notification
	 */
	void onSearch( ActionEvent evt )
	{
		// The event's source is this panel; every registered listener receives the same event
		// object.
		DataChangeEvent evtt = new DataChangeEvent( this );
		notifyObservers( evtt );
	}

	public void showFileDialog( File source, String title, String version )
	{
		// The dialog is given the desktop and the table, along with this panel in two parameter
		// positions.
		ScheduleDialog dialog = new ScheduleDialog( this, source, desktop, table, this, title, version );
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		Dimension dialogSize = dialog.getSize();
		// Same clamping and centring as showSettingsDialog.
		if( dialogSize.height > screenSize.height )
			dialogSize.height = screenSize.height;
		if( dialogSize.width > screenSize.width )
			dialogSize.width = screenSize.width;
		dialog.setLocation( (screenSize.width - dialogSize.width)/2, (screenSize.height - dialogSize.height)/2 );
		dialog.show();
	}

	private void showAboutDialog()
	{
		JFrame dialogFrame = new JFrame();
		// The dialog is built on a new hidden frame, and the true argument is passed to its
		// constructor.
		ColorEntryDialog dialog = new ColorEntryDialog(dialogFrame, true);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		Dimension dialogSize = dialog.getSize();
		if( dialogSize.height > screenSize.height )
			dialogSize.height = screenSize.height;
		if( dialogSize.width > screenSize.width )
			dialogSize.width = screenSize.width;
		dialog.setLocation( (screenSize.width - dialogSize.width)/2, (screenSize.height - dialogSize.height)/2 );
		dialog.show();
	}

	public void selectMatchingRow()
	{
		if( selectedRow < 0 )
			return;

		SearchResult result = (SearchResult)((EntryTableModel)table.getModel()).getRow(selectedRow);

		// With a single index, minimum and maximum both become that index; if findRow returns 3
		// the selection is rows 3 to 3.
		int minimum = Integer.MAX_VALUE,maximum = Integer.MIN_VALUE;
		String matchingName = (String)searchText;
		int rowsCount = 0;
		rowsCount = tableModel.findRow( matchingName );
		if( rowsCount < minimum )
			minimum = rowsCount;
		if( rowsCount > maximum )
			maximum = rowsCount;

		table.setRowSelectionInterval( minimum, maximum );
	}

	void onAbout( ActionEvent evt )
	{
		showAboutDialog();
	}

	void onSettings( ActionEvent evt )
	{
		showSettingsDialog();
	}

	void onHistory( ActionEvent evt )
	{
		showHistoryDialog();
	}

	static MainPanel getInstance()
	{
		return  instance;
	}

	/**
	 * The static accessors below let the listener classes in this package read or change a given
	 * panel's private state.
	 */
	static int getMenuIndex( MainPanel panel )
	{
		return  panel.menuIndex;
	}

	static void openRow( MainPanel panel )
	{
		panel.openSelectedRow();
	}

	static JTable getTable( MainPanel panel )
	{
		return  panel.table;
	}

	static int getSelectedRow( MainPanel panel )
	{
		return  panel.selectedRow;
	}

	static int setSelectedRow( MainPanel panel, int row )
	{
		// Returns the value just assigned.
		return  panel.selectedRow = row;
	}

	static int getItemIndex( MainPanel panel )
	{
		return  panel.itemIndex;
	}

	/**
	 * Returns the array of the last menu built, because buildMenu replaces menuFiles for each
	 * menu.
	 */
	static File[] getFileArray( MainPanel panel )
	{
		return  panel.menuFiles;
	}

	static Vector getItemNames( MainPanel panel )
	{
		return  panel.pageNames;
	}

	static String firstLine( MainPanel panel, String tokens )
	{
		return  panel.firstLine( tokens );
	}

	static Vector getPageVectors( MainPanel panel )
	{
		return  panel.pageVectors;
	}
	
	static TableReader getMenuModel( MainPanel panel )
	{
		return  panel.menuModel;
	}

	static void showAbout( MainPanel panel )
	{
		panel.showAboutDialog();
	}

	static void previewRow( MainPanel panel )
	{
		// Runs deleteSelectedRow on the given panel.
		panel.deleteSelectedRow();
	}

	/**
	 * Decodes a masked string by XORing each character with a five-value key.
	 * The loop always handles the first character.
	 */
	private static String decode(String theString)
	{
		// Without this guard the do-while would read index 0 of an empty array.
		if (theString.length() == 0) return theString;
		char[] charArray = theString.toCharArray();
		int len = charArray.length;
		int i = 0;
		do
		{
			char chr = charArray[i];
			char code = 0;

			// The key cycles with position: index 7 gives 7 % 5 = 2 and so key 73, while index 4
			// falls to the default of 83.
			switch (i%5)
			{
				case 0:  code = 48; break;
				case 1:  code = 95; break;
				case 2:  code = 73; break;
				case 3:  code = 7; break;
				default: code = 83;
			}
			// XOR with the same key undoes itself, so passing a result through decode again gives
			// back the input.
			chr ^= code;
			charArray[i] = chr;
			i++;
		}
		while (i < len);
		return new String(charArray);
	}

}
