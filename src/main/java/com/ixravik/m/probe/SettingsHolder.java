/*
 * Declares a contract for holding Properties settings and producing a Guard from test.
 */
package com.ixravik.m.probe;

import java.util.Properties;

public interface SettingsHolder {
	void setProperties(Properties properties);
	Guard test();
	Properties getProperties();
}
