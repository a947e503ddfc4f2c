/*
 * Defines the four input event kinds as a Thrift enum class. Its private constructor leaves only
 * these static instances, so identity comparison works. getValue() is what goes on the wire and
 * findByValue() reverses it: 1 gives EV_BTN, while 4 or any negative value gives null, which
 * callers must handle.
 */
package com.amazon.storm.lightning.services;

import org.apache.thrift.TEnum;

/**
 * The kind of a client input event, after the Linux input event types. EV_BTN is a button, which
 * Linux reports as EV_KEY. Values 0 to 3 must match the Thrift IDL.
 */
public class LInputType implements TEnum {
  public static final LInputType EV_KEY = new LInputType(0);
  public static final LInputType EV_BTN = new LInputType(1);
  public static final LInputType EV_ABS = new LInputType(2);
  public static final LInputType EV_REL = new LInputType(3);

  private final int value;

  private LInputType(int value) {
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
  public static LInputType findByValue(int value) { 
    switch (value) {
      case 0:
        return EV_KEY;
      case 1:
        return EV_BTN;
      case 2:
        return EV_ABS;
      case 3:
        return EV_REL;
      default:
        return null;
    }
  }
}
