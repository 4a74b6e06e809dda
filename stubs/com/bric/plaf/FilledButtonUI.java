/*
 * Stand-in for the bric button look library (com.bric.plaf), written for this project.
 */
package com.bric.plaf;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * A button UI that paints a rounded shape filled with the paints of a {@link SimpleButtonFill},
 * then any running shimmer, then the icon and the text. One instance may serve many buttons:
 * all state is kept on the buttons. The client property "JButton.segmentHorizontalPosition"
 * ("left", "middle", "right" or "only") squares the sides where buttons join.
 */
public abstract class FilledButtonUI extends ButtonUI {

    private static final String LISTENER = "FilledButtonUI.listener";
    private static final String SPACEBAR = "FilledButtonUI.spacebarPressed";
    private static final KeyListener spacebarListener = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_SPACE) ((JComponent) e.getSource()).putClientProperty(SPACEBAR, Boolean.TRUE);
        }

        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_SPACE) ((JComponent) e.getSource()).putClientProperty(SPACEBAR, null);
        }
    };

    private final SimpleButtonFill fill;
    private final int radius;
    private final int maxRadius;

    /** What a paint method needs to know about the button being painted. */
    public static class ButtonInfo {
        public final AbstractButton button;
        /** The outline of the button's fill. */
        public final Shape fill;

        public ButtonInfo(AbstractButton button, Shape fill) {
            this.button = button;
            this.fill = fill;
        }
    }

    /**
     * @param fill the paints
     * @param radius the corner radius
     * @param maxRadius the largest corner radius, whatever the button's height
     */
    public FilledButtonUI(SimpleButtonFill fill, int radius, int maxRadius) {
        this.fill = fill;
        this.radius = radius;
        this.maxRadius = maxRadius;
    }

    public void installUI(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        BasicButtonListener l = new BasicButtonListener(b);
        b.addMouseListener(l);
        b.addMouseMotionListener(l);
        b.addFocusListener(l);
        b.addPropertyChangeListener(l);
        b.addChangeListener(l);
        b.addKeyListener(spacebarListener);
        l.installKeyboardActions(b);
        b.putClientProperty(LISTENER, l);
        b.setRolloverEnabled(true);
        b.setOpaque(false);
    }

    public void uninstallUI(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        BasicButtonListener l = (BasicButtonListener) b.getClientProperty(LISTENER);
        if (l != null) {
            b.removeMouseListener(l);
            b.removeMouseMotionListener(l);
            b.removeFocusListener(l);
            b.removePropertyChangeListener(l);
            b.removeChangeListener(l);
            l.uninstallKeyboardActions(b);
        }
        b.removeKeyListener(spacebarListener);
        b.putClientProperty(LISTENER, null);
    }

    protected static boolean isSpacebarPressed(AbstractButton b) {
        return Boolean.TRUE.equals(b.getClientProperty(SPACEBAR));
    }

    /** The least height of the button. */
    protected int getPreferredHeight() {
        return 22;
    }

    /** Non-zero when the focus outline is painted on a focused button. */
    public int getFocusPainting(AbstractButton b) {
        return b.isFocusPainted() ? 1 : 0;
    }

    /** The space around the icon and text. */
    protected Insets getIconPadding() {
        return new Insets(3, 6, 3, 6);
    }

    /** Whether the fill is painted at full strength on a disabled button too. */
    public boolean isFillOpaque() {
        return false;
    }

    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        Rectangle icon = new Rectangle();
        Rectangle text = new Rectangle();
        layout(b, new Rectangle(0, 0, Short.MAX_VALUE, Short.MAX_VALUE), icon, text);
        Rectangle r = icon.union(text);
        Insets p = getIconPadding();
        Insets m = b.getMargin() != null && b.getIcon() == null ? b.getMargin() : new Insets(0, 0, 0, 0);
        int w = r.width + p.left + p.right + m.left + m.right;
        int h = Math.max(getPreferredHeight(), r.height + p.top + p.bottom);
        return new Dimension(w, h);
    }

    public void paint(Graphics g0, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        Graphics2D g = (Graphics2D) g0.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        ButtonInfo info = new ButtonInfo(b, createShape(b));
        paintBackground(g, info);
        ShimmerUIEffect.paint(g, info);
        if (getFocusPainting(b) != 0 && b.hasFocus()) {
            g.setColor(new Color(80, 130, 220, 160));
            g.setStroke(new BasicStroke(2f));
            g.draw(info.fill);
        }
        paintIcon(g, info);
        paintText(g, info);
        g.dispose();
    }

    /** Fills the button's shape for its state and draws its outline. */
    public void paintBackground(Graphics2D g, ButtonInfo info) {
        AbstractButton b = info.button;
        Rectangle r = info.fill.getBounds();
        Graphics2D g2 = (Graphics2D) g.create();
        if (!b.isEnabled() && !isFillOpaque()) g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        if (b.isContentAreaFilled()) {
            ButtonModel m = b.getModel();
            Paint p;
            if ((m.isArmed() && m.isPressed()) || m.isSelected() || isSpacebarPressed(b)) p = fill.getPressedFill(r);
            else if (m.isRollover()) p = fill.getRolloverFill(r);
            else p = fill.getNormalFill(r);
            g2.setPaint(p);
            g2.fill(info.fill);
        }
        if (b.isBorderPainted()) {
            g2.setPaint(fill.getStroke(r));
            g2.draw(info.fill);
        }
        g2.dispose();
    }

    /** Draws the button's text. */
    public void paintText(Graphics2D g, ButtonInfo info) {
        AbstractButton b = info.button;
        String text = b.getText();
        if (text == null || text.length() == 0) return;
        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        String clipped = layout(b, contentArea(b), iconR, textR);
        g.setFont(b.getFont());
        g.setColor(b.isEnabled() ? b.getForeground() : Color.GRAY);
        g.drawString(clipped, textR.x, textR.y + g.getFontMetrics().getAscent());
    }

    private void paintIcon(Graphics2D g, ButtonInfo info) {
        AbstractButton b = info.button;
        Icon icon = currentIcon(b);
        if (icon == null) return;
        Rectangle iconR = new Rectangle();
        layout(b, contentArea(b), iconR, new Rectangle());
        icon.paintIcon(b, g, iconR.x, iconR.y);
    }

    private static Icon currentIcon(AbstractButton b) {
        ButtonModel m = b.getModel();
        Icon icon = null;
        if (!b.isEnabled()) icon = m.isSelected() ? b.getDisabledSelectedIcon() : b.getDisabledIcon();
        else if (m.isPressed() && m.isArmed()) icon = b.getPressedIcon();
        else if (m.isSelected()) icon = b.getSelectedIcon();
        else if (m.isRollover()) icon = b.getRolloverIcon();
        return icon != null ? icon : b.getIcon();
    }

    private Rectangle contentArea(AbstractButton b) {
        Insets p = getIconPadding();
        return new Rectangle(p.left, p.top, b.getWidth() - p.left - p.right, b.getHeight() - p.top - p.bottom);
    }

    private static String layout(AbstractButton b, Rectangle view, Rectangle iconR, Rectangle textR) {
        FontMetrics fm = b.getFontMetrics(b.getFont());
        String text = b.getText();
        if (Boolean.TRUE.equals(b.getClientProperty("hideActionText"))) text = null;
        return SwingUtilities.layoutCompoundLabel(b, fm, text, currentIcon(b), b.getVerticalAlignment(),
                b.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), view,
                iconR, textR, text == null ? 0 : b.getIconTextGap());
    }

    /** The rounded outline, squared on the sides where the button joins its neighbours. */
    private Shape createShape(AbstractButton b) {
        float w = b.getWidth() - 1;
        float h = b.getHeight() - 1;
        float arc = 2 * Math.min(Math.min(radius, maxRadius), h / 2);
        Area area = new Area(new RoundRectangle2D.Float(0.5f, 0.5f, w - 0.5f, h - 0.5f, arc, arc));
        Object pos = b.getClientProperty("JButton.segmentHorizontalPosition");
        if ("middle".equals(pos) || "right".equals(pos) || "last".equals(pos)) {
            area.add(new Area(new Rectangle2D.Float(0.5f, 0.5f, w / 2, h - 0.5f)));
        }
        if ("middle".equals(pos) || "left".equals(pos) || "first".equals(pos)) {
            area.add(new Area(new Rectangle2D.Float(w / 2, 0.5f, w / 2, h - 0.5f)));
        }
        return area;
    }
}
