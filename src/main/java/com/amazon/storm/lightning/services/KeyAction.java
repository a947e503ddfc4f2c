package com.amazon.storm.lightning.services;

import org.apache.thrift.TEnum;

/**
 * Only these three instances exist because the constructor is private, so == comparison works.
 * Values 0 to 2 must match the Thrift IDL.
 */
public class KeyAction implements TEnum {
  public static final KeyAction ACTION_UP = new KeyAction(0);
  public static final KeyAction ACTION_DOWN = new KeyAction(1);
  public static final KeyAction ACTION_DOWN_UP = new KeyAction(2);

  private final int value;

  private KeyAction(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static KeyAction findByValue(int value) { 
    // Any other value returns null, so callers must check for it.
    switch (value) {
      case 0:
        return ACTION_UP;
      case 1:
        return ACTION_DOWN;
      case 2:
        return ACTION_DOWN_UP;
      default:
        return null;
    }
  }
}
