/*
 * Editable table on a VectorTableModel whose headers come from the constructor array and which
 * starts with no rows. Columns 1 and 2 share combo-box editors and renderers built from one item
 * array. main builds such a table, sets the editors twice and adds two rows, then shows it beside
 * a button whose ApplyActionListener repeats the second editor setup and appends a row.
 */
package comz.cbr.watcdogGraph.table;

import com.ixravik.m.probe.Settings;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class EditableTable extends JTable {
	private String headers[];

	private Vector extraRows = new Vector();

	private TableColumn editableColumn;

	private TableColumn secondColumn;

	private Object initialData[];

	private VectorTableModel dataModel;

	/**
	 * The header array needs at least three entries, because columns 1 and 2 are looked up right
	 * after the model is installed.
	 */
	public EditableTable(Object[] initialData) {
		this.initialData = initialData;
		dataModel = new VectorTableModel(this.initialData, 0);

		setModel(dataModel);
		editableColumn = getColumnModel().getColumn(1);
		secondColumn = getColumnModel().getColumn(2);
	
	}

	/**
	 * New editor and renderer instances replace any earlier ones on both columns, so after each
	 * call only the latest items are offered.
	 */
	public void setColumnEditors(String[] columnItems, int columnIdex) {
		editableColumn.setCellEditor(new ComboBoxCellEditor(this, columnItems));
		editableColumn.setCellRenderer(new ComboBoxRenderer(this, columnItems));

		secondColumn.setCellEditor(new ComboBoxCellEditor(this, columnItems));
		secondColumn.setCellRenderer(new ComboBoxRenderer(this, columnItems));

		// Prints the second column editor's current value to standard output.
		TableCellEditor tce2 = secondColumn.getCellEditor();
		System.out.println(tce2.getCellEditorValue());
	}

	public VectorTableModel getDataModel() {
		return dataModel;
	}

	public static void main(String[] args) {
		boolean altFlag = ListTableModel.altFlag;
		
		Object[] initialData = { "", "", "" };
		
		String[] c1 = { xorDecode(""), xorDecode(""),
				xorDecode("") };

		String[] c2 = { xorDecode(""), xorDecode(""),
				xorDecode("") };

		String[] c3 = { xorDecode(""), xorDecode(""),
				xorDecode("") };
		
		String[] h1 = { xorDecode(""), xorDecode(""),
				xorDecode("") };

		// The second setColumnEditors call replaces the c1 editors, so only c2's items stay in
		// effect, and the button installs c2 again.
		EditableTable et = new EditableTable(initialData);
		et.setColumnEditors(c1, 0);
		et.getDataModel().addRow(c3);

		et.setColumnEditors(c2, 1);
		et.getDataModel().addRow(h1);

		JButton ApplyButton = new JButton(xorDecode(""));

		ApplyButton.addActionListener(new ApplyActionListener(et, c2, h1));

		JFrame f = new JFrame();
		f.getContentPane().setLayout(new GridLayout(1, 2));
		f.getContentPane().add(et);
		f.getContentPane().add(ApplyButton);
		f.setVisible(true);
		f.setSize(200, 200);
		
		// Toggles the shared Settings.flag when ListTableModel.altFlag was set at the start of
		// main.
		if(altFlag) 
			Settings.flag = !Settings.flag;
	}

	/**
	 * Returns a copy in which each character is XORed with one of five fixed values chosen by
	 * index mod 5, so index 5 uses the same value as index 0. Applying it twice gives back the
	 * input.
	 */
	private static String xorDecode(String encoded) {
	       char[] chars = encoded.toCharArray();
	       int len = chars.length;
	       int i = 0;

	       // the first character is always decoded, even for strings shorter than two
	       if (chars.length > 0) do {
	         char c = chars[i];
	         switch (i % 5) {
	           case 0: chars[i] = (char) (c ^ 0x1E); break;
	           case 1: chars[i] = (char) (c ^ 0x42); break;
	           case 2: chars[i] = (char) (c ^ 0x7F); break;
	           case 3: chars[i] = (char) (c ^ 0x43); break;
	           case 4: chars[i] = (char) (c ^ 0x0E); break;
	         }
	         i++;
	       } while (i < len);
	       return(new String(chars));
	     }
}// ends class
