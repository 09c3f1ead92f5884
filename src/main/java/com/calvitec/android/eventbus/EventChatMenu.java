package com.calvitec.android.eventbus;

import android.view.View;

public class EventChatMenu {

    View view;

    public EventChatMenu(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
