package com.calvitec.android.eventbus;

/**
 * Asks the dashboard to open a screen when it resumes: "chat" or "share".
 */
public class EventRedirectToScreen {

    private String redirectTo;

    public EventRedirectToScreen(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public String getRedirectTo() {
        return redirectTo;
    }
}
