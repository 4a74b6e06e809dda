package com.gallarel.dlog;

import com.gallarel.model.BackgroundObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Changes the page size of an open album. The subclass shows the size chooser and applies the new
 * size after okBtn_actionPerformed() has closed the dialog; unlockChildLocks() then frees (and, when
 * the page got narrower, shrinks) the objects on every page.
 */
public class ChangeProjectSizeDlg extends JDialog implements ActionListener {

	protected JButton cancelBtn = new JButton();
	protected JButton okButton = new JButton();
	protected JCheckBox rearrangeCB = new JCheckBox(Res.get("dlog.RearrangeObjects"));
	protected Map map;
	protected Project project;
	/** New canvas width / old canvas width, used when rescaling. */
	protected float ratio = 1f;
	public boolean success;

	public ChangeProjectSizeDlg(Frame parent, Project project, Map map) {
		super(parent, true);
		this.project = project;
		this.map = map;
		getContentPane().setLayout(new BorderLayout());
		jbInit();
		setLocationRelativeTo(parent);
	}

	/** Lays out the dialog; overridden by the application dialog. */
	protected void jbInit() {
		cancelBtn.setText(Res.get("Cancel"));
		okButton.setText(Res.get("OK"));
		cancelBtn.addActionListener(this);
		okButton.addActionListener(this);
		JPanel south = new JPanel();
		south.add(rearrangeCB);
		south.add(cancelBtn);
		south.add(okButton);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
	}

	/** Closes the dialog with success; the subclass then applies the size. */
	protected void okBtn_actionPerformed(ActionEvent event) {
		// Set before hiding, because the caller's modal setVisible(true) returns once the dialog
		// is hidden and reads success then.
		success = true;
		setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			okBtn_actionPerformed(e);
		} else {
			// Any other source, i.e. Cancel, closes with success still false.
			setVisible(false);
		}
	}

	/**
	 * Unlocks every object of the album so it can be moved on the resized pages and, when rescale
	 * is set, scales its position and size by ratio. Every page is marked for redrawing.
	 */
	protected void unlockChildLocks(Project project, boolean rescale) {
		unlock(project, rescale, ratio);
	}

	/**
	 * Walks the whole tree: this component's objects first, then each sub-component recursively.
	 */
	static void unlock(ProjectComponent pc, boolean rescale, float ratio) {
		for (PageObject po : pc.getPageObjects()) {
			po.setLocked(false);
			// Background objects are unlocked but keep their boundary.
			if (rescale && !(po instanceof BackgroundObject)) {
				Rectangle r = po.getBoundary();
				// With ratio 0.4, x 101 becomes 40 and width 1 rounds to 0. Math.max raises it to
				// 1, so no object collapses to nothing.
				po.setBoundary(new Rectangle(Math.round(r.x * ratio), Math.round(r.y * ratio),
						Math.max(1, Math.round(r.width * ratio)), Math.max(1, Math.round(r.height * ratio))));
				po.clean();
			}
		}
		pc.redraw = true;
		for (ProjectComponent child : pc.getSubComponents()) {
			unlock(child, rescale, ratio);
		}
	}
}
