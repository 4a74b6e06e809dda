/*
 * Shows an undecorated window, centred on the screen, with the application name and version in
 * bold and a feedback line under them. setFeedbackText paints the label at once through
 * paintImmediately. A queued repaint would wait for the event thread, so the text appears even
 * while that thread is busy building the main window.
 */
package com.gallarel.framework;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The window shown while the main window builds itself, with a line telling what is being made.
 */
@SuppressWarnings("serial")
public class SplashWindow extends JWindow
{
    /**
     * The label starts with a single space so it has text height when the window is packed. That
     * keeps the window's size from changing when feedback text arrives.
     */
    private final JLabel feedback = new JLabel(" ", SwingConstants.CENTER);

    public SplashWindow()
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.WHITE);
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
            BorderFactory.createEmptyBorder(40, 60, 20, 60)));
        JLabel title = new JLabel(Res.get("AppName") + " " + Res.get("BuilderVersion"), SwingConstants.CENTER);
        title.setFont(title.getFont().deriveFont(Font.BOLD, 24f));
        panel.add(title, BorderLayout.CENTER);
        feedback.setBorder(BorderFactory.createEmptyBorder(30, 0, 0, 0));
        panel.add(feedback, BorderLayout.SOUTH);
        // The width is fixed at 380 pixels, and the height is taken from the panel's own preferred
        // height.
        panel.setPreferredSize(new Dimension(380, panel.getPreferredSize().height));
        setContentPane(panel);
        pack();
        // A null argument centres the window on the screen.
        setLocationRelativeTo(null);
    }

    /** Shows what is being built now. */
    public void setFeedbackText(String text)
    {
        feedback.setText(text);
        feedback.paintImmediately(0, 0, feedback.getWidth(), feedback.getHeight());
    }
}
