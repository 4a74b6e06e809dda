/*
 * Builds the image chooser dialog: an image-filtered file chooser in the center, a two-column
 * thumbnail table with selectInfo beneath it on the right, a header panel above and Select All,
 * Select None, Cancel and OK buttons below. jbInit assembles all of it and registers this dialog
 * for the chooser's action and property events and for the buttons, with ThumbnailMouseListener
 * handling table clicks. Single-selection mode chooses the starting directory and turns off
 * multi-select in the chooser. setHeader later rewrites the header that jbInit built and repacks.
 */
package com.gallarel.dlog;

import com.gallarel.util.FileUtils;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AppThumbnailChooser extends ThumbnailChooser
{
	/**
	 * Each of the four constructors passes its arguments straight to ThumbnailChooser.
	 */
	public AppThumbnailChooser(Frame owner ,String title, boolean modal, boolean onlySelectSingle)
	{
		super(owner, title, modal, onlySelectSingle);
	}

	public AppThumbnailChooser(Frame owner , boolean modal)
	{
		super(owner, modal);
	}

	public AppThumbnailChooser(JDialog owner , String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public AppThumbnailChooser(JDialog owner , boolean modal)
	{
		super(owner, modal);
	}
	
	/**
	 * Lays out the dialog and always makes it modal, whatever modal flag the constructor received.
	 */
	protected void jbInit() 
	{
		/*
			Header panel.
		 */
		this.setModal(true);
		
		// The header uses the inherited title and headerText with a camera icon loaded from the
		// classpath.
		headerPanel = new DialogHeaderPanel(title, headerText, new ImageIcon(this.getClass().getResource("/images/dlg/camera.png")));
		getContentPane().add(headerPanel, BorderLayout.NORTH);
		
  		icon = new ImageIcon(this.getClass().getResource("/images/dlg/images.png"));
		
		// start in the image directory from the preferences
		File dir = null;
		
		// Single selection starts in the preference's image directory; multiple selection starts
		// in the image import directory.
		if (onlySelectSingle)
			dir = new File(Prefs.getInstance().imageDir);
		else
			dir = new File(Prefs.getInstance().imgImportDir);
		
		// The validated location can be a file; the check near the end preselects it in that case.
		File toSet = FileUtils.validateImageDir(dir);
		
		jFileChooser = new JFileChooser(toSet);
		// With the accept-all filter off, only the image filters added below are offered.
		jFileChooser.setAcceptAllFileFilterUsed(false);

		// set up import selection file filters
		UsableFileFilter filter = new UsableFileFilter(new String[]{"jpeg","jpg", "jpe"},"JPEG (*.jpeg; *.jpg; *.jpe)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(new String[]{"jp2"},"JPEG 2000 (*.jp2)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(new String[]{"png"},"PNG (*.png)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(new String[]{"bmp","dib"},"Bitmap (*.bmp; *.dib)");
		jFileChooser.addChoosableFileFilter(filter);

		// The QuickTime filter is offered only when QuickTime is detected.
		if(Utility.isQuickTimeInstalled())
		{
			filter = new UsableFileFilter(new String[]{"qtif","qti"},"QuickTime (*.qtif; *.qti)");
			jFileChooser.addChoosableFileFilter(filter);
		}

		filter = new UsableFileFilter(new String[]{"tif","tiff"},"TIFF (*.tif; *.tiff)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(new String[]{"gif"},"CompuServe GIF (*.gif)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(new String[]{"pntg","pnt","mac"},"MacPaint (*.pntg; *.pnt; *.mac)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(new String[]{"pict","pic","pct"},"PICT File (*.pict; *.pic; *.pct)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(new String[]{"tga","targa"},"Targa (*.tga; *.targa)");
		jFileChooser.addChoosableFileFilter(filter);

		filter = new UsableFileFilter(Utility.toArray("jpeg,jpg,gif,tif,tiff,pct,pict,pic,bmp," + 
									"png,jp2,qtif,qti,dib,jpe,pntg,pnt,mac,tga,targa"),
										Res.get("AllImageFormats"));
		jFileChooser.addChoosableFileFilter(filter);
		// The combined filter is added last and made current, so the chooser opens showing every
		// supported format.
		jFileChooser.setFileFilter(filter);
		// The chooser's own buttons are hidden; the dialog's buttons below take their place, and
		// chooser events come to this dialog through the two listeners.
		jFileChooser.setControlButtonsAreShown(false);
		jFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		jFileChooser.setMultiSelectionEnabled(!onlySelectSingle);
		jFileChooser.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jFileChooser.addActionListener(this);
		jFileChooser.addPropertyChangeListener(this);

		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setPreferredSize( new Dimension(199,385));
		jScrollPane1.getViewport().setBackground(Color.WHITE);
		// The table's model is replaced, then set to two columns and no rows, so it starts empty.
		jTable1.setModel(new MyTableModel());
		jTable1.setCellSelectionEnabled(false);
		jTable1.setShowGrid(false);
		jTable1.setIntercellSpacing(new Dimension(2,2));
		jTable1.setTableHeader(null);
		jTable1.setRowHeight(86);
		jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);

		JPanel scrollPanel = new JPanel(new BorderLayout());
		scrollPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
		scrollPanel.add(jScrollPane1, BorderLayout.CENTER);
		scrollPanel.add(selectInfo, BorderLayout.SOUTH);

		((DefaultTableModel)jTable1.getModel()).setColumnCount(2);
		((DefaultTableModel)jTable1.getModel()).setRowCount(0);

		TableColumnModel jColumnModel = jTable1.getColumnModel();

		// Each of the two columns is pinned at 90 pixels (minimum, maximum and preferred), which
		// with AUTO_RESIZE_OFF keeps the thumbnail grid from stretching.
		for(int i = 0; i < 2; i ++)
		{
			TableColumn jColumn = jColumnModel.getColumn(i);
			jColumn.setMinWidth(90);
			jColumn.setMaxWidth(90);
			jColumn.setPreferredWidth(90);
		}

		jTable1.addMouseListener(new ThumbnailMouseListener(this));
		
		jTable1.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		
		// When validation returned a file rather than a directory, that file starts selected.
		if (toSet.isDirectory() == false)
			jFileChooser.setSelectedFile(toSet);
		
		countSelected();

		// Buttons are right-aligned with 5-pixel struts between them.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT ,  0 , 0));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));

		selectAllBtn.setText(Res.get("SelectAllBtn"));
		selectAllBtn.setFocusable(false);
		selectAllBtn.addActionListener(this);

		selectNoneBtn.setText(Res.get("DeselectAllBtn"));
		selectNoneBtn.setFocusable(false);
		selectNoneBtn.addActionListener(this);

		cancelBtn.setText(Res.get("Cancel"));
		cancelBtn.setFocusable(false);
		cancelBtn.addActionListener(this);

		OKBtn.setText(Res.get("OK"));
		OKBtn.setFocusable(false);
		OKBtn.addActionListener(this);

		buttonPanel.add(selectAllBtn);
		buttonPanel.add(Box.createHorizontalStrut(5));

		buttonPanel.add(selectNoneBtn);
		buttonPanel.add(Box.createHorizontalStrut(5));

		buttonPanel.add(cancelBtn);
		buttonPanel.add(Box.createHorizontalStrut(5));

		buttonPanel.add(OKBtn);

		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		new SetDialogDefault(this, OKBtn);
		
		// The table goes into the scroll pane's viewport, so it scrolls with the always-visible
		// vertical bar set earlier.
		jScrollPane1.getViewport().add(jTable1, null);
						
		getContentPane().add(jFileChooser, BorderLayout.CENTER);
		getContentPane().add(scrollPanel, BorderLayout.EAST);
		// Cells holding ImageIcon values are drawn by myTableCellRenderer.
		jTable1.setDefaultRenderer(ImageIcon.class,new myTableCellRenderer());	
		// Packing before turning off resizing fixes the dialog at its preferred size.
		this.pack();
		this.setResizable(false);
	} //jbInit()
	
	/**
	 * This function sets the title, header, and icon for the dialog.
	 * @param title Title for the dialog.
	 * @param message Message for the dialog.
	 * @param icon Icon for the dialog.
	 * @see DialogHeaderPanel
	 */
	public void setHeader(String title, String message, Icon icon)
	{
		// The message is kept in headerText as well as shown, and the dialog is repacked because
		// the header's size may change.
		headerPanel.setTitle(title);
		headerText = message;
		headerPanel.setMessage(headerText);
		headerPanel.setIcon(icon);
		this.pack();
	} //setHeader()
	
	/**
	 * Created in jbInit; setHeader dereferences it, so jbInit must have run first.
	 */
	private DialogHeaderPanel headerPanel;
	
} //AppThumbnailChooser class
