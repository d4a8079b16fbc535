/*
 * Times one queryHost call for a ResponseTarget on its own thread. It prints the target's address,
 * stores the returned lines, and reports through setFailureState. A non-null result stores the
 * elapsed milliseconds and reports code 2. A null result reports code 1 without any elapsed time.
 * IllegalArgumentException reports code 3, other runtime exceptions code 1 with their message, and
 * checked exceptions code 1 with decoded text.
 */
package com.ixravik.m.probe;

class TimedCheckThread
  extends Thread
{
  private final ResponseTarget target;
  
  TimedCheckThread(ResponseTarget target)
  {
    this.target = target;
  }
  
  public void run()
  {
    int flag = Guard.flag;
    long start = System.currentTimeMillis();
    try
    {
      System.out.println(new StringBuffer().append(decode("")).append(this.target.address).toString());
      this.target.lines = this.target.queryHost(this.target.getTargetAddress());
      // A null result is a failure and returns before any elapsed time is stored.
      if ((flag == 0) && (this.target.lines == null))
      {
        ResponseTarget.setFailureState(this.target, decode(""), 1, -1, true);
        return;
      }
      try
      {
        // The elapsed time includes the println above. A failure here is printed and does not stop
        // code 2 from being reported.
        ResponseTarget.setElapsedTime(this.target, System.currentTimeMillis() - start);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      ResponseTarget.setFailureState(this.target, decode(""), 2, -1, true);
    }
    catch (IllegalArgumentException e)
    {
      // Caught before RuntimeException, its subclass, so that it can report the separate code 3.
      ResponseTarget.setFailureState(this.target, e.getMessage(), 3, -1, true);
    }
    catch (RuntimeException e)
    {
      ResponseTarget.setFailureState(this.target, e.getMessage(), 1, -1, true);
    }
    catch (Exception e)
    {
      String message = e.getMessage();
      // With no message, only the decoded fallback is reported; otherwise the message is appended
      // to a decoded prefix.
      if ((flag == 0) && (message == null))
      {
        ResponseTarget.setFailureState(this.target, decode(""), 1, -1, true);
        return;
      }
      ResponseTarget.setFailureState(this.target, new StringBuffer().append(decode("")).append(message).toString(), 1, -1, true);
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
        key = 57;
        break;
      case 1:
        key = 65;
        break;
      case 2:
        key = 33;
        break;
      case 3:
        key = 114;
        break;
      default:
        key = 45;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
