/*
 * Holds one alert record built from a PeerEvent, with text fields, a numeric level and a
 * timestamp, and turns it into display text, colors and a compact binary form. serialize and
 * readFrom share one fixed field order (type, six strings, level, timestamp, label, tag), so a
 * change to one must be mirrored in the other; note, count, repeat, position and date are not part
 * of that form. Level numbers drive getColor, levelName and parseLevel. setWaitCursor and
 * showDefaultCursor share the cached cursorFrame, so the default cursor can only be restored after
 * a wait cursor found a frame.
 */
package com.ixravik.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.EventObject;
import com.ixravik.cache.HostAttribute;
import com.ixravik.extt.pub.events.PeerEvent;

public class AlertEvent 
    extends EventObject
 {

   /**
    * The PeerEvent becomes the event source and supplies the timestamp, while date records the
    * moment of construction, so getDateText reports when this object was made rather than the peer
    * timestamp.
    */
   public AlertEvent(PeerEvent pe)  {
        super(pe);
        timestamp = pe.getTimestamp();
        date = new java.util.Date(); //use current time.

    }

    void showDefaultCursor() {
        // Without a frame cached by setWaitCursor there is nothing to reset, so the call does
        // nothing.
        if(cursorFrame == null)   { return; }
        cursorFrame.setCursor(Frame.DEFAULT_CURSOR );
    }

    public String getDateText() {
        return formatDate(date);
    }

    /**
     * Uses the default time zone through Calendar.getInstance; fields are not zero-padded, so
     * minute 7 prints as 7 rather than 07.
     */
    String formatDate(java.util.Date d) {
        if(d == null) { return decode(""); }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(d);
        StringBuffer sb = new StringBuffer();
        // Calendar.MONTH counts from zero, so January, stored as 0, is printed as 1.
        sb.append(cal.get(java.util.Calendar.MONTH) + 1);
        sb.append("");
        sb.append(cal.get(java.util.Calendar.DAY_OF_MONTH));
        sb.append("");
        sb.append(cal.get(java.util.Calendar.YEAR));
        sb.append(" ");
        sb.append(cal.get(java.util.Calendar.HOUR_OF_DAY));
        sb.append("");
        sb.append(cal.get(java.util.Calendar.MINUTE));
        sb.append("");
        sb.append(cal.get(java.util.Calendar.SECOND));
        return sb.toString();
    }

    /**
     * Reads exactly the layout serialize writes; a shorter array makes a DataInputStream read
     * throw EOFException, leaving the fields read up to then already changed.
     */
    public void readFrom(byte [] b) throws IOException 
     {
        
        DataInputStream  in = new DataInputStream(new ByteArrayInputStream(b));
        type    = in.readInt();
        // Title stays empty text while the strings below turn empty text into null, matching
        // serialize, which writes null as empty text.
        title   = in.readUTF(); if((title == null) || title.equals("")) { title = ""; }
        subtitle= in.readUTF(); if((subtitle == null) || subtitle.equals("")) { subtitle = null; }
        detail  = in.readUTF(); if((detail == null) || detail.equals("")) { detail = null; }
        origin  = in.readUTF(); if((origin == null) || origin.equals("")) { origin = null; }
        target  = in.readUTF(); if((target == null) || target.equals("")) { target = null; }
        owner   = in.readUTF(); if((owner == null) || owner.equals("")) { owner = null; }
        level   = in.readInt();
        timestamp = in.readLong();
        label   = in.readUTF(); if((label == null) || label.equals("")) { label = null; }
        tag   = in.readUTF(); if((tag == null) || tag.equals("")) { tag = null; }
     }

    /**
     * A string whose modified UTF-8 form exceeds 65535 bytes makes writeUTF throw; the exception
     * is printed and the bytes written up to then are returned.
     */
    public byte[] serialize() {
        ByteArrayOutputStream b = new ByteArrayOutputStream(100);
        DataOutputStream  out = new DataOutputStream(b);
        try {
            out.writeInt( type);
            out.writeUTF( title != null ? title : "");
            out.writeUTF( subtitle != null ? subtitle : "");
            out.writeUTF( detail   != null ? detail : "");
            out.writeUTF( origin != null ? origin : "");
            out.writeUTF( target != null ? target : "");
            out.writeUTF( owner  != null ? owner  : "");
            out.writeInt( level);
            out.writeLong(timestamp);
            out.writeUTF( label != null ? label : "");
            out.writeUTF( tag != null ? tag : "");
        }
        catch(IOException e) {
            System.err.println(decode("") + e);
        }
        return b.toByteArray();
    }

    /**
     * Only one-character results are changed; -5 already has length 2 and comes back as is.
     */
    static String padNumber(int i) {
        String s = String.valueOf(i);
        if(s.length() < 2) { s = "" + s; }
        return s;
    }

    //** the display color that corresponds to this level.
    public Color getColor() {
        // Levels 1 to 5 each get their own color; 0, 6 and any other value fall through to white.
        if(level == 1) { return Color.red; }
        if(level == 2) { return Color.orange;}
        if(level == 3) { return Color.yellow;}
        if(level == 4) { return Color.cyan; }
        if(level == 5) { return Color.green;}
        else { return Color.white; }
    }

    /**
     * Checks c itself before climbing its parents, returning null when no ancestor is a Frame; c
     * must not be null.
     */
    Frame findFrame(Component c) {
        if(c instanceof Frame) { return (Frame) c; }
        Container p = c.getParent();
        while(p != null) {
            if(p instanceof Frame) {
                return (Frame) p;
            }
            p = p.getParent();
        }
        return null;
    }

    /**
     * A null date throws NullPointerException.
     */
    public static long toMillis(java.util.Date date) {
        return date.getTime();
    }

    public int getLevel() {
        return level;
    }

    //** falls back to the title when the name is not known.
    public String getValueByName(String name) {
        // Title is the default result; branches are tested in order, the first name that matches
        // wins, and name must not be null.
        String s = title;
        if(name.equals(decode(""))) {
            s = subtitle;
        }
        else if(name.equals(decode(""))) {
            // Numeric fields become their decimal text, so a position of 3 yields "3".
            s = String.valueOf(position);
        }
        else if(name.equals(decode(""))) {
            s = title;
        }
        else if(name.equals(decode(""))) {
            s = detail;
        }
        else if(name.equals(decode(""))) {
            s = origin;
        }
        else if(name.equals(decode(""))) {
            s = target;
        }
        else if(name.equals(decode(""))) {
            s = owner;
        }
        else if(name.equals(decode(""))) {
            s = label;
        }
        else if(name.equals(decode(""))) {
            s = String.valueOf(count);
        }
        else if(name.equals(decode(""))) {
            s = String.valueOf(repeat);
        }
        else if(name.equals(decode(""))) {
            s = tag;
        }
        else if(name.equals(decode(""))) {
            s = note;
        }
        else if(name.equals(decode(""))) {
            // Level 0 yields empty text instead of levelName(0).
            s = level == 0 ? "" : levelName(level);
        }
        else if(name.equals(decode(""))) {
            // Both time texts are blank whenever date is null, even though the timestamp text is
            // built from the timestamp field rather than date.
            s = (date == null) ? "" :  getTimestampString();
        }
        else if(name.equals(decode(""))) {
            s = (date == null) ? "" : getDateText();
        }

        // Any field still null maps to empty text, so callers never get null back.
        if(s == null) { 
            s = ""; 
        }
        return s;
    }

    public String getTimestampString() {
        // Formatting of the raw timestamp is left entirely to HostAttribute.
        return new HostAttribute(timestamp).toString();
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    //** the emptiness test uses the trimmed text, the conversion the original one.
    String convertNewlines(String str) {
        if(str == null) { return decode(""); }
        boolean isEmpty = str.trim().equals("");
        if( isEmpty) { return decode(""); }
        int index = -1;
        String update = str;
        String converted = "";
        // Each match is replaced and scanning resumes one character past its start, so the marker
        // is handled as a single character; the unmatched tail is appended after the loop.
        while( (index = update.indexOf("")) != -1 ) {
            String left = update.substring(0, index);
            converted = converted + left + decode("");
            update = update.substring(index + 1);
        }
        converted = converted + update;
        return converted;
    }

     /**
      * The first frame found is cached and reused by later calls even when another component is
      * passed; while none is found, each call retries the lookup.
      */
     void setWaitCursor(Component c) {
        if(cursorFrame == null) {
            cursorFrame = findFrame(c);
        }
        if(cursorFrame == null ) { return; }
        cursorFrame.setCursor(Frame.WAIT_CURSOR);
    }

    //** maps an encoded level name back to its index; 7 when nothing matches.
    public static int  parseLevel(String encoded) {

        // Checks run from 0 upward and the first match wins; encoded must not be null.
        if(encoded.equals("") || encoded.equals("")) { return 0; }
        else if(encoded.equals(decode("")) || encoded.equals("")) { return 1; }
        else if(encoded.equals(decode("")) || encoded.equals("")) { return 2; }
        else if(encoded.equals(decode("")) || encoded.equals("")) { return 3; }
        else if(encoded.equals(decode("")) || encoded.equals("")) { return 4; }
        else if(encoded.equals(decode("")) || encoded.equals("")) { return 5; }
        else if(encoded.equals(decode("")) || encoded.equals("")) { return 6; }
        else { return 7; }
    }

    public String getLevelName() {
        return levelName(level);
    }

    /**
     * Values 0 through 6 each have a branch, and every other value, negative ones included, gets
     * the same text as 7.
     */
    public static String levelName(int l) {
        if (l == 0) {
            return new String("");
        }
        else if (l == 1) {
            return decode("");
        }
        else if (l == 2) {
            return decode("");
        }
        else if (l == 3) {
            return decode("");
        }
        else if (l == 4) {
            return decode("");
        }
        else if (l == 5) {
            return decode("");
        }
        else if (l == 6) {
            return decode("");
        }
        else {
            return decode("");
        }
    }

    /**
     * Fields are appended in an order unlike serialize, starting with type, level and timestamp
     * and ending with title and a newline; each string passes through convertNewlines, so null
     * fields never print as null.
     */
    public String toDebugString() {

        StringBuffer s = new StringBuffer();
        s.append("" + type);
        s.append("" + level);
        s.append("" + timestamp);
        s.append("" + convertNewlines(label));
        s.append("" + convertNewlines(tag));
        s.append("" +convertNewlines(subtitle));
        s.append("" + convertNewlines(detail));
        s.append("" + convertNewlines(origin));
        s.append("" + convertNewlines(target));
        s.append("" + convertNewlines(owner));
        s.append("" + convertNewlines(title) + "\n");
        return s.toString();
    }

    public String  toString() {
        // A null title gives empty text, never null.
        return new String(title != null ? title : "");
    }

    //** stored strings are XOR-ed with a repeating five-value key.
    private static String decode(String s) {
        // The key follows the index modulo 5, so index 7 uses key 76 and index 10 starts the cycle
        // again at 105; because XOR undoes itself, applying decode twice returns the input, and
        // the length never changes.
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

    /**
     * Declared in the same order serialize writes them, from type through tag.
     */
    public int type = 0;
    public String  title = null;
    public String  subtitle = null;
    public String  detail = null;

    public String  origin = null;
    public String  target = null;
    public String  owner = null;

    public int level = 0;
    /**
     * Package-private, set from the PeerEvent or by readFrom, and exposed through getTimestamp.
     */
    long timestamp = 0;
    public String  label  = null;
    public String  tag = null;
    /**
     * note, count, repeat and position are read only by getValueByName and are not serialized.
     */
    public String note = null;

    /**
     * Cache shared by setWaitCursor and showDefaultCursor.
     */
    Frame cursorFrame = null;
    public int count = 0;
    public int repeat = 0;
    public int position = 0;
    /**
     * Public, so it can be reset to null, which blanks the two time texts in getValueByName.
     */
    public java.util.Date date = null;
}
