/*
 * Cell editor for tables and trees whose cell values are themselves Swing components. The value
 * passed in becomes the editor component, and that same object is returned as the edited value.
 * Listeners are kept in an EventListenerList keyed by a lazily loaded class. On a mouse press,
 * shouldSelectCell forwards a synthetic release and click to the innermost child of the editor.
 * The tree path reads the static counter in ResultSetTableModel and flips Settings.flag, the same
 * state that NumberField updates.
 */
package comz.cbr.gui.model;

import com.ixravik.m.probe.Settings;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

public class ComponentCellEditor implements TableCellEditor, TreeCellEditor, Serializable
{
  protected EventListenerList listenerList = new EventListenerList();
  /**
   * Created on the first fire and reused for every later event, since its only content is this
   * editor as the source.
   */
  protected transient ChangeEvent changeEvent = null;
  /**
   * Set to the table or tree that last asked for an editor component.
   */
  protected JComponent owner = null;
  protected JComponent editorComponent = null;

  public ComponentCellEditor() 
  {}

  /**
   * Returns the component itself rather than a value read from it, so the model gets back the same
   * object it supplied.
   */
  public Object getCellEditorValue() { return editorComponent; }

  public Component getEditorComponent()
  { return editorComponent; }

  public boolean isCellEditable(EventObject anEvent) { return true; }

  public boolean shouldSelectCell(EventObject anEvent)
  {
    boolean result = false;
    // Only a mouse press with an editor component present triggers forwarding. The result stays
    // false either way, so the table does not change its selection because of the press.
    if (editorComponent != null && anEvent instanceof MouseEvent)
    {
      int id = ((MouseEvent)anEvent).getID();
      if (id == MouseEvent.MOUSE_PRESSED)
      {
        // The point (3,3) lies just inside the editor's top-left corner, so the target is whatever
        // child component covers that spot, such as a button filling the cell.
        Component component =
          SwingUtilities.getDeepestComponentAt(editorComponent, 3, 3);

        MouseEvent me = (MouseEvent)anEvent;

        // Timestamps are set 100000 and 100001 ms past the press, so the release comes just before
        // the click. The click event's count is forced to 1.
        MouseEvent releasedEvent =
          new MouseEvent(component,
                         MouseEvent.MOUSE_RELEASED,
                         me.getWhen() + 100000,
                         me.getModifiers(),
                         3,
                         3,
                         me.getClickCount(),
                         me.isPopupTrigger());

        component.dispatchEvent(releasedEvent);

        MouseEvent clickedEvent =
          new MouseEvent(component,
                         MouseEvent.MOUSE_CLICKED,
                         me.getWhen() + 100001,
                         me.getModifiers(),
                         3,
                         3,
                         1,
                         me.isPopupTrigger());

        component.dispatchEvent(clickedEvent);
      }
    }
    return result;
  }

  /**
   * Always reports success, so editing is never refused.
   */
  public boolean stopCellEditing()
  { fireEditingStopped(); return true; }

  public void cancelCellEditing()
  { fireEditingCanceled(); }

  public void addCellEditorListener(CellEditorListener l)
  { listenerList.add(getListenerClass(), l); }

  public void removeCellEditorListener(CellEditorListener l)
  { listenerList.remove(getListenerClass(), l); }

  protected void fireEditingStopped()
  {
    Object[] listeners = listenerList.getListenerList();
    // The array alternates class and listener, so stepping back by two from length-2 visits each
    // pair, starting with the most recently added. For example, with two listeners the length is 4
    // and i takes 2, then 0.
    for (int i = listeners.length-2; i>=0; i-=2)
    {
      if (listeners[i]==getListenerClass())
      {
        if (changeEvent == null)
          changeEvent = new ChangeEvent(this);
        ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
      }
    }
  }

  protected void fireEditingCanceled()
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length-2; i>=0; i-=2)
    {
      if (listeners[i]==getListenerClass())
      {
        if (changeEvent == null)
          changeEvent = new ChangeEvent(this);
        ((CellEditorListener) listeners[i+1]).editingCanceled(changeEvent);
      }
    }
  }

  public Component getTableCellEditorComponent(
    JTable table, Object value, boolean isSelected, int row, int column)
  {
    // The value must be a JComponent; anything else fails the cast with ClassCastException.
    JComponent component = (JComponent)value;
    editorComponent = component;
    this.owner = table;
    return editorComponent; 
  }

  public Component getTreeCellEditorComponent(
    JTree tree, Object value, boolean selected,
    boolean expanded, boolean leaf, int row)
  {
    String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, false);
    JComponent component = (JComponent)value;
    editorComponent = component;
    this.owner = tree;
    // Flips the shared Settings.flag each time a tree editor component is requested, but only
    // while the counter is nonzero.
    if (ResultSetTableModel.counter != 0) Settings.flag = !Settings.flag;
    return editorComponent;
  }

  static Class listenerClass;

  // XOR-decodes an embedded string with a five-value key
  private static String xorDecode(String e)
  {
    char[] ca = e.toCharArray();
    int i = 0;
    if (ca.length > 0) do
    {
      int k;
      switch (i % 5)
      {
        case 0: k = 89; break;
        case 1: k = 37; break;
        case 2: k = 82; break;
        case 3: k = 28; break;
        default: k = 59; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }

  static Class loadClass(String className)
  {
    try { return Class.forName(className); }
    catch (ClassNotFoundException cnfe)
    { throw new NoClassDefFoundError(cnfe.getMessage()); }
  }

  // Loads the listener key class on first use
  static Class getListenerClass()
  {
    // Cached after the first successful load. A missing class surfaces as NoClassDefFoundError,
    // which would then come out of the add, remove and fire methods.
    if (listenerClass == null)
      listenerClass = loadClass(xorDecode(""));
    return listenerClass;
  }

}
