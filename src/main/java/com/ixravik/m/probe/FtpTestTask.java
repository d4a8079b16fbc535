/*
 * Runs a timed FTP probe against a target address and turns the outcome into a RunConfig. test()
 * first checks reachability, then starts a TransferThread on this same object and waits for it for
 * up to getTimeout() seconds; if the thread outlives that wait, test() closes its connection,
 * interrupts it and polls until it dies. The credentials, command, file names, mode and port
 * fields are shared state for that thread, and errorMessage, errorSeverity and transferSize carry
 * the outcome back to test(). getProperties and setProperties move the same fields to and from a
 * Properties object, and main drives repeated runs from the command line.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;
import com.ixravik.crawler.args.ArgParser;

import java.util.Properties;

/**
 * getTimeout, getTargetAddress, convertJobDataToProp, the userTestProperties field and the base
 * property handling are inherited, not declared here.
 */
public class FtpTestTask extends Settings {

    //Length of the transfer
    private long transferSize = 0;

    //ErrorMessage for local test
    private String errorMessage = null;

    //ErrorSeverity for local test
    private int errorSeverity = 0;

    //FTP UserName
    private String userName = null;

    //FTP PassWord
    private String passWord = null;

    //FTP command
    private String command = null;

    //Source File
    private String srcFileName = null;

    //Destination File
    private String destFileName = null;

    //transfer mode
    private boolean binaryMode = false;

    //FTP Port
    private int ftpPort = 0;

    /**
     * Create a new FtpTestTask.
     */
    public FtpTestTask()
    {
        // -1 marks the severity as unset, and setError relies on that value when merging
        // severities. Binary mode and port 21 are the defaults until setters or setProperties
        // change them.
        errorSeverity = -1;
        userName = decodeText("");
        passWord = decodeText("");
        command = decodeText("");
        srcFileName = null;
        destFileName = null;
        binaryMode = true;
        ftpPort = 21;
    }

    /**
     * Sets the UserTestProperties.
     */
    public void setUserTestProperties(Properties userTestProperties)
    {
        this.userTestProperties = userTestProperties;
    }


    /**
     * Returns the UserTestProperties, creating the default set
     * if none has been set.
     */
    public Properties getUserTestProperties()
    {
        Properties tmpUserTestProperties = userTestProperties;
        // The set is rebuilt, not reused, whenever RunConfig.skipFlag is nonzero or no set was
        // ever assigned. Otherwise the caller's own instance is returned as it is.
        if(RunConfig.skipFlag != 0 || (tmpUserTestProperties == null))
        {
            userTestProperties = new Properties();
            userTestProperties.put(decodeText(""),decodeText(""));
            userTestProperties.put(decodeText(""),decodeText(""));
            userTestProperties.put(decodeText(""),decodeText(""));
            tmpUserTestProperties = userTestProperties;

        }
        return tmpUserTestProperties;
    }

