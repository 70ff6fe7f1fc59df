/*
 * A plain mutable holder of the lock setting: callers fill it through the setters and read it back
 * through the getters, with no checks on the values, so a passcode of any length, or an empty one,
 * is kept as given.
 */
package com.garledor.app.workforce.models;

/**
 * The lock setting: the 4-digit passcode and whether it and the fingerprint are on, with the
 * credentials the passcode signs in with.
 */
public class Passcode {
    /**
     * No field carries a SerializedName, so if Gson writes this object its JSON keys are the field
     * names as spelled, such as passcodeOn and touchIdOn.
     */
    private String type;
    private String value;
    private boolean passcodeOn;
    private boolean touchIdOn;
    private boolean neverAsk;
    private String username;
    private String password;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getPasscodeOn() {
        return passcodeOn;
    }

    public void setPasscodeOn(boolean passcodeOn) {
        this.passcodeOn = passcodeOn;
    }

    public boolean getTouchIdOn() {
        return touchIdOn;
    }

    public void setTouchIdOn(boolean touchIdOn) {
        this.touchIdOn = touchIdOn;
    }

    public boolean getNeverAsk() {
        return neverAsk;
    }

    public void setNeverAsk(boolean neverAsk) {
        this.neverAsk = neverAsk;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
