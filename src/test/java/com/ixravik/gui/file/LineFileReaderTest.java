package com.ixravik.gui.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.management.ManagementFactory;

import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

/** LineFileReader: loads the trimmed lines of a file. */
public class LineFileReaderTest {

	@Test
	public void loadFileClosesTheFileItRead() throws Exception {
		File file = File.createTempFile("lines", ".txt");
		file.deleteOnExit();
		FileWriter w = new FileWriter(file);
		w.write(" one \ntwo\n");
		w.close();
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		LineFileReader reader = new LineFileReader();
		long open = os.getOpenFileDescriptorCount();
		reader.loadFile(file.getPath());
		assertEquals(open, os.getOpenFileDescriptorCount());
		assertEquals("one", reader.getLines().elementAt(0));
		assertEquals(2, reader.getLineCount());
	}
}
