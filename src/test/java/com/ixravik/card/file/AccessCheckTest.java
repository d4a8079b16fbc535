/*
 * Sets up one context, one group member, one access entry and a view made of two subtree families.
 * The tests then call FileReader2.execute with a PDU and a variable name and compare the result
 * code. Each step of the check (context and user, message flags, the view for the PDU type, the
 * families of that view) has a case that makes just that step refuse. Disabling the reader skips
 * the check altogether.
 */
package com.ixravik.card.file;

import static org.junit.Assert.assertEquals;

import com.ixravik.cache.ClassFile;
import com.ixravik.extt.pub.cache.Message;
import com.ixravik.extt.pub.cache.Name;
import com.ixravik.extt.pub.cache.TaggedPair;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/** The SNMPv3 access check: context, group, access entry, view family (FileReader2.execute). */
public class AccessCheckTest {
    /**
     * A fresh reader with fresh tables is built before every test, so a test's changes, such as
     * setEnabled(false), do not leak into the others.
     */
    FileReader2 reader;

    @Before
    public void tables() {
        reader = new FileReader2();
        // The context name "lab", the same bytes every PDU built by pdu() carries.
        reader.getCache().add(new FileKey("lab".getBytes()));
        // A member under model 3, put in the group "admins" that the access entry below is filed
        // under.
        Record member = new Record(3, "alice".getBytes());
        member.setData("admins".getBytes());
        reader.getFactory().add(member);
        FileInfo access = new FileInfo(3, "lab".getBytes(), (byte) 1);
        access.setState(FileInfo.STATE_ONE);
        // the view for reads (get, get-next, get-bulk), for writes (set), and none for notifications
        access.setAccessKey("system".getBytes());
        access.setReadKey(new byte[0]);
        reader.getParser().add(access, "admins".getBytes());
        // view "system": 1.3.6.1.2.1.1 is in, but 1.3.6.1.2.1.1.9, added after it, is left out (the longest family that matches decides)
        reader.getLoader().add(family(new int[] {1, 3, 6, 1, 2, 1, 1}, 1), "system".getBytes());
        reader.getLoader().add(family(new int[] {1, 3, 6, 1, 2, 1, 1, 9}, 2), "system".getBytes());
        reader.setEnabled(true);
    }

    static AccessRecord family(int[] subtree, int status) {
        // The family name is empty. Both mask bytes are all ones, covering the first sixteen arcs,
        // and status 1 puts the subtree in the view while 2 leaves it out.
        AccessRecord record = new AccessRecord(new byte[0], subtree);
        record.setPadding(new byte[] {(byte) 0xff, (byte) 0xff});
        record.setLevel(1);
        record.setStatus(status);
        return record;
    }

    static Message pdu(int type, String user, int flags) {
        Vector binds = new Vector();
        binds.addElement(new TaggedPair(new Name("1.3.6.1.2.1.1.1.0"), null));
        // ClassFile carries the flags, model 3 and the user name; the context bytes are always
        // "lab".
        return new Message((byte) type, binds, "lab".getBytes(), new ClassFile(flags, 3, user.getBytes()));
    }

    @Test
    public void readInTheViewIsAllowed() {
        // 0xA0 is a get, checked against the read view "system"; 1.3.6.1.2.1.1.1.0 lies under the
        // included family only.
        assertEquals(FileReader2.RESULT_OK, reader.execute(pdu(0xA0, "alice", 1), new Name("1.3.6.1.2.1.1.1.0")));
    }

    @Test
    public void outsideOrExcludedIsRefused() {
        // 1.3.6.1.4.1 lies under neither family.
        assertEquals(FileReader2.RESULT_NO_NAME, reader.execute(pdu(0xA0, "alice", 1), new Name("1.3.6.1.4.1.9.1")));
        // 0xA1 is a get-next under 1.3.6.1.2.1.1.9. Both families match, and the longer, excluding
        // family decides.
        assertEquals(FileReader2.RESULT_NO_NAME, reader.execute(pdu(0xA1, "alice", 1), new Name("1.3.6.1.2.1.1.9.1.2.1")));
    }

    @Test
    public void eachStepCanRefuse() {
        // This user belongs to no group.
        assertEquals(FileReader2.RESULT_NO_SECTION, reader.execute(pdu(0xA0, "bob", 1), new Name("1.3.6.1.2.1.1.1.0")));
        // The same user with flags 0 is refused with RESULT_FAILED.
        assertEquals(FileReader2.RESULT_FAILED, reader.execute(pdu(0xA0, "alice", 0), new Name("1.3.6.1.2.1.1.1.0")));
        // 0xA3 is a set, whose view key is empty; 0xA2 is a response PDU, which has no view here.
        // Both give RESULT_BAD_LENGTH.
        assertEquals(FileReader2.RESULT_BAD_LENGTH, reader.execute(pdu(0xA3, "alice", 1), new Name("1.3.6.1.2.1.1.1.0")));
        assertEquals(FileReader2.RESULT_BAD_LENGTH, reader.execute(pdu(0xA2, "alice", 1), new Name("1.3.6.1.2.1.1.1.0")));
        // A null name is refused as not in the view.
        assertEquals(FileReader2.RESULT_NO_NAME, reader.execute(pdu(0xA0, "alice", 1), null));
    }

    @Test
    public void disabledCheckLetsAllThrough() {
        reader.setEnabled(false);
        // While disabled, even an unknown user with flags 0 and a name outside the view gets
        // RESULT_OK.
        assertEquals(FileReader2.RESULT_OK, reader.execute(pdu(0xA0, "bob", 0), new Name("1.3.6.1.4.1.9.1")));
    }
}
