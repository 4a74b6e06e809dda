package com.gallarel.ui.actions;

import com.gallarel.util.Res;

/**
 * Arrange > Layer: brings the selected objects in front of all others.
 */
public class BringToFrontAction extends LayerAction {

	public BringToFrontAction() {
		// Only the name and the direction differ from the other layer actions.
		super(Res.get("BringToFrontAction.name"), TO_FRONT);
	}
}
