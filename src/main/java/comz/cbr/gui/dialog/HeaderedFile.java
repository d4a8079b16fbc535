/*
 * Reads a text file whose first line is a header and whose later lines feed three parallel
 * vectors. The constructor does all the work: it stores the trimmed header, then for each later
 * line takes tokens with an empty delimiter set and appends them in turn to first, second and
 * third, printing each. Any exception while opening, reading or tokenizing is caught and printed,
 * ending the read while keeping what was gathered. The getters then return the live vectors, and
 * addFirst and addSecond can append more afterwards.
 */
package comz.cbr.gui.dialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class HeaderedFile {
    private Vector first = null;
    private Vector second = null;
    private Vector third = null;
    int count = 0;
    public String header = null;
	public HeaderedFile(File file){
		super();
		try{
			String aline = null;
			this.first = new Vector();
			this.second = new Vector();
			this.third = new Vector();
			
			FileReader in = new FileReader(file);
			BufferedReader bis = new BufferedReader(in);
			// The header is read before the loop so it never lands in the vectors; on an empty
			// file readLine returns null, trim throws, and the catch below leaves all three
			// vectors empty.
			this.header = bis.readLine().trim();
			System.out.println(decodeString("") + this.header); //$NON-NLS-1$
			
			while((aline = bis.readLine()) != null){
				StringTokenizer st = new StringTokenizer(aline);
				// hasMoreTokens runs with whitespace delimiters, so blank or whitespace-only lines
				// add nothing.
				while(st.hasMoreTokens()){
					String x = st.nextToken(""); //$NON-NLS-1$
					System.out.println(x);
					this.addFirst(x);

					String y = st.nextToken(""); //$NON-NLS-1$
					System.out.println(y);
					this.addSecond(y);

					String z = st.nextToken(""); //$NON-NLS-1$
					System.out.println(z);
					this.addThird(z);
					
    	   		}
     		}
		}catch(Exception e){
		    e.printStackTrace();
		}

	}
	public String getHeader(){ return this.header;}
	public void addFirst(String first){ this.first.add(first);} 
	public Vector getFirst(){ return this.first;}
	public void addSecond(String second){ this.second.add(second);}
	public Vector getSecond(){return this.second;}
	private void addThird(String third){this.third.add(third);}
	public Vector getThird(){return this.third;}
    /**
     * XORs each character with a key that repeats every five positions; an empty input is returned
     * as is, and a one-character input passes through the loop exactly once.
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
    				? 'f' 
    				: (count % 5 == 1 ? '_' : (count % 5 == 2 ? 'y' : (count % 5 == 3 ? '2' : '\035')))));
    	}
    	return new String(barray);
    }

}
