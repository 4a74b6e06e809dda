package com.gallarel.ui.actions;

import com.gallarel.util.Res;

/**
 * Share > Trading Cards: like a greeting card, the chosen pages rendered into the chosen folder.
 */
public class TradingCardWizardAction extends CardWizardAction {

	public TradingCardWizardAction() {
		// Only the menu name differs from CardWizardAction; the second argument is left null.
		super(Res.get("Item_Share_Trading"), null);
	}
}
