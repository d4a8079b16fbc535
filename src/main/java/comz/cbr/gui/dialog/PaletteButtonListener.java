/*
 * Each instance carries a button index fixed at construction. Indexes 0 and 1 call changeColor
 * with true and false, 2 adds a level, 3 deletes one, 4 saves LevelRegistry, and any other index
 * disposes the dialog.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on one of the colour-levels editor's buttons.
 */
class PaletteButtonListener implements ActionListener {
	private final ColorPaletteDialog owner;
	private final int button;

	PaletteButtonListener(ColorPaletteDialog owner, int button) {
		this.owner = owner;
		this.button = button;
	}

	public void actionPerformed(ActionEvent e) {
		switch (button) {
			case 0: owner.changeColor(true); break;
			case 1: owner.changeColor(false); break;
			case 2: owner.addLevel(); break;
			case 3: owner.deleteLevel(); break;
			case 4: LevelRegistry.save(); break;
			default: owner.dispose();
		}
	}
}
