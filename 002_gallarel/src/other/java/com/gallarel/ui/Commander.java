/*
 * Application commander that listens for project events, converts a project's pages to a new
 * output size, shows a help popup for new projects, and starts an update check. Page conversion
 * rescales every non-background object on every page of the first document, strips the crop and
 * bleed properties from backgrounds, and then appends a back cover page with a white background
 * and a fresh unique id. The help popup is created on first use and then reused, so its position
 * and size are recalculated each time it is shown.
 */
package com.gallarel.ui;

import com.gallarel.framework.AppCommander;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.AnimatedPopupPanel;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import org.jdesktop.swingx.JXLabel;

@SuppressWarnings("serial")
public class Commander extends AppCommander
{
	private AnimatedPopupPanel helpPanel;

	public Commander(MainDialog dialog)
	{
		super(dialog);

		// Lets listen to our own creation
		((AppFrame)app).addProjectListener(new CommanderProjectListener(this));
	}

	protected boolean convertProjectPages()
	{
		project.setPropertyValueInt("maxOutputWidth", 2850);
		project.setPropertyValueInt("maxOutputHeight", 3600);

		double pageMult = 0.1818181872367859;
		float prjMult = 0.9166667f;
		
		// Only the first subcomponent of the project is converted; its subcomponents are treated
		// as its pages.
		ProjectComponent _document = (ProjectComponent)project.getSubComponents().get(0);

		BackgroundObject backgroundObj = null;
		backgroundObj = _document.getBackgroundObject();

		double osBleed=0;
		int pixelBleed=0;
		
		if (backgroundObj != null)
		{
			backgroundObj.removeProperty("sX");
			backgroundObj.removeProperty("sY");
			backgroundObj.removeProperty("sW");
			backgroundObj.removeProperty("sH");
			backgroundObj.removeProperty("bleedSize");
		}

		// For each page in this document ...
		List<ProjectComponent> pages = _document.getSubComponents();
		for (ProjectComponent pg : pages)
		{
			backgroundObj = pg.getBackgroundObject();

			if (backgroundObj != null)
			{
				// The bleed has to be read before the removeProperty calls below delete it.
				double bleed = backgroundObj.getPropertyValueDouble("bleedSize");
				
				// Only the first nonzero bleed is used, and it sets the pixel shift for every page
				// after it, while earlier pages are shifted by 0. For example, a bleed of 110
				// gives round(110 × 0.1818…) = 20 pixels.
				if ((osBleed==0) && (bleed != 0))
				{
					osBleed = bleed;
					pixelBleed = (int)Math.round(osBleed * pageMult);
				}

				backgroundObj.removeProperty("sX");
				backgroundObj.removeProperty("sY");
				backgroundObj.removeProperty("sW");
				backgroundObj.removeProperty("sH");
				backgroundObj.removeProperty("bleedSize");
			}

			for (PageObject pg_obj : pg.getPageObjects())
			{				
				if (!(pg_obj instanceof BackgroundObject))
				{

					// Shift by the bleed, then scale to the new output size
					Rectangle bounds = pg_obj.getBoundary();

					// The object is shifted before it is scaled, so the shift is scaled too. For
					// example, x = 100 with a shift of 20 gives 120, and then round(120 ×
					// 0.9166667) = 110; the width and height are only scaled.
					bounds.x += pixelBleed;
					bounds.y += pixelBleed;

					bounds.x = Math.round(bounds.x * prjMult);
					bounds.y = Math.round(bounds.y * prjMult);
					bounds.width  = Math.round(bounds.width * prjMult);
					bounds.height = Math.round(bounds.height * prjMult);
					pg_obj.setBoundary(bounds);
				}
			}
		}

		// Add the back cover page
		Page p = new Page(_document);
		p.setName(Res.get("PageTbl_CoverBack"));
		_document.addSubComponent(p);
		p.setParent(_document);
		// The new id is recorded in the project's page id table so that later calls to
		// generateUniquePageId will not repeat it.
		String id = project.generateUniquePageId();
		p.setPropertyValue("id", id);
		project.addToPageIdTable(id);

		p.setEnabled(true);

		// Add an initial background to the page
		BackgroundObject bkgndObj = new BackgroundObject(p);
		bkgndObj.setPropertyValueInt("type", 1);
		bkgndObj.setPropertyValueInt("fillColor", Color.WHITE.getRGB());

		p.addPageObject(bkgndObj);

		bkgndObj.setInitFlag(false);

        p.redraw = true;
		
		return true;
	}
	
    public void showNewProjectHelp(boolean visible) 
    {
    	if (helpPanel == null)
    	{
            String key = "NewProjectHelpKey";
            helpPanel = new GradientPopupPanel(this, key);
    	}

    	if (visible)
    	{
    		helpPanel.setTitle("Directory Pages");

    		String text = "<html>-The directory will start with a cover, 1 activity page and a back cover." +
    				"<br>-To add more activity pages to the directory click on the Add Page icon or go to the Insert->Add Page menu." +
    				"<br>-If you have questions regarding activity pages earned, contact Brightlens Customer Service at 1-800-555-0100.";

    		JXLabel label = Utility.getWrappedLabel(text, 725);
    		Dimension d = label.getPreferredSize();

    		helpPanel.setMessage(text);
    		// The popup is 90 pixels taller than the wrapped text and has a fixed width of 750, a
    		// little wider than the 725-pixel wrap width.
    		d.height += 90;
    		d.width = 750;

    		Point p = app.getPageTable().getJList().getLocationOnScreen();

    		p.x = p.x + 10;
    		// Places the popup's bottom edge 20 pixels below the top of the page table list, so it
    		// overlaps the list slightly, with its left edge 10 pixels to the right.
    		p.y = (p.y - d.height) + 20;

    		helpPanel.setLocation(p);
    		helpPanel.setSize(d);
    	}

    	// When showing, setVisible is always called so that a popup that is already open picks up
    	// its new bounds; when hiding, it is called only if the popup is visible.
    	if (helpPanel.isVisible() != visible || visible)
    		helpPanel.setVisible(visible);
    }

    public void doCheckForUpdates()
    {
    	// Each call creates and starts a new worker tied to this commander and the main frame.
    	UpdaterWorker w = new UpdaterWorker(this, app.getFrame());
    	w.start();
    }
}
