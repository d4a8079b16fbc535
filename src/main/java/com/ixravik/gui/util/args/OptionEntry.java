package com.ixravik.gui.util.args;

/** 
 * OptionEntry is used internally to store information about a command line option.
 **/
public class OptionEntry
{
  public String value;
  /**
   * The parser that created this entry.
   **/
  private final OptionParser owner;

  public OptionEntry( OptionParser owner, String value )
  {
    this.owner = owner;
    this.value = value;
  }
  
  public static int dispatchCount = 0;
}
