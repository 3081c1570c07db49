package com.duoyou.oaid.api;

/**
 * Stand-in for DuoYou's OAID IGetter (not served): receives the device's OAID or the reason it
 * could not be read.
 */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
