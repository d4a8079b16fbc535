/*
 * Times one request to a PingTarget on its own thread. It prints the target's userAgent, stores
 * the result of fetchResponses in responseLines, and records the outcome through
 * accessRecordResult. A non-null result stores the elapsed milliseconds and records code 2. A null
 * result or any exception records code 1 with a message, and no elapsed time is stored.
 */
package com.ixravik.m.probe;

class LatencyCheckThread
  extends Thread
{
  private final PingTarget target;
  
  LatencyCheckThread(PingTarget target)
  {
    this.target = target;
  }
  
  public void run()
  {
    int flag = Guard.flag;
    long start = System.currentTimeMillis();
    try
    {
      System.out.println(new StringBuffer().append(decode("")).append(this.target.userAgent).toString());
      this.target.responseLines = this.target.fetchResponses(this.target.getTargetAddress());
      // A null result counts as a failure and returns before any elapsed time is stored.
      if ((flag == 0) && (this.target.responseLines == null))
      {
        PingTarget.accessRecordResult(this.target, decode(""), 1, -1, true);
        return;
      }
      try
      {
        // Elapsed time is measured from before the println, so it includes printing. If storing it
        // fails, the trace is printed and success is still recorded.
        PingTarget.accessSetElapsed(this.target, System.currentTimeMillis() - start);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      PingTarget.accessRecordResult(this.target, decode(""), 2, -1, true);
    }
    catch (IllegalArgumentException e)
    {
      // IllegalArgumentException is a RuntimeException and gets the same code 1 as the next
      // handler; its message may be null.
      PingTarget.accessRecordResult(this.target, e.getMessage(), 1, -1, true);
    }
    catch (RuntimeException e)
    {
      PingTarget.accessRecordResult(this.target, e.getMessage(), 1, -1, true);
    }
    catch (Exception e)
    {
      String message = e.getMessage();
      // A null message records the decoded fallback text alone; otherwise the decoded prefix is
      // followed by the message.
      if ((flag == 0) && 
        (message == null))
      {
        PingTarget.accessRecordResult(this.target, decode(""), 1, -1, true);
        return;
      }
      PingTarget.accessRecordResult(this.target, new StringBuffer().append(decode("")).append(message).toString(), 1, -1, true);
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
        key = 84;
        break;
      case 1:
        key = 80;
        break;
      case 2:
        key = 100;
        break;
      case 3:
        key = 48;
        break;
      default:
        key = 109;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
