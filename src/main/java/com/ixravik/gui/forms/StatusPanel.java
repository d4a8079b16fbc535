package com.ixravik.gui.forms;

/** The same list for StatusListener and StatusRefreshListener. Nothing creates it. */
class StatusPanel extends SimpleLoginPanel {
}
