/*
 * Builds a Swing dialog with two input fields that starts a new run of an existing monitoring
 * test. On OK it looks up the test's Settings by key in the TestScheduler singleton, creates an
 * empty instance of the same concrete Settings type, and fills it in through startTest. startTest
 * copies the template's properties with two entries replaced by the field texts, rebuilds alarm
 * thresholds from AlarmValueLoader records and responses from AlarmConfigLoader entries, then
 * hands everything to the SettingsView as a node test or a plain test, chosen by the job's node
 * selection criterion. The static aborted flag is shared by every dialog and flips together with
 * Settings.toggled, so one click can change what a later click does.
 */
package com.ixravik.gui.testsettings;

import com.ixravik.gui.editor.NumberField;
import com.ixravik.gui.forms.SettingsView;
import com.ixravik.m.probe.AlarmRecord;
import com.ixravik.m.probe.ConfigProperties;
import com.ixravik.m.probe.ConnectJob;
import com.ixravik.m.probe.ConnectionProperties;
import com.ixravik.m.probe.CrawlJob;
import com.ixravik.m.probe.DbJob;
import com.ixravik.m.probe.DefaultSettings;
import com.ixravik.m.probe.DnsLookup;
import com.ixravik.m.probe.EchoCheck;
import com.ixravik.m.probe.FtpTestTask;
import com.ixravik.m.probe.ImapTest;
import com.ixravik.m.probe.NtpProbe;
import com.ixravik.m.probe.PingJob;
import com.ixravik.m.probe.PingTester;
import com.ixravik.m.probe.PopSmtpProbe;
import com.ixravik.m.probe.PopTester;
import com.ixravik.m.probe.ProbeJob;
import com.ixravik.m.probe.Settings;
import com.ixravik.m.probe.SnmpInterfaceTest;
import com.ixravik.m.probe.SnmpThresholdJob;
import com.ixravik.m.probe.TestResponse;
import com.ixravik.m.probe.ThresholdTestJob;
import com.ixravik.monitor.alarm.AlarmConfigLoader;
import com.ixravik.monitor.alarm.AlarmValueLoader;
import com.ixravik.monitor.alarm.TestScheduler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * The constructor never makes the dialog modal, so creating it shows the window and returns at
 * once; the only output is what onOkClicked passes to the SettingsView.
 */
public class TestSettingsDialog extends JDialog {
    /**
     * Key into TestScheduler's tests map; onOkClicked casts the entry it finds to Settings, so the
     * key must name an existing Settings entry.
     */
    String testKey;
    JButton okButton = new JButton();
    /**
     * Laid out in the first row beside secondaryField, not beside primaryField.
     */
    JLabel primaryLabel = new JLabel(decryptString(""));
    /**
     * Laid out in the second row beside primaryField.
     */
    JLabel secondaryLabel = new JLabel(decryptString(""));
    /**
     * Its trimmed text is stored under one of the two properties that startTest replaces.
     */
    public JTextField primaryField = new NumberField();
    /**
     * Its trimmed text is stored as a property and also becomes the prefix of every rebuilt
     * threshold name in buildThresholds.
     */
    public JTextField secondaryField = new JTextField();
    /**
     * Receives the finished job through scheduleNodeTest or scheduleTest.
     */
    SettingsView scheduler;
    /**
     * Static, so it is shared by all dialog instances. It is read before a job is built and before
     * node scheduling, and it flips after a click whenever Settings.toggled is true.
     */
    public static boolean aborted = false;

    public TestSettingsDialog(SettingsView scheduler, String testKey) {
        try {
            this.scheduler = scheduler;
            this.testKey = testKey;
            // The input panel is built before the button panel. Both are added to the content pane
            // under string constraints.
            JPanel inputPanel = buildInputPanel();
            getContentPane().add(inputPanel, decryptString(""));
            JPanel buttonPanel = buildButtonPanel();
            getContentPane().add(buttonPanel, decryptString(""));

            // Shown before it is sized. setSize and the older resize then apply the same 550 by
            // 230 size, followed by validate and repaint.
            this.setVisible(true);
            setSize(550, 230);
            validate();
            repaint();
            this.resize(550, 230);
        } catch (Exception e) {
            // Any failure while building is only printed, so the caller still gets a dialog
            // object, possibly only partly built.
            e.printStackTrace();
        }
    }

