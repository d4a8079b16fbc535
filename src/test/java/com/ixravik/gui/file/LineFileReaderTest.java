/*
 * Loads a small file with LineFileReader, checks that its lines were trimmed and counted, and
 * checks that no descriptor of the process still points at the file.
 */
package com.ixravik.gui.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

/** LineFileReader: loads the trimmed lines of a file. */
public class LineFileReaderTest {

	@Test
	public void loadFileClosesTheFileItRead() throws Exception {
		File file = File.createTempFile("lines", ".txt");
		file.deleteOnExit();
		FileWriter w = new FileWriter(file);
		w.write(" one \ntwo\n");
		w.close();
		LineFileReader reader = new LineFileReader();
		reader.loadFile(file.getPath());
		// On Linux, each entry of /proc/self/fd links to an open file. A descriptor closed during
		// the listing raises NoSuchFileException and is skipped.
		File[] open = new File("/proc/self/fd").listFiles();
		for (int i = 0; i < open.length; i++) {
			try {
				assertNotEquals(file.getCanonicalPath(), Files.readSymbolicLink(open[i].toPath()).toString());
			} catch (java.nio.file.NoSuchFileException gone) {
			}
		}
		// " one " loses its surrounding spaces.
		assertEquals("one", reader.getLines().elementAt(0));
		assertEquals(2, reader.getLineCount());
	}
}
