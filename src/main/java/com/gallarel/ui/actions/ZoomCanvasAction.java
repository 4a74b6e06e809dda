package com.gallarel.ui.actions;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.model.Page;
import com.gallarel.renderer.ProjectCanvas;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;

/**
 * View > Zoom: sets the canvas zoom from the zoom menu items (their commands are the factors),
 * the zoom combo box (its entries follow the factors, the last one fits the page to the window)
 * and the zoom in / zoom out buttons (commands "in" and "out"), keeping them all in step.
 */
public class ZoomCanvasAction extends ApplicationAction implements ProjectListener {

	/** The zoom factors, in the order of the menu items and the combo entries. */
	static final double[] FACTORS = { 0.75, 1.0, 1.25, 1.5, 2.0, 3.0, 4.0 };

	private final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
	private JComboBox comboBox;
	private Icon zoomInIcon = Utility.injectIcon("TB_zoomIn");
	private Icon zoomOutIcon = Utility.injectIcon("TB_zoomOut");
	/**
	 * Selecting the menu items or the combo entry fires actionPerformed again; while this is true
	 * those events are ignored, so they cannot loop.
	 */
	private boolean updating;

	public ZoomCanvasAction() {
		super(Res.get("Item_ZoomCanvas"));
	}

	/** Adds a menu item whose selection follows the zoom. */
	public void addButton(AbstractButton b) {
		buttons.add(b);
	}

	public void setComboBox(JComboBox c) {
		comboBox = c;
	}

	public Icon getZoomInIcon() {
		return zoomInIcon;
	}

	public Icon getZoomOutIcon() {
		return zoomOutIcon;
	}

	/** Back to 100 %. */
	public void resetZoom() {
		setZoom(1.0, 1);
	}

	public void projectAction(ProjectEvent e) {
		switch (e.getEvent()) {
		case NEW:
		case OPENED:
			setEnabled(true);
			// Each new or opened album starts at 100 %.
			resetZoom();
			break;
		case CLOSED:
			setEnabled(false);
			break;
		default:
			break;
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (updating) {
			return;
		}
		String cmd = e.getActionCommand();
		if (e.getSource() instanceof JComboBox) {
			int index = ((JComboBox) e.getSource()).getSelectedIndex();
			if (index >= 0 && index < FACTORS.length) {
				setZoom(FACTORS[index], index);
			} else if (index == FACTORS.length) {
				fitZoom();
			}
		} else if ("in".equals(cmd) || "out".equals(cmd)) {
			step("in".equals(cmd));
		} else if (Res.get("Item_ZoomFit").equals(cmd)) {
			fitZoom();
		} else if (cmd != null) {
			// Every other menu command must parse as a number; a factor not in FACTORS gives index
			// -1, so no item or entry is selected.
			double factor = Double.parseDouble(cmd);
			setZoom(factor, indexOf(factor));
		}
	}

	/** One factor up or down from the current zoom. */
	void step(boolean in) {
		double current = Builder.mainDialog.getCanvas().getScale().x;
		int index = -1;
		for (int i = 0; i < FACTORS.length; i++) {
			// The tolerance of 1e-6 keeps the current factor from counting as a step. "in" takes
			// the first larger factor and "out" the last smaller one, so at 1.1 in gives 1.25 and
			// out gives 1.0; past either end nothing happens.
			if (in ? FACTORS[i] > current + 1e-6 : FACTORS[i] < current - 1e-6) {
				index = i;
				if (in) {
					break;
				}
			}
		}
		if (index >= 0) {
			setZoom(FACTORS[index], index);
		}
	}

	/** The zoom at which the whole page fills the canvas area with no scroll bars. */
	private void fitZoom() {
		ProjectCanvas canvas = Builder.mainDialog.getCanvas();
		Component view = canvas.getParent();
		Dimension page = Page.getPageSize();
		// Nothing happens before the canvas is laid out or without a page size.
		if (view == null || view.getWidth() <= 0 || page.width <= 0 || !(Builder.mainDialog instanceof AppFrame)) {
			return;
		}
		JScrollPane scroll = (JScrollPane) view.getParent();
		// the room the canvas area gives the scroll pane, less its border and rulers
		Dimension room = ((AppFrame) Builder.mainDialog).getCanvasRoom();
		// The scroll pane's width less the view's width is the border, the rulers and any visible
		// bar; the bar's width is added back, which gives the width with no bar. For example, room
		// 900, pane 900, view 860 and bar 15 give 875.
		int width = room.width - scroll.getWidth() + view.getWidth() + (scroll.getVerticalScrollBar().isVisible() ? scroll.getVerticalScrollBar().getWidth() : 0);
		int height = room.height - scroll.getHeight() + view.getHeight() + (scroll.getHorizontalScrollBar().isVisible() ? scroll.getHorizontalScrollBar().getHeight() : 0);
		// The smaller ratio makes both sides fit: 875 by 600 of room for a 1000 by 800 page gives
		// min(0.875, 0.75) = 0.75.
		double factor = Math.min((double) width / page.width, (double) height / page.height);
		// The index FACTORS.length marks the fit zoom.
		setZoom(factor, FACTORS.length);
	}

	private static int indexOf(double factor) {
		for (int i = 0; i < FACTORS.length; i++) {
			if (Math.abs(FACTORS[i] - factor) < 1e-6) {
				return i;
			}
		}
		return -1;
	}

	/** Sets the canvas zoom and selects the menu item and combo entry of the given index. */
	private void setZoom(double factor, int index) {
		ProjectCanvas canvas = Builder.mainDialog.getCanvas();
		if (canvas == null) {
			return;
		}
		canvas.setScale(factor);
		updating = true;
		try {
			String fit = Res.get("Item_ZoomFit");
			for (AbstractButton b : buttons) {
				String cmd = b.getActionCommand();
				// At the fit zoom only the fit item is selected; otherwise it is the item whose
				// number equals the factor, and none when the index is -1.
				b.setSelected(index == FACTORS.length ? fit.equals(cmd)
						: (index >= 0 && !fit.equals(cmd) && Math.abs(Double.parseDouble(cmd) - factor) < 1e-6));
			}
			if (comboBox != null && index >= 0 && index < comboBox.getItemCount()) {
				comboBox.setSelectedIndex(index);
			}
		} finally {
			// The guard is cleared even if selecting throws, so later zoom events are not lost.
			updating = false;
		}
		if (Builder.mainDialog instanceof AppFrame) {
			((AppFrame) Builder.mainDialog).fireProjectEvent(ProjectEvent.EVENT.CANVAS_ZOOM);
		}
	}
}
