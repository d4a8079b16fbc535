/*
 * Declares no methods or constants; implementing it only adds this type.
 */
package com.ixravik.gui.forms;

public interface ComponentMarker {
}
