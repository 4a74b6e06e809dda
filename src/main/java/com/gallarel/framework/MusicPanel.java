package com.gallarel.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import org.jdesktop.fuse.ResourceInjector;

/**
 * The strip under the page thumbnails that holds the album's music or narration; a click opens the music
 * controls (the subclass adds the mouse handler).
 */
@SuppressWarnings("serial")
public class MusicPanel extends JPanel
{
    public MusicPanel()
    {
        // Resources are injected before the settings below.
        ResourceInjector.get().inject(this);
        setOpaque(false);
        setPreferredSize(new Dimension(200, 18));
    }

    /** Paints the strip's background; subclasses give it their own look. */
    protected void paintBackground(Graphics g)
    {
        g.setColor(new Color(230, 230, 235));
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    protected void paintComponent(Graphics g)
    {
        // Only paintBackground draws the strip. Without a call to super, no look-and-feel
        // background is painted under it.
        paintBackground(g);
    }
}
