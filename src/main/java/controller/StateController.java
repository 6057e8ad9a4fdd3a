package controller;

/**
 * An on/off state; a DeferredActionTask of kind 2 turns it off when it runs.
 */
public class StateController {

    /**
     * Starts enabled; the field is public, so it can be set without the setter.
     */
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
