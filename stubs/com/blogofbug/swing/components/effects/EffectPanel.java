/*
 * Stand-in for the blogofbug Swing effects library (com.blogofbug.swing.components.effects), written for this project.
 */
package com.blogofbug.swing.components.effects;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A transparent {@link EffectContainer} (for example a glass pane) that runs its effects on a
 * Swing timer, about 25 frames a second, while it is showing, and paints them.
 */
public class EffectPanel extends JComponent implements EffectContainer, ActionListener {

    private final List<Effect> effects = new ArrayList<Effect>();
    private final Timer timer = new Timer(40, this);

    public EffectPanel() {
        setOpaque(false);
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
        if (!timer.isRunning()) timer.start();
    }

    public void actionPerformed(ActionEvent e) {
        for (Iterator<Effect> i = effects.iterator(); i.hasNext();) {
            if (i.next().update() == -1) i.remove();
        }
        if (effects.isEmpty() || !isShowing()) timer.stop();
        repaint();
    }

    protected void paintComponent(Graphics g) {
        for (Effect effect : effects) {
            Graphics2D g2 = (Graphics2D) g.create();
            effect.paintEffect(g2);
            g2.dispose();
        }
    }
}
