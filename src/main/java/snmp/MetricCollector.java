/*
 * Collects one metric for a host in four steps. First, fetchRows resolves which rows to query from
 * local files. Next, SnmpFetcher fetches those rows twice, and a CollectionSession waits one
 * interval between the two passes. Finally, lookup maps the requested oid to one of the session's
 * computed metrics and stores it in result for getResult. Both collect overloads call fetchRows,
 * fetchAll, run, fetchAll, run and lookup in that order; one takes its inputs as arguments and the
 * other reads fields filled by the setters. fetchRows reads a two-column config table under
 * systemHome, uses findValue to pick a file name, and loads that file's fields with
 * LineRecordReader.
 */
package snmp;

import app.snmp.SnmpFetcher;
import records.ConfigTableReader;
import records.LineRecordReader;

import java.io.File;
import java.util.Vector;

public class MetricCollector {
    public CollectionSession collector = null;
    public String fileSeparator;
    public String systemHome;
    public String host;
    public String oid;
    public String table;
    public String community;
    public String index;
    String result;

    public MetricCollector() {
        this.collector = null;
        this.fileSeparator = File.separator;
        // systemHome is read from a system property whose name is decoded at run time, and every
        // path built in fetchRows starts from it.
        this.systemHome = System.getProperty(xorDecode(""));
        this.result = null;
    }

    /**
     * c is the host passed to SnmpSession and fetchAll, o selects both the table and the metric, d
     * is the key looked up in the config table, h is the interval in seconds given to
     * CollectionSession, and community is passed on and also stored in its field.
     */
    public void collect(String c, String o, String d, String h, String community) {
        boolean debug = SnmpValueFetcher.debugEnabled;
        SnmpSession sn = new SnmpSession(c, community);
        this.setCommunity(community);
        this.collector = new CollectionSession(h);
        SnmpFetcher fetch = new SnmpFetcher();
        String[] row = null;
        Vector rowlist = this.fetchRows(o, d);
        if (!debug) {
            // An empty row list prints a message and returns, leaving result unchanged; when o
            // matches none of fetchRows's cases, rowlist is null and this size() call throws
            // NullPointerException.
            if (rowlist.size() <= 0) {
                System.out.println(xorDecode(""));
                return;
            }

            // The first run call only seeds baselines and sleeps for the interval, so the second
            // fetchAll samples the same rows one interval later and its run computes the deltas
            // that lookup reads.
            row = fetch.fetchAll(rowlist, community, c);
            this.collector.run(row);
            row = fetch.fetchAll(rowlist, community, c);
            this.collector.run(row);
            this.result = this.lookup(o);
        }

        if (!debug) {
            return;
        }

        System.out.println(xorDecode(""));
    }

    public void collect() {
        boolean debug = SnmpValueFetcher.debugEnabled;
        SnmpSession sn = new SnmpSession(this.getHost(), this.getCommunity());
        // The index field supplies the interval string in seconds, not a table index.
        this.collector = new CollectionSession(this.getIndex());
        SnmpFetcher fetch = new SnmpFetcher();
        String[] row = null;
        Vector rowlist = this.fetchRows(this.getOid(), this.getTable());
        if (!debug) {
            if (rowlist.size() <= 0) {
                System.out.println(xorDecode(""));
                return;
            }

            row = fetch.fetchAll(rowlist, this.getCommunity(), this.getHost());
            this.collector.run(row);
            row = fetch.fetchAll(rowlist, this.getCommunity(), this.getHost());
            this.collector.run(row);
        }

        this.result = this.lookup(this.getOid());
        if (!debug) {
            return;
        }

        System.out.println(xorDecode(""));
    }

    public String getResult() {
        return this.result;
    }

    public String lookup(String oid) {
        boolean debug = SnmpValueFetcher.debugEnabled;
        String resultstring = null;
        // The oid is compared against four decoded constants in turn, which select
        // getDifferenceMetric, getCombinedMetric, getFirstMetric and getSecondMetric; an oid
        // matching none of them returns null.
        boolean match = oid.equals(xorDecode(""));
        String value;
        if (!debug) {
            if (match) {
                value = this.collector.getDifferenceMetric().toString();
                return value;
            }

            match = oid.equals(xorDecode(""));
        }

        if (!debug) {
            if (match) {
                value = this.collector.getCombinedMetric().toString();
                return value;
            }

            match = oid.equals(xorDecode(""));
        }

        if (!debug) {
            if (match) {
                value = this.collector.getFirstMetric().toString();
                return value;
            }

            value = oid;
            if (debug) {
                return value;
            }

            match = oid.equals(xorDecode(""));
        }

        if (!match) {
            return resultstring;
        } else {
            value = this.collector.getSecondMetric().toString();
            return value;
        }
    }

