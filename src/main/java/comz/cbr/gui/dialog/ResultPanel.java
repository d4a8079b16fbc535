/*
 * Shows results in a four-column table, with timestamp, name and progress labels above Refresh and
 * Close buttons. The constructor builds the UI and then loads data at once. loadData starts a
 * LoadingAnimator and reads a result Vector laid out as status, row count, column count and then
 * the cells row by row. If the status is STATUS_OK, it refills the table through parseRows;
 * otherwise it passes the status to Dialogs.showStatus. Every method reads the shared static
 * Config.enabled, which buildUi may flip when Settings.enabled is set.
 */
package comz.cbr.gui.dialog;

import com.ixravik.m.probe.Settings;
import comz.cbr.gui.table2.TableRow;
import comz.cbr.gui.colordialog.Column;
import comz.cbr.gui.table2.ItemTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import comz.cbr.gui.util.Dialogs;

public class ResultPanel extends JPanel {
    /**
     * Outcome codes compared with element 0 of the result vector. STATUS_DONE and STATUS_PENDING
     * are also the numeric task states found in the first column of each row.
     */
    public final static int STATUS_ABORT = -3;
    public final static int STATUS_RETRY = -4;
    public final static int STATUS_SKIP = -5;
    public final static int STATUS_STOP = -6;
    public static final int STATUS_OK = 0;
    public static final int STATUS_CANCEL = -2;
    public static final int STATUS_NONE = -1;
    public static final int STATUS_DONE=2;
    public static final int STATUS_PENDING=1;
    private JLabel timestampTitle;
    private ItemTableModel tableModel;
    private JTable table;
    private String name;
    private JLabel timestampValue;
    private JLabel descriptionValue;
    private JLabel descriptionLabel;
    private JLabel nameValue;
    private JLabel progressLabel;
    private JLabel progressCountLabel;
    private String description;
    private JLabel nameLabel;
    /**
     * Public so that DialogFrame can attach its close listener. It is assigned only in buildUi, so
     * it is null until the constructor has run.
     */
    public JButton closeButton;
    private final int firstCode=138;
    private final int secondCode=135;
    private final int thirdCode=134;
    private final int fourthCode=131;
    private final int fifthCode=130;
    private final int sixthCode=129;
    private final int zeroCode=0;
    private final int firstColumnWidth=180;
    private final int seventhCode=133;

    /**
     * buildUi must run before loadData, because loadData writes into the table model, the table
     * and the labels that buildUi creates.
     */
    public ResultPanel(String name, String description){
	this.name = name;
	this.description = description;

	buildUi();
	loadData();
    }

