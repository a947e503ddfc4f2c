/*
 * Wraps either an LInputEvent together with a delay or an LControlEvent, depending on which
 * constructor built it; the other event field stays null. getEvent, hashCode and toString all look
 * at the input event before the control event. Equality compares the presence of each event and
 * then the events' own equals.
 */
package com.amazon.storm.lightning.services;

public class LEvent extends LBaseObject {
	private LInputEvent lInputEvent;
	private LControlEvent lControlEvent;

	/**
	 * Only the input-event constructor sets this, so an event built from a control event keeps a
	 * delay of 0.
	 */
	private long delay = 0;

	public LEvent(final LControlEvent ctrl) {
		this.lControlEvent = ctrl;
	}

	public LEvent(final LInputEvent data, final long delay) {
		this.lInputEvent = data;
		this.delay = delay;
	}

	public long getDelay() {
		return this.delay;
	}

	/**
	 * Returns the control event whenever no input event is set, which is null if the constructor
	 * was given null.
	 */
	public Object getEvent() {
		return this.isSetLInputEvent() ? this.lInputEvent : this.lControlEvent;
	}

	public LInputEvent getLInputEvent() {
		return this.lInputEvent;
	}

	public boolean isSetLInputEvent() {
		return this.lInputEvent != null;
	}

	public LControlEvent getLControlEvent() {
		return this.lControlEvent;
	}

	public boolean isSetLControlEvent() {
		return this.lControlEvent != null;
	}

	@Override
	public boolean equals(final Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof LEvent) {
			return this.equals((LEvent) that);
		}
		return false;
	}

	/**
	 * An event unset on both sides counts as a match, and an event present on only one side makes
	 * the objects unequal. delay is not compared, so two input events that differ only in delay
	 * are equal.
	 */
	public boolean equals(final LEvent that) {
		if (that == null) {
			return false;
		}

		final boolean this_present_lInputEvent = this.isSetLInputEvent();
		final boolean that_present_lInputEvent = that.isSetLInputEvent();
		if (this_present_lInputEvent || that_present_lInputEvent) {
			if (!(this_present_lInputEvent && that_present_lInputEvent && this.lInputEvent.equals(that.lInputEvent))) {
				return false;
			}
		}

		final boolean this_present_lControlEvent = this.isSetLControlEvent();
		final boolean that_present_lControlEvent = that.isSetLControlEvent();
		if (this_present_lControlEvent || that_present_lControlEvent) {
			if (!(this_present_lControlEvent && that_present_lControlEvent && this.lControlEvent
					.equals(that.lControlEvent))) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the input event when set, otherwise the control event, otherwise 0. This uses
		// only fields that equals also compares, so objects that are equal hash alike.
		return this.isSetLInputEvent() ? this.lInputEvent.hashCode() : this.isSetLControlEvent() ? this.lControlEvent
				.hashCode() : 0;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("LEvent(");
		boolean first = true;

		if (this.isSetLInputEvent()) {
			sb.append("lInputEvent:");
			if (this.lInputEvent == null) {
				sb.append("null");
			} else {
				sb.append(this.lInputEvent);
			}
			first = false;
		}
		if (this.isSetLControlEvent()) {
			if (!first) {
				sb.append(", ");
			}
			sb.append("lControlEvent:");
			if (this.lControlEvent == null) {
				sb.append("null");
			} else {
				sb.append(this.lControlEvent);
			}
		}
		sb.append(")");
		return sb.toString();
	}
}
