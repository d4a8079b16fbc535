/*
 * Describes one configuration entry: its title, description label, path, kind, level and on/off
 * flag, all set once in the constructor and read through getters. It is Serializable, and dump
 * writes the entry to standard output.
 */
package comz.cbr.gui.dialog;

public class ConfigEntry implements java.io.Serializable {

	private String title;
	private String label;
	private String path;
	private String kind;
	private int level;
	private boolean enabled;

	/**
	 * The arguments come in a different order from the fields: title, enabled, label, path, kind,
	 * level.
	 */
	public ConfigEntry(String title, boolean enabled, String label, String path, String kind,
			int level) {
		this.title = title;
		this.enabled = enabled;
		this.label = label;
		this.path = path;
		this.kind = kind;
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public String getKind() {
		return kind;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public String getPath() {
		return this.path;
	}

	/**
	 * Trims on every call, so a null title throws NullPointerException here. The same holds for
	 * the label in getDescription.
	 */
	public String getName() {
		return title.trim();
	}

	public String getDescription() {
		return this.label.trim();
	}

	/**
	 * Prints the title line first. Only when Config.enabled is false does it print a second line,
	 * chosen by this entry's enabled flag. The label line always comes last.
	 */
	public void dump() {

		boolean orig = Config.enabled;

		if (orig) {
			System.out.println(xorString("") + title);

		} else {
			System.out.println(xorString("") + title);
		}
		if (! orig) {
			if (this.enabled) {
				System.out.println(xorString(""));
			} else {
				System.out.println(xorString(""));
			}
		}

		System.out.println(xorString("") + label);
	}

	/**
	 * Applies a repeating five-value XOR key to every character;
	 * the first character is always processed.
	 */
	private static String xorString(String message) {
		if (message.length() == 0) return message;
		char[] tempVal = message.toCharArray();

		int at = 0;
		do {
			int key;
			// The key cycles with the character's position. For example, position 6 gives 6 % 5 =
			// 1, so key 53 is used.
			switch (at % 5) {
				case 0:
					key = 112;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 92;
					break;
				default:
					key = 30;
					break;
			}
			tempVal[at] = (char) (tempVal[at] ^ key);
			at++;
		} while (at < tempVal.length);

		return new String(tempVal);
	}
}
