package com.ixravik.card.file;

import com.ixravik.cache.CacheTask;
import com.ixravik.cache.ClassFile;
import com.ixravik.extt.pub.cache.Message;
import com.ixravik.extt.pub.cache.Name;
import com.ixravik.extt.pub.cache.TaggedPair;
import com.ixravik.m.probe.Settings;

import java.util.Vector;

/**
 * File reader. Checks a command message against the cached file keys,
 * sections, file entries and access records. Instances hold the reader
 * state (file id, label, mode, offset) plus the cache of file keys.
 */
public class FileReader2 extends CacheTask {
	private static final int STEP_ONE = 1;
	private static final int STEP_TWO = 2;
	private static final int STEP_THREE = 3;
	private static final int STEP_NO = -1;

	public static final int RESULT_OK = 1;
	public static final int RESULT_FAILED = -1;
	public static final int RESULT_NO_NAME = -2;
	public static final int RESULT_BAD_LENGTH = -3;
	public static final int RESULT_NO_KEY = -4;
	public static final int RESULT_NO_SECTION = -5;
	public static final int RESULT_UNKNOWN = -6;

	Message header = null;
	TaggedPair record = null;
	Vector records = null;
	FileKey key = null;
	FileCache cache = null;
	Record section = null;
	RecordIndex factory = null;
	FileInfo fileInfo = null;
	KeyBucket selector = null;
	BucketIndex parser = null;
	IntKeyBucket validator = null;
	SeriesDataset loader = null;
	AccessRecord accessRecord = null;
	byte[] raw = null;
	int[] pattern = null;
	boolean initialized = false;
	byte[] fileId = null;
	byte[] label = null;
	byte mode = 0;
	int offset = 0x0000;

	/**
	 * Constructs a file reader (with internal empty cache).
	 */
	public FileReader2() {
		super();
		initialized = false;
		cache = new FileCache();
		factory = new RecordIndex();
		parser = new BucketIndex();
		loader = new SeriesDataset();

		// flip the shared flag once a file entry has been counted
		if (FileInfo.instanceCount != 0) {
			Settings.toggle = (Settings.toggle == false);
		}
	}

	/**
	 * Gets the file identifier.
	 */
	private byte[] getFileId() {
		return fileId;
	}

	/**
	 * Gets the internal cache.
	 */
	public FileCache getCache() {
		return cache;
	}

	/**
	 * Gets the internal parser.
	 */
	public BucketIndex getParser() {
		return parser;
	}

	/**
	 * Gets the internal factory.
	 */
	public RecordIndex getFactory() {
		return factory;
	}

	/**
	 * Gets the current mode.
	 */
	private byte getMode() {
		return mode;
	}

	/**
	 * Gets the offset of interest.
	 */
	private int getOffset() {
		return offset;
	}

	/**
	 * Gets the label.
	 */
	private byte[] getLabel() {
		return label;
	}

	/**
	 * Returns the file entry's key for the given step (empty for an
	 * unknown step).
	 */
	private byte[] readSection(int step) {
		byte[] errorResult = new byte[0];

		switch (step) {
		case STEP_ONE:
			return fileInfo.getAccessKey();

		case STEP_TWO:
			return fileInfo.getReadKey();

		case STEP_THREE:
			return fileInfo.getWriteKey();

		default:
			break;
		}

		return errorResult;
	}

	/**
	 * Returns the internal loader.
	 */
	public SeriesDataset getLoader() {
		return loader;
	}

	/**
	 * Classifies the supplied message by opcode, returning a step
	 * specifier.
	 */
	private int classify(Message head) {
		int result = STEP_NO;
		byte opcode = head.getOpcode();

		switch (opcode) {
		case -96:
		case -95:
		case -91:
			result = STEP_ONE;
			break;

		case -93:
			result = STEP_TWO;
			break;

		case -92:
		case -90:
		case -89:
		case -88:
			result = STEP_THREE;
			break;

		default:
			result = STEP_NO;
			break;
		}

		return result;
	}

