/*
 * Converts a decimal string to an Integer, capping values above Integer.MAX_VALUE at that maximum;
 * the timeout given to the constructor is only stored.
 */
package snmp;

import java.util.Vector;

public class ValueParser {
    Thread thread = null;
    SnmpValueFetcher fetcher = new SnmpValueFetcher();
    Integer first;
    Integer second;
    Integer third;
    Vector list;
    Vector values;
    String raw;
    long timeoutMillis;
    int count;
    static boolean debugEnabled = false;

    public ValueParser(long timeout) {
        this.timeoutMillis = timeout;
    }

    public Integer parseInteger(String resultString) {
        // For example, 3000000000 becomes 2147483647. Values below Integer.MIN_VALUE are not
        // clamped and wrap when cast to int. A non-numeric string throws NumberFormatException.
        Integer result = new Integer((int) Math.min(Long.parseLong(resultString), Integer.MAX_VALUE));
        return result;
    }
}
