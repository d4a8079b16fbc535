/*
 * Performs a single SNMP get on the standard port 161. It sends a request for OID o, with a
 * decoded second argument, through SnmpGetter and returns the varbind's value as text. Any
 * exception is printed and yields null, which is also left in value. The class also holds the
 * debugEnabled flag that the other snmp classes read.
 */
package snmp;

import app.snmp.SnmpGetter;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpValueFetcher {
    String value;
    public static boolean debugEnabled = false;

    public String fetchValue(String host, String o) {
        try {
            SnmpGetter sg = new SnmpGetter(new SnmpContext(host, 161), xorDecode(""), o);
            varbind vb = (varbind) sg.getResult();
            this.value = vb.getValue().toString();
        } catch (Exception e) {
            e.printStackTrace();
            this.value = null;
        }

        return this.value;
    }

    // Decodes an XOR-masked string literal
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        int[] keys = {0x29, 0x27, 0x0D, 0x23, 0x67};
        int i = 0;
        while (i < len) {
            chars[i] = (char) (chars[i] ^ keys[i % keys.length]);
            i++;
        }
        return new String(chars);
    }
}
