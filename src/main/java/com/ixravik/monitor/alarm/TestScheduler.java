/*
 * Keeps the monitor's in-memory registry of tests, alarm records, alarms and filters, and turns
 * each enabled test into a Quartz job that runs either on chosen weekdays through a cron trigger
 * or every N minutes. Construction starts a shared Quartz scheduler, publishes the singleton and
 * then runs loadConfig. loadConfig reads rows from SettingsStore, builds tests through SnmpGetter,
 * schedules them with scheduleWeekly, and registers threshold records and alarm responses through
 * addMonitor and addAlarm. Both scheduling methods choose the job class by comparing the test's
 * type string, lazily load and cache that class, and copy the test's Properties into the job's
 * data map. Nearly every method reads AlarmValueLoader.debugFlag on entry and takes a shorter
 * early-return path when it is nonzero.
 */
package com.ixravik.monitor.alarm;

import com.ixravik.gui.forms.ItemInfo;
import com.ixravik.gui.forms.ConfigLoader;
import com.ixravik.gui.forms.SettingsStore;
import com.ixravik.gui.forms.AppContext;
import com.ixravik.m.probe.Settings;
import com.ixravik.m.probe.SnmpInterfaceTest;
import com.ixravik.m.probe.ThresholdTestJob;
import com.ixravik.m.probe.ConfigProperties;
import com.ixravik.m.probe.DnsLookup;
import com.ixravik.m.probe.ThresholdTestJob2;
import com.ixravik.m.probe.FtpTestTask;
import com.ixravik.m.probe.ConnectionProperties;
import com.ixravik.m.probe.ImapTest;
import com.ixravik.m.probe.PopSmtpProbe;
import com.ixravik.m.probe.CheckedUserTestProperties;
import com.ixravik.m.probe.TestJob;
import com.ixravik.m.probe.NtpProbe;
import com.ixravik.m.probe.PingTester;
import com.ixravik.m.probe.PopTester;
import com.ixravik.m.probe.ResponseTarget;
import com.ixravik.m.probe.PingTarget;
import com.ixravik.m.probe.DefaultSettings;
import com.ixravik.m.probe.SnmpThresholdJob;
import com.ixravik.monitor.probe.custom.snmp.job.ProbeJob;
import com.ixravik.m.probe.ConnectJob;
import com.ixravik.m.probe.DbJob;
import com.ixravik.m.probe.PingJob;
import com.ixravik.m.probe.EchoCheck;
import com.ixravik.m.probe.CrawlJob;
import com.ixravik.m.probe.ScriptTestJob;
import com.ixravik.m.probe.ObserverRegistry;
import com.ixravik.m.probe.TestResponse;
import com.ixravik.m.probe.AlarmRecord;
import com.ixravik.m.probe.AlarmObserver;
import com.ixravik.monitor.tests.probe.agent.job.AgentProbeJob;
import com.ixravik.io.xml.XmlStore;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

public class TestScheduler {
	/**
	 * Tests that went through scheduleWeekly or scheduleInterval, keyed by test name; disabled
	 * tests are recorded here too, only without a Quartz job.
	 */
	HashMap tests = new HashMap();

    HashMap spareMap = new HashMap();

    /**
     * Alarm records accepted by addMonitor, keyed by record name; getThreshold looks here before
     * it looks in thresholds.
     */
    HashMap monitors = new HashMap();

    /**
     * Settings added through addTestTask, keyed by test name; removeTest and getAllTests handle
     * them alongside tests.
     */
    HashMap testTasks = new HashMap();

    /**
     * TestResponse alarms keyed by their name, filled by addAlarm and written to the store by
     * removeAlarm and saveAlarms.
     */
    HashMap alarms = new HashMap();

    /**
     * ItemInfo filters keyed by label, saved after each accepted addFilter.
     */
    HashMap filters = new HashMap();

    /**
     * Alarm records keyed by record name; every add and remove rewrites the stored map.
     */
    HashMap thresholds = new HashMap();

    /**
     * Names passed to registerJobName, which scheduleWeekly calls with a test's target address;
     * deleteJob and removeJob remove entries by job name.
     */
    Vector jobNames = new Vector();

    /**
     * The constructor sets this field itself, so getInstance only calls new and then reads it
     * back.
     */
    static TestScheduler instance = null;

    /**
     * Shared by every instance; each construction replaces it with the factory's scheduler and
     * starts it.
     */
    private static Scheduler scheduler = null;

    /**
     * Source of the configuration rows that loadConfig and the query helpers read.
     */
    SettingsStore propertyStore = new SettingsStore();

    /**
     * Builds the Settings object for each configured test in loadConfig.
     */
    SnmpGetter testFactory = new SnmpGetter();

	/**
	 * If the factory or start call fails, the stack trace is printed and construction goes on.
	 * instance is published before loadConfig, so any getInstance call reached while loading sees
	 * this object instead of building a second one. An exception inside loadConfig propagates out
	 * of the constructor after instance has already been set.
	 */
	public TestScheduler() {
		try {
			scheduler = new StdSchedulerFactory().getScheduler();
			scheduler.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		instance = this;
		loadConfig();
	}

	/** The Quartz scheduler that runs the tests (for scheduler.SchedulerManager). */
	public static Scheduler getQuartzScheduler() {
		return scheduler;
	}

	/**
	 * With the flag nonzero this returns the current instance as it is, which is null before the
	 * first construction. Otherwise it constructs once, lazily; the new object assigns itself to
	 * instance, so the result of new is not needed.
	 */
	public static TestScheduler getInstance() {
		TestScheduler instance2 = instance;
		int j=AlarmValueLoader.debugFlag;
		if (j!=0) return instance2;
		if (instance == null) {
			new TestScheduler();
		}
		return instance;
	}

	/**
	 * Duplicates are detected with containsValue, which compares whole records with equals, but
	 * storage is keyed by getName. A record that is not equal to any stored one but has an
	 * existing name therefore replaces the stored record and returns true. Each accepted record
	 * triggers saveThresholds, which writes the whole map.
	 */
	public boolean addThreshold(AlarmRecord r) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsValue = this.thresholds.containsValue(r);
		if (j!=0) return containsValue;
		if (!containsValue) {
			this.thresholds.put(r.getName(), r);
			saveThresholds();
			return true;
		}
		return false;
	}

	/**
	 * Tries every element and returns false if any one was rejected, true otherwise; an empty
	 * vector gives true. Each element must be an AlarmRecord or the cast throws
	 * ClassCastException.
	 */
	public boolean addThresholds(Vector thresholds) {
		int j=AlarmValueLoader.debugFlag;
		boolean retVal = true;
		int x = 0;
		while (x < thresholds.size()) {
			boolean t = addThreshold((AlarmRecord) thresholds.elementAt(x));
			if (j!=0) return t;
			if (j==0) {
				if (!t || j!=0) {
					retVal = false;
				}
			}else retVal=t;
			x++;
			if (j!=0) break;
		}
		return retVal;
	}

