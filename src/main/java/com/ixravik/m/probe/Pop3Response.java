package com.ixravik.m.probe;

import java.io.Serializable;

/**
 * The class defines standard POP3 client response. Its default constructor
 * sets the response flag on false with null message string associated. It is
 * implemented to standardize client's response in defined by POP3 protocol.
 */
public class Pop3Response implements Serializable {

  /**
   * POP3 command response true/false flag.
   */
  public boolean ok = false;
  /**
   * POP3 response free style status message.
   */
  public String message = null;
  /**
   * Protocol response lines
   */
  public String[] lines = null;

  /**
   * Default constructor for POP3 response
   */
  public Pop3Response() {
    this.ok = false;
  }

  /**
   * Returns the lines of a multi-line response following the first line, if
   * any.
   * 
   * @return protocol command response lines array
   */
  public String[] getLines() {
    return this.lines;
  }

  /**
   * Returns last issued POP3 protocol message
   * 
   * @return protocol message
   */
  public String getMessage() {
    return this.message;
  }

  /**
   * Returns true or false flag according to last POP3 command issued be client.
   * 
   * @return true if last POP3 command was successful, false otherwise
   */
  public boolean isOk() {
    return this.ok;
  }

}
