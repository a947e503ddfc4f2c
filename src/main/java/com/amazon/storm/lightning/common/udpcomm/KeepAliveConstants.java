package com.amazon.storm.lightning.common.udpcomm;

/**
 * Constants used by the UDP KeepAlive{Sender, Receiver}
 */
public class KeepAliveConstants {

	/**
	 * How long to continue sending keep alives.
	 */
	public static final long KEEP_ALIVE_SEND_DURATION = 10000;
}
