package com.gallarel.framework.ui;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.Timer;

/**
 * A dialog that fades in when shown and out when hidden. Where the window system cannot make this
 * dialog translucent it is shown and hidden plainly. A modal <code>setVisible(true)</code> still
 * blocks until the dialog is hidden.
 */
public class FadeDialog extends JDialog {

	private static final int STEPS = 8;
	private static final int STEP_MILLIS = 25;

	public FadeDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public FadeDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	private boolean canFade() {
		try {
			GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			// setOpacity needs an undecorated dialog and translucency support. Any failure to
			// query this falls back to a plain show.
			return isUndecorated() && gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
		} catch (RuntimeException e) {
			return false;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// A call that would not change visibility is passed on without fading.
		if (visible == isVisible() || !canFade()) {
			super.setVisible(visible);
			return;
		}
		if (visible) {
			// Opacity is set to 0 before showing, so no opaque frame flashes.
			setOpacity(0f);
			final Timer timer = new Timer(STEP_MILLIS, null);
			timer.addActionListener(new ActionListener() {
				private int step;
				public void actionPerformed(ActionEvent e) {
					step++;
					setOpacity(Math.min(1f, step / (float) STEPS));
					if (step >= STEPS) {
						timer.stop();
					}
				}
			});
			// The timer starts before super.setVisible(true), which blocks for a modal dialog; it
			// ticks on the event thread meanwhile. Eight steps of 25 ms take opacity from 0.125 up
			// to 1 in about 200 ms.
			timer.start();
			super.setVisible(true);
		} else {
			// Opacity goes from 0.875 down to 0. An interrupt ends the fade, and the dialog hides
			// at once.
			for (int step = STEPS - 1; step >= 0; step--) {
				setOpacity(step / (float) STEPS);
				try {
					Thread.sleep(STEP_MILLIS);
				} catch (InterruptedException e) {
					break;
				}
			}
			super.setVisible(false);
			// Opacity is set back to 1 so the hidden dialog is fully opaque if it is later shown
			// plainly.
			setOpacity(1f);
		}
	}
}
