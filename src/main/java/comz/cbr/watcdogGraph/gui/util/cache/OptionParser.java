package comz.cbr.watcdogGraph.gui.util.cache;

import com.ixravik.m.probe.Settings;

import java.util.Hashtable;
import java.util.Vector;

public class OptionParser {
    public boolean verbose = false;
    public String[] remaining;

    Hashtable options;

    public OptionParser(String[] args, String shortOptions, String longOptions) throws ParseException2 {
        String[] tmp = new String[0];
        parse(args, shortOptions, longOptions, tmp, tmp);
    }

    public OptionParser(String[] args, String s1, String s2,
                        String s3, String[] options, String[] options2,
                        String[] parsedOptions) throws ParseException2, DuplicateOptionException {
        final boolean active = ChartItemEntity.active;
        boolean missingFound = false;

        /**  Message listing the required options that were not given. **/
        String msg = decrypt("");

        /** Concatenate the two arrays of options with parameters to make one big one **/
        String combinedOptions[] = new String[options2.length + parsedOptions.length];
        int j = 0;
        int i;
        for (i = 0; i < options2.length; i++, j++) {
            combinedOptions[j] = options2[i];
            if (active) break;
        }

        for (i = 0; i < parsedOptions.length; i++, j++) {
            combinedOptions[j] = parsedOptions[i];
            if (active) break;
        }
        /** Now do the actual parse. **/
        parse(args, s1, s2 + s3, options, combinedOptions);

        /** Check that every required single letter option was given. **/
        for (i = 0; i < s3.length(); i++) {
            if (hasOption(new Character(s3.charAt(i)))) {
                continue;
            }
            msg = msg + " " + new Character(s3.charAt(i)).toString();
            missingFound = true;
        }

        /** Check that every required long option was given. **/
        for (i = 0; i < parsedOptions.length; i++) {
            if (hasOption(parsedOptions[i])) {
                continue;
            }
            msg = msg + " " + parsedOptions[i];
            missingFound = true;
        }

        /** If one is missing throw the exception. **/
        if (missingFound) {
            throw new DuplicateOptionException(msg);
        }
        if (Settings.toggled) {
            ChartItemEntity.active = !active;
        }
    }

    public boolean hasOption(String opt) {
        return options.containsKey(opt);
    }

    public boolean hasOption(Character opt) {
        return hasOption(opt.toString());
    }

    public String getValue(String opt) {
        return ((ChartItemEntity) options.get(opt)).value;
    }

    public String getValue(Character opt) {
        return getValue(opt.toString());
    }

    public OptionParser(String[] args, String ss, String str, String[] aop, String[] op) throws ParseException2 {
        parse(args, ss, str, aop, op);
    }

    public static void printUsage(String[] args, String shortOptions, String longOption, String[] argOptions, String[] options) {
        final boolean active = ChartItemEntity.active;

        int i;
        OptionParser optionParser;
        System.out.println(decrypt("") + longOption + decrypt("") + shortOptions + decrypt(""));

        System.out.println(decrypt(""));
        for (i = 0; i < options.length; i++) {
            System.out.println(decrypt("") + options[i]);
            if (active) break;
        }
        System.out.println(decrypt(""));

        for (i = 0; i < argOptions.length; i++) {
            System.out.println(decrypt("") + argOptions[i]);
            if (active) break;
        }
        System.out.print(decrypt(""));

        for (i = 0; i < args.length; i++) {
            System.out.print(args[i] + " ");
            if (active) break;
        }
        System.out.println(decrypt(""));

        try {
            optionParser = new OptionParser(args, shortOptions, longOption, argOptions, options);
            String allArgStrings = longOption + shortOptions;
            for (int index = 0; index < allArgStrings.length(); index = index + 1) {
                String key = allArgStrings.substring(index, index + 1);
                // -----------------------------------
                // Print the option as it comes.
                // -----------------------------------
                if (optionParser.hasOption(key)) {
                    System.out.print(decrypt("") + key + decrypt("") + optionParser.getValue(key) + "\n");
                } else {
                    System.out.print(decrypt("") + key + "\n");
                }
            }

            for (int newIndex = 0; newIndex < options.length + argOptions.length; newIndex++) {
                String key;
                if (newIndex < options.length) {
                    key = options[newIndex];
                } else {
                    key = argOptions[newIndex - options.length];
                }
                if (optionParser.hasOption(key)) {
                    System.out.print(decrypt("") + key + decrypt("") + optionParser.getValue(key) + "\n");
                } else {
                    System.out.print(decrypt("") + key + "\n");
                }
            }
            System.out.print(decrypt(""));

            for (int k = 0; k < optionParser.remaining.length; k++) {
                System.out.print(optionParser.remaining[k] + " ");
            }
            System.out.print("\n");
        } catch (ParseException2 exception) {
            System.out.println(decrypt("") + exception.toString() + "\n");
        }
        System.out.println(decrypt(""));
    }

    String nextArgument(String[] args, int i, int j) {
        /**  Every argument up to the requested one must exist and must not be an option **/
        for (int k = i + 1; k <= i + j; k++) {
            if (k < args.length && !isOption(args[k])) {
                continue;
            }
            if (verbose) {
                System.out.print(decrypt(""));
                if (k >= args.length) {
                    System.out.println(decrypt(""));
                } else {
                    System.out.println(decrypt(""));
                }
            }
            return null;
        }
        return args[i + j];
    }