    /**
     * Each row holds a label at 170 by 20 followed by a field at 120 by 20. The 15-pixel vertical
     * struts give each horizontal row a minimum height rather than adding width.
     */
    private JPanel buildInputPanel() {
        JPanel mainPanel = new JPanel();
        primaryLabel.setPreferredSize(new Dimension(170, 20));
        secondaryLabel.setPreferredSize(new Dimension(170, 20));
        secondaryField.setPreferredSize(new Dimension(120, 20));
        primaryField.setPreferredSize(new Dimension(120, 20));

        Box essentialArgsBox = Box.createVerticalBox(); // this box holds the essential arguments

        // create the first row
        Box firstRow = Box.createHorizontalBox();
        firstRow.add(primaryLabel);
        firstRow.add(secondaryField);
        firstRow.add(Box.createVerticalStrut(15));
        essentialArgsBox.add(firstRow);

        // create the second row
        Box secondRow = Box.createHorizontalBox();
        secondRow.add(secondaryLabel);
        secondRow.add(primaryField);
        secondRow.add(Box.createVerticalStrut(15));
        essentialArgsBox.add(secondRow);

        essentialArgsBox.add(Box.createVerticalStrut(15));
        mainPanel.add(essentialArgsBox);

        // The box is wrapped in a left-aligned FlowLayout panel, so the rows stay at the left edge
        // inside the titled border.
        FlowLayout flow = new FlowLayout();
        flow.setAlignment(FlowLayout.LEFT);
        JPanel mainWradPanel = new JPanel(flow);
        mainWradPanel.setBorder(createBorder(decryptString("")));
        mainWradPanel.setPreferredSize(new Dimension(800, 100));
        mainWradPanel.add(mainPanel);
        return mainWradPanel;
    }

    /**
     * Every call adds another OkButtonListener to the same okButton field, so calling it twice
     * would run onOkClicked twice per click.
     */
    public JPanel buildButtonPanel() {
        FlowLayout flow = new FlowLayout();
        flow.setAlignment(FlowLayout.RIGHT);
        JPanel buttonPane = new JPanel(flow);
        okButton.setText(decryptString(""));
        okButton.addActionListener(new OkButtonListener(this));
        buttonPane.add(okButton);
        return buttonPane;
    }

    /*
     * ok button action listening: creates a fresh job of the selected test's type and starts it
     */
    void onOkClicked(ActionEvent e) {
        Vector thresholdVector = new Vector();
        // Looks up the template job. A key with no entry yields null, and the getTestName call
        // below then fails.
        Settings targetJob = (Settings) TestScheduler.getInstance().getTests().get(testKey.toString());
        AlarmValueLoader alarmLoader = new AlarmValueLoader();
        // Alarm records for this test name, later renamed by buildThresholds.
        Vector purevector = alarmLoader.findAlarms(targetJob.getTestName());
        AlarmConfigLoader configLoder = new AlarmConfigLoader();
        // Configured TestResponse entries for the same test name, matched against the thresholds
        // by buildResponses.
        Vector vector = configLoder.findAlarms(targetJob.getTestName());
        System.out.println(decryptString("") + targetJob.getType());
        System.out.println(decryptString("") + targetJob.getTestType());
        // Branches are checked in order and the first instanceof match wins. If a listed type
        // extends another listed type, the subclass branch must come before its parent, or the job
        // would be rebuilt as the parent type. A template matching no branch gets no new job.
        if (!aborted) {
            if (targetJob instanceof SnmpInterfaceTest) {
                Settings resultSettings = new SnmpInterfaceTest();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof SnmpThresholdJob) {
                Settings resultSettings = new SnmpThresholdJob();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof ConfigProperties) {
                Settings resultSettings = new ConfigProperties();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof DnsLookup) {
                Settings resultSettings = new DnsLookup();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof FtpTestTask) {
                Settings resultSettings = new FtpTestTask();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof ImapTest) {
                Settings resultSettings = new ImapTest();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof PopSmtpProbe) {
                Settings resultSettings = new PopSmtpProbe();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof NtpProbe) {
                Settings resultSettings = new NtpProbe();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof PopTester) {
                Settings resultSettings = new PopTester();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof DefaultSettings) {
                Settings resultSettings = new DefaultSettings();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof DbJob) {
                Settings resultSettings = new DbJob();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof PingJob) {
                Settings resultSettings = new PingJob();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof CrawlJob) {
                Settings resultSettings = new CrawlJob();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof PingTester) {
                Settings resultSettings = new PingTester();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof ConnectJob) {
                Settings resultSettings = new ConnectJob();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof EchoCheck) {
                Settings resultSettings = new EchoCheck();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof ConnectionProperties) {
                Settings resultSettings = new ConnectionProperties();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof ThresholdTestJob) {
                System.out.println(decryptString(""));
                Settings resultSettings = new ThresholdTestJob();
                startTest(purevector, vector, targetJob, resultSettings);
            } else if (targetJob instanceof ProbeJob) {
                System.out.println(decryptString(""));
            }
        }
        // The dialog is hidden in every case, including when aborted skipped the job, but it is
        // not disposed.
        this.setVisible(false);
        // When Settings.toggled is set, aborted is inverted here, so the next click on any dialog
        // takes the opposite path at the aborted checks.
        if (Settings.toggled) {
            aborted = !aborted;
        }
    }


