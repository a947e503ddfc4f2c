/*
 * Pairs a tutorial version with a phase code; the constructor takes version first.
 */
package com.amazon.storm.lightning.common.tutorial;

public class TutorialEvent {
    public int phase;
    public int version;

    public TutorialEvent(int version, int phase){
        this.version = version;
        this.phase = phase;
    }
}
