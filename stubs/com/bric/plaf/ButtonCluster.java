/*
 * Stand-in for the bric button look library (com.bric.plaf), written for this project.
 */
package com.bric.plaf;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Joins a row of buttons into one strip: the first visible button is "left", the last "right",
 * those between "middle" (a single one "only"), set in the client property
 * "JButton.segmentHorizontalPosition" (or "JButton.segmentVerticalPosition" for a column).
 * Recomputed when a button is shown or hidden.
 */
public class ButtonCluster {

    private final AbstractButton[] buttons;
    private final String property;

    /**
     * @param buttons the buttons, in order
     * @param orientation SwingConstants.HORIZONTAL or VERTICAL
     * @param standardize whether every button gets the same preferred size
     */
    public ButtonCluster(AbstractButton[] buttons, int orientation, boolean standardize) {
        this.buttons = buttons.clone();
        this.property = orientation == SwingConstants.VERTICAL ? "JButton.segmentVerticalPosition"
                : "JButton.segmentHorizontalPosition";
        if (standardize) {
            Dimension d = new Dimension();
            for (AbstractButton b : buttons) {
                Dimension p = b.getPreferredSize();
                d.width = Math.max(d.width, p.width);
                d.height = Math.max(d.height, p.height);
            }
            for (AbstractButton b : buttons) {
                b.setPreferredSize(d);
            }
        }
        ComponentAdapter l = new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                update();
            }

            public void componentHidden(ComponentEvent e) {
                update();
            }
        };
        for (AbstractButton b : buttons) {
            b.addComponentListener(l);
        }
        update();
    }

    private void update() {
        int first = -1;
        int last = -1;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isVisible()) {
                if (first < 0) first = i;
                last = i;
            }
        }
        for (int i = 0; i < buttons.length; i++) {
            String pos = first == last ? "only" : i == first ? "left" : i == last ? "right" : "middle";
            setPosition(buttons[i], pos);
        }
    }

    private void setPosition(JComponent b, String pos) {
        b.putClientProperty(property, pos);
        b.repaint();
    }
}
