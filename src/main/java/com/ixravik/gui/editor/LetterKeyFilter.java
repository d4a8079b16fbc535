/*
 * Key listener attached by the no-argument NumberField constructor; it consumes typed letters so
 * they never reach the field and lets all other characters through.
 */
package com.ixravik.gui.editor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class LetterKeyFilter implements KeyListener
{

	LetterKeyFilter(NumberField nf) {
		owner = nf;
	}

	public void keyTyped(KeyEvent e) {
		if (Character.isLetter(e.getKeyChar())) {
			e.consume();
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	private final NumberField owner;
}
