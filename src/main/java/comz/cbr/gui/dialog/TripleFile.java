/*
 * Parses a semicolon-separated file of triples in its constructor, sending each triple's tokens to
 * the first, second and fourth vectors in turn. A line whose token count is not a multiple of
 * three makes nextToken throw, and the catch prints the error and stops reading while keeping the
 * tokens already stored.
 */
package comz.cbr.gui.dialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class TripleFile {
    private Vector first = null;
    private Vector second = null;
    private Vector third = null;
    private Vector fourth = null;
	public TripleFile(File file){
		super();
		try{
			String sline = null;
			this.first = new Vector();
			this.second = new Vector();
			this.third = new Vector();
			this.fourth = new Vector();
			FileReader in = new FileReader(file);
			BufferedReader bis = new BufferedReader(in);
			while((sline = bis.readLine()) != null){
				// Whitespace delimiters apply only to the first hasMoreTokens check, so blank
				// lines are skipped; each nextToken(";") then splits on semicolons alone, keeping
				// spaces inside tokens.
				StringTokenizer st = new StringTokenizer(sline);
				while(st.hasMoreTokens()){
					// Example: "a;b;c" adds a to first, b to second and c to fourth.
					String x = st.nextToken(";"); //$NON-NLS-1$
					this.addFirst(x);
					
					String y = st.nextToken(";"); //$NON-NLS-1$
					this.addSecond(y);
					String z = st.nextToken(";"); //$NON-NLS-1$
					this.addFourth(z);
					
    	   		}
     		}
		}catch(Exception e){
		    e.printStackTrace();
		}

	}
	private void addFirst(String first){ this.first.add(first);} 
	public Vector getFirst(){ return this.first;}
	private void addSecond(String second){ this.second.add(second);}
	public Vector getSecond(){return this.second;}
	private void addFourth(String z){ this.fourth.add(z);} 
	public Vector getFourth(){ return this.fourth;}
}
