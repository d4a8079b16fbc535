/*
 * Calls methods on a COM automation object through the jcom bridge and turns its string replies
 * into Java collections. Each call method creates a ReleaseManager and an IDispatch, invokes one
 * method with the given arguments, then releases the manager. The build methods join a header,
 * tags and list elements into one request string and send it through callMethod or callMethodAlt.
 * They then split the reply into entries and each entry into tag/value pairs, returning either a
 * Hashtable or a Vector of the form [count, flat tag/value list]. The static state field steers
 * execute and every build method: zero runs the full loops, and any other value makes them stop
 * early.
 */
package com.ixravik.snmp3;

import com.ixravik.m.probe.Settings;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.ne.so_net.ga2.no_ji.jcom.IDispatch;
import jp.ne.so_net.ga2.no_ji.jcom.JComException;
import jp.ne.so_net.ga2.no_ji.jcom.ReleaseManager;

public class ComDispatchClient {
    /**
     * Set by each build method to its first (header) argument.
     */
    private String lastArg;
    // Shared flow state; each method works on a local copy taken at entry.
    public static int state;

    public ComDispatchClient() {
        // Construction only prints a decoded message; no COM object is touched until a call method
        // runs.
        System.out.println(decode(""));
    }

    public void execute() {
        // Sends one fixed request, prints the reply and walks its entries and pairs, but the pairs
        // are only read into locals; the visible effects are console output and the optional state
        // increment at the end.
        int state = ComDispatchClient.state;
        String header = decode("");
        String tag = decode("");
        String arg = decode("");
        String parmTag = decode("");
        String parmVal = decode("");

        String ret = callMethod(decode(""));
        System.out.println(decode("") + ret);
        // With state zero, a null reply ends the method here, so the state increment below is
        // skipped.
        if (state == 0 && ret == null) {
            return;
        }

        Vector extention = new Vector();
        Vector values = new Vector();
        HashMap params = new HashMap();
        StringTokenizer tk = new StringTokenizer(ret, "");
        while (tk.hasMoreElements()) {
            try {
                String entry = tk.nextElement().toString();
                System.out.println("" + entry);
                StringTokenizer nestTokens = new StringTokenizer(entry, "");
                while (nestTokens.hasMoreElements()) {
                    try {
                        parmTag = nestTokens.nextElement().toString();
                        // When an entry holds an odd number of tokens, this second read throws;
                        // with state zero the catch continues the loop, which then ends because no
                        // tokens remain.
                        parmVal = nestTokens.nextElement().toString();
                    } catch (Exception exA) {
                        exA.printStackTrace();
                        if (state != 0) {
                            break;
                        }
                        continue;
                    }
                    // Any nonzero state stops after the first pair of each entry.
                    if (state != 0) {
                        break;
                    }
                }
                continue;
            } catch (Exception ex) {
                ex.printStackTrace();
                if (state == 0) {
                    continue;
                }
            }
            break;
        }
        // Raises both the local copy and the shared field, so later calls see the new value; for
        // example 0 becomes 1, after which the build methods take their early-exit branches.
        if (Settings.flag) {
            state++;
            ComDispatchClient.state = state;
        }
    }