	/**
	 * Keyed on getName: an existing name is left untouched and false is returned. Nothing is
	 * persisted here; saveMonitors writes the map separately.
	 */
	public boolean addMonitor(AlarmRecord r) {
		int j=AlarmValueLoader.debugFlag;
		boolean s = this.monitors.containsKey(r.getName());
		if (j!=0) return s;
		if (!s) {
			this.monitors.put(r.getName(), r);
			if (j==0) {
				if (ConfigLoader.getInstance().isEnabled()) {
					System.out.println(decodeString("") + r.getName());
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Once any element is rejected the result stays false, because later successes never reset it;
	 * for example, [new, duplicate, new] gives false. Each rejection prints a line when
	 * ConfigLoader logging is on.
	 */
	public boolean addMonitors(Vector monitors) {
		int j=AlarmValueLoader.debugFlag;
		boolean retVal = true;
		int x = 0;
		while (x < monitors.size()) {
			boolean t = addMonitor((AlarmRecord) monitors.elementAt(x));
			if (j!=0) return t;
			if (j==0) {
				if (!t || j!=0) {
			retVal = ConfigLoader.getInstance().isEnabled();
			if (j==0)
			if (retVal) {
				System.out.println(decodeString(""));
			}
			retVal = false;
				}
			}else retVal=t;
			x++;
			if (j!=0) break;
		}
		return retVal;
	}

	/**
	 * Removes each listed record's name from monitors when present and skips absent names. With
	 * the flag at zero the result is always true, and the map is not saved.
	 */
	public boolean removeMonitors(Vector monitors) {
		int j=AlarmValueLoader.debugFlag;
		AlarmRecord r;
		boolean retVal=true,t;
		int x = 0;
		while (x < monitors.size()) {
			r = (AlarmRecord) monitors.elementAt(x);
			if (j!=0) return retVal;
			if (j==0) {
			t = this.monitors.containsKey(r.getName());
			if (j!=0) return t;
			if (j==0) {
				if (t) {
					this.monitors.remove(r.getName());
				}
			}
			}
			x++;
			if (j!=0) break;
		}
		return retVal;
	}

	/**
	 * Looks in tests first and stops there on a hit; testTasks is tried only when tests lacks the
	 * name. Whichever map lost the entry is written back through XmlStore, and false means neither
	 * map held the name.
	 */
	public boolean removeTest(String name) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsKey = this.tests.containsKey(name);
		if (j!=0) return containsKey;
		if (containsKey) {
			this.tests.remove(name);
			XmlStore.saveMap(this.tests, decodeString(""));
			return true;
		}
		containsKey = this.testTasks.containsKey(name);
		if (j!=0) return containsKey;
		if (containsKey) {
			this.testTasks.remove(name);
			XmlStore.saveMap(this.testTasks, decodeString(""));
			return true;
		}
		return false;
	}

	/**
	 * Removes by key and rewrites the stored alarm map; returns false when the name is absent.
	 */
	public boolean removeAlarm(String name) {
		int j=AlarmValueLoader.debugFlag;
		Iterator i = this.alarms.keySet().iterator(); 
		boolean containsKey = this.alarms.containsKey(name);
		if (j!=0) return containsKey;
		if (containsKey) {
			this.alarms.remove(name);
			XmlStore.saveMap(this.alarms, decodeString(""));
			return true;
		}
		return false;
	}

	/**
	 * Returns true when at least one listed alarm was present and removed. The map is not saved
	 * here; saveAlarms writes it.
	 */
	public boolean removeAlarms(Vector alarms) {
		int j=AlarmValueLoader.debugFlag;
		TestResponse r;
		boolean flag = false;
		int x = 0;
		boolean containsKey;
		while (x < alarms.size()) {
			r = (TestResponse) alarms.elementAt(x);
			if (j==0) {
				containsKey = this.alarms.containsKey(r.getName());
				if (j!=0) return containsKey;
				if (containsKey) {
					this.alarms.remove(r.getName());
					flag = true;
				}
			}
			x++;
			if (j!=0) break;
		}
		return flag;
	}

	/**
	 * Unlike removeMonitors, this rewrites the stored monitor map after a removal.
	 */
	public boolean removeMonitor(String name) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsKey = this.monitors.containsKey(name);
		if (j!=0) return containsKey;
		if (containsKey) {
			this.monitors.remove(name);
			XmlStore.saveMap(this.monitors, decodeString(""));
			return true;
		}
		return false;
	}

	/**
	 * Checks only testTasks, keyed by getTestName; entries in tests are left untouched.
	 */
	public boolean removeTest(Settings t) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsKey = this.testTasks.containsKey(t.getTestName());
		if (j!=0) return containsKey;
		if (containsKey) {
			this.testTasks.remove(t.getTestName());
			XmlStore.saveMap(this.testTasks, decodeString(""));
			return true;
		}
		return false;
	}

	/**
	 * Uses the record's name as the key, so any stored record with that name is removed whether or
	 * not it equals r.
	 */
	public boolean removeThreshold(AlarmRecord r) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsKey = this.thresholds.containsKey(r.getName());
		if (j!=0) return containsKey;
		if (containsKey) {
			this.thresholds.remove(r.getName());
			XmlStore.saveMap(this.thresholds, decodeString(""));
			return true;
		}
		return false;
	}

