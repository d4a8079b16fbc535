/*
 * Edits table and tree cells whose values are Swing components by handing the value itself back as
 * both the editor and the edited value. Listeners register in an EventListenerList under a
 * listener class that is loaded by name on first use and cached in a static field shared by all
 * instances, and fireEditingStopped and fireEditingCanceled walk that list to notify them.
 * shouldSelectCell turns a mouse press on the cell into a synthetic release and click on the
 * component inside the editor. Several methods branch on the static NumberField.flag, which the
 * constructor may flip when Settings.flag is set.
 */
package com.ixravik.gui.editor;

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

public class ComponentCellEditor
		implements TableCellEditor, TreeCellEditor, Serializable {
    /**
     * Created lazily by the fire methods on the first match and then reused for every later
     * notification, with this editor as its source.
     */
    protected transient ChangeEvent changeEvent;
    protected EventListenerList listenerList;
    /**
     * The JTable or JTree that most recently asked for the editor component.
     */
    protected JComponent host;
    /**
     * The cell value last handed out as the editor; getCellEditorValue returns this same object.
     */
    protected JComponent editorComponent;
    /**
     * Listener class loaded by loadClass on first use and cached for all instances; add, remove
     * and both fire methods compare against it, so they must all see the same class.
     */
    static Class listenerType;

    public ComponentCellEditor() {
        boolean bl = NumberField.flag;
        this.changeEvent = null;
        this.listenerList = new EventListenerList();
        this.host = null;
        this.editorComponent = null;
        // Only when Settings.flag is set does construction touch the shared NumberField.flag,
        // setting it to the opposite of the value read at entry.
        if (Settings.flag) {
            NumberField.flag = !bl;
        }
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        EventListenerList listeners = this.listenerList;
        Class type = ComponentCellEditor.listenerType;
        if (!NumberField.flag) {
            // The first call resolves the listener class by name and caches it; later calls reuse
            // the cached class.
            if (type == null) {
                type = ComponentCellEditor.loadClass(ComponentCellEditor.decodeString(""));
                ComponentCellEditor.listenerType = type;
            } else {
                type = ComponentCellEditor.listenerType;
            }
        }
        // Removal matches on both class and listener, so it must use the same class
        // addCellEditorListener registered with.
        listeners.remove(type, l);
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        EventListenerList listeners = this.listenerList;
        Class type = ComponentCellEditor.listenerType;
        if (!NumberField.flag) {
            if (type == null) {
                type = ComponentCellEditor.loadClass(ComponentCellEditor.decodeString(""));
                ComponentCellEditor.listenerType = type;
            } else {
                type = ComponentCellEditor.listenerType;
            }
        }
        // Registers under the cached class that the fire methods later compare entries against
        // with ==.
        listeners.add(type, l);
    }

    public Component getEditorComponent() {
        return this.editorComponent;
    }

    @Override
    public Object getCellEditorValue() {
        // The edited value is the component itself, so a table that stores it back receives the
        // very object it supplied.
        return this.editorComponent;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        boolean bl = NumberField.flag;
        int ret;
        // With no editor component yet there is nothing to forward to, and the method returns
        // false.
        if (this.editorComponent != null) {
            ret = anEvent instanceof MouseEvent ? 1 : 0;
            if (bl) return ret != 0;
            if (ret != 0) {
                // IDs follow java.awt.event.MouseEvent: 501 is MOUSE_PRESSED, 502 MOUSE_RELEASED
                // and 500 MOUSE_CLICKED.
                ret = ((MouseEvent) anEvent).getID();
                if (bl) return ret != 0;
                // A press is forwarded as a release and a click to the component under the editor
                if (ret == 501) {
                    // Targets the deepest component at point (3, 3) inside the editor, so the
                    // editor must contain a component at that point or the dispatch below fails
                    // with a NullPointerException.
                    Component component = SwingUtilities.getDeepestComponentAt(this.editorComponent, 3, 3);
                    MouseEvent mouseEvent = (MouseEvent) anEvent;
                    // The release is stamped later than the original press and the click one
                    // millisecond after the release, keeping the synthetic events in order; both
                    // carry the press's modifiers and popup-trigger state, and the click reports a
                    // count of 1.
                    component.dispatchEvent(new MouseEvent(component, 502,
                            mouseEvent.getWhen() + 100000L,
                            mouseEvent.getModifiers(),
                            3, 3, mouseEvent.getClickCount(),
                            mouseEvent.isPopupTrigger()));
                    component.dispatchEvent(new MouseEvent(component, 500,
                            mouseEvent.getWhen() + 100001L,
                            mouseEvent.getModifiers(),
                            3, 3, 1, mouseEvent.isPopupTrigger()));
                }
            }
        }
        // On the normal path the result is false, so the table does not change its selection in
        // response to the press.
        ret = 0;
        return ret != 0;
    }

    @Override
    public boolean stopCellEditing() {
        // Notifies the listeners first, then reports success; this editor never refuses to stop.
        this.fireEditingStopped();
        return true;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean leaf, int row) {
        boolean bl = NumberField.flag;
        tree.convertValueToText(value, isSelected,
                isExpanded, leaf, row, false);
        // The value itself, cast to JComponent, becomes the editor, so tree node values that are
        // not components cause a ClassCastException.
        this.editorComponent = (JComponent) value;
        this.host = tree;
        JComponent jComponent = this.editorComponent;
        if (bl) {
            Settings.flag = !Settings.flag;
        }
        return jComponent;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Same rule for tables: the cell value must be a JComponent and is returned unchanged as
        // the editor.
        this.editorComponent = (JComponent) value;
        this.host = table;
        return this.editorComponent;
    }

    @Override
    public void cancelCellEditing() {
        this.fireEditingCanceled();
    }

    protected void fireEditingCanceled() {
        boolean bl = NumberField.flag;
        // EventListenerList keeps alternating class and listener entries, so even indexes hold
        // classes and odd ones listeners; starting at length - 2 and stepping down by two notifies
        // the most recently added listener first, e.g. with three listeners the array has six
        // entries and indexes 4, 2 and 0 are checked.
        Object[] listeners = this.listenerList.getListenerList();
        int index = listeners.length - 2;
        while (index >= 0) {
            Object entry = listeners[index];
            Class type = ComponentCellEditor.listenerType;
            if (!bl) {
                if (type == null) {
                    type = ComponentCellEditor.loadClass(ComponentCellEditor.decodeString(""));
                    ComponentCellEditor.listenerType = type;
                } else {
                    type = ComponentCellEditor.listenerType;
                }
            }
            // Only entries registered under the cached listener class are notified.
            if (entry == type) {
                Object target = this.changeEvent;
                if (!bl) {
                    if (target == null) {
                        this.changeEvent = new ChangeEvent(this);
                    }
                    target = listeners[index + 1];
                }
                ((CellEditorListener) target).editingCanceled(this.changeEvent);
            }
            index -= 2;
            if (bl) {
                break;
            }
        }
    }

    protected void fireEditingStopped() {
        boolean bl = NumberField.flag;
        // Same backward pairwise walk as fireEditingCanceled, calling editingStopped instead of
        // editingCanceled.
        Object[] listeners = this.listenerList.getListenerList();
        int index = listeners.length - 2;
        while (index >= 0) {
            Object entry = listeners[index];
            Class type = ComponentCellEditor.listenerType;
            if (!bl) {
                if (type == null) {
                    type = ComponentCellEditor.loadClass(ComponentCellEditor.decodeString(""));
                    ComponentCellEditor.listenerType = type;
                } else {
                    type = ComponentCellEditor.listenerType;
                }
            }
            if (entry == type) {
                Object target = this.changeEvent;
                if (!bl) {
                    if (target == null) {
                        this.changeEvent = new ChangeEvent(this);
                    }
                    target = listeners[index + 1];
                }
                ((CellEditorListener) target).editingStopped(this.changeEvent);
            }
            index -= 2;
            if (bl) {
                break;
            }
        }
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the listener
     * methods can load the class without declaring a checked exception.
     */
    static Class loadClass(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // XOR-decodes an obfuscated string with a five-value key
    private static String decodeString(String s) {
        // Changes each character once by XOR with one of five keys, cycling by index mod 5.
        char[] stringChars = s.toCharArray();
        int maxCount = stringChars.length;
        int count = 0;
        boolean check = maxCount != 1;
        while (true) {
            if (check) {
                if (count >= maxCount) {
                    return new String(stringChars);
                }
                check = false;
                continue;
            }
            char[] target = stringChars;
            int pos = count;
            while (true) {
                char current = target[pos];
                int key;
                switch (count % 5) {
                    case 0:
                        key = 93;
                        break;
                    case 1:
                        key = 13;
                        break;
                    case 2:
                        key = 15;
                        break;
                    case 3:
                        key = 37;
                        break;
                    default:
                        key = 91;
                        break;
                }
                target[pos] = (char) (current ^ key);
                count++;
                if (maxCount != 0) {
                    check = true;
                    break;
                }
                target = stringChars;
                pos = maxCount;
            }
        }
    }

}
