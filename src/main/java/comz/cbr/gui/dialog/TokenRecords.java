/*
 * Reads a semicolon-separated file of pairs into two parallel vectors in its constructor. For each
 * pair the first token goes into the second vector and the token after it into the first. A
 * missing partner adds an empty string to the first vector so the two stay the same length. Any
 * other failure while opening or reading is caught and printed, keeping what was read.
 */
package comz.cbr.gui.dialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class TokenRecords {
    private Vector firstTokens = null;
    private Vector secondTokens = null;
    /**
     * Never read from the file; it holds only what setLabel stores, and is null until then.
     */
    private String label = null;
	public TokenRecords(File file){
		super();
		try{
			String sline = null;
			this.secondTokens = new Vector();
			this.firstTokens = new Vector();

			FileReader in = new FileReader(file);
			BufferedReader bis = new BufferedReader(in);
			while((sline = bis.readLine()) != null){
				StringTokenizer st = new StringTokenizer(sline);
				while(st.hasMoreTokens()){
					String x = st.nextToken(";"); //$NON-NLS-1$
					this.addSecond(x);
					// Example: the line "a;b;c" adds a and c to the second vector, and b and an
					// empty string to the first.
					try{
						String y = st.nextToken(";"); //$NON-NLS-1$
						this.addFirst(y);
					}catch(NoSuchElementException e){
						this.addFirst(""); //$NON-NLS-1$
    				}
    	   		}
     		}
		}catch(Exception e){
		    e.printStackTrace();
		}

	}
	public void addFirst(String records){ firstTokens.add(records);} 
	public Vector getFirst(){ return firstTokens;}
	public void addSecond(String records){ secondTokens.add(records);}
	public Vector getSecond(){return secondTokens;}
	public void setLabel(String label){this.label = label;}
	public String getLabel(){ return label;}
}