	/**
	 * The main execution path for reader tasks. Returns one of the
	 * RESULT_ codes.
	 */
	public int execute(Message head, Name name) {
		int result = RESULT_NO_NAME;

		if (FileInfo.instanceCount == 0) {
			if (!isEnabled()) {
				return RESULT_OK;
			}

			header = head;
			loadHeader();
			records = header.getRecords();
		}

		record = header.getRecordAt(0);

		if (FileInfo.instanceCount == 0) {
			if (name == null) {
				return RESULT_NO_NAME;
			}

			pattern = name.getRawData();
		}

		if (FileInfo.instanceCount == 0) {
			System.out.println("");
			System.out.println(decodeText(""));
			System.out.println(decodeText("") + new String(getFileId()));
			System.out.println(decodeText("") + new String(getLabel()));
			System.out.println(decodeText("") + getMode());
			System.out.println(decodeText("") + getOffset());

			if (record != null) {
				System.out.println(decodeText("") + name.toString());
			}

			System.out.println(decodeText(""));
			System.out.println("");
			key = cache.find(getFileId());
			if (key == null) {
				return RESULT_NO_KEY;
			}

			section = factory.get(getOffset(), getLabel());
			if (section == null) {
				return RESULT_NO_SECTION;
			}

			raw = section.getData();
			selector = parser.getBucket(raw);
			if (selector == null) {
				return RESULT_FAILED;
			}

			fileInfo = selector.findItem(getOffset(), getMode(), getFileId());
			if (fileInfo == null) {
				return RESULT_FAILED;
			}

			int step = classify(header);
			if (step == STEP_NO) {
				return RESULT_BAD_LENGTH;
			}

			byte[] sequence = readSection(step);
			if (sequence == null) {
				return RESULT_BAD_LENGTH;
			}

			if (sequence.length == 0) {
				return RESULT_BAD_LENGTH;
			}

			validator = loader.findBucket(sequence);
			if (validator == null) {
				return RESULT_NO_NAME;
			}

			result = validator.matches(pattern) ? RESULT_OK : RESULT_NO_NAME;
		}

		return result;
	}

	/**
	 * Indicates whether the reader is enabled.
	 */
	public boolean isEnabled() {
		return initialized;
	}

	/**
	 * Enables the reader, if supplied value is true.
	 */
	public void setEnabled(boolean value) {
		initialized = value;
	}

	/**
	 * Replaces internal file identifier with copy of the supplied value.
	 */
	private void setFileId(byte[] value) {
		fileId = new byte[value.length];
		System.arraycopy(value, 0, fileId, 0, value.length);
	}

	/**
	 * Sets the current mode.
	 */
	private void setMode(byte value) {
		mode = value;
	}

	/**
	 * Sets the file offset of interest.
	 */
	private void setOffset(int value) {
		offset = value;
	}

	/**
	 * Sets the label.
	 */
	private void setLabel(byte[] value) {
		label = new byte[value.length];
		System.arraycopy(value, 0, label, 0, value.length);
	}

	/**
	 * Copies file id, offset, mode and label from the current header
	 * message.
	 */
	void loadHeader() {
		setFileId(header.getRawBody());
		setOffset(((ClassFile) header.getHeader()).getExtra().getOffset());
		setMode((byte) (((ClassFile) header.getHeader()).getAccessFlags() & 0x0003));
		setLabel(((ClassFile) header.getHeader()).getLabelBytes());
	}

	/**
	 * Decodes the supplied text.
	 */
	private static String decodeText(String in) {
		char[] chars = in.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 112;
				break;

			case 1:
				mask = 17;
				break;

			case 2:
				mask = 21;
				break;

			case 3:
				mask = 102;
				break;

			default:
				mask = 98;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}

		return new String(chars);
	}
}
