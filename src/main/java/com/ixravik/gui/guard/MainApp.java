package com.ixravik.gui.guard;

public class MainApp {
    
    /** Creates a new instance of MainApp */
    public MainApp() {
    }
    
    public static void main(String args[]) {
    }
    
}
