package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A transition effect of the media editor: the name shown and the transition's identifier.
 */
public class TransitionBean implements Serializable {
    public String name;
    public String transitionname;

    public TransitionBean(String name, String transitionname) {
        this.name = name;
        this.transitionname = transitionname;
    }
}
