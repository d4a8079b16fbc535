/*
 * Checks whether a host answers by running an external ping command and turning its text output
 * into a reply time or a negative error code. The command is chosen by the prefix of a system
 * property that is read once when the class loads. test() first checks the target through
 * Reachability, then calls ping() with the target address and timeout inherited from Settings, and
 * packs the result into a RunConfig. ping() also leaves a message and a numeric status in instance
 * fields, which test() and main read afterwards. Every call overwrites these fields, so results
 * must be read before the next call.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.crawler.args.PingProcess;

import java.util.Properties;

public class PingTester extends Settings {

    /**
     * Read once at class load and shared by all instances. ping() compares its prefix to pick the
     * command line and the output parser.
     */
    private static String systemProperty = System.getProperty(decodeString(""));
    private String command = null;
    private String message = null;
    /**
     * Outcome code written by ping(): 1, 4 or 5 on the failure paths. The constructor and test()
     * reset it to -1, and test() copies it into the RunConfig retry count when a ping fails.
     */
    private int status = 0;
    private String options = null;

// Constructor

    public PingTester() {
        super();
        this.command = decodeString("");
        this.message = "";
        this.status = -1;
        this.options = "";
    }

    /**
     * Replaces the userProperties field inherited from Settings without copying it.
     */
    public void setUserTestProperties(Properties prop) {
        userProperties = prop;
    }
    
    /**
     * Creates an empty Properties on first access, but only when RunConfig.controlFlag is 0.
     * Otherwise a field that was never set is returned as null.
     */
    public Properties getUserTestProperties() {
        if ((RunConfig.controlFlag == 0) && (userProperties == null))
            userProperties = new java.util.Properties();
        return userProperties;
    }
    
    /**
     * Returns early with flag false, mode -1 and retries 5 when the reachability pre-check fails.
     * On a ping result of zero or more it returns flag true, with the reply value as mode.
     * Otherwise it returns flag false, with ping's status as retries.
     */
    public RunConfig test()
    {
        // The control flag is read once, so every branch below sees the same value even if the
        // static changes during the call.
        int flag = RunConfig.controlFlag;
        this.convertJobDataToProp();
        if (flag == 0) {
            // The pre-check is done with a literal 3 as its second argument, not the configured
            // timeout, so an unreachable host is rejected before any external process starts.
            if (Reachability.isReachable(getTargetAddress(), 3)) {
                message = "";
            } else {
                RunConfig runConfig = new RunConfig();
                runConfig.setLabel(decodeString(""));
                runConfig.setFlag(false);
                runConfig.setMode(-1);
                runConfig.setRetries(5);
                return runConfig;
            }
        }
        // Resets status so that a value left over from an earlier call cannot become this run's
        // retry count.
        status = -1;
        RunConfig runConfig = new RunConfig();
        int value = this.ping(super.getTargetAddress(), super.getTimeout());
        if (flag == 0) {
            // Any non-negative result counts as success. This includes 2, which ping returns when
            // no platform prefix matches.
            if (value >= 0) {
                this.message = (decodeString("") + value + decodeString(""));
                runConfig.setFlag(true);
                if (flag == 0) {
                    runConfig.setMode(value);
                    runConfig.setLabel(this.message);
                    return runConfig;
                }
            }
            runConfig.setFlag(false);
            runConfig.setRetries(this.status);
        }
        // When the control flag is non-zero, the RunConfig is returned without flag, mode, label
        // or retries set.
        if (flag != 0) {
            return runConfig;
        }
        if (this.message == "") {
            this.message = decodeString("");
        }
        runConfig.setMode(value);
        runConfig.setLabel(this.message);
        return runConfig;
    }

    public void setProperties(Properties properties) {
        super.setProperties(properties);
    }

