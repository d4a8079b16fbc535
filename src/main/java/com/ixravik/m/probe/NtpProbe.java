/*
 * Times one NTP exchange with a target host and reports the outcome as a Guard. test() first
 * refreshes job data and checks reachability, and a failed check returns early with severity 5.
 * Otherwise queryNtp() sends a 48-byte client request and returns the milliseconds until any reply
 * arrives, or -1. A positive time marks success and anything else gives severity 1. main() builds
 * the same settings from command-line properties, runs test() once and prints the four result
 * fields.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.crawler.args.ArgParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Properties;

public class NtpProbe extends AppSettings {

    /**
     * Round-trip time of the latest query in milliseconds, reset to -1 before each query so a
     * failed run leaves -1.
     */
    private long lastElapsed   = 0;
    private String errorMessage = null;
    /**
     * -1 on the success path and 1 when no reply arrives; the unreachable case puts its severity
     * only into the returned Guard, not here.
     */
    private int severity = 0;

    /**
     * Stays 0 until the constructor sets the standard port 123, and queryNtp also falls back to
     * 123 if it finds 0.
     */
    private int ntpPort  = 0;

    public NtpProbe() {
        severity = -1;
        ntpPort = 123;
    }

    /**
     * getErrorMessage
     * 
     * @return String
     */
    public String getErrorMessage() { return errorMessage; }
    /**
     * getErrorSeverityInt
     * 
     * @return int
     */
    public int getErrorSeverityInt() { return severity; }

    /**
     * @param p
     *            java.util.Properties
     */
    public void setUserTestProperties(Properties p) {
        userTestProperties = p;
    }

    /**
     * Creates empty user test properties when none are set.
     * 
     * @return java.util.Properties
     */
    public Properties getUserTestProperties() {

        // Creating the object lazily means callers never receive null, and later calls return the
        // same instance.
        if (userTestProperties == null) {
            userTestProperties = new Properties();
        } // if

        return userTestProperties;

    }

    /**
     * Time to do the actual test !
     * 
     * @return Guard
     */
    public Guard test( ) {

        convertJobDataToProp();

        // This early return leaves errorMessage, severity and lastElapsed untouched, so the
        // getters still show the previous run's values.
        if (!Reachability.isReachable(getTargetAddress(),
                3)) {
            Guard status = new Guard();
            status.setMessage(decrypt(""));
            status.setSuccess(false);
            status.setValue(-1);
            status.setSeverity(5);
            return status;
        }

        // ok 1st pass check passed !
        errorMessage = "";
        severity = -1;
        lastElapsed = -1;

        // queryNtp returns at least 1 when a reply arrives and -1 on any failure, which lets the
        // sign alone separate the two outcomes.
        lastElapsed = queryNtp();

        Guard status = new Guard();

        // Example: a reply after 37 ms gives lastElapsed 37, a successful Guard with value 37 and
        // severity -1; a timeout gives value -1 and severity 1.
        if (lastElapsed > 0) {
            errorMessage = errorMessage + decrypt("")
                    + lastElapsed + decrypt("");

            status.setSuccess(true);
            severity = -1;
        } else {
            errorMessage = errorMessage + decrypt("");
            status.setSuccess(false);
            
            severity = 1;
        }

        status.setValue((int)lastElapsed);
        status.setMessage(errorMessage);
        status.setSeverity(severity);

        return status;
    }

    /**
     * getNtpPortNo
     * 
     * @return int
     */
    public int getNtpPortNo() {
        return ntpPort;
    }

    /**
     * set alternate/NON-STANDARD NTP !!
     * 
     * @param np
     *            int
     */
    public void setNtpPortNo(int np) {
        ntpPort = np;
    }

    /**
     * setProperties
     * 
     * @param p Properties
     */
    public void setProperties(Properties p) {

        String val = null;

        // target port
        if ((val = (String) p.remove(decrypt(""))) != null) {
            // The key is removed before the superclass sees the map, and a non-numeric value
            // throws NumberFormatException out of this method.
            ntpPort = Integer.parseInt(val.trim());
        }

        super.setProperties(p);

    }

    /**
     * Waits one second, then sends an NTP client request to the NTP port and
     * measures the time until a reply arrives.
     * 
     * @return int elapsed milliseconds, -1 on failure
     */
    private int queryNtp() {

        DatagramSocket sock = null;

        try {

            byte[] byte2 = new byte[48];
            byte2[0] = 0x1B; // NTP client request: version 3, mode 3
            sock = new DatagramSocket();
            // This fixed 5-second receive limit does not use the configured timeout, and a slower
            // reply ends in the catch block, so the method returns -1.
            sock.setSoTimeout(5 * 1000);

            DatagramPacket dp = new DatagramPacket(byte2, byte2.length);
            // When the target contains the given marker text, the request goes to the local host
            // instead of resolving the configured name.
            if (getTargetAddress().indexOf(decrypt("")) != -1) {

                dp.setAddress(InetAddress.getLocalHost());
            } else {

                dp.setAddress(InetAddress.getByName(getTargetAddress()));
            }

            // A port cleared to 0, for example by setNtpPortNo(0), is restored to 123 here and
            // written back to the field.
            if (this.ntpPort == 0) this.ntpPort = 123;
            dp.setPort(this.ntpPort);

            try {
                // The one-second pause happens before the start time is taken, so it is never
                // counted in the measured round trip.
                Thread.sleep(1000);
            } catch (Exception exp3) {
            }

            long os = System.currentTimeMillis();
            sock.send(dp);

            // Any datagram of up to 100 bytes ends the wait, because the reply's content is never
            // inspected.
            byte2 = new byte[100];
            DatagramPacket rs = new DatagramPacket(byte2, byte2.length);
            sock.receive(rs);

            // Clearing the reference after closing stops the finally block from closing the socket
            // a second time.
            sock.close();
            sock = null;

            // Math.max keeps a reply within the same millisecond at 1, because 0 would be read as
            // failure by test().
            int elapsed = (int) Math.max(1, System.currentTimeMillis() - os);
            return elapsed;

        } catch (Exception exp) {
        } finally {
            try
            { if (sock != null) sock.close();
            } catch ( Exception exp34 ) {} 
        } // try/catch

        // Reached only through the empty catch block, so every resolve, send, receive or timeout
        // error collapses into this -1.
        return -1;
    }

    public static void main(String[] args) {

        String fileName = decrypt("");

        ArgParser apr = new ArgParser();
        apr.setFileName(fileName);
        Properties prop = apr.parse(args);

        // parse returns null when the arguments cannot be used, and the program then exits without
        // output.
        if ( prop == null ) {
            return;
        } // if

        // NEW instance!
        NtpProbe oAdj = new NtpProbe();

        // TargetHost name or IP address

        String tmpStr = null;

        // A target address is required; without one a message is printed and no test runs.
        if ((tmpStr = prop.getProperty(decrypt(""))) != null) {
            oAdj.setTargetAddress(tmpStr);
        } // if
        else {
            System.out.println(decrypt(""));
            return;
        } // else

        // TimeOut
        if ((tmpStr = prop.getProperty(decrypt(""))) != null) {
            try {
                oAdj.setTimeout(Integer.parseInt(tmpStr));
            } catch (Exception exp) {
                exp.printStackTrace();
                return;
            } // try/catch
        } // if
        else {
            // Both the timeout and the port fall back to defaults when absent, but a value that
            // fails to parse prints a stack trace and stops the program.
            oAdj.setTimeout(5);
        } // else

        // NTP Port
        if ((tmpStr = prop.getProperty(decrypt(""))) != null) {
            try {
                oAdj.setNtpPortNo(Integer.parseInt(tmpStr));
            } catch (Exception exp) {
                exp.printStackTrace();
                return;
            } // try/catch
        } // if
        else {
            oAdj.setNtpPortNo(123);
        } // else

        Guard oStatus = oAdj.test();

        // print out the 'final' result
        System.out.print(decrypt(""));
        System.out.println( decrypt("") + oStatus.isSuccess());
        System.out.println( decrypt("") + oStatus.getValue());
        System.out.println( decrypt("") + oStatus.getMessage());
        System.out.println( decrypt("") + oStatus.getSeverity());
    }

    /**
     * XORs each character with one of five constants chosen by its index modulo 5, so applying the
     * method twice returns the input.
     */
    private static String decrypt(String str) {
        char[] string = str.toCharArray();
        final int length = string.length;
        for(int idx = 0; idx < length; idx++) {
            char first = string[idx];
            switch(idx % 5) {
                case 0:
                    first ^= (char) 0x33;
                    break;
                case 1:
                    first ^= (char) 0x41;
                    break;
                case 2:
                    first ^= (char) 0x7e;
                    break;
                case 3:
                    first ^= (char) 0x7a;
                    break;
                default:
                    first ^= (char) 0x4b;
                    break;
            }
            string[idx] = first;
        }
        return new String(string);
    }
}
