/*
 * Declares two separate callbacks, one for a short press and one for a long press of Home; an
 * implementer must provide both.
 */
package dml.pcms.mpc.droid;

/**
 * Callback of HomeWatcher: told when the Home key is pressed or held.
 */
public interface HomeWatcher$OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
