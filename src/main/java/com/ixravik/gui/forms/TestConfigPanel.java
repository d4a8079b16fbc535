package com.ixravik.gui.forms;

/** The name the typed forms extend; the form base itself is MainWindow. */
public class TestConfigPanel extends MainWindow {
}
