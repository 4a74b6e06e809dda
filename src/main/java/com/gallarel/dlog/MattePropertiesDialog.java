/*
 * Modal dialog for matte width (slider 1 to 20) and colour, preloaded from the photo's matte when
 * it has one. The slider and the colour button write straight into matteWidth and matteColor. Only
 * OK's apply() copies them into the photo, turns its matte on, calls clean() and sets the parent's
 * redraw flag. Without a photo, OK just sets success and the caller reads the getters.
 */
package com.gallarel.dlog;

import com.gallarel.model.ImageObject;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Width and colour of the matte (the border around a photo). OK stores them in the photo's matte
 * and turns the matte on; Cancel leaves the photo as it was.
 */
public class MattePropertiesDialog extends JDialog {

	protected JLabel sizeLbl = new JLabel(Res.get("Size"));
	protected JLabel colorLbl = new JLabel(Res.get("MatColorLbl"));
	/**
	 * Range 1 to 20 with a starting value of 3. The constructor then moves it to matteWidth.
	 */
	protected JSlider borderSlider = new JSlider(1, 20, 3);
	/**
	 * Fills with matteColor and adds a one-pixel grey outline. It is repainted after a new colour
	 * is chosen.
	 */
	protected JComponent colorSwatch = new JComponent() {
		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(matteColor);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.gray);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	};
	protected JButton colorBtn = new JButton(Res.get("MoreColors"));
	/**
	 * Null layout: every child gets its place from setBounds in jbInit, and a child added without
	 * bounds has zero size.
	 */
	protected JPanel mattePropertiesPanel = new JPanel(null);
	protected int matteWidth = 3;
	protected Color matteColor = Color.white;
	protected ImageObject imageObject;
	public boolean success;

	public MattePropertiesDialog(JFrame frame) {
		this(frame, null);
	}

	public MattePropertiesDialog(JFrame frame, ImageObject imageObj) {
		super(frame, Res.get("AppName"), true);
		imageObject = imageObj;
		// Only a non-null colour and a positive width replace the defaults. A photo with width 0
		// therefore opens at 3 and white.
		if (imageObj != null && imageObj.matteObject != null) {
			if (imageObj.matteObject.getMatteColor() != null) {
				matteColor = imageObj.matteObject.getMatteColor();
			}
			if (imageObj.matteObject.getMatteWidth() > 0) {
				matteWidth = imageObj.matteObject.getMatteWidth();
			}
		}
		jbInit();
		// Must follow jbInit so the slider leaves its initial 3. The listener then writes the same
		// value back to matteWidth.
		setMatteWidth(matteWidth);
		pack();
		setLocationRelativeTo(frame);
	}

	/** Builds the slider, colour row and buttons on mattePropertiesPanel (null layout). */
	protected void jbInit() {
		getContentPane().setLayout(new BorderLayout());
		mattePropertiesPanel.setPreferredSize(new java.awt.Dimension(300, 150));
		sizeLbl.setBounds(15, 15, 70, 22);
		borderSlider.setBounds(90, 15, 190, 22);
		borderSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Updates as the slider moves. Cancel does not undo this, so the getters keep the
				// last choice and callers check success.
				matteWidth = borderSlider.getValue();
			}
		});
		colorLbl.setBounds(15, 60, 70, 22);
		colorSwatch.setBounds(92, 60, 40, 22);
		colorBtn.setBounds(145, 60, 135, 24);
		colorBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A cancelled chooser returns null, which keeps the previous colour.
				Color c = JColorChooser.showDialog(MattePropertiesDialog.this, Res.get("MoreColors"), matteColor);
				if (c != null) {
					matteColor = c;
					colorSwatch.repaint();
				}
			}
		});
		mattePropertiesPanel.add(sizeLbl, null);
		mattePropertiesPanel.add(borderSlider, null);
		mattePropertiesPanel.add(colorLbl, null);
		mattePropertiesPanel.add(colorSwatch, null);
		mattePropertiesPanel.add(colorBtn, null);
		final JButton ok = new JButton(Res.get("OK"));
		JButton cancel = new JButton(Res.get("Cancel"));
		ok.setBounds(115, 110, 80, 26);
		cancel.setBounds(200, 110, 80, 26);
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// apply() runs before hiding, so the modal setVisible(true) returns with the photo
				// already updated.
				if (e.getSource() == ok) {
					apply();
				}
				setVisible(false);
			}
		};
		ok.addActionListener(close);
		cancel.addActionListener(close);
		mattePropertiesPanel.add(ok, null);
		mattePropertiesPanel.add(cancel, null);
		mattePropertiesPanel.setBorder(BorderFactory.createEmptyBorder());
		getContentPane().add(mattePropertiesPanel, BorderLayout.CENTER);
	}

	private void apply() {
		success = true;
		if (imageObject != null) {
			imageObject.matteObject.setMatteColor(matteColor);
			imageObject.matteObject.setMatteWidth(matteWidth);
			imageObject.setMatte(true);
			imageObject.clean();
			if (imageObject.getParentComponent() != null) {
				imageObject.getParentComponent().redraw = true;
			}
		}
	}

	/**
	 * Keeps the field and the slider in step. The slider clamps values outside 1 to 20, but
	 * matteWidth keeps the value given unless the slider actually changes and its listener writes
	 * the clamped value back.
	 */
	public void setMatteWidth(int width) {
		matteWidth = width;
		borderSlider.setValue(width);
	}

	public int getMatteWidth() {
		return matteWidth;
	}

	public Color getMatteColor() {
		return matteColor;
	}
}
