/*
 * Parses a file of name;value;unit triples in its constructor. Every token is appended to values
 * in the order read, while name, value and unit keep only the last triple. Any failure to open or
 * read the file, or a triple missing a token, is caught and printed, which stops parsing but keeps
 * the tokens gathered so far.
 */
package comz.cbr.gui.dialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class RowFile {
    String name = null;
    String value = null;
    String unit=null;
    Vector values=null;  
	public RowFile(File file){
	    super();
		try{
			String sline = null;
			values = new Vector();
			FileReader in = new FileReader(file);
			BufferedReader bis = new BufferedReader(in);
			while((sline = bis.readLine()) != null){
				// The tokenizer starts with whitespace delimiters only for the first hasMoreTokens
				// check, which skips blank lines; each nextToken(";") switches it to semicolons,
				// so "Temp; 21.5;C" gives "Temp", " 21.5" and "C" with the space kept.
				StringTokenizer st = new StringTokenizer(sline);
				// A line with six tokens, such as "a;b;c;d;e;f", yields two triples; the fields
				// end up holding d, e and f.
				while(st.hasMoreTokens()){
					this.name = st.nextToken(";"); //$NON-NLS-1$
					values.addElement(name);
					this.value = st.nextToken(";"); //$NON-NLS-1$
					values.addElement(value);
                    this.unit = st.nextToken(";"); //$NON-NLS-1$
                    values.addElement(unit);
    	   		}
     		}
		}catch(Exception e){
		    e.printStackTrace();
		}
	}
	public String getName(){ return this.name;} 
	public String getValue(){ return this.value;}
	public String getUnit(){ return this.unit;}
    public Vector getValues(){
        return this.values;
    }     
}
