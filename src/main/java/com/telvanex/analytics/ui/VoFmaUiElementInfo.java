package com.telvanex.analytics.ui;

/**
 * A UI element the navigation logger reports: its id and what brought the user to it.
 */
public class VoFmaUiElementInfo {

    /** How the user reached a view. */
    public enum UiNavigationTrigger {
        UNDEFINED,
        UI_BUTTON,
        RC_SHORTCUT_BUTTON
    }

    public String mUiElementId;
    public UiNavigationTrigger mUiNavigationTrigger = UiNavigationTrigger.UNDEFINED;
}
