/*
 * Modal start-up dialog offering three task buttons, a 3D selector of up to five recent albums,
 * and a browse button. The constructor injects resources into the annotated fields, lays out the
 * panels and registers this dialog as the listener for the task and browse buttons.
 * actionPerformed picks a task button by reference, and it hands every other source to an
 * OpenAlbumWorker. Making the dialog visible also starts a StartTimerRunnable thread.
 */
package com.gallarel.dlog;

import com.bric.plaf.BevelButtonUI;
import com.bric.plaf.ShimmerUIEffect;
import com.gallarel.framework.ui.AlbumSelector3D;
import com.gallarel.framework.ui.BackgroundTitle;
import com.gallarel.framework.ui.FadeDialog;
import com.gallarel.framework.ui.TaskButton;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.renderer.WebApp;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.FromScratchAction;
import com.gallarel.ui.actions.ThemeWizardAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;
import org.jdesktop.swingx.JXPanel;

public class StartingPointDlg extends FadeDialog implements ActionListener
{

	/**
	 * Replaced in the constructor by a TaskButton, and actionPerformed matches event sources
	 * against this reference, so the field must hold the button that was actually added.
	 */
	private JButton templateButton = new JButton();

	private JButton scratchButton = new JButton();

	private JButton shopButton = new JButton();

	/**
	 * Stays null until the constructor creates it as a plain JButton.
	 */
	private JButton browseButton = null;

	/**
	 * Filled by loadRecentAlbums with real albums first, then blank padding.
	 */
	AlbumSelector3D albumSelector;

	/**
	 * This field and the other annotated fields are set by ResourceInjector.inject from the key in
	 * each annotation, and they hold defaults until that call.
	 */
	@InjectedResource(key="StartingPoint.gradientStart")
	private Color gradientStart;

	@InjectedResource(key="StartingPoint.gradientEnd")
	private Color gradientEnd;

	@InjectedResource(key="StartingPoint.moreIcon")
	private ImageIcon moreIcon;

	@InjectedResource(key="StartingPoint.recentTitleFont")
	private Font recentTitleFont;

	@InjectedResource(key="StartingPoint.recentTitleHeight")
	private int recentTitleHeight;

	@InjectedResource(key="StartingPoint.newThemeIcon")
	private BufferedImage newThemeIcon;

	@InjectedResource(key="StartingPoint.fromScratchIcon")
	private BufferedImage fromScratchIcon;

	@InjectedResource(key="StartingPoint.shopIcon")
	private BufferedImage shopIcon;

	@InjectedResource(key="StartingPoint.closeIcon")
	private ImageIcon closeIcon;

	@InjectedResource(key="StartingPoint.closeRolloverIcon")
	private ImageIcon closeRolloverIcon;

	@InjectedResource(key="StartingPoint.cornerArc")
	private int cornerArc;

	@InjectedResource(key="StartingPoint.rounded")
	private boolean rounded ;

	@InjectedResource(key="StartingPoint.borderWidth")
	private float borderWidth;

	@InjectedResource(key="StartingPoint.borderColor")
	private Color borderColor;

	/**
	 * Only the task title's width comes from this value; its height stays the title's own
	 * preferred height.
	 */
	@InjectedResource(key="StartingPoint.width")
	private int width;

	/**
	 * Logs under the LookAndFeel category rather than this class's own.
	 */
	protected static Logger logger = Logger.getLogger(LookAndFeel.class);
	
