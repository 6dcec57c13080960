/*
 * Empty event class whose only information is its own type.
 */
package com.obmemex.nowtv.nmaf.ui.event;

public class UpdateBookmarkEvent {
}
