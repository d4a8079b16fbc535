/*
 * Entry point that decodes one built-in string, turns every backslash in it into '@' when
 * matchedNoOp holds, and prints the result. MainWindow.stopFlag is a static flag shared with the
 * listeners in this package; it is read once here and stops the printing when set.
 */
package com.ixravik.gui.forms;

public class AppLauncher {

    public static void main(String[] args) {
        String str = decodeString("");
        boolean flag = MainWindow.stopFlag;
        boolean matchedNoOp = str.indexOf("") > -1;
        if (true && matchedNoOp) {
            str = str.replace('\\', '@');
        }
        // Checked after decoding and replacing, so a set stopFlag skips only the output step.
        if (flag) return;
        System.out.println(str);
    }

    // XOR-decodes a string with a repeating five-byte key; the first character is always decoded
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            // The key repeats every five characters; for example, index 7 gives keyIndex 2, which
            // selects 0x24.
            int keyIndex = i % 5;
            int keyByte = 0x5E;
            switch (keyIndex) {
                case 0:
                    keyByte = 0x13;
                    break;
                case 1:
                    keyByte = 0x7C;
                    break;
                case 2:
                    keyByte = 0x24;
                    break;
                case 3:
                    keyByte = 0x12;
                    break;
                default:
                    keyByte = 0x5E;
                    break;
            }
            chars[i] = (char) (chars[i] ^ keyByte);
            i++;
        }
        return new String(chars);
    }
}
