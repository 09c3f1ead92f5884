/*
 * Carries one int velocity, set by the constructor and read back unchanged.
 */
package com.calvitec.android.eventbus;

public class EventFling {

    int velocityX;

    public EventFling(int velocityX) {
        this.velocityX = velocityX;
    }

    public int getVelocityX() {
        return velocityX;
    }
}
