/*
 * Wraps one Poll, assigned in the constructor to a public, mutable field.
 */
package com.calvitec.android.eventbus;

import com.calvitec.android.api.response.userprofile.Poll;

public class VoteEvent {

    public VoteEvent(Poll poll)
    {
        this.pollDetails=poll;
    }

    public Poll pollDetails;
}