    public void startTest(Vector alarmList, Vector configList, Settings targetJob, Settings resultJob) {
        // Both texts are trimmed, so "  sw1 " becomes "sw1" in the properties and in every
        // threshold name.
        String primaryWord = primaryField.getText().trim();
        String secondWord = secondaryField.getText().trim();
        // Works on a copy of the template's Properties, so replacing the two entries does not
        // change the template job.
        Properties testprop = (Properties) targetJob.getProperties().clone();
        testprop.remove(decryptString(""));
        testprop.remove(decryptString(""));
        testprop.setProperty(decryptString(""), secondWord);
        testprop.setProperty(decryptString(""), primaryWord);
        resultJob.setProperties(testprop);

        // Thresholds must be built first, because buildResponses matches config entries against
        // the purename of each new threshold.
        Vector newthresholdVector = buildThresholds(alarmList, configList);
        Vector newresponseVector = buildResponses(newthresholdVector, configList);
        resultJob.setResponVector(newresponseVector);
        resultJob.setThresholdVector(newthresholdVector);
        // The criterion must be non-null, since equals is called on it twice below.
        String creteria = resultJob.getTestednodeselectioncreteria();
        boolean testtimefro = creteria.equals(decryptString(""));

        if (!aborted) {
            // The node path runs only when aborted is false and the criterion matches the first
            // constant.
            if (testtimefro) {
                this.scheduler.scheduleNodeTest(newthresholdVector, newresponseVector, resultJob,
                        resultJob.getTestInterval(), resultJob.getTargetAddress(),
                        resultJob.getTestName(), resultJob.getOID());
                // The normal node path ends here, so the second criterion check below is not
                // reached after node scheduling.
                if (!aborted)
                    return;

                // Reached only if aborted became true during scheduleNodeTest. In that case
                // Settings.toggled is inverted and the code falls through to the second criterion
                // check.
                Settings.toggled = Settings.toggled ? false : true;
            }
        }
        // Plain scheduling does not check aborted. It runs whenever the criterion matches this
        // second constant.
        if (creteria.equals(decryptString(""))) {

            this.scheduler.scheduleTest(newthresholdVector, newresponseVector, resultJob,
                    resultJob.getTestInterval(), resultJob.getTargetAddress(), resultJob.getTestName(),
                    resultJob.getOID());

        }

    }

