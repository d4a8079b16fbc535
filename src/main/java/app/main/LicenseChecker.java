/*
 * Decides whether the program may run by reading a key file and several stored time values, and
 * shows an information dialog on a rejected key. Each check method first records its path in the
 * shared lastPath field, then keeps the last token of the last line whose trimmed text starts with
 * a decoded prefix, and compares that token with decoded constants. Only a value matching one
 * particular constant goes on to the time checks, which compare the current clock with values from
 * small files under a directory built from a system property. Those files are read through
 * FileReaderFactory and written through EncryptedOutput. The public static disabled flag switches
 * every reader and writer to a reduced path.
 */
package app.main;

import com.ixravik.crypt.EncryptedOutput;
import com.ixravik.crypt.FileReaderFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class LicenseChecker
{

    boolean enabled;
    /**
     * Set by each check method before anything else, and read only by readExpiryTime to choose
     * which expiry file to open, so readExpiryTime needs one of the check methods to have run
     * first.
     */
    static String lastPath;
    /**
     * Each method copies this into a local flag at its start, so changing it while a call is
     * running does not affect that call. The exceptions are writeTimestamp and saveTimeValue,
     * which read the field directly.
     */
    public static boolean disabled=false;

    public LicenseChecker()
    {
        enabled = false;
    }

    /**
     * Returns true only when the key value is accepted and, for the one key value that needs time
     * checks, all stored times line up with the clock, in which case the current time is also
     * saved. Every exception is printed and turns into false. The method is synchronized on the
     * class, like checkActivation and checkExpiry, so those three cannot overwrite lastPath in
     * each other's middle.
     */
    public static synchronized boolean checkTrial(String strPath, long TRIAL_TIME)
    {
        // the flag is read once; while it is set only the first key line is looked at
        boolean flag = disabled;
        // readExpiryTime later picks its file name from this value, so it must be set before the
        // time checks below run.
        lastPath = strPath;
        java.io.File f1 = new File(strPath);
        // A relative or missing path is retried under a directory built from a system property
        // plus a fixed subdirectory, so the caller can pass just a file name.
        if(!f1.exists())
            strPath = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).toString() + strPath;
        FileReaderFactory frf = new FileReaderFactory();
        BufferedReader in = frf.openReader(strPath);
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            label1:
            {
                try
                {
                    while((strLine = in.readLine()) != null)
                    {
                        strLine = strLine.trim();
                        // Lines without the decoded prefix are skipped, so comments or other
                        // entries in the key file never reach strResult.
                        if(!strLine.startsWith(decryptString("")))
                            continue;
                        // The break leaves the labelled block directly, so the close call below is
                        // skipped and strResult keeps the value it had before the loop.
                        if(flag)
                            break label1;
                        // the last token of the last key line wins
                        StringTokenizer st = new StringTokenizer(strLine, "");
                        while(st.hasMoreTokens())
                            strResult = st.nextToken();
                    }
                }
                catch(Exception e)
                {
                    // A read error ends the loop but still lets the reader be closed and the
                    // comparisons run with whatever strResult holds so far.
                    e.printStackTrace();
                }
                in.close();
            }
            // With the flag set, the outcome is decided by this first comparison alone. Without
            // it, a match here accepts at once without any time check.
            boolean testVar = strResult.equalsIgnoreCase(decryptString(""));
            if(flag)
                return testVar;
            if(testVar)
                return true;
            testVar = strResult.equalsIgnoreCase(decryptString(""));
            // A value that matches neither of these two constants is rejected with an information
            // dialog (message type 1) before any time file is touched.
            if(!testVar && !strResult.equalsIgnoreCase(decryptString("")))
            {
                JOptionPane.showMessageDialog(null, decryptString(""), decryptString(""), 1);
                return false;
            }
            // Any value that got past the dialog but does not match this constant is accepted
            // here, so only a value matching it reaches the time checks.
            if(!strResult.equalsIgnoreCase(decryptString("")))
                return true;
            int value = 0;
            long yest = readLastRunTime();
            long now = System.currentTimeMillis();
            // value becomes -1, 0 or 1 as the stored last-run time is below, equal to or above the
            // clock. Worked example: a stored time of 5000 and a clock of 4000 give 1, meaning the
            // stored time lies in the future.
            if(yest < now)
                value = -1;
            else
                value = yest != now ? 1 : 0;
            if(value > 0)
            {
                // For a stored time in the future, the check adds TRIAL_TIME and rejects unless
                // that sum is now behind the clock. Worked example: stored 5000, TRIAL_TIME 100
                // and a clock of 4000 give 5100 ≥ 4000, so the result is false.
                long actvDate = readLastRunTime() + TRIAL_TIME;
                now = System.currentTimeMillis();
                if(actvDate < now)
                    value = -1;
                else
                    value = actvDate != now ? 1 : 0;
                if(value >= 0)
                    return false;
            }
            long firstTime = readFirstRunTime();
            // A first-run value of exactly -1 is also what every reader returns on a missing or
            // unparseable file, so it gives value 0 and a rejection. Values below -1 give value -1
            // and pass this step.
            if(firstTime < -1L)
                value = -1;
            else
                value = firstTime != -1L ? 1 : 0;
            if(value == 0)
                return false;
            firstTime = readFirstRunTime();
            long expiryDate = readExpiryTime();
            long counter = readCounter();
            now = System.currentTimeMillis();
            // The first-run time must lie in the past, while the counter and expiry values act as
            // deadlines the clock must not have reached. A reader error gives -1, and since the
            // clock is always at least -1, such an error rejects here.
            if(firstTime >= now)
                return false;
            now = System.currentTimeMillis();
            if(now >= counter)
                return false;
            now = System.currentTimeMillis();
            if(now >= expiryDate)
                return false;
            // Only a fully accepted run stores the current time, which the next call reads back as
            // the last-run time.
            saveTimeValue(System.currentTimeMillis());
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the same key-line scan as checkTrial but uses no time files and shows no dialog. It
     * returns the first comparison when the flag is set, false for a value matching neither of two
     * constants, and otherwise whether the value matches a final constant.
     */
    public static synchronized boolean checkActivation(String strPath, long TRIAL_TIME)
    {
        // the flag is read once; while it is set only the first key line is looked at
        boolean flag = disabled;
        lastPath = strPath;
        java.io.File f1 = new File(strPath);
        if(!f1.exists())
            strPath = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).toString() + strPath;
        FileReaderFactory frf = new FileReaderFactory();
        BufferedReader in = frf.openReader(strPath);
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            label0:
            {
                try
                {
                    while((strLine = in.readLine()) != null)
                    {
                        strLine = strLine.trim();
                        if(!strLine.startsWith(decryptString("")))
                            continue;
                        if(flag)
                            break label0;
                        // the last token of the last key line wins
                        StringTokenizer st = new StringTokenizer(strLine, "");
                        while(st.hasMoreTokens())
                            strResult = st.nextToken();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                in.close();
            }
            boolean testVar = strResult.equalsIgnoreCase(decryptString(""));
            if(flag)
                return testVar;
            if(!testVar && !strResult.equalsIgnoreCase(decryptString("")))
                return false;
            return strResult.equalsIgnoreCase(decryptString(""));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows checkTrial step for step, except that the future-time test uses readInstallTime.
     * readInstallTime does not create its file first, unlike readLastRunTime.
     */
    public static synchronized boolean checkExpiry(String strPath, long TRIAL_TIME)
    {
        // the flag is read once; while it is set only the first key line is looked at
        boolean flag = disabled;
        lastPath = strPath;
        java.io.File f1 = new File(strPath);
        if(!f1.exists())
            strPath = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).toString() + strPath;
        FileReaderFactory frf = new FileReaderFactory();
        BufferedReader in = frf.openReader(strPath);
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            label1:
            {
                try
                {
                    while((strLine = in.readLine()) != null)
                    {
                        strLine = strLine.trim();
                        if(!strLine.startsWith(decryptString("")))
                            continue;
                        if(flag)
                            break label1;
                        // the last token of the last key line wins
                        StringTokenizer st = new StringTokenizer(strLine, "");
                        while(st.hasMoreTokens())
                            strResult = st.nextToken();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                in.close();
            }
            boolean testVar = strResult.equalsIgnoreCase(decryptString(""));
            if(flag)
                return testVar;
            if(!testVar && !strResult.equalsIgnoreCase(decryptString("")))
            {
                JOptionPane.showMessageDialog(null, decryptString(""), decryptString(""), 1);
                return false;
            }
            if(!strResult.equalsIgnoreCase(decryptString("")))
                return true;
            int value = 0;
            long yest = readInstallTime();
            long now = System.currentTimeMillis();
            if(yest < now)
                value = -1;
            else
                value = yest != now ? 1 : 0;
            if(value > 0)
            {
                long actvDate = readInstallTime() + TRIAL_TIME;
                now = System.currentTimeMillis();
                if(actvDate < now)
                    value = -1;
                else
                    value = actvDate != now ? 1 : 0;
                if(value >= 0)
                    return false;
            }
            long firstTime = readFirstRunTime();
            if(firstTime < -1L)
                value = -1;
            else
                value = firstTime != -1L ? 1 : 0;
            if(value == 0)
                return false;
            firstTime = readFirstRunTime();
            long expiryDate = readExpiryTime();
            long counter = readCounter();
            now = System.currentTimeMillis();
            if(firstTime >= now)
                return false;
            now = System.currentTimeMillis();
            if(now >= counter)
                return false;
            now = System.currentTimeMillis();
            if(now >= expiryDate)
                return false;
            // As in checkTrial, the current time is written only after every deadline test has
            // passed.
            saveTimeValue(System.currentTimeMillis());
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An instance, unsynchronized variant of checkExpiry, so its write to lastPath is not guarded
     * by the class lock. It skips the expiry deadline and never saves the current time.
     */
    public boolean validate(String strPath, long TRIAL_TIME)
    {
        // the flag is read once; while it is set only the first key line is looked at
        boolean flag = disabled;
        lastPath = strPath;
        java.io.File f1 = new File(strPath);
        if(!f1.exists())
            strPath = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).toString() + strPath;
        FileReaderFactory frf = new FileReaderFactory();
        BufferedReader in = frf.openReader(strPath);
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            label0:
            {
                try
                {
                    while((strLine = in.readLine()) != null)
                    {
                        strLine = strLine.trim();
                        if(!strLine.startsWith(decryptString("")))
                            continue;
                        if(flag)
                            break label0;
                        // the last token of the last key line wins
                        StringTokenizer st = new StringTokenizer(strLine, "");
                        while(st.hasMoreTokens())
                            strResult = st.nextToken();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                in.close();
            }
            boolean testVar = strResult.equalsIgnoreCase(decryptString(""));
            if(flag)
                return testVar;
            if(!testVar && !strResult.equalsIgnoreCase(decryptString("")))
            {
                JOptionPane.showMessageDialog(null, decryptString(""), decryptString(""), 1);
                return false;
            }
            if(!strResult.equalsIgnoreCase(decryptString("")))
                return true;
            int value = 0;
            long yest = readInstallTime();
            long now = System.currentTimeMillis();
            if(yest < now)
                value = -1;
            else
                value = yest != now ? 1 : 0;
            if(value > 0)
            {
                long actvDate = readInstallTime() + TRIAL_TIME;
                now = System.currentTimeMillis();
                if(actvDate < now)
                    value = -1;
                else
                    value = actvDate != now ? 1 : 0;
                if(value >= 0)
                    return false;
            }
            long firstTime = readFirstRunTime();
            if(firstTime < -1L)
                value = -1;
            else
                value = firstTime != -1L ? 1 : 0;
            if(value == 0)
                return false;
            firstTime = readFirstRunTime();
            // The expiry value is read but its result is not used, so only the first-run and
            // counter tests decide the outcome below.
            readExpiryTime();
            long counter = readCounter();
            now = System.currentTimeMillis();
            if(firstTime >= now)
                return false;
            now = System.currentTimeMillis();
            if(now >= counter)
                return false;
            // Reached only when the first-run time is in the past and the clock is still below the
            // counter value.
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the number stored in the first-run file: by default the last trimmed line, or only
     * the first line when the flag is set. It returns -1 when the file cannot be opened or its
     * text is not a valid long; for example, an empty file leaves strResult empty and parseLong
     * throws.
     */
    public static long readFirstRunTime()
    {
        boolean flag = disabled;
        // The primary location is the system-property directory plus a subdirectory plus a file
        // name. When that does not exist, a path with one more directory level is used instead.
        String fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(fileName);
        if(!file.exists())
            fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        BufferedReader in = null;
        try
        {
            FileReaderFactory frf = new FileReaderFactory();
            in = frf.openReader(fileName);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return -1L;
        }
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            while((strLine = in.readLine()) != null)
            {
                strResult = strLine.trim();
                // with the flag set only the first line is used and the reader is left open
                if(flag)
                    break;
            }
            // strLine is null only after reading to the end of the file, so the reader is closed
            // only on that path.
            if(strLine == null)
                in.close();
            return Long.parseLong(strResult.trim());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Before reading, it writes the current time through saveTimeValueCreating, which writes only
     * when the file is missing. A first call therefore returns roughly the current time instead of
     * -1.
     */
    public static long readLastRunTime()
    {
        boolean flag = disabled;
        long today = System.currentTimeMillis();
        saveTimeValueCreating(today);
        String fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(fileName);
        if(!file.exists())
            fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        BufferedReader in = null;
        try
        {
            FileReaderFactory frf = new FileReaderFactory();
            in = frf.openReader(fileName);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return -1L;
        }
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            while((strLine = in.readLine()) != null)
            {
                strResult = strLine.trim();
                // with the flag set only the first line is used and the reader is left open
                if(flag)
                    break;
            }
            if(strLine == null)
                in.close();
            return Long.parseLong(strResult.trim());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Reads a single long in the same way as readFirstRunTime, from its own file and fallback
     * path, returning -1 on open or parse failure. It never creates the file.
     */
    public static long readInstallTime()
    {
        boolean flag = disabled;
        String fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(fileName);
        if(!file.exists())
            fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        BufferedReader in = null;
        try
        {
            FileReaderFactory frf = new FileReaderFactory();
            in = frf.openReader(fileName);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return -1L;
        }
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            while((strLine = in.readLine()) != null)
            {
                strResult = strLine.trim();
                // with the flag set only the first line is used and the reader is left open
                if(flag)
                    break;
            }
            if(strLine == null)
                in.close();
            return Long.parseLong(strResult.trim());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return -1L;
    }

    public void reset()
    {
    }

    /**
     * Writes the current time plus a fixed offset through EncryptedOutput.openCheckedWriter,
     * choosing between the same kind of primary and fallback paths as the readers.
     */
    public void writeTimestamp()
    {
        String fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(fileName);
        if(!file.exists())
            fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        OutputStreamWriter out = null;
        try
        {
            EncryptedOutput eo = new EncryptedOutput();
            out = eo.openCheckedWriter(fileName);
            try
            {
                // When disabled is set, the writer is opened and closed without anything being
                // written.
                if(!disabled)
                {
                    if(out == null)
                        System.out.println(decryptString(""));
                    long today = System.currentTimeMillis();
                    // The offset is added in milliseconds, the same unit that
                    // System.currentTimeMillis returns.
                    today = today + 1728030172L;
                    out.write((new StringBuilder()).append(today).append("").toString());
                }
                out.close();
                out = null;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored counter, which the check methods treat as a deadline compared against the
     * clock. Reading follows the same last-line (or first-line with the flag) and -1-on-failure
     * rules as the other readers.
     */
    public static long readCounter()
    {
        boolean flag = disabled;
        String fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(fileName);
        if(!file.exists())
            fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        BufferedReader in = null;
        try
        {
            FileReaderFactory frf = new FileReaderFactory();
            in = frf.openReader(fileName);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return -1L;
        }
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            while((strLine = in.readLine()) != null)
            {
                strResult = strLine.trim();
                // with the flag set only the first line is used and the reader is left open
                if(flag)
                    break;
            }
            if(strLine == null)
                in.close();
            return Long.parseLong(strResult.trim());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Picks an expiry file name by comparing lastPath, ignoring case, against a chain of decoded
     * constants. It then reads a base directory from the first line of another file and parses the
     * long stored at base directory, subdirectory and expiry file name.
     */
    public static long readExpiryTime()
    {
        boolean flag = disabled;
        String expiryFileName = decryptString("");
        // lastPath is null until a check method has run, and calling equalsIgnoreCase on null
        // throws NullPointerException out of this method. Inside the check methods that exception
        // is caught and becomes false.
        boolean matched = lastPath.equalsIgnoreCase(decryptString(""));
        if(flag)
        {
            // with the flag set only the first name is compared, and a match selects the last file name
            if(matched)
                expiryFileName = decryptString("");
        } else
        if(matched)
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        else
        if(lastPath.equalsIgnoreCase(decryptString("")))
            expiryFileName = decryptString("");
        String baseDir = null;
        String dirFileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(dirFileName);
        if(!file.exists())
            dirFileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        FileReader aFileReader = null;
        BufferedReader aBufferedReader = null;
        try
        {
            // This file is opened with a plain FileReader rather than FileReaderFactory, and only
            // its first line is used as the base directory.
            aFileReader = new FileReader(dirFileName);
            aBufferedReader = new BufferedReader(aFileReader);
            try
            {
                baseDir = aBufferedReader.readLine();
            }
            catch(IOException ioException)
            {
                ioException.printStackTrace();
            }
        }
        catch(FileNotFoundException aFNFException)
        {
            aFNFException.printStackTrace();
        }
        BufferedReader in = null;
        try
        {
            // If the directory file was missing, baseDir is still null, so the trim call throws
            // inside this try and the method returns -1.
            FileReaderFactory frf = new FileReaderFactory();
            in = frf.openReader((new StringBuilder()).append(baseDir.trim()).append(File.separator).append(decryptString("")).append(File.separator).append(expiryFileName).toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return -1L;
        }
        StringBuffer buffer = new StringBuffer();
        String strLine = "";
        String strResult = "";
        try
        {
            while((strLine = in.readLine()) != null)
            {
                strResult = strLine.trim();
                // with the flag set only the first line is used and the reader is left open
                if(flag)
                    break;
            }
            if(strLine == null)
                in.close();
            return Long.parseLong(strResult.trim());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Writes the given value through EncryptedOutput.openPathWriter to the primary path, or to the
     * fallback path when the primary is absent. It writes nothing while disabled is set.
     */
    static void saveTimeValue(long saveValue)
    {
        String fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(fileName);
        if(!file.exists())
            fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        OutputStreamWriter out = null;
        try
        {
            EncryptedOutput eo = new EncryptedOutput();
            out = eo.openPathWriter(fileName);
            try
            {
                if(!disabled)
                {
                    if(out == null)
                        System.out.println(decryptString(""));
                    out.write((new StringBuilder()).append(saveValue).append("").toString());
                }
                out.close();
                out = null;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Seeds a time file with the given value only if that file does not exist yet. readLastRunTime
     * relies on this so that its first read finds a value.
     */
    static void saveTimeValueCreating(long saveValue)
    {
        boolean flag = disabled;
        String fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
        File file = new File(fileName);
        OutputStreamWriter out;
        // With the flag set, the existence check and file creation are skipped, and the writer
        // below is opened and closed without writing.
        if(!flag)
        {
            // the value is only written when the file does not exist yet
            if(file.exists())
                return;
            try
            {
                // The file is created empty before the writer opens it. A failure to create it is
                // printed and ends the call without writing.
                file = new File((new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString());
                file.createNewFile();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return;
            }
        }
        out = null;
        try
        {
            EncryptedOutput eo = new EncryptedOutput();
            fileName = (new StringBuilder()).append(System.getProperty(decryptString(""))).append(File.separator).append(decryptString("")).append(File.separator).append(decryptString("")).toString();
            out = eo.openPathWriter(fileName);
            try
            {
                if(!flag)
                {
                    if(out == null)
                        System.out.println(decryptString(""));
                    out.write((new StringBuilder()).append(saveValue).append("").toString());
                }
                out.close();
                out = null;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // XORs each character with a five-value repeating key
    private static String decryptString(String s1)
    {
        // Works on a copy of the characters, so the argument string is left unchanged. Applying
        // the same function twice returns the input, because XOR with the same key value undoes
        // itself.
        char ac[] = s1.toCharArray();
        int len = ac.length;
        int i = 0;
        while (i < len)
        {
            int j = ac[i];
            // The key value depends only on the position modulo 5. For example, positions 2 and 7
            // use the same key value.
            switch(i % 5)
            {
            case 0:
                j ^= 0x65;
                break;

            case 1:
                j ^= 0x72;
                break;

            case 2:
                j ^= 0x33;
                break;

            case 3:
                j ^= 0x51;
                break;

            default:
                j ^= 6;
                break;
            }
            ac[i] = (char)j;
            i++;
        }

        return new String(ac);
    }

    /**
     * Starts the shared state with no recorded path and the flag cleared, so readExpiryTime cannot
     * pick a file until a check method has set lastPath.
     */
    static
    {
        lastPath = null;
        disabled=false;
    }
}
