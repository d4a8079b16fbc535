/*
 * Reshapes vectors of vectors produced by SnmpTableWalker. transpose swaps the two levels.
 * selectColumns and selectColumnsRaw pick inner vectors by 1-based position, with or without a
 * following transpose. A static instance gives shared access, created lazily by getInstance in
 * mode 0.
 */
package snmp2;

import java.util.Vector;

public class VectorTransposer
{

    private static VectorTransposer instance = null;

    public VectorTransposer()
    {
        // Every construction overwrites the shared instance, so getInstance returns the most
        // recently built object.
        instance = this;
    }

    public static VectorTransposer getInstance()
    {
    	int mode = SnmpClient.mode;
    	
    	VectorTransposer result = instance;
    	if (mode == 0)
    	{
    		if (result == null)
    		new VectorTransposer();
    		result = instance;
    	}
        
        return result;
    }

    /**
     * Builds output vector i from element i of every inner vector: [[a,b],[c,d],[e,f]] becomes
     * [[a,c,e],[b,d,f]]. The first inner vector sets the width, so an empty outer vector throws on
     * elementAt(0), and a shorter inner vector throws on elementAt.
     */
    public Vector transpose(Vector original)
    {
   	    int mode = SnmpClient.mode;
   
        Vector output = new Vector();
        Vector row = new Vector();

       
        final int originalSize = original.size();
        int originalRowSize = ((Vector) original.elementAt(0)).size();


        // For each row in the new vector...
        for (int i = 0; i < originalRowSize; ++i)
        {
            final int iFinal = i;
            // Store all values from each row in the original vector...
            for (int j = 0; j < originalSize; ++j)
            {
                Vector originalRow = (Vector) original.elementAt(j);
                row.addElement(originalRow.elementAt(iFinal));            
                
                if (mode != 0) return output;
                if (mode == 0)
				{
					continue;
				}
            }
            // Put that row in the new vector...
            output.addElement(row);
            row = new Vector();
            if (mode != 0) return output;
            if (mode == 0)
			{
				continue;
			}
        }
        return output;
    }

    /**
     * columns holds 1-based positions: {2,1} takes original[1] then original[0], and the transpose
     * turns those picked vectors into rows holding one element from each.
     */
    public Vector selectColumns(Vector original, int[] columns)
    {
        int mode = SnmpClient.mode;
    
        Vector aVector = null;
        Vector output = new Vector();
        Vector newOriginal = original;

        int newOriginalSize = newOriginal.size();
        int aVectorSize = ((Vector) newOriginal.elementAt(0)).size();
        
        for (int i = 0; i < columns.length; ++i)
        {
        	if (mode != 0) return output;
        	
            output.addElement(newOriginal.elementAt(columns[i] - 1));
            
            
            if (mode != 0) break;
            
        }        
        aVector = transpose(output);
        return aVector;
    }

    /**
     * Same 1-based selection as selectColumns but returns the picked inner vectors untransposed; a
     * position of 0 or beyond the size throws ArrayIndexOutOfBoundsException.
     */
    public Vector selectColumnsRaw(Vector original, int[] columns)
    {
    	 int mode = SnmpClient.mode;
    	 
        Vector output = new Vector();
        Vector newOriginal = original;

        int newOriginalSize = newOriginal.size();
        int aVectorSize = ((Vector) newOriginal.elementAt(0)).size();

        for (int i = 0; i < columns.length; ++i)
        {
        	
        	if (mode != 0) break;
        	
            output.addElement(newOriginal.elementAt(columns[i] - 1));
            
            if (mode != 0) break;
        }

        return output;
    }

}
