package com.amazon.storm.lightning.services;

import org.apache.thrift.TEnum;

/**
 * The constructor is private, so only these three instances exist and == comparison works. Values
 * must stay in step with the Thrift IDL.
 */
public class LClientStateChangeType implements TEnum {
  public static final LClientStateChangeType Unknown = new LClientStateChangeType(0);
  public static final LClientStateChangeType MouseMode = new LClientStateChangeType(1);
  public static final LClientStateChangeType SoftRemote = new LClientStateChangeType(2);

  private final int value;

  private LClientStateChangeType(int value) {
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
  public static LClientStateChangeType findByValue(int value) { 
    // Values outside 0 to 2 return null rather than Unknown, which keeps them distinct from an
    // explicit 0.
    switch (value) {
      case 0:
        return Unknown;
      case 1:
        return MouseMode;
      case 2:
        return SoftRemote;
      default:
        return null;
    }
  }
}
