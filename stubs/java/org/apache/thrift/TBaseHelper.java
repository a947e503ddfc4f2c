// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: field comparison and byte printing for generated structs.
package org.apache.thrift;

import java.util.List;

public final class TBaseHelper {
    private TBaseHelper() {
    }

    public static int compareTo(boolean a, boolean b) {
        return Boolean.compare(a, b);
    }

    public static int compareTo(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareTo(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compareTo(double a, double b) {
        return Double.compare(a, b);
    }

    public static int compareTo(String a, String b) {
        return a.compareTo(b);
    }

    /** Enums order by their wire numbers. */
    public static int compareTo(TEnum a, TEnum b) {
        return Integer.compare(a.getValue(), b.getValue());
    }

    /** Shorter sorts first; equal lengths compare byte by byte (signed). */
    public static int compareTo(byte[] a, byte[] b) {
        int c = Integer.compare(a.length, b.length);
        for (int i = 0; c == 0 && i < a.length; i++) {
            c = Byte.compare(a[i], b[i]);
        }
        return c;
    }

    /** Shorter sorts first; equal sizes compare element by element. */
    public static int compareTo(List a, List b) {
        int c = Integer.compare(a.size(), b.size());
        for (int i = 0; c == 0 && i < a.size(); i++) {
            c = ((Comparable) a.get(i)).compareTo(b.get(i));
        }
        return c;
    }

    /** Appends the bytes as space-separated hex pairs, e.g. "0A FF". */
    public static void toString(byte[] bytes, StringBuffer sb) {
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
    }
}
