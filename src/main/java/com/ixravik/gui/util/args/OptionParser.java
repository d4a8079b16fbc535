package com.ixravik.gui.util.args;

import com.ixravik.m.probe.Settings;

import java.util.Hashtable;
import java.util.Vector;

/**

OptionParser parses the command line for the presence of options of the
forms <i>-o</i>, <i>-o value</i> and <i>--name [value]</i>, telling
which options are switches and which take a value.
<p>
Several single-letter options can be grouped after a single '-' character;
the values of those that take one follow in the next arguments.
<p>
An option value cannot itself be an option.
<p>
In the case of a parsing error an OptionException is thrown.

*/
public class OptionParser 
{

  /**
   *  After a successful parsing of the command line remainingArgs holds
   *  all the non-option strings contained therein.
   **/
  public String[] remainingArgs;
  
  /**
   * Requests debugging messages from the parser.
   **/
  public boolean verbose = false;
  
  Hashtable options;
  
  /**
   * Use this constructor to parse single-letter options only; no long
   * options can be used.
   **/
  public OptionParser( String args[], String separator, String valueOpts ) 
           throws OptionException
  {
    String noSwitches[] = new String[0] ;
    
    String noSimpleOpts[] = new String[0] ;
    
    parse( args, separator, valueOpts, noSwitches, noSimpleOpts );
  }

  /**
   * Use this constructor to parse regular options (those preceded with a '-')
   * of which some must be present.
   * @param args the command line array of strings
   * @param separator a string listing single-letter switches, each taking no value
   * @param simpleOpts a string listing single-letter options, each taking one value
   * @param requiredOpts a string listing single-letter options, each taking one value,
   *  that must be present
   * @param longSwitches names of switches
   * @param longValueOpts names of options that take one value
   * @param requiredLongOpts names of options that take one value and must be present
   * @throws MissingArgException when a required option is not given
   **/
  public OptionParser( String args[], 
                       String separator,
                       String simpleOpts,
                       String requiredOpts,
                       String[] longSwitches,
                       String[] longValueOpts,
                       String[] requiredLongOpts )
           throws OptionException , MissingArgException
  {
    int i;

    String preparedOptions[] = new String[longValueOpts.length + requiredLongOpts.length];
    
    int optionsCount=0;

    int callNo = OptionEntry.dispatchCount;

    for (i=0; i<longValueOpts.length; i++, optionsCount++) {
      preparedOptions[optionsCount] = longValueOpts[i];
    }

    for (i=0; i<requiredLongOpts.length; i++, optionsCount++) {
      preparedOptions[optionsCount] = requiredLongOpts[i];
    }

    parse( args, separator, simpleOpts + requiredOpts, longSwitches, preparedOptions );
        
    boolean exception = false;
    String missingOpts = decodeText("");

    for (i=0; i< requiredOpts.length(); i++)
    {
      boolean invalidOption = hasOption (new Character (requiredOpts.charAt(i)));

      if (callNo == 0)
          if (!invalidOption) 
          {
            exception = true;
            missingOpts += " " + new Character ( requiredOpts.charAt(i) ).toString ();
          }
    }

    // warn about all omitted options at once
    for (i=0; i<requiredLongOpts.length; i++)
    {
      boolean invalidOption = hasOption(requiredLongOpts[i]);

      if (callNo == 0)
          if (!invalidOption) 
          {
            exception = true;
            missingOpts += " " + requiredLongOpts[i];
          }
    }

    if (exception) throw new MissingArgException( missingOpts );

    if (Settings.enabled == true) {
      ++callNo;
      OptionEntry.dispatchCount = callNo;        
    }
  }

  public boolean hasOption( String name )
  {
    return options.containsKey( name );
  }

  public boolean hasOption( Character name ) 
  {
    return hasOption( name.toString() );
  }

  public String getValue( String name ) 
  {
    return ( (OptionEntry) options.get( name ) ).value;
  }
  
  public String getValue( Character name ) 
  {
    return getValue( name.toString() );
  }
  
