/*
 * Maps each keyboard layout to a string id and an int id, and converts either back to a constant,
 * falling back to UNKNOWN when nothing matches.
 */
package com.amazon.storm.lightning.common.udpcomm;

public enum KeyboardLayoutType
{
    DEFAULT ("default", 0x0),
    NUMERIC ("numeric", 0x1),
    NUMERIC_DOT("numeric_dot", 0x2),
    PASSWORD ("password", 0x3),
    NUMERIC_PASSWORD ("numeric_password", 0x4),
    EMAIL ("email", 0x5),
    READ_ONLY("read_only", 0x6),
    SEARCH("search", 0x7),
    UNKNOWN("unknown", -0x1);

    /**
     * Cached because values() returns a new array on each call; fromInt indexes it by position,
     * which matches the int ids 0 to 7.
     */
    private static KeyboardLayoutType[] sAllValues = KeyboardLayoutType.values();

    private final String stringId;
    private final int intId;

    private KeyboardLayoutType(String stringIdentifier, int intIdentifier)
    {
        stringId = stringIdentifier;
        intId = intIdentifier;
    }

    public String getStringId()
    {
        return stringId;
    }

    public int getId()
    {
        return intId;
    }

    public static KeyboardLayoutType fromString(String text) {
        if (text != null) {
            for (KeyboardLayoutType type : KeyboardLayoutType.values()) {
                if (text.equalsIgnoreCase(type.getStringId())) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    public static KeyboardLayoutType fromInt(int n)
    {
        // Checks position, not id, so fromInt(8) reaches UNKNOWN by index, while -1 and 9 or more
        // fall through.
        if (n < sAllValues.length && n >= 0)
            return sAllValues[n];
        return UNKNOWN;
    }
}