    /**
     * Produces exactly one new AlarmRecord for each raw alarm, in the same order. Each new record
     * copies the response message, time, type, value, rule and trigger time. The configVector
     * argument is not read.
     */
    private Vector buildThresholds(Vector rawAlarm, Vector configVector) {
        Vector vector = new Vector();
        AlarmRecord original;
        AlarmRecord record;

        // The break at size makes this loop equivalent to iterating while i < size. An empty
        // rawAlarm list returns an empty vector.
        for (int i = 0, size = rawAlarm.size(); true; i++) {
            if (i >= size) {
                break;
            }
            original = (AlarmRecord) rawAlarm.elementAt(i);
            // Records whose purename equals this constant get a fixed suffix after the
            // secondaryField prefix, and that suffix becomes their purename.
            if (original.getPurename().equals(decryptString(""))) {
                record = new AlarmRecord(this.secondaryField.getText().trim() + decryptString(""));
                System.out.println(decryptString("") + this.secondaryField.getText().trim()
                        + decryptString("") + decryptString("") + original.getName());
                record.setResponsemessage(original.getResponsemessage());
                record.setResponseTime(original.getResponseTime());
                record.setResponseType(original.getResponseType());
                record.setValue(original.getValue());
                record.setPurename(decryptString(""));
                record.setRule(original.getRule());
                record.setTriggertime(original.getTriggertime());
            } else {
                // Any other record keeps only the text after the last separator in its name. That
                // text becomes both the suffix after the new prefix and the new purename.
                String[] parts = splitName(original.getName());
                record = new AlarmRecord(this.secondaryField.getText().trim() + "" + parts[1]);
                System.out.println(decryptString("") + this.secondaryField.getText().trim()
                        + decryptString("") + parts[1]);
                record.setPurename(parts[1]);
                record.setResponsemessage(original.getResponsemessage());
                record.setResponseTime(original.getResponseTime());
                record.setResponseType(original.getResponseType());
                record.setValue(original.getValue());
                record.setTriggertime(original.getTriggertime());
                record.setRule(original.getRule());
            }
            vector.addElement(record);
        }
        return vector;
    }

    /**
     * pw[0] is the text before the first occurrence of regex, and pw[1] is the text after its last
     * occurrence, so anything between repeated occurrences is dropped. If regex does not occur,
     * indexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public String[] splitName(String word) {
        String[] pw = new String[2];
        String regex = "";
        int reginit = word.indexOf(regex);
        int ioperator = word.lastIndexOf(regex);
        pw[0] = word.substring(0, reginit);
        pw[1] = word.substring(ioperator + regex.length(), word.length());
        return pw;
    }


    /**
     * Loops over every threshold and every config entry, so one threshold can yield several
     * responses or none. Output order follows threshold order first, then config order.
     */
    private Vector buildResponses(Vector thresholdVector, Vector configVector) {
        Vector responseVector = new Vector();
        for (int i = 0, size = thresholdVector.size(); i < size; i++) {
            AlarmRecord newrecord = (AlarmRecord) thresholdVector.elementAt(i);

            for (int j = 0, length = configVector.size(); j < length; j++) {
                TestResponse configrecord = (TestResponse) configVector.elementAt(j);
                // This is a substring test, so a purename of "cpu" also matches a config entry
                // named "cpu2".
                if (configrecord.getName().indexOf(newrecord.getPurename()) != -1) {
                    System.out.println(decryptString(""));
                    System.out.println(decryptString("") + configrecord.getName() + decryptString("") + newrecord.getPurename());
                    int operator = configrecord.getType();
                    String stringopertor = configrecord.getMessage();
                    TestResponse temlisten = new TestResponse();
                    // Name is the threshold name, then the config message, then the numeric type.
                    // For example, threshold "sw1cpu" with message ">" and type 3 gives
                    // "sw1cpu>3".
                    temlisten.setName(newrecord.getName() + stringopertor + operator);
                    temlisten.setType(operator);
                    temlisten.setMessage(stringopertor.toString());
                    responseVector.addElement(temlisten);


                }
            }
        }

        return responseVector;
    }


    /**
     * Layers from the outside in are a 5-pixel empty margin, the blue line, a lowered bevel, a
     * raised bevel, and 5 pixels of inner padding. All of this sits inside a titled border whose
     * title uses the same blue and the default font, since null is passed.
     */
    public Border createBorder(String title) {
        CompoundBorder etchedBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createLoweredBevelBorder(), BorderFactory.createRaisedBevelBorder());
        CompoundBorder lineBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(86, 148, 205)), etchedBorder);
        Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border border = BorderFactory.createTitledBorder(
                BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                        BorderFactory.createCompoundBorder(lineBorder, emptyBorder)),
                title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(86, 148, 205));
        return border;
    }

    // XORs every character with a repeating five-character key
    private static String decryptString(String stringToDecrypt) {
        // Each position uses the key character at index % 5; for example, index 7 uses key
        // position 2. XOR undoes itself, so applying the method twice returns the input.
        char[] chars = stringToDecrypt.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] ^= "duuFN".charAt(index % 5);
            index++;
        }

        return new String(chars);
    }
}
