/*
 * Edits a String array property through the JavaBeans PropertyEditorSupport contract. It keeps the
 * current array, paints its first element, and hands out a new customizer dialog bound to this
 * editor. setValue stores the array locally and also passes it to the superclass, so registered
 * listeners hear of the change.
 */
package com.ixravik.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

/**
 * Simple property editor for a String array. Uses a ConnectionDialog as the
 * property's customizer.
 */
public class StringArrayEditor extends PropertyEditorSupport {
    /**
     * The default is a one-element array produced by xorText, so paintValue has an element to draw
     * before any setValue.
     */
    String[] values = {xorText("")};

    public Object getValue() {
        return values;
    }

    public void setValue(Object value) {
        // A value that is not a String[] throws ClassCastException here, before super.setValue
        // runs.
        values = (String[])value;
        super.setValue(value);
    }

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics g, Rectangle r) {
        // Draws at x = r.x with r.height as the baseline. An empty array throws
        // ArrayIndexOutOfBoundsException.
        g.drawString(values[0], r.x, r.height);
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        // A new dialog is created on every call, each one given this editor.
        return new ConnectionDialog(this);
    }

// Decodes the text by XOR with a repeating five-value key.
private static String xorText(String nonencoded) {
 char[] characterArray = nonencoded.toCharArray();
 int arrayLength = characterArray.length;
 int lastIndex = arrayLength;
 char aChar;
 int codeIndex = 0, codeValue;
 while (codeIndex < lastIndex) {
  aChar = characterArray[codeIndex];
  // The key value is picked by position modulo 5, and applying the method twice restores the
  // input.
  switch (codeIndex % 5) {
   case 0:  codeValue = 0x0027; break;
   case 1:  codeValue = 0x0059; break;
   case 2:  codeValue = 0x0027; break;
   case 3:  codeValue = 0x0027; break;
   default: codeValue = 0x004a; break;
  }
  characterArray[codeIndex] = (char)(aChar ^ codeValue);
  codeIndex++;
 }
 return String.valueOf(characterArray);
}
}
