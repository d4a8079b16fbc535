/*
 * Opens the MainFrame popup menu on a right-button press over a tree row while a selection exists;
 * with XmlEditorPanel.verbose set, any right-button press opens it.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreePressAdapter extends MouseAdapter {
	private final MainFrame owner;

	TreePressAdapter(MainFrame sampleMainFrame) {
		this.owner = sampleMainFrame;
	}

	public void mousePressed(MouseEvent e) {
		boolean verbose = XmlEditorPanel.verbose;
		int value = e.getModifiers() & InputEvent.BUTTON3_MASK;
		if(!verbose){
			if(value == 0) return;
			// The value is now reused as the selection count, so 0 selected rows stops at the next
			// test.
			value = owner.tree.getSelectionCount();
		}
		if(value<=0) return;
		if(verbose){
			owner.showPopupMenu(e.getX(), e.getY());
			return;
		}
		if(owner.tree.getPathForLocation(e.getX(), e.getY())==null)return;
		owner.showPopupMenu(e.getX(), e.getY());
	}
}
