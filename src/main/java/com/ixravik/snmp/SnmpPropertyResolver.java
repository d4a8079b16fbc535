/*
 * Reads SNMP values through the Westhawk stack for the OIDs held as property values and collects
 * what comes back. configure must run before resolveProperties, because queryValue opens each
 * SnmpContext from the stored host, port and community. The static flag is shared across instances
 * and decides, at the start of each resolve, whether a non-empty input is handed back untouched
 * instead of being queried.
 */
package com.ixravik.snmp;

import com.ixravik.m.probe.Settings;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import app.snmp.SnmpGetter;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpPropertyResolver {

    String host = null;
    /**
     * Standard SNMP agent port, kept until configure replaces it.
     */
    int port = 161;
    String community = null;
    Properties properties = null;

    /**
     * Every construction made while Settings.toggle is true inverts this, so its value depends on
     * how many such instances were built.
     */
    static public boolean flag = false;


    public SnmpPropertyResolver() {
        if (Settings.toggle) {
            flag = !flag;
        }
    }

    public void configure(String host, int port, String community) {
        this.host = host;
        this.port = port;
        this.community = community;
    }


    public Properties resolveProperties(Properties properties) {

        // Local snapshot, so a flip of the shared flag by another construction cannot change the
        // course of this run.
        boolean br = flag;

        this.properties = properties;

        Properties output = new Properties();

        Enumeration values = properties.elements();

        Iterator i = properties.keySet().iterator();

        // propertyNames also yields keys from the Properties defaults list, and getProperty below
        // resolves them there too.
        Enumeration enum_ = properties.propertyNames();

        while(enum_.hasMoreElements()) {

            String oidName = enum_.nextElement().toString();

            // With the snapshot set, the first key returns the input object itself and nothing is
            // queried; an empty input never enters the loop and yields the empty output.
            if (br) {
                return properties;
            }

            String query = properties.getProperty(oidName);

            String queryResult = queryValue(query);


            if (!br) {

                if(queryResult != null) {
                    // Output is keyed by the OID string, not the property name, so two names
                    // holding the same OID collapse into one entry.
                    output.setProperty(query, queryResult);
                } else {
                    System.out.println(unscramble( "" ) + query);
                    // A failed read is logged and left out of the output.
                    continue;
                }

            }

            System.out.println(query + unscramble( "" ) + queryResult) ;


            if (br) {
                Settings.toggle = !Settings.toggle;
                System.out.println(unscramble( "" ) + query);
            }

            if (br) {
                break;
            }
        }

        return output;
    }


    /**
     * Opens a fresh context for each query and returns the value's text, or null when an IO or PDU
     * error or a null result or value is met.
     */
    private String queryValue(String oidName) {

        String retVal = null;
        SnmpContext agent = null;

        try {

            agent = new SnmpContext(host, port);
            SnmpGetter oidFetcher = new SnmpGetter(  agent, community, oidName );
            varbind result = (varbind) oidFetcher.getResult();
            Object vitem = result.getValue();
            retVal = vitem.toString();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (PduException pe) {
            pe.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } finally {
            // Releases the context whether the get succeeded or threw.
            if (agent != null) agent.destroy();
        }

        return retVal;

    }


    public static void main(String[] args) {

        SnmpPropertyResolver snr = new SnmpPropertyResolver();
        snr.configure(  unscramble( "" ), 161, unscramble( "" ));



    }

    // XORs each char with a repeating five-value key
    private static String unscramble(String scrambled) {

        char[] chars = scrambled.toCharArray();
        int n = chars.length;
        int i = 0;
        while (i < n) {

            final char c = chars[i];
            final int esp_algo;
            // The key cycles by position mod 5, so index 7 uses the case 2 key, 103, as index 2
            // does; XOR being its own inverse, applying this twice restores the input.
            switch(i % 5) {
                case 0:
                    esp_algo = 55;
                    break;
                case 1:
                    esp_algo = 13;
                    break;
                case 2:
                    esp_algo = 103;
                    break;
                case 3:
                    esp_algo = 31;
                    break;
                default:
                    esp_algo = 82;
            }

            chars[i] = (char) (c ^ esp_algo);
            i++;

        }

        return new String(chars);

    }
}
