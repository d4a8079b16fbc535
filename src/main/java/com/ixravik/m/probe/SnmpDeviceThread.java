/*
 * Drives one session for an SnmpTarget on its own thread. It connects SnmpSession2 to the target's
 * address and port, calls hello, and sends the login command, or an empty command when there is
 * none. It then sends each of the target's lines through sendCommand2, followed by the target's
 * data, and quits. The elapsed time is stored only when no exception occurs.
 * IllegalArgumentException records code 3, other runtime exceptions code 2, and checked exceptions
 * code 1.
 */
package com.ixravik.m.probe;

class SnmpDeviceThread
  extends Thread
{
  private final SnmpTarget target;
  
  SnmpDeviceThread(SnmpTarget target)
  {
    this.target = target;
  }
  
  public void run()
  {
    int flag = Guard.flag;
    long start = System.currentTimeMillis();
    try
    {
      SnmpSession2 session = new SnmpSession2(this.target.getTargetAddress(), this.target.getPort());
      session.connect();
      long connectTime = System.currentTimeMillis() - start;
      if (flag == 0)
      {
        session.hello();
        // loginOf is read again for the send; when it is null, an empty command takes its place.
        if (SnmpTarget.loginOf(this.target) != null)
        {
          session.sendCommand(SnmpTarget.loginOf(this.target));
          if (flag != 0) {
            session.sendCommand("");
          }
        }
        else
        {
          session.sendCommand("");
        }
      }
      else
      {
        session.sendCommand("");
      }
      if (flag == 0)
      {
        // The data is sent only when there are lines to send, but quit is called in either case.
        if (SnmpTarget.linesOf(this.target) != null)
        {
          int count = SnmpTarget.linesOf(this.target).length;
          for (int j = 0; j < count; j++)
          {
            session.sendCommand2(SnmpTarget.linesOf(this.target)[j]);
            if (flag != 0) {
              // A nonzero flag returns here without quitting or storing the elapsed time.
              return;
            }
          }
          session.sendData(this.target.getData());
        }
        session.quit();
      }
      // The elapsed time covers connecting, all commands and quit.
      SnmpTarget.setElapsedTime(this.target, System.currentTimeMillis() - start);
    }
    catch (IllegalArgumentException e)
    {
      // Caught before RuntimeException, its subclass, so that it gets the distinct code 3.
      SnmpTarget.recordResultOf(this.target, e.getMessage(), 3, -1, true);
    }
    catch (RuntimeException e)
    {
      SnmpTarget.recordResultOf(this.target, e.getMessage(), 2, -1, true);
    }
    catch (Exception e)
    {
      String message = e.getMessage();
      // With no message, only the decoded fallback is recorded; otherwise the message follows a
      // decoded prefix.
      if ((flag == 0) && (message == null))
      {
        SnmpTarget.recordResultOf(this.target, decode(""), 1, -1, true);
        return;
      }
      SnmpTarget.recordResultOf(this.target, new StringBuffer().append(decode("")).append(message).toString(), 1, -1, true);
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
        key = 95;
        break;
      case 1:
        key = 60;
        break;
      case 2:
        key = 5;
        break;
      case 3:
        key = 71;
        break;
      default:
        key = 106;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
