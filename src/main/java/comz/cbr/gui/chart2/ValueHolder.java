/*
 * Holds a string and keeps the most recently constructed instance for static lookup through
 * getInstance. getValue returns the result of xorDecodeHolder rather than the public field, and
 * setValue stores that same result in the field whatever argument it receives.
 */
package comz.cbr.gui.chart2;

public class ValueHolder {
    public String value;
    private static ValueHolder instance = null;

    public ValueHolder() {
        // Each construction replaces the shared instance, so getInstance returns null before the
        // first construction and the latest instance after it.
        instance = this;
    }
    
    public String getValue() {
        return xorDecodeHolder("");
    }
    
    public void setValue(String value) {
        this.value = xorDecodeHolder("");
    }
    
    public static ValueHolder getInstance() {
        return ValueHolder.instance;
    }
    
    // the first character is always decoded, so an empty input fails
    private static String xorDecodeHolder(String data) {
    	final char[] mask = new char[]{0x28, 0x6d, 0x13, 0x15, 0x77};    	
    	final char[] d = data.toCharArray();    	
    	for(int i = 0, l = d.length; i < l; i++) {
    		d[i] ^= mask[i % mask.length];
    	}    	
    	return new String(d);
    }
}
