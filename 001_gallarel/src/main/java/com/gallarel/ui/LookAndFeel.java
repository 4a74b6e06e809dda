package com.gallarel.ui;

import com.bric.plaf.BevelButtonUI;
import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.util.Prefs;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.AbstractAreaPainter;
import org.jdesktop.swingx.painter.AbstractPainter;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.GlossPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.AreaEffect;
import org.jdesktop.swingx.painter.effects.ShadowPathEffect;

/**
 * Central place for the application's look: painters for backgrounds, panels and buttons, and
 * factory methods for buttons, slider labels and scroll panes.
 */
public final class LookAndFeel implements LookAndFeelInterface {
  @SuppressWarnings("unused")
private static final Logger logger = Logger.getLogger(LookAndFeel.class);
  /**
   * Eagerly built once at class load, so the constructor's resource injection and preference
   * removals run exactly once per JVM.
   */
  private static final LookAndFeel instance = new LookAndFeel();

/**
 * Private so that getInstance is the only way in; every caller shares the same injected colors and
 * sizes.
 */
private LookAndFeel() {
  // Must run first: every field marked @InjectedResource stays null or zero until this call, and
  // all painters below read those fields.
  ResourceInjector.get().inject(new Object[] {this});
  // Each of these keys is removed from the shared preferences on every start, so a value stored
  // under any of them never survives into a session.
  Prefs.getInstance().removeProperty("EditTextOnCanvas");
  Prefs.getInstance().removeProperty("RotateWithMouse");
  Prefs.getInstance().removeProperty("EnableCanvasZoom");
  Prefs.getInstance().removeProperty("EnableFindReplace");
  Prefs.getInstance().removeProperty("EnableObjectLocking");
  Prefs.getInstance().removeProperty("EnableMirrorPage");
  Prefs.getInstance().removeProperty("PreviewTwoPageSpread");
  Prefs.getInstance().removeProperty("DisableBlankNewPage");
  Prefs.getInstance().removeProperty("EnableAllSizeImport");
  Prefs.getInstance().removeProperty("SupportMultiSection");
  Prefs.getInstance().removeProperty("EnableMovieOutput");
  Prefs.getInstance().removeProperty("EnableDVDOutput");
  Prefs.getInstance().removeProperty("EnableAACEncoding");
}
  
  public synchronized static LookAndFeel getInstance() {
    return(instance);
  }
  
  /** Provides the gradient for the background on which things are placed. */
  public AbstractPainter getBackgroundPainter(int gradientAngle) {
    Paint paint;
    // Only SwingConstants.VERTICAL gives a top-to-bottom gradient; any other value, including
    // HORIZONTAL, runs left to right.
    if(gradientAngle == SwingConstants.VERTICAL)
      paint = new GradientPaint(0,0,gradientStart,0,1,gradientEnd,true);
    else
      paint = new GradientPaint(0,0,gradientStart,1,0,gradientEnd,true);
    // Null border paint with width 0 fills the area with no outline.
    RectanglePainter painter = new RectanglePainter(paint,null,0f,AbstractAreaPainter.Style.FILLED);
    painter.setCacheable(true);
    // The gradient spans only one pixel (0 to 1), so stretching is what spreads it across the
    // whole painted area; the cyclic flag has no visible effect once stretched.
    painter.setPaintStretched(true);
    return(painter);
  }
  
  /** Gets the background area paint that is in use now. */
  public AbstractPainter getBackgroundPainter(Component c) {
    // The component argument is not used; every caller gets the same vertical gradient.
    MattePainter matte = new MattePainter(new GradientPaint(0,0,gradientStart,0,1,gradientEnd,true));
    matte.setPaintStretched(true);
    matte.setCacheable(true);
    return(matte);
  }
  
  /** Provides painting for standard panels. */
  public AbstractPainter getPanelPainter() {
    // Insets are passed as top, left, bottom, right, which is the same order as the Insets fields,
    // not the usual left, top order.
    RectanglePainter painter = new RectanglePainter(panelInsets.top,panelInsets.left, panelInsets.bottom,panelInsets.right,
        panelRoundness,panelRoundness,roundedPanels,panelBackground,borderWidth,Utility.isWindowsOS()?borderColor:borderColorMac);
    painter.setCacheable(true);
    return(painter);
  }
  
