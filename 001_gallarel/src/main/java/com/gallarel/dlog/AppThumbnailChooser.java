/*
 * Lays out ThumbnailChooser: a header at the top, a JFileChooser in the centre with its own
 * buttons hidden, a two-column thumbnail table on the right, and Select all, Select none, Cancel
 * and OK along the bottom. The chooser, the table and all four buttons report back to this dialog,
 * which is registered on them as listener or through listener objects built with it. The starting
 * folder comes from Prefs and depends on whether only one image may be picked. setHeader relies on
 * jbInit having created the header panel first.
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
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AppThumbnailChooser extends ThumbnailChooser {

	/**
	 * Created in jbInit; setHeader changes its title, message and icon afterwards.
	 */
	private DialogHeaderPanel headerPanel;
	
  public AppThumbnailChooser(Frame frame,
                          String title,
                          boolean oneImageOnly,
                          boolean copy) {
    super(frame,
          title,
          oneImageOnly,
          copy);
  }


  public AppThumbnailChooser(Frame frame,
                          boolean oneImageOnly) {
    super(frame,
         oneImageOnly);
  }

  public AppThumbnailChooser(JDialog dialog,
                          String title,
                          boolean oneImageOnly) {
    super(dialog, title, oneImageOnly);
  }

  public AppThumbnailChooser(JDialog dialog,
                          boolean oneImageOnly) {
    super(dialog, oneImageOnly);
  }


  /**
   * Initialize GUI components
   */
  protected void jbInit() {
    this.setModal(true);
    
    this.headerPanel = new DialogHeaderPanel(this.title,
    		                                 this.headerText,
    		                                 new ImageIcon(this.getClass().getResource("/images/dlg/camera.png")));
    this.getContentPane().add(headerPanel, BorderLayout.NORTH);
    
    icon = new ImageIcon(this.getClass().getResource("/images/dlg/images.png"));
    
    // get directory to show in chooser
    File base = null;
    // Single-image choosing starts in the imageDir preference and multi-image import starts in
    // imgImportDir. The result is then passed through FileUtils.validateImageDir, which may return
    // a file rather than a directory, as handled further down.
    if (this.onlySelectSingle) {
      base = new File(Prefs.getInstance().imageDir);
    } else {
      base = new File(Prefs.getInstance().imgImportDir);
    }
    base = FileUtils.validateImageDir(base);

    this.jFileChooser = new JFileChooser(base);
    // With the accept-all filter removed, only the image filters added below are offered.
    this.jFileChooser.setAcceptAllFileFilterUsed(false);
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String[] {"jpeg", "jpg", "jpe"}
      , "JPEG (*.jpeg; *.jpg; *.jpe)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String[] {"jp2"}
    , "JPEG 2000 (*.jp2)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String[] {"png"}
    , "PNG (*.png)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String[] {"bmp", "dib"}
      , "Bitmap (*.bmp; *.dib)"));
    // The QuickTime filter is offered only when QuickTime is detected, but the combined
    // all-formats filter below lists qtif and qti either way.
    if (Utility.isQuickTimeInstalled()) {
      jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String
              [] {"qtif", "qti"}
          , "QuickTime (*.qtif; *.qti)"));
    }
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String[] {"tif", "tiff"}
      , "TIFF (*.tif; *.tiff)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String[] { "gif"},
      "CompuServe GIF (*.gif)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String[] { "psd"},
      "Photoshop (*.psd)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String [] {"pntg",
      "pnt", "mac"}, "MacPaint (*.pntg; *.pnt; *.mac)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String [] {"pict",
      "pic", "pct"}, "PICT File (*.pict; *.pic; *.pct)"));
    this.jFileChooser.addChoosableFileFilter(new UsableFileFilter(new String [] {"tga", "targa"}
      , "Targa (*.tga; *.targa)"));
    this.jFileChooser.addChoosableFileFilter(
      new UsableFileFilter(Utility.toArray(
            "jpeg,jpg,gif,tif,tiff,pct,pict,pic,psd," +
        		"bmp,png,jp2,qtif,qti,dib,jpe,pntg,pnt,mac,tga,targa"), Res.get("AllImageFormats")));
    // The chooser's own approve and cancel buttons are hidden, so choosing is finished through
    // this dialog's OK and Cancel buttons. Multi-selection follows onlySelectSingle.
    this.jFileChooser.setControlButtonsAreShown(false);
    this.jFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    this.jFileChooser.setMultiSelectionEnabled(!this.onlySelectSingle);
    this.jFileChooser.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // Action events and property changes from the chooser, such as selection changes, are
    // delivered to this dialog.
    this.jFileChooser.addActionListener(this);
    this.jFileChooser.addPropertyChangeListener(this);

    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setPreferredSize(new Dimension(199, 385));
    jScrollPane1.getViewport().setBackground(Color.white);
    // Thumbnail table: no header, no grid, 86-pixel rows with 2-pixel spacing, and auto-resize
    // off, so column widths stay exactly as set below.
    jTable1.setModel(new MyTableModel(this));
    jTable1.setCellSelectionEnabled(false);
    jTable1.setShowGrid(false);
    jTable1.setIntercellSpacing(new Dimension(2, 2));
    jTable1.setTableHeader(null);
    jTable1.setRowHeight(86);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    JPanel eastPanel = new JPanel(new BorderLayout());
    eastPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
    eastPanel.add(jScrollPane1, BorderLayout.CENTER);
    eastPanel.add(this.selectInfo, BorderLayout.SOUTH);
    ((DefaultTableModel) jTable1.getModel()).setColumnCount(2);
    ((DefaultTableModel) jTable1.getModel()).setRowCount(0);
    // Both columns are pinned to 90 pixels by equal min, max and preferred widths; together with
    // the 2-pixel spacing that is 184 pixels inside the 199-wide, always-scrolling pane.
    TableColumnModel columns = jTable1.getColumnModel();
    for (int x = 0; x < 2; x++) {
      TableColumn col = columns.getColumn(x);
      col.setMinWidth(90);
      col.setMaxWidth(90);
      col.setPreferredWidth(90);
    }
    jTable1.addMouseListener(new ThumbnailChooserMouseListener(this));
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (!base.isDirectory()) {
      // not a directory, so select it as a file
      this.jFileChooser.setSelectedFile(base);
    }
    this.countSelected();
    JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    southPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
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
    southPanel.add(selectAllBtn);
    southPanel.add(Box.createHorizontalStrut(5));
    southPanel.add(selectNoneBtn);
    southPanel.add(Box.createHorizontalStrut(5));
    southPanel.add(cancelBtn);
    southPanel.add(Box.createHorizontalStrut(5));
    southPanel.add(OKBtn);
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);

    // OK is registered through SetDialogDefault for this dialog.
    new SetDialogDefault(this, this.OKBtn);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jFileChooser, BorderLayout.CENTER);
    this.getContentPane().add(eastPanel, BorderLayout.EAST);
    // Cells whose class is ImageIcon are drawn by myTableCellRenderer, which is built with this
    // dialog.
    jTable1.setDefaultRenderer(ImageIcon.class, new myTableCellRenderer(this));
    this.pack();
    // Made non-resizable after pack, so the dialog keeps the packed size.
    this.setResizable(false);
  }
  
  /**
   * Must only be called after jbInit, since headerPanel is null before then. Repacking lets the
   * dialog fit a header whose new text or icon has a different size.
   */
  public void setHeader(String title, String header, Icon icon) {
	  this.headerPanel.setTitle(title);
	  this.headerText = header;
	  this.headerPanel.setMessage(this.headerText);
	  this.headerPanel.setIcon(icon);
	  this.pack();
  }
  

}
