package com.zenbefen.android.dialog.util;

/**
 * How the input field of an input dialog is set up.
 */
public class InputInfo {

    /** The longest text the field takes; 0 for no limit. */
    private int MAX_LENGTH;

    /** An android.text.InputType value; 0 keeps the field's own type. */
    private int inputType;

    public int getMAX_LENGTH() {
        return MAX_LENGTH;
    }

    public InputInfo setMAX_LENGTH(int MAX_LENGTH) {
        this.MAX_LENGTH = MAX_LENGTH;
        return this;
    }

    public int getInputType() {
        return inputType;
    }

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }
}
