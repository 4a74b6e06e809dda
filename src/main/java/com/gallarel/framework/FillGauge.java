/*
 * Shows how much of the heap is in use as a filled bar with a percentage tooltip. A Swing timer
 * recomputes the level every two seconds on the event thread and asks for a repaint;
 * paintComponent only draws the stored level.
 */
package com.gallarel.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A small gauge in the status strip showing how full the program's memory is.
 */
@SuppressWarnings("serial")
public class FillGauge extends JComponent
{
    private float level;

    public FillGauge()
    {
        setPreferredSize(new Dimension(80, 12));
        Timer timer = new Timer(2000, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Runtime rt = Runtime.getRuntime();
                // Used heap over the maximum heap: with 200 MB allocated, 50 MB free and a 1000 MB
                // maximum, level is 0.15, the tooltip reads 15% and the bar fills 15% of the
                // width.
                level = (float) (rt.totalMemory() - rt.freeMemory()) / rt.maxMemory();
                setToolTipText(Math.round(level * 100) + "%");
                repaint();
            }
        });
        timer.start();
    }

    protected void paintComponent(Graphics g)
    {
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        // Above 0.9 the bar is drawn red.
        g.setColor(level > 0.9f ? Color.RED : new Color(80, 160, 80));
        g.fillRect(0, 0, Math.round(w * level), h);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, w, h);
    }
}