// Public methods

    /**
     * Launches a ping process targeted at the address passed in as a string,
     * waiting the given number of seconds for a response before it times out.
     * Returns the measured reply time if successful, or an error code if
     * unsuccessful.
     */
    
    public int ping(String address, int timeout)
    {
        // Snapshot of the control flag. When it is non-zero, every platform branch is skipped, the
        // command is whatever this.command already holds, and the output is read by the last
        // parser below.
        int flag = RunConfig.controlFlag;
        String cmd;
        if (flag == 0 && (systemProperty.startsWith(decodeString("")) || systemProperty.startsWith(decodeString("")))) {
            this.command = decodeString("");
            // Only this platform branch appends an extra argument and the options field after the
            // address. The other branches pass just the address.
            cmd = new String(this.command + " " + address + " " + decodeString("") + " " + options);
        } else if (flag == 0 && systemProperty.startsWith(decodeString(""))) {
            this.command = decodeString("");
            cmd = new String(this.command + " " + address);
        } else if (flag == 0 && !systemProperty.startsWith(decodeString(""))) {
            this.command = decodeString("");
            cmd = new String(this.command + " " + address);
        } else {
            cmd = new String(this.command + " " + address);
        }

        // ping the address in order to access its status (fail, pass, etc)
        PingProcess process = new PingProcess(cmd);
        process.start();
        while (true) {
            try {
                // Waits timeout*1000 milliseconds, so timeout is in seconds: the default of 5
                // gives 5000. Every path after the wait either returns or falls through to the
                // final parser, so the loop repeats only through the continue below.
                process.join((timeout * 1000));
            } catch (Exception e) {
                // With the control flag at 0, an exception during the wait restarts the wait.
                // Otherwise the exception is ignored and the output is parsed anyway.
                if (flag == 0) {
                    continue;
                }
            }
            // still running after the timeout: stop the process
            if (flag == 0 && process.isAlive()) {
                // A process still running after the wait is reported as -1 with status 1. If kill
                // throws, the code falls through and parses whatever output exists.
                try {
                    this.message = (decodeString("") + address);
                    this.status = 1;
                    process.kill();
                    return -1;
                } catch (Exception e) {
                }
            }
            // Parser for the first platform. A clean exit with code 0 yields a reply time. Any
            // other exit is classified by searching the output for marker strings.
            if (flag == 0 && systemProperty.startsWith(decodeString(""))) {
                if (process.finished && process.exitCode == 0) {
                    String output = process.output.toString();
                    // look for the reply time
                    int index = output.indexOf(decodeString(""));
                    if (index != -1) {
                        String time = output.substring(output.indexOf("") + 1);
                        // The reply time is rounded to the nearest whole number: for example 12.6
                        // becomes 13.
                        float value = Math.round(Float.valueOf(time.substring(0, time.indexOf(decodeString(""))).trim()).floatValue());
                        // A reply that rounds to 0 is reported as 1, so on this path a successful
                        // ping never returns 0.
                        if (value == 0) {
                            value = 1;
                        }
                        this.message = "";
                        return (int) value;
                    }
                    // Either of two output markers means failure code -8 with status 1.
                    if (output.indexOf(decodeString("")) != -1 || output.indexOf(decodeString("")) != -1) {
                        this.message = (decodeString("") + address);
                        this.status = 1;
                        return -8;
                    }
                    if (output.indexOf(decodeString("")) != -1) {
                        this.message = (decodeString("") + address);
                        this.status = 1;
                        return -1;
                    }
                    return -1;
                }
                String output = process.output.toString();
                String error = process.errorOutput.toString();
                if (output.indexOf(decodeString("")) != -1 || output.indexOf(decodeString("")) != -1) {
                    this.message = (decodeString("") + address);
                    this.status = 1;
                    return -8;
                }
                // Each half of this check needs one marker after the first character of the output
                // and another marker absent. When either half holds, the result is -8.
                if ((output.indexOf(decodeString("")) > 0 && output.indexOf(decodeString("")) == -1)
                        || (output.indexOf(decodeString("")) > 0 && output.indexOf(decodeString("")) == -1)) {
                    this.message = (decodeString("") + address);
                    this.status = 1;
                    return -8;
                }
                // This marker maps to -3 with status 4.
                if (output.indexOf(decodeString("")) != -1) {
                    this.message = (decodeString("") + address);
                    this.status = 4;
                    return -3;
                }
                // Any non-blank error-stream text becomes the message itself and gives status 5.
                if (!error.trim().equals("")) {
                    this.message = process.errorOutput.toString();
                    this.status = 5;
                    return -1;
                }
                this.message = (decodeString("") + address);
                return -1;
            } else if (flag == 0 && systemProperty.startsWith(decodeString(""))) {
                if (process.finished && process.exitCode == 0) {
                    String output = process.output.toString();
                    // look for the reply time
                    int index = output.indexOf(decodeString(""));
                    if (index != -1) {
                        // Skips five characters past the marker, then cuts at the first newline,
                        // so only the time value on that line is parsed.
                        String time = output.substring(output.indexOf(decodeString("")) + 5);
                        int index2 = time.indexOf("\n");
                        if (index2 != -1) {
                            time = time.substring(0, time.indexOf("\n"));
                        }
                        boolean isms = time.endsWith(decodeString(""));
                        if (isms) {
                            float value = Float.valueOf(time.substring(0, time.indexOf(decodeString(""))).trim()).floatValue();
                            // When the time ends with the unit marker, it is divided by 1000. For
                            // example, 250 becomes 0.25, which rounds to 0 and is then raised to
                            // 1.
                            value = value / 1000;
                            time = String.valueOf(value);
                        } else {
                            time = time.substring(0, time.indexOf(decodeString("")));
                        }
                        float value = Math.round(Float.valueOf(time.trim()).floatValue());
                        if (value == 0) {
                            value = 1;
                        }
                        this.message = "";
                        return (int) value;
                    }
                    if (output.indexOf(decodeString("")) != -1) {
                        this.message = (decodeString("") + address);
                        this.status = 1;
                        return -1;
                    }
                    return -1;
                }
                String output = process.output.toString();
                String error = process.errorOutput.toString();
                if (output.indexOf(decodeString("")) != -1) {
                    this.message = (decodeString("") + address);
                    this.status = 1;
                    return -8;
                }
                // A question mark anywhere in the output is treated as a failed lookup: -3 with
                // status 4.
                if (output.indexOf('?') != -1) {
                    this.message = (decodeString("") + address);
                    this.status = 4;
                    return -3;
                }
                if (!error.trim().equals("")) {
                    this.message = process.errorOutput.toString();
                    this.status = 5;
                    return -1;
                }
                this.message = (decodeString("") + address);
                this.status = 4;
                return -1;
            } else if (flag == 0 && !systemProperty.startsWith(decodeString("")) && !systemProperty.startsWith(decodeString(""))) {
                // none of the known prefixes matched
                return 2;
            }
            // Final parser, reached when the control flag is non-zero or none of the platform
            // conditions above held. Unlike the branch above, it strips the unit marker without
            // dividing by 1000.
            if (process.finished && process.exitCode == 0) {
                String output = process.output.toString();
                // look for the reply time
                int index = output.indexOf(decodeString(""));
                if (index != -1) {
                    String time = output.substring(output.indexOf(decodeString("")) + 5);
                    int index2 = time.indexOf("\n");
                    if (index2 != -1) {
                        time = time.substring(0, time.indexOf("\n"));
                    }
                    boolean isms = time.endsWith(decodeString(""));
                    if (isms) {
                        time = time.substring(0, time.indexOf(decodeString("")));
                    }
                    // Rounds to an int directly. For example, 0.4 rounds to 0 and is returned as
                    // 1.
                    int value = Math.round(Float.valueOf(time.trim()).floatValue());
                    if (value == 0) {
                        value = 1;
                    }
                    this.message = "";
                    return value;
                }
                if (output.indexOf(decodeString("")) != -1) {
                    this.message = (decodeString("") + address);
                    this.status = 1;
                    return -1;
                }
                return -1;
            }
            String output = process.output.toString();
            String error = process.errorOutput.toString();
            if (output.indexOf(decodeString("")) != -1) {
                this.message = (decodeString("") + address);
                this.status = 1;
                return -8;
            }
            if (output.indexOf('?') != -1) {
                this.message = (decodeString("") + address);
                this.status = 4;
                return -3;
            }
            if (!error.trim().equals("")) {
                this.message = process.errorOutput.toString();
                this.status = 5;
                return -1;
            }
            this.message = (decodeString("") + address);
            this.status = 4;
            return -1;
        }
    }

    /**
     * Launches a ping process targeted at the address passed in as a string,
     * waiting up to 5 seconds for a response before it times out.
     */
    
    public int ping(String address)
    {
        // Convenience overload that uses a five-second timeout.
        return this.ping(address, 5 );
    }

