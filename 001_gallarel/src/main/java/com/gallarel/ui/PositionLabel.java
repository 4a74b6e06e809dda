/*
 * Label whose text only changes while ProjectCanvas.showPosition is on; otherwise setText calls
 * are dropped and the old text stays.
 */
package com.gallarel.ui;

import com.gallarel.renderer.ProjectCanvas;

import javax.swing.JLabel;

@SuppressWarnings("serial")
final class PositionLabel extends JLabel {
	PositionLabel(final TreeDialog dispatchProxy, String text, @SuppressWarnings("unused") final int align) {
		// Text is always centered.
		super(text, CENTER);
	}
	
    // Override
	public final void setText(String aString) {
		if (ProjectCanvas.showPosition) {
			super.setText(aString);
		}
	}
	
}
