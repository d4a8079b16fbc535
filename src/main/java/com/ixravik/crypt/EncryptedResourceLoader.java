/*
 * Decrypts password-encrypted resources and returns them as byte arrays, streams, readers or
 * strings, and also opens raw file and URL streams without decryption. Each decrypting method
 * builds its own key material from scratch: a PBE parameter spec from the MOVIE salt array and 20
 * iterations, a password taken from the first line that readLineChars reads out of decodeString
 * output, and key-factory and cipher names that also come from decodeString. For streams and
 * readers the cipher wraps the source, so decryption happens lazily as the caller reads, and the
 * caller owns and must close the result. Exceptions are caught and printed rather than thrown, so
 * a failed call usually returns null. The public static bypass flag is shared by all instances and
 * changes how readLineChars and decryptUrlToBytes behave.
 */
package com.ixravik.crypt;

import com.ixravik.m.probe.AppSettings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Has no instance fields; the only shared state is the static bypass flag, so instances are
 * interchangeable and need no setup before use.
 */
public class EncryptedResourceLoader {

    /**
     * Resolves urlString against base, decrypts the whole resource into memory and returns the
     * buffer. If anything throws, the trace is printed and os is returned as it stands: null if
     * the failure came before the buffer was created, otherwise whatever cleartext had been copied
     * by then.
     */
    public ByteArrayOutputStream decryptUrlToBytes(
            URL base, String urlString) {
      ByteArrayOutputStream os = null;
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      try {
        // Resolution follows java.net.URL rules: base "file:/data/" with urlString "clip.enc"
        // gives "file:/data/clip.enc". A malformed spec throws into the catch.
        final URL location = new URL(base, urlString);
         {
          // Opening the location here makes an unreachable resource fail into the catch before any
          // key derivation runs.
          final InputStream teststream = location.openStream();
          final InputStreamReader teststreamreader = new InputStreamReader(
              teststream);
        }
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        // Only the first line of the decoded text becomes the password: readLineChars stops at
        // '\n', "\r\n" or end of input.
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        // Only the local reference is dropped here once the key exists; the char array itself is
        // not overwritten.
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        // The location is opened again for the cipher, so decryption reads the resource from its
        // start.
        final CipherInputStream cis = new CipherInputStream(location
            .openStream(), cipher);
        os = new ByteArrayOutputStream();
        // collect the cleartext
        byte[] buf = new byte[8];
        // Copies whatever each read returns into os until the cipher stream reports -1 at end of
        // input.
        int nRead = cis.read(buf);
        while (nRead != -1) {
          os.write(buf, 0, nRead);
          nRead = cis.read(buf);
	      // With bypass set, the method returns after the first read has been copied, so os holds
	      // at most the first 8 bytes of cleartext.
	      if (bypass || bypass) return os;
        }
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return os;
    }
    
    /**
     * Treats urlString as a local file path, not a URL, and returns a CipherInputStream that
     * decrypts as it is read. A failed open is only printed and key setup still runs, so null is
     * returned only when key or cipher setup throws.
     */
    public InputStream openDecryptedFile(
            String urlString) {
      char[] pwd = null;
      InputStream teststream = null;
      try {
        teststream = new FileInputStream(urlString);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      CipherInputStream cis = null;
      try {
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        // The cleartext only comes out right if the data was encrypted with the same password,
        // salt array, iteration count and algorithm.
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        cis = new CipherInputStream(teststream, cipher);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return cis;
    }
    
    /**
     * Opens the File and returns a line reader over its decrypted bytes. The open and every setup
     * step share one try, so any failure returns null.
     */
    public BufferedReader openDecryptedReader(
            File file) {
      BufferedReader reader = null;
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      try {
         final InputStream teststream = new FileInputStream(file);
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(teststream, cipher);
        // No charset is given, so the decrypted bytes are decoded with the platform default
        // charset.
        final InputStreamReader in = new InputStreamReader(cis);
        reader = new BufferedReader( in );
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return reader;
  }
    
    /**
     * Works the same way as openDecryptedFile but takes a File. An open failure is printed and
     * does not stop key setup.
     */
    public InputStream openDecryptedFileStream(
            File file) {
      char[] pwd = null;
      InputStream teststream = null;
      try {
        teststream = new FileInputStream(file);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      CipherInputStream cis = null;
      try {
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        cis = new CipherInputStream(teststream, cipher);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return cis;
    }
    
    
    /**
     * Resolves urlString against base, prints the resolved path to standard output after a decoded
     * prefix, and returns a lazily decrypting stream over the URL.
     */
    public InputStream openDecryptedUrlStream(
            URL base, String urlString) {
      URL location = null;
      try {
        location = new URL(base, urlString);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      System.out.println(decodeString("") + location.getPath());
      InputStream teststream = null;
      try {
        // An IOException here is only printed; the method still goes on to build the cipher.
        teststream = location.openStream();
      } catch (final IOException e1) {
        e1.printStackTrace();
      }
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      CipherInputStream cis = null;
      try {
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        cis = new CipherInputStream(teststream, cipher);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return cis;
    }
    
    /**
     * Shared by every instance and every thread. When true, readLineChars changes how it ends a
     * line and decryptUrlToBytes stops after its first chunk.
     */
    public static boolean bypass = false;
   

    /**
     * Parses urlString as an absolute URL with no base, then returns a lazily decrypting stream
     * like openDecryptedUrlStream, but without printing the path.
     */
    public InputStream openDecryptedUrlStreamFromSpec(
            int bogus, String urlString) {
      URL location = null;
      try {
        location = new URL(urlString);
      } catch (final Exception e) {
        e.printStackTrace();
      }

      InputStream teststream = null;
      try {
        teststream = location.openStream();
      } catch (final IOException e1) {
        e1.printStackTrace();
      }
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      CipherInputStream cis = null;
      try {
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        cis = new CipherInputStream(teststream, cipher);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return cis;
    }
     
    /**
     * Returns a line reader over the decrypted base-relative URL. The location is opened once to
     * fail early, then opened again for the cipher.
     */
    public BufferedReader openDecryptedUrlReader(
            URL base, String urlString) {
      BufferedReader reader = null;
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      try {
        final URL location = new URL(base, urlString);
         {
          final InputStream teststream = location.openStream();
          final InputStreamReader teststreamreader = new InputStreamReader(
              teststream);
        }
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(location
            .openStream(), cipher);
        final InputStreamReader in = new InputStreamReader(cis);
        reader = new BufferedReader( in );
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return reader;
  }
    
    /**
     * Wraps the caller's stream, so nothing is read until the reader is used. Closing the returned
     * reader also closes decrStream through the cipher stream.
     */
    public BufferedReader openDecryptedStreamReader(
            InputStream decrStream) {
      BufferedReader reader = null;
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      try {
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(decrStream, cipher);
        final InputStreamReader in = new InputStreamReader(cis);
        reader = new BufferedReader( in );
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return reader;
  }    
    
    /**
     * Takes a file path string. Any failure, including a missing file, is printed and returns
     * null.
     */
    public BufferedReader openDecryptedPathReader(
            String location) {
      BufferedReader reader = null;
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      try {
        final InputStream teststream = new FileInputStream(new File( location ) );
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(teststream, cipher);
        final InputStreamReader in = new InputStreamReader(cis);
        reader = new BufferedReader( in );
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return reader;
  }
    
    /**
     * Has nothing to initialise, because the class keeps no instance state.
     */
    public EncryptedResourceLoader() {}

    /**
     * Creating one instance is all this entry point does; it reads no arguments.
     */
    public static void main(
            String[] args) {
      new EncryptedResourceLoader();
    }
    
    /**
     * Works the same way as openDecryptedReader and returns null if the file open or any setup
     * step throws.
     */
    public BufferedReader openDecryptedFileReader(
            File file) {
      BufferedReader reader = null;
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      try {
        final InputStream teststream = new FileInputStream(file);
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(teststream, cipher);
        final InputStreamReader in = new InputStreamReader(cis);
        reader = new BufferedReader( in );
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return reader;
  }
    
    /**
     * Resolves the URL against base and returns the raw stream with no decryption. An open failure
     * is printed and leaves the result null.
     */
    public InputStream openUrlStream(
            URL base, String urlString) {
      URL location = null;
      try {
        location = new URL(base, urlString);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      InputStream teststream = null;
      try {
        teststream = location.openStream();
      } catch (final IOException e1) {
        e1.printStackTrace();
      }  
      return teststream;
    }
    
    
    /**
     * Returns the raw, undecrypted file stream for the path, or null if it cannot be opened.
     */
    public InputStream openFileStream(
            String urlString) {
      FileInputStream teststream = null;
      try {
        teststream = new FileInputStream(urlString);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return teststream;
    }
    
   /**
    * Reads one line byte by byte and returns it as a char array with the terminator removed. The
    * growing buffer is blanked with spaces whenever it is replaced, so only the returned array
    * keeps the text.
    */
   public char[] readLineChars(InputStream in) throws IOException {
        // The buffer starts at 128 chars, and readSize counts the slots still free.
        char[]  buffer = new char[128];
        int     readSize = buffer.length;
        int     bufferSize = 0;
        int     resultSize;

        for (;;) {
            int o = in.read();
            // A '\r' sets checkNext, so the next byte decides whether the line has ended.
            boolean checkNext = o == '\r';
            // Without bypass, a '\n' or end of input ends the line at once and the terminator is
            // not stored.
            if ( o < 0  || o == '\n') {
                if (!bypass) {
                    resultSize = bufferSize;
                    break;
                }
                // With bypass set, a '\n' or end of input instead flips the shared
                // AppSettings.flag and forces the look-ahead read below.
                AppSettings.flag = AppSettings.flag ? false : true;
                checkNext = true;
            }
            if (checkNext) {
                int p = in.read();
                // With bypass set, the look-ahead byte's value becomes the length of the returned
                // array.
                if (bypass) {
                    resultSize = p;
                    break;
                }
                // Both "\r\n" and a '\r' at end of input end the line, and the '\n' is consumed.
                if (p == '\n' || p == -1) {
                    resultSize = bufferSize;
                    break;
                }
                // '\r' without a following '\n': push the next char back and keep the '\r'
                if (!(in instanceof PushbackInputStream)) {
                    in = new PushbackInputStream(in);
                }
                ((PushbackInputStream)in).unread(p);
            }
            // readSize drops once for each char about to be stored. After 128 stored chars it is
            // 0, and the 129th makes it -1, which triggers the resize below.
            readSize--;
            // With bypass set, an ordinary first character ends the loop here before anything is
            // stored, so the result is an empty array.
            if (bypass) {
                resultSize = bufferSize;
                break;
            }
            // resize buffer if needed.
            if (readSize<0) {
                // The buffer grows by 128 each time. Going from 128 to 256, readSize becomes
                // 256-128-1 = 127, because the slot about to be filled is already counted.
                char[] t = new char[buffer.length + 128];
                readSize = t.length - buffer.length - 1;
                System.arraycopy(buffer, 0, t, 0, bufferSize);
                // clear before dereference so we don't leave a copy lying
                // around for the GarbageCollector to pick up.
                Arrays.fill(buffer, ' ');
                buffer = t;
            }
            // Each byte is cast straight to a char with the same code, 0 to 255, so multi-byte
            // encodings are not decoded.
            buffer[bufferSize++] = (char)o;
        }
        if (!bypass) {
            // An empty line, or end of input before any char, returns null rather than an empty
            // array.
            if (resultSize == 0) {
                return null;
            }
            resultSize = bufferSize;
        }
        //trim array.
        char[] t = new char[resultSize];
        // Copies exactly bufferSize chars into the trimmed array.
        System.arraycopy(buffer, 0, t, 0, bufferSize);
        // clear before dereference so we don't leave a copy lying
        // around for the GarbageCollector to pick up.
        Arrays.fill(buffer, ' ');
        return t;
    }
   
    
  /**
   * Decrypts the whole array in one doFinal call. Any failure, such as a wrong key or bad padding,
   * is printed and returns null.
   */
  public byte[] decryptBytes(byte[] bytes) {
          byte[] decrypted = null;
    	  try {
	    	final byte[] imageBytes = null;
	    	final byte[] MOVIE = {};
 	
	    	byte[] enc = bytes;
		final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, 20);
		// The password is the first line of the decoded text, derived the same way as in the
		// stream methods.
		final char[] pwd = readLineChars(new StringBufferInputStream( decodeString( "" ) ) );
		final SecretKey pbeKey = SecretKeyFactory.getInstance(decodeString("")).generateSecret(new PBEKeySpec(pwd));
		final Cipher cipher = Cipher.getInstance(decodeString(""));
		cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
		decrypted = cipher.doFinal(enc);
	} catch (final Exception e) {
		e.printStackTrace();
	}
	return decrypted;
    }

    
	/**
	 * Decrypts a string whose chars stand for ciphertext bytes and returns the cleartext as a
	 * string, or null on any failure.
	 */
	public String decryptString( String code ) {
	    String id = null;
	    try {
	    final byte[] imageBytes = null;
	    final byte[] MOVIE = {};
 	
	    // getBytes here and the String constructor below both use the platform default charset.
	    byte[] enc = code.getBytes();
		final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, 20);
		final char[] pwd = readLineChars(new StringBufferInputStream( decodeString( "" ) ) );
		final SecretKey pbeKey = SecretKeyFactory.getInstance(decodeString("")).generateSecret(new PBEKeySpec(pwd) );
		final Cipher cipher = Cipher.getInstance(decodeString(""));
		cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
		byte[] cleartext = cipher.doFinal(enc);
		id =  new String(cleartext);
	} catch (final Exception e) {
		e.printStackTrace();
	}
		return id ;
	}
	
	
    /**
     * Opens the path as a file and returns a buffered, lazily decrypting stream. All steps share
     * one try, so any failure returns null.
     */
    public BufferedInputStream openBufferedFile(
			String movieName) {
		BufferedInputStream os = null;
		final byte[] MOVIE = {};
		try {
		  final InputStream teststream = new FileInputStream(new File(movieName));
		  final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, 20);
		  final char[] pwd = readLineChars(new StringBufferInputStream( decodeString( "" ) ) );
		  final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
		  final SecretKeyFactory factory = SecretKeyFactory.getInstance(decodeString(""));
		  final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
		  final Cipher cipher = Cipher.getInstance(decodeString(""));
		  cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
		  final CipherInputStream cis = new CipherInputStream(teststream, cipher);
		  os = new BufferedInputStream(cis);
		} catch (final Exception e) {
		  e.printStackTrace();
		}
		return os;
	  }
	
    
    /**
     * Works the same way as openBufferedFile but takes a File.
     */
    public BufferedInputStream openBufferedFileFromFile(
    		File file) {
      BufferedInputStream os = null;
      final byte[] MOVIE = {};
      try {
        final InputStream teststream = new FileInputStream(file);
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, 20);
        final char[] pwd = readLineChars(new StringBufferInputStream( decodeString( "" ) ) );
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory.getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(teststream, cipher);
        os = new BufferedInputStream(cis);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return os;
    }

	/**
	 * Works the same way as openDecryptedFileStream. An open failure is printed, and null is
	 * returned only if key or cipher setup throws.
	 */
	public InputStream openDecryptedFileStreamFromFile(
			File file) {
		  char[] pwd = null;
		  InputStream teststream = null;
		  try {
		    teststream = new FileInputStream(file);
		  } catch (final Exception e) {
		    e.printStackTrace();
		  }
		  final int ITERATIONS = 20;
		  final byte[] MOVIE = {};
		  CipherInputStream cis = null;
		  try {
		    final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
		    pwd = readLineChars(new StringBufferInputStream( decodeString( "" ) ) ); // read password
		    final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
		    final SecretKeyFactory factory = SecretKeyFactory
		        .getInstance(decodeString(""));
		    final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
		    pwd = null;
		    final Cipher cipher = Cipher.getInstance(decodeString(""));
		    cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
		    cis = new CipherInputStream(teststream, cipher);
		  } catch (final Exception e) {
		    e.printStackTrace();
		  }
		  return cis;
	}
	
	
    /**
     * Parses movieName as an absolute URL, opens it and returns a lazily decrypting stream.
     * Failures to parse or open are printed and do not stop key setup.
     */
    public InputStream openDecryptedUrl(
    		String movieName) {
      char[] pwd = null;
      URL location = null;
      InputStream teststream = null;
      try {
        location = new URL(movieName);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      try {
        teststream = location.openStream();
      } catch (final IOException e1) {
        e1.printStackTrace();
      }
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      CipherInputStream cis = null;
      try {
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString( "" ) ) ); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        cis = new CipherInputStream(teststream, cipher);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return cis;
    }
    
    /**
     * Works the same way as openBufferedFile, taking a path and returning a buffered decrypting
     * stream, or null on any failure.
     */
    public BufferedInputStream openBufferedFileStream(
			String movieName) {
			BufferedInputStream os = null;
      final byte[] MOVIE = {};
      try {
        final InputStream teststream = new FileInputStream(new File( movieName ));
        final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, 20);
        final char[] pwd = readLineChars(new StringBufferInputStream( decodeString( "" ) ) );
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory.getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(teststream, cipher);
        os = new BufferedInputStream(cis);
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return os;
    }
    
    
   
    /**
     * Works the same way as openDecryptedFileReader and returns null if the file open or any setup
     * step throws.
     */
    public BufferedReader openDecryptedFileReaderFromFile(
    		File file) {
      BufferedReader reader = null;
      char[] pwd = null;
      final int ITERATIONS = 20;
      final byte[] MOVIE = {};
      try {
         final InputStream teststream = new FileInputStream(file);
        
         final PBEParameterSpec pbeSpec = new PBEParameterSpec(MOVIE, ITERATIONS);
        pwd = readLineChars(new StringBufferInputStream( decodeString(""))); // read password
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
        final SecretKeyFactory factory = SecretKeyFactory
            .getInstance(decodeString(""));
        final SecretKey pbeKey = factory.generateSecret(pbeKeySpec);
        pwd = null;
        final Cipher cipher = Cipher.getInstance(decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeSpec);
        final CipherInputStream cis = new CipherInputStream(teststream, cipher);
        final InputStreamReader in = new InputStreamReader(cis);
        reader = new BufferedReader( in );
      } catch (final Exception e) {
        e.printStackTrace();
      }
      return reader;
  }

    
    // XORs each character with a repeating five-value key
    private static String decodeString( String text ) {
    	    // Returns a new string of the same length; the input string is left unchanged. Because
    	    // XOR is its own inverse, applying this twice gives back the original text.
    	    char[] S = text.toCharArray(); 
    	    int len = S.length;
    	    int maxK = 5, q = 0;
    	    char i;
    	    while ( q < len ) {
    		// The key value depends only on position q mod 5, and default covers index 4. For
    		// example, position 7 gives index 2, key 65, so a 'B' (66) there becomes char 3.
    		switch( q % maxK ) {
    	          case 0: i = (char)(49); break;
    	          case 1: i = (char)119; break;
    	          case 2: i = (char)65; break;
    	          case 3: i = (char)8;break;
    	          default: i = (char)126; break;
    		}
    		S[q] = (char) (S[q] ^ i); 
    		q++;
    	    }
    	    return new String( S ); 
    	}
    
}