    /**
     * Runs the FTP test and returns the result as a RunConfig.
     */
    public RunConfig test() {

        // Runs before the reachability check, so any job data it converts is in place before the
        // target address is read.
        convertJobDataToProp();

        /**
         * Check that the site is reachable first.
         */
        if(RunConfig.skipFlag != 0 || (true == Reachability.isReachable(getTargetAddress(),3)))
        {
            // Clears any result left by an earlier run, because main may call test() several times
            // on one task.
            errorMessage = "";
            errorSeverity = -1;
        }
        else
        {
            // An unreachable target returns at once, without starting a thread: flag false, mode
            // -1, retries 5.
            RunConfig tmpCfg = new RunConfig();
            tmpCfg.setLabel(decodeText(""));
            tmpCfg.setFlag(false);
            tmpCfg.setMode(-1);
            tmpCfg.setRetries(5);
            return tmpCfg;
        }

        long startTime = System.currentTimeMillis();
        // -1 is the sentinel for no size reported. It stays -1 unless setTransferSize is called
        // while the thread runs, and the result section below treats any negative value as a
        // failed transfer.
        transferSize = -1;
        // getTimeout() is in seconds, so a timeout of 5 gives a 5000 ms wait for the join.
        long timeout = getTimeout() * 1000L;
        RunConfig rc = null;

        /**
         * Spawn a new thread that will connect to site and run test.
         */

        FtpTestTask ftpTask = this;
        TransferThread transferThread = new TransferThread(ftpTask);
        // The thread name combines the target address with the current millisecond time, so each
        // run's thread gets a distinct name.
        transferThread.setName(decodeText("") + this.getTargetAddress() + decodeText("") + System.currentTimeMillis() );
        transferThread.start();
        while(true)
        {
            if(timeout >= 0)
            {
                try
                {
                    // Waits up to timeout ms for the worker. If the join is interrupted, the catch
                    // recomputes the remaining time and loops back to join again while it is
                    // positive.
                    transferThread.join(timeout,1);
                }
                catch (Exception ex)
                {
                    long timeSpent = System.currentTimeMillis() - startTime;
                    timeout = getTimeout() - timeSpent;

                    if(RunConfig.skipFlag != 0 || (timeout > 0))
                    {
                        continue;
                    }
                }
            }
            // A thread that has already finished ends the wait loop here. Everything below runs
            // only after a timeout.
            if(RunConfig.skipFlag == 0)
            {
                if(transferThread.isAlive())
                {
                    // Appends the timeout message with severity 1. Because setError keeps the
                    // lowest severity other than -1, this replaces an unset severity or any higher
                    // one.
                    setError(decodeText("") + getTargetAddress(), 1,true);
                }
                else
                {
                    break;
                }
            }

            boolean lookingForConnection = true;
            try
            {
                // Closing the connection first gives a thread blocked in socket I/O a chance to
                // exit. Interrupting alone might not reach it.
                transferThread.closeConnection();
            }
            catch (Exception ex1)
            {
                //ignored
            }

            if(RunConfig.skipFlag == 0)
            {
                lookingForConnection = transferThread.isAlive();
            }

            if(true == lookingForConnection)
            {
                try
                {
                    // Interrupts only when closing the connection has not already ended the
                    // thread.
                    transferThread.interrupt();
                }
                catch (Exception ex)
                {
                    //ignored
                }
            }
            lookingForConnection = transferThread.isAlive();
            // Polls once a second until the worker has died, so the result fields are not read
            // while the thread may still write to them.
            while(RunConfig.skipFlag != 0 || (lookingForConnection))
            {
                if(RunConfig.skipFlag != 0 || (true == lookingForConnection))
                {
                    try
                    {
                        //wait for the thread to finish
                        Thread.sleep(1000);
                    }
                    catch (Exception ex1)
                    {
                        //keep waiting
                    }
                }
                if(RunConfig.skipFlag == 0)
                {
                    lookingForConnection = transferThread.isAlive();
                }
            }
            break;
        }

        /**
         * Now parse the response.
         */
        rc = new RunConfig();

        // A negative transferSize means no size was ever reported, so the run fails. The label and
        // mode are still set below, and mode then becomes that negative value.
        if(RunConfig.skipFlag == 0 && transferSize < 0)
        {
            //the transfer thread never reported a size
            rc.setFlag(false);
        }
        else
        {
            errorMessage = errorMessage + decodeText("") + transferSize + decodeText("");

            if(RunConfig.skipFlag == 0)
            {
                // Byte counts and rates are recorded only when the thread produced a summary.
                // Without one, only the size text is added to the message.
                if(transferThread.getSummary() != null)
                {
                    //put the properties into the run config
                    rc.putProperty(decodeText(""), new Long(transferThread.getBytesIn()).toString());
                    rc.putProperty(decodeText(""), new Long(transferThread.getBytesOut()).toString());
                    long response = transferThread.getCommandResult();

                    if(RunConfig.skipFlag != 0 || (response == 0))
                    {
                        errorMessage = errorMessage + transferThread.getSummary() + decodeText("");
                    }
                    else if((transferSize - transferThread.getTotalBytes()) == 0)
                    {
                        //can't divide by 0
                        errorMessage = errorMessage + transferThread.getSummary() + decodeText("");
                        rc.putProperty(decodeText(""), decodeText(""));
                    }
                    else
                    {

                        // Example: a command result of 500, transferSize 2000 and total bytes 1000
                        // give 500*1000/(2000-1000) = 500.
                        long transferRate = transferThread.getCommandResult()*1000L/(transferSize - transferThread.getTotalBytes());
                        rc.putProperty(decodeText(""), new Long(transferRate).toString());
                        errorMessage = errorMessage + transferThread.getSummary() + decodeText("") + transferRate + decodeText("");
                    }
                }
                rc.setFlag(true);
            }
            if(RunConfig.skipFlag != 0)
            {
                rc.setFlag(false);
            }
        }

        if(RunConfig.skipFlag == 0)
        {
            // The mode is capped at the timeout in milliseconds. With a 5 s timeout, a
            // transferSize of 8000 is stored as 5000.
            if(transferSize > getTimeout()*1000)
            {
                transferSize = getTimeout()*1000;
            }
            rc.setMode((int) transferSize);

            rc.setLabel(errorMessage);

            // The severity is returned through the retries slot of the RunConfig, so -1 there
            // means no error was recorded.
            rc.setRetries(errorSeverity);
        }
        return rc;
    }

