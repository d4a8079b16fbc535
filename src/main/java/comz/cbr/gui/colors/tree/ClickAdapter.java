/*
 * Mouse listener that forwards every click to the owning XmlEditorPanel's handleListMouse and
 * keeps no state of its own.
 */
package comz.cbr.gui.colors.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAdapter extends MouseAdapter {
	private final XmlEditorPanel owner;

	ClickAdapter(XmlEditorPanel sampleXmlEditorPanel) {
		this.owner = sampleXmlEditorPanel;
	}

	public void mouseClicked(MouseEvent e) {
		owner.handleListMouse(e);
		}
}
