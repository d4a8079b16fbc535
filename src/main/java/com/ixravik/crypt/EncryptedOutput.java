/*
 * Builds password-based encryption ciphers and hands them out as encrypting writers, streams or a
 * one-shot byte encryptor. Every public open method and encrypt repeat the same pipeline: a salt
 * and iteration count form the PBE parameters, readLineChars takes the password characters from a
 * built-in string, a SecretKeyFactory turns them into a key, and a Cipher in encrypt mode wraps
 * the output. Algorithm and charset names pass through decryptString before use. openCheckedWriter
 * adds a gate through isAuthorizedHost, which compares this machine's address with entries read
 * from a configuration file. No state is kept between calls, because each call builds its own key
 * and cipher.
 */
package com.ixravik.crypt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.ixravik.net.lookup.HostAddressFinder;

public class EncryptedOutput {

	/**
	 * Returns a character writer whose bytes are encrypted before they reach the file, and the
	 * file is created or truncated. Any failure in key derivation, cipher setup or opening the
	 * file prints a stack trace and yields null, so callers must check for null. The writer must
	 * be closed for the cipher's final block to be written.
	 */
	public OutputStreamWriter openEncryptedWriter(File file) {
		try {
			String password = null;
			byte[] salt = {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(
					salt,
					20);
			InputStream inp = new java.io.StringBufferInputStream(
					decryptString(""));
			// Only the first line of the decoded text becomes the password, because readLineChars
			// stops at the first line break.
			char[] chars = readLineChars(inp);
			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					chars);
			SecretKeyFactory keyFac = SecretKeyFactory.getInstance(
					decryptString(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			// Create PBE Cipher
			Cipher pbeCipher = Cipher.getInstance(
					decryptString(""));

			// Initialize PBE Cipher with key and parameters
			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			CipherOutputStream output =
				new CipherOutputStream(
						new FileOutputStream(file), pbeCipher);
			// Characters are encoded with the decoded charset first, and the resulting bytes are
			// then encrypted by the cipher stream.
			return new OutputStreamWriter(output, decryptString(""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Follows the same pipeline as openEncryptedWriter but returns the cipher stream itself for
	 * raw bytes. Closing it is left to the caller, and that close also writes the final cipher
	 * block.
	 */
	public OutputStream openEncryptedStream(File file, int i) {
		try {
			String password = null;
			byte[] salt = {};

			// Create PBE parameter set
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(
					salt,
					20);
			// Create PBE Key
			InputStream inp = new  java.io.StringBufferInputStream(
					decryptString(""));
			char[] chars = readLineChars(inp);
			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					chars);
			SecretKeyFactory keyFac = SecretKeyFactory.getInstance(
					decryptString(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			// Create PBE Cipher
			Cipher pbeCipher = Cipher.getInstance(
					decryptString(""));

			// Initialize PBE Cipher with key and parameters
			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			CipherOutputStream output =
				new CipherOutputStream(new FileOutputStream(file), pbeCipher);
			return output;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public void bindStream(OutputStream fileOut) {

	}

	public OutputStreamWriter openCheckedWriter(String filePath) {
		// When the host check fails, null comes back without the file being opened. Null is also
		// returned on any setup failure, so a caller sees the two cases the same way.
		if (EncryptedOutput.isAuthorizedHost()) {
			try {
				String password = null;
				byte[] salt = {};
				// Create PBE parameter set
				PBEParameterSpec pbeParamSpec = new PBEParameterSpec(
							salt,
							20);
				// Create PBE Key
				InputStream inp = new java.io.StringBufferInputStream(
						decryptString(""));
				char[] chars = readLineChars(inp);
				PBEKeySpec pbeKeySpec = new PBEKeySpec(
							chars);
				SecretKeyFactory keyFac = SecretKeyFactory.getInstance(
						decryptString(""));
				SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
				// Create PBE Cipher
				Cipher pbeCipher = Cipher.getInstance(
						decryptString(""));
				// Initialize PBE Cipher with key and parameters
				pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
				CipherOutputStream output =
							new CipherOutputStream(
										new FileOutputStream(filePath), pbeCipher);
				return new OutputStreamWriter(output,
						decryptString(""));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Works like openEncryptedWriter but takes a path string, and the file at that path is created
	 * or truncated.
	 */
	public OutputStreamWriter openPathWriter(String filePath) {
		try {
			String password = null;
			byte[] salt = {};

			// Create PBE parameter set
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(
					salt,
					20);
			// Create PBE Key
			InputStream inp = new java.io.StringBufferInputStream(
					decryptString(""));
			char[] chars = readLineChars(inp);
			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					chars);
			SecretKeyFactory keyFac = SecretKeyFactory.getInstance(
					decryptString(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			// Create PBE Cipher
			Cipher pbeCipher = Cipher.getInstance(
					decryptString(""));

			// Initialize PBE Cipher with key and parameters
			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			CipherOutputStream output =
				new CipherOutputStream(
						new FileOutputStream(filePath), pbeCipher);
			return new OutputStreamWriter(output, decryptString(""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	* Reads the configured address and host entries and checks them against
	* this machine's address.
	*/
	private static boolean isAuthorizedHost() {
		BufferedReader in = new FileReaderFactory().openReader(decryptString(""));
		StringBuffer buffer = new StringBuffer();
		String authorizedHost = null;
		String autorizedIP = null;
		String tmp = "";
		try {
			// Every line is scanned, and a later matching line overwrites an earlier one, so the
			// last address entry and the last host entry in the file win.
			while ((tmp = in.readLine()) != null) {
				String line = tmp.trim();
				if (line.startsWith(decryptString(""))) {
					StringTokenizer t = new StringTokenizer(line, "");
					while (t.hasMoreTokens()) {
						// The loop keeps only the last token the tokenizer yields for the line.
						autorizedIP = t.nextToken();
					}
				}
				if (line.startsWith(decryptString(""))) {
					StringTokenizer t = new StringTokenizer(line, "");
					while (t.hasMoreTokens()) {
						authorizedHost = t.nextToken();
					}
				}
			}
			in.close();
			// If no address line was found, autorizedIP stays null and equals returns false, so
			// the check fails. The host entry is verified only after the address matches.
			if (InetAddress.getLocalHost().getHostAddress().equals(autorizedIP)) {
				boolean b = new HostAddressFinder().verify(authorizedHost);
				if (b) {
					System.out.println(decryptString("")
							+ InetAddress.getLocalHost().getHostAddress());
					System.out.println(decryptString("") + autorizedIP);
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			// Any read or lookup error counts as not authorized.
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Opens the path in append mode, so existing content is kept and new ciphertext follows it.
	 * Each call starts a fresh cipher, so the file ends up holding one separately encrypted run
	 * per writer session.
	 */
	public OutputStreamWriter openAppendWriter(String filePath) {
			try {
				String password = null;
				byte[] salt = {};

				// Create PBE parameter set
				PBEParameterSpec pbeParamSpec = new PBEParameterSpec(
						salt,
						20);
				// Create PBE Key
				InputStream inp = new java.io.StringBufferInputStream(
						decryptString(""));
				char[] chars = readLineChars(inp);
				PBEKeySpec pbeKeySpec = new PBEKeySpec(
						chars);
				SecretKeyFactory keyFac = SecretKeyFactory.getInstance(
						decryptString(""));
				SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

				// Create PBE Cipher
				Cipher pbeCipher = Cipher.getInstance(
						decryptString(""));

				// Initialize PBE Cipher with key and parameters
				pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

				CipherOutputStream output =
					new CipherOutputStream(
							new FileOutputStream(filePath, true), pbeCipher);
				return new OutputStreamWriter(output, decryptString(""));

			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * Builds the key and cipher the same way as the other openEncryptedStream overload and returns
	 * the raw cipher stream.
	 */
	public OutputStream openEncryptedStream(File file, boolean b) {
			try {
				String password = null;
				byte[] salt = {};
				// Create PBE parameter set
				PBEParameterSpec pbeParamSpec = new PBEParameterSpec(
						salt,
						20);
				// Create PBE Key
				InputStream inp = new java.io.StringBufferInputStream(
						decryptString(""));
				char[] chars = readLineChars(inp);
				PBEKeySpec pbeKeySpec = new PBEKeySpec(
						chars);
				SecretKeyFactory keyFac = SecretKeyFactory.getInstance(
						decryptString(""));
				SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

				// Create PBE Cipher
				Cipher pbeCipher = Cipher.getInstance(
						decryptString(""));

				// Initialize PBE Cipher with key and parameters
				pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

				CipherOutputStream output =
					new CipherOutputStream(
							new FileOutputStream(file), pbeCipher);
				return output;

			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * Encrypts the whole array in one doFinal call and returns the ciphertext. If anything fails,
	 * it prints the stack trace and returns null.
	 */
	public byte[] encrypt(byte[] input) {
		try {
			String password = null;
			byte[] salt = {};
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(
					salt,
					20);
			// Create PBE Key
			InputStream inp = new java.io.StringBufferInputStream(
					decryptString(""));
			char[] chars = readLineChars(inp);
			PBEKeySpec pbeKeySpec = new PBEKeySpec(
					chars);
			SecretKeyFactory keyFac = SecretKeyFactory.getInstance(
					decryptString(""));
			SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

			// Create PBE Cipher
			Cipher pbeCipher = Cipher.getInstance(
					decryptString(""));

			// Initialize PBE Cipher with key and parameters
			pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

			// Encrypt the cleartext
			byte[] ciphertext = pbeCipher.doFinal(input);
			return ciphertext;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	* Reads one line of characters up to a line break or the end of the stream.
	* Returns null when nothing was read.
	*/
	public char[] readLineChars(InputStream inp) throws IOException {
		// Starts with a 128-character buffer and grows it in steps of 128 characters.
		char[] mChars = new char[128];
		char[] chars = mChars;
		int remainingChars = chars.length;
		int bufSize = 0;
		int ch;
		readLoop:
		while (true) {
			switch (ch = inp.read()) {
			case -1:
			case '\n':
				break readLoop;
			// A carriage return peeks at the next byte. CR LF, or CR at the end of the stream,
			// ends the line, while any other byte is pushed back and the CR falls through to be
			// stored like an ordinary character.
			case '\r':
				int next = inp.read();
				if (next == '\n' || next == -1) {
					break readLoop;
				}
				if (!(inp instanceof PushbackInputStream)) {
					// Wrapping reassigns inp, so later reads in this call go through the pushback
					// stream and see the returned byte. The pushed-back byte lives only in this
					// local wrapper.
					inp = new PushbackInputStream(inp);
				}
				((PushbackInputStream) inp).unread(next);
				// a carriage return followed by another character is kept
			default:
				// remainingChars counts free slots and goes negative only when the current buffer
				// is full. For example, on the 129th character bufSize is 128, a 256-slot array is
				// made and remainingChars becomes 256 - 128 - 1 = 127, where the minus one is the
				// slot this character is about to use.
				remainingChars--;
				if (remainingChars < 0) {
					chars = new char[(bufSize + 128)];
					remainingChars = chars.length - bufSize - 1;
					System.arraycopy(mChars, 0, chars, 0, bufSize);
					// The outgrown buffer is blanked with spaces so the password characters are
					// not left behind in it.
					Arrays.fill(mChars, ' ');
					mChars = chars;
				}
				chars[bufSize++] = (char) ch;
			}
		}
		// An empty first line and an empty stream both yield null.
		if (bufSize == 0)
			return null;
		// Copies out exactly bufSize characters, then blanks the working buffer for the same
		// reason as during growth.
		char[] results = new char[bufSize];
		System.arraycopy(chars, 0, results, 0, bufSize);
		Arrays.fill(chars, ' ');
		return results;
	}


	// XORs each character with a repeating five-value mask
	private static String decryptString(String value) {
		// Works on a copy of the characters, so the result has the same length as the input.
		// Because XOR undoes itself, applying the same mask twice returns the original text.
		char str[] = value.toCharArray();
		for (int start_int = 0; start_int < str.length; start_int++) {
			int op2;
			// The position modulo 5 picks the mask value, so index 7 uses the same value as index
			// 2.
			switch (start_int % 5) {
			case 0:
				op2 = 34;
				break;
			case 1:
				op2 = 106;
				break;
			case 2:
				op2 = 29;
				break;
			case 3:
				op2 = 73;
				break;
			default:
				op2 = 127;
				break;
			}
			str[start_int] = (char) (str[start_int] ^ op2);
		}
		return new String(str);
	}
}
