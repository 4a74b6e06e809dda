package com.gallarel.ui.actions;

import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ShapeObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;

/**
 * Insert > Shape: a shape filled with one colour in the middle of the page shown, selected so the
 * shape panel can change it.
 */
public class AddShapeAction extends ApplicationAction {

	/** The colour of a new shape. */
	static final Color DEFAULT_FILL = new Color(120, 160, 220);

	public AddShapeAction() {
		super(Res.get("AddShapeAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("AddShapeAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("RG_addShape"));
	}

	public int doAction() {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null) {
			return 0;
		}
		ShapeObject shape = new ShapeObject(pc);
		shape.setPropertyValueInt("fillType", 90);
		shape.setPropertyValueInt("fillColor", DEFAULT_FILL.getRGB());
		shape.setBoundary(PageActionSupport.centred(1, 1, 0.25, 0));
		PageActionSupport.addObject(pc, shape);
		return 0;
	}
}