  /** Provides painting for toolbar panels. */
  public AbstractPainter getToolbarPanelPainter() {
    // The gradient is fixed at 40 pixels and not stretched, so in toolbars taller than 40 pixels
    // it repeats cyclically.
    Paint paint = new GradientPaint(0,0,buttonGradientStart,0,40,buttonGradientEnd,true);
    RectanglePainter painter = new RectanglePainter(0,0,0,0,
        toolbarPanelRoundness,toolbarPanelRoundness,true,paint,borderWidth,Utility.isWindowsOS()?borderColor:borderColorMac);
    painter.setCacheable(true);
    return(painter);
  }
  
  /** Provides painting for control panels. */
  public AbstractPainter getControlPanelPainter() {
    MattePainter matte = new MattePainter(new GradientPaint(0,0,controlPanelGradientStart,0,1,controlPanelGradientEnd,true));
    matte.setPaintStretched(true);
    matte.setCacheable(true);
    return(matte);
  }
  
  /**
   * Provides painting for popup panels.  Popup panels are special in that they can have a shadow.
   * @param rounded whether the borders are to be rounded
   * @param roundness the roundness of the panel border
   * @param fill the fill paint of the panel
   * @param border the border paint
   * @param borderWidth the width of the border
   * @param insets the panel insets
   * @return the popup panel painter
   */
  public AbstractPainter getPopupPanelPainter(boolean rounded, int roundness, Paint fill, Paint border, float borderWidth, Insets insets) {
    // Insets are passed in top, left, bottom, right order, matching the RectanglePainter argument
    // order used in getPanelPainter.
    RectanglePainter rp = new RectanglePainter(insets.top,insets.left, insets.bottom,insets.right,roundness,roundness, rounded, fill, borderWidth, border);
    ShadowPathEffect sp;
    // Use a shortened shadow shape when there is a bottom inset
    if(insets.bottom > 0)
      sp = new PopupShadowEffect();
    else
      sp = new ShadowPathEffect();
    // Shadow is 15 pixels wide, dark grey at about 78% alpha (200 of 255), offset 2 right and 10
    // down.
    sp.setEffectWidth(15);
    sp.setBrushColor(new Color(64,64,64,200));
    sp.setOffset(new Point(2,10));
    rp.setPaintStretched(true);
    rp.setAreaEffects(new AreaEffect[]{sp});
    return(rp);
  }
  
  /**
   * Provides painting for popup panels that have no insets.  Popup panels are special in that they can have a shadow.
   * @param rounded whether the borders are to be rounded
   * @param roundness the roundness of the panel border
   * @param fill the fill paint of the panel
   * @param border the border paint
   * @param borderWidth the width of the border
   * @return the popup panel painter
   */
  public AbstractPainter getPopupPanelPainter(boolean rounded, int roundness, Paint fill, Paint border, float borderWidth) {
    // Zero insets means the plain ShadowPathEffect is chosen, not the shortened one.
    return(getPopupPanelPainter(rounded, roundness, fill, border, borderWidth, new Insets(0,0,0,0)));
  }
  
  /**
   * Creates popup panels that have no insets.  Popup panels are special in that they can have a shadow.
   * @param rounded whether the borders are to be rounded
   * @param roundness the roundness of the panel border
   * @param fill the fill paint of the panel
   * @param border the border paint
   * @param borderWidth the width of the border
   * @return the popup panel
   */
  public JXPanel createPopupPanel(boolean rounded, int roundness, Paint fill, Paint border, float borderWidth) {
    return(createPopupPanel(rounded, roundness, fill, border, borderWidth, new Insets(0,0,0,0)));
  }
  
  /**
   * Creates popup panels.  Popup panels are special in that they can have a shadow.
   * @param rounded whether the borders are to be rounded
   * @param roundness the roundness of the panel border
   * @param fill the fill paint of the panel
   * @param border the border paint
   * @param borderWidth the width of the border
   * @return the popup panel
   */
  public JXPanel createPopupPanel(boolean rounded, int roundness, Paint fill, Paint border, float borderWidth, Insets insets) {
    JXPanel panel = new JXPanel();
    // The empty border matches the painter insets, so child components sit inside the painted
    // rectangle rather than over the shadow margin.
    panel.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
    panel.setSize(0,0);
    // Non-opaque so the rounded corners and shadow show whatever lies beneath the panel.
    panel.setOpaque(false);
    panel.setBackgroundPainter(getPopupPanelPainter(rounded, roundness, fill, border, borderWidth, insets));
    return(panel);
  }
  
