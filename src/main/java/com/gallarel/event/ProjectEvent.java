package com.gallarel.event;

import java.util.EventObject;

/**
 * Tells the project listeners what happened to the open album (opened, new, closed, ...).
 * Two optional arguments carry details, e.g. the background folder of BACKGROUND_CHANGED.
 */
public class ProjectEvent extends EventObject {

    /** What happened. */
    public enum EVENT {
        OPENED, NEW, CLOSED, RULER_TOGGLE, BACKGROUND_CHANGED, CANVAS_ZOOM, SHAPE_ADDED
    }

    private final EVENT event;

    private final Object arg1;

    private final Object arg2;

    public ProjectEvent(Object source, EVENT event) {
        this(source, event, null, null);
    }

    /**
     * Either argument may be null; the two-argument constructor passes null for both.
     */
    public ProjectEvent(Object source, EVENT event, Object arg1, Object arg2) {
        super(source);
        this.event = event;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public EVENT getEvent() {
        return event;
    }

    /**
     * The first detail argument, or null when the event carries none.
     */
    public Object getArg1() {
        return arg1;
    }
}
