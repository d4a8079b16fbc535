/*
 * Constructs a ConfigDialog and expects it to fail with an IllegalArgumentException from layout
 * code, checking the "cannot add to layout" message prefix and that AbstractConfigFrame appears
 * somewhere on the stack.
 */
package comz.cbr.gui.dialog2;

import static org.junit.Assert.*;

import org.junit.Test;

/** The config-tree selection window, run as far as the hidden strings let it. */
public class ConfigDialogJobTest {

	@Test
	public void configDialogStopsAtHiddenLayoutPosition() {
		try {
			new ConfigDialog();
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().startsWith("cannot add to layout"));
			boolean found = false;
			for (StackTraceElement s : e.getStackTrace())
				found |= s.getClassName().equals("comz.cbr.gui.dialog.AbstractConfigFrame");
			assertTrue(found);
		}
	}
}