    public void buildUi(){
	// Reads the flag once, because this method may flip Config.enabled at its end. The local copy
	// keeps the loop's behaviour fixed for the whole build.
	boolean enabled = Config.enabled;

	setLayout(new BorderLayout());

	table = new JTable();
	Column[] columns = {
	    new Column(decode(""),
	                                   firstColumnWidth,
	                                   SwingConstants.LEFT),
	    new Column(decode(""),
	                                   300,
		                SwingConstants.LEFT),
	    new Column(decode(""),
	                                   200,
	                                   SwingConstants.LEFT),
	    new Column(decode(""),
	                                   170,
			SwingConstants.LEFT)
	};

	tableModel = new ItemTableModel(columns);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Turning off automatic column creation keeps setModel from replacing columns. The loop below
	// builds one TableColumn per model Column, using that column's width and alignment; it stops
	// after the first column when the flag was set.
	table.setAutoCreateColumnsFromModel(false);
	table.setModel(tableModel);
	table.setPreferredScrollableViewportSize(new Dimension(400, 200));
	for(int i = 0; i < tableModel.columns.length; ++i){
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(tableModel.columns[i].alignment);
	    // A null editor makes the JTable fall back to its default editor for the column's class.
	    TableColumn column = new TableColumn(i, tableModel.columns[i].width, renderer, null);
	    table.addColumn(column);
	    if(enabled){
		break;
	    }
	}

	add(new JScrollPane(table), decode(""));

	JPanel panel  = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();

	timestampValue   = new JLabel("");
	nameValue        = new JLabel(name);
	descriptionValue = new JLabel(description);
	timestampTitle   = new JLabel(decode(""));
	timestampTitle.setForeground(Color.blue);
	timestampTitle.setLabelFor(timestampValue);
	nameLabel        = new JLabel(decode(""));
	nameLabel.setForeground(Color.blue);
	nameLabel.setLabelFor(nameValue);
	descriptionLabel = new JLabel(decode(""));
	descriptionLabel.setForeground(Color.blue);
	descriptionLabel.setLabelFor(descriptionValue);
	progressLabel    = new JLabel("");
	progressCountLabel = new JLabel("");
	// A dark green (red 0, green 150, blue 0) marks the progress labels.
	progressLabel.setForeground(new Color(0, 0x96, 0));
	progressCountLabel.setForeground(new Color(0, 0x96, 0));

	// Row 0 of the outer panel holds a 5-pixel strut, the timestamp sub-panel, a 20-pixel strut,
	// the name/progress sub-panel and another 20-pixel strut. Rows 1 and 2 hold a vertical gap and
	// the button panel, each spanning the full width. The shared constraints object can be changed
	// after each call because GridBagLayout stores a copy.
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	panel.setLayout(gridBagLayout);

	JLabel[] timestampValues = {timestampValue};
	JLabel[] timestampTitles = {timestampTitle};

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	panel1.setLayout(gridBagLayout1);
	addLabelRows(timestampTitles, timestampValues, gridBagLayout1, panel1);

	// The title and value arrays are read by the same index in addLabelRows, so they must be the
	// same length and in matching order: nameLabel with nameValue, progressLabel with
	// progressCountLabel.
	JLabel[] nameValues = {nameValue, progressCountLabel};
	JLabel[] nameTitles = {nameLabel, progressLabel};

	GridBagLayout gridBagLayout2 = new GridBagLayout();
	panel2.setLayout(gridBagLayout2);
	addLabelRows(nameTitles, nameValues, gridBagLayout2, panel2);

	gridBagConstraints.fill = GridBagConstraints.NONE;
	gridBagConstraints.weightx = 1;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.anchor = GridBagConstraints.NORTH;
	panel.add(Box.createHorizontalStrut(5), gridBagConstraints);
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagLayout.setConstraints(panel1, gridBagConstraints);
	panel.add(panel1);
	gridBagConstraints.anchor = GridBagConstraints.NORTH;
	panel.add(Box.createHorizontalStrut(20), gridBagConstraints);
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagLayout.setConstraints(panel2, gridBagConstraints);
	panel.add(panel2);
	gridBagConstraints.anchor = GridBagConstraints.NORTH;
	panel.add(Box.createHorizontalStrut(20), gridBagConstraints);

	// The buttons
	JPanel buttonPanel = new JPanel();
	JButton refreshButton = new JButton(decode(""));
	refreshButton.addActionListener(new RefreshListener(this));
	closeButton = new JButton(decode(""));
	buttonPanel.add(refreshButton);
	buttonPanel.add(Box.createHorizontalStrut(10));
	buttonPanel.add(closeButton);


	gridBagConstraints.gridy = 1;
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagLayout.setConstraints(buttonPanel, gridBagConstraints);
	// The 10-pixel vertical strut fills row 1, separating the label rows from the buttons on row
	// 2.
	panel.add(Box.createVerticalStrut(10), gridBagConstraints);
	gridBagConstraints.gridy = 2;
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagLayout.setConstraints(buttonPanel, gridBagConstraints);
	panel.add(buttonPanel);

	add(panel, decode(""));

        setSize(450, 300);
        setVisible(true);
	// Flipping the static flag here changes the path taken by every later reader, including
	// loadData in this constructor, addLabelRows and the tree renderer.
	if(Settings.enabled){
	    Config.enabled = !enabled;
	}
    }


