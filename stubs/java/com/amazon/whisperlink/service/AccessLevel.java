// Stand-in for the WhisperLink SDK's AccessLevel (a Thrift enum): only the value this project uses.
package com.amazon.whisperlink.service;

import org.apache.thrift.TEnum;

/** Who may see a service; Description.accessLevel carries the number. */
public class AccessLevel implements TEnum {
    /** Served, but not advertised to other devices. */
    public static final AccessLevel HIDDEN = new AccessLevel(1);

    private final int value;

    private AccessLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
