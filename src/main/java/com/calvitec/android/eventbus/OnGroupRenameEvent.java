package com.calvitec.android.eventbus;

/**
 * Eventbus for renaming a group
 *
 */
public class OnGroupRenameEvent {

    public String name;

    public OnGroupRenameEvent(String name){
        this.name = name;
    }
}