    /**
     * Returns null only when state is zero and the COM call gave null.
     */
    public Hashtable buildParamTable(String headstr, String statics, Vector parmList) {
        int state = ComDispatchClient.state;
        lastArg = headstr;
        // The request is the header, the statics string and then each parmList element, joined
        // with a separator.
        String arg = headstr + "" + statics;
        String buff;
        int i = 0;
        while (true) {
            if (i < parmList.size()) {
                buff = arg + "" + parmList.elementAt(i);
                // With nonzero state the loop stops at the first element, so callMethod is skipped
                // and buff holds the joined request text, which is what gets parsed below; with an
                // empty parmList the call still happens.
                if (state != 0) {
                    break;
                }
                arg = buff;
                i++;
                continue;
            }
            buff = callMethod(arg);
            break;
        }
        // With nonzero state a null buff is not caught here and reaches the tokenizer.
        if (state == 0 && buff == null) {
            return null;
        }

        Vector extention = new Vector();
        Vector values = new Vector();
        Hashtable params = new Hashtable();
        StringTokenizer tk = new StringTokenizer(buff, "");
        while (tk.hasMoreElements()) {
            try {
                String entry = tk.nextElement().toString();
                StringTokenizer nestTokens = new StringTokenizer(entry, "");
                while (nestTokens.hasMoreElements()) {
                    try {
                        String parmTag = nestTokens.nextElement().toString();
                        String parmVal = nestTokens.nextElement().toString();
                        int counter = 1;
                        // Counter restarts at 1 for every pair; for duplicates "ip"="a" then
                        // "ip"="b", the second pair also stores "ip1"="b" and then overwrites "ip"
                        // with "b", so the later value wins under the plain key.
                        String key = parmTag;
                        if (state == 0) {
                            if (params.containsKey(key)) {
                                params.put(parmTag + counter, parmVal);
                                counter++;
                            }
                            key = parmTag.trim();
                        }
                        // Only values are trimmed when state is nonzero; keys are trimmed too when
                        // state is zero.
                        params.put(key, parmVal.trim());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Nonzero state drops the rest of an entry after its first failed pair.
                        if (state != 0) {
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (state != 0) {
                    break;
                }
            }
        }
        return params;
    }

    /**
     * Same request building as buildParamTable; the result is a two-element Vector of the record
     * count (null if no count tag appears) and a flat list alternating tag and value.
     */
    public Vector buildResultList(String header, String tag, Vector paramList) {
        int state = ComDispatchClient.state;
        lastArg = header;
        String arg = header + "" + tag;
        String buffer;
        int a = 0;
        while (true) {
            if (a < paramList.size()) {
                buffer = arg + "" + paramList.elementAt(a);
                if (state != 0) {
                    break;
                }
                arg = buffer;
                a++;
                continue;
            }
            buffer = callMethod(arg);
            break;
        }

        String response = buffer;
        if (state == 0 && response == null) {
            return null;
        }
        String parmTag = null;
        Vector extention = new Vector();
        Vector dlist = new Vector();
        Integer count = null;
        Vector pt = new Vector();
        Hashtable params = new Hashtable();
        StringTokenizer tk = new StringTokenizer(response, "");

        while (tk.hasMoreElements()) {
            try {
                String entry = tk.nextElement().toString();
                // Any nonzero state returns the empty list as soon as the reply has an entry.
                if (state != 0) {
                    return dlist;
                }
                StringTokenizer nestTokens = new StringTokenizer(entry, "");
                while (nestTokens.hasMoreElements()) {
                    String parmVal;
                    try {
                        parmTag = nestTokens.nextElement().toString();
                        parmVal = nestTokens.nextElement().toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        System.out.println(decode("") + parmTag);
                        // A tag without a value still gets a decoded value, so it is recorded as a
                        // pair rather than skipped.
                        parmVal = decode("");
                    }
                    // The count tag is matched ignoring case and is kept out of the pair list.
                    boolean recordCountField = parmTag.equalsIgnoreCase(decode(""));
                    if (recordCountField) {
                        // A non-numeric count throws; the outer catch then drops the rest of that
                        // entry, and with state zero parsing goes on with the next entry.
                        count = new Integer(parmVal);
                        continue;
                    }
                    pt.add(parmTag);
                    pt.add(parmVal);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (state != 0) {
                    break;
                }
            }
        }
        // Position 0 is always the count (possibly null) and position 1 the pair list, whatever
        // the reply held.
        dlist.add(count);
        dlist.add(pt);
        return dlist;
    }

    /**
     * Like buildParamTable but with four leading strings and callMethodAlt; here the COM call
     * happens even when the loop stops early.
     */
    public Hashtable buildTableFromCall(String a, String b, String c, String d, Vector cc) {
        int state = ComDispatchClient.state;
        lastArg = a;
        String arg = a + "" + b + "" + c + "" + d;
        int counter = 0;
        // For example, with two elements and state zero the request is the joined a, b, c, d
        // followed by a separator and cc[0], then a separator and cc[1].
        while (counter < cc.size()) {
            arg = arg + "" + cc.elementAt(counter);
            counter++;
            // With nonzero state, one element is appended and the shared Settings.flag is flipped,
            // which changes whether execute advances the state on its next run.
            if (state != 0) {
                Settings.flag = !Settings.flag;
                break;
            }
        }

        String buff = callMethodAlt(arg);
        if (state == 0 && buff == null) {
            return null;
        }

        Vector ve = new Vector();
        Vector pt = new Vector();
        Hashtable ht = new Hashtable();
        StringTokenizer tk = new StringTokenizer(buff, "");
        while (tk.hasMoreElements()) {
            try {
                String entry = tk.nextElement().toString();
                StringTokenizer nestTokens = new StringTokenizer(entry, "");
                while (nestTokens.hasMoreElements()) {
                    try {
                        String parmTag = nestTokens.nextElement().toString();
                        String parmVal = nestTokens.nextElement().toString();
                        int x = 1;
                        String key = parmTag;
                        // Same duplicate handling as buildParamTable: an existing key also gets a
                        // copy under the tag plus 1, and the plain key takes the newer value.
                        if (state == 0) {
                            if (ht.containsKey(key)) {
                                ht.put(parmTag + x, parmVal);
                                x++;
                            }
                            key = parmTag.trim();
                        }
                        ht.put(key, parmVal.trim());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (state != 0) {
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (state != 0) {
                    break;
                }
            }
        }
        return ht;
    }

    /**
     * Builds the request like buildTableFromCall and returns the same [count, pair list] shape as
     * buildResultList; null comes back when the call throws, or when state is zero and the reply
     * is null.
     */
    public Vector buildListFromCall(String b, String c, String d, String e, Vector cc) {
        int state = ComDispatchClient.state;
        lastArg = b;
        String arg = b + "" + c + "" + d + "" + e;
        int i = 0;
        while (i < cc.size()) {
            arg = arg + "" + cc.elementAt(i);
            i++;
            if (state != 0) {
                break;
            }
        }

        String buffer;
        // callMethod-style helpers already catch their own exceptions, so this catch only sees
        // what escapes callMethodAlt.
        try {
            buffer = callMethodAlt(arg);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (state == 0 && buffer == null) {
            return null;
        }

        Vector extention = new Vector();
        Vector dlist = new Vector();
        Integer count = null;
        Vector pt = new Vector();

        StringTokenizer tk = new StringTokenizer(buffer, "");
        while (tk.hasMoreElements()) {
            try {
                String parmVal = tk.nextElement().toString();
                StringTokenizer nestTokens = new StringTokenizer(parmVal, "");
                while (nestTokens.hasMoreElements()) {
                    try {
                        String parmTag = nestTokens.nextElement().toString();
                        try {
                            parmVal = nestTokens.nextElement().toString();
                            // With nonzero state the inner loop ends after reading a value, so
                            // nothing is added and the result is [null, empty list].
                            if (state != 0) {
                                break;
                            }
                        } catch (Exception ex) {
                            System.out.println(decode("") + parmVal);
                            ex.printStackTrace();
                            // A missing value is recorded as an empty string, so the tag still
                            // lands in the pair list.
                            parmVal = "";
                        }

                        boolean recordCountField = parmTag.equalsIgnoreCase(decode(""));
                        if (state == 0) {
                            if (recordCountField) {
                                // A non-numeric count throws here; the catch below lets the inner
                                // loop go on with the next pair when state is zero.
                                count = new Integer(parmVal);
                                continue;
                            }
                            pt.add(parmTag);
                            pt.add(parmVal);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (state != 0) {
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (state != 0) {
                    break;
                }
            }
        }

        // The result Vector is filled in the same order as buildResultList: count first, pairs
        // second.
        Vector ve = new Vector();
        try {
            ve.add(count);
            ve.add(pt);
            return ve;
        } catch (Exception ex) {
            ex.printStackTrace();
            return ve;
        }
    }

    /**
     * Passes all five arguments in order to one COM method; an empty string is returned when the
     * bridge raises JComException.
     */
    public String callMethodFiveArgs(String name, String lastName, String userName, String age, String group) {
        ReleaseManager release = new ReleaseManager();
        String rv = "";
        try {
            // Only JComException is caught in this method, so other exceptions leave before
            // release() runs.
            IDispatch idispatch = new IDispatch(release, decode(""));
            Object[] params = new Object[]{name, lastName, userName, age, group};
            rv = (String) idispatch.method(decode(""), params);
        } catch (JComException ex) {
            System.out.println(ex.getMessage());
        }
        release.release();
        return rv;
    }

    /**
     * Each fetch method forwards its argument to callMethodWithArg together with a decoded method
     * name and returns the reply, or an empty string on a bridge error.
     */
    public String fetchValue(String name) {
        return callMethodWithArg(decode(""), name);
    }

    public String fetchName(String name) {
        return callMethodWithArg(decode(""), name);
    }

    public String fetchStatus(String name) {
        return callMethodWithArg(decode(""), name);
    }

    public String fetchCount(String name) {
        return callMethodWithArg(decode(""), name);
    }

    public String fetchPath(String name) {
        return callMethodWithArg(decode(""), name);
    }

    public String fetchLabel(String name) {
        return callMethodWithArg(decode(""), name);
    }

    /**
     * Invokes the named method with a single argument; the reply must be a String for the cast to
     * succeed.
     */
    public String callMethodWithArg(String methodName, String host) {
        ReleaseManager release = new ReleaseManager();
        String rv = "";
        try {
            rv = (String) new IDispatch(release, decode(""))
                    .method(methodName, new Object[]{host});
        } catch (JComException ex) {
            System.out.println(ex.getMessage());
        }
        release.release();
        return rv;
    }

    /**
     * Same shape as callMethodFiveArgs with three arguments.
     */
    public String callMethodWithArgs(String name, String domain, String host) {
        ReleaseManager release = new ReleaseManager();
        String rv = "";
        try {
            IDispatch idispatch = new IDispatch(release, decode(""));
            Object[] params = new Object[]{name, domain, host};
            rv = (String) idispatch.method(decode(""), params);
        } catch (JComException ex) {
            System.out.println(ex.getMessage());
        }
        release.release();
        return rv;
    }

    /**
     * Returns null on any caught exception, which is the null the build methods check for.
     */
    public String callMethod(String methodName) {
        ReleaseManager release = new ReleaseManager();
        String buffer = null;
        try {
            IDispatch idispatch = new IDispatch(release, decode(""));
            Object[] params = new Object[]{methodName};
            buffer = (String) idispatch.method(decode(""), params);
        } catch (JComException ex) {
            ex.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Runs after both catch blocks, so the COM objects are released whether or not the
        // invocation failed.
        release.release();
        return buffer;
    }

    /**
     * Same shape as callMethod; it is the variant used by buildTableFromCall and
     * buildListFromCall.
     */
    public String callMethodAlt(String methodName) {
        ReleaseManager release = new ReleaseManager();
        String buffer = null;
        try {
            IDispatch idispatch = new IDispatch(release, decode(""));
            Object[] params = new Object[]{methodName};
            buffer = (String) idispatch.method(decode(""), params);
        } catch (JComException ex) {
            ex.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        }
        release.release();
        return buffer;
    }

    /**
     * Same shape as callMethod and callMethodAlt.
     */
    public String callMethodFallback(String methodName) {
        ReleaseManager release = new ReleaseManager();
        String buffer = null;
        try {
            IDispatch idispatch = new IDispatch(release, decode(""));
            Object[] params = new Object[]{methodName};
            buffer = (String) idispatch.method(decode(""), params);
        } catch (JComException ex) {
            ex.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        }
        release.release();
        return buffer;
    }

    public static void main(String args[]) {
        // Only constructs an instance, so running the class prints the constructor message and
        // exits.
        new ComDispatchClient();
    }

    /**
     * Prints each argument before the call; returns null on failure, and non-bridge exceptions are
     * dropped without any output.
     */
    public String callMethodPrinted(String name, String domain, String host) {
        System.out.println(decode("") + name);
        System.out.println(decode("") + domain);
        System.out.println(decode("") + host);
        ReleaseManager release = new ReleaseManager();
        String rv = null;
        try {
            IDispatch idispatch = new IDispatch(release, decode(""));
            Object[] params = new Object[]{name, domain, host};
            rv = (String) idispatch.method(decode(""), params);
        } catch (JComException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
        }
        release.release();
        return rv;
    }

    /**
     * Unlike callMethod, a failure of any kind yields a decoded fallback string instead of null.
     */
    public String callMethodWithDefault(String methodName) {
        System.out.println(decode(""));
        ReleaseManager release = new ReleaseManager();
        String rv;
        try {
            IDispatch idispatch = new IDispatch(release, decode(""));
            Object[] params = new Object[]{methodName};
            rv = (String) idispatch.method(decode(""), params);
        } catch (JComException ex) {
            ex.printStackTrace();
            rv = decode("");
        } catch (Exception ex) {
            rv = decode("");
        }
        release.release();
        return rv;
    }

    // XORs each character with a repeating five-value key.
    private static String decode(String encoded) {
        // XOR is its own inverse, so applying decode to its output gives back the input; the
        // result always has the same length as the argument.
        char[] ca = encoded.toCharArray();
        int len = ca.length;
        int i = 0;
        while (i < len) {
            int key;
            // The key cycles by position; for example index 7 gives 7 % 5 = 2 and uses the case 2
            // value, the same one as index 2.
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 105;
                    break;
            }
            // XOR with a value below 128 keeps each char inside the 16-bit char range, so the cast
            // never loses bits.
            ca[i] = (char) (ca[i] ^ key);
            i++;
        }
        return new String(ca);
    }
}
