package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * Wizard page with the JPEG compression quality, 0 to 100, stored as "Quality".
 */
public class JpegQuality extends SRWizardPage {

	/** Quality used when the album sets none; the share pages show it as "Default". */
	public static final int DEFAULT_QUALITY = 80;

	/**
	 * Range 0 to 100, starting at DEFAULT_QUALITY.
	 */
	private JSlider slider = new JSlider(0, 100, DEFAULT_QUALITY);

	public JpegQuality() {
		setLayout(new BorderLayout());
		// The wizard stores the slider value under "Quality".
		slider.setName("Quality");
		slider.setMajorTickSpacing(10);
		slider.setPaintTicks(true);
		Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
		labels.put(Integer.valueOf(0), new JLabel(Res.get("dlog.SmallerFiles")));
		labels.put(Integer.valueOf(100), new JLabel(Res.get("dlog.BetterQuality")));
		slider.setLabelTable(labels);
		slider.setPaintLabels(true);
		slider.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		add(slider, BorderLayout.CENTER);
		// Shows the quality already chosen each time the page appears.
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Object q = getWizardData("Quality");
				// Only an Integer value is restored; anything else leaves the slider as it is.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing() && q instanceof Integer) {
					slider.setValue(((Integer) q).intValue());
				}
			}
		});
	}

	public static String getDescription() {
		return Res.get("dlog.Quality");
	}
}
