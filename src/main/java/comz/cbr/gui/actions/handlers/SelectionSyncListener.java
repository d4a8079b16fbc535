/*
 * Keeps the editor's table in step with a JList selection. Once a selection settles, the selected
 * ElementWrapper's element is loaded into the table model through fillTable, the table is told to
 * refresh, and the editor then updates its selection state.
 */
package comz.cbr.gui.actions.handlers;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

class SelectionSyncListener implements ListSelectionListener
{
  private final ElementEditor owner;
  
  SelectionSyncListener(ElementEditor owner)
  {
    this.owner = owner;
  }
  
  public void valueChanged(ListSelectionEvent event)
  {
    // Skips the intermediate events fired while a selection is still changing, so the table is
    // refilled once per settled change.
    if (event.getValueIsAdjusting()) { return; }
    
    JList source = (JList) event.getSource();
    
    JTable table = ElementEditor.getTable(owner);
    // The model must be a DefaultTableModel. Any other model type makes this cast throw, even when
    // nothing is selected.
    DefaultTableModel model = (DefaultTableModel) table.getModel();
    
    ElementWrapper element = (ElementWrapper) source.getSelectedValue();
    // When the selection has been cleared, this returns early and the table keeps showing the
    // previously selected element.
    if (element == null) { return; }
    Element child = element.getElement();
    owner.fillTable(child, model);
    // A TableModelEvent built from the model alone says that every row may have changed, so the
    // table redraws all of them.
    table.tableChanged(new TableModelEvent(model));
    
    owner.updateSelection();
  }
}
