/*
 * Runs one connection check for a PopTester on its own thread. It opens a socket to the target's
 * address and POP port, reads the server's first line in lower case, and reports through
 * PopTester.setFinished whether that line holds a decoded marker text. Any exception or error
 * reports false. closeSocket closes the open socket, which makes a blocked read throw and so also
 * ends in false.
 */
package com.ixravik.m.probe;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

class ConnectionTestThread
  extends Thread
{
  private Socket socket = null;
  private final PopTester target;
  
  ConnectionTestThread(PopTester target)
  {
    this.target = target;
    this.socket = null;
  }
  
  public void run()
  {
    int flag = Guard.flag;
    try
    {
      this.socket = new Socket(this.target.getTargetAddress(), PopTester.popPortOf(this.target));
      // If the tester is already cancelled when connect returns, no result is reported at all.
      if ((flag == 0) && (!PopTester.cancelledOf(this.target)))
      {
        new PrintWriter(this.socket.getOutputStream(), true);
        BufferedReader reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
        // readLine returns null at end of stream, and toLowerCase then throws
        // NullPointerException, which is caught below as a false result.
        String line = reader.readLine().toLowerCase();
        this.socket.close();
        // the first line sent by the server decides the result
        int index = line.indexOf(decode(""));
        if (flag == 0)
        {
          if (index == -1) {
            PopTester.setFinished(this.target, false);
          } else {
            PopTester.setFinished(this.target, true);
          }
        }
      }
    }
    catch (Exception e)
    {
      PopTester.setFinished(this.target, false);
    }
    catch (Error e)
    {
      PopTester.setFinished(this.target, false);
    }
    finally
    {
      // Clearing the field turns a later closeSocket call into a no-op.
      this.socket = null;
      System.gc();
    }
  }
  
  public void closeSocket()
  {
    try
    {
      Socket current = this.socket;
      // Returns quietly when no socket is open; any failure while closing is swallowed.
      if (Guard.flag == 0)
      {
        if (current == null) {
          return;
        }
        current = this.socket;
      }
      current.close();
    }
    catch (Exception e) {}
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
        key = 99;
        break;
      case 1:
        key = 100;
        break;
      case 2:
        key = 25;
        break;
      case 3:
        key = 108;
        break;
      default:
        key = 19;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
