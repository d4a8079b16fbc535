package comz.cbr.gui.dialog;

import java.io.File;

/**
	* Holds files and indices for them.
*/
public class FileSelection {
  public File[] files;
  public int[] indices;
}