	public StartingPointDlg(Frame frame)
	{
		// The third argument makes the dialog modal, and the title is the application name.
		super(frame, Res.get("AppName"), true);
		try
		{
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			StartingPointDlg thisClass = this;
			// Must come before any read of the injected fields below, such as width and the icons,
			// which are unset until this call.
			ResourceInjector.get().inject(this);
			thisClass.setResizable(false);
			JXPanel contentPanel = new JXPanel(new BorderLayout());

			BackgroundTitle taskTitle = new BackgroundTitle(Res.get("dialog.startingPoints.task.title"));
			Dimension dim = taskTitle.getPreferredSize();
			dim = new Dimension(thisClass.width, dim.height);
			taskTitle.setPreferredSize(dim);
			contentPanel.add(taskTitle, BorderLayout.NORTH);

			JPanel taskPanel = new JPanel();
			taskPanel.setOpaque(false);
			taskPanel.setLayout(new GridBagLayout());

			thisClass.templateButton = 
				createTaskButton(
						Res.get("dialog.startingPoints.task.template"), 
						Res.get("NewQuickMixInfo"), 
						thisClass.newThemeIcon);
			// This dialog listens to all three task buttons, so actionPerformed tells them apart
			// by reference.
			thisClass.templateButton.addActionListener(this);
			// The three task buttons stack in column 0, rows 0 to 2, fill horizontally and anchor
			// top-left.
			taskPanel.add(thisClass.templateButton, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5
					, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			thisClass.scratchButton = 
				createTaskButton(Res.get("dialog.startingPoints.task.scratch"), Res.get("NewScratchMixInfo"), thisClass.fromScratchIcon);
			thisClass.scratchButton.addActionListener(this);
			taskPanel.add(thisClass.scratchButton, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
					, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			thisClass.shopButton = 
				createTaskButton(Res.get("dialog.startingPoints.task.shop"), Res.get("NewShopOnlineInfo"), thisClass.shopIcon);
			thisClass.shopButton.addActionListener(this);
			taskPanel.add(thisClass.shopButton, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5
					, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			JPanel centerPanel = new JPanel(new GridBagLayout());
			centerPanel.setOpaque(false);
			// Default constraints centre the task panel inside the center panel.
			centerPanel.add(taskPanel, new GridBagConstraints());

			contentPanel.add(centerPanel, BorderLayout.CENTER);

			JPanel recentPanel = new JPanel(new BorderLayout());
			recentPanel.setOpaque(false);
			thisClass.albumSelector = new AlbumSelector3D();
			thisClass.albumSelector.addActionListener(new RecentAlbumListener(thisClass));

			thisClass.browseButton = new JButton(Res.get("Browse"));
			thisClass.browseButton.setOpaque(false);
			thisClass.browseButton.setUI(new BevelButtonUI());
			thisClass.browseButton.addMouseListener(ShimmerUIEffect.mouseListener);
			thisClass.browseButton.setIcon(thisClass.moreIcon);
			thisClass.browseButton.setFocusPainted(false);
			thisClass.browseButton.setMaximumSize(thisClass.browseButton.getPreferredSize());
			// Browse shares actionPerformed, and because it is a plain JButton rather than a
			// TaskButton it goes to the OpenAlbumWorker branch.
			thisClass.browseButton.addActionListener(thisClass);
			Box box = Box.createHorizontalBox();
			box.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 20));
			box.add(Box.createHorizontalGlue());
			box.add(thisClass.browseButton);
			recentPanel.add(box, BorderLayout.SOUTH);

			// Padding is added to the selector regardless, but the title and selector are added to
			// the panel only when at least one real album was counted.
			int count = loadRecentAlbums(thisClass.albumSelector);
			// don't show if no albums in recent list.
			if(count > 0)
			{
				BackgroundTitle recentTitle = new BackgroundTitle(Res.get("dialog.startingPoints.recent.title"), thisClass.recentTitleFont);
				recentTitle.setPreferredHeight(thisClass.recentTitleHeight);
				recentPanel.add(BorderLayout.NORTH, recentTitle);

				JPanel innerPanel = new JPanel(new BorderLayout());
				innerPanel.setOpaque(false);
				innerPanel.add(thisClass.albumSelector, BorderLayout.CENTER);
				recentPanel.add(innerPanel, BorderLayout.CENTER);
			}
			// The recent panel is always added, so the browse button shows even with no recent
			// albums.
			contentPanel.add(recentPanel, BorderLayout.SOUTH);

			thisClass.addWindowListener(new StartingPointWindowListener(thisClass));
			contentPanel.setBackgroundPainter(LookAndFeel.getInstance().getBackgroundPainter(contentPanel));

			thisClass.getContentPane().add(contentPanel, BorderLayout.CENTER);
			thisClass.pack();

			// Placed after pack so the final size is known when centring on the owner.
			thisClass.setLocationRelativeTo(thisClass.getOwner());
		}
		catch(Exception e)
		{
			// Any failure above is reported here, and the dialog may be left partly built.
			ErrorHandler.handleError(e);
		}
	}

	/**
	 * Handles the task buttons and the recent album / browse actions.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object o;
		// A TaskButton that is none of the three does nothing, and any source that is not a
		// TaskButton, such as browse or the album selector, opens an album.
		if((o = event.getSource()) instanceof TaskButton)
		{
			TaskButton button = (TaskButton)o;
			if(button == templateButton)
			{
				// The dialog hides itself before the wizard action runs, and an empty map is
				// passed under themeSettings.
				setVisible(false);
				HashMap<String, Object> map = new HashMap<String, Object>();
				ApplicationAction action = ActionFactory.getAction(ThemeWizardAction.class);
				action.putValue("themeSettings", map);
				action.actionPerformed(event);
			}
			else if(button == scratchButton)
			{
				// Same pattern as the template path, with an empty map under projectSettings for
				// FromScratchAction.
				setVisible(false);
				HashMap<String, Object> map = new HashMap<String, Object>();
				ApplicationAction action = ActionFactory.getAction(FromScratchAction.class);
				action.putValue("projectSettings", map);
				action.actionPerformed(event);
			}
			else if(button == shopButton)
			{
				// The shop button leaves the dialog open.
				WebApp.launchWebPage(Res.get("WebStoreURL"));
			}
		}
		else
		{
			// The worker receives this dialog twice plus the triggering event.
			OpenAlbumWorker worker = new OpenAlbumWorker(this, this, event);
			worker.start();
		}
	}

	/**
	 * Helps create the task buttons at the top of starting point.
	 *
	 * @param label the button label
	 * @param info the description text
	 * @param icon the button icon
	 * @return the new task button
	 */
	private static TaskButton createTaskButton(String label, String info, BufferedImage icon)
	{
		TaskButton button = new TaskButton(label, info, icon);
		return button;
	}

	/**
	 * Load the most recent albums in to the album selector object. 
	 * Empty slots are filled with blank images.
	 *
	 * @param albumSelector 
	 * @return the number of recent albums counted
	 */
	private int loadRecentAlbums(AlbumSelector3D albumSelector)
	{
		// Walks the Recent preference entries one after another through getNextProperty, and stops
		// at a null or empty entry or once five have been counted.
		String albumFile = Prefs.getInstance().getProperty("Recent");
		int count = 0;
		while((albumFile != null) && (albumFile.length() > 0) && (count < 5))
		{
			// check for album file.
			File album = new File(albumFile);
			// Entries whose file no longer exists are skipped without counting.
			if(album.exists())
			{
				// See if there is a titlePage image we can use.
				File file;
				try
				{
					file = ProjectUtils.getProjectTitlePageFile(album);
					// A missing, unreadable or null title page falls back to the bundled
					// imageMissing.png.
					if((file == null) || (file.exists() == false) || file.canRead() == false)
					{
						System.err.println("Project titlePage was inaccessable!");
						file = null;
					}
					if(file != null)
					{
						// create URL.
						albumSelector.addAlbum(albumFile, file.toURI().toURL());
					}
					else
					{
						albumSelector.addAlbum(albumFile, ImageToolKit.loadImage(getClass().getResource("/images/dlg/imageMissing.png")));
					}
				}
				catch(MalformedURLException e)
				{
					e.printStackTrace();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				catch(Exception e)
				{
					// For a general failure, this decrement cancels the count++ below, so the
					// entry is not counted; URL and IO failures still count.
					count--;
					e.printStackTrace();
				}
				count++;
			}

			// continue
			albumFile = Prefs.getInstance().getNextProperty("Recent", albumFile);
		}

		// For example, with 2 counted, i runs from 2 to 4 and adds three blank transparent 75x75
		// images labelled with a single space.
		if(count < 5)
		{
			int size = 75;
			for(int i = count; i < 5; i++)
			{
				BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
				albumSelector.addAlbum(" ", image);
			}
		}
		return count;
	}

	/* (non-Javadoc)
	 * @see java.awt.Window#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible)
	{
        // The thread is started before super.setVisible because, for a modal dialog, that call
        // does not return until the dialog is hidden.
        if (visible)
        {
            (new Thread(new StartTimerRunnable(this))).start();
        }
        super.setVisible(visible);
  	}
}
