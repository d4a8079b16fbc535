package com.ixravik.gui.guard;

import javax.swing.JTextField;

public class CounterField extends JTextField {
    public static int count;
    
    /** Creates a new instance of CounterField */
    public CounterField() {
    }
    
    public static void main(String args[]) {
    }
    
}
