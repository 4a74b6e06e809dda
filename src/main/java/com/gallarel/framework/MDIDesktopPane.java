package com.gallarel.framework;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * The desktop that holds the canvas window when the canvas is not maximized.
 */
public class MDIDesktopPane
{
    private final JDesktopPane desktop = new JDesktopPane();

    public MDIDesktopPane()
    {
        // Not opaque, so whatever lies behind the desktop shows through.
        desktop.setOpaque(false);
        // The size new windows get until the desktop has been laid out.
        desktop.setPreferredSize(new Dimension(800, 600));
    }

    public JDesktopPane getJDesktopPane()
    {
        return desktop;
    }

    /** Puts the content into a new window on the desktop and shows it. */
    public JInternalFrame addFrame(String title, Component content)
    {
        // Resizable, maximizable and iconifiable, but not closable by the user.
        JInternalFrame frame = new JInternalFrame(title, true, false, true, true);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(content, BorderLayout.CENTER);
        // Before layout the desktop's size is zero. With 800x600 the window gets (10,10,780,580),
        // and never less than 200x150.
        Dimension size = desktop.getSize();
        if (size.width <= 0 || size.height <= 0)
        {
            size = desktop.getPreferredSize();
        }
        frame.setBounds(10, 10, Math.max(200, size.width - 20), Math.max(150, size.height - 20));
        desktop.add(frame);
        frame.setVisible(true);
        return frame;
    }

    /** Repaints every window of the desktop. */
    public void repaintAllFrames()
    {
        for (JInternalFrame f : desktop.getAllFrames())
        {
            f.repaint();
        }
    }
}