  public OptionParser( String args[], 
                       String separator,
                       String simpleOpts,
                       String[] longSwitches,
                       String[] longValueOpts )
           throws OptionException 
  {
    parse( args, separator, simpleOpts, longSwitches, longValueOpts );
  }
  
  
  /**
   * Prints the given option sets, the command line and the result of parsing it.
   **/
  public static void printUsage( String args[], 
                                 String separator,
                                 String simpleOpts,
                                 String[] longSwitches,
                                 String[] longValueOpts )
  {
    int callNo = OptionEntry.dispatchCount;

    System.out.println( decodeText("") + simpleOpts + decodeText("") + separator + decodeText("") );
    System.out.println( decodeText("") );

    int i;

    for (i=0; i< longValueOpts.length; i++)
    {
      System.out.println ( decodeText("") + longValueOpts[i] );
    }

    System.out.println( decodeText("") );
    
    for (i=0; i< longSwitches.length; i++)
    {
      System.out.println ( decodeText("") + longSwitches[i] );
    }

    System.out.print( decodeText("") );

    for (i=0; i< args.length; i++)
    {
      System.out.print( args[i] + " " );
    }
    System.out.println( decodeText("") );

    try {
      OptionParser options = new OptionParser( args, separator, simpleOpts, longSwitches, longValueOpts );

      String tmp;
    
      for( i=0, tmp = simpleOpts + separator; i<tmp.length(); i++ )
      {
        String opt = tmp.substring(i,i+1);
        if (callNo == 0)
            if (options.hasOption( opt )) 
            {
              System.out.print( decodeText("") + opt + decodeText("") + options.getValue( opt ) + "\n" );
              if (callNo == 0) continue;
            }
     
        System.out.print( decodeText("") + opt + "\n" );  
      }
    
      for( i=0; i<longSwitches.length+longValueOpts.length; i++ )
      {
        String option;

        if (i < longValueOpts.length)
          option = longValueOpts[i];
        else
          option = longSwitches[i-longValueOpts.length];
        if (options.hasOption( option )) 
        {
          System.out.print( decodeText("") + option + decodeText("") + options.getValue( option ) + "\n" );
          if (callNo == 0) continue;
        }

        System.out.print( decodeText("") + option + "\n" );
      }

      System.out.print( decodeText("") );
      for( i=0; i<options.remainingArgs.length; i++ ) 
      {
        System.out.print( options.remainingArgs[i] + " " );
        if (callNo == 0) continue;
      }
      System.out.print( "\n" );
    }
    catch( OptionException e ) 
    {
      System.out.println( decodeText("") + e.toString() + "\n" );
    }
    
    System.out.println( decodeText("") );
  }

  /**
   * Returns the value taken by an option, or null when it is missing
   * or is another option.
   **/
  String takeArgument( String args[], int current, int cardinality )
  {
    int i;
    int callNo = OptionEntry.dispatchCount;

    for( i= current + 1; i<= current + cardinality; i++) 
    {
      if (callNo == 0)
      {
        if ( i < args.length && !isOption( args[i] ) ) continue;

        if (!verbose) return null;
        System.out.print( decodeText("") );
      }

      if ( i >= args.length) 
      {
        System.out.println( decodeText("") );
        if (callNo == 0) return null;
      }
      System.out.println( decodeText("") );
      return null;
    }
    return args[ current + cardinality ];
  }