  /**
   * Gets the painter to use for the base button.
   * @param height the height to ensure adequate pixels for the gradient
   * @return the button painter
   */
  public AbstractPainter getButtonPainter(int height) {
    return(getButtonPainter(height, this.buttonRoundness));
  }
  
  /**
   * Gets the painter to use for the base button.
   * @param height the height to ensure adequate pixels for the gradient
   * @param roundness corner size to use
   * @return the button painter
   */
  public AbstractPainter getButtonPainter(int height, int roundness) {
    // The gradient spans the full given height; if height is smaller than the button, the cyclic
    // gradient repeats.
    GradientPaint gp = new GradientPaint(0,0,buttonGradientStart, 0, height, buttonGradientEnd, true);
    RectanglePainter button = new RectanglePainter(0,0,0,0,
        roundness,roundness,true,gp,0,Utility.isWindowsOS()?borderColor:borderColorMac);
    button.setPaintStretched(true);
    GlossPainter gloss = new GlossPainter();
    CompoundPainter panel = new CompoundPainter();
    panel.setCacheable(true);
    // The gloss layer is drawn after the button shape and is clipped to it, which keeps the
    // highlight inside the rounded corners.
    panel.setClipPreserved(true);
    panel.setPainters(new Painter[]{button, gloss});
    return(panel);
  }
  
  
  /** This is how we create buttons throughout */
  public JButton createButton(String label) {
    // A null label leaves the button without text, which suits icon-only buttons.
    JButton b = new JButton();
    if(label != null) {
      b.setText(label);
    }
    b.setOpaque(false);
    b.setUI(new BevelButtonUI());
    // The listener is a single shared static instance, so adding it to many buttons registers the
    // same object each time.
    b.addMouseListener(buttonShimmerUIMouseListener);
    b.setFocusPainted(false);
    return(b);
  }
  
  /** This is how we create buttons throughout */
  public JButton createButton(String label, ButtonUI b) {
    JButton btn = new JButton();
    if(label != null) {
      btn.setText(label);
    }
    btn.setOpaque(false);
    btn.setUI(b);
    btn.addMouseListener(buttonShimmerUIMouseListener);
    btn.setFocusPainted(false);
    return(btn);
  }
  
  /** This is how we create toolbox (for instance) buttons throughout */
  public JButton createButton(String label, ImageIcon icon, Font lf, Color toolboxTextColor) {
    // The created button already has the bevel UI and shimmer listener, so the icon and text
    // settings here add to those.
    JButton b = createButton(label);
    if(lf != null)
      b.setFont(lf);
    if(toolboxTextColor != null)
      b.setForeground(toolboxTextColor);
    b.setHorizontalTextPosition(SwingConstants.CENTER);
    // Text is centered horizontally and placed above the icon, with no gap between them.
    b.setVerticalTextPosition(SwingConstants.TOP);
    b.setIconTextGap(0);
    b.setFocusable(false);
    if(icon != null)
      b.setIcon(icon);
    return(b);
  }
  
  /**
   * Use this method to set the rendered labels on a slider, sliders by default do not take the rendered labels and expect a JLabel.
   * @param slider you want to use other labels in.
   * @param f to use for the label
   * @param numIntervals how often to show a label, i.e. 1 essentially doesn't usually make sense, but 2, 3, and 4 might.
   */
  public void setJSliderLabels(JSlider slider, Font f, int numIntervals) {
  	// This label is only used to get FontMetrics for f; it is never added to the slider.
  	JLabel maxPossSL = new JLabel("20");
  	maxPossSL.setFont(f);
  	FontMetrics fm = maxPossSL.getFontMetrics(f);
  	int pixelHeight = fm.getHeight();
  	int min = slider.getMinimum();
  	int max = slider.getMaximum();
  	Hashtable labelTable = new Hashtable();
  	// numIntervals must be positive: 0 never advances m and the loop never ends, and a negative
  	// value makes the loop never end unless an overflow stops it. With min 0, max 10 and step 3,
  	// labels are 0, 3, 6 and 9, so max itself may have no label.
  	for(int m=min; m<=max; m+=numIntervals) {
  		JLabel l = new JLabel(String.valueOf(m));
  		l.setFont(f);
  		int pixelWidth = fm.stringWidth(l.getText());
  		// Labels are sized explicitly because the slider draws them without laying them out first.
  		l.setSize(pixelWidth,pixelHeight);
  		l.setForeground(controlPanelTextColor);
  		labelTable.put(new Integer(m), l);
  	}
  	slider.setLabelTable(labelTable);
  }
  
