package comz.cbr.gui.util.options;

import com.ixravik.m.probe.Settings;

import java.util.Hashtable;
import java.util.Vector;

/**
 * CommandLine. Used to parse command line options.
 */
public class CommandLine {
    public boolean verbose = false;

    /**
     * Extra operands not recognized as being options or option arguments.
     */
    public String operands[];
    Hashtable options;

    /**
     * Has Option
     *
     * @param key is the string representing the option.
     * @return true if the option was given on the command line.
     */

    public boolean hasOption(String key) {
        return options.containsKey(key);
    }

    /**
     * Has Option
     *
     * @param key is the Character representing the option.
     * @return true if the option was given on the command line.
     */

    public boolean hasOption(Character key) {
        return hasOption(key.toString());
    }

    /**
     * getValue
     *
     * @param key is the option to get the value of.
     * @return A String representing the value of the passed option.
     */

    public String getValue(String key) {
        return ((OptionValue) options.get(key)).value;
    }

    /**
     * getValue
     *
     * @param key is the option to get the value of.
     * @return A String representing the value of the passed option.
     */

    public String getValue(Character key) {
        return getValue(key.toString());
    }

    /**
     * Parses the arguments passed, considering single character options only.
     *
     * @ param argv   [] is a list of command line arguments.
     * @ param allowedArguments is a string of option characters without a value.
     * @ param legalOptions is a string of option characters taking a value.
     */

    public CommandLine(String argv[], String allowedArguments, String legalOptions) throws ParseException2 {
        String emptyArgs[] = {};
        parse(argv, allowedArguments, legalOptions, emptyArgs, emptyArgs);
    }

    /**
     * Parses the arguments passed, considering single character and long options.
     *
     * @ param argv  [] is a list of command line arguments.
     * @ param allowedArguments is a string of option characters without a value.
     * @ param description is a string of option characters taking a value.
     */

    public CommandLine(String argv[], String allowedArguments, String description, String valueOptionNames[], String flagOptionNames[]) throws ParseException2 {
        parse(argv, allowedArguments, description, valueOptionNames, flagOptionNames);
    }

    /**
     * Parses the arguments passed and checks that all required options were given.
     *
     * @ param argv    [] is a list of command line arguments.
     * @ param requiredOptions is a string of option characters that must be present.
     * @ param requiredOptionNames is a list of long options that must be present.
     */

    public CommandLine(String argv[], String options, String legalOptions, String requiredOptions, String valueOptionNames[], String flagOptionNames[], String requiredOptionNames[]) throws ParseException2, UsageException {
        String usageString = "";
        boolean usageFlag = false;

        usageString = decode("");
        String allOptionNames[] = new String[flagOptionNames.length + requiredOptionNames.length];
        int i = 0;

        /**
         * Concatenate the two arrays...
         */

        for (int j = 0; j < flagOptionNames.length; j++)
            allOptionNames[i++] = flagOptionNames[j];
        for (int j = 0; j < requiredOptionNames.length; j++)
            allOptionNames[i++] = requiredOptionNames[j];

        parse(argv, options, legalOptions + requiredOptions, valueOptionNames, allOptionNames);

        for (int j = 0; j < requiredOptions.length(); j++) {
            if (!hasOption(new Character(requiredOptions.charAt(j)))) {
                usageFlag = true;
                usageString += " " + new Character(requiredOptions.charAt(j)).toString();
            }
        }

        for (int j = 0; j < requiredOptionNames.length; j++) {
            if (!hasOption(requiredOptionNames[j])) {
                usageFlag = true;
                usageString += " " + requiredOptionNames[j];
            }
        }

        if (usageFlag) {
            throw new UsageException(usageString);
        }

        if (Settings.flag) OptionValue.state++;
    }

    /**
     * Prints the option definitions, the arguments and how they were parsed.
     *
     * @see OptionValue
     */

    public static void printUsage(String args[], String cmdLineOptions, String commandName, String valueOptions[], String flagOptions[]) {
        System.out.println(decode("") + commandName + decode("") + cmdLineOptions + decode(""));
        System.out.println(decode(""));

        for (int i = 0; i < flagOptions.length; i++) {
            System.out.println(decode("") + flagOptions[i]);
        }

        System.out.println(decode(""));

        for (int i = 0; i < valueOptions.length; i++) {
            System.out.println(decode("") + valueOptions[i]);
        }

        System.out.print(decode(""));

        for (int i = 0; i < args.length; i++)
            System.out.print(args[i] + " ");

        System.out.println(decode(""));

        try {
            CommandLine cl = new CommandLine(args, cmdLineOptions, commandName, valueOptions, flagOptions);
            String allOptions = commandName + cmdLineOptions;
            boolean hasOption = false;
            for (int i = 0; i < allOptions.length(); i++) {
                String opt = allOptions.substring(i, i + 1);
                hasOption = cl.hasOption(opt);

                if (hasOption)
                    System.out.print(decode("") + opt + decode("") + cl.getValue(opt) + "\n");
                else
                    System.out.print(decode("") + opt + "\n");
            }

            for (int i = 0; i < flagOptions.length + valueOptions.length; i++) {
                String opt;
                if (i < flagOptions.length)
                    opt = flagOptions[i];
                else
                    opt = valueOptions[i - flagOptions.length];

                if (cl.hasOption(opt))
                    System.out.print(decode("") + opt + decode("") + cl.getValue(opt) + "\n");
                else
                    System.out.print(decode("") + opt + "\n");
            }

            System.out.print(decode(""));

            for (int i = 0; i < cl.operands.length; i++)
                System.out.print(cl.operands[i] + " ");

            System.out.print("\n");

        } catch (ParseException2 e) {
            System.out.println(decode("") + e.toString() + "\n");
        }

        System.out.println(decode(""));
    }

