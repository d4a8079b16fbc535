/*
 * On any action, calls reportDocument on the XML editor panel given at construction. The event
 * itself is ignored.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import comz.cbr.gui.colors.tree.XmlEditorPanel;

class FrameButtonListener implements ActionListener {

	private final BrowserPanel cp;
	private final XmlEditorPanel doc;

	FrameButtonListener(BrowserPanel cp, XmlEditorPanel doc) {
		this.cp = cp;
		this.doc = doc;
	}

	public void actionPerformed(ActionEvent e) {
		doc.reportDocument();
	}
}