  /**
   * Determine if we need to adjust the dimensions of the slider label text fonts.
   * @param slider to operate on.
   */
  public static void fixJSliderLabels(JSlider slider) {
  	// A slider with no label table returns null here, and the next call then throws.
  	Dictionary labelDict = slider.getLabelTable();
  	Enumeration labels = labelDict.elements();
  	while(labels.hasMoreElements()) {
  		// Any non-JLabel entry in the table makes this cast throw ClassCastException.
  		JLabel l = (JLabel)labels.nextElement();
  		Font f = l.getFont();
  		FontMetrics fm = l.getFontMetrics(f);
  		Dimension d = l.getSize();
  		int pixelWidth = fm.stringWidth(l.getText());
  		int pixelHeight = fm.getHeight();
  		// Resizes only on a mismatch, so calling this again after a font change is cheap.
  		if(d.height != pixelHeight || d.width != pixelWidth) {
  			l.setSize(pixelWidth, pixelHeight);
  		}
  	}	
  }
  
  /**
   * This is how we create scrollpanes throughout.
   * @param view is the component we'd like to wrap in a JScrollPane
   * @return the scrollPane
   */
  public JScrollPane createScrollPane(JComponent view) {
    // Save the current defaults so they can be restored afterwards.
    Border x = UIManager.getBorder("ScrollPane.border");
    Border y = UIManager.getBorder("ScrollPane.viewportBorder");
    // UIManager defaults are global, so any scroll pane built on another thread during this window
    // would also get these borders.
    UIManager.put("ScrollPane.border",BorderFactory.createEmptyBorder(0,1,0,1));
    UIManager.put("ScrollPane.viewportBorder",BorderFactory.createEmptyBorder());
    JScrollPane sp = new JScrollPane(view);
    // Transparent pane and viewport
    sp.setOpaque(false);
    sp.getViewport().setOpaque(false);
    // Put back orig values
    UIManager.put("ScrollPane.border", x);
    UIManager.put("ScrollPane.viewportBorder", y);
    return(sp);
  }
  
  // Used for the mouse over shimmer effect
  public static final MouseListener buttonShimmerUIMouseListener = new ButtonShimmerMouseListener();
	
	@InjectedResource(key="common.gradientStart")
	private Color gradientStart;
	@InjectedResource(key="common.gradientEnd")
	private Color gradientEnd;
	@InjectedResource(key="common.buttonGradientStart")
	private Color buttonGradientStart;
	@InjectedResource(key="common.buttonGradientEnd")
	private Color buttonGradientEnd;
	@InjectedResource(key="common.panelBackground")
	private Color panelBackground;
	@InjectedResource(key="common.borderColorMac")
	private Color borderColorMac;
	@InjectedResource(key="common.borderColor")
	private Color borderColor;
	@InjectedResource(key = "common.buttonForeground")
	protected Color buttonForeground;
	@InjectedResource(key = "common.buttonOverForeground")
	protected Color buttonOverForeground;
	@InjectedResource(key="controlPanel.gradientStart")
	private Color controlPanelGradientStart;
	@InjectedResource(key="controlPanel.gradientEnd")
	private Color controlPanelGradientEnd;
	@InjectedResource(key="controlPanel.textColor")
	private Color controlPanelTextColor;
	@InjectedResource(key="common.panelRoundness")
	private int panelRoundness;
	@InjectedResource(key="common.toolbarPanelRoundness")
	private int toolbarPanelRoundness;
	@InjectedResource(key="common.buttonRoundness")
	private int buttonRoundness;
	@InjectedResource(key="common.panelInsets")
	private Insets panelInsets;
	@InjectedResource(key="common.roundedPanels")
	private boolean roundedPanels;
	@InjectedResource(key="common.borderWidth")
	private float borderWidth;
	@InjectedResource(key="TreeDialog.contentsGradientStart")
	protected Color contentsGradientStart;
	@InjectedResource(key="TreeDialog.contentsGradientEnd")
	protected Color contentsGradientEnd;
	@InjectedResource(key="TreeDialog.rulerLabelColor")
	protected Color rulerLabelColor;
	@InjectedResource(key="TreeDialog.statusTextColor")
	protected Color statusTextColor;
	@InjectedResource(key="TreeDialog.chevronGradientStart")
	protected Color chevronGradientStart;
	@InjectedResource(key="TreeDialog.chevronGradientEnd")
	protected Color chevronGradientEnd;
  
}
