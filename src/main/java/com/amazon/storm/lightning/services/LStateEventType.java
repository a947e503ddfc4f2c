package com.amazon.storm.lightning.services;

import org.apache.thrift.TEnum;

/**
 * The list of state events the device may send to the client
 * 
 */
public class LStateEventType implements TEnum {
  /**
   * Each value is a single shared instance built by the private constructor, so there are exactly
   * eleven instances. Its number is what goes on the wire.
   */
  public static final LStateEventType Unknown = new LStateEventType(0);
  public static final LStateEventType ServerIsReady = new LStateEventType(1);
  public static final LStateEventType Tutorial = new LStateEventType(2);
  public static final LStateEventType KeyboardShow = new LStateEventType(3);
  /**
   * Keyboard has been hidden
   */
  public static final LStateEventType KeyboardHide = new LStateEventType(4);
  /**
   * Mouse mode has been turned on on the device.
   */
  public static final LStateEventType MouseModeOn = new LStateEventType(5);
  /**
   * Mouse mode has been turned off on the device.
   */
  public static final LStateEventType MouseModeOff = new LStateEventType(6);
  /**
   * device has timed out for lack of input
   */
  public static final LStateEventType InactivityTimeOut = new LStateEventType(7);
  /**
   * Simple heartbeat from the server to the client.
   */
  public static final LStateEventType Heartbeat = new LStateEventType(8);
  /**
   * A cue to show the PIN screen on the client.
   */
  public static final LStateEventType PinShow = new LStateEventType(9);
  /**
   * A cue to dismiss the PIN screen on the client.
   */
  public static final LStateEventType PinDismiss = new LStateEventType(10);
  private final int value;

  private LStateEventType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static LStateEventType findByValue(int value) { 
    // Any number outside 0 to 10 gives null. A new constant needs its own case here, or reading it
    // gives null and fails LStateEvent validation.
    switch (value) {
      case 0:
        return Unknown;
      case 1:
        return ServerIsReady;
      case 2:
        return Tutorial;
      case 3:
        return KeyboardShow;
      case 4:
        return KeyboardHide;
      case 5:
        return MouseModeOn;
      case 6:
        return MouseModeOff;
      case 7:
        return InactivityTimeOut;
      case 8:
        return Heartbeat;
      case 9:
        return PinShow;
      case 10:
        return PinDismiss;
      default:
        return null;
    }
  }
}