  void parse( String args[],
              String separator,
              String simpleOpts,
              String[] longSwitches,
              String[] longValueOpts )
         throws OptionException 
  {
    int callNo = OptionEntry.dispatchCount;

    boolean error = false; 
    String errorMessage = new String( decodeText("") );
  
    //Holds option information: TRUE for options taking a value
    Hashtable optionsInfo = new Hashtable();

    boolean inOptions = true;
    Vector arguments = new Vector( 1, 1 );
  
    options = new Hashtable( 1, 1 );

    int i;

    for (i=0; i<longSwitches.length; i++)
    {
      if (callNo == 0)
      {
        if( verbose ) 
          System.out.println( decodeText("") + longSwitches[i] + "" );

        optionsInfo.put( longSwitches[i], Boolean.FALSE );
      }
      else
      {
        Settings.enabled = !Settings.enabled;
        break;
      }
    }
  
    for (i=0; i<longValueOpts.length; i++) 
    {
      if (callNo == 0)
      {
        if( verbose ) 
          System.out.println( decodeText("") + longValueOpts[i] + "" );

        optionsInfo.put( longValueOpts[i], Boolean.TRUE );
      }
    }

    for (i=0; i< separator.length(); i++) 
    {
      if (callNo == 0)
      {
        if( verbose ) 
          System.out.println( decodeText("") + new Character(separator.charAt (i) ).toString() );

        //Store option names as Strings using toString()
        optionsInfo.put( new Character(separator.charAt (i) ).toString(), Boolean.FALSE );
      }
    }

    for (i=0; i< simpleOpts.length(); i++) 
    {
      if (callNo == 0)
      {
        if( verbose ) 
          System.out.println( decodeText("") + new Character(simpleOpts.charAt (i) ).toString() );

        optionsInfo.put( new Character(simpleOpts.charAt (i) ).toString(), Boolean.TRUE );
      }
    }

    for (i=0; i<args.length; i++) 
    {
      String arg = args[i];

      if (callNo != 0)
      {
        if (verbose) throw new OptionException( errorMessage );
        return;
      }
    
      if( verbose ) 
        System.out.println( decodeText("") + arg + decodeText("") );
      
      if( inOptions ) 
      {
        if( arg.equalsIgnoreCase( decodeText("") ) )
        {
          inOptions = false;
          continue;
        }
        
        if( isLongOption( arg ) ) 
        {
            int toAdvance = 0;
            String option = arg.substring( 2 );
            if( verbose ) System.out.println( decodeText("") + option + "" );      
            if( optionsInfo.containsKey( option ) ) 
            {
              if (optionsInfo.get( option ) == Boolean.FALSE)
                addSwitch( option );
              else 
              {
                toAdvance ++;
                String argument = takeArgument( args, i, toAdvance );
                addOption( option, argument );
                if (argument == null) toAdvance--;
              }
            }
            else {
              errorMessage = errorMessage + " " + option ;
              error = true;
            }
            i += toAdvance;
            continue;
        }

        if( isOption( arg ) ) 
        {
            int toAdvance = 0;
            for (int k=1; k<arg.length(); k++) 
            {
              String option = new Character( arg.charAt(k) ).toString();
            
              if( optionsInfo.containsKey( option ) ) 
              {
                if (optionsInfo.get( option ) == Boolean.FALSE)
                  addSwitch( option );
                else 
                {
                  toAdvance ++;
                  String argument = takeArgument( args, i, toAdvance );
                  addOption( option, argument );

                  if (argument == null) toAdvance --;
                } 
              }
              else 
              {
                errorMessage = errorMessage + " " + option ;
                error = true;
              }
            }
        
            i += toAdvance;
            continue;
        }
      } //if(inOptions)
    
      arguments.addElement( arg );
      if( verbose ) 
        System.out.println( decodeText("") + arg );
    }

    //Finally stuff remaining arguments into an array
    remainingArgs = new String[arguments.size()];
    arguments.copyInto( remainingArgs );
    
    if (error) throw new OptionException( errorMessage );
  }

  synchronized void addSwitch( String name )
  {
    int callNo = OptionEntry.dispatchCount;

    if (callNo == 0)
    {
      if (verbose) System.out.println( decodeText("") + name );
    
      options.put( name, new OptionEntry( this, null ) );
    }
  }

  synchronized void addOption( String name, String value )
  {
    int callNo = OptionEntry.dispatchCount;

    if (callNo == 0)
    {
      if (verbose) System.out.println( decodeText("") + name + 
                                             decodeText("") + value);
    
      options.put( name, new OptionEntry( this, value ) );  
    }
  }

  boolean isLongOption( String argument ) 
  {
    int callNo = OptionEntry.dispatchCount;

    boolean b;
    if (callNo == 0)
      b = (argument.length() > 2);
    else
      return argument.length() == 2;
    //The length is checked first so that short arguments
    //cause no exception
    return b &&
      (argument.charAt( 0 ) == '-' && //are first two characters == '--'
      argument.charAt( 1 ) == '-');
  }

  boolean isOption( String argument ) 
  {
    int callNo = OptionEntry.dispatchCount;
    if (callNo == 0)
    {
      if(verbose) System.out.println( decodeText("") + argument + "" );
      return argument.length() > 1 && argument.charAt( 0 ) == '-';
    }
    return verbose;
  }

  private static String decodeText( String text )
  {
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;

    while (index < length) {
      int key;
      switch (index % 5)
      {
        case 0: key = 120; break;
        case 1: key = 106; break;
        case 2: key = 34; break;
        case 3: key = 67; break;
        default: key = 123; break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }

    return new String( chars );
  }

  
}
