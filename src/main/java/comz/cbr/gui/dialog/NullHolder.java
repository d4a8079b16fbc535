/*
 * Empty public class that declares no fields or methods of its own.
 */
package comz.cbr.gui.dialog;

public class NullHolder {
}
