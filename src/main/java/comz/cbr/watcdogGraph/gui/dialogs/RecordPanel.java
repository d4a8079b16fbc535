/*
 * Lists report entries as graph nodes and turns the rows of the selected entry into a ReportModel.
 * At construction the panel loads a column-major result table, then builds the graph from its
 * first and fifth columns. On selection it transposes the table into rows, keeps those whose fifth
 * value equals the node text, and reads single columns from them. The active tab decides whether
 * the date combos or the name, value and interval fields are filled. A validate method later reads
 * those widgets back and stores a new ReportModel, which getRecord and getChartSettings return.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.ixravik.gui.tree.node.GraphView;
import com.ixravik.gui.tree.node.TreeNodeData;
import com.ixravik.m.probe.SnmpConfig;
import comz.cbr.watcdogGraph.data.DataSource;

public class RecordPanel extends MainPanel {

	public Vector rows = new Vector();

	GraphView graph;

	ReportModel report;

	/**
	 * loadData must run before buildGraph, because buildGraph reads results straight away.
	 */
	public RecordPanel() {
		loadData();
		graph = buildGraph();

	}

	public void loadData() {
		results = DataSource.getInstance().queryColumns(decodeString(""));
	}

	public GraphView getGraph() {
		return graph;
	}

	public GraphView buildGraph() {
		
		// results holds columns, not rows. Column 0 and column 4 are read at the same index i, so
		// column 4 must hold at least as many entries as column 0.
		Vector v = (Vector) results.elementAt(0);
		

		targetItems = (Vector) results.elementAt(4);

		viewer = new GraphView();
		viewer.setMinimumSize(new Dimension(150, 800));

		
		for (int i = 0; i < v.size(); i++) {
			viewer.addNode(v.elementAt(i).toString(), targetItems.elementAt(i).toString(), v.elementAt(i).toString());

		}
		

		viewer.addMouseListener(new ChartSeries(this));
		return viewer;
	}

	/**
	 * Turns a list of columns into a list of rows; [[a,b,c],[x,y,z]] becomes [[a,x],[b,y],[c,z]].
	 * The row count comes from the first inner vector, so v must be non-empty and no inner vector
	 * may be shorter than the first.
	 */
	public Vector transpose(Vector v) {
		Vector mt = new Vector();
		for (int i = 0; i < ((Vector) v.elementAt(0)).size(); i++) {
			Vector nt = new Vector();
			for (int k = 0; k < v.size(); k++) {
				
				nt.addElement(((Vector) v.elementAt(k)).elementAt(i));
			}
			mt.addElement(nt);
		}
		return mt;
	}

	public Vector getData() {
		return results;
	}

	/**
	 * Keeps transposed rows in their table order, so every column read for the same reportId lines
	 * up row by row. An unknown id gives an empty result.
	 */
	public Vector selectRows(String reportId) {
		Vector rowsToDisplay = new Vector();
		Vector rows = transpose(results);

		for (int i = 0; i < rows.size(); i++) {
			Vector eachRow = (Vector) rows.elementAt(i);
			if (eachRow.elementAt(4).toString().equals(reportId))
				rowsToDisplay.addElement(eachRow);

		}
		return rowsToDisplay;
	}

	/**
	 * Reads column col of each row matching reportId as a string; for example, col 2 gives the
	 * date values that onGraphSelected loads.
	 */
	public Vector loadColumn(String reportId, int col) {
		Vector rows = selectRows(reportId);
		Vector columnData = new Vector();
		Vector row;
		for (int i = 0; i < rows.size(); i++) {
			row = (Vector) rows.elementAt(i);
			columnData.addElement(row.elementAt(col).toString());
		}
		System.out.println(decodeString("") + columnData);

		return columnData;
	}

	public Vector sliceSelected(Vector data) {
		Vector nv = new Vector();

		// Copies the elements from the source combo index through the target combo index,
		// inclusive. Indices 1 and 3 give elements 1, 2 and 3; a target below the source gives an
		// empty vector.
		for (int i = sourceCombo.getSelectedIndex(); i < targetCombo.getSelectedIndex() + 1; i++) {

			nv.addElement(data.elementAt(i));
		}
		return nv;
	}

	public Vector selectRange(Vector dataSource) {
		Vector selected = sliceSelected(dataSource);

		return selected;

	}

	public Vector selectRangeCopy(Vector dataSource) {
		Vector selected = sliceSelected(dataSource);
		return selected;
	}

	public int selectedValue(Vector dataSource) {
		Vector selected = sliceSelected(dataSource);
		// Parses the first element of the slice, which is the row at the source combo index. A
		// non-numeric value throws NumberFormatException, and an empty slice throws on
		// elementAt(0).
		return new Integer(selected.elementAt(0).toString()).intValue();
	}

	public javax.swing.JPanel createControls() {

		FlowLayout fl = new FlowLayout();
		JPanel dialogPanel = new JPanel();
		dialogPanel.setLayout(fl);
		cancelButton = createButton(decodeString(""), null);
		cancelButton.addActionListener(new ClickDelegateListener(this));
		okButton = createButton(decodeString(""), null);
		okButton.addActionListener(new DelegateActionListener(this));
		fl.setAlignment(FlowLayout.RIGHT);
		dialogPanel.setLayout(fl);
		dialogPanel.add(cancelButton);
		return dialogPanel;
	}

	void onGraphSelected(java.awt.event.ActionEvent evt) {
		TreeNodeData treeNodeData = viewer.getSelectedNode();
		if (treeNodeData != null) {
			int panelId = tabs.getSelectedIndex();
			// Clears the current tab first, so repeated selections do not pile up dates in the
			// combo models.
			clearDetails();
			if (panelId == 0) {
				
				pathField.setText(treeNodeData.toString());
				Vector days = loadColumn(treeNodeData.toString(), 2);

				for (int i = 0; i < days.size(); i++) {
					Vector row = new Vector();
					// Each column 2 value is read as epoch milliseconds. Both models get the same
					// dates in row order, so a combo index is also a row index for loadColumn.
					Date date = new Date(new Long(days.elementAt(i).toString()).longValue());

					sourceModel.addElement(date);
					targetModel.addElement(date);
				}

			}
			if (panelId == 1) {
				
				Vector data = loadColumn(treeNodeData.toString(), 0);
				Vector minDays = loadColumn(treeNodeData.toString(), 6);

				nameField.setText(treeNodeData.toString());
				// Shows the first matching row only; a node with no matching rows throws on
				// elementAt(0).
				valueField.setText(data.elementAt(0).toString());
				filterField.setText(minDays.elementAt(0).toString());
			}
		}
	}

	public void clearDetails() {
		System.out.println(decodeString(""));
		int panelId = tabs.getSelectedIndex();
		if (panelId == 0) {
			
			pathField.setText("");
			sourceModel.removeAllElements();
			targetModel.removeAllElements();

		}
		if (panelId == 1) {
			
			nameField.setText("");
			valueField.setText("");
			filterField.setText("");
		}
	}

	void onClear(java.awt.event.ActionEvent evt) {
		clearDetails();
	}

	boolean validateInput() {
		boolean valid = false;
		// A new ReportModel is made even when validation fails, so getRecord then returns an empty
		// report.
		report = new ReportModel();
		int start = sourceCombo.getSelectedIndex();
		int end = targetCombo.getSelectedIndex();
		String reportName = pathField.getText();
		// Equal or reversed combo indices are rejected, so any accepted range spans at least two
		// rows.
		if (end < start || end == start) {

			JOptionPane.showMessageDialog(null, decodeString(""));
			valid = false;
		} else {

			report.addName(pathField.getText());

			// Columns 3 and 7 are cut to the chosen range, and the count comes from column 6 at
			// the start row.
			report.addRow(selectRange(loadColumn(reportName, 3)));
			report.addExtra(selectRangeCopy(loadColumn(reportName, 7)));
			report.setCount(selectedValue(loadColumn(reportName, 6)));
			valid = true;
		}
		return valid;

	}

	boolean validateSettings(SnmpConfig config) {
		boolean valid = false;
		report = new ReportModel();

		if (config.getHost() == null || config.getHost().equals("")) {

			JOptionPane.showMessageDialog(null, decodeString(""));
			valid = false;
		} else {

			StringTokenizer st = new StringTokenizer(config.getHost(), "");
			String server = st.nextToken();


			report.setTitle(config.getHost());
			report.setContext(config.getContext());

			String freq = config.getProperties().getProperty(decodeString(""));
			// A missing or non-numeric property throws NumberFormatException rather than returning
			// false.
			int i = new Integer(freq).intValue();
			report.setCount(i);

			valid = true;
		}
		System.out.println(decodeString(""));
		return valid;

	}

	/**
	 * A method to validate the input form data.
	 */
	boolean validateForm() {
		boolean valid = false;
		String name = nameField.getText();

		String value = valueField.getText();
		String interval = filterField.getText();

		report = new ReportModel();
		if (name == null || name.equals("")) {

			JOptionPane.showMessageDialog(null, decodeString(""));
			valid = false;
		} else {

			report.setTitle(name);
			// A blank or non-numeric interval field throws NumberFormatException; only the name is
			// checked.
			report.setCount(new Integer(interval).intValue());
			valid = true;
		}
		System.out.println(decodeString(""));
		return valid;
	}

	/**
	 * Returns the report from the most recent validate call, or null if none has run.
	 */
	public ReportModel getRecord() {
		return report;
	}

	/** The settings of the chart to build: those of the report the last validation filled. */
	public ReportModel getChartSettings() {
		return report;
	}

	void onSaveAction(java.awt.event.ActionEvent evt) {
	}

	void onCancelAction(java.awt.event.ActionEvent evt) {
	}

private static String decodeString(String encodedStr)
{
	// XOR each character with a repeating five-value key
	char[] decode = encodedStr.toCharArray();
	int lengthOfDecoded = decode.length;
	int counter = 0;
	// For non-empty input the flag starts at 0, so the first pass runs without a bound check;
	// after that, the length bounds the loop. For empty input the flag starts at 1, so no index is
	// read.
	int temp,allowDecode = lengthOfDecoded==0 ? 1 : 0;
	while(allowDecode==1?counter<lengthOfDecoded:true)	{
		int theChar =  decode[counter];
		switch(counter%5)	{
		case 0:
			temp = 8;				break;
		case 1:
			temp = 99;				break;
		case 2:
			temp = 78;				break;
		case 3:
			temp = 81;				break;
		default: temp = 52;			break;
		}
		// The key repeats every five characters, and XOR is its own inverse, so the same routine
		// both encodes and decodes.
		decode[counter] = (char)(theChar^temp);
		counter++;
		if(lengthOfDecoded!=0)	allowDecode = 1;
	}
	return new String(decode);
}

}
