/*
 * Declares what a settings view offers the forms: its tabbed pane, left and right GraphView panels
 * and title, a set of boolean checks on Properties maps, row Vectors and alarm records, and
 * methods that apply alarms, rows, credentials and profiles or schedule tests. Implementations
 * decide every outcome; the interface fixes no order of calls.
 */
package com.ixravik.gui.forms;

import com.ixravik.gui.tree.node.GraphView;
import com.ixravik.m.probe.AlarmRecord;
import com.ixravik.m.probe.Settings;
import com.ixravik.m.probe.TestResponse;

import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTabbedPane;

public interface SettingsView
{
    public abstract JTabbedPane getTabbedPane();
    public abstract GraphView getLeftPanel();
    public abstract GraphView getRightPanel();

    /**
     * The validate and check methods only report a result for the given input, leaving callers to
     * act on it, while the apply, save and schedule methods carry out changes.
     */
    public abstract boolean validateSettings(Properties settings);
     /**
      * validateAlarm and applyAlarm take the same parameters, as do checkRows and applyRows, so a
      * caller can check with one call and then act with the other using identical values.
      */
     public abstract boolean validateAlarm(AlarmRecord alarm, TestResponse response, Settings settings, int userId, String method, String id, String type);
     public abstract void applyAlarm(AlarmRecord alarm, TestResponse response, Settings settings, int userId, String method, String id, String type);
     public abstract boolean validateRows(Vector records);
     public abstract void applyRows(Vector fields, Vector records, Settings settings, int userId, String method, String id, String type);
     public abstract boolean checkRows(Vector fields, Vector records, Settings settings, int userId, String method, String id, String type);
    public abstract boolean validateAddress(Properties table);
    public abstract String getTitle();
    public abstract boolean validatePort(Properties table);
    public abstract boolean validateColumns(Vector fields);
    public abstract boolean validateProtocol(Properties settings);
    public abstract boolean validateTimeout(Properties table);
    public abstract boolean validateRetry(Properties table);
    public abstract boolean validateUser(Properties table);
    public abstract boolean validatePassword(Properties table);
    public abstract boolean validateHost(Properties table);
    public abstract boolean validateCommunity(Properties table);
    public abstract boolean validateAuth(Properties table);
    public abstract boolean validateEncryption(Properties table);

    public abstract boolean validateContext(Properties table);
    public abstract boolean validateTarget(Properties table);
    public abstract boolean validateOid(Properties table);
    public abstract boolean validateInterval(Properties table);
    public abstract boolean validateThreshold(Properties table);
    public abstract boolean validateRule(Properties table);
    public abstract boolean validateAction(Properties table);
    public abstract boolean validateLevel(Properties table);
    public abstract boolean validateFormat(Properties table);
    public abstract boolean validateLimit(Properties table);
    public abstract boolean validateSchedule(Properties table);
    public abstract boolean validateOwner(Properties table);
    public abstract boolean validateStatus(Properties table);
    public abstract boolean validateFilter(Properties table);
    /**
     * Takes two Properties maps and two HashMaps together, so an implementation can check values
     * that span several maps in one call.
     */
    public abstract boolean validateMerged(Properties table1, Properties table2, HashMap table3, HashMap table4);
    public abstract boolean validateLabel(Properties table);
    public abstract boolean validateWithMap(Properties table, HashMap map, String s);

    // the names the forms and the test settings dialog call
    public abstract boolean applyCredentials(Properties settings);
    public abstract boolean applyUserSettings(Properties settings);
    public abstract boolean saveLogin(Properties settings);
    public abstract boolean saveRegistration(Properties settings);
    public abstract boolean applyServerSettings(Properties settings);
    public abstract void addProfile(Properties settings);
    /**
     * Both schedule methods take identical parameters, so a caller can switch between them without
     * reshaping its arguments.
     */
    public abstract void scheduleNodeTest(Vector thresholds, Vector responses, Settings job, int interval, String target, String testName, String oid);
    public abstract void scheduleTest(Vector thresholds, Vector responses, Settings job, int interval, String target, String testName, String oid);
}
