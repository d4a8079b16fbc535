package comz.cbr.watcdogGraph.gui.widgets;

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

/**
 * cell editor manager for managing notification of the editor components
 * interested in knowing when edition completes.
 */

public class GenericCellEditor implements TableCellEditor, TreeCellEditor,
		Serializable {
	/** notification events to the listeners */
	protected transient ChangeEvent changeEvent = null;
	
	/** list of the listeners */
	protected EventListenerList listenerList = new EventListenerList();
	
	/** the component being edited (either a JTable or a JTree) */
	protected JComponent editorHost = null;
	
	/** the cell editor component */
	protected JComponent editorComponent = null;

	/** lazily loaded listener type used as key in the listener list */
	static Class listenerClass;

	public GenericCellEditor() {
		if (Settings.enabled) {
			ResultSetTableModel.modeFlag++;
		}
	}

	public void removeCellEditorListener(CellEditorListener l) {
		Class listenerType = listenerClass;
		if (ResultSetTableModel.modeFlag == 0) {
			if (listenerType == null) {
				listenerType = classForName(decode(""));
				listenerClass = listenerType;
			}
		}
		listenerList.remove(listenerType, l);
	}

	public void addCellEditorListener(CellEditorListener l) {
		Class listenerType = listenerClass;
		if (ResultSetTableModel.modeFlag == 0) {
			if (listenerType == null) {
				listenerType = classForName(decode(""));
				listenerClass = listenerType;
			}
		}
		listenerList.add(listenerType, l);
	}

	public Component getEditorComponent() {
		return editorComponent;
	}

	public Object getCellEditorValue() {
		return editorComponent;
	}

	public boolean isCellEditable(EventObject event) {
		return true;
	}

	public boolean shouldSelectCell(EventObject event) {
		boolean shouldSelect = false;
		int flag = ResultSetTableModel.modeFlag;

		if (editorComponent != null) {
			shouldSelect = (event instanceof MouseEvent);
			if (flag != 0) {
				return shouldSelect;
			}
			if (shouldSelect) {
				int eventID = ((MouseEvent) event).getID();
				if (flag != 0) {
					return eventID != 0;
				}
				if (eventID == MouseEvent.MOUSE_PRESSED) {
					// replay the click on the deepest component of the editor
					Component dispatchComponent = SwingUtilities
							.getDeepestComponentAt(editorComponent, 3, 3);
					MouseEvent e = (MouseEvent) event;
					MouseEvent releasedEvent = new MouseEvent(dispatchComponent,
							MouseEvent.MOUSE_RELEASED, e.getWhen() + 100000,
							e.getModifiers(), 3, 3, e.getClickCount(), e
									.isPopupTrigger());
					dispatchComponent.dispatchEvent(releasedEvent);
					MouseEvent clickedEvent = new MouseEvent(dispatchComponent,
							MouseEvent.MOUSE_CLICKED, e.getWhen() + 100001,
							e.getModifiers(), 3, 3, 1, e.isPopupTrigger());
					dispatchComponent.dispatchEvent(clickedEvent);
				}
			}
		}
		return false;
	}

	public boolean stopCellEditing() {
		fireEditingStopped(); // inform the editors listener list
		return true;
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		int flag = ResultSetTableModel.modeFlag;
		tree.convertValueToText(value, isSelected, expanded, leaf, row, false);

		editorComponent = (JComponent) value;
		editorHost = tree;
		if (flag == 0) {
			return editorComponent;
		}

		Settings.enabled = !Settings.enabled;

		return editorComponent;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		editorComponent = (JComponent) value;
		editorHost = table;
		return editorComponent;
	}

	/** Notifies all listeners that have registered interest for notification on
	 * this event type.
	 * 
	 * @see EventListenerList */
	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	/** Notifies all listeners that have registered interest for notification on
	 * this event type.
	 * 
	 * @see EventListenerList */
	protected void fireEditingCanceled() {
		int controlCode = ResultSetTableModel.modeFlag;

		Object[] listeners = listenerList.getListenerList();
		int i = listeners.length - 2;

		while (i >= 0) {
			Class listenerType = listenerClass;
			if (controlCode == 0) {
				if (listenerType == null) {
					listenerType = classForName(decode(""));
					listenerClass = listenerType;
				}
			}
			if (listeners[i] == listenerType) {
				Object target = changeEvent;
				if (controlCode == 0) {
					if (changeEvent == null)
						changeEvent = new ChangeEvent(this);
					target = listeners[i + 1];
				}
				((CellEditorListener) target).editingCanceled(changeEvent);
			}
			i -= 2;
			if (controlCode != 0)
				break;
		}
	}

	/** Notifies all listeners that have registered interest for notification on
	 * this event type.
	 * 
	 * @see EventListenerList */
	protected void fireEditingStopped() {
		int controlCode = ResultSetTableModel.modeFlag;

		Object[] listeners = listenerList.getListenerList();
		int i = listeners.length - 2;
		while (i >= 0) {
			Class listenerType = listenerClass;
			if (controlCode == 0) {
				if (listenerType == null) {
					listenerType = classForName(decode(""));
					listenerClass = listenerType;
				}
			}
			if (listeners[i] == listenerType) {
				Object target = changeEvent;
				if (controlCode == 0) {
					if (changeEvent == null)
						changeEvent = new ChangeEvent(this);
					target = listeners[i + 1];
				}
				((CellEditorListener) target).editingStopped(changeEvent);
			}
			i -= 2;
			if (controlCode != 0)
				break;
		}
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/** Reverses the XOR applied to the string constants of this class. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
			case 0:
				key = 1;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 35;
				break;
			case 3:
				key = 24;
				break;
			default:
				key = 107;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars);
	}
}
