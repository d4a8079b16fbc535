/*
 * Makes the inherited openDecryptedPathReader available as a public openReader that takes a path.
 */
package com.ixravik.crypt;

import java.io.BufferedReader;

/**
 * Opens a reader over a file written encrypted by EncryptedOutput.
 */
public class FileReaderFactory extends EncryptedResourceLoader {

	public BufferedReader openReader(String path) {
		return openDecryptedPathReader(path);
	}
}
