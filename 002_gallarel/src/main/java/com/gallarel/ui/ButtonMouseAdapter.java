/*
 * Swaps a JXButton's background effects and text colour as the mouse enters, leaves, presses and
 * releases, giving a glow and brighter gloss on hover and an inner shadow while pressed. Each
 * handler expects the event source to be a JXButton whose background painter is a CompoundPainter
 * holding a RectanglePainter first and a GlossPainter second. Disabled buttons are left unchanged.
 * The adapter keeps no per-button state, so its effect and colour objects are shared by every
 * button it is attached to.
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
 * Button mouse adapter
 */
class ButtonMouseAdapter extends MouseAdapter {
	/**
	 * The same glow and shadow instances go to every handled button, so changing their settings
	 * changes all of them at once.
	 */
	private InnerGlowPathEffect glow = new InnerGlowPathEffect();
	private InnerShadowPathEffect pressed = new InnerShadowPathEffect();
	/**
	 * A zero-length array clears the rectangle's area effects when the pointer leaves.
	 */
	private AreaEffect[] emptyEffects = new AreaEffect[]{};
	/**
	 * Gloss alpha is 0.4 on hover and 0.2 otherwise.
	 */
	private Color glossOver = new Color(1.0f, 1.0f, 1.0f, 0.4f);
	private Color glossOut = new Color(1.0f, 1.0f, 1.0f, 0.2f);
	
	public ButtonMouseAdapter() {
	}

	public void mouseEntered(MouseEvent e) {
		JXButton b = (JXButton)e.getSource();
		if( b.isEnabled()) {
			CompoundPainter painter = (CompoundPainter)b.getBackgroundPainter();
			RectanglePainter p = (RectanglePainter)painter.getPainters()[0];
			p.setAreaEffects(new AreaEffect[] {glow});
			((GlossPainter)painter.getPainters()[1]).setPaint(glossOver);
			b.setForeground(LookAndFeel.getInstance().buttonOverForeground);
			b.repaint();
		}
	}

	public void mouseExited(MouseEvent e) {
		JXButton b = (JXButton)e.getSource();
		if( b.isEnabled()) {
			CompoundPainter painter = (CompoundPainter)b.getBackgroundPainter();
			RectanglePainter p = (RectanglePainter)painter.getPainters()[0];
			p.setAreaEffects(emptyEffects);
			((GlossPainter)painter.getPainters()[1]).setPaint(glossOut);
			b.setForeground(LookAndFeel.getInstance().buttonForeground);
			b.repaint();
		}
	}

	public void mousePressed(MouseEvent e) {
		JXButton b = (JXButton)e.getSource();
		if( b.isEnabled()) {
			CompoundPainter painter = (CompoundPainter)b.getBackgroundPainter();
			RectanglePainter p = (RectanglePainter)painter.getPainters()[0];
			p.setAreaEffects(new AreaEffect[] {pressed});
			((GlossPainter)painter.getPainters()[1]).setPaint(glossOut);
			b.setForeground(LookAndFeel.getInstance().buttonForeground);
			b.repaint();
		}
	}

	public void mouseReleased(MouseEvent e) {
		JXButton b = (JXButton)e.getSource();
		// The hover look is restored only if the release lands inside the button; otherwise the
		// look from the press or exit stays.
		if( b.contains(e.getPoint()) && b.isEnabled()) {
			CompoundPainter painter = (CompoundPainter)b.getBackgroundPainter();
			RectanglePainter p = (RectanglePainter)painter.getPainters()[0];
			p.setAreaEffects(new AreaEffect[] {glow});
			((GlossPainter)painter.getPainters()[1]).setPaint(glossOver);
			b.setForeground(LookAndFeel.getInstance().buttonOverForeground);
			b.repaint();
		}
	}
	
}