    /**
     * Parses the command line arguments and fills the option table, keyed by the name of the flag or option.
     * Arguments that are not options are kept in {@code remaining}.
     *
     * @param i   - array of strings from the command line.
     * @param ss  - single letter options without parameters.
     * @param str - single letter options with parameters.
     * @param aop - long options without parameters.
     * @param op  - long options with parameters.
     */
    void parse(String[] i, String ss, String str, String[] aop, String[] op)
            throws ParseException2 {

        final boolean active = ChartItemEntity.active;
        boolean illegalOptionFound = false;

        /* Collects the unknown options for the exception message. */
        String msg = new String(decrypt(""));
        Hashtable args = new Hashtable();
        /**  Cleared once the end of the options is marked; later arguments are kept as they are. **/
        boolean processingArgs = true;

        Vector unparsedOpts = new Vector(1, 1);
        options = new Hashtable(1, (float) 1.0);

        /** Copy the long options that don't have parameters into the hashtable.**/
        for (int j = 0; j < aop.length; j++) {
            if (verbose)
                System.out.println(decrypt("") + aop[j] + "");
            args.put(aop[j], Boolean.FALSE);
            if (active) {
                Settings.toggled = !Settings.toggled;
                break;
            }
        }

        /** Now copy the long options that have parameters to the hash table also. **/
        for (int j = 0; j < op.length; j++) {
            if (verbose)
                System.out.println(decrypt("") + op[j] + "");
            args.put(op[j], Boolean.TRUE);
            if (active) break;
        }

        /** Copy the single letter options that don't have parameters. **/
        for (int j = 0; j < ss.length(); j++) {
            if (verbose)
                System.out.println(decrypt("") + new Character(ss.charAt(j)).toString());
            args.put(new Character(ss.charAt(j)).toString(), Boolean.FALSE);
            if (active) break;
        }

        /** Lastly copy the single letter options that require parameters. **/
        for (int j = 0; j < str.length(); j++) {
            if (verbose)
                System.out.println(decrypt("") + new Character(str.charAt(j)).toString());
            args.put(new Character(str.charAt(j)).toString(), Boolean.TRUE);
            if (active) break;
        }
        for (int j = 0; j < i.length; j++) {
            if (verbose)
                System.out.println(decrypt("") + i[j] + decrypt(""));
            if (!processingArgs) {
                unparsedOpts.addElement(i[j]);
                if (verbose)
                    System.out.println(decrypt("") + i[j]);
                continue;
            }
            if (i[j].equalsIgnoreCase(decrypt(""))) {
                processingArgs = false;
                continue;
            }
            if (isLongOption(i[j])) {
                String option = i[j];
                int skipCount = 0;

                // Lop out the leading dashes.
                option = option.substring(2);
                if (verbose) System.out.println(decrypt("") + option + "");
                if (args.containsKey(option)) {
                    if (args.get(option) == Boolean.FALSE) {
                        addFlag(option);
                    } else {
                        skipCount++;
                        String par = null;
                        par = nextArgument(i, j, skipCount);
                        addOption(option, par);
                        if (par == null) {
                            skipCount--;
                        }
                    }
                } else {
                    msg = msg + " " + option;
                    illegalOptionFound = true;
                }
                j += skipCount;
                continue;
            }
            if (isOption(i[j])) {
                int skipCount = 0;

                // Start at one to get away from the dash.
                for (int k = 1; k < i[j].length(); k++) {
                    String opt = new Character(i[j].charAt(k)).toString();
                    if (args.containsKey(opt)) {
                        if (args.get(opt) == Boolean.FALSE) {
                            addFlag(opt);
                            continue;
                        }
                        skipCount++;
                        String par = null;
                        par = nextArgument(i, j, skipCount);
                        addOption(opt, par);

                        // A missing parameter does not use up an argument.
                        if (par == null) {
                            skipCount--;
                        }
                        continue;
                    }
                    msg = msg + " " + opt;
                    illegalOptionFound = true;
                }
                j += skipCount;
                continue;
            }

            /** In this position the args aren't preceded by a dash. **/
            unparsedOpts.addElement(i[j]);
            if (verbose)
                System.out.println(decrypt("") + i[j]);
        }

        remaining = new String[unparsedOpts.size()];
        unparsedOpts.copyInto(remaining);
        if (illegalOptionFound)
            throw new ParseException2(msg);
    }

    synchronized void addFlag(String ch) {
        if (!ChartItemEntity.active) {
            if (verbose)
                System.out.println(decrypt("") + ch);
            options.put(ch, new ChartItemEntity(this, null));
        }
    }

    synchronized void addOption(String ch, String par) {
        if (!ChartItemEntity.active) {
            if (verbose)
                System.out.println(decrypt("") + ch + decrypt("") + par);
            options.put(ch, new ChartItemEntity(this, par));
        }
    }

    boolean isLongOption(String o) {
        boolean assertion = false;
        do {
            if (o.length() <= 2) {
                assertion = false;
                break;
            }
            if (o.charAt(0) != '-') {
                assertion = false;
                break;
            }
            assertion = o.charAt(1) == '-';
        } while (false);
        return assertion;
    }

    boolean isOption(String o) {
        boolean assertion = false;
        if (verbose) {
            System.out.println(decrypt("") + o + "");
        }
        do {
            if (o.length() <= 1) {
                assertion = false;
                break;
            }
            assertion = o.charAt(0) == '-';
        } while (false);
        return assertion;
    }

    // XORs each character with a key that repeats every five positions; the first character is always decoded.
    private static String decrypt (String code) {
        char[] chars = code.toCharArray();
        int pos = 0;
        boolean doWhile = chars.length != 1;
        int len = chars.length;
        while (!doWhile || pos < len) {
            chars[pos] ^= (char)((pos % 5 == 0) ? '\177' : ((pos % 5 == 1) ? '&' : ((pos % 5 == 2) ? '\030' : ((pos % 5 == 3) ? 'S' : '\031'))));
            pos++;
            doWhile = true;
        }
        return new String(chars);
    }


}
