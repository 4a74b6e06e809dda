/*
 * Restyles glossy JXButtons as the mouse moves over them, presses, releases and leaves them. It
 * does this by swapping the area effect on the background RectanglePainter and the paint of the
 * GlossPainter seam, then repainting. Every handler expects the button's background painter to be
 * a CompoundPainter that holds a RectanglePainter first and a GlossPainter second; any other
 * painter fails the casts. One listener can serve many buttons, because the effects and colours it
 * holds are shared and never changed. Disabled buttons are left as they are.
 */
package com.gallarel.ui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.GlossPainter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.AreaEffect;
import org.jdesktop.swingx.painter.effects.InnerGlowPathEffect;
import org.jdesktop.swingx.painter.effects.InnerShadowPathEffect;

/**
 * Utility class to assist in creating themable, glossy icon buttons
 * 
 */
final class ButtonHoverListener extends MouseAdapter {
    /**
     * Effect instances are shared by every button this listener is attached to; the handlers wrap
     * them in a fresh one-element array each time.
     */
    private InnerGlowPathEffect glowEffect;
    private InnerShadowPathEffect shadowEffect;
    private AreaEffect[] areaEffects;
    private Color highlightColor;
    private Color dimColor;  

    /**
     * Build a listener to attach to the buttons for the mouse coming in/out of 
     * their space 
     */
    ButtonHoverListener() {
        glowEffect = new InnerGlowPathEffect();
        shadowEffect = new InnerShadowPathEffect();
        // The empty array gives the resting look with no area effect, which is used on exit.
        areaEffects = new AreaEffect[0];
        // Seam paints are white with alpha 0.4 for hover and 0.2 for rest or press, so the seam
        // brightens under the pointer.
        highlightColor = new Color(1f, 1f, 1f, 0.4f);
        dimColor = new Color(1f, 1f, 1f, 0.2f);
    }
        
    /**
     * Glow button when mouse is entered
     * 
     * @param e MouseEvent
     * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
     */
    public final void mouseEntered(MouseEvent e) {
        JXButton b = (JXButton)e.getSource();
        if (b.isEnabled()) {
	        CompoundPainter comp = (CompoundPainter)b.getBackgroundPainter();
	        RectanglePainter painter = (RectanglePainter)comp.getPainters()[0];
	        painter.setAreaEffects(new AreaEffect [] {glowEffect});

	        GlossPainter seam = (GlossPainter)comp.getPainters()[1];
	        seam.setPaint(highlightColor);
	        b.setForeground(LookAndFeel.getInstance().buttonOverForeground);
	        b.repaint();
        }
    }
    
    /**
     * Dim button
     * 
     * @param e MouseEvent
     * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
     */
    public final void mouseExited(MouseEvent e) {
        JXButton b = (JXButton)e.getSource();
        if (b.isEnabled()) {
	        CompoundPainter comp = (CompoundPainter)b.getBackgroundPainter();
	        RectanglePainter painter = (RectanglePainter)comp.getPainters()[0];
	        painter.setAreaEffects(areaEffects);

	        GlossPainter seam = (GlossPainter)comp.getPainters()[1];
	        seam.setPaint(dimColor);
	        b.setForeground(LookAndFeel.getInstance().buttonForeground);
	        b.repaint();
        }
    }
    
    /**
     * Add appearance of pushing into the button
     * 
     * @param e MouseEvent
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    public final void mousePressed(MouseEvent e) {
        JXButton b = (JXButton)e.getSource();
        if (b.isEnabled()) {
	        CompoundPainter comp = (CompoundPainter)b.getBackgroundPainter();
	        RectanglePainter painter = (RectanglePainter)comp.getPainters()[0];
	        // Pressing swaps the glow for an inner shadow and dims the seam and text, so the
	        // button looks pushed in even while the pointer is over it.
	        painter.setAreaEffects(new AreaEffect [] {shadowEffect});
	        GlossPainter seam = (GlossPainter)comp.getPainters()[1];
	        seam.setPaint(dimColor);
	        b.setForeground(LookAndFeel.getInstance().buttonForeground);
	        b.repaint();
        }
    }

    /**
     * Push outward from the button
     * 
     * @param e MouseEvent
     * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
     */
 	public final void mouseReleased(MouseEvent e) {
        JXButton b = (JXButton)e.getSource();
        // The hover look returns only if the pointer is still inside the button at release;
        // released elsewhere, the button keeps the look set by the last handler that ran.
        if (b.contains(e.getPoint()) && b.isEnabled()) {
	        CompoundPainter comp = (CompoundPainter)b.getBackgroundPainter();
	        RectanglePainter painter = (RectanglePainter)comp.getPainters()[0];
	        painter.setAreaEffects(new AreaEffect [] {glowEffect});
	        GlossPainter seam = (GlossPainter)comp.getPainters()[1];
	        seam.setPaint(highlightColor);
	        b.setForeground(LookAndFeel.getInstance().buttonOverForeground);
	        b.repaint();
        }
    }
}
