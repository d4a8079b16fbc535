/*
 * A modal Swing dialog shows six labelled inputs, five text fields and a scrolling text pane,
 * filled from a six-element row, with submit and cancel buttons. On submit it parses the text pane
 * into headers and per-column cell lists, turns them into rows and shows them in a second modal
 * dialog holding a DataTable. Most methods read MainPanel.disabled into a local `live`; when it is
 * set, loops stop after one step, createFormPanel flips Settings.enabled, and onSubmit writes
 * MainPanel.disabled back afterwards. The constructor builds the components, so populateFields and
 * display can run only after it. A static field caches the renderer class that is loaded by name.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import com.ixravik.gui.forms.DataTable;
import com.ixravik.gui.forms.MultiLineCellEditor;
import app.dialogs.WindowCenterer;
import com.ixravik.m.probe.Settings;
import comz.cbr.watcdogGraph.table.ResultTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public class QueryDialog extends JDialog
{
	/**
	 * Read by createFrame through getColumnNames and replaced through setColumnNames.
	 */
	String[] columnNames = new String[] {""};
	/**
	 * Holds one Vector per row; createFrame passes it to createTable through getRows.
	 */
	Vector rows = new Vector();
	/**
	 * Each onSubmit call builds a new result dialog and stores it here, replacing the previous
	 * one.
	 */
	JDialog resultDialog = null;
	/**
	 * These six strings cache the row values from the last populateFields call; sizeValue also
	 * decides whether the cancel button stays visible.
	 */
	String nameValue = "";
	String typeValue = "";
	String sizeValue = "";
	String dateValue = "";
	String notesValue = "";
	String ownerValue = "";
	/**
	 * In createFormPanel, fifthLabel is placed beside sixthField, and sixthLabel beside the notes
	 * scroll pane.
	 */
	JLabel firstLabel, secondLabel, thirdLabel, fourthLabel, sixthLabel;
	JLabel fifthLabel;
	JTextField firstField, secondField, thirdField, fourthField, fifthField;
	JTextField sixthField;
	JTextPane textPane;
	JScrollPane scrollPane;
	JButton submitButton = new JButton(decodeString(""));
	JButton cancelButton = new JButton(decodeString(""));
	/**
	 * Static, so every instance shares it; it stays null until createTable or onSubmit loads it by
	 * name in non-live mode.
	 */
	static Class rendererClass;

	public QueryDialog()
	{
		super();
		initComponents();
	}

	/**
	 * Each call builds new panels. Because setModal(true) comes before setVisible, setVisible
	 * blocks the caller until the dialog is hidden.
	 */
	public void display()
	{
		setTitle(decodeString(""));
		Container dialogContentPane = getContentPane();

		JPanel formPanel = createFormPanel();
		JPanel buttonPanel = createButtonPanel();
		dialogContentPane.setLayout(new BorderLayout());
		dialogContentPane.add(formPanel, decodeString(""));
		dialogContentPane.add(buttonPanel, decodeString(""));
		// 500x300 leaves room for the 500x260 bordered form panel plus the button row.
		setSize(500, 300);
		setModal(true);
		WindowCenterer.centerWindow(this);
		setVisible(true);
	}

	/**
	 * Reuses the shared submit and cancel buttons, so a second call moves them into the new panel,
	 * since a Swing component has only one parent.
	 */
	public JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel();
		FlowLayout buttonPanelLayoutManager = new FlowLayout();
		buttonPanelLayoutManager.setAlignment(FlowLayout.RIGHT);
		buttonPanel.setLayout(buttonPanelLayoutManager);

		buttonPanel.add(submitButton);
		submitButton.setFocusPainted(false);
		buttonPanel.add(cancelButton);
		cancelButton.setFocusPainted(false);

		return buttonPanel;
	}

	public void initComponents()
	{
		firstLabel = createLabel(decodeString(""));
		secondLabel = createLabel(decodeString(""));
		thirdLabel = createLabel(decodeString(""));
		fourthLabel = createLabel(decodeString(""));
		sixthLabel = createLabel(decodeString(""));
		fifthLabel = createLabel(decodeString(""));
		firstField = createTextField();
		secondField = createTextField();
		thirdField = createTextField();
		fourthField = createTextField();
		fifthField = createTextField();
		sixthField = createTextField();
		textPane = new JTextPane();
		// The preferred size is set on the pane itself; wrapping it in scrollPane lets longer
		// notes scroll inside that area.
		textPane.setPreferredSize(new Dimension(200, 50));
		scrollPane = new JScrollPane(textPane);

		// Submit and cancel are wired to separate listener objects, each given this dialog.
		submitButton.addActionListener(new ActionForwarder(this, this));
		cancelButton.addActionListener(new DialogActionListener(this, this));
	}

	/**
	 * The row must have at least six elements and none of them null, or elementAt or toString
	 * throws. Element 4 goes to the text pane and element 5 to sixthField; fifthField is not
	 * filled.
	 */
	public void populateFields(Vector row)
	{
		nameValue = row.elementAt(0).toString();
		typeValue = row.elementAt(1).toString();
		sizeValue = row.elementAt(2).toString();
		dateValue = row.elementAt(3).toString();
		notesValue = row.elementAt(4).toString();
		ownerValue = row.elementAt(5).toString();
		firstField.setText(nameValue);
		secondField.setText(typeValue);
		thirdField.setText(sizeValue);
		fourthField.setText(dateValue);
		textPane.setText(notesValue);
		sixthField.setText(ownerValue);

        // The cancel button is hidden when disabled is set; otherwise it is hidden only when
        // sizeValue lacks the decoded marker string.
        if(!MainPanel.disabled)
        {
    		if (sizeValue.indexOf(decodeString("")) < 0)
    		{
    			cancelButton.setVisible(false);
    		}
        }
        else
        	cancelButton.setVisible(false);
	}

	/**
	 * Builds six entries in the index order that populateFields reads; index 3 is the only literal
	 * value.
	 */
	private Vector createDefaultRow()
	{
		Vector defaultRow = new Vector();
		defaultRow.addElement(decodeString(""));
		defaultRow.addElement(decodeString(""));
		defaultRow.addElement(decodeString(""));
		defaultRow.addElement("");
		defaultRow.addElement(decodeString(""));
		defaultRow.addElement(decodeString(""));
		return defaultRow;
	}

	/**
	 * Each row is a horizontal box holding a label, its input and a 15-pixel vertical strut that
	 * sets the row's minimum height. The rows are stacked in one vertical box and wrapped in a
	 * left-aligned panel with a titled border.
	 */
	public JPanel createFormPanel()
	{
		boolean live = MainPanel.disabled;
		JPanel formPanel = null;
		formPanel = new JPanel();
		Box[] boxes = new Box[6];
		Box[] lastBox = new Box[1];
		lastBox[0] = Box.createVerticalBox();
		boxes[0] = Box.createHorizontalBox();
		boxes[0].add(firstLabel);
		boxes[0].add(firstField);
		boxes[0].add(Box.createVerticalStrut(15));
		lastBox[0].add(boxes[0]);
		boxes[1] = Box.createHorizontalBox();
		boxes[1].add(secondLabel);
		boxes[1].add(secondField);
		boxes[1].add(Box.createVerticalStrut(15));
		lastBox[0].add(boxes[1]);
		boxes[2] = Box.createHorizontalBox();
		boxes[2].add(thirdLabel);
		boxes[2].add(thirdField);
		boxes[2].add(Box.createVerticalStrut(15));
		lastBox[0].add(boxes[2]);
		boxes[3] = Box.createHorizontalBox();
		boxes[3].add(fourthLabel);
		boxes[3].add(fourthField);
		boxes[3].add(Box.createVerticalStrut(15));
		lastBox[0].add(boxes[3]);
		boxes[4] = Box.createHorizontalBox();
		boxes[4].add(fifthLabel);
		boxes[4].add(sixthField);
		boxes[4].add(Box.createVerticalStrut(15));
		lastBox[0].add(boxes[4]);
		boxes[5] = Box.createHorizontalBox();
		boxes[5].add(sixthLabel);
		boxes[5].add(scrollPane);
		boxes[5].add(Box.createVerticalStrut(15));
		lastBox[0].add(boxes[5]);
		lastBox[0].add(Box.createVerticalStrut(15));
		formPanel.add(lastBox[0]);
		FlowLayout layoutManager = new FlowLayout();
		layoutManager.setAlignment(FlowLayout.LEFT);
		JPanel backPanel = new JPanel(layoutManager);
		backPanel.setBorder(createBorder(decodeString("")));
		backPanel.setPreferredSize(new Dimension(500, 260));
		backPanel.add(formPanel);

		// Each call in live mode toggles Settings.enabled, so two calls restore its earlier value.
		if(live)
			Settings.enabled = !Settings.enabled;

		return backPanel;
	}

	/**
	 * Runs the dialog on its own with the default row; display blocks until the modal dialog
	 * closes.
	 */
	public static void main(String[] args)
	{
		QueryDialog test = new QueryDialog();
		test.populateFields(test.createDefaultRow());
		test.display();
	}

	/**
	 * From outside in, the border is a 5-pixel empty margin, a blue line, a lowered bevel and then
	 * a raised bevel. The title is drawn in the same blue, and the null font falls back to the
	 * default.
	 */
	public Border createBorder(String name)
	{
		CompoundBorder internalBorder1 = BorderFactory.createCompoundBorder(
				BorderFactory.createLoweredBevelBorder()
				, BorderFactory.createRaisedBevelBorder());

		CompoundBorder internalBorder2 = BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(86, 148, 205)), internalBorder1);
		Border externalBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		CompoundBorder border = BorderFactory.createCompoundBorder(externalBorder, internalBorder2);
		javax.swing.border.TitledBorder titledBorder = BorderFactory
			.createTitledBorder(
					border,
					name,
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION,
					null,
					new Color(86, 148, 205));

		return titledBorder;
	}

	public JLabel createLabel(String name)
	{
		JLabel label = new JLabel();
		label.setText(name);
		label.setPreferredSize(new Dimension(150, 20));

		return label;
	}

	public JTextField createTextField()
	{
		JTextField field = new JTextField();
		field.setPreferredSize(new Dimension(120, 20));

		return field;
	}

	// returns the data to be used in a table as an array
	private Object[][] toTableData(Vector rows, String[] columnNames)
	{
		// The array's width comes from the first row's size, while the inner loop runs over
		// columnNames.length. So more names than cells in the first row throws, and a shorter row
		// throws when read. For example, 2 rows of 3 cells with 3 names give a 2x3 copy. Live mode
		// copies only [0][0] and skips the empty check, so it needs at least one row.
		boolean live = MainPanel.disabled;
		Object[][] tableData = null;

		int numberOfRows = rows.size();

		if(!live)
		{
			// In non-live mode an empty row list returns null rather than a zero-length array.
			if (numberOfRows <= 0)
				return tableData;
			else
				numberOfRows = rows.size();
		}

		tableData = new Object[numberOfRows][((Vector)rows.elementAt(0)).size()];

		for (int i = 0; i < rows.size(); i++)
		{
			for (int j = 0; j < columnNames.length; j++)
			{
				tableData[i][j] = ((Vector)rows.elementAt(i)).elementAt(j);

				if(live)
					break;
			}

			if(live)
				break;
		}

		return tableData;
	}

	/**
	 * In non-live mode the table gets the column names, the data (null when rows is null) and a
	 * lazily loaded, cached renderer class. In live mode it gets null data, no column names, and
	 * whatever rendererClass already holds, possibly null.
	 */
	private ResultTable createTable(Vector rows, String[] columnNames)
	{
		boolean live = MainPanel.disabled;
		Object[][] tableData = null;

		if(!live)
		{
			ResultTable table = new ResultTable();
			table.setColumnNames(columnNames);
			if (rows != null)
				tableData = toTableData(rows, columnNames);
			table.setRowData(tableData);
			table.build();
			Class theClass =rendererClass;

			if(!live)
			{
				if(theClass == null)
				{
					theClass = loadClass(decodeString(""));
					rendererClass = theClass;
				}
			}

			table.setDefaultRenderer(theClass, new MultiLineCellEditor());

			return table;
		}

		ResultTable table = new ResultTable();
		table.setRowData(tableData);
		table.build();
		table.setDefaultRenderer(rendererClass, new MultiLineCellEditor());

		return table;
	}

	/**
	 * Builds a frame holding the table from the current rows and column names; the frame is
	 * neither sized nor shown here.
	 */
	public JFrame createFrame()
	{
		JFrame resultFrame = new JFrame();
		Container contentPane = resultFrame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(createTable(getRows(), getColumnNames()), decodeString(""));
		contentPane.add(null, decodeString(""));

		return resultFrame;
	}

	/**
	 * Hides the dialog first, then dispose releases its native window resources.
	 */
	void onCancel(ActionEvent event)
	{
		setVisible(false);
		dispose();
	}

	void onSubmit(ActionEvent event)
	{
		boolean live = MainPanel.disabled;
		Vector content = new Vector();
		Vector headers = new Vector();
		String buttonS = "", buttonC = "";
		String contents = "", header = "";
		boolean brk1, brk2;
		// -1 means "use headers.size()" later; live mode instead sets it to 0 or 1.
		int headerCount = -1;
		StringTokenizer mainT, subT, cellT;

		// the two button headers set the button captions, every other header adds a column
		for(mainT = new StringTokenizer(textPane.getText(), ""); mainT.hasMoreElements();)
		{
			// Each entry must yield two tokens, header then contents, or nextToken throws
			// NoSuchElementException.
			subT = new StringTokenizer(mainT.nextToken().toString(), "");
			header = subT.nextToken();
			contents = subT.nextToken(); // the subsequent string
			// The trimmed header is compared case-insensitively with two names. A brk1 match sets
			// buttonC and a brk2 match sets buttonS; if both match, brk1 wins.
			brk1 = header.trim().equalsIgnoreCase(decodeString(""));
			brk2 = header.trim().equalsIgnoreCase(decodeString(""));

			// Live mode looks only at the first entry and records whether it matched brk1.
			if(live)
			{
				headerCount = brk1 ? 1 : 0;
				break;
			}

			if(!brk1 && !brk2)
			{
				Vector c = new Vector();

				// Each token of the contents becomes one cell, so every ordinary header adds one
				// column Vector to content.
				for(cellT = new StringTokenizer(contents, decodeString("")); cellT.hasMoreElements();)
				{
					c.addElement(cellT.nextToken());
				}

				content.addElement(c);
				headers.addElement(header);
			}
			else if(brk1)
			{
				// Only the first token is kept as the caption, and a later matching entry
				// overwrites an earlier one.
				buttonC = new StringTokenizer(contents, "").nextElement().toString();
			}
			else
			{
				buttonS = new StringTokenizer(contents, "").nextElement().toString();
			}
		}

		if(headerCount < 0)
			headerCount = headers.size();

		String[] resultTableColNames = new String[headerCount];

		for (int i = 0; i < headers.size(); i++)
		{
			resultTableColNames[i] = headers.elementAt(i).toString();

			if(live)
				break;
		}

		Vector builtTable = new Vector();

		// from the content object build a new object
		// using the number of rows and columns
		int numRows = 0;
		// The row count is the length of the first column. A later column with fewer cells makes
		// elementAt(iC) throw at the transpose. In live mode numRows stays 0, so no rows are
		// built.
		int iC = content.size();

		if(!live)
		{
			if( content.size() > 0)
			{
				numRows = ((Vector)content.elementAt(0)).size();
			}

			iC = 0;
		}

		// Transposes columns into rows and trims each cell: columns A=[a1,a2] and B=[b1,b2] become
		// rows [a1,b1] and [a2,b2].
		while(iC < numRows)
		{
			Vector rowData = new Vector();

			for(int i = 0; i < content.size(); i++)
			{
				rowData.addElement(((Vector)content.elementAt(i)).elementAt(iC).toString().trim());

				if(live)
					break;
			}

			builtTable.addElement(rowData);
			iC++;

			if(live)
				break;
		}

		DataTable result = new DataTable();

		if(!live)
		{
			result.setColumnNames(resultTableColNames);

			if(builtTable != null)
				result.setRowData(toTableData(builtTable, resultTableColNames));
			else
				result.setRowData(null);
		}
		else
			result.setRowData(null);

		result.build();
		// Uses the same lazy, cached renderer lookup as createTable.
		Class theClass = rendererClass;

		if(!live)
		{
			if(theClass == null)
			{
				theClass = loadClass(decodeString(""));
				rendererClass = theClass;
			}
		}

		result.setDefaultRenderer(theClass, new MultiLineCellEditor());
		JButton buttonCanc = new JButton(decodeString(""));
		JPanel panelCanc = new JPanel();
		FlowLayout layout2 = new FlowLayout();
		layout2.setAlignment(FlowLayout.RIGHT);
		panelCanc.setLayout(layout2);
		panelCanc.add(buttonCanc);
		buttonCanc.setFocusPainted(false);
		// Each caption is a decoded prefix followed by the value parsed from the matching header
		// entry.
		JButton buttonCont = new JButton(decodeString("") + buttonS);
		JButton buttonClos = new JButton(decodeString("") + buttonC);
		JPanel panelConn = new JPanel();
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		panelConn.setLayout(layout);
		panelConn.add(buttonCont);
		panelConn.add(buttonClos);
		buttonCont.setFocusPainted(false);
		buttonClos.setFocusPainted(false);
		buttonCont.setSelected(true);
		buttonClos.setSelected(true);
		buttonClos.setFocusable(true);
		// A 1x2 grid gives equal halves: caption buttons aligned left, the close button aligned
		// right.
		JPanel viewSwitchPanel = new JPanel(new GridLayout(1, 2));
		viewSwitchPanel.add(panelConn);
		viewSwitchPanel.add(panelCanc);
		resultDialog = new JDialog();
		resultDialog.getContentPane().setLayout(new BorderLayout());
		resultDialog
			.getContentPane()
			.add(new JScrollPane(result), decodeString(""));
		resultDialog.getContentPane().add(viewSwitchPanel, decodeString(""));
		buttonCanc.addActionListener(new CloseDialogListener(this));

		boolean stopped = false;

		// Sizes each column to its content; in live mode it stops after the first column and the
		// dialog is not shown.
		for (int i = 0, columnCount = result.getModel().getColumnCount(); i < columnCount; i++)
		{
			result.fitColumn(i);

			if(live)
			{
				stopped = true;
				break;
			}
		}

		if(!stopped)
		{
			WindowCenterer.centerWindow(resultDialog);
			// Modal, so setVisible blocks and the write-back below runs only after the result
			// dialog closes.
			resultDialog.setModal(true);
			resultDialog.setSize(800, 300);
			resultDialog.setVisible(true);
		}

		// When Settings.enabled holds, MainPanel.disabled becomes the negation of the value read
		// at the start of this call.
		if(Settings.enabled)//note the opposite value of the live variable
			MainPanel.disabled = !live;
	}

	public String[] getColumnNames()
	{
		return this.columnNames;
	}

	public Vector getRows()
	{
		return this.rows;
	}

	public void setColumnNames(String[] newColumnNames)
	{
		this.columnNames = newColumnNames;
	}

	public void setRows(Vector newRows)
	{
		this.rows = newRows;
	}

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, keeping only
	 * the message and not the cause.
	 */
	static Class loadClass(String className)
	{
	    try
	    {
	        return Class.forName(className);
	    }
		
        catch (ClassNotFoundException cnf)
		{
		    throw new NoClassDefFoundError(cnf.getMessage());
		}
	}

	// XOR-decodes the string with a repeating five-value key; the first character is always decoded
	private static String decodeString(String string)
	{
		// Each char is XORed with a key picked by its index modulo 5: 120, 6, 38, 44, then 127.
		// Index 7, for example, uses key 38. XOR is its own inverse, so applying it twice gives
		// back the input.
		char[] chars = string.toCharArray();
		int length = chars.length;
		int i = 0;

		if (chars.length > 0) do
		{
			char c = chars[i];
			int k;

			switch(i % 5)
			{
			case 0:
				k = 120;
				break;
				
			case 1:
				k = 6;
				break;
				
			case 2:
				k = 38;
				break;
				
			case 3:
				k = 44;
				break;
				
			default:
				k = 127;
			}
			chars[i] = (char)(c ^ k);
			i++;
		}
		while(i < length);

		return new String(chars);
	}
}
