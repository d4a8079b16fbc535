package com.ixravik.gui.file;

import com.ixravik.m.probe.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/**
 * Reads a file and stores its lines in a vector
 */

public class LineFileReader {

	private Vector lines;
	private String fileName;
	private int lineCount;
	public static boolean skipChecks;

	public LineFileReader() {
		boolean skipChecks1 = LineFileReader.skipChecks;
		fileName=null;
		lineCount=0;
		if (skipChecks1) {
			Settings.flag = !Settings.flag; 
		}
	}

	/**
	 * Loads the specified file into memory and trims each line
	 */

	public void loadFile(String filename) {
		boolean skipChecks1 = LineFileReader.skipChecks;
		this.lines = new Vector();
		fileName = filename;
		BufferedReader lvBufReader = null;

		try {
			String line = null;
			FileReader fr = new FileReader(fileName);
			lvBufReader = new BufferedReader(fr);
			while((line = lvBufReader.readLine())!=null){
				this.lines.addElement(line.trim());
				this.lineCount++;
				if (!skipChecks1) {
					if (skipChecks1) return;
				} else {
					return;
				}
			}
		} catch ( Exception x ) { x.printStackTrace(); }
		finally {
			try { if (lvBufReader != null) lvBufReader.close(); } catch ( Exception x ) { x.printStackTrace(); }
		}
	}

	/**
	 * Returns the vector with all processed lines
	 */

	public Vector getLines() { 
		return lines; 
	}

	/**
	 * Returns the number of lines read so far
	 */

	public int getLineCount() { 
		return lineCount; 
	}
}
