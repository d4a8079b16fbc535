/*
 * Holds a file and the RowFile parsed from it, and passes on that RowFile's name, value, unit and
 * value list. setFile stores the file, prints it and at once reparses it through load, so the
 * getters only work once setFile has run; before that data is null and each getter throws
 * NullPointerException. The title is taken, trimmed, from BrowserPanel.baseDir when the model is
 * built.
 */
package comz.cbr.gui.dialog;

import java.io.File;
import java.util.Vector;

public class ConfigModel {
    /**
     * Despite sharing its name with the getName method, this field holds the File last passed to
     * setFile and is what load reads from.
     */
    File getName = null;
    String label = null;
    String path = null;
    TokenRecords records = null;
    static Vector instances = null;
    static ConfigParser loader = null;
    String prefix = decodeString(""); //$NON-NLS-1$
    String suffix = decodeString(""); //$NON-NLS-1$
    RowFile data = null;
    String title = null;
    
    public ConfigModel(){
    	super();
    	this.title = new String(BrowserPanel.baseDir.trim());
    }
    
    public String getName() {
        return data.getName();
    }
    
    public String getValue(){
         return data.getValue();
     }

    public String getUnit(){
         return data.getUnit();
     }
    public Vector getValues(){
        return data.getValues();
    }
    private void load(){
        // Replaces any earlier RowFile, so the getters always reflect the most recent file.
        this.data = new RowFile(getFile());
    }

    private File getFile(){
        System.out.println(decodeString("") + this.getName); //$NON-NLS-1$
        return this.getName;
    }
    public void setFile(File f){
        System.out.println(decodeString("") + f); //$NON-NLS-1$
        this.getName = f;
        this.load();
    }
    /**
     * XORs each character with a key that repeats every five positions and returns the result. An
     * empty input is returned as is. For a one-character input locked starts false, so the first
     * loop test sets it and yields true, the body runs for position 0, and the next test stops at
     * count 1.
     */
    private static String decodeString(String code) {
    	if (code.length() == 0) return code;
    	char[] barray = code.toCharArray();
    	final int len = barray.length;
    	boolean locked =  len > 1;
    	int count = 0;
    	for (;locked ? count < len : (locked = true);
    			count++) {
    		barray[count] = (char) (barray[count] ^ 
    				(count % 5 == 0 
    				? 'H' 
    				: (count % 5 == 1 ? 'O' : (count % 5 == 2 ? 'b' : (count % 5 == 3 ? 'Y' : '\026')))));
    	}
    	return new String(barray);
    }
    
}
