// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: an enum value with its wire number.
package org.apache.thrift;

public interface TEnum {
    int getValue();
}