    /**
     * Returns FTP userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets FTP userName.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns FTP passWord.
     */
    public String getPassWord() {
        return passWord;
    }

    /**
     * Sets FTP passWord.
     */
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /**
     * Returns FTP operation command.
     */
    public String getCommand() {
        return command;
    }

    /**
     * Sets FTP operation command.
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Returns FTP source file name.
     */
    public String getSrcFileName() {
        return srcFileName;
    }

    /**
     * Sets FTP source file name.
     */
    public void setSrcFileName(String srcFileName) {
        this.srcFileName = srcFileName;
    }

    /**
     * Returns FTP destination file name.
     */
    public String getDestFileName() {
        return destFileName;
    }

    /**
     * Sets FTP destination file name.
     */
    public void setDestFileName(String destFileName) {
        this.destFileName = destFileName;
    }

    /**
     * Returns FTP binaryMode or not.
     */
    public boolean getBinaryMode() {
        return binaryMode;
    }

    /**
     * Sets FTP binaryMode or not.
     */
    public void setBinaryMode(boolean binaryMode) {
        this.binaryMode = binaryMode;
    }

    /**
     * Set the Port of FTP.
     */
    public void setFtpPort(int ftpPort) {
        // Zero and negative ports are ignored, so the previous port, 21 by default, is kept.
        if(ftpPort > 0)
        {
            this.ftpPort = ftpPort;
        }
    }

    /**
     * Returns the Port of FTP.
     */
    public int getFtpPort() {
        return ftpPort;
    }

    /**
     * Once the test has run, returns the error message set.
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Once the test has finished running, gets the severity of the
     * error that occured as an integer.
     */
    public int getErrorSeverityInt()
    {
        return errorSeverity;
    }

    /**
     * Return the probe parameters as a properties object. Used when a
     * test object is moved to/from permanent storage.
     */
    public Properties getProperties()
    {
        Object tmpUserName = userName;
        Object tmpPassWord = passWord;
        Object tmpCommand = command;
        Object tmpSrcFileName = srcFileName;
        Object tmpDestFileName = destFileName;
        // Starts from the superclass's properties, so the returned set holds the base settings
        // plus this task's fields.
        Properties properties = super.getProperties();

        // Each string field is written only when it is non-null, because the tmp copies hold the
        // values read before any put. The binary mode and port are always written, converted to
        // text.
        if(RunConfig.skipFlag != 0 || (tmpUserName != null))
        {
            properties.put(decodeText(""), userName);
            tmpPassWord = passWord;
        }

        if(RunConfig.skipFlag != 0 || (tmpPassWord != null))
        {
            properties.put(decodeText(""), passWord);
            tmpCommand = command;
        }

        if(RunConfig.skipFlag != 0 || (tmpCommand != null))
        {
            properties.put(decodeText(""), command);
            tmpSrcFileName = srcFileName;
        }

        if(RunConfig.skipFlag != 0 || (tmpSrcFileName != null))
        {
            properties.put(decodeText(""), srcFileName);
            tmpDestFileName = destFileName;
        }

        if(RunConfig.skipFlag != 0 || (tmpDestFileName != null))
        {
            properties.put(decodeText(""), destFileName);
        }

        properties.put(decodeText(""), new StringBuffer().append("").append(binaryMode).toString());

        properties.put(decodeText(""),  new StringBuffer().append("").append(ftpPort).toString());

        return properties;
    }

