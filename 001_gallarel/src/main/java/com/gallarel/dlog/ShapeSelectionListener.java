/*
 * Reconfigures the project size panel when a shape button fires. The action command is compared
 * with the localized portrait, landscape and square labels. The matching branch flips the card
 * panel, retitles both labels, installs fresh width and height spinner models in the chosen units,
 * fills the limit labels, and clicks that shape's default preset button. A command matching none
 * of the three leaves the panel untouched. It writes the panel's fields directly, so those fields
 * and the card names must stay in step with the panel.
 */
package com.gallarel.dlog;

import com.gallarel.util.Res;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.SpinnerNumberModel;

final class ShapeSelectionListener implements ActionListener {
private ChooseProjectSizePanel panel;

ShapeSelectionListener(ChooseProjectSizePanel chooseProjectSizePanel){
	panel = chooseProjectSizePanel;
}


public final void actionPerformed(ActionEvent e) {
	// choose portrait, landscape, or square
	CardLayout cl = (CardLayout) (panel.cardPanel.getLayout());
	String shape = e.getActionCommand();

	// contentEquals needs the command to equal the localized resource text exactly, so buttons
	// must carry the same Res strings as their action commands.
	if (shape.contentEquals(Res.get("PortraitShape"))) {
		cl.show(panel.cardPanel, "portraitSizes");
		panel.standardTitleLabel.setText(MessageFormat.format(Res
						.get("ChooseSizeTitle"), Res.get("PortraitSize")));
		panel.customTitleLabel.setText(MessageFormat.format(Res
						.get("CustomSizeTitle"), Res.get("PortraitSize")));

		// Index 0 of the units combo means inches; any other index is treated as pixels.
		if (panel.unitsCombo.getSelectedIndex() == 0) {
			// inches
			panel.widthModel = new SpinnerNumberModel(new Double(8.5), new Double(
					0.667), new Double(36), new Double(0.1));
			panel.heightModel = new SpinnerNumberModel(new Double(11),
					new Double(1.667), new Double(72),
					new Double(0.1));
		} else {
			// pixels, at 300 per inch
			panel.widthModel = new SpinnerNumberModel((int) (Math
					.round(2550)), (int) Math.round(0.667
					* 300), (int) Math.round(36 * 300), 1);
			// Pixel limits are inch limits times 300, rounded: 1.667 * 300 = 500.1 gives 500, and
			// 72 * 300 = 21600; the defaults 2550 and 3300 are 8.5 and 11 inches.
			panel.heightModel = new SpinnerNumberModel((int) Math.round(3300),
					(int) Math.round(1.667
							* 300), (int) Math.round(72 * 300), 1);
		}

		// Replacing the models drops whatever the spinners held; spinner values come back as
		// Double in inches but Integer in pixels, so readers must handle both.
		panel.widthSpinner.setModel(panel.widthModel);
		panel.heightSpinner.setModel(panel.heightModel);

		// Format arguments are the shape name, then the minimum in inches and pixels, then the
		// maximum in inches and pixels; 0.667 * 300 = 200.1 rounds to 200.
		panel.widthInfoLabel.setText(MessageFormat.format(Res
				.get("CustomSizeWidthInfo"), Res.get("PortraitSize"), new Double(0.667),
				new Long(Math.round(0.667
						* 300)), new Double(36), new Long(
				Math.round(36 * 300))));

		panel.heightInfoLabel.setText(MessageFormat.format(Res
				.get("CustomSizeHeightInfo"), Res.get("PortraitSize"), new Double(1.667),
				new Long(Math.round(1.667
					* 300)), new Double(72), new Long(
			Math.round(72 * 300))));


		// doClick runs the preset button's action listeners as if it were pressed, after the new
		// models are in place.
		panel.portrait8_5x11Button.doClick();
	} else if (shape.contentEquals(Res.get("LandscapeShape"))) {
		cl.show(panel.cardPanel, "landscapeSizes");
		panel.standardTitleLabel.setText(MessageFormat.format(Res
				.get("ChooseSizeTitle"), Res.get("LandscapeSize")));
		panel.customTitleLabel.setText(MessageFormat.format(Res
				.get("CustomSizeTitle"), Res.get("LandscapeSize")));

		// Landscape swaps the portrait limits: width gets the 1.667 to 72 inch range and height
		// the 0.667 to 36 inch range.
		if (panel.unitsCombo.getSelectedIndex() == 0) {
			// inches
			panel.widthModel = new SpinnerNumberModel(new Double(11), new Double(
					1.667), new Double(72), new Double(0.1));
			panel.heightModel = new SpinnerNumberModel(new Double(8.5),
					new Double(0.667), new Double(36), new Double(0.1));
		} else {
			// pixels, at 300 per inch
			panel.widthModel = new SpinnerNumberModel((int) Math.round(3300),
					(int) Math.round(1.667
							* 300), (int) Math.round(72 * 300), 1);
			panel.heightModel = new SpinnerNumberModel((int) Math.round(2550),
					(int) Math.round(0.667
							* 300), (int) Math.round(36 * 300), 1);
		}

		panel.widthSpinner.setModel(panel.widthModel);
		panel.heightSpinner.setModel(panel.heightModel);

		panel.widthInfoLabel.setText(MessageFormat.format(Res
				.get("CustomSizeWidthInfo"), Res.get("LandscapeSize"), new Double(1.667),
				new Long(Math.round(1.667
						* 300)), new Double(72), new Long(
				Math.round(72 * 300))));

		panel.heightInfoLabel.setText(MessageFormat.format(Res
				.get("CustomSizeHeightInfo"), Res.get("LandscapeSize"), new Double(0.667),
				new Long(Math.round(0.667
					* 300)), new Double(36), new Long(
				Math.round((36 * 300)))));

		panel.landscape11x8_5Button.doClick();
	} else if (shape.contentEquals(Res.get("SquareShape"))) {
		cl.show(panel.cardPanel, "squareSizes");
		panel.standardTitleLabel.setText(MessageFormat.format(Res
				.get("ChooseSizeTitle"), Res.get("SquareSize")));
		panel.customTitleLabel.setText(MessageFormat.format(Res
				.get("CustomSizeTitle"), Res.get("SquareSize")));

		if (panel.unitsCombo.getSelectedIndex() == 0) {
			// inches
			panel.widthModel = new SpinnerNumberModel(new Double(8), new Double(
					0.667), new Double(36), new Double(0.1));
			// Square uses the same 0.667 to 36 inch range on both sides, defaulting to 8 inches,
			// or 2400 pixels.
			panel.heightModel = new SpinnerNumberModel(new Double(8), new Double(
					0.667), new Double(36), new Double(0.1));
		} else {
			// pixels, at 300 per inch
			panel.widthModel = new SpinnerNumberModel((int) Math.round(2400),
					(int) Math.round(0.667
							* 300), (int) Math.round(36 * 300), 1);
			panel.heightModel = new SpinnerNumberModel((int) Math.round(2400),
					(int) Math.round(0.667
							* 300), (int) Math.round(36 * 300), 1);
		}

		panel.widthSpinner.setModel(panel.widthModel);
		panel.heightSpinner.setModel(panel.heightModel);

		panel.widthInfoLabel.setText(MessageFormat.format(Res
				.get("CustomSizeWidthInfo"), Res.get("SquareSize"), new Double(0.667),
				new Long(Math.round(0.667
						* 300)), new Double(36), new Long(
				Math.round(36 * 300))));

		panel.heightInfoLabel.setText(MessageFormat.format(Res
				.get("CustomSizeHeightInfo"), Res.get("SquareSize"), new Double(0.667),
				new Long(Math.round(0.667
						* 300)), new Double(36), new Long(
				Math.round(36 * 300))));

		panel.square12x12Button.doClick();
	}

}
}
