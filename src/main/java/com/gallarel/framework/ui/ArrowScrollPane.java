/*
 * Puts a component in a bare JViewport between two arrow buttons and scrolls it along one axis
 * only; an orientation of 0 is horizontal and any other value is vertical. The arrows and the
 * mouse wheel both go through scrollBy, which clamps the view position between 0 and the view's
 * preferred length minus the visible extent. stateChanged uses the same limits to enable each
 * arrow. It runs when the viewport reports a change and when the viewport is resized.
 */
package com.gallarel.framework.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A scroll pane without scroll bars: an arrow button at each end scrolls the view by the unit
 * increment. 0 = horizontal, 1 = vertical.
 */
public class ArrowScrollPane extends JPanel implements ActionListener, ChangeListener, MouseWheelListener {

	private final JViewport viewport = new JViewport();
	private final boolean horizontal;
	private final JButton back;
	private final JButton forward;
	private int unitIncrement = 16;

	public ArrowScrollPane(Component view, int orientation) {
		super(new BorderLayout());
		horizontal = orientation == 0;
		viewport.setOpaque(false);
		viewport.setView(view);
		// Registered before the buttons exist, which is why stateChanged checks back for null.
		viewport.addChangeListener(this);
		back = new BasicArrowButton(horizontal ? SwingConstants.WEST : SwingConstants.NORTH);
		forward = new BasicArrowButton(horizontal ? SwingConstants.EAST : SwingConstants.SOUTH);
		back.addActionListener(this);
		forward.addActionListener(this);
		add(viewport, BorderLayout.CENTER);
		add(back, horizontal ? BorderLayout.WEST : BorderLayout.NORTH);
		add(forward, horizontal ? BorderLayout.EAST : BorderLayout.SOUTH);
		addMouseWheelListener(this);
		// A resize changes the extent and so the scroll limit; the arrows are refreshed with a
		// null event, which stateChanged ignores.
		viewport.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				stateChanged(null);
			}
		});
	}

	public void setUnitIncrement(int increment) {
		unitIncrement = increment;
	}

	@Override
	public void setOpaque(boolean opaque) {
		super.setOpaque(opaque);
		// If this runs from the superclass constructor, viewport is not yet assigned, hence the
		// null check.
		if (viewport != null) {
			viewport.setOpaque(opaque);
		}
	}

	public void actionPerformed(ActionEvent e) {
		scrollBy(e.getSource() == back ? -unitIncrement : unitIncrement);
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		// The amount scales with the wheel turn, so a rotation of 2 moves 32 pixels at the default
		// increment, and negative rotations move back.
		scrollBy(e.getWheelRotation() * unitIncrement);
	}

	/**
	 * Moves the view by the given amount, kept inside the view's bounds.
	 */
	void scrollBy(int amount) {
		Component view = viewport.getView();
		if (view == null) {
			return;
		}
		Dimension extent = viewport.getExtentSize();
		Dimension size = view.getPreferredSize();
		Point p = viewport.getViewPosition();
		if (horizontal) {
			// Example: view 400 wide, extent 150, x at 240, amount +16 gives min(256, 250) = 250.
			// When the view is narrower than the extent, the upper bound is negative and max pins
			// x to 0.
			p.x = Math.max(0, Math.min(p.x + amount, size.width - extent.width));
		} else {
			p.y = Math.max(0, Math.min(p.y + amount, size.height - extent.height));
		}
		viewport.setViewPosition(p);
	}

	/** Enables each arrow only while there is more to see that way. */
	public void stateChanged(ChangeEvent e) {
		Component view = viewport.getView();
		if (view == null || back == null) {
			return;
		}
		Dimension extent = viewport.getExtentSize();
		Dimension size = view.getPreferredSize();
		Point p = viewport.getViewPosition();
		int pos = horizontal ? p.x : p.y;
		// When the view fits inside the extent, max is 0 or less, so at position 0 both arrows are
		// disabled.
		int max = horizontal ? size.width - extent.width : size.height - extent.height;
		back.setEnabled(pos > 0);
		forward.setEnabled(pos < max);
	}
}