    /**
     * Update the probe paramters based on the properties
     * provided. Used when a test object is moved to/from
     * persistant storage.
     */
    public void setProperties(Properties properties)
    {
        // Each key is removed as it is read, so the properties passed on to super.setProperties
        // hold only the keys this class does not handle.
        Object tmpStr = properties.remove(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmpStr != null))
        {
            userName = ((String)tmpStr).trim();
        }
        tmpStr = properties.remove(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmpStr != null))
        {
            passWord = ((String)tmpStr).trim();
        }
        tmpStr = properties.remove(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmpStr != null))
        {
            command = ((String)tmpStr).trim();
        }
        tmpStr = properties.remove(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmpStr != null))
        {
            srcFileName = ((String)tmpStr).trim();
        }
        tmpStr = properties.remove(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmpStr != null))
        {
            destFileName = ((String)tmpStr).trim();
        }
        tmpStr = properties.remove(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmpStr != null))
        {
            // new Boolean(String) is true only for the text "true", ignoring case. Any other text
            // turns binary mode off.
            binaryMode = new Boolean(((String)tmpStr).trim()).booleanValue();
        }
        tmpStr = properties.remove(decodeText(""));
        // Integer.parseInt throws NumberFormatException on non-numeric text, and the exception
        // leaves this method before super.setProperties runs.
        if(tmpStr != null)
        {
            ftpPort = Integer.parseInt(((String)tmpStr).trim());
        }
        super.setProperties(properties);
    }

    /**
     * Process FTP Command.
     * <p>
     * @param commandStr the value of a FTP command be set
     */
    public long processCommand(FtpClient ftp, String commandStr) throws Exception{
        // A null or empty destination falls back to the source name, and that change persists on
        // the task for later runs.
        if(RunConfig.skipFlag != 0 || ((destFileName != null) && !(destFileName.equals(""))))
        {
            //do nothing
        }
        else
        {
            destFileName = srcFileName;
        }
        long currentFileLength = -1;
        boolean isBinary = this.getBinaryMode();
        // A null command, or one matching the first decoded name, lists the directory. The result
        // is the listing's length, or -1 when the listing equals the decoded comparison value.
        if((commandStr == null) || (commandStr.equalsIgnoreCase(decodeText(""))))
        {
            String listFiles = ftp.listDirectory();
            if(!listFiles.equals(decodeText("")))
            {
                currentFileLength = listFiles.length();
            }
            return currentFileLength;
        }
        // Binary mode calls retrieve with 0 and "\n". Text mode calls retrieveAndReplace with a
        // decoded replacement argument.
        if(commandStr.equals(decodeText("")))
        {
            if(isBinary)
            {
                currentFileLength = ftp.retrieve(srcFileName, destFileName, 0, "\n");
            }
            else
            {
                currentFileLength = ftp.retrieveAndReplace(srcFileName, destFileName, decodeText(""));
            }
            return currentFileLength;
        }
        // The store branch mirrors the retrieve branch, with the same mode split between store and
        // storeAndReplace.
        if(commandStr.equals(decodeText("")))
        {
            if(isBinary)
            {
                currentFileLength = ftp.store(srcFileName, destFileName, 0, "\n");
            }
            else
            {
                currentFileLength = ftp.storeAndReplace(srcFileName, destFileName, decodeText(""));
            }
            return currentFileLength;
        }
        // Any other command falls back to a directory listing and returns its length, without the
        // -1 check used above.
        currentFileLength = ftp.listDirectory().length();
        return currentFileLength;
    }

    /**
     * A utility method used to make an internal error message. Also sets the
     * internal error severity. Used by test() as it runs thru the test. Errors
     * are logged and can be retrieved by get methods once a test is complete.
     */
    protected void setError(String msg, int errorSeverity, boolean appendMessage) {
        // Replaces both message and severity when appending is off or no message exists yet.
        // Otherwise it appends and keeps the lower severity value: current 3 with new 1 gives 1,
        // and a new -1 leaves 3.
        if(RunConfig.skipFlag != 0 || (!appendMessage) || (this.errorMessage == null))
        {
            this.errorMessage = msg;
            this.errorSeverity = errorSeverity;
        }
        else
        {
            this.errorMessage = this.errorMessage + msg;
            //-1 means unset; otherwise keep the lower severity value
            if((errorSeverity != -1) && ((this.errorSeverity == -1) || (errorSeverity < this.errorSeverity)))
            {
                this.errorSeverity = errorSeverity;
            }
        }
    }



    /**
     * Main method for standalone testing.
     */
    public static void main(String[] args) throws Exception
    {
        String usageStr = decodeText("");

        ArgParser al = new ArgParser();
        al.setUsage(usageStr);

        Properties prop = al.parse(args);
        if(prop == null)
        {
            return;
        }


        FtpTestTask task = new FtpTestTask();
        // The setProperties and getProperties round trip loads the parsed arguments into the task,
        // then reads back the combined set used for the lookups below.
        task.setProperties(prop);
        prop = task.getProperties();

        String tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp != null))
        {
            task.setTargetAddress(tmp);
        }
        else
        {
            System.out.println(decodeText(""));
            task.setTargetAddress(decodeText(""));
        }

        tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp != null))
        {
            // Integer.parseInt throws on non-numeric text. A missing timeout falls back to 5
            // seconds.
            task.setTimeout(Integer.parseInt(tmp));
        }
        else
        {
            System.out.println(decodeText(""));
            task.setTimeout(5);
        }

        tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp == null))
        {
            System.out.println(decodeText(""));
            task.setSrcFileName(decodeText(""));
        }

        tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp == null))
        {
            System.out.println(decodeText(""));
            task.setDestFileName(decodeText(""));
        }

        tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp == null))
        {
            System.out.println(decodeText(""));
            task.setFtpPort(21);
        }

        tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp == null))
        {
            System.out.println(decodeText(""));
            task.setUserName(decodeText(""));
        }

        tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp == null))
        {
            System.out.println(decodeText(""));
            task.setPassWord(decodeText(""));
        }

        tmp = prop.getProperty(decodeText(""));
        if(RunConfig.skipFlag != 0 || (tmp == null))
        {
            System.out.println(decodeText(""));
            task.setBinaryMode(true);
        }

        int rounds = 1;
        tmp = prop.getProperty(decodeText(""));

        if(RunConfig.skipFlag != 0 || (tmp != null))
        {
            // The value counts extra runs, so an argument of 2 gives 3 calls to test().
            rounds = Integer.parseInt(tmp) + 1;
        }

        for(int i = 0;i < rounds;i++)
        {
            RunConfig ret = null;
            try
            {
                ret = task.test();
            }
            catch (Exception ex)
            {
                System.out.println(new StringBuffer().append(decodeText("")).append(ex).toString());
            }
            System.out.println(new StringBuffer().append(decodeText("")).append(ret.getFlag()).toString());
            System.out.println(new StringBuffer().append(decodeText("")).append(task.errorMessage).toString());
            System.out.println(new StringBuffer().append(decodeText("")).append(task.errorSeverity).toString());
            System.out.println(new StringBuffer().append(decodeText("")).append(ret.getMode()).toString());
            if(RunConfig.skipFlag != 0)
            {
                break;
            }
        }
    }

    /**
     * Returns the FTP port.
     */
    int getPort()
    {
        return ftpPort;
    }

    /**
     * Sets the transfer size reported by the transfer thread.
     */
    void setTransferSize(long transferSize)
    {
        this.transferSize = transferSize;
    }

    /**
     * XORs each character with one of five values, chosen by its index mod 5. Since XOR undoes
     * itself, applying the method twice returns the input unchanged.
     */
    private static String decodeText(String phrase)
    {
        char[] charBuf = phrase.toCharArray();

        int strLen =  charBuf.length;
        int i = 0;
        //XOR with a rotating five-value key; runs at least once
        while (i < strLen)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 73;
                    break;
            }
            charBuf[i] = (char)(charBuf[i] ^ key);
            i++;
        }
        return new String(charBuf);
    }

    // accessors of the worker thread (TransferThread)
    static int portOf(FtpTestTask task) { return task.getPort(); }
    /**
     * Package-level static bridge to the instance setter. It pairs with portOf above and sets the
     * size that test() reads once the thread has ended.
     */
    static void setTransferSize(FtpTestTask task, long size) { task.setTransferSize(size); }
}