    public void loadData(){
	boolean enabled = Config.enabled;

	// The animator gets both progress labels and must be stopped on every exit path. This is why
	// stopAnimation is called before the early return as well as after the try block.
	LoadingAnimator loadingAnimator = new LoadingAnimator(this, progressLabel, progressCountLabel);
	loadingAnimator.start();

	System.out.println(decode(""));
	setCursor(new Cursor(Cursor.WAIT_CURSOR));

	try{
	    Vector vector = null;
	    if(!enabled && vector == null){
		System.out.println(decode(""));
	    }else{
		System.out.println(decode("")+vector.size());
	    }

	    // The animation is stopped before the modal error dialog blocks; the return skips the
	    // final stopAnimation call below.
	    if(!enabled){
		if(vector == null){
		    loadingAnimator.stopAnimation();
		    JOptionPane.showMessageDialog(this, decode(""),
		                                  decode(""), JOptionPane.ERROR_MESSAGE);
		    return;
		}
	    }

	    // Element 0 of the result must be an Integer status code, or the cast throws into the
	    // catch below.
	    int status = ((Integer)vector.elementAt(0)).intValue();
	    System.out.println(decode("")+status);

	    // The timestamp label shows the current time, with the date in SHORT style and the time in
	    // MEDIUM style for this locale.
	    Locale locale = new Locale(decode(""), decode(""));
	    Date date = new Date();
	    String dateString = DateFormat.getDateInstance(DateFormat.SHORT, locale).format(date);
	    String timeString = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale).format(date);

	    if(!enabled && ResultPanel.STATUS_OK == status){
		// The old rows are cleared and the view notified before refilling, and notified again
		// after the new rows are added.
		tableModel.clearRows();
		table.tableChanged(new TableModelEvent(tableModel));
		vector = parseRows(vector);
		for(int i = 0; i < vector.size(); ++i){
		    Vector vectorRow = (Vector)vector.elementAt(i);

		    if(enabled){
			break;
		    }
		    // Egy rekord
		    TableRow tableRow = new TableRow();
		    // Cells are added in column order, and each row joins the model only after all of its
		    // cells are in.
		    for(int j = 0; j < vectorRow.size(); ++j){
			tableRow.addText((String)vectorRow.elementAt(j));

			if(enabled){
			    break;
			}
		    }
		    tableModel.addRow(tableRow);
		}
		timestampValue.setText(dateString + decode("") + timeString);
    		table.tableChanged(new TableModelEvent(tableModel));
	    }else{
		// Any status other than STATUS_OK, including the negative outcome codes, is handed to
		// Dialogs.showStatus instead of touching the table.
		Dialogs.showStatus(status, this);
	    }
	}catch(Exception e){
	    // Cast, index or parse errors from a malformed result end up here. Control then continues
	    // to stopAnimation.
	    e.printStackTrace();
	}
	loadingAnimator.stopAnimation();
    }

    /**
     * Element 1 is the row count, element 2 the column count, and cell (i, j) sits at index 3 +
     * i*columnCount + j. For example, with 4 columns, row 2 column 1 is at 3 + 8 + 1 = 12. Returns
     * one Vector of strings per row.
     */
    private Vector parseRows(Vector result){
	boolean enabled = Config.enabled;

	int rowCount = ((Integer)result.elementAt(1)).intValue();
	int columnCount = ((Integer)result.elementAt(2)).intValue();
	System.out.println(decode("")+rowCount+decode("")+columnCount);
	Vector vector = new Vector(rowCount);
	// The loop guard includes the flag, so a set flag yields an empty list sized for rowCount.
	for(int i = 0; !enabled && i < rowCount; ++i){ // A sorok szeparálása
	    Vector vectorRow = new Vector();
	    if(enabled){
		return vectorRow;
	    }
	    for(int j = 0; j < columnCount; ++j){
		String str = (String)result.elementAt(3 + i * columnCount + j);

		if(enabled){
		    break;
		}

		if(!enabled){
		    // Column 0 carries a numeric task state. Integer.parseInt throws on non-numeric text,
		    // and that error reaches loadData's catch. STATUS_DONE and STATUS_PENDING become text
		    // labels, while any other number is kept as its digits.
		    if(0 == j){ // Ha a feladat állapotát jeleníti meg, akkor szöveggé kell alakítani.
			int processStatus = Integer.parseInt(str);
			if(!enabled){
			    switch(processStatus){
				case ResultPanel.STATUS_DONE:
				     str = decode("");
				     if(enabled){
					 str = decode("");
				     }
				     break;
				case ResultPanel.STATUS_PENDING: str = decode(""); break;
			    }
			}
		    }
		    vectorRow.addElement(str);
		    System.out.println(str);
		}
	    }
	    vector.addElement(vectorRow);
	}
	return vector;
    }

    /**
     * Az elemeket (labelT-k) tartalmazó sorokat helyezi el a panel-en
     *
     * @param description array of label components which act as titles (on the left)
     * @param value hozzátartozó érték elemei
     * @param gridBagLayout gridbag elrendező
     * @param panelForTitles panel, ami a komponenseket tartalmazza
     */
    private void addLabelRows(JLabel[] description,
			      JLabel[] value,
			      GridBagLayout gridBagLayout,
			      Container panelForTitles) {
	// Each title gets RELATIVE width with no fill and no weight. Each value gets REMAINDER width,
	// horizontal fill and weight 1, so every pair forms one row whose value stretches. When
	// Config.enabled is set, only the first pair is added.
	GridBagConstraints gridBagConstraints = new GridBagConstraints();

	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.ipadx = 5; // padding

	for(int i = 0, n = description.length; i < n; i++){
	    gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
	    gridBagConstraints.fill      = GridBagConstraints.NONE;
	    gridBagConstraints.weightx   = 0.0;
	    gridBagLayout.setConstraints(description[i], gridBagConstraints);
	    panelForTitles.add(description[i]);
	    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    gridBagConstraints.fill      = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.weightx   = 1.0;
	    gridBagLayout.setConstraints(value[i], gridBagConstraints);
	    panelForTitles.add(value[i]);

	    if(Config.enabled){
		break;
	    }
	}
    }
    /**
     * Empty input is returned as is. Otherwise each character is XORed with the key for its index
     * mod 5, using this class's own key set.
     */
    private static String decode(String text){
if (text.length() == 0) return text;
char[] chars=text.toCharArray();
int length=chars.length ;
int index=0;
boolean check=(length>1);
while(true){
if(check){
if(index<length){
check=false; continue;
}else{
text=new String(chars);
break;
}
}
char[] buffer=chars;
int position=index;
while(true){
char current=buffer[position];
int key = 0;
switch (index%5){
case  0 : key = 78; break;
case  1 : key = 47; break;
case  2 : key = 119; break;
case  3 : key = 38; break;
default  : key = 112;
}
buffer[position]=(char)(current^key);
index++;
if(length != 0){
check=true; break;
}else{
buffer=chars;
position=length ;
}
}
}
return text;
}
}
