/*
 * Walks a host with SnmpHost and, for each value it lists, fetches one SNMP value through
 * SnmpValueFetcher. The OID for each fetch is a decoded prefix followed by that listed value. The
 * trimmed results go into rows for getRows. The loop stops after the first value when
 * SnmpValueFetcher.debugEnabled is set.
 */
package snmp;

import app.snmp.SnmpHost;

import java.util.Vector;

public class SnmpTableReader {
    SnmpValueFetcher fetcher = new SnmpValueFetcher();
    SnmpHost walker = null;
    Vector rows = new Vector();

    public SnmpTableReader(String host) {
        this.walker = new SnmpHost(host, 0, xorDecode(""));

        for (int i = 0; i < this.walker.getValues().size(); ++i) {
            String value = this.fetcher.fetchValue(this.walker.getHost(), xorDecode("") + this.walker.getValues().elementAt(i));
            // fetchValue returns null when a request fails, and trim on null throws
            // NullPointerException out of the constructor.
            this.rows.addElement(value.trim());
            if (SnmpValueFetcher.debugEnabled) {
                return;
            }
        }

    }

    public Vector getRows() {
        return this.rows;
    }

    public static void main(String[] args) {
    }

    // Decodes an XOR-masked string literal
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        int[] keys = {0x05, 0x32, 0x3F, 0x59, 0x16};
        int i = 0;
        while (i < len) {
            chars[i] = (char) (chars[i] ^ keys[i % keys.length]);
            i++;
        }
        return new String(chars);
    }
}
