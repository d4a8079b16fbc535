/*
 * Writes and reads a temporary file through the crypt package's writer, reader factory and
 * resource loader. The encrypted paths return null and leave the file empty, while a plain file
 * opened through EncryptedResourceLoader yields its bytes as written.
 */
package com.ixravik.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Encrypted files: written through EncryptedOutput, read back through FileReaderFactory.
 * The cipher's algorithm, password and charset are hidden strings, so every cipher step gives null.
 */
public class EncryptedFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeThenReadBackStopsAtTheHiddenCipherName() throws Exception {
        File file = folder.newFile("settings.enc");
        assertNull(new EncryptedOutput().openPathWriter(file.getPath()));
        assertNull(new FileReaderFactory().openReader(file.getPath()));
        // Zero length shows that the failed writer put no content into the file.
        assertEquals(0, file.length());
    }

    @Test
    public void plainStreamsAreRead() throws Exception {
        File file = folder.newFile("plain.txt");
        FileWriter writer = new FileWriter(file);
        writer.write("abc");
        writer.close();
        // The first byte comes back exactly as written.
        assertEquals('a', new EncryptedResourceLoader().openFileStream(file.getPath()).read());
    }
}
