/*
 * Records once, during class initialisation, whether a class named by a decoded string can be
 * loaded, and exposes the result through isAvailable. The private constructor allows no instances;
 * the only state is the static flag set by the static block.
 */
package com.ixravik.gui.editor;

import java.io.Serializable;

public final class ClassAvailability
		implements Serializable {

    public static boolean isAvailable() {
        // Returns the value fixed by the static initialiser; the lookup is not retried.
        return available;
    }

    private ClassAvailability() {
    }

    private static boolean available;
    final static long serialVersionUID = -2681236812537091714L;

    // XOR-decodes an obfuscated string with a five-value key
    private static String decodeString(String s) {
        // XORs each character with the key picked by its index mod 5 and returns the new string.
        char[] stringChars = s.toCharArray();
        int length = stringChars.length;
        int count = 0;
        boolean check = length != 1;
        while (true) {
            if (check) {
                if (count >= length) {
                    return new String(stringChars);
                }
                check = false;
                continue;
            }
            char[] target = stringChars;
            int pos = count;
            while (true) {
                char current = target[pos];
                int key;
                switch (count % 5) {
                    case 0:
                        key = 63;
                        break;
                    case 1:
                        key = 68;
                        break;
                    case 2:
                        key = 8;
                        break;
                    case 3:
                        key = 23;
                        break;
                    default:
                        key = 26;
                        break;
                }
                target[pos] = (char) (current ^ key);
                count++;
                if (length != 0) {
                    check = true;
                    break;
                }
                target = stringChars;
                pos = length;
            }
        }
    }

    static {
        // Starts true and is cleared if Class.forName returns null or throws anything, including
        // errors raised while loading or linking the named class; catching Throwable keeps a
        // failed lookup from failing this class's own initialisation.
        available = true;
        try {
            if (Class.forName(ClassAvailability.decodeString("")) == null) {
                available = false;
            }
        } catch (Throwable t) {
            available = false;
        }
    }

}
