/*
 * Maps values by name or by range, in one of two modes chosen at construction. Plain mode fills
 * the parallel arrays names and starts up to size, while exact mode fills lows, highs and isRange
 * up to rangeCount. isPlain is the negation of exact, and each query checks the mode first and
 * returns null, -1 or false when it does not apply. Instances come from the constructor followed
 * by add calls, or from read, which parses a stream, or from fromSource, which copies a
 * ValueTable; both choose the mode by whether names are present. Arrays have a fixed capacity, so
 * callers must not add more entries than were allocated.
 */
package com.ixravik.applet.loader;

import com.ixravik.cache.model.ValueTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public class RangeIndex
implements Cloneable,
Serializable {
    /**
     * True in range mode; addPoint also forces it to true.
     */
    public boolean exact = false;
    public long[] starts = null;
    public String[] names = null;
    public long[] lows = null;
    public long[] highs = null;
    /**
     * One flag per range entry: true for a low-to-high span, false for a single point stored with
     * low equal to high.
     */
    public boolean[] isRange = null;
    /**
     * Copied from the stream header or from the ValueTable's inverted flag.
     */
    public boolean ordered = false;
    /**
     * Set true by the constructor; toString picks its opening and closing markers from it.
     */
    public boolean active = false;
    /**
     * Count of filled named entries, which is also the next free slot for addNamed.
     */
    public int size = 0;
    /**
     * Count of filled range entries, which is also the next free slot for addRange and addPoint.
     */
    public int rangeCount = 0;

    /**
     * In plain mode it returns a copy of the whole names array, including null slots past size; in
     * exact mode it returns null.
     */
    public String[] getNames() {
        Object result = this;
        if (!ArchiveLoader.bypass) {
            if (!this.isPlain()) {
                return null;
            }
            result = this.names.clone();
        }
        return (String[])result;
    }

    /**
     * Narrows each start to int. The result has the capacity length of starts, not size, so with
     * capacity 4 and two entries added its last two elements are 0. Returns null in exact mode.
     */
    public int[] toIntArray() {
        boolean bypassing = ArchiveLoader.bypass;
        int length = this.isPlain() ? 1 : 0;
        if (!bypassing) {
            if (length == 0) {
                return null;
            }
            length = this.starts.length;
        }
        int[] returnValue = new int[length];
        int index = 0;
        while (index < this.starts.length) {
            if (bypassing) return returnValue;
            returnValue[index] = (int)this.starts[index];
            ++index;
            if (bypassing) break;
        }
        return returnValue;
    }

    /**
     * named selects the mode: true allocates names and starts for plain mode, while false sets
     * exact and allocates the three range arrays, each sized to capacity.
     */
    public RangeIndex(int capacity, boolean named) {
        boolean bypassing = ArchiveLoader.bypass;
        this.exact = false;
        this.starts = null;
        this.names = null;
        this.lows = null;
        this.highs = null;
        this.isRange = null;
        this.ordered = false;
        this.active = false;
        this.size = 0;
        this.rangeCount = 0;
        this.ordered = false;
        this.active = true;
        boolean rangeMode = named;
        if (!bypassing) {
            rangeMode = !rangeMode;
        }
        this.exact = rangeMode;
        if (!bypassing) {
            if (this.exact) {
                this.lows = new long[capacity];
                this.highs = new long[capacity];
                this.isRange = new boolean[capacity];
                return;
            }
            this.starts = new long[capacity];
        }
        this.names = new String[capacity];
    }

    public boolean isPlain() {
        boolean value = this.exact;
        if (ArchiveLoader.bypass) return value;
        value = !value;
        return value;
    }

    public boolean isExact() {
        return this.exact;
    }

    /**
     * No capacity check is made, so a call past capacity throws ArrayIndexOutOfBoundsException.
     * names and starts are null in exact mode, so this works only in plain mode.
     */
    public void addNamed(String name, long value) {
        this.names[this.size] = name;
        this.starts[this.size] = value;
        ++this.size;
    }

    /**
     * Works only in exact mode, where lows, highs and isRange exist; like addNamed, it does not
     * check capacity.
     */
    public void addRange(long low, long high) {
        this.lows[this.rangeCount] = low;
        this.highs[this.rangeCount] = high;
        this.isRange[this.rangeCount] = true;
        ++this.rangeCount;
    }

    /**
     * Stores a point as a degenerate range with low equal to high, flagged false in isRange so
     * that containsValue tests it by equality.
     */
    public void addPoint(long value) {
        this.exact = true;
        this.lows[this.rangeCount] = value;
        this.highs[this.rangeCount] = value;
        this.isRange[this.rangeCount] = false;
        ++this.rangeCount;
    }

    /**
     * Scans the first size entries linearly and returns the name of the first entry whose start
     * equals value, so with duplicate starts the earliest one added wins. Gives null when nothing
     * matches or in exact mode.
     */
    public String nameFor(long value) {
        boolean bypassing = ArchiveLoader.bypass;
        int index = this.isPlain() ? 1 : 0;
        if (!bypassing) {
            if (index == 0) {
                return null;
            }
            index = 0;
        }
        while (index < this.size) {
            if (!bypassing) {
                if (this.starts[index] != value) {
                    ++index;
                    continue;
                }
            }
            return this.names[index];
        }
        return null;
    }

    // Accepts a string of '0'/'1' characters whose last set bit lies within the named entries.
    public boolean matchesName(String bits) {
        boolean bypassing = ArchiveLoader.bypass;
        int result = this.isPlain() ? 1 : 0;
        if (!bypassing) {
            if (result != 0) {
                int highestSet = 0;
                int length = bits.length();
                // The allowed length is size rounded up to the next multiple of 8. For size 10 the
                // remainder is 2 and the limit is 10 + (8 - 2) = 16; for size 16 the padding
                // becomes 8 and the limit stays 16.
                int remainder = this.size % 8;
                int currentSize = this.size;
                int padding = remainder;
                if (!bypassing) {
                    padding = padding != 0 ? remainder : 8;
                }
                if (length <= currentSize + (8 - padding)) {
                    int index = 0;
                    while (index < length) {
                        char ch = bits.charAt(index);
                        // Any character other than '0' or '1' rejects the whole string at once.
                        if (ch != '0') {
                            if (ch != '1') {
                                return false;
                            }
                        }
                        // highestSet ends as the 1-based position of the last '1'. With size 10, a
                        // '1' at index 10 gives 11 and fails, while trailing zeros up to the
                        // length limit are accepted.
                        if (ch == '1') {
                            highestSet = index + 1;
                        }
                        ++index;
                    }
                    if (highestSet <= this.size) {
                        return true;
                    }
                }
            }
            result = 0;
        }
        return result != 0;
    }

    /**
     * Returns the start value paired with the first matching name, cast to int, rather than its
     * array position. Gives -1 when the name is absent or in exact mode.
     */
    public int indexOfName(String name) {
        boolean bypassing = ArchiveLoader.bypass;
        int result = this.isPlain() ? 1 : 0;
        if (!bypassing) {
            if (result != 0) {
                int index = 0;
                while (index < this.size) {
                    if (this.names[index].equals(name)) {
                        return (int)this.starts[index];
                    }
                    ++index;
                }
            }
            result = -1;
        }
        return result;
    }

    /**
     * Plain mode scans starts for an equal value. Exact mode walks all rangeCount entries,
     * matching points by equality with the stored low and testing spans against both stored
     * bounds.
     */
    public boolean containsValue(long value) {
        boolean bypassing = ArchiveLoader.bypass;
        boolean found = this.isPlain();
        if (!bypassing) {
            if (found) {
                int index = 0;
                while (index < this.size) {
                    if (this.starts[index] == value) {
                        return true;
                    }
                    ++index;
                }
                return false;
            }
            found = this.isExact();
        }
        if (bypassing) return found;
        if (found) {
            int index = 0;
            while (index < this.rangeCount) {
                if (this.isRange[index]) {
                    if (value <= this.lows[index] && value >= this.highs[index]) {
                        return true;
                    }
                } else if (value == this.lows[index]) {
                    return true;
                }
                ++index;
            }
        }
        return false;
    }

    /**
     * Exact mode holds no names, so the name's length is tested as a value instead: "abc" checks
     * containsValue(3).
     */
    public boolean containsName(String name) {
        boolean bypassing = ArchiveLoader.bypass;
        boolean result = this.isPlain();
        if (!bypassing) {
            if (result) {
                return this.indexOfName(name) != -1;
            }
            result = this.containsValue(name.length());
        }
        return result;
    }

    /**
     * Exact mode lists the entries between markers chosen by active: a span prints as high, a
     * label, then low, a point prints as its low alone, and a separator goes between entries.
     * Plain mode lists each name with its start between labels, separated, and then a closing
     * marker.
     */
    public String toString() {
        boolean bypassing = ArchiveLoader.bypass;
        StringBuffer stringBuffer = new StringBuffer();
        int flag = this.isExact() ? 1 : 0;
        if (!bypassing) {
            if (flag != 0) {
                if (this.active) {
                    stringBuffer.append(RangeIndex.decodeString(""));
                    if (bypassing) {
                        stringBuffer.append(RangeIndex.decodeString(""));
                    }
                } else {
                    stringBuffer.append(RangeIndex.decodeString(""));
                }
                int index = 0;
                while (index < this.rangeCount) {
                    if (this.isRange[index]) {
                        stringBuffer.append(new StringBuffer().append(this.highs[index]).append(RangeIndex.decodeString("")).append(this.lows[index]).append(" ").toString());
                    } else {
                        stringBuffer.append(new StringBuffer().append(this.lows[index]).append(" ").toString());
                    }
                    ++index;
                    if (index < this.rangeCount) {
                        stringBuffer.append(RangeIndex.decodeString(""));
                    }
                }
                if (this.active) {
                    stringBuffer.append(RangeIndex.decodeString(""));
                } else {
                    stringBuffer.append(RangeIndex.decodeString(""));
                }
                return stringBuffer.toString();
            }
            flag = this.isPlain() ? 1 : 0;
        }
        if (!bypassing) {
            if (flag == 0) {
                return "";
            }
            stringBuffer.append(RangeIndex.decodeString(""));
            flag = 0;
        }
        int index = flag;
        while (true) {
            if (index < this.size) {
                stringBuffer.append(new StringBuffer().append(this.names[index]).append(RangeIndex.decodeString("")).append(this.starts[index]).append(RangeIndex.decodeString("")).toString());
                ++index;
                if (index >= this.size) continue;
                stringBuffer.append(RangeIndex.decodeString(""));
                if (bypassing) break;
                continue;
            }
            stringBuffer.append(RangeIndex.decodeString(""));
            break;
        }
        return stringBuffer.toString();
    }

    /**
     * Replaces the arrays for one mode at the given capacity without touching exact, size or
     * rangeCount, so entries already held are dropped while the counters keep their old values.
     */
    public void allocate(int capacity, boolean ranges) {
        int length = ranges ? 1 : 0;
        if (!ArchiveLoader.bypass) {
            if (length != 0) {
                this.lows = new long[capacity];
                this.highs = new long[capacity];
                this.isRange = new boolean[capacity];
                return;
            }
            length = capacity;
        }
        this.starts = new long[length];
        this.names = new String[capacity];
    }

    public static RangeIndex read(DataInputStream dataInputStream) throws IOException {
        return RangeIndex.read(dataInputStream, null);
    }

    public static RangeIndex read(DataInputStream dataInputStream, RangeIndex rangeIndex) throws IOException {
        boolean bypassing = ArchiveLoader.bypass;
        // Header layout: three booleans (ordered, hasRanges, named), then an int entry count,
        // which is rejected when negative.
        boolean ordered = dataInputStream.readBoolean();
        int hasRanges = dataInputStream.readBoolean() ? 1 : 0;
        int named = dataInputStream.readBoolean() ? 1 : 0;
        int count = dataInputStream.readInt();
        if (count < 0) {
            throw new IOException("Invalid entry count: " + count);
        }
        // Arrays are sized to count before any entry is read, so the loops below never run past
        // capacity.
        RangeIndex result = new RangeIndex(count, named != 0);
        result.ordered = ordered;
        int mode = named;
        if (!bypassing) {
            if (mode != 0) {
                int index = 0;
                while (index < count) {
                    // Java evaluates arguments left to right, so each entry's UTF name is read
                    // before its long start.
                    result.addNamed(dataInputStream.readUTF(), dataInputStream.readLong());
                    ++index;
                }
                return result;
            }
            mode = hasRanges;
        }
        if (!bypassing) {
            if (mode == 0) {
                return result;
            }
            mode = 0;
        }
        // With neither flag set, the result stays an empty exact-mode index with capacity count.
        int index = mode;
        while (index < count) {
            // Each range entry is a span flag followed by a low and a high long; a point still
            // consumes its high from the stream.
            boolean isRangeEntry = dataInputStream.readBoolean();
            long low = dataInputStream.readLong();
            long high = dataInputStream.readLong();
            if (!bypassing) {
                if (isRangeEntry) {
                    result.addRange(low, high);
                } else {
                    result.addPoint(low);
                }
            }
            if (bypassing) {
                result.addPoint(low);
            }
            ++index;
            if (bypassing) break;
        }
        return result;
    }

    /**
     * Chooses the mode as read does, using the table's names first and then its ranges. When the
     * table has neither, the rangeIndex passed in is returned unchanged, so it acts as the
     * fallback result.
     */
    public static RangeIndex fromSource(ValueTable valueTable, RangeIndex rangeIndex) {
        boolean bypassing = ArchiveLoader.bypass;
        int hasRanges = valueTable.hasRangeEntries() ? 1 : 0;
        int hasNames = valueTable.hasNames() ? 1 : 0;
        int count = hasNames;
        if (!bypassing) {
            if (count != 0) {
                int nameCount = valueTable.stringCount;
                rangeIndex = new RangeIndex(nameCount, hasNames != 0);
                rangeIndex.ordered = valueTable.inverted;
                int index = 0;
                while (index < nameCount) {
                    rangeIndex.addNamed(valueTable.stringNames[index], valueTable.stringValues[index]);
                    ++index;
                }
                return rangeIndex;
            }
            count = hasRanges;
        }
        if (!bypassing) {
            if (count == 0) {
                return rangeIndex;
            }
            count = valueTable.rangeCount;
        }
        // Makes one entry per table range: inclusive ones become spans, and the rest become points
        // at their low.
        rangeIndex = new RangeIndex(count, hasNames != 0);
        rangeIndex.ordered = valueTable.inverted;
        int index = 0;
        while (index < count) {
            boolean inclusive = valueTable.rangeInclusive[index];
            long low = valueTable.rangeLows[index];
            long high = valueTable.rangeHighs[index];
            if (!bypassing) {
                if (inclusive) {
                    rangeIndex.addRange(low, high);
                } else {
                    rangeIndex.addPoint(low);
                }
            }
            if (bypassing) {
                rangeIndex.addPoint(low);
            }
            ++index;
            if (bypassing) break;
        }
        return rangeIndex;
    }

    /**
     * super.clone copies the primitive fields; each non-null array is then cloned so that the copy
     * can take further adds without changing this instance, while the String elements of names are
     * shared.
     */
    public Object clone() throws CloneNotSupportedException {
        boolean bypassing = ArchiveLoader.bypass;
        RangeIndex rangeIndex = (RangeIndex)super.clone();
        if (!bypassing) {
            if (this.starts != null) {
                rangeIndex.starts = (long[])this.starts.clone();
            }
        }
        if (!bypassing) {
            if (this.names != null) {
                rangeIndex.names = (String[])this.names.clone();
            }
        }
        long[] lArray = this.lows;
        if (!bypassing) {
            if (lArray != null) {
                rangeIndex.lows = (long[])this.lows.clone();
            }
            lArray = this.highs;
        }
        if (lArray != null) {
            rangeIndex.highs = (long[])this.highs.clone();
        }
        RangeIndex result = this;
        if (!bypassing) {
            if (this.isRange != null) {
                rangeIndex.isRange = (boolean[])this.isRange.clone();
            }
            result = rangeIndex;
        }
        return result;
    }

    // Reverses the XOR masking applied to the class's string literals.
    private static String decodeString(String string) {
        // Uses the same position-keyed XOR scheme and loop structure as ItemRecord's decodeString,
        // but with its own set of five key values.
        char[] array = string.toCharArray();
        int length = array.length;
        int index = 0;
        int checkEnd;
        if (length == 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            if (checkEnd != 0) {
                if (index >= length) {
                    return new String(array);
                }
                checkEnd = 0;
                continue;
            }
            char[] target = array;
            int position = index;
            while (true) {
                target[position] = (char)(target[position] ^ (index % 5 == 0 ? (char)118 : (index % 5 == 1 ? (char)62 : (index % 5 == 2 ? (char)125 : (index % 5 == 3 ? (char)97 : (char)47)))));
                ++index;
                if (length != 0) {
                    checkEnd = 1;
                    break;
                }
                target = array;
                position = length;
            }
        }
    }
}