    public Vector fetchRows(String oid, String match_column) {
        boolean debug = SnmpValueFetcher.debugEnabled;
        String matchString = null;
        String fileName = null;
        String filePath = null;
        Vector records = null;
        // The four oid branches differ only in the decoded directory and file names. Each one
        // reads its config table, turns match_column into a file name with findValue, and returns
        // that file's fields. An oid matching none of the branches returns null.
        boolean match = oid.equals(xorDecode(""));
        if (!debug) {
            if (match) {
                fileName = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("");
                ConfigTableReader list1 = new ConfigTableReader(fileName);
                Vector rowlist = list1.getRows();
                // When no row has match_column as its key, matchString is null and the path ends
                // in the text null; if no such file exists, LineRecordReader returns an empty
                // Vector, which collect reports before returning.
                matchString = this.findValue(rowlist, match_column);
                filePath = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + matchString;
                LineRecordReader list = new LineRecordReader(filePath);
                records = list.getRecords();
                return records;
            }

            match = oid.equals(xorDecode(""));
        }

        if (!debug) {
            if (match) {
                fileName = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("");
                ConfigTableReader list1 = new ConfigTableReader(fileName);
                Vector rowlist = list1.getRows();
                matchString = this.findValue(rowlist, match_column);
                filePath = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + matchString;
                LineRecordReader list = new LineRecordReader(filePath);
                records = list.getRecords();
                return records;
            }

            match = oid.equals(xorDecode(""));
        }

        String tableFile;
        resolveTable:
        {
            if (!debug) {
                if (match) {
                    fileName = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("");
                    ConfigTableReader list1 = new ConfigTableReader(fileName);
                    Vector rowlist = list1.getRows();
                    matchString = this.findValue(rowlist, match_column);
                    filePath = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + matchString;
                    LineRecordReader list = new LineRecordReader(filePath);
                    records = list.getRecords();
                    return records;
                }

                tableFile = oid;
                if (debug) {
                    break resolveTable;
                }

                match = tableFile.equals(xorDecode(""));
            }

            if (!match) {
                return records;
            }

            tableFile = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("");
        }

        fileName = tableFile;
        ConfigTableReader list1 = new ConfigTableReader(fileName);
        Vector rowlist = list1.getRows();
        matchString = this.findValue(rowlist, match_column);
        filePath = this.systemHome + this.fileSeparator + xorDecode("") + this.fileSeparator + xorDecode("") + this.fileSeparator + matchString;
        LineRecordReader list = new LineRecordReader(filePath);
        records = list.getRecords();
        return records;
    }

    // Returns the second column of the last row whose first column equals ifIndex
    public String findValue(Vector csvVector, String ifIndex) {
        boolean debug = SnmpValueFetcher.debugEnabled;
        String ifName = null;
        int i = 0;

        while (i < csvVector.size()) {
            Vector record = (Vector) csvVector.elementAt(i);
            // Each row needs at least two fields; a shorter row, such as the empty row a blank
            // line produces, makes elementAt throw ArrayIndexOutOfBoundsException.
            String recIfIndex = record.elementAt(0).toString();
            String recIfName = record.elementAt(1).toString();
            if (!debug) {
                if (debug) {
                    return recIfIndex;
                }

                // Scanning continues after a match, so with rows 3;eth0 and 3;eth1 and key 3, the
                // result is eth1.
                if (recIfIndex.equals(ifIndex)) {
                    ifName = recIfName;
                }

                ++i;
            }

            if (debug) {
                break;
            }
        }

        return ifName;
    }

    public static void main(String[] args) {
        MetricCollector mc = new MetricCollector();
        mc.collect(xorDecode(""), xorDecode(""), xorDecode(""), "", xorDecode(""));
    }

    public String getIndex() {
        return this.index;
    }

    public String getTable() {
        return this.table;
    }

    public String getHost() {
        return this.host;
    }

    public String getCommunity() {
        return this.community;
    }

    public String getOid() {
        return this.oid;
    }

    public void setIndex(String s) {
        this.index = s;
    }

    public void setTable(String s) {
        this.table = s;
    }

    public void setHost(String s) {
        this.host = s;
    }

    public void setCommunity(String s) {
        this.community = s;
    }

    public void setOid(String s) {
        this.oid = s;
    }

    // Decodes an XOR-masked string literal
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        int[] keys = {0x65, 0x3D, 0x26, 0x2E, 0x12};
        int i = 0;
        while (i < len) {
            // Each char is XORed with keys[i % 5], so the five keys repeat along the string;
            // applying the same pass twice restores the input, and an empty string stays empty.
            chars[i] = (char) (chars[i] ^ keys[i % keys.length]);
            i++;
        }
        return new String(chars);
    }
}
