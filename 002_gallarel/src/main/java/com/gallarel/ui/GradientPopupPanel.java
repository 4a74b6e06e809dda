package com.gallarel.ui;

import com.gallarel.framework.ui.AnimatedPopupPanel;

import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.JComponent;

/**
 * A themable animation/glass popup panel with gradient 
 * 
 */
final class GradientPopupPanel extends AnimatedPopupPanel {
    /**
     * Build a GradientPopupPanel
     * 
     * @param commander main controller
     * @param message the message to be shown (This panel is meant to be a transient message, 
     * it does not accept interaction and can be used to indicate busyness
     */
    GradientPopupPanel(final Commander commander, final String message) {
        // The commander argument is not kept; only the message is passed on.
        super(message);
    }

    /**
     * Overriden to give this particular panel a gradient paint
     * 
     * @see com.gallarel.framework.ui.AnimatedPopupPanel#initComponents(javax.swing.JComponent)
     */
    protected final void initComponents(final JComponent owner) {
        // background and foreground colors for the popup objects
        popupBackground = 
            new GradientPaint(0f, 1f, Color.white, 1f, 1f, Color.white);
        // These fields must be set before super.initComponents, which reads them when it builds
        // the popup.
        popupTextColor = Color.darkGray;
        
        // do this AFTER the colors have been reset
        super.initComponents(owner);
        
        // this glass panel doesn't accept interaction (like a busy cursor)
        // so no check box is needed
        checkBox.setVisible(false);
    }
}
