package com.gallarel.framework.ui;

import com.gallarel.framework.AppFrame;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ZoomCanvasAction;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

/**
 * A "Zoom" label and a combo box of magnifications, driven by the shared
 * <code>ZoomCanvasAction</code>. The last entry fits the page to the window.
 */
public class ZoomWidget extends JPanel {

	protected AppFrame app;

	@InjectedResource(key = "ZoomWidget.labelColor")
	protected Color labelColor = Color.DARK_GRAY;

	/** The combo's entries, in the order of the zoom menu items; the last one is "fit". */
	public String[] zoomList = {
		Res.get("Item_Zoom75"), Res.get("Item_Zoom100"), Res.get("Item_Zoom125"), Res.get("Item_Zoom150"),
		Res.get("Item_Zoom200"), Res.get("Item_Zoom300"), Res.get("Item_Zoom400"), Res.get("Item_ZoomFit")
	};

	public ZoomWidget(AppFrame app) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.app = app;
		setOpaque(false);
		initComponents();
	}

	protected void initComponents() {
		// The resources are injected before the label is built, because labelColor is read below.
		// Without injection the default dark grey stays.
		ResourceInjector.get().inject(true, this);
		JLabel label = new JLabel(Res.get("Item_ZoomCanvas"));
		label.setFont(label.getFont().deriveFont(Font.BOLD, 11f));
		label.setForeground(labelColor);
		add(label);
		JComboBox combo = createZoomCombo();
		// All widgets share one action. Handing it the combo lets the action set the combo's
		// selection.
		ZoomCanvasAction za = (ZoomCanvasAction) ActionFactory.getAction(ZoomCanvasAction.class);
		za.setComboBox(combo);
		combo.setAction(za);
		// The action also hears of project changes.
		app.addProjectListener(za);
		// Clicking the combo does not take keyboard focus from the component that holds it.
		combo.setFocusable(false);
		add(combo);
	}

	/**
	 * Creates the combo box of the zoom entries with 100% selected.
	 */
	protected JComboBox createZoomCombo() {
		JComboBox combo = new JComboBox(zoomList);
		// Index 1 is Item_Zoom100, so this depends on the order of zoomList.
		combo.setSelectedIndex(1);
		combo.setFont(combo.getFont().deriveFont(11f));
		return combo;
	}
}
