/*
 * Stand-in for the chat SDK's UI module: views built in code over the in-process chat store;
 * not the vendor's code.
 */
package com.hyphenate.easeui.model;

/**
 * New-message notifier. This stand-in posts no system notifications, so reset has nothing to
 * clear.
 */
public class EaseNotifier {
    /** Clears the new-message notifications (none are posted here). */
    public void reset() {
    }
}
