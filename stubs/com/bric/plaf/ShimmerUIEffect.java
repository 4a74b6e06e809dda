/*
 * Stand-in for the bric button look library (com.bric.plaf), written for this project.
 */
package com.bric.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.Timer;

/**
 * A band of light that sweeps once across a {@link FilledButtonUI} button when the mouse enters it.
 */
public class ShimmerUIEffect {

    private static final String START = "ShimmerUIEffect.start";
    private static final int DURATION = 500;

    /** Starts the shimmer on the button the mouse enters. */
    public static final MouseListener mouseListener = new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
            if (!(e.getSource() instanceof AbstractButton)) return;
            final AbstractButton b = (AbstractButton) e.getSource();
            if (!(b.getUI() instanceof FilledButtonUI) || b.getClientProperty(START) != null) return;
            b.putClientProperty(START, Long.valueOf(System.currentTimeMillis()));
            final Timer timer = new Timer(30, null);
            timer.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    Long start = (Long) b.getClientProperty(START);
                    if (start == null || System.currentTimeMillis() - start.longValue() > DURATION) {
                        b.putClientProperty(START, null);
                        timer.stop();
                    }
                    b.repaint();
                }
            });
            timer.start();
        }
    };

    private ShimmerUIEffect() {
    }

    /** Paints the band where it stands now, if a shimmer runs on the button. */
    static void paint(Graphics2D g, FilledButtonUI.ButtonInfo info) {
        Long start = (Long) info.button.getClientProperty(START);
        if (start == null) return;
        float f = (System.currentTimeMillis() - start.longValue()) / (float) DURATION;
        if (f > 1) return;
        Rectangle r = info.fill.getBounds();
        float x = r.x - r.height + f * (r.width + 2 * r.height);
        Color clear = new Color(255, 255, 255, 0);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.clip(info.fill);
        g2.setPaint(new GradientPaint(x - r.height, 0, clear, x, r.height / 2f, new Color(255, 255, 255, 150), true));
        g2.fill(r);
        g2.dispose();
    }
}
