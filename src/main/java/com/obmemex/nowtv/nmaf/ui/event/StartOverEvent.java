/*
 * Carries a single start-over flag, fixed when the event is created.
 */
package com.obmemex.nowtv.nmaf.ui.event;

public class StartOverEvent {
    private boolean isStartOver;

    public StartOverEvent(boolean startOver) {
        isStartOver = startOver;
    }

    public boolean isStartOver(){
        return isStartOver;
    }
}
