package com.gallarel.ui.actions;

import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

/**
 * View > Show Rulers and the ruler toggle of the toolbar: shows or hides the rulers around the
 * canvas, keeps the registered menu item and toggle in step and remembers the choice.
 */
public class ShowRulerAction extends ApplicationAction {

	private final List<ButtonModel> models = new ArrayList<ButtonModel>();

	public ShowRulerAction() {
		super(Res.get("Item_Rulers"));
		putValue(SHORT_DESCRIPTION, Res.get("Item_Rulers"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("TB_rulers"));
	}

	/** Adds a button model whose selection follows the rulers. */
	public void registerModel(ButtonModel m) {
		models.add(m);
	}

	public void actionPerformed(ActionEvent e) {
		boolean show;
		// A button has already toggled its own selection, so its state is the wanted one. From any
		// other source the first registered model is flipped, and with none registered the rulers
		// show.
		if (e.getSource() instanceof AbstractButton) {
			show = ((AbstractButton) e.getSource()).isSelected();
		} else {
			show = models.isEmpty() || !models.get(0).isSelected();
		}
		showRulers(show);
	}

	public int doAction() {
		// Called on its own, this always shows the rulers.
		showRulers(true);
		return 0;
	}

	private void showRulers(boolean show) {
		for (ButtonModel m : models) {
			m.setSelected(show);
		}
		((AppFrame) Builder.mainDialog).setRulerVisible(show);
		// Stored as "true" or "false" under ShowRuler.
		Prefs.getInstance().setProperty("ShowRuler", String.valueOf(show));
	}
}
