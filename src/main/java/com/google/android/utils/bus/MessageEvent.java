package com.google.android.utils.bus;

/**
 * An event with a text, such as a search query, and the object that sent it.
 */
public class MessageEvent {
    public final String message;
    /**
     * Neither field is checked for null; both are fixed when the event is made.
     */
    public final Object sender;

    public MessageEvent(String message, Object sender) {
        this.message = message;
        this.sender = sender;
    }
}
