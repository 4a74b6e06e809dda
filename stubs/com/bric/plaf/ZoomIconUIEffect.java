/*
 * Stand-in for the bric button look library (com.bric.plaf), written for this project.
 */
package com.bric.plaf;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * When a button is clicked, a copy of its icon grows and fades over it (about 300 ms), drawn in
 * the layered pane of the button's window.
 */
public class ZoomIconUIEffect {

    private static final int DURATION = 300;

    /** Starts the zoom on the clicked button. */
    public static final ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (!(e.getSource() instanceof AbstractButton)) return;
            AbstractButton b = (AbstractButton) e.getSource();
            Icon icon = b.getIcon();
            JRootPane root = SwingUtilities.getRootPane(b);
            if (icon == null || root == null || !b.isShowing()) return;
            new Zoom(icon, b, root.getLayeredPane());
        }
    };

    private ZoomIconUIEffect() {
    }

    private static final class Zoom extends JComponent implements ActionListener {
        private final Icon icon;
        private final JLayeredPane layer;
        private final Timer timer = new Timer(25, this);
        private final long start = System.currentTimeMillis();

        Zoom(Icon icon, AbstractButton b, JLayeredPane layer) {
            this.icon = icon;
            this.layer = layer;
            int w = icon.getIconWidth();
            int h = icon.getIconHeight();
            Point p = SwingUtilities.convertPoint(b, (b.getWidth() - 2 * w) / 2, (b.getHeight() - 2 * h) / 2, layer);
            setBounds(p.x, p.y, 2 * w, 2 * h);
            layer.add(this, JLayeredPane.DRAG_LAYER);
            timer.start();
        }

        public void actionPerformed(ActionEvent e) {
            if (System.currentTimeMillis() - start > DURATION) {
                timer.stop();
                layer.remove(this);
                layer.repaint(getBounds());
            } else {
                repaint();
            }
        }

        protected void paintComponent(Graphics g) {
            float f = Math.min(1f, (System.currentTimeMillis() - start) / (float) DURATION);
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f * (1 - f)));
            double scale = 1 + f;
            int w = icon.getIconWidth();
            int h = icon.getIconHeight();
            g2.translate(getWidth() / 2.0 - w * scale / 2, getHeight() / 2.0 - h * scale / 2);
            g2.scale(scale, scale);
            icon.paintIcon(this, g2, 0, 0);
            g2.dispose();
        }
    }
}
