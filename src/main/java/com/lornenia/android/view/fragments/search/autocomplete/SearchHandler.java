/*
 * Android Handler that passes each delivered message to one settable listener after the default
 * handling; when no listener is set, messages are dropped. The presenter uses it to delay its
 * search and recent-search work.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import android.os.Handler;
import android.os.Message;

public class SearchHandler extends Handler {

    /**
     * Receives the messages handled by this handler.
     */
    public interface MessageListener {
        void onMessage(Message message);
    }

    private MessageListener listener;

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
