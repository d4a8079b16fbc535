package com.ixravik.gui.forms;

/** The mappings table of the profile dialogs: its cells can be edited. */
public class EditableTable extends DataTable {
}