    /**
     * Returns the argument at optionIndex + value, or null if it or one before it is missing or is an option.
     */

    String getNextValue(String argv[], int optionIndex, int value) {
        for (int j = optionIndex + 1; j <= (optionIndex + value); j++) {
            if ((j >= argv.length) || isOption(argv[j])) {
                if (verbose) {
                    System.out.print(decode(""));
                    if (j >= argv.length)
                        System.out.println(decode(""));
                    else
                        System.out.println(decode(""));
                }
                return null;
            }
        }

        return argv[optionIndex + value];
    }

    /**
     * Parse parses arguments.
     *
     * @ param argv   [] list of options.
     * @ param options is the string of option characters without a value.
     * @ param definitions is the string of option characters taking a value.
     * @ throws ParseException2
     */

    void parse(String argv[], String options, String definitions, String valueOptionNames[], String allOptionNames[]) throws ParseException2 {
        String errstr = new String(decode(""));
        boolean error = false;
        Hashtable optionHash = new Hashtable();
        Vector operandV = new Vector(1, 1);
        this.options = new Hashtable(1, (float) 1.0);

        // FALSE marks options without a value, TRUE marks options taking a value
        for (int i = 0; i < valueOptionNames.length; i++) {
            if (verbose)
                System.out.println(decode("") + valueOptionNames[i] + "");

            optionHash.put(valueOptionNames[i], Boolean.FALSE);
        }

        for (int i = 0; i < allOptionNames.length; i++) {
            if (verbose)
                System.out.println(decode("") + allOptionNames[i] + "");

            optionHash.put(allOptionNames[i], Boolean.TRUE);
        }

        for (int i = 0; i < options.length(); i++) {
            if (verbose)
                System.out.println(decode("") + new Character(options.charAt(i)).toString());

            optionHash.put((new Character(options.charAt(i))).toString(), Boolean.FALSE);
        }

        for (int i = 0; i < definitions.length(); i++) {
            if (verbose)
                System.out.println(decode("") + new Character(definitions.charAt(i)).toString());

            optionHash.put((new Character(definitions.charAt(i))).toString(), Boolean.TRUE);
        }

        boolean remainingArgumentsOperands = false;

        for (int i = 0; i < argv.length; i++) {
            String argvi = argv[i];

            if (verbose)
                System.out.println(decode("") + argvi + decode(""));

            if (!remainingArgumentsOperands) {
                if (argvi.equalsIgnoreCase(decode(""))) {
                    remainingArgumentsOperands = true;
                    continue;
                }

                if (isLongOption(argvi)) {
                    int j = 0;

                    argvi = argvi.substring(2);

                    if (verbose)
                        System.out.println(decode("") + argvi + "");

                    if (optionHash.containsKey(argvi)) {
                        if (optionHash.get(argvi) == Boolean.FALSE) {
                            addFlag(argvi);
                        } else {
                            String value = getNextValue(argv, i, j + 1);
                            addOption(argvi, value);
                            j++;
                            if (value == null)
                                j--;
                        }
                    } else {
                        error = true;
                        errstr += " " + argvi;
                    }

                    i += j;
                    continue;
                }

                if (isOption(argvi)) {
                    int j = 0;

                    for (int k = 1; k < argvi.length(); k++) {
                        String arg = (new Character(argvi.charAt(k))).toString();

                        if (optionHash.containsKey(arg)) {
                            if (optionHash.get(arg) == Boolean.FALSE) {
                                addFlag(arg);
                            } else {
                                String value = getNextValue(argv, i, j + 1);
                                addOption(arg, value);
                                j++;
                                if (value == null)
                                    j--;
                            }
                        } else {
                            error = true;
                            errstr += " " + arg;
                        }
                    }

                    i += j;
                } else {

                    /* must be an operand (not handled above) */
                    operandV.addElement(argvi);
                    if (verbose)
                        System.out.println(decode("") + argvi);
                }
            } else {
                operandV.addElement(argvi);
                if (verbose)
                    System.out.println(decode("") + argvi);
            }
        }

        this.operands = new String[operandV.size()];

        operandV.copyInto(this.operands);

        if (error == true)
            throw new ParseException2(errstr);
    }

    /**
     * Records an option that was given without a value.
     *
     * @ param arg is the option name.
     */

    synchronized void addFlag(String arg) {
        if (verbose)
            System.out.println(decode("") + arg);

        options.put(arg, new OptionValue(this, null));
    }

    synchronized void addOption(String arg, String value) {
        if (verbose)
            System.out.println(decode("") + arg + decode("") + value);

        options.put(arg, new OptionValue(this, value));
    }

    boolean isLongOption(String arg) {
        return (arg.length() > 2) && (arg.charAt(0) == '-') && (arg.charAt(1) == '-');
    }

    boolean isOption(String arg) {
        if (verbose)
            System.out.println(decode("") + arg + "");

        return (arg.length() > 1) && (arg.charAt(0) == '-');
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating five character key.
     */
    private static String decode(String str) {
        final int decm = 5;
        char[] chars = str.toCharArray();
        int size = chars.length;
        int i = 0;

        if (chars.length > 0) do {
            char ch = chars[i];
            char mask;

            switch (i % decm) {
                case 0:
                    mask = '%';
                    break;
                case 1:
                    mask = 'd';
                    break;
                case 2:
                    mask = 'c';
                    break;
                case 3:
                    mask = '\b';
                    break;
                default:
                    mask = '0';
            }

            chars[i] = (char) ((int) ch ^ mask);
            i++;
        } while (i < size);

        return new String(chars);
    }
}
