/*
 * Collects SNMP values for a SnmpThresholdJob on its own thread and records the outcome. oidList
 * is reset, then either the job's single OID is fetched or, when that OID is null or empty, each
 * entry of getThresholds is fetched in turn, and the values are appended to oidList. If the first
 * returned value matches a decoded error marker, oidList becomes null, which ends as a failure
 * recorded with code 1 and a response time of -1. Otherwise the elapsed milliseconds are stored
 * and code 2 is recorded. When ConfigLoader reports verbose mode enabled, the list is printed.
 */
package com.ixravik.m.probe;

import com.ixravik.gui.forms.ConfigLoader;
import com.ixravik.gui.snmp.SnmpClient;

import java.util.Vector;

class SnmpWalkThread
  extends Thread
{
  private final SnmpThresholdJob target;
  
  SnmpWalkThread(SnmpThresholdJob target)
  {
    this.target = target;
  }
  
  public void run()
  {
    int flag = Guard.flag;
    long start = System.currentTimeMillis();
    try
    {
      // The list is replaced on each run so that values from earlier runs don't build up.
      this.target.oidList = new Vector();
      SnmpClient session = new SnmpClient(this.target.getTargetAddress(), this.target.getCommunity(), this.target.getPort());
      String oid = this.target.getOID();
      boolean verbose;
      collected:
      {
        boolean walkList;
        if ((flag == 0) && (oid == null))
        {
          walkList = true;
        }
        else
        {
          if (flag == 0) {
            oid = this.target.getOID();
          }
          walkList = "".equals(oid);
        }
        if (walkList)
        {
          // no single OID given: query each OID of the target's list
          for (int j = 0; j < this.target.getThresholds().size(); j++)
          {
            session.setOid(this.target.getThresholds().elementAt(j).toString());
            Vector values = session.fetchValues();
            // An empty result makes elementAt(0) throw ArrayIndexOutOfBoundsException, a runtime
            // exception handled below as code 1.
            boolean isError = ((String)values.elementAt(0)).equalsIgnoreCase(decode(""));
            if (flag != 0)
            {
              verbose = isError;
              break collected;
            }
            // Once one OID fails, later OIDs are still fetched but their values are dropped. For
            // example, with three OIDs where the second fails, the list stays null and the job
            // fails.
            if (isError)
            {
              this.target.oidList = null;
              SnmpThresholdJob.setResponseTimeOf(this.target, -1L);
            }
            else if (this.target.oidList != null)
            {
              this.target.oidList.addAll(values);
            }
            if (flag != 0) {
              break;
            }
          }
        }
        if ((!walkList) || (flag != 0))
        {
          // Single-OID path; the list was created at the start of run, so addAll needs no null
          // check here.
          session.setOid(this.target.getOID());
          Vector values = session.fetchValues();
          boolean isError = ((String)values.elementAt(0)).equalsIgnoreCase(decode(""));
          if (flag == 0)
          {
            if (isError)
            {
              this.target.oidList = null;
              SnmpThresholdJob.setResponseTimeOf(this.target, -1L);
            }
            else
            {
              this.target.oidList.addAll(values);
            }
          }
        }
        // Verbose mode is read only after all fetching is done.
        verbose = ConfigLoader.getInstance().isEnabled();
      }
      if (verbose) {
        System.out.println(new StringBuffer().append(decode("")).append(this.target.oidList).toString());
      }
      try
      {
        // This overwrites any -1 set on an error; the check below restores -1 when the list is
        // null.
        SnmpThresholdJob.setResponseTimeOf(this.target, System.currentTimeMillis() - start);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if (flag == 0)
      {
        if (this.target.oidList == null)
        {
          // Records the decoded failure text and puts back the -1 response time that the line
          // above overwrote.
          SnmpThresholdJob.recordResultOf(this.target, decode(""), 1, -1, true);
          SnmpThresholdJob.setResponseTimeOf(this.target, -1L);
          return;
        }
      }
      SnmpThresholdJob.recordResultOf(this.target, decode(""), 2, -1, true);
    }
    catch (IllegalArgumentException e)
    {
      // Both runtime handlers record the exception's message with code 1 and reset the response
      // time to -1.
      SnmpThresholdJob.recordResultOf(this.target, e.getMessage(), 1, -1, true);
      SnmpThresholdJob.setResponseTimeOf(this.target, -1L);
    }
    catch (RuntimeException e)
    {
      SnmpThresholdJob.recordResultOf(this.target, e.getMessage(), 1, -1, true);
      SnmpThresholdJob.setResponseTimeOf(this.target, -1L);
    }
    catch (Exception e)
    {
      String message = e.getMessage();
      if (flag == 0)
      {
        // A null message falls through to the decoded prefix, and StringBuffer appends the text
        // "null" after it.
        if (message != null)
        {
          SnmpThresholdJob.recordResultOf(this.target, e.getMessage(), 1, -1, true);
          SnmpThresholdJob.setResponseTimeOf(this.target, -1L);
          if (flag == 0) {
            return;
          }
        }
        SnmpThresholdJob.recordResultOf(this.target, new StringBuffer().append(decode("")).append(message).toString(), 1, -1, true);
      }
      // Ensures -1 is stored on every checked-exception path that reaches here.
      SnmpThresholdJob.setResponseTimeOf(this.target, -1L);
    }
  }
  
  // Reverses the XOR with a repeating five-value key.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 125;
        break;
      case 1:
        key = 94;
        break;
      case 2:
        key = 66;
        break;
      case 3:
        key = 97;
        break;
      default:
        key = 25;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
