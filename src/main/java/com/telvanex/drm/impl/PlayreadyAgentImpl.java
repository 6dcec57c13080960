package com.telvanex.drm.impl;

/**
 * TODO
 */
public class PlayreadyAgentImpl {
    public Object getDrmQuaternary() { return null; }
    public Object getDrmSecondary() { return null; }
    public Object getDrmTertiary() { return null; }
    public Object getResolvedPath() { return null; }
}
