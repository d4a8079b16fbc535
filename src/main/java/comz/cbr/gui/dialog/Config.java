/*
 * A single static flag shared by the dialog classes, false until set.
 */
package comz.cbr.gui.dialog;

/** Shared switch of the dialog classes. */
public class Config {

	public static boolean enabled;
}
