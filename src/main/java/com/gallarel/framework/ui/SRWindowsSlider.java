package com.gallarel.framework.ui;

import javax.swing.JSlider;

/**
 * Slider used on Windows: its thumb and ticks are painted on a transparent background, so the
 * control panel's gradient shows through.
 */
public class SRWindowsSlider extends JSlider {

	public SRWindowsSlider() {
		super();
		// Without this the slider would paint its own background over the panel's gradient.
		setOpaque(false);
	}
}
