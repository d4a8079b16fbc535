/*
 * Key listener attached by NumberField(String) that discards every typed character that is not a
 * digit, so letters, symbols and spaces never reach the field.
 */
package com.ixravik.gui.editor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class DigitKeyFilter implements KeyListener {
    private final NumberField owner;

    DigitKeyFilter(NumberField nf1) {
        this.owner = nf1;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        boolean temp = NumberField.flag;
        int result = Character.isDigit(e.getKeyChar()) ? 1 : 0;
        // With NumberField.flag clear, digits pass through untouched and all other typed
        // characters are consumed.
        if (!temp) {
            if (result == 0) {
                e.consume();
                return;
            }
            if (temp) {
                e.consume();
                return;
            }
            return;
        }
        // 8 is the backspace key code
        if (result == 8) {
            return;
        }
        e.consume();
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
