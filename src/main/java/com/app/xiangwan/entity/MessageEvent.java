package com.app.xiangwan.entity;

/**
 * EventBus event asking the main screen to switch tab: index carries the code (11001 tab 0,
 * 11002 tab 1), message optional text.
 */
public class MessageEvent {
    private final int index;
    private final String message;

    public MessageEvent(int index, String message) {
        this.index = index;
        this.message = message;
    }

    public int getIndex() {
        return index;
    }

    public String getMessage() {
        return message;
    }
}
