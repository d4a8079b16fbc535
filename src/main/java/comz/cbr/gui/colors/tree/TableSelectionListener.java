/*
 * Reacts to selection changes in a JList of XmlItem values. Once the selection settles, it refills
 * the owner's table model from the chosen item's element, tells the table the model changed, and
 * then asks the owner to update its selection.
 */
package comz.cbr.gui.colors.tree;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

class TableSelectionListener implements ListSelectionListener {
    private final XmlEditorPanel owner;
	TableSelectionListener(XmlEditorPanel owner) {
		super();
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
//		Ignore extra messages.
		if (e.getValueIsAdjusting()) return;

		// The source is cast to JList, so registering this listener on any other selection source
		// throws ClassCastException.
		JList theList = (JList) e.getSource();
			JTable t = XmlEditorPanel.getTable(owner);
			DefaultTableModel dtm = (DefaultTableModel)t.getModel();
			XmlItem xi = (XmlItem) theList.getSelectedValue();
			// An empty selection returns early, so neither the table nor updateSelection is
			// touched.
			if (xi == null) {
				return;
			}
			else {
				Element el = xi.getElement();
				owner.populateTable(el,dtm);
				t.tableChanged(new TableModelEvent(dtm));
			}
			owner.updateSelection();
	}
}
