package com.ixravik.gui.util.args;

/**
 * OptionException is used by OptionParser to signal an exception
 * in the parsing of the command line options.
 **/
class OptionException extends Exception
{
  public OptionException()
  {
  }

  public OptionException( String message )
  {
    super( message );
  }

}
