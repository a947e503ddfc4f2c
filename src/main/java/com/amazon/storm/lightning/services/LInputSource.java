/*
 * Defines the three input sources as a Thrift enum class. Its constructor is private, so these
 * static instances are the only ones and can be compared with ==. findByValue maps a wire value
 * back: 2 gives DPAD, and 3 gives null, which callers must check.
 */
package com.amazon.storm.lightning.services;

import org.apache.thrift.TEnum;

/**
 * The control that an absolute axis event comes from. Values 0 to 2 must match the Thrift IDL.
 */
public class LInputSource implements TEnum {
  public static final LInputSource JOYSTICK_1 = new LInputSource(0);
  public static final LInputSource JOYSTICK_2 = new LInputSource(1);
  public static final LInputSource DPAD = new LInputSource(2);

  private final int value;

  private LInputSource(int value) {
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
  public static LInputSource findByValue(int value) { 
    switch (value) {
      case 0:
        return JOYSTICK_1;
      case 1:
        return JOYSTICK_2;
      case 2:
        return DPAD;
      default:
        return null;
    }
  }
}
