package com.calvitec.android.eventbus;

import android.view.View;

/**
 * Carries a click on a chat-panel row (llStartGroupChat / llStartSingleChat) of a show page to the
 * guide, which opens the chosen chat.
 */
public class EventChatMenu {

    private View view;

    public EventChatMenu(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
