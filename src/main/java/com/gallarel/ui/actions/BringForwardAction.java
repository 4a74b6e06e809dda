package com.gallarel.ui.actions;

import com.gallarel.util.Res;

/**
 * Arrange > Layer: brings the selected objects one step forward.
 */
public class BringForwardAction extends LayerAction {

	public BringForwardAction() {
		// Only the name and the direction differ from the other layer actions.
		super(Res.get("BringForwardAction.name"), FORWARD);
	}
}
