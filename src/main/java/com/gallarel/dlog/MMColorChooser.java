/*
 * Modal dialog that shows a Color tab, a Gradient tab or both, depending on which initial values
 * are non-null. The public constructors differ only in those values and in whether the
 * apply-to-shadow checkbox appears. The Gradient tab works on its own gradient field: a swatch
 * click replaces it with a recoloured copy and rebuilds the swatches. OK and Cancel set success
 * and hide the dialog. getPaint() then returns the gradient or the chosen colour, according to the
 * tabs present and the tab selected.
 */
package com.gallarel.dlog;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Paint;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.apache.batik.ext.awt.RadialGradientPaint;

/**
 * Colour chooser for fills: a plain colour, a gradient (each stop's colour can be changed, the
 * geometry is kept), or both in two tabs. The result is getPaint() after OK.
 */
public class MMColorChooser extends JDialog {

	private JColorChooser colorChooser;
	private MultipleGradientPaint gradient;
	private JTabbedPane tabs = new JTabbedPane();
	private JPanel gradientPanel;
	private JCheckBox shadowCB;
	public boolean success;

	public MMColorChooser(Component parent, String title, Color initial, String key) {
		this(parent, title, initial, null, key, false, false);
	}

	public MMColorChooser(Component parent, String title, MultipleGradientPaint initial, String key) {
		this(parent, title, null, initial, key, false, false);
	}

	public MMColorChooser(Component parent, String title, Color initialColor, MultipleGradientPaint mgp, String key,
			boolean applyToShadow) {
		this(parent, title, initialColor, mgp, key, applyToShadow, true);
	}

	private MMColorChooser(Component parent, String title, Color color, MultipleGradientPaint mgp, String key,
			boolean applyToShadow, boolean showShadow) {
		// A Window parent is the owner itself. Any other parent is replaced by its nearest window
		// ancestor, and null gives no owner. Application modality blocks every window of the
		// application.
		super(parent instanceof Window ? (Window) parent
				: parent == null ? null : SwingUtilities.getWindowAncestor(parent), title, ModalityType.APPLICATION_MODAL);
		this.gradient = mgp;
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		// Runs from the constructor before the tabs are added. An override therefore runs before
		// its own class's field initialisers.
		addHeader(content);
		// With both colour and gradient null, only a Color tab starting at white appears. With
		// only a gradient, there is no Color tab and getColor() returns null.
		if (color != null || mgp == null) {
			colorChooser = new JColorChooser(color == null ? Color.white : color);
			tabs.addTab(Res.get("Color"), colorChooser);
		}
		if (mgp != null) {
			gradientPanel = new JPanel();
			gradientPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			fillGradientPanel();
			tabs.addTab(Res.get("dlog.Gradient"), gradientPanel);
		}
		content.add(tabs, BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		// Only the six-argument public constructor passes true here.
		if (showShadow) {
			shadowCB = new JCheckBox(Res.get("dlog.ApplyToShadow"), applyToShadow);
			south.add(shadowCB, BorderLayout.WEST);
		}
		final JButton ok = new JButton(Res.get("OK"));
		JButton cancel = new JButton(Res.get("Cancel"));
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				success = e.getSource() == ok;
				setVisible(false);
			}
		};
		ok.addActionListener(close);
		cancel.addActionListener(close);
		JPanel buttons = new JPanel();
		buttons.add(cancel);
		buttons.add(ok);
		south.add(buttons, BorderLayout.EAST);
		content.add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	/** Adds a header above the chooser; the application dialog adds its banner. */
	public void addHeader(Container content) {
	}

	/** One swatch button per gradient stop; a click picks a new colour for that stop. */
	private void fillGradientPanel() {
		// Removing the old swatches first makes a rebuild after a recolour replace them rather
		// than append to them.
		gradientPanel.removeAll();
		Color[] colors = gradient.getColors();
		for (int i = 0; i < colors.length; i++) {
			// The index is copied into a final local so each anonymous listener keeps its own
			// stop.
			final int stop = i;
			// The swatch image has no alpha, so a translucent stop shows as opaque on its button.
			java.awt.image.BufferedImage sw = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = sw.getGraphics();
			g.setColor(colors[i]);
			g.fillRect(0, 0, 24, 24);
			g.dispose();
			JButton b = new JButton(new ImageIcon(sw));
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Reads the current gradient rather than the captured array, so a stop
					// recoloured earlier opens with its new colour. Cancel returns null and leaves
					// the gradient unchanged.
					Color c = JColorChooser.showDialog(MMColorChooser.this, Res.get("MoreColors"), gradient.getColors()[stop]);
					if (c != null) {
						gradient = withColor(gradient, stop, c);
						fillGradientPanel();
					}
				}
			});
			gradientPanel.add(b);
		}
		gradientPanel.revalidate();
		gradientPanel.repaint();
	}

	/** The same gradient with one stop recoloured. */
	static MultipleGradientPaint withColor(MultipleGradientPaint p, int stop, Color c) {
		// Cloned, so setting the stop cannot touch the array that p returned.
		Color[] colors = p.getColors().clone();
		colors[stop] = c;
		// p must be a radial or a linear gradient; anything that is not radial is cast to linear.
		if (p instanceof RadialGradientPaint) {
			RadialGradientPaint r = (RadialGradientPaint) p;
			// Centre, radius, focus, fractions, cycle method, colour space and transform are all
			// carried over. Only the stop's colour changes.
			return new RadialGradientPaint(r.getCenterPoint(), r.getRadius(), r.getFocusPoint(), r.getFractions(), colors,
					r.getCycleMethod(), r.getColorSpace(), r.getTransform());
		}
		LinearGradientPaint l = (LinearGradientPaint) p;
		return new LinearGradientPaint(l.getStartPoint(), l.getEndPoint(), l.getFractions(), colors, l.getCycleMethod(),
				l.getColorSpace(), l.getTransform());
	}

	public Color getColor() {
		return colorChooser == null ? null : colorChooser.getColor();
	}

	/** The colour or gradient of the tab shown when OK was pressed. */
	public Paint getPaint() {
		// The gradient is returned when it exists and either there is no Color tab or the Gradient
		// tab is selected. With both tabs and Color selected, the colour wins even if stops were
		// edited. The value does not depend on success, so callers check that flag first.
		if (gradientPanel != null && (colorChooser == null || tabs.getSelectedComponent() == gradientPanel)) {
			return gradient;
		}
		return getColor();
	}
}