	public boolean removeThreshold(String name) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsKey = this.thresholds.containsKey(name);
		if (j!=0) return containsKey;
		if (containsKey) {
			this.thresholds.remove(name);
			XmlStore.saveMap(this.thresholds, decodeString(""));
			return true;
		}
		return false;
	}

	/**
	 * Keeps the first Settings for each test name, and a duplicate returns false. The map is not
	 * saved and nothing is scheduled.
	 */
	public boolean addTestTask(Settings t, int interval) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsKey = this.testTasks.containsKey(t.getTestName());
		if (j!=0) return containsKey;
		if (!containsKey) {
			this.testTasks.put(t.getTestName(), t);
			return true;
		}
		return false;
	}

	/**
	 * Starts from the common Settings entries and then adds the SNMP ones. JobDataMap behaves as a
	 * map, so a put whose key equals an earlier one replaces that value, and the last put for a
	 * key wins.
	 */
	public void fillJobData(JobDetail d, SnmpThresholdJob t) {
		fillJobData(d, (Settings) t);
		d.getJobDataMap().put(decodeString(""), t.getTestInterval());
		d.getJobDataMap().put(decodeString(""), t.getCommunity());
		d.getJobDataMap().put(decodeString(""), t.getPort());
		d.getJobDataMap().put(decodeString(""), t.getOID());
		d.getJobDataMap().put(decodeString(""), t.getTargetAddress());
		d.getJobDataMap().put(decodeString(""), t.getTestName());
		d.getJobDataMap().put(decodeString(""), t.getTestType());
		d.getJobDataMap().put(decodeString(""), t.getThresholdName());
		d.getJobDataMap().put(decodeString(""), t.getTimeout());
		d.getJobDataMap().put(decodeString(""), t.getHostName());
		d.getJobDataMap().put(decodeString(""), t.getResponseName());
		d.getJobDataMap().put(decodeString(""), t.getTargetType());
		d.getJobDataMap().put(decodeString(""), t.getCommunity());
        d.getJobDataMap().put(decodeString(""), t.getPort());
        d.getJobDataMap().put(decodeString(""), t.getHostName());
	}

	/**
	 * Fills the same entries as the SnmpThresholdJob overload of fillJobData. When
	 * Settings.debugMode is set, it then raises AlarmValueLoader.debugFlag to one more than its
	 * value at entry, for example from 0 to 1. After that, every method here that reads the flag
	 * on entry takes its nonzero-flag path.
	 */
	public void fillJobDataWithCount(JobDetail d, SnmpThresholdJob t) {
		int j=AlarmValueLoader.debugFlag;
		fillJobData(d, (Settings) t);
		d.getJobDataMap().put(decodeString(""), t.getTestInterval());
		d.getJobDataMap().put(decodeString(""), t.getCommunity());
		d.getJobDataMap().put(decodeString(""), t.getPort());
		d.getJobDataMap().put(decodeString(""), t.getOID());
		d.getJobDataMap().put(decodeString(""), t.getTargetAddress());
		d.getJobDataMap().put(decodeString(""), t.getTestName());
		d.getJobDataMap().put(decodeString(""), t.getTestType());
		d.getJobDataMap().put(decodeString(""), t.getThresholdName());
		d.getJobDataMap().put(decodeString(""), t.getTimeout());
		d.getJobDataMap().put(decodeString(""), t.getHostName());
		d.getJobDataMap().put(decodeString(""), t.getResponseName());
		d.getJobDataMap().put(decodeString(""), t.getTargetType());
		d.getJobDataMap().put(decodeString(""), t.getCommunity());
        d.getJobDataMap().put(decodeString(""), t.getPort());
        d.getJobDataMap().put(decodeString(""), t.getHostName());
		if (Settings.debugMode) {
			AlarmValueLoader.debugFlag = j + 1;
		}
	}

	/**
	 * Adds the crawl settings after the common Settings entries.
	 */
	public void fillJobData(JobDetail d, CrawlJob u) {
		fillJobData(d, (Settings) u);
		d.getJobDataMap().put(decodeString(""), u.getDepth());
        d.getJobDataMap().put(decodeString(""), u.getHttpPort());
        d.getJobDataMap().put(decodeString(""), u.getLoadGifs());
        d.getJobDataMap().put(decodeString(""), u.getOutOfDomain());
        d.getJobDataMap().put(decodeString(""), u.getPassWord());
        d.getJobDataMap().put(decodeString(""), u.getSearchString());
        d.getJobDataMap().put(decodeString(""), u.getUri());
        d.getJobDataMap().put(decodeString(""), u.getUserName());
        d.getJobDataMap().put(decodeString(""), u.getUseSSL());
	}

	/**
	 * Entries shared by every test type; the typed overloads call this first, so their own entries
	 * are added after it.
	 */
	public void fillJobData(JobDetail d, Settings t) {
		d.getJobDataMap().put(decodeString(""), t.getTestInterval());
		d.getJobDataMap().put(decodeString(""), t.getOID());
		d.getJobDataMap().put(decodeString(""), t.getTargetAddress());
		d.getJobDataMap().put(decodeString(""), t.getTestName());
		d.getJobDataMap().put(decodeString(""), t.getTestType());
		d.getJobDataMap().put(decodeString(""), t.getThresholdName());
		d.getJobDataMap().put(decodeString(""), t.getTimeout());
		d.getJobDataMap().put(decodeString(""), t.getResponseName());
		d.getJobDataMap().put(decodeString(""), t.getTargetType());  
	}

	/**
	 * minutes and the test's selected days both go into a cron expression. Returns true when the
	 * job was scheduled, or when the test is disabled and only recorded. Returns false when the
	 * test is already known and not of the one type accepted again, when job creation throws an
	 * Exception, or when building the trigger or scheduling fails.
	 */
	public boolean scheduleWeekly(Settings t, int minutes) {
		int j=AlarmValueLoader.debugFlag;
		JobDetail job = null;
		CronTrigger trigger;
		boolean containsKey = ConfigLoader.getInstance().isEnabled();
		if (j!=0) return containsKey;
		if (containsKey) {
			System.out.println(decodeString("") + t.getTestType());
			System.out.println(decodeString("") + t.isState());
		}
		// registerJobName returns true whenever the flag is zero, so registered becomes true
		// exactly when the test name is not yet in tests.
		containsKey = this.tests.containsKey(t.getTestName());
		boolean registered = false;
		if (!containsKey) {
			registered = registerJobName(t.getTargetAddress());
		}
		// an already known test is only accepted again for one specific test type
		if (!registered) {
			containsKey = t.getTestType().equalsIgnoreCase(decodeString(""));
			if (!containsKey) {
				System.out.println(decodeString(""));
				return false;
			}
		}
		// Only enabled tests get a job and a trigger; disabled ones fall through to the end and
		// are only recorded.
		containsKey = t.isState();
		if (containsKey) {
			try {
				// Branches are tried from top to bottom, and the first matching type wins. Each
				// branch loads its job class into a static cache on first use and casts t to the
				// matching subtype, so a type string paired with the wrong Settings subclass
				// raises ClassCastException, which the outer catch turns into false. If no branch
				// matches, job stays null.
				if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(urlTestJobClass == null) ? (urlTestJobClass = loadClass(decodeString(""))) : urlTestJobClass);
					copyProperties(((CrawlJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(snmpThresholdJobClass == null) ? (snmpThresholdJobClass = loadClass(decodeString(""))) : snmpThresholdJobClass);
					copyProperties(((SnmpThresholdJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					// An Exception here, such as a failed cast, sends the test to the script job
					// class, which requires t to be a ScriptTestJob. A NoClassDefFoundError from
					// loadClass is an Error and passes through this catch.
					try {
						job = new JobDetail(t.getTestName(), decodeString(""),
								(thresholdTestJobClass == null) ? (thresholdTestJobClass = loadClass(decodeString(""))) : thresholdTestJobClass);
						copyProperties(((ThresholdTestJob) t).getProperties(),
								job.getJobDataMap());
					} catch (Exception e) {
						job = new JobDetail(t.getTestName(), decodeString(""),
								(scriptTestJobClass == null) ? (scriptTestJobClass = loadClass(decodeString(""))) : scriptTestJobClass);
						copyProperties(((ScriptTestJob) t).getProperties(),
								job.getJobDataMap());
					}
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(checkedUserJobClass == null) ? (checkedUserJobClass = loadClass(decodeString(""))) : checkedUserJobClass);
					copyProperties(((CheckedUserTestProperties) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(connectionJobClass == null) ? (connectionJobClass = loadClass(decodeString(""))) : connectionJobClass);
					copyProperties(((ConnectionProperties) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(snmpInterfaceJobClass == null) ? (snmpInterfaceJobClass = loadClass(decodeString(""))) : snmpInterfaceJobClass);
					copyProperties(((SnmpInterfaceTest) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(configJobClass == null) ? (configJobClass = loadClass(decodeString(""))) : configJobClass);
					copyProperties(((ConfigProperties) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(dnsLookupJobClass == null) ? (dnsLookupJobClass = loadClass(decodeString(""))) : dnsLookupJobClass);
					copyProperties(((DnsLookup) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(ftpJobClass == null) ? (ftpJobClass = loadClass(decodeString(""))) : ftpJobClass);
					copyProperties(((FtpTestTask) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(imapJobClass == null) ? (imapJobClass = loadClass(decodeString(""))) : imapJobClass);
					copyProperties(((ImapTest) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(popSmtpJobClass == null) ? (popSmtpJobClass = loadClass(decodeString(""))) : popSmtpJobClass);
					copyProperties(((PopSmtpProbe) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(ntpJobClass == null) ? (ntpJobClass = loadClass(decodeString(""))) : ntpJobClass);
					copyProperties(((NtpProbe) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(pingJobClass == null) ? (pingJobClass = loadClass(decodeString(""))) : pingJobClass);
					copyProperties(((PingTester) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(popJobClass == null) ? (popJobClass = loadClass(decodeString(""))) : popJobClass);
					copyProperties(((PopTester) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(defaultJobClass == null) ? (defaultJobClass = loadClass(decodeString(""))) : defaultJobClass);
					copyProperties(((DefaultSettings) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(portCheckJobClass == null) ? (portCheckJobClass = loadClass(decodeString(""))) : portCheckJobClass);
					copyProperties(((ConnectJob) t).getProperties(), job.getJobDataMap());
				} else if (t.getTestType().startsWith(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(scriptTestJobClass == null) ? (scriptTestJobClass = loadClass(decodeString(""))) : scriptTestJobClass);
					copyProperties(((ScriptTestJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().startsWith(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(hostCheckJobClass == null) ? (hostCheckJobClass = loadClass(decodeString(""))) : hostCheckJobClass);
					copyProperties(((PingTarget) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().startsWith(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(testJob2Class == null) ? (testJob2Class = loadClass(decodeString(""))) : testJob2Class);
					copyProperties(((ResponseTarget) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().startsWith(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(testJobClass == null) ? (testJobClass = loadClass(decodeString(""))) : testJobClass);
					copyProperties(((TestJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().startsWith(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(thresholdTestJob2Class == null) ? (thresholdTestJob2Class = loadClass(decodeString(""))) : thresholdTestJob2Class);
					copyProperties(((ThresholdTestJob2) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(connectionTesterJobClass == null) ? (connectionTesterJobClass = loadClass(decodeString(""))) : connectionTesterJobClass);
					copyProperties(((DbJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(tcpConnectJobClass == null) ? (tcpConnectJobClass = loadClass(decodeString(""))) : tcpConnectJobClass);
					copyProperties(((PingJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(echoJobClass == null) ? (echoJobClass = loadClass(decodeString(""))) : echoJobClass);
					copyProperties(((EchoCheck) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					if (ConfigLoader.getInstance().isEnabled()) {
						System.out.println(decodeString(""));
					}
					job = new JobDetail(t.getTestName(), decodeString(""),
							(probeJobClass == null) ? (probeJobClass = loadClass(decodeString(""))) : probeJobClass);
					copyProperties(((ProbeJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					if (ConfigLoader.getInstance().isEnabled()) {
						System.out.println(decodeString(""));
					}
					job = new JobDetail(t.getTestName(), decodeString(""),
							(agentProbeJobClass == null) ? (agentProbeJobClass = loadClass(decodeString(""))) : agentProbeJobClass);
					copyProperties(((AgentProbeJob) t).getProperties(),
							job.getJobDataMap());
				}
			} catch (Exception e) {
				if (ConfigLoader.getInstance().isEnabled()) {
					System.out.println(decodeString("") + e.getMessage());
					e.printStackTrace();
				}
				return false;
			}

			// The test is recorded before the trigger is built, so it stays in tests even when the
			// steps below fail and the method returns false. tests is not saved on this path.
			this.tests.put(t.getTestName(), t);
			System.out.println(decodeString("") + t.getTestName());
			System.out.println(decodeString("") + t.getTargetAddress());
			System.out.println(decodeString("") + t.getSave());
			System.out.println(decodeString("") + t.getSelecteddays());

			// The raw selection is normalized by formatDays and then split into one entry per day.
			String d = formatDays(t.getSelecteddays());
			System.out.println(decodeString("") + d);
			Vector days = splitDays(d);
			int currentDayOfWeek = currentDayOfWeek();
			String name = currentDayName();
			try {
				// Each day contributes its first three characters plus the literal separator. A
				// day string shorter than three characters makes substring throw, and the catch
				// below reports that as false.
				String dayNames = "";
				int x = 0;
				while (x < days.size()) {
					String t2 = (String) days.elementAt(x);
					t2 = t2.substring(0, 3);
					dayNames = dayNames + t2 + "";
					x++;
				}
				// The joined day list is uppercased and its last character is removed before it is
				// added to the expression; an empty day list makes that substring throw.
				String cronExpression = decodeString("") + minutes + decodeString("")
						+ dayNames.toUpperCase().substring(0, dayNames.length() - 1);
				// The trigger name is the test name plus a fixed suffix. The CronTrigger
				// constructor rejects an invalid expression with a ParseException, which the catch
				// below handles.
				String s = t.getTestName() + decodeString("");
				trigger = new CronTrigger(s, decodeString(""),
						cronExpression);
				// An observer entry is registered under the test name only when AppContext has an
				// active value.
				if (!(AppContext.getActiveValue()==null))
				{
					AlarmObserver o = new AlarmObserver();
					Vector activeValues = new Vector();
					activeValues.add(AppContext.getActiveValue());
					ObserverRegistry.getInstance().register(t.getTestName(), activeValues);
				}
				// Quartz refuses a job whose name and group already exist; that exception lands in
				// the catch, and the method returns false.
				scheduler.scheduleJob(job, trigger);
				
				return true;
			} catch (Exception e) {
				System.out.println(decodeString(""));
				e.printStackTrace();
				return false;
			}
		}
 // Disabled tests are kept in tests without a job and without saving.
 this.tests.put(t.getTestName(), t);
		return true;
	}

	/**
	 * Returns the tokens in input order. With the flag nonzero it returns after reading the first
	 * token, before adding it, so the result is empty.
	 */
	Vector splitDays(String days) {
		int j=AlarmValueLoader.debugFlag;
		Vector retVal = new Vector();
		StringTokenizer st2 = new StringTokenizer(days, "");
		while (st2.hasMoreElements()) {
			String t = st2.nextToken();
			if (j!=0) return retVal;
			retVal.addElement(t);
		} 
		return retVal;
	}

	/**
	 * Maps each token through a case-insensitive table of day spellings. An unknown token maps to
	 * an empty day string but still gets an entry in the joined result. The final character of the
	 * joined result is dropped, so input with no tokens throws StringIndexOutOfBoundsException.
	 * With the flag nonzero, the first raw token is returned unchanged.
	 */
	String formatDays(String days) {
		int j=AlarmValueLoader.debugFlag;
		String formatted = "";
		String t;
		StringTokenizer st2 = new StringTokenizer(days, "");
		System.out.println(decodeString("") + days);
		while (st2.hasMoreElements()) {
			String day = "";
			t = st2.nextToken();
			if (j!=0) return t;
			if (t.equalsIgnoreCase(decodeString(""))) {
				day = decodeString("");
			} else if (t.equalsIgnoreCase(decodeString(""))) {
				day = decodeString("");
			} else if (t.equalsIgnoreCase(decodeString(""))) {
				day = decodeString("");
			} else if (t.equalsIgnoreCase(decodeString(""))) {
				day = decodeString("");
			} else if (t.equalsIgnoreCase(decodeString(""))) {
				day = decodeString("");
			} else if (t.equalsIgnoreCase(decodeString(""))) {
				day = decodeString("");
			} else if (t.equalsIgnoreCase(decodeString(""))) {
				day = decodeString("");
			}
			formatted = formatted + day + "";
		}
		System.out.println(decodeString("") + formatted);
		t = formatted.substring(0, formatted.length() - 1);
		return t;
	}

	/**
	 * Uses Calendar numbering in the default time zone: SUNDAY is 1 and SATURDAY is 7.
	 */
	int currentDayOfWeek() {
	    java.util.Calendar calendar = new java.util.GregorianCalendar(java.util.TimeZone.getDefault());
        return calendar.get(java.util.Calendar.DAY_OF_WEEK);
	}

	/**
	 * An unmatched value gives an empty name; with the flag nonzero, only Sunday gets a name.
	 */
	String currentDayName() {
		int j=AlarmValueLoader.debugFlag;
		String dayName = "";
		java.util.Calendar calendar = new java.util.GregorianCalendar(
				java.util.TimeZone.getDefault());
		int c = calendar.get(java.util.Calendar.DAY_OF_WEEK);
		if (j!=0) {
			if (c == java.util.Calendar.SUNDAY) {
				dayName = decodeString("");
			}
			return dayName;
		}
		if (c == java.util.Calendar.SUNDAY) {
			dayName = decodeString("");
		} else if (c == java.util.Calendar.MONDAY) {
			dayName = decodeString("");
		} else if (c == java.util.Calendar.TUESDAY) {
			dayName = decodeString("");
		} else if (c == java.util.Calendar.WEDNESDAY) {
			dayName = decodeString("");
		} else if (c == java.util.Calendar.THURSDAY) {
			dayName = decodeString("");
		} else if (c == java.util.Calendar.FRIDAY) {
			dayName = decodeString("");
		} else if (c == java.util.Calendar.SATURDAY) {
			dayName = decodeString("");
		}
		return dayName;
	}

	/**
	 * Schedules an enabled test to repeat every interval minutes from now, with no end time.
	 * Unlike scheduleWeekly it does not check tests for duplicates, and it matches types only with
	 * equalsIgnoreCase, so the prefix-matched types of scheduleWeekly have no branch here. Both
	 * the enabled and the disabled paths save tests.
	 */
	public boolean scheduleInterval(Settings t, int interval) {
		int j=AlarmValueLoader.debugFlag;
		JobDetail job = null;
		SimpleTrigger trigger;
		boolean containsKey = t.isState();
		if (j!=0) return containsKey;
		if (containsKey) {
			try {
				if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(urlTestJobClass == null) ? (urlTestJobClass = loadClass(decodeString(""))) : urlTestJobClass);
					copyProperties(((CrawlJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(snmpThresholdJobClass == null) ? (snmpThresholdJobClass = loadClass(decodeString(""))) : snmpThresholdJobClass);
					copyProperties(((SnmpThresholdJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(thresholdTestJobClass == null) ? (thresholdTestJobClass = loadClass(decodeString(""))) : thresholdTestJobClass);
					copyProperties(((ThresholdTestJob) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(checkedUserJobClass == null) ? (checkedUserJobClass = loadClass(decodeString(""))) : checkedUserJobClass);
					copyProperties(((CheckedUserTestProperties) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(connectionJobClass == null) ? (connectionJobClass = loadClass(decodeString(""))) : connectionJobClass);
					copyProperties(((ConnectionProperties) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(snmpInterfaceJobClass == null) ? (snmpInterfaceJobClass = loadClass(decodeString(""))) : snmpInterfaceJobClass);
					copyProperties(((SnmpInterfaceTest) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(configJobClass == null) ? (configJobClass = loadClass(decodeString(""))) : configJobClass);
					copyProperties(((ConfigProperties) t).getProperties(),
							job.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(dnsLookupJobClass == null) ? (dnsLookupJobClass = loadClass(decodeString(""))) : dnsLookupJobClass);
					copyProperties(((DnsLookup) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(ftpJobClass == null) ? (ftpJobClass = loadClass(decodeString(""))) : ftpJobClass);
					copyProperties(((FtpTestTask) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(imapJobClass == null) ? (imapJobClass = loadClass(decodeString(""))) : imapJobClass);
					copyProperties(((ImapTest) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(popSmtpJobClass == null) ? (popSmtpJobClass = loadClass(decodeString(""))) : popSmtpJobClass);
					copyProperties(((PopSmtpProbe) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(ntpJobClass == null) ? (ntpJobClass = loadClass(decodeString(""))) : ntpJobClass);
					copyProperties(((NtpProbe) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(pingJobClass == null) ? (pingJobClass = loadClass(decodeString(""))) : pingJobClass);
					copyProperties(((PingTester) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(popJobClass == null) ? (popJobClass = loadClass(decodeString(""))) : popJobClass);
					copyProperties(((PopTester) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(defaultJobClass == null) ? (defaultJobClass = loadClass(decodeString(""))) : defaultJobClass);
					copyProperties(((DefaultSettings) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(portCheckJobClass == null) ? (portCheckJobClass = loadClass(decodeString(""))) : portCheckJobClass);
					copyProperties(((ConnectJob) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(scriptTestJobClass == null) ? (scriptTestJobClass = loadClass(decodeString(""))) : scriptTestJobClass);
					copyProperties(((ScriptTestJob) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(connectionTesterJobClass == null) ? (connectionTesterJobClass = loadClass(decodeString(""))) : connectionTesterJobClass);
					copyProperties(((DbJob) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(tcpConnectJobClass == null) ? (tcpConnectJobClass = loadClass(decodeString(""))) : tcpConnectJobClass);
					copyProperties(((PingJob) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
						    (echoJobClass == null) ? (echoJobClass = loadClass(decodeString(""))) : echoJobClass);
							copyProperties(((EchoCheck) t).getProperties(), job
									.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(probeJobClass == null) ? (probeJobClass = loadClass(decodeString(""))) : probeJobClass);
					copyProperties(((ProbeJob) t).getProperties(), job
							.getJobDataMap());
				} else if (t.getTestType().equalsIgnoreCase(decodeString(""))) {
					job = new JobDetail(t.getTestName(), decodeString(""),
							(agentProbeJobClass == null) ? (agentProbeJobClass = loadClass(decodeString(""))) : agentProbeJobClass);
					copyProperties(((AgentProbeJob) t).getProperties(), job
							.getJobDataMap());
                }
			} catch (Exception e) {
				System.out.println(decodeString("") + e.getMessage());
				e.printStackTrace();
				return false;
			}
			this.tests.put(t.getTestName(), t);
			try {
				String s = t.getTestName() + decodeString("");
				// The period is computed in long milliseconds. For example, 5 minutes gives
				// 5*60*1000 = 300000 ms, and the L suffix keeps large values such as 40000 minutes
				// (2400000000 ms) from overflowing int.
				trigger = new SimpleTrigger(s, decodeString(""), new Date(),
						null, SimpleTrigger.REPEAT_INDEFINITELY,
						interval * 60L * 1000L);
				// tests is saved before scheduling, so a later scheduling failure leaves the test
				// both saved and in memory.
				saveTests();
				AlarmObserver o = new AlarmObserver();
				Vector activeValues = new Vector();
				// Unlike the weekly path, the active value is added even when it is null.
				activeValues.add(AppContext.getActiveValue());
				ObserverRegistry.getInstance().register(t.getTestName(), activeValues);
				scheduler.scheduleJob(job, trigger);
				return true;
			} catch (Exception e) {
				System.out.println(decodeString(""));
				e.printStackTrace();
				return false;
			}
		}
		// Disabled tests are recorded and saved without a job.
		this.tests.put(t.getTestName(), t);
		saveTests();
		return true;
	}

	/**
	 * The first alarm for each name wins. A duplicate is not replaced, prints a line when logging
	 * is on and returns false. The alarm map is not saved here.
	 */
	public boolean addAlarm(TestResponse r) {
		int j=AlarmValueLoader.debugFlag;
		boolean s = this.alarms.containsKey(r.getName());
		if (j!=0) return s;
		if (!s) {

			this.alarms.put(r.getName(), r);
			if (j==0) {
				if (ConfigLoader.getInstance().isEnabled()) {
					System.out.println(decodeString(""));
				}
				return true;
			}
		} else {
			if (j==0) {
			if (ConfigLoader.getInstance().isEnabled()) {
				System.out.println(decodeString(""));
			}
			}
		}
		return false;
	}

	/**
	 * Each pass overwrites retVal, so the result reflects only the last element: [new, duplicate]
	 * gives false, [duplicate, new] gives true, and an empty vector gives false. Every element is
	 * still attempted.
	 */
	public boolean addAlarms(Vector alarms) {
		int j=AlarmValueLoader.debugFlag;
		boolean retVal = false;
		boolean flag = ConfigLoader.getInstance().isEnabled();
		int x = 0;
		if (j==0) {
			if (flag) {
				System.out.println(decodeString("") + alarms.size());
				System.out.println(decodeString("") + alarms);
			}
		} else if (flag) {
			// with the flag raised the start index follows the logging setting
			x = 1;
		}
		while (x < alarms.size()) {
			boolean t = addAlarm((TestResponse) alarms.elementAt(x));
			if (j!=0) return t;
			if (t) {
				flag = ConfigLoader.getInstance().isEnabled();
				if (flag) {
					System.out.println(decodeString("")
							+ ((TestResponse) alarms.elementAt(x)));
				}
				retVal = true;
			} else {
				retVal = false;
			}
			x++;
		}
		return retVal;
	}

	/**
	 * Works like addThreshold: the duplicate check compares whole values, storage is keyed by
	 * label, and the filter map is saved after each accepted filter.
	 */
	public boolean addFilter(ItemInfo filter) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsValue = this.filters.containsValue(filter);
		if (j!=0) return containsValue;
		if (!containsValue) {
			this.filters.put(filter.getLabel(), filter);
			saveFilters();
			return true;
		}
		return false;
	}

	/**
	 * Monitors take priority over thresholds for the same name, and the result is null when
	 * neither map has it. With the flag nonzero, thresholds is read only if monitors held the
	 * name.
	 */
	public AlarmRecord getThreshold(String name) {
		int j=AlarmValueLoader.debugFlag;
		boolean containsKey = this.monitors.containsKey(name);
		if (j==0) {
			if (containsKey) {
				return (AlarmRecord) this.monitors.get(name);
			}
			containsKey = this.thresholds.containsKey(name);
		}
		if (!containsKey) {
			return null;
		}
		return (AlarmRecord) this.thresholds.get(name);
	}

	/**
	 * Deletes the job from the scheduler's group and then removes the name from jobNames; tests is
	 * untouched. Quartz returns false for an unknown job, and a SchedulerException is swallowed
	 * and also reported as false.
	 */
	public boolean deleteJob(String jobName) {
		int j=AlarmValueLoader.debugFlag;
		boolean retVal;
		try {
			retVal = scheduler.deleteJob(jobName, decodeString(""));
			if (j!=0) return retVal;
			if (!retVal) {
				return false;
			}
			this.jobNames.remove(jobName);
			if (ConfigLoader.getInstance().isEnabled()) {
				System.out.println(decodeString(""));
			}
			return true;
		} catch (SchedulerException e) {
		}
		return false;
	}

	/**
	 * Pauses all triggers before shutting down. The static field still holds the shut-down
	 * scheduler, and a Quartz scheduler cannot be started again after shutdown.
	 */
	public boolean shutdownScheduler() {
		try {
			scheduler.pauseAll();
			scheduler.shutdown();
			return true;
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Drops the name from tests before asking Quartz, so the entry is gone even if the job did not
	 * exist or deletion fails. tests is not saved here.
	 */
	public boolean removeJob(String jobName) {
		int j=AlarmValueLoader.debugFlag;
		boolean retVal = ConfigLoader.getInstance().isEnabled();
		if (j!=0) return retVal;
		if (retVal) {
			System.out.println(decodeString("") + this.tests.keySet().toString());
			System.out.println(decodeString("") + jobName);
		}
		retVal = this.tests.containsKey(jobName);
		if (retVal) {
			this.tests.remove(jobName);
		}
		try {
			retVal = scheduler.deleteJob(jobName, decodeString(""));
			if (!retVal) {
				return false;
			}
			this.jobNames.remove(jobName);
			if (ConfigLoader.getInstance().isEnabled()) {
				System.out.println(decodeString(""));
			}
			return true;
		} catch (SchedulerException e) {
		}
		return false;
	}

	/**
	 * Returns the live map, so changes made by callers alter this registry directly.
	 */
	public HashMap getTests() {
		return this.tests;
	}

	/**
	 * Values from tests come first, then those from testTasks; a name present in both maps appears
	 * twice. Each value must be a Settings or the cast throws.
	 */
	public Vector getAllTests() {
		int j=AlarmValueLoader.debugFlag;
		Vector retVal = new Vector();
		Iterator i;
		i = this.tests.keySet().iterator();
		int x = 0;
		
		while (x < this.tests.size()) {
			Object next = this.tests.get(i.next());
			if (j!=0) return retVal;
			if (j==0) {
			retVal.add((Settings) next);
			x++;
			if (j!=0) break;
			}
		}
		Iterator x2 = this.testTasks.keySet().iterator();
		int y = 0;
		while (y < this.testTasks.size()) {
			Object key = x2.next();
			if (j!=0) return retVal;
			if (j==0) {
			Object o = this.testTasks.get(key);
			Settings r = (Settings) o;
			retVal.add(r);
			y++;
			if (j!=0) break;
			}
		}
		return retVal;
	}

	/**
	 * Returns null for an unknown name. With the flag nonzero the check is skipped, and
	 * HashMap.get returns the same null for an absent key.
	 */
	public TestResponse getAlarm(String name) {
		int j=AlarmValueLoader.debugFlag;
		if (j==0) {
			if (!this.alarms.containsKey(name)) {
				return null;
			}
		}
		return (TestResponse) this.alarms.get(name);
	}

	public ItemInfo getFilter(String name) {
		int j=AlarmValueLoader.debugFlag;
		if (j==0) {
			if (!this.filters.containsKey(name)) {
				return null;
			}
		}
		return (ItemInfo) this.filters.get(name);
	}

	/**
	 * Reads three stored maps in order. Records are re-added through addMonitor, tests are
	 * rescheduled through scheduleWeekly with each test's own interval as the minutes argument,
	 * and alarms are re-added through addAlarm. A missing first or second map is skipped; a
	 * missing third map ends the method.
	 */
	void loadTests() {
		int j=AlarmValueLoader.debugFlag;
		HashMap stored = XmlStore.loadMap(decodeString(""));
		if (j==0) {
		if (stored != null) {
			if (ConfigLoader.getInstance().isEnabled()) {
				System.out.println(decodeString("") + stored.size());
			}
			Iterator i = stored.keySet().iterator();
			int x = 0;
			while (x < stored.size()) {
				AlarmRecord r = (AlarmRecord) stored.get(i.next());
				addMonitor(r);
				x++;
			}
		}
		stored = XmlStore.loadMap(decodeString(""));
		if (stored != null) {
			Iterator i2 = stored.keySet().iterator();
			int y = 0;
			while (y < stored.size()) {
				Object key = i2.next();
				Object o = stored.get(key);
				Settings t = (Settings) o;
				// Going through scheduleWeekly, rather than putting the test straight into tests,
				// recreates the Quartz jobs for enabled tests.
				scheduleWeekly(t, t.getTestInterval());
				y++;
			}
		}
		stored = XmlStore.loadMap(decodeString(""));
		if (stored == null) {
			return;
		}
		}
		Iterator i3 = stored.keySet().iterator();
		int z = 0;
		while (z < stored.size()) {
			addAlarm((TestResponse) stored.get(i3.next()));
			z++;
			if (j!=0) break;
		}
	}

	/**
	 * Each save writes its whole map under its own XmlStore name; the remove methods write the
	 * same maps directly.
	 */
	void saveTests() {
		XmlStore.saveMap(this.tests, decodeString(""));
	}

	void saveAlarms() {
		XmlStore.saveMap(this.alarms, decodeString(""));
	}

	void saveMonitors() {
		XmlStore.saveMap(this.monitors, decodeString(""));
	}

	void saveThresholds() {
		XmlStore.saveMap(this.thresholds, decodeString(""));
	}

	void saveFilters() {
		XmlStore.saveMap(this.filters, decodeString(""));
	}

	/**
	 * Copies each entry with its key converted to a string. Only entries held directly in p are
	 * copied, because keySet of a Properties does not include its defaults table. With the flag
	 * nonzero, only the first entry is copied.
	 */
	public void copyProperties(Properties p, JobDataMap map) {
		Iterator keys = p.keySet().iterator();
		int x = 0;
		while (x < p.size()) {
			Object key = keys.next();
			Object value = p.get(key);
			map.put(key.toString(), value);
			x++;
			if (AlarmValueLoader.debugFlag != 0) break;
		}
	}

	
	private int getCount() {
		return parseCount();
	}

	public int parseCount() {
		String countValue = "";
		return Integer.parseInt(countValue);
	}

	/**
	 * With the flag at zero this always returns true, adding the name first if it is new. With the
	 * flag nonzero it returns whether the name was already present.
	 */
	private boolean registerJobName(String name) {
		int j=AlarmValueLoader.debugFlag;
		boolean contains = this.jobNames.contains(name);
		if (j!=0) return contains;
		if (!contains) {
			this.jobNames.add(name);
			return true;
		}
		return true;
	}

	
	/**
	 * For each configuration row it reads the enabled flag, customer, target host, test name and
	 * type. It builds one Settings per matching property row and schedules it weekly, then turns
	 * every threshold and each of its alarm rows into an AlarmRecord plus a TestResponse. Every
	 * property read here must exist, because toString on a missing one throws NullPointerException
	 * and stops the whole load.
	 */
	public void loadConfig() {
		int j=AlarmValueLoader.debugFlag;
		Vector props = this.propertyStore.loadProperties();
		int x = 0;
		while (x < props.size()) {
			Properties p = (Properties) props.elementAt(x);
			Object enabledO = p.get(decodeString(""));
			// Boolean.valueOf yields true only for the text true in any letter case: TRUE gives
			// true, and yes gives false.
			boolean enabled = Boolean.valueOf(enabledO.toString()).booleanValue();

			String customerName = p.getProperty(decodeString(""))
					.toString();
			String targetHost = p.getProperty(decodeString(""))
					.toString();
			String testName = p.getProperty(decodeString("")).toString();
			String testType = p.getProperty(decodeString("")).toString();

			// tests and testCounts are walked with the same index, so testCounts must have at
			// least as many rows as tests.
			Vector tests = queryProps(testName, customerName, targetHost);
			Vector testCounts = queryCounts(testName,
					customerName, targetHost);
			int y = 0;
			while (y < tests.size()) {
				Properties props2 = (Properties) tests.elementAt(y);
				Properties counts = (Properties) testCounts.elementAt(y);
				Settings t = this.testFactory.createTest(testType.toString(),
						customerName, props2, counts);
				// The selected-days value is tokenized, but the tokens are discarded.
				String selectedDays = counts.getProperty(decodeString(""));
				StringTokenizer tokenizer = new StringTokenizer(selectedDays, "");
				if (j!=0) break;
				while (tokenizer.hasMoreElements()) {
					tokenizer.nextToken();
				}
				// The row's enabled flag overrides the test's state, and scheduleWeekly uses that
				// state to decide whether a job is created.
				t.setState(enabled);
				scheduleWeekly(t, t.getTestInterval());
				y++;
			}
			Vector thresholds = queryThresholds(testName,
					customerName, targetHost);
			int d = 0;
			while (d < thresholds.size()) {
				Properties tProps = (Properties) thresholds.elementAt(d);
				String name = tProps.getProperty(decodeString(""))
						.toString();
				tProps.getProperty(decodeString("")).toString();
				String testName2 = tProps.getProperty(decodeString(""))
						.toString();
				String rule = tProps.getProperty(decodeString(""))
						.toString();
				String value = tProps.getProperty(decodeString(""))
						.toString();
				String triggerTime = tProps.getProperty(
						decodeString("")).toString();

				// Alarm rows are looked up per threshold name, using the outer testName rather
				// than the row's own test name.
				Vector tests2 = queryAlarms(testName,
						customerName, targetHost, name);
				int y2 = 0;
				if (j!=0) break;
				while (y2 < tests2.size()) {
					AlarmRecord r;
					Properties tProps2 = (Properties) tests2.elementAt(y2);
					String alarmPeriodStartTime = tProps2.get(
							decodeString("")).toString();
					String alarmPeriodStartTimeAmPm = tProps2.get(
							decodeString("")).toString();
					String alarmPeriodFinishTime = tProps2.get(
							decodeString("")).toString();
					String alarmPeriodFinishTimeAmPm = tProps2.get(
							decodeString("")).toString();
					String responseName = tProps2.get(decodeString(""))
							.toString();
					String type = tProps2.get(decodeString("")).toString();
					String responseMessage = tProps2.get(decodeString("")).toString();
					tProps2.get(decodeString("")).toString();
					String message = tProps2.get(decodeString("")).toString();
					String ip = tProps2.get(decodeString("")).toString();
					String username2 = tProps2.get(decodeString(""))
							.toString();
					String password2 = tProps2.get(decodeString(""))
							.toString();
					String serviceName = tProps2.get(decodeString(""))
							.toString();
					String processName = tProps2.get(decodeString(""))
							.toString();
					String testName2a = tProps2.get(decodeString(""))
							.toString();
					String toEmail = tProps2.get(decodeString("")).toString();

					name = name.replaceAll("", "");
					// The record name joins type, test name, customer, host, threshold name and
					// response name, so the same response under another threshold or host yields a
					// separate record.
					r = new AlarmRecord(testType + "" + testName
							+ "" + customerName + "" + targetHost + ""
							+ name + "" + responseName);

					int type2 = parseResponseType(type.toString());

					// Only response type 0, which is also the fallback for unknown strings,
					// carries the response message.
					if (type2 == 0) {
						r.setResponsemessage(responseMessage.toString());
					}
					r.setResponseType(type2);
					r.setTestname(targetHost);
					r.setThresholName(name);
					r.setRule(rule);
					r.setPurename(testName2.toString());
					r.setTriggertime(triggerTime);
					r.setPurenameFull(testName2.toString() + ""
							+ responseName);
					r.setAlarmName(responseName);
					// A numeric value is stored as a Long, for example 42. Text that Long cannot
					// parse, such as 12.5 or high, is kept as a string value.
					try {
						r.setValue(new Long(value));
					} catch (NumberFormatException n) {
						r.setStringvalue(value);
					}
					// The record is added before its alarm. The alarm's threshold name is the
					// record's full pure name, which links the two.
					addMonitor(r);
					TestResponse ta = new TestResponse();
					ta.setIp(ip);
					ta.setUsername(username2);
					ta.setPass(password2);
					ta.setServicename(serviceName);
					ta.setProcessname(processName);
					ta.setTestname(testName2a);
					ta.setThrasholdname(r.getPurenameFull());
					ta.setToMail(toEmail);
					ta.setAlarmperiodfinishtime(alarmPeriodFinishTime);
					ta
							.setAlarmperiodfinishtimeampm(alarmPeriodFinishTimeAmPm);
					ta.setAlarmperiodstarttime(alarmPeriodStartTime);
					ta
							.setAlarmperiodstarttimeampm(alarmPeriodStartTimeAmPm);

					if (ConfigLoader.getInstance().isEnabled()) {
						System.out.println(decodeString("") + r.getPurename());
					}
					// The alarm name is the record name followed by the response name once more,
					// and addAlarm drops the alarm if that name is already present.
					ta.setName(r.getName() + "" + responseName);
					ta.setType(type2);
					ta.setMessage(message.toString());
					addAlarm(ta);
					y2++;
				}
				d++;
			}
			x++;
		}
	}
	

	/**
	 * Case-insensitive comparisons map the text to a code from 0 to 5, with two spellings both
	 * giving 1; unmatched text gives 0. With the flag nonzero only the first comparison counts,
	 * returning 1 for a match and 0 otherwise.
	 */
	public int parseResponseType(String responseType) {
		int j=AlarmValueLoader.debugFlag;
		boolean b = responseType.equalsIgnoreCase(decodeString(""));
		if (j!=0) return b ? 1 : 0;
		if (b) {
			return 0;
		}
		b = responseType.equalsIgnoreCase(decodeString(""));
		if (b) {
			return 1;
		}
		b = responseType.equalsIgnoreCase(decodeString(""));
		if (b) {
			return 1;
		}
		b = responseType.equalsIgnoreCase(decodeString(""));
		if (b) {
			return 2;
		}
		b = responseType.equalsIgnoreCase(decodeString(""));
		if (b) {
			return 3;
		}
		b = responseType.equalsIgnoreCase(decodeString(""));
		if (b) {
			return 4;
		}
		b = responseType.equalsIgnoreCase(decodeString(""));
		if (b) {
			return 5;
		}
		return 0;
	}

	/**
	 * The compound key is built from fixed prefixes plus test name, customer, host and threshold
	 * name in that order. Changing the order or the parts changes the key that the store is
	 * searched by.
	 */
	private Vector queryAlarms(String testName, String customerName,
			String targetHost, String thresholdName) {
		String compoundKey = decodeString("")
				+ testName + decodeString("") + customerName
				+ decodeString("") + targetHost + decodeString("")
				+ thresholdName + "";
		return this.propertyStore.queryDetails(compoundKey);
	}

	private Vector queryThresholds(String testName, String customerName,
			String targetHost) {
		String compoundKey = decodeString("") + testName + decodeString("")
				+ customerName + decodeString("") + targetHost + "";
		return this.propertyStore.queryRowsByKey(compoundKey);
	}

	/**
	 * Unlike the other helpers, this one puts the customer name twice into the key and also passes
	 * it separately to queryRowsFor.
	 */
	private Vector queryProps(String testName, String customerName,
			String targetHost) {
		String compoundKey = decodeString("")
				+ customerName + decodeString("") + testName + decodeString("")
				+ customerName + decodeString("") + targetHost + "";
		return this.propertyStore.queryRowsFor(customerName, compoundKey);
	}

	/**
	 * Uses the same fields as queryThresholds but a different store method. In loadConfig its rows
	 * pair index by index with those of queryProps.
	 */
	private Vector queryCounts(String testName, String customerName,
			String targetHost) {
		String compoundKey = decodeString("")
				+ testName + decodeString("") + customerName
				+ decodeString("") + targetHost + "";
		return this.propertyStore.queryItems(compoundKey);
	}

	/**
	 * Builds a nested table in which each threshold's name maps to a Properties of its alarm rows,
	 * with each row keyed by one of its own fields. The alarm lookup key has the same layout as in
	 * queryAlarms. A threshold or row missing the key field makes Properties.put throw
	 * NullPointerException. With the flag nonzero it returns an empty table as soon as the first
	 * threshold is read.
	 */
	private Properties buildAlarmTable(String testName, String customerName,
			String targetHost) {
		int j=AlarmValueLoader.debugFlag;
		Properties retVal = new Properties();
		String compoundKey = decodeString("") + testName + decodeString("")
				+ customerName + decodeString("") + targetHost + "";
		Vector thresholds = this.propertyStore.queryRowsByKey(compoundKey);
		Vector alarms = null;
		int x = 0;
		while (x < thresholds.size()) {
			Object key = ((Properties) thresholds.elementAt(x)).get(decodeString(""));
			String responseName = decodeString("") + testName + decodeString("") + customerName
					+ decodeString("") + targetHost + decodeString("")
					+ key + "";
			alarms = this.propertyStore
					.queryDetails(responseName);
			Properties alarmTable = new Properties();
			if (j!=0) return alarmTable;
			int y = 0;
			while (y < alarms.size()) {
				Properties t = (Properties) alarms.elementAt(y);
				alarmTable.put(t.get(decodeString("")), t);
				y++;
			}
			retVal.put(key, alarmTable);
			x++;
		}
		return retVal;
	}

	/**
	 * Job classes, each loaded by name on first use in a scheduling branch and then reused by both
	 * scheduling methods and by every instance.
	 */
	static Class urlTestJobClass;

	static Class snmpThresholdJobClass;

	static Class thresholdTestJobClass;

	static Class scriptTestJobClass;

	static Class checkedUserJobClass;

	static Class connectionJobClass;

	static Class snmpInterfaceJobClass;

	static Class configJobClass;

	static Class dnsLookupJobClass;

	static Class ftpJobClass;

	static Class imapJobClass;

	static Class popSmtpJobClass;

	static Class ntpJobClass;

	static Class pingJobClass;

	static Class popJobClass;

	static Class defaultJobClass;

	static Class portCheckJobClass;

	static Class hostCheckJobClass;

	static Class testJob2Class;

	static Class testJobClass;

	static Class thresholdTestJob2Class;

	static Class connectionTesterJobClass;

	static Class tcpConnectJobClass;

	static Class echoJobClass;

	static Class probeJobClass;

	static Class agentProbeJobClass;

	
	/**
	 * A missing class becomes a NoClassDefFoundError. That is an Error, so the catch (Exception)
	 * blocks in the scheduling methods do not intercept it, and it reaches their caller.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Strings are stored XOR-encoded with a key that repeats every five characters.
	private static String decodeString(String stringToDecode) {
		// toCharArray returns a copy, so the argument is never changed. The same operation both
		// encodes and decodes, because XOR is its own inverse.
		char[] array = stringToDecode.toCharArray();
		int length = array.length;
		int i = 0;
		// checkEnd starts false only for a one-character input, which then processes index 0
		// before the first bounds check. For any other input the bounds are checked before each
		// character, so an empty input returns at once.
		boolean checkEnd = length != 1;
		while (true) {
			if (checkEnd) {
				if (i >= length) {
					return new String(array);
				}
				checkEnd = false;
				continue;
			}
			int key;
			// The key cycles with the index modulo 5, so characters 0 and 5 share a key, as do 1
			// and 6.
			switch (i % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 59;
					break;
				default:
					key = 123;
					break;
			}
			// Only the character at index i changes in each pass; the others wait for their turn.
			array[i] = (char) (array[i] ^ key);
			i++;
			checkEnd = true;
		}
	}
}
