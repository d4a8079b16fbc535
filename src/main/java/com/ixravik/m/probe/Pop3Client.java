package com.ixravik.m.probe;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * POP3 client class.
 */
public class Pop3Client {

  /**
   * POP3 authorization state POP3 connected state (waiting for user to login
   * and provide password)
   */
  protected final int STATE_AUTHORIZATION = 1;
  /**
   * POP3 client transaction state (authorized and connected - ready for typical
   * use)
   */
  protected final int STATE_TRANSACTION = 2;
  /**
   * POP3 update state (after quit is issued and server is cleaning and closing
   * connection)
   */
  protected final int STATE_UPDATE = 3;
  /**
   * Message count
   */
  protected int messageCount = 0;
  /**
   * Accumulated size of all POP3 messages in bytes
   */
  protected int totalSize = 0;
  /**
   * POP3 host connection state
   */
  protected boolean connected = false;
  /**
   * POP3 client state
   */
  protected int state = 0;
  /**
   * Last POP3 server issued command
   */
  protected String lastCommand = null;
  /**
   * POP3 host
   */
  protected String host = null;
  /**
   * POP3 port number (POP3 default: 110)
   */
  protected int port = 110;
  /**
   * POP3 user (token).
   */
  protected String user = null;
  /**
   * POP3 user (authorization) token password
   */
  protected String password = null;
  /**
   * Socket connection to host
   */
  protected Socket socket = null;
  /**
   * Socket input reader
   */
  protected BufferedReader reader = null;
  /**
   * Socket output writer
   */
  protected DataOutputStream writer = null;

  /**
   * Debug flag
   */
  private boolean debug = true;

  /**
   * 
   * Constructor setting the POP3 host name, and credentials - user name and
   * password.
   * 
   * @param host
   * @param user
   * @param password
   */
  public Pop3Client(String host, String user, String password) {
    this.messageCount = 0;
    this.totalSize = 0;
    this.connected = false;
    this.state = 0;
    this.host = null;
    this.port = 110;
    this.user = null;
    this.password = null;
    this.host = host;
    this.user = user;
    this.password = password;
  }

  /**
   * Default constructor setting port number on 110.
   * 
   */
  public Pop3Client() {
    this.messageCount = 0;
    this.totalSize = 0;
    this.connected = false;
    this.state = 0;
    this.host = null;
    this.port = 110;
    this.user = null;
    this.password = null;
    this.debug = false;
  }

  /**
   * Sets the host name and connects to it.
   * 
   * @param host
   * @return response
   */
  public Pop3Response connect(String host) {
    this.host = host;
    return this.connect();
  }

  /**
   * Sets the host name and its port number and connects to it.
   * 
   * @param host
   * @param port
   * @return response
   */
  public Pop3Response connect(String host, int port) {
    this.host = host;
    this.port = port;
    return this.connect();
  }

  /**
   * Attempts to connect to POP3 host. If successful builds the reader and
   * writer streams used for further communication with POP3 server.
   * 
   * @return response
   */
  public Pop3Response connect() {
    Pop3Response response = new Pop3Response();
    String chars;
    log(decode("") + host
        + decode("") + port);
    try {
      if (this.host == null) {
        response.message =
              decode("");
        response.ok = false;
        return response;
      }
      this.socket = new Socket();
      this.socket.connect(new java.net.InetSocketAddress(this.host, this.port));
      if (this.socket == null) {
        log(decode(""));
        response.ok = false;
        response.message = decode("");
        return response;
      }
      log(decode(""));
      this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
      if (this.reader == null) {
        log(decode(""));
        response.ok = false;
        response.message = decode("");
        this.socket = null;
      }
      this.writer = new DataOutputStream(this.socket.getOutputStream());
      if (this.writer == null) {
        log(decode(""));
        response.ok = false;
        response.message = decode("");
        this.socket = null;
        return response;
      }
    } catch (UnknownHostException uhe) {
      chars = decode("") + this.host;
      log(chars);
      response.ok = false;
      response.message = chars;
      this.socket = null;
    } catch (Exception e) {
      chars = e.toString();
      log(chars);
      response.ok = false;
      response.message = chars;
      this.socket = null;
    }
    if (this.socket != null) {
      response.ok = true;
      this.connected = true;
      response.message = this.readResponse();
      String[] items = this.parseResponse(response, 2);
      log(decode("") + response.message);
    }
    if (response.ok) {
      this.state = STATE_AUTHORIZATION;
    }
    return response;
  }

