package com.ixravik.gui.util.args;

/**
 * MissingArgException is used by OptionParser to signal that
 * required options are missing from the command line.
 **/
class MissingArgException extends Exception
{
  public MissingArgException()
  {
  }

  public MissingArgException( String message )
  {
    super( message );
  }

}
