package com.gallarel.ui.actions;

import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Arrange > Layer: names the layer menu; on the toolbar a click shows the four layer moves in a
 * menu under the button.
 */
public class AdjustLayerAction extends ApplicationAction {

	public AdjustLayerAction() {
		super(Res.get("AdjustLayerAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("AdjustLayerAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_layer"));
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e == null ? null : e.getSource();
		// A menu press, or an event without a component, shows nothing; only toolbar buttons get
		// the popup.
		if (!(src instanceof Component) || src instanceof JMenu) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		// The items are the shared ActionFactory instances, so they show the same enabled state as
		// elsewhere.
		popup.add(ActionFactory.getAction(BringToFrontAction.class));
		popup.add(ActionFactory.getAction(SendToBackAction.class));
		popup.addSeparator();
		popup.add(ActionFactory.getAction(BringForwardAction.class));
		popup.add(ActionFactory.getAction(SendBackwardAction.class));
		Component c = (Component) src;
		// Opens the popup at the bottom-left corner of the button.
		popup.show(c, 0, c.getHeight());
	}
}