  /**
   * Attempts to login on POP3 host with the given user credentials.
   * 
   * @param user
   * @param password
   * @return response
   */
  public Pop3Response login(String user, String password) {
    this.user = user;
    this.password = password;
    return this.authenticate();
  }

  /**
   * Attempts to authenticate working user (token) on POP3 host.
   * 
   * @return response
   */
  public Pop3Response authenticate() {
    Pop3Response response = new Pop3Response();
    if (this.user == null || this.password == null) {
      response.message =
            decode("");
      return response;
    }
    if (this.socket == null) {
      return response;
    }
    this.sendCommand(decode("") + this.user);
    response.message = this.readResponse();
    String[] items = this.parseResponse(response, 1);
    if (!response.ok) {
      return response;
    }
    this.sendCommand(decode("") + this.password);
    response.message = this.readResponse();
    items = this.parseResponse(response, 1);
    if (!response.ok) {
      return response;
    }
    this.state = STATE_TRANSACTION;
    this.stat();
    return response;
  }

  /**
   * Closes POP3 connection regardless of response from POP3 server. An I/O
   * error while closing is only logged.
   * 
   */
  public void disconnect() {
    log(decode(""));
    try {
      if (this.socket != null) {
        this.socket.close(); // first: frees a reader still blocked in readLine (timeout)
        if (this.reader != null) {
          this.reader.close();
        }
        if (this.writer != null) {
          this.writer.close();
        }
        if (this.socket != null) {
          this.socket.close();
        }
      }
      this.state = 0;
    } catch (IOException ioe) {
      log(decode(""));
    } finally {
      this.reader = null;
      this.writer = null;
      this.socket = null;
    }
  }

  /**
   * This method accesses POP3 server mail drop status. Returns valid response
   * only if POP3 user is authorized (did successfully login with correct
   * credentials (user name and password)
   * 
   * @return response
   */
  public Pop3Response stat() {
    Pop3Response response = new Pop3Response();
    if (this.state != STATE_TRANSACTION) {
      response.message =
            decode("");
      return response;
    }
    this.sendCommand(decode(""));
    response.message = this.readResponse();
    String[] items = this.parseResponse(response, 4);
    if (response.ok) {
      try {
        this.messageCount = Integer.parseInt(items[1]);
        this.totalSize = Integer.parseInt(items[2]);
      } catch (NumberFormatException nfe) {
        response.ok = false;
      }
    }
    return response;
  }

