package com.gallarel.ui.actions;

import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ShapeObject;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.Ellipse2D;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Insert > Shape: a shape (the outline of the SVG file chosen in the shapes gallery, else the whole
 * square) filled with one colour in the middle of the page shown, selected so the shape panel can
 * change it.
 */
public class AddShapeAction extends ApplicationAction {

	/** The colour of a new shape. */
	static final Color DEFAULT_FILL = new Color(120, 160, 220);

	public AddShapeAction() {
		super(Res.get("AddShapeAction.name"));
		putValue(SHORT_DESCRIPTION, Res.get("AddShapeAction.name"));
		putValue(LARGE_ICON_KEY, Utility.injectIcon("RG_addShape"));
	}

	/** The shapes gallery passes the chosen SVG file as the event's source. */
	public void actionPerformed(ActionEvent e) {
		addShape(e != null && e.getSource() instanceof File ? (File) e.getSource() : null);
	}

	public int doAction() {
		addShape(null);
		return 0;
	}

	/** Adds a shape with the outline of the SVG file, or a plain one for none. */
	void addShape(File svg) {
		ProjectComponent pc = PageActionSupport.currentPage();
		if (pc == null) {
			return;
		}
		ShapeObject shape = new ShapeObject(pc);
		shape.setPropertyValueInt("fillType", 90);
		shape.setPropertyValueInt("fillColor", DEFAULT_FILL.getRGB());
		// A 1:1 area, so a square, at 0.25 in the page's middle.
		shape.setBoundary(PageActionSupport.centred(1, 1, 0.25, 0));
		if (svg != null) {
			readOutline(shape, svg);
		}
		PageActionSupport.addObject(pc, shape);
	}

	/** Gives the shape the outline of the file's first path or circle; other SVG content is not read. */
	static void readOutline(ShapeObject shape, File svg) {
		try {
			String text = new String(Files.readAllBytes(svg.toPath()), "UTF-8");
			Shape outline = null;
			// Takes the d attribute of the first path tag. The attribute must follow whitespace
			// and be in double quotes.
			Matcher m = Pattern.compile("<path[^>]*\\sd=\"([^\"]*)\"").matcher(text);
			if (m.find()) {
				outline = ShapeObject.parsePath(m.group(1));
			} else if ((m = Pattern.compile("<circle[^>]*>").matcher(text)).find()) {
				double r = attribute(m.group(), "r");
				outline = new Ellipse2D.Double(attribute(m.group(), "cx") - r, attribute(m.group(), "cy") - r, 2 * r, 2 * r);
			}
			// Empty bounds leave the shape as the default square.
			if (outline != null && !outline.getBounds2D().isEmpty()) {
				shape.setOutline(outline, outline.getBounds2D());
			}
		} catch (IOException ex) {
			logger.warn("Shape " + svg + " not read", ex);
		}
	}

	private static double attribute(String tag, String name) {
		// Matches only plain numbers in double quotes. "5px" does not match and gives 0.
		Matcher m = Pattern.compile("\\s" + name + "=\"([-+0-9.eE]+)\"").matcher(tag);
		return m.find() ? Double.parseDouble(m.group(1)) : 0;
	}
}
