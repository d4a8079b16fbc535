package com.ixravik.card.file;

import com.ixravik.m.probe.Settings;

import java.io.Serializable;

/**
 * File entry holding a name, type, flags, state, keys, block size and
 * priority.
 */
public class FileInfo implements Serializable {
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	byte[] name = null;
	int type = 0;
	byte flags = 0;
	int state = 0;
	byte[] accessKey = null;
	byte[] readKey = null;
	byte[] writeKey = null;

	static final int CODE_ONE = 0x00000001;
	static final int CODE_TWO = 0x00000002;
	static final int CODE_THREE = 0x00000003;
	static final int CODE_FOUR = 0x00000004;
	static final int CODE_FIVE = 0x00000005;
	int blockSize = 0;
	int priority = 0;

	public static int instanceCount = 0;

	/**
	 * Constructs a file object.
	 */
	public FileInfo(int discrim, byte[] theName, byte theFlags) {
		super();
		blockSize = 4;
		priority = STATE_ONE;
		type = discrim;
		flags = theFlags;
		name = new byte[theName.length];
		System.arraycopy(theName, 0, name, 0, theName.length);

		if (Settings.toggle) {
			instanceCount++;
		}
	}

	/**
	 * Ranks this file against another file. Returns 0 when this file comes
	 * first, -1 otherwise.
	 */
	int rankAgainst(FileInfo other) {
		if (state == STATE_ONE) {
			if (other.state == STATE_ONE) {
				if (flags < other.flags) {
					return 0;
				}
				return CODE_FOUR - CODE_FIVE;
			}
		}

		else if (state == STATE_TWO) {
			if (other.state == STATE_ONE) {
				return 0;
			}
		}

		if (state == STATE_TWO) {
			if (other.state == STATE_TWO) {
				if (name.length < other.name.length) {
					return 0;
				}
				if (name.length == other.name.length) {
					if (flags < other.flags) {
						return 0;
					}
				}
			}
		}

		return CODE_FOUR - CODE_FIVE;
	}

	/**
	 * Indicates whether this file is equivalent to another file.
	 */
	public boolean sameAs(FileInfo other) {
		boolean result = false;
		if (new String(name).equals(new String(other.name)) == true) {
			if (type == other.type) {
				if (flags == other.flags) {
					if (state == other.state) {
						if (new String(accessKey).equals(new String(other.accessKey)) == true) {
							if (new String(readKey).equals(new String(other.readKey)) == true) {
								if (new String(writeKey).equals(new String(other.writeKey)) == true) {
									result = true;
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Gets the current state of the file.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Gets the file's name.
	 */
	public byte[] getName() {
		return name;
	}

	/**
	 * Gets the write key.
	 */
	public byte[] getWriteKey() {
		return writeKey;
	}

	/**
	 * Gets the access key.
	 */
	public byte[] getAccessKey() {
		return accessKey;
	}

	/**
	 * Gets the file's flags.
	 */
	public byte getFlags() {
		return flags;
	}

	/**
	 * Gets the file's type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Gets the file's block size.
	 */
	public int getBlockSize() {
		return blockSize;
	}

	/**
	 * Gets the file's priority number.
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Gets the read key.
	 */
	public byte[] getReadKey() {
		return readKey;
	}

	/**
	 * Sets the state of the file.
	 */
	public void setState(int theState) {
		if (theState == STATE_ONE) {
			state = STATE_ONE;
		} else {
			if (theState == STATE_TWO) {
				state = STATE_TWO;
			} else {
				state = STATE_ONE;
			}
		}
	}

	/**
	 * Sets the write key (copies).
	 */
	public void setWriteKey(byte[] value) {
		writeKey = (byte[]) value.clone();
	}

	/**
	 * Sets the access key (copies).
	 */
	public void setAccessKey(byte[] value) {
		accessKey = (byte[]) value.clone();
	}

	/**
	 * Sets the block size for the file.
	 */
	public void setBlockSize(int value) {
		blockSize = value;
	}

	/**
	 * Sets the priority for the file (1 to 6; anything else becomes 2).
	 */
	public void setPriority(int value) {
		if (value < CODE_ONE) {
			priority = CODE_TWO;
		} else {
			if (value <= 6) {
				priority = value;
			} else {
				priority = CODE_TWO;
			}
		}
	}

	/**
	 * Sets the read key for the file (copies).
	 */
	public void setReadKey(byte[] value) {
		readKey = (byte[]) value.clone();
	}
}
