/*
 * Checked exception for transport failures, with an optional message. It also has a static lookup
 * that maps a one-byte error code to a description. describeError picks one string per code and
 * passes it through decrypt, a per-character XOR whose second application with the same keys
 * restores the input.
 */
package com.ixravik.cache;

import java.io.Serializable;

/**
 * Indicates that a transport error has occurred.
 *
 */
public class TransportException extends Exception implements Serializable
{
    /**
     * Constructor.
     */
    public TransportException()
    {
        super();
    }
    
    /**
     * Constructor.
     * @param description the description of this exception.
     */
    public TransportException(String description)
    {
        super(description);
    }
    
	/**
	 * Transforms an error code into a human readable format.
	 * @param code the integer error code.
	 * @return a definition of this error.
	 */
	public static String describeError(byte code)
	{
		// Assigned in every branch, including default, so the return compiles without an
		// initializer.
		String description;
		
		// Codes 0 through 18 and the codes -128, -127 and -126 each have a case. Any other byte
		// value, such as 19 or -1, falls to the default description.
		switch (code)
        {
        	case 0:
        		description = TransportException.decrypt("");
        	break;
        	
        	case 1: 
        		description = TransportException.decrypt("");
        	break;

			case 2: 
				description = TransportException.decrypt("");
			break;

            case 3: 
            	description = TransportException.decrypt("");
            break;

            case 4: 
            	description = TransportException.decrypt("");
            break;

            case 5: 
            	description = TransportException.decrypt("");
            break;

            case 6: 
            	description = TransportException.decrypt("");
            break;

            case 7: 
            	description = TransportException.decrypt("");
            break;

            case 8: 
            	description = TransportException.decrypt("");
            break;
            
            case 9:
            	description = TransportException.decrypt("");
            break;
            
            case 10:
            	description = TransportException.decrypt("");
            break;
            
            case 11:
            	description = TransportException.decrypt("");
            break;
            
            case 12:
            	description = TransportException.decrypt("");
            break;

            case 13:
            	description = TransportException.decrypt("");
            break;

            case 14:
            	description = TransportException.decrypt("");
            break;

            case 15:
            	description = TransportException.decrypt("");
            break;
            
            case 16:
            	description = TransportException.decrypt("");
            break;
                        
            case 17:
            	description = TransportException.decrypt("");
            break;
          
            case 18:
            	description = TransportException.decrypt("");
            break;

            // Java bytes are signed, so these cases match the raw bytes 0x81, 0x82 and 0x80: for
            // example, 0x81 is 129 - 256 = -127.
            case -127:
            	description = TransportException.decrypt("");
            break;
            
            case -126:
            	description = TransportException.decrypt("");
            break;
                        
            case -128:
            	description = TransportException.decrypt("");
            break;
            
            default:
            	description = TransportException.decrypt("");
     	}
		
		return description;
	}
    
    /**
     * Decodes an obfuscated string constant.
     */
    private static final String decrypt(final String aEncrypted)
    {
        char[] s = aEncrypted.toCharArray();
        // For a one-character input, small is true for the first pass only. After that pass the
        // loop ends on i < s.length, as it does for any other length.
        boolean small = s.length == 1;

        for (int i = 0; small || i < s.length; i++)
        {
            int mask = 0;

            // The key repeats every five characters: index 7 gives 7 % 5 = 2 and so uses 46, the
            // same key as index 2.
            switch (i % 5)
            {
            case 0:
                mask = 10;
                break;
            case 1:
                mask = 103;
                break;
            case 2:
                mask = 46;
                break;
            case 3:
                mask = 93;
                break;
            default:
                mask = 68;
            }

            // XORs each character with its key in place. XOR with the same key a second time gives
            // back the starting character.
            s[i] = (char)((char)s[i]^mask);
            small = false;
        }

        // Builds the result from the modified array, which toCharArray made as a copy, so the
        // argument string is left as it was.
        return new String(s);
    }
}
