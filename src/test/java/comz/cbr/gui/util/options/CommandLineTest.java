/*
 * Parses argument arrays with CommandLine, given short flag letters, short value letters and,
 * optionally, long flags, long value options and required options. Values are read back with
 * Character or String keys, and the operands are the arguments left after the options. Bad input
 * is reported as ParseException2 for unknown options or as UsageException for missing required
 * ones.
 */
package comz.cbr.gui.util.options;

import static org.junit.Assert.*;

import org.junit.Test;

/** The command-line option parser. */
public class CommandLineTest {

    @Test
    public void parsesFlagsValuesLongOptionsAndOperands() throws Exception {
        String[] argv = {"-v", "-p", "161", "--host", "localhost", "--debug", "file1", "file2"};
        // The arguments are argv, the short flag "v", the short value option "p", the long flag
        // "debug" and the long value option "host".
        CommandLine cl = new CommandLine(argv, "v", "p", new String[] {"debug"}, new String[] {"host"});
        assertTrue(cl.hasOption('v' + ""));
        // A flag carries no value, so its lookup is null. Keys may be given as a Character or as a
        // String.
        assertNull(cl.getValue(new Character('v')));
        assertEquals("161", cl.getValue(new Character('p')));
        assertEquals("localhost", cl.getValue("host"));
        assertTrue(cl.hasOption("debug"));
        // The arguments after the last option become the operands, in order.
        assertArrayEquals(new String[] {"file1", "file2"}, cl.operands);
    }

    @Test
    public void valueOptionAtTheEndOrBeforeAnotherOptionHasNoValue() throws Exception {
        // "-p" is followed by another option, so it is recorded with a null value and "-v" is
        // still read as a flag.
        CommandLine cl = new CommandLine(new String[] {"-p", "-v"}, "v", "p");
        assertTrue(cl.hasOption("p"));
        assertNull(cl.getValue("p"));
        assertTrue(cl.hasOption("v"));
    }

    @Test
    public void unknownOptionsAreReported() {
        try {
            // Both unknown names, short and long, are reported together in one message.
            new CommandLine(new String[] {"-x", "--nope"}, "v", "p");
            fail();
        } catch (ParseException2 e) {
            assertTrue(e.getMessage().contains("x"));
            assertTrue(e.getMessage().contains("nope"));
        }
    }

    @Test
    public void missingRequiredOptionsAreListed() throws Exception {
        String[] none = {};
        try {
            // The fourth string "r" lists required short options and the last array lists required
            // long ones. Both missing names appear in a single message.
            new CommandLine(new String[] {"-v"}, "v", "p", "r", none, none, new String[] {"user"});
            fail();
        } catch (UsageException e) {
            assertTrue(e.getMessage().contains("r"));
            assertTrue(e.getMessage().contains("user"));
        }
        CommandLine ok = new CommandLine(new String[] {"-r", "x", "--user", "me"}, "v", "p", "r", none, none, new String[] {"user"});
        assertEquals("x", ok.getValue("r"));
        assertEquals("me", ok.getValue("user"));
    }

    @Test
    public void anEmptyArgumentEndsTheOptions() throws Exception {
        // the end marker's text is hidden ("" at run time), so an empty argument plays its part
        CommandLine cl = new CommandLine(new String[] {"-v", "", "-p"}, "v", "p");
        assertFalse(cl.hasOption("p"));
        assertArrayEquals(new String[] {"-p"}, cl.operands);
    }
}
