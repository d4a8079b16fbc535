/*
 * Builds AlarmRecord objects from SettingsStore thresholds and returns those whose composite key
 * ends with a given key, walking groups, thresholds and values in the same nested way as
 * AlarmConfigLoader. It also holds debugFlag, the static switch read by both loaders and by
 * ThresholdChecker. A nonzero flag cuts every loop short after its first pass and leaves the
 * records mostly unset.
 */
package com.ixravik.monitor.alarm;

import com.ixravik.gui.forms.ConfigLoader;
import com.ixravik.gui.forms.SettingsStore;
import com.ixravik.m.probe.AlarmRecord;

import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class AlarmValueLoader {
	SettingsStore store = new SettingsStore();
	/**
	 * Because the flag is public and static, one assignment changes the behaviour of every loader
	 * and every ThresholdChecker at once. Zero selects the full path.
	 */
	public static int debugFlag=0;
	HashMap alarms;

	public AlarmValueLoader() {

	}

	public Vector findAlarms(String key) {
		int b=AlarmValueLoader.debugFlag;
		Vector al = new Vector();
		StringTokenizer tk = new StringTokenizer(key, "");
		String unit = tk.nextToken();
		String service = tk.nextToken();
		String host = tk.nextToken();
		String label = tk.nextToken();
		alarms = loadAlarmValues(label, host, service);
		Object obj[] = alarms.keySet().toArray();
		for (int i = 0; i < obj.length; i++) {
			String k = (String) obj[i];
			if (b == 0) {
				if (k == null) {
					// A null map key only prints a message, and only when ConfigLoader is enabled.
					if (ConfigLoader.getInstance().isEnabled()) {
						System.out.println(unscramble(""));
					}
				}
				else if (b == 0 && k.endsWith(key)) {
					al.add(alarms.get(k));
				}
			} else
				break;

		}
		return al;
	}

	/**
	 * The threshold's own properties supply the rule, trigger time, purename and value. Each value
	 * entry supplies the name, the type text and the response message.
	 */
	public HashMap loadAlarmValues(String cat, String host, String service) {
		int b=AlarmValueLoader.debugFlag;
		HashMap list = new HashMap();
		Vector groups = store.getGroups();
		for (int i = 0; i < groups.size(); i++) {
			String gut = ((Properties) groups.elementAt(i)).getProperty(unscramble("")).toString();
			Vector services = store.getThresholds(cat, host, service);
			for (int j = 0; j < services.size(); j++) {
				Properties temp = (Properties) services.elementAt(j);
				String stype = temp.getProperty(unscramble("")).toString();
				String ordre = temp.getProperty(unscramble("")).toString();
				String reaction = temp.getProperty(unscramble("")).toString();
				String pure = temp.getProperty(unscramble("")).toString();
	              String m = temp.getProperty(unscramble("")).toString();
				Vector summary = store.getThresholdValues(cat, host, service, stype);
				for (int k = 0; k < summary.size(); k += 1) {
					Properties tx = (Properties) summary.elementAt(k);
					String name = tx.getProperty(unscramble("")).toString();
					String viloations = tx.getProperty(unscramble("")).toString();
					String actiontype = tx.getProperty(unscramble("")).toString();
					tx.get(unscramble("")).toString();
					tx.get(unscramble("")).toString();
					tx.get(unscramble("")).toString();
					tx.get(unscramble("")).toString();
					tx.get(unscramble("")).toString();
					tx.get(unscramble("")).toString();
					tx.get(unscramble("")).toString();
					// key1 names the record itself and uses a different field order from the map
					// key below.
					String key1 = gut + "" + cat + "" + host + "" + service + "" + stype + "" + name;
					AlarmRecord m1 = new AlarmRecord(key1);
					int ftype = parseType(viloations.toString());
					
					if (b == 0) {
					// Only type 0 receives a response message.
					if (ftype == 0) {
						m1.setResponsemessage(actiontype.toString());
					}
					m1.setResponseType(ftype);
					m1.setTestname(service);
					m1.setThresholName(stype);
					m1.setRule(reaction);
					m1.setTriggertime(m);
					m1.setPurename(ordre.toString());
					m1.setPurenameFull(ordre.toString() + "" + name);
					m1.setAlarmName(name);

					try {
						// new Long throws NumberFormatException on text that is not numeric. "42"
						// sets the value 42 and the string "42", while "high" sets only the
						// string.
						m1.setValue(new Long(pure));
						m1.setStringvalue(pure.toString());
					} catch (NumberFormatException e) {
						m1.setStringvalue(pure);
					}
					}
					// When debugFlag is nonzero the record gets no setters and keeps only key1.
					list.put(stype + "" + name + "" + gut + "" + service + "" + host + "" + cat, m1);
				}
				if (b != 0)
					break;

			}
			if (b != 0)
				break;
		}
		return list;
	}

	/**
	 * Uses the same name-to-code mapping and the same flag handling as parseType in
	 * AlarmConfigLoader.
	 */
	public int parseType(String str) {
		int b=AlarmValueLoader.debugFlag;
		int r = 0;
		if (str.equalsIgnoreCase(unscramble(""))) {
			r = 1;
		}
		if (b == 0) {
			if (r == 1) {
				return 0;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 1;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 1;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 2;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 2;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 3;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 4;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 5;
			}
		}
		return r;
	}

	/**
	 * Works like the other loader's routine but uses the key cycle 18, 64, 62, 90, 40.
	 */
	private static String unscramble(String text) {
		char[] data = text.toCharArray();
		int len = data.length;
		int i = 0;
		// the first character is always processed, even for a single-character text
		while (i < len) {
			switch (i % 5) {
			case 0:
				data[i] = (char) (data[i] ^ 18);
				break;
			case 1:
				data[i] = (char) (data[i] ^ 64);
				break;
			case 2:
				data[i] = (char) (data[i] ^ 62);
				break;
			case 3:
				data[i] = (char) (data[i] ^ 90);
				break;
			default:
				data[i] = (char) (data[i] ^ 40);
				break;
			}
			++i;
		}
		return new String(data);
	}	

}
