/*
 * Describes one content section as a mutable holder, whose type maps to an engine integer through
 * VOSectionType.
 */
package com.telvanex.voplayer;

/**
 * A section of the content (chapter, credits, ad break ...) as the engine reports it.
 */
public class VOSection {

    public enum VOSectionType {
        CHAPTER(0),
        INTRO(1),
        CREDITS(2),
        RECAP(3),
        AD(4);

        private final int mValue;

        VOSectionType(int value) {
            mValue = value;
        }

        /** The type's value on the engine side. */
        public static int getIntValue(VOSectionType type) {
            // A null type maps to -1, outside the 0 to 4 range the constants use, so an unset
            // section type never throws here.
            return type == null ? -1 : type.mValue;
        }
    }

    public VOSectionType type;
    public int id;
    public long startTime;
    public long endTime;
    public String name;
}
