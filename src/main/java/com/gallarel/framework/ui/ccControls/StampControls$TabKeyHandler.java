package com.gallarel.framework.ui.ccControls;

/**
 * The Tab handler of the stamp section's number fields, under the name CCStampEdit imports.
 * StampControls itself inherits the shared ObjectControls.TabKeyHandler.
 */
public class StampControls$TabKeyHandler extends ObjectControls.TabKeyHandler {

    public StampControls$TabKeyHandler(StampControls owner) {
        // Accepts only a StampControls owner; the shared handler does all the work.
        super(owner);
    }
}