// Code to allow this class to be tested via the command line

    public static void main(String[] args)
    {
        // Expects the address as the first command-line argument. Prints the ping result, then the
        // message and status the call left in the fields.
        PingTester pTest = new PingTester();
        System.out.println(decodeString("") + pTest.ping(args[0]));
        System.out.println(decodeString("") + pTest.message);
        System.out.println(decodeString("") + pTest.status);
    }

    /**
     * Each character is XORed with one of five keys, chosen by its index modulo 5. For example,
     * index 7 gives 7 % 5 = 2 and uses 0x20. Because XOR undoes itself, applying the method twice
     * returns the input.
     */
    private static String decodeString(String toDecode){
        char[] decoder = toDecode.toCharArray();
        int dl = decoder.length;
        int dchar = 0;
        // each character is XORed with a key chosen by its position
        while (dchar < dl)
        {
            char dres = decoder[dchar];
            switch (dchar % 0x5){
                case 0x0:
                    dres = (char)(dres ^ 0x73 );
                    break;
                case 0x1:
                    dres = (char)(dres ^ 0x7d );
                    break;
                case 0x2:
                    dres = (char)(dres ^ 0x20);
                    break;
                case 0x3:
                    dres = (char)(dres ^ 0x4F);
                    break;
                default:
                    dres = (char)(dres ^ 0xA);
                    break;
            }
            decoder[dchar] = dres;
            dchar++;
        }
        return new String(decoder);
    } // End Decode
}
