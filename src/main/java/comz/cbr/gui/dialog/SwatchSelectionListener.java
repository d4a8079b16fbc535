/*
 * Shows the ColorPair picked in a swatch list in the owning ColorPaletteDialog and prints its
 * index.
 */
package comz.cbr.gui.dialog;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SwatchSelectionListener implements ListSelectionListener{
	private final ColorPaletteDialog owner;

	SwatchSelectionListener(ColorPaletteDialog owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		boolean enabled = Config.enabled;
		Object source = e;
		// With Config.enabled clear, events that are still adjusting are ignored and the event's
		// source is taken as the list.
		if(!enabled){
			if(e.getValueIsAdjusting()) return;
			source = e.getSource();
		}
		JList list = (JList)source;
		// A value of 1 flags an empty selection, e.g. after the selection is cleared, and the test
		// below then returns; 0 lets the selected index be read.
		int index = list.isSelectionEmpty()?1:0;
		if(!enabled){
			if(index!=0) return;
			index = list.getSelectedIndex();
		}
		
		ColorPair pair = (ColorPair)list.getModel().getElementAt(index);
		System.out.println(unscramble("")+pair.index);
		owner.showEntry(pair);
	}
	
	// XOR-decodes a string with a five-character key
	private static String unscramble(String obfuscated){
		if (obfuscated.length() == 0) return obfuscated;
		char[] characters = obfuscated.toCharArray();
		int length = characters.length;
		int i = 0;
		do {
			characters[i] = (char)(characters[i]^(i%5==0?'S':i%5==1?'w':i%5==2?'N':i%5==3?'L':'U'));
			i++;
		} while (i<length);
		return new String(characters);
	}
}
