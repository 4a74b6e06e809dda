package com.gallarel.ui.actions;

import com.gallarel.util.Res;

/**
 * Arrange > Layer: sends the selected objects behind all others, in front of the background.
 */
public class SendToBackAction extends LayerAction {

	public SendToBackAction() {
		// TO_BACK has LayerAction move the objects behind all others.
		super(Res.get("SendToBackAction.name"), TO_BACK);
	}
}
