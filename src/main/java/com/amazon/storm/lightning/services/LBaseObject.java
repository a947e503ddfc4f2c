package com.amazon.storm.lightning.services;

/**
 * Base class of LEvent. It adds no members.
 */
public class LBaseObject {
}