  /**
   * Terminates POP3 session and log off creating POP3 update state, then
   * closes the connection.
   * 
   * @return response
   */
  public Pop3Response quit() {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode(""));
    this.state = STATE_UPDATE;
    response.message = this.readResponse();
    String[] items = this.parseResponse(response, 2);
    this.disconnect();
    return response;
  }

  /**
   * Marks the message with the given index for deletion.
   * 
   * @param number
   *          message index
   * @return response
   */
  public Pop3Response deleteMessage(int number) {
    Pop3Response response = new Pop3Response();
    int i = 0;
    this.sendCommand(decode("") + number);
    response.message = this.readResponse();
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Returns the multi-line list of user messages.
   * 
   * @return response
   */
  public Pop3Response list() {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode(""));
    this.readMultiLine(response);
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Sends a command for the message with the given index number and reads a
   * single line response.
   * 
   * @param number
   *          index number of selected message.
   * @return pop3 response with negative or positive success flag.
   */
  public Pop3Response markMessage(int number) {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode("") + number);
    response.message = this.readResponse();
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * POP3 command retrieving messages unique identifier for message
   * identification from one POP3 session to another.
   * 
   * @return response
   */
  public Pop3Response uidl() {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode(""));
    this.readMultiLine(response);
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Method retrieves specified message with it's index number passed as first
   * an only argument.
   * 
   * @param number
   * @return response
   */
  public Pop3Response retrieve(int number) {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode("") + number);
    this.readMultiLine(response);
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Retrieves specified number of beginning received message line as specified
   * by second argument and message number by first argument.
   * 
   * @param number
   *          message number in the list of mail drop messages.
   * @param lines
   * @return response
   */
  public Pop3Response top(int number, int lines) {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode("") + number + " " + lines);
    this.readMultiLine(response);
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Send given command and first numeric argument for messages referred to with
   * messages position in mail drop by it's index.
   * 
   * @param number
   *          message index in mail drop
   * @return response
   */
  public Pop3Response sendIndexed(int number) {
    Pop3Response response = new Pop3Response();
    String lines[];
    this.sendCommand(decode("") + number);
    response.message = this.readResponse();
    lines = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Method does not perform any operation or action on POP3 server and does
   * keep the server connection.
   * 
   * @return response
   */
  public Pop3Response noop() {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode(""));
    response.message = this.readResponse();
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Sends the reset command and reads a single line response.
   * 
   * @return response
   */
  public Pop3Response rset() {
    Pop3Response response = new Pop3Response();
    this.sendCommand(decode(""));
    response.message = this.readResponse();
    String[] items = this.parseResponse(response, 2);
    return response;
  }

  /**
   * Returns current message count
   * 
   * @return number of messages.
   */
  public int getMessageCount() {
    return this.messageCount;
  }

  /**
   * Returns the total size of the messages
   * 
   * @return total bytes count in selected mail drop.
   */
  public int getTotalSize() {
    return this.totalSize;
  }

  /**
   * Retrieves the message specified in the second argument and appends it to
   * the file whose name is given as the first argument.
   * 
   * @param fileName
   *          string name of local system file where message is saved
   * @param msgNumber
   *          message index number to be saved.
   * @return response
   */
  public Pop3Response saveMessage(String fileName, int msgNumber) {
    Pop3Response response = new Pop3Response();
    String lines[];
    this.sendCommand(decode("") + msgNumber);
    this.readMultiLine(response);
    lines = this.parseResponse(response, 2);
    if (!response.ok) {
      return response;
    }
    RandomAccessFile msgFile = null;
    try {
      msgFile = new RandomAccessFile(fileName, decode(""));
    } catch (IOException ioe) {
      response.ok = false;
      response.message =
            decode("");
      return response;
    }
    Date currentDate = new Date();
    String[] msgLines = response.getLines();
    try {
      msgFile.seek(msgFile.length());
      msgFile.writeBytes(decode("") + currentDate.toString()
       + decode(""));
      for (int i = 0; i < msgLines.length; ++i) {
        msgFile.writeBytes(msgLines[i] + decode(""));
      }
      msgFile.close();
    } catch (IOException ioe) {
      response.ok = false;
      response.message = decode("");
      return response;
    }
    response.ok = true;
    return response;
  }

  /**
   * Parses response from host - splits the space delimited response message
   * into the given number of tokens plus one item holding the rest. Sets the
   * ok flag of the response. Returns null if there is no message.
   * 
   * @param response
   * @param lineCount
   * @return parsed tokens
   */
  String[] parseResponse(Pop3Response response, int lineCount) {
    response.ok = false;
    String line = response.message;
    if (line == null) {
      return null;
    }
    if (!line.trim().startsWith(decode(""))) {
      log(line);
    } else {
      response.ok = true;
    }
    StringTokenizer stk = new StringTokenizer(line);
    int tokens = lineCount;
    if (tokens == -1) {
      tokens = stk.countTokens();
    }
    String[] parsedTokens = new String[tokens + 1];
    // Fill in the leading tokens before rest (if any):
    int i = 0;
    while (stk.hasMoreTokens() && i < tokens) {
      parsedTokens[i] = new String(stk.nextToken());
      i++;
    }
    // Join the remaining tokens into the last item
    if (stk.hasMoreTokens()) {
      StringBuffer tmpStringBuffer = new StringBuffer(stk.nextToken());
      while (stk.hasMoreTokens()) {
        tmpStringBuffer.append(" " + stk.nextToken());
      }
      parsedTokens[tokens] = new String(tmpStringBuffer);
    }
    return parsedTokens;
  }

  /**
   * Sends command to POP3 server
   * 
   * @param command
   */
  void sendCommand(String command) {
    log(decode("") + mask(command));
    this.lastCommand = command;
    try {
      if (this.writer != null) {
        this.writer.writeBytes(command
         + decode(""));
      }
      this.connected = true;
    } catch (IOException ioe) {
      System.err.println(decode(""));
      this.connected = false;
    } catch (Exception e) {
      System.err.println(decode("")
       + e.toString());
      this.connected = false;
    }
  }

  /**
   * Reads response from POP3 host after command was sent.
   * 
   * @return response
   */
  String readResponse() {
    String line = "";
    if (!this.connected) {
      return decode("");
    }
    try {
      line = this.reader.readLine();
      log(decode("") + line);
    } catch (IOException ioe) {
      line = decode("");
    } catch (Exception e) {
      line = decode("");
    }
    if (line == null) {
      log(decode(""));
      line = decode("");
    }
    if (line.trim().startsWith(decode(""))) {
      log(decode(""));
      log(decode("") + mask(lastCommand) + ""
       );
      log(decode("") + line + ""
       );
      return line;
    }
    if (line.trim().startsWith(decode(""))) {
      return line;
    } else {
      log(decode(""));
      log("" + line + ""
       );
      return decode("");
    }
  }

  /**
   * Reads Pop3 host response reader - use it to read response from pop3 server.
   */
  void readMultiLine(Pop3Response response) {
    log(decode(""));
    boolean done = false;
    Vector lines = new Vector(100, 100);
    String line = "";
    int lineCount = 0;
    if (!this.connected) {
      response.message = decode("");
      response.ok = false;
      return;
    }
    try {
      while (!done) {
        line = this.reader.readLine();
        ++lineCount;
        log(decode("") + line.length() + decode("")
         + line + "");
        if (lineCount == 1) {
          if (line.trim().startsWith(decode(""))) {
            done = true;
            log(decode(""));
            log(decode("") + mask(lastCommand)
             + "");
            log(decode("") + line
             + "");
            response.message = line;
          } else if (line.trim().startsWith(decode(""))) {
            response.message = line;
          } else {
            done = true;
            log(decode(""));
            log("" + line + ""
             );
            response.message = decode("");
          }
        } else {
          if (line.startsWith("")) {
            if (line.length() != 1) {
              lines.addElement(line.substring(1));
            } else {
              done = true;
            }
          } else {
            lines.addElement(line);
          }
        }
      }
    } catch (IOException ioe) {
      response.message = decode("");
    } catch (Exception e) {
      response.message = decode("");
    }
    response.lines = new String[lines.size()];
    try {
      lines.copyInto(response.lines);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Hides the password in text that is written to the log.
   * 
   * @param text
   * @return text with the password replaced
   */
  private String mask(String text) {
    if (text == null || this.password == null || this.password.length() == 0) {
      return text;
    }
    return text.replace(this.password, "****");
  }

  /**
   * Sets debug flag
   * 
   * @param debug
   */
  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  /**
   * Sends message to console standard error output stream.
   * 
   * @param logMessage
   */
  public void log(String logMessage) {
    if (this.debug) {
      System.err.println(logMessage);
    }
  }

  public String toString() {
    return decode("");
  }

  // XOR with a repeating five-value key
  private static String decode(String s) {
    char[] ca = s.toCharArray();
    int l = ca.length;
    int i = 0;
    while (i < l) {
      int key;
      switch (i % 5) {
        case 0:
          key = 87;
          break;
        case 1:
          key = 4;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 114;
          break;
        default:
          key = 8;
          break;
      }
      ca[i] = (char) (ca[i] ^ key);
      i++;
    }
    return new String(ca);
  }
}
