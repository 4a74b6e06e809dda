/*
 * Stand-in for the bric button look library (com.bric.plaf), written for this project.
 */
package com.bric.plaf;

import java.awt.Paint;
import java.awt.Rectangle;

/**
 * The paints of a {@link FilledButtonUI} for its states, for the given button rectangle.
 */
public abstract class SimpleButtonFill {

    /** The fill of a button at rest. */
    public abstract Paint getNormalFill(Rectangle r);

    /** The fill while the mouse is over the button. */
    public abstract Paint getRolloverFill(Rectangle r);

    /** The fill while the button is pressed or selected. */
    public abstract Paint getPressedFill(Rectangle r);

    /** The paint of the button's outline. */
    public abstract Paint getStroke(Rectangle r);
}
