/*
 * Holds one configuration entry with label, address and detail strings, which
 * SettingsLoader.parseElement fills through the setters. detail starts with a decoded default and
 * keeps it until setDetail is called.
 */
package config;

public class Setting
{
    private String label;
    private String address;
    private String detail = decrypt("");
    /**
     * Shared by all instances. When it is true, each SettingsLoader construction flips
     * Settings.flag, and parseElement stores at most one entry per element.
     */
    public static boolean enabled;
    
    public void setLabel(String label) {
        this.label = label;
    }

    public void setAddress(String address) {
        this.address = address;

    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public String getLabel() {
        return this.label;
    }

    public String getAddress() {
        return this.address;
    }

    public String getDetail() {
        return this.detail;
    }
    
    /**
     * Decodes the default detail by XORing each char with one of five keys chosen by index modulo
     * 5.
     */
    private static String decrypt(final String encrypted) {
        final char[] charArray = encrypted.toCharArray();
        final int length = charArray.length;
        int i = 0;
        // XOR each character with a key value chosen by its position
        while (i < length) {
            final char c = charArray[i];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 108;
                    break;
                }
                case 1: {
                    n2 = 87;
                    break;
                }
                case 2: {
                    n2 = 72;
                    break;
                }
                case 3: {
                    n2 = 108;
                    break;
                }
                default: {
                    n2 = 12;
                    break;
                }
            }
            charArray[i] = (char)(c ^ n2);
            i++;
        }
        return new String(charArray);
    }
}
