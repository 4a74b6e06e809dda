package com.gallarel.ui;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jdesktop.swingx.painter.effects.ShadowPathEffect;

/**
 * Variant of ShadowPathEffect to add a soft edge glow to components 
 * in order to enhance their contrast over any dark or light backgrounds 
 * that may lie behind them
 * 
 */
final class BorderGlowEffect extends ShadowPathEffect {
    /**
     * Instance is only used by the LookAndFeel
     * 
     * @param laf Look And Feel parent
     */
    BorderGlowEffect(final LookAndFeel laf) {
        // nothing here
    }
    
    /**
     * Paint the glow as strokes of growing width around the shape's bounds
     * 
     * @param g graphics to paint on
     * @param shape Shape available for drawing
     * @param w canvas width
     * @param h canvas height
     */
    protected final void paintBorderGlow(final Graphics2D g, final Shape shape, 
        final int w, final int h) {
        // Each pass draws at alpha 1/steps; with 4 steps every stroke adds 0.25, so overlapping
        // strokes build a soft falloff.
        int steps = getBrushSteps();
        float alpha = 1f / steps;
        g.setPaint(getBrushColor());
        Point2D offset = getOffset();
        g.translate(offset.getX(), offset.getY());
        
        int effectWidth = getEffectWidth();       
        Rectangle2D area = shape.getBounds2D();
        // The bounds shrink by the offset so that after the translate the glow stays within the
        // shape's original extent.
        area.setRect(area.getX(), area.getY(), 
                area.getWidth()-offset.getX(), area.getHeight()-offset.getY());
        // DST_OVER paints beneath what is already drawn, so the glow sits behind the component's
        // own pixels.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OVER, alpha));
        
        for (float brushStep = 0f; brushStep < steps; brushStep += 1f) {
            // Widths grow linearly from zero; with width 8 and 4 steps they are 0, 2, 4 and 6,
            // never reaching the full width.
            float brushWidth = (brushStep * effectWidth) / (steps);
            Stroke stroke = new BasicStroke(brushWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g.setStroke(stroke);
            g.draw(area);
        }
        // The translate is undone so later painting on this graphics keeps its original origin.
        g.translate(-offset.getX(), -offset.getY());
    }
}
