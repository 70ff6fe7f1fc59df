/*
 * Declares two no-argument callbacks, one for a completed event and one for initialization.
 */
package com.garledor.app.workforce.chat;

public interface IUtterenceCompleted {
    void onCompleted();
    void TTSInitialized();
}
