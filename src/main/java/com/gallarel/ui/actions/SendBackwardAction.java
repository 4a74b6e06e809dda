package com.gallarel.ui.actions;

import com.gallarel.util.Res;

/**
 * Arrange > Layer: sends the selected objects one step back.
 */
public class SendBackwardAction extends LayerAction {

	public SendBackwardAction() {
		// BACKWARD has LayerAction move the objects one step.
		super(Res.get("SendBackwardAction.name"), BACKWARD);
	}
}
