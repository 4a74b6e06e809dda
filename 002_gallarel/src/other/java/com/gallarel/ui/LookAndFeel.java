package com.gallarel.ui;

import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.ui.actions.NewAlbumAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Utility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.spi.IIORegistry;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.painter.AbstractAreaPainter.Style;
import org.jdesktop.swingx.painter.AbstractPainter;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.GlossPainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.AreaEffect;
import org.jdesktop.swingx.painter.effects.ShadowPathEffect;

/**
 * The LookAndFeel class provides painters and other utility methods for controlling the look and feel of the
 * application. The LookAndFeel class is a singleton class.
 */
public final class LookAndFeel implements LookAndFeelInterface {
	/**
	 * Eagerly built when the class loads, so getInstance needs no lazy check; the constructor's
	 * registry ordering and resource injection therefore run once, before any caller can reach the
	 * instance.
	 */
	private static final LookAndFeel instance = new LookAndFeel();

	@InjectedResource(key = "common.gradientStart")
	private Color gradientStart;

	@InjectedResource(key = "common.gradientEnd")
	private Color gradientEnd;

	@InjectedResource(key = "common.buttonGradientStart")
	private Color buttonGradientStart;

	@InjectedResource(key = "common.buttonGradientEnd")
	private Color buttonGradientEnd;

	@InjectedResource(key = "common.panelBackground")
	private Color panelBackground;

	@InjectedResource(key = "common.borderColorMac")
	private Color borderColorMac;

	@InjectedResource(key = "common.borderColor")
	private Color borderColor;

	@InjectedResource(key = "common.buttonForeground")
	protected Color buttonForeground;

	@InjectedResource(key = "common.buttonOverForeground")
	protected Color buttonOverForeground;

	@InjectedResource(key = "controlPanel.gradientStart")
	private Color controlPanelGradientStart;

	@InjectedResource(key = "controlPanel.gradientEnd")
	private Color controlPanelGradientEnd;

	@InjectedResource(key = "controlPanel.textColor")
	private Color controlPanelTextColor;

	@InjectedResource(key = "common.panelRoundness")
	private int panelRoundness;

	@InjectedResource(key = "common.toolbarPanelRoundness")
	private int toolbarPanelRoundness;

	@InjectedResource(key = "common.buttonRoundness")
	private int buttonRoundness;

	@InjectedResource(key = "common.panelInsets")
	private Insets panelInsets;

	@InjectedResource(key = "common.roundedPanels")
	private boolean roundedPanels;

	@InjectedResource(key = "common.borderWidth")
	private float borderWidth;

	@InjectedResource(key = "TreeDialog.contentsGradientStart")
	protected Color contentsGradientStart;

	@InjectedResource(key = "TreeDialog.contentsGradientEnd")
	protected Color contentsGradientEnd;

	@InjectedResource(key = "TreeDialog.rulerLabelColor")
	protected Color rulerLabelColor;

	@InjectedResource(key = "TreeDialog.statusTextColor")
	protected Color statusTextColor;

	@InjectedResource(key = "TreeDialog.chevronGradientStart")
	protected Color chevronGradientStart;

	@InjectedResource(key = "TreeDialog.chevronGradientEnd")
	protected Color chevronGradientEnd;

	private static ButtonHoverListener rolloverListener = new ButtonHoverListener();

	private Insets buttonInsets;

	/**
	 * Shared by every control panel button; a 4-pixel stroke centred on the image bounds, so about
	 * 2 pixels of the outline fall inside the image and the rest is clipped off.
	 */
	private static BasicStroke outlineStroke;

	static {
		outlineStroke = new BasicStroke(4);
	}

	/**
	 * Order matters here: the image reader and writer ordering is set before resources are
	 * injected, so any images loaded during injection already see the JDK readers first.
	 */
	private LookAndFeel() {
		// The reordering runs only on Windows; on other systems the registry keeps whatever
		// provider order it already has.
		if (Utility.isWindowsOS()) {

			IIORegistry registry = IIORegistry.getDefaultInstance();
			Iterator<?> categories = registry.getCategories();
			while (categories.hasNext()) {
				// Each registry category is a Class; only the reader and writer provider
				// categories are touched, every other category is left as it is.
				Class<Object> category = (Class<Object>) categories.next();
				if (category.getName().contentEquals("javax.imageio.spi.ImageReaderSpi")) {
					try {
						// prefer the JDK PNG/JPEG readers over the native CLib ones
						Object nativePngSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.media.imageioimpl.plugins.png.CLibPNGImageReaderSpi"));
						Object jdkPngSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.imageio.plugins.png.PNGImageReaderSpi"));
						// setOrdering needs both providers registered; when either lookup returns
						// null the pair is skipped and the default order stays.
						if (nativePngSpi != null && jdkPngSpi != null) {
							registry.setOrdering(category, jdkPngSpi, nativePngSpi);
						}
						Object nativeJpegSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.media.imageioimpl.plugins.jpeg.CLibJPEGImageReaderSpi"));
						Object jdkJpegSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.imageio.plugins.jpeg.JPEGImageReaderSpi"));
						if (nativeJpegSpi != null && jdkJpegSpi != null) {
							registry.setOrdering(category, jdkJpegSpi, nativeJpegSpi);
						}
					} catch (ClassNotFoundException e) {
						ErrorHandler.logError(e);
					}
				} else if (category.getName().contentEquals("javax.imageio.spi.ImageWriterSpi")) {
					try {
						// prefer the JDK PNG/JPEG writers over the native CLib ones
						Object nativePngSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.media.imageioimpl.plugins.png.CLibPNGImageWriterSpi"));
						Object jdkPngSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.imageio.plugins.png.PNGImageWriterSpi"));
						if (nativePngSpi != null && jdkPngSpi != null) {
							registry.setOrdering(category, jdkPngSpi, nativePngSpi);
						}
						Object nativeJpegSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.media.imageioimpl.plugins.jpeg.CLibJPEGImageWriterSpi"));
						Object jdkJpegSpi = registry
								.getServiceProviderByClass(Class.forName("com.sun.imageio.plugins.jpeg.JPEGImageWriterSpi"));
						if (nativeJpegSpi != null && jdkJpegSpi != null) {
							registry.setOrdering(category, jdkJpegSpi, nativeJpegSpi);
						}
					} catch (ClassNotFoundException e) {
						ErrorHandler.logError(e);
					}
				}
			}
		}

		// Fills every @InjectedResource field below; until this returns, those colors, insets and
		// sizes are null or zero, so no painter may be built before it.
		ResourceInjector.get().inject(this);

		// These preference keys are removed on every start-up, so values stored for them never
		// survive into a session.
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

	/**
	 * Returns instance of the LookAndFeel class.
	 * 
	 * @return instance of the LookAndFeel class
	 */
	public synchronized static LookAndFeel getInstance() {
		return instance;
	}

	/**
	 * Returns a painter filled with a gradient between the injected colors gradientStart and gradientEnd.
	 * 
	 * @param hint
	 *            1 for a vertical gradient, any other value for a horizontal one
	 * @return a painter using the colors gradientStart and gradientEnd
	 */
	public final AbstractPainter getBackgroundPainter(int hint) {
		Paint bgpaint;

		// The gradient spans a single pixel and cycles, but setPaintStretched scales it to the
		// painted bounds; for example with hint 1 the start color sits at the top and the end
		// color at the bottom of any height.
		if (hint == 1) {
			bgpaint = new GradientPaint(0, 0, gradientStart, 0, 1, gradientEnd, true);
		} else {
			bgpaint = new GradientPaint(0, 0, gradientStart, 1, 0, gradientEnd, true);
		}

		RectanglePainter bgp = new RectanglePainter(bgpaint, null, 0, Style.FILLED);
		bgp.setCacheable(true);
		bgp.setPaintStretched(true);
		return bgp;
	}

	/**
	 * Default background is the vertical gradient.
	 */
	@Override
	public final AbstractPainter getBackgroundPainter() {
		return getBackgroundPainter(1);
	}

	/**
	 * Returns a painter for panels. The painter contains a rectangle using the injected colors panelBackground and
	 * borderColor (borderColorMac outside of Windows).
	 * 
	 * @return a painter for panels
	 */
	public final AbstractPainter getPanelPainter() {
		// Uses the injected insets as the rectangle's inset on all four sides, so panelInsets must
		// have been injected; a null value here throws before any painter is built.
		RectanglePainter ret = new RectanglePainter(panelInsets.top, panelInsets.left, panelInsets.bottom,
				panelInsets.right, panelRoundness, panelRoundness, roundedPanels, panelBackground, borderWidth,
				Utility.isWindowsOS() ? borderColor : borderColorMac);
		ret.setCacheable(true);
		return ret;
	}

	/**
	 * Returns a painter for toolbar panels, a rounded rectangle filled with the button gradient.
	 * 
	 * @return a painter for toolbar panels
	 */
	public final AbstractPainter getToolbarPanelPainter() {
		// The gradient runs over a fixed 40 pixels and cycles, and the painter is not stretched,
		// so toolbars taller than 40 pixels repeat the gradient rather than scale it.
		Paint toolbarPanelPaint = new GradientPaint(0, 0, buttonGradientStart, 0, 40, buttonGradientEnd, true);
		RectanglePainter ret = new RectanglePainter(0, 0, 0, 0, toolbarPanelRoundness, toolbarPanelRoundness, true,
				toolbarPanelPaint, borderWidth, Utility.isWindowsOS() ? borderColor : borderColorMac);
		ret.setCacheable(true);
		return ret;
	}

	/**
	 * Returns a painter for the control panel background, filled with the control panel gradient.
	 * 
	 * @return a painter for the control panel background
	 */
	public final AbstractPainter getControlPanelPainter() {
		// A 1-pixel cycling gradient made to fill the whole panel by setPaintStretched below;
		// border width is 0, so the border color passed in has no visible effect.
		Paint controlPanelBackgroundPaint = new GradientPaint(0, 0, controlPanelGradientStart, 0, 1,
				controlPanelGradientEnd, true);
		RectanglePainter controlpanelBackground = new RectanglePainter(0, 0, 0, 0, 0, 0, false,
				controlPanelBackgroundPaint, 0, Utility.isWindowsOS() ? borderColor : borderColorMac);
		controlpanelBackground.setStyle(Style.FILLED);
		controlpanelBackground.setPaintStretched(true);
		controlpanelBackground.setCacheable(true);
		return controlpanelBackground;
	}

	/**
	 * Returns a basic painter for thin border panels defined by the parameters.
	 * 
	 * @param isRounded
	 *            boolean value that determines whether the rounded rectangle painter is used
	 * @param roundness
	 *            the corner radius drawn of the rectangle if isRounded is true
	 * @param backgroundPaint
	 *            the Paint instance used to fill the inner area of the rectangle
	 * @param borderLineColor
	 *            the color of the border line drawn around the rectangle
	 * @param lineWidth
	 *            the width of the drawn border
	 * @return a basic painter for thin border panels defined by the parameters.
	 */
	@Override
	public final AbstractPainter getPopupPanelPainter(boolean isRounded, int roundness, Paint backgroundPaint,
			Paint borderLineColor, float lineWidth) {
		// Not cacheable, unlike the shared painters above, since each call receives its own paints
		// and sizes.
		RectanglePainter ret = new RectanglePainter(0, 0, 0, 0, roundness, roundness, isRounded, backgroundPaint,
				lineWidth, borderLineColor);
		ret.setPaintStretched(true);
		return ret;
	}

	/**
	 * Returns a painter for thin border panels defined by the parameters (that has a shadow around the border).
	 * 
	 * @param isRounded
	 *            boolean value that determines whether the rounded rectangle painter is used
	 * @param roundness
	 *            the corner radius drawn of the rectangle if isRounded is true
	 * @param backgroundPaint
	 *            the Paint instance used to fill the inner area of the rectangle
	 * @param borderLineColor
	 *            the color of the border line drawn around the rectangle
	 * @param lineWidth
	 *            the width of the drawn border
	 * @param insets
	 *            the insets of the painted rectangle
	 * @return a painter for thin border panels defined by the parameters (that has a shadow around the border).
	 */
	public final AbstractPainter getPopupPanelPainter(boolean isRounded, int roundness, Paint backgroundPaint,
			Paint borderLineColor, float lineWidth, Insets insets) {
		// The rectangle is drawn inside the insets so that the glow effect has room to spread into
		// the inset area; with zero insets the glow is mostly clipped at the component edge.
		RectanglePainter ret = new RectanglePainter(insets.top, insets.left, insets.bottom, insets.right, roundness,
				roundness, isRounded, backgroundPaint, lineWidth, borderLineColor);

		ShadowPathEffect borderGlowEfffect = new BorderGlowEffect(this);
		// A 15-pixel dark, mostly opaque glow shifted 2 right and 10 down, giving a shadow that
		// falls below the popup.
		borderGlowEfffect.setEffectWidth(15);
		borderGlowEfffect.setBrushColor(new Color(64, 64, 64, 200));
		borderGlowEfffect.setOffset(new Point(2, 10));

		ret.setPaintStretched(true);
		ret.setAreaEffects(new AreaEffect[] { borderGlowEfffect });
		return ret;
	}

	/**
	 * Returns a JXPanel for thin border panels defined by the parameters.
	 * 
	 * @param isRounded
	 *            boolean value that determines whether the rounded rectangle painter is used
	 * @param roundness
	 *            the corner radius drawn of the rectangle if isRounded is true
	 * @param backgroundPaint
	 *            the Paint instance used to fill the inner area of the rectangle
	 * @param borderLineColor
	 *            the color of the border line drawn around the rectangle
	 * @param lineWidth
	 *            the width of the drawn border
	 * @return a JXPanel for thin border panels defined by the parameters.
	 */
	public final JXPanel createPopupPanel(boolean isRounded, int roundness, Paint backgroundPaint,
			Paint borderLineColor, float lineWidth) {
		// Zero insets; the same glow effect is still attached, but with no margin to draw into.
		return createPopupPanel(isRounded, roundness, backgroundPaint, borderLineColor, lineWidth, new Insets(0, 0, 0,
				0));
	}

	/**
	 * Returns a JXPanel for thin border panels defined by the parameters (that has a shadow around the border).
	 * 
	 * @param isRounded
	 *            boolean value that determines whether the rounded rectangle painter is used
	 * @param roundness
	 *            the corner radius drawn of the rectangle if isRounded is true
	 * @param backgroundPaint
	 *            the Paint instance used to fill the inner area of the rectangle
	 * @param borderLineColor
	 *            the color of the border line drawn around the rectangle
	 * @param lineWidth
	 *            the width of the drawn border
	 * @param insets
	 *            the empty border of the panel and insets of the painted rectangle
	 * @return a JXPanel for thin border panels defined by the parameters (that has a shadow around the border).
	 */
	public final JXPanel createPopupPanel(boolean isRounded, int roundness, Paint backgroundPaint,
			Paint borderLineColor, float lineWidth, Insets insets) {
		JXPanel ret = new JXPanel();
		// The empty border uses the same insets as the painted rectangle, so child components are
		// laid out inside the drawn shape rather than over the glow.
		ret.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
		// Starts at zero size; the caller's layout or pack call decides the real size.
		ret.setSize(0, 0);
		ret.setOpaque(false);
		ret.setBackgroundPainter(getPopupPanelPainter(isRounded, roundness, backgroundPaint, borderLineColor,
				lineWidth, insets));
		return ret;
	}

	/**
	 * Returns a painter for buttons of a specified height.
	 * 
	 * @param height
	 *            the height of the button for which this painter is used
	 * @return a painter for buttons of a specified height filled with the gradient buttonGradientStart and
	 *         buttonGradientEnd
	 */
	public final AbstractPainter getButtonPainter(int height) {
		return getButtonPainter(height, buttonRoundness);
	}

	/**
	 * Returns a painter for buttons of a specified height.
	 * 
	 * @param height
	 *            the height of the button for which this painter is used
	 * @param roundness
	 *            the corner radius drawn of the rectangle
	 * @return a painter for buttons of a specified height filled with the gradient buttonGradientStart and
	 *         buttonGradientEnd
	 */
	public final AbstractPainter getButtonPainter(int height, int roundness) {
		// The gradient spans exactly the given height, so a painter built for one height looks
		// wrong on a button of another height, and callers must pass the actual height.
		GradientPaint buttonGradient = new GradientPaint(0, 0, buttonGradientStart, 0, height, buttonGradientEnd, true);

		RectanglePainter rectTopPainter = new RectanglePainter(0, 0, 0, 0, roundness, roundness, true, buttonGradient,
				0, Utility.isWindowsOS() ? borderColor : borderColorMac);
		rectTopPainter.setPaintStretched(true);

		GlossPainter topPainter = new GlossPainter();

		CompoundPainter ret = new CompoundPainter();
		ret.setCacheable(true);
		ret.setClipPreserved(true);
		// Order matters: the gradient rectangle is painted first and the gloss on top; clip
		// preservation keeps the gloss inside the rounded shape.
		ret.setPainters(new Painter[] { rectTopPainter, topPainter });
		return ret;
	}

	/**
	 * Returns the margin insets used for icon buttons. The value is computed once and cached.
	 * 
	 * @return the button margin insets
	 */
	public final Insets getButtonInsets() {
		// Computed once and then shared; every button created afterwards receives this same Insets
		// object, so callers must not modify it.
		if (buttonInsets == null) {
			if (Utility.isMacOS()) {
				// A throw-away button is built with the same settings as createButton so the
				// margin reported by the Mac look and feel can be measured.
				ApplicationAction action = ActionFactory.getAction(NewAlbumAction.class);

				JButton theButton = new JButton((ImageIcon) action.getValue("SwingLargeIconKey"));
				theButton.putClientProperty("hideActionText", Boolean.TRUE);
				theButton.setFocusPainted(false);
				theButton.setMargin(new Insets(2, 2, 2, 2));
				theButton.setContentAreaFilled(false);
				theButton.setRolloverEnabled(true);
				theButton.setBorder(BorderFactory.createEmptyBorder());
				theButton.setMargin(new Insets(0, 0, 0, 0));

				Insets insets = theButton.getMargin();
				// When the look and feel still reports a non-zero margin after setting zero, the
				// margin is set to its negative plus 2; for example a reported top of 4 gives -2,
				// aiming for an effective 2-pixel margin as on other systems.
				if (insets.top != 0 && insets.left != 0) {
					theButton.setMargin(new Insets(-insets.top + 2, -insets.left + 2, -insets.bottom + 2,
							-insets.right + 2));
				}

				buttonInsets = theButton.getMargin();
			} else {
				// On every other system the margin is a fixed 2 pixels on each side.
				buttonInsets = new Insets(2, 2, 2, 2);
			}
		}
		return buttonInsets;
	}

	/**
	 * Returns a button with margins defined by getButtonInsets, and icons, pressed icons, and rollover icons, taken
	 * from the ApplicationAction of the class passed into the method using the keys "SwingLargeIconKey",
	 * "PressedIconKey", and "RolloverIconKey"
	 * 
	 * @return a button with margins defined by getButtonInsets, and icons, pressed icons, and rollover icons, taken
	 *         from the ApplicationAction of the class passed into the method using the keys "SwingLargeIconKey",
	 *         "PressedIconKey", and "RolloverIconKey"
	 */
	public final JButton createButton(Class actionClass) {
		return createButton(actionClass, false, "SwingLargeIconKey", "PressedIconKey", "RolloverIconKey");
	}

	/**
	 * Returns a button with margins defined by getButtonInsets, and icons, pressed icons, and rollover icons, taken
	 * from the ApplicationAction of the class passed into the method using the keys passed in.
	 * 
	 * @param actionClass
	 *            class of the action for the button, may be null
	 * @param forceNewIcons
	 *            whether the icons are injected from the keys, replacing those of the action
	 * @param SwingLargeIconKey
	 *            Name of key to retrieve normal icon
	 * @param PressedIconKey
	 *            Name of key to retrieve pressed icon
	 * @param RolloverIconKey
	 *            Name of key to retrieve rollover icon
	 * @return a button with margins defined by getButtonInsets, and icons, pressed icons, and rollover icons, taken
	 *         from the ApplicationAction of the class passed into the method using the keys passed in.
	 */
	@Override
	public final JButton createButton(Class actionClass, Boolean forceNewIcons, String SwingLargeIconKey,
			String PressedIconKey, String RolloverIconKey) {
		JButton aButton = new JButton();
		aButton.putClientProperty("hideActionText", Boolean.TRUE);
		aButton.setMargin(getButtonInsets());
		aButton.setFocusPainted(false);
		aButton.setContentAreaFilled(false);
		aButton.setRolloverEnabled(true);
		aButton.setBorder(BorderFactory.createEmptyBorder());

		// With a null action class the button gets no action and no icons unless forceNewIcons is
		// set.
		if (actionClass != null) {
			ApplicationAction action = ActionFactory.getAction(actionClass);
			aButton.setAction(action);

			// Icons missing from the action leave the button's current icon unchanged instead of
			// clearing it.
			Icon icon = (Icon) action.getValue(SwingLargeIconKey);
			if (icon != null) {
				aButton.setIcon(icon);
			}

			Icon pressedIcon = (Icon) action.getValue(PressedIconKey);
			if (pressedIcon != null) {
				aButton.setPressedIcon(pressedIcon);
			}

			Icon rolloverIcon = (Icon) action.getValue(RolloverIconKey);
			if (rolloverIcon != null) {
				aButton.setRolloverIcon(rolloverIcon);
			}
		}

		// Injected icons override the action's icons; if any lookup fails, the icons set before
		// the failure stay and the error is reported.
		if (forceNewIcons) {
			try {
				aButton.setIcon(Utility.injectIcon(SwingLargeIconKey));
				aButton.setPressedIcon(Utility.injectIcon(PressedIconKey));
				aButton.setRolloverIcon(Utility.injectIcon(RolloverIconKey));
			} catch (Exception e) {
				ErrorHandler.handleError(e);
			}
		}
		return aButton;
	}

	/**
	 * Returns an JXButton with the text passed in named by the text parameter and uses
	 * {@link LookAndFeel#getButtonPainter(int) getButtonPainter} to supply a painter, and uses the injected
	 * buttonForeground as the text color
	 * 
	 * @param text
	 *            the text that should be painted on the background of the button painter
	 * @return an JXButton with the text passed in named by the text parameter
	 */
	@Override
	public final JXButton createButton(String text) {
		JXButton button = new JXButton(text);
		button.setOpaque(false);
		button.setFocusPainted(false);
		button.setForeground(buttonForeground);
		// The painter is sized from the preferred height at creation; later font or text changes
		// that alter the height do not update the gradient.
		button.setBackgroundPainter(getButtonPainter(button.getPreferredSize().height));
		button.addMouseListener(rolloverListener);
		return button;
	}

	/**
	 * Returns a button with the ComponentUI
	 * 
	 * @param text
	 *            the text that should be painted on the background of the button painter
	 * @param ui
	 *            the ComponentUI buttonUI to be contained within the button
	 * @return a button with the ComponentUI
	 */
	public final JButton createButton(String text, ButtonUI ui) {
		JButton button = new JButton();
		if (text != null) {
			button.setText(text);
		}
		button.setOpaque(false);
		button.setUI(ui);
		button.setFocusPainted(false);
		return button;
	}

	/**
	 * Creates and returns a button with default button defaults and the specified text, icon, text font, and text
	 * color.
	 * 
	 * @param text
	 *            the text of the button
	 * @param icon
	 *            the icon of the button
	 * @param textFont
	 *            the font of the text on the button
	 * @param textColor
	 *            the color of the text on the button
	 * @return a button with default button defaults and the specified text, icon, text font, and text color.
	 */
	public final JButton createButton(String text, ImageIcon icon, Font textFont, Color textColor) {
		// Delegates to createButton(String), so the painter height is taken from the text before
		// the font and icon below are applied.
		JButton button = createButton(text);
		if (textFont != null) {
			button.setFont(textFont);
		}
		if (textColor != null) {
			button.setForeground(textColor);
		}
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.TOP);
		button.setIconTextGap(0);
		button.setFocusable(false);
		if (icon != null) {
			button.setIcon(icon);
		}
		return button;
	}

	/**
	 * Returns a toggle button with margins defined by getButtonInsets, and icons, pressed icons, and rollover icons,
	 * taken from the ApplicationAction of the class passed into the method using the keys "SwingLargeIconKey",
	 * "PressedIconKey", and "RolloverIconKey"
	 * 
	 * @return a toggle button with margins defined by getButtonInsets, and icons, pressed icons, and rollover icons,
	 *         taken from the ApplicationAction of the class passed into the method using the keys "SwingLargeIconKey",
	 *         "PressedIconKey", and "RolloverIconKey"
	 */
	public final JToggleButton createToggleButton(Class actionClass) {
		JToggleButton aButton = new JToggleButton();
		aButton.setOpaque(false);
		aButton.putClientProperty("hideActionText", Boolean.TRUE);
		aButton.setMargin(getButtonInsets());
		aButton.setFocusPainted(false);
		aButton.setContentAreaFilled(false);
		aButton.setRolloverEnabled(true);
		aButton.setBorder(BorderFactory.createEmptyBorder());

		if (actionClass != null) {
			ApplicationAction action = ActionFactory.getAction(actionClass);
			aButton.setAction(action);

			Icon icon = (Icon) action.getValue("SwingLargeIconKey");
			if (icon != null) {
				aButton.setIcon(icon);
			}

			Icon pressedIcon = (Icon) action.getValue("PressedIconKey");
			if (pressedIcon != null) {
				aButton.setPressedIcon(pressedIcon);
				// The pressed icon is also used as the selected icon, so a toggled-on button keeps
				// its pressed look.
				aButton.setSelectedIcon(pressedIcon);
			}

			Icon rolloverIcon = (Icon) action.getValue("RolloverIconKey");
			if (rolloverIcon != null) {
				aButton.setRolloverIcon(rolloverIcon);
			}
		}
		return aButton;
	}

	/**
	 * Configures the abstract button passed in with icons for the normal, rollover, disabled and pressed states
	 * built from the given image.
	 * 
	 * @param resource
	 *            image to load for the icon
	 * @param button
	 *            button to setup
	 */
	public final void setControlPanelButton(String resource, AbstractButton button) {
		try {
			// The resource is resolved relative to this class; a missing resource or unreadable
			// image ends up in the error handler, leaving the button unchanged.
			BufferedImage image = ImageToolKit.loadImage(this.getClass().getResource(resource));
			ImageIcon icon1 = new ImageIcon(image);
			Rectangle rect = new Rectangle(0, 0, image.getWidth(), image.getHeight());

			BufferedImage normal = GraphicsUtilities.createCompatibleImage(image);
			Graphics2D gs1 = normal.createGraphics();
			// Each state image is first filled white so transparent parts of the source show white
			// instead of the button background.
			gs1.setColor(Color.WHITE);
			gs1.fill(rect);
			icon1.paintIcon(button, gs1, 0, 0);
			gs1.dispose();
			ImageIcon normalIcon = new ImageIcon(normal);
			button.setIcon(normalIcon);

			Shape outline = outlineStroke.createStrokedShape(rect);
			Color rolloverColor = new Color(113, 101, 101);
			BufferedImage selected = GraphicsUtilities.createCompatibleImage(image);
			Graphics2D sg1 = selected.createGraphics();
			sg1.setColor(Color.WHITE);
			sg1.fill(rect);
			icon1.paintIcon(button, sg1, 0, 0);
			sg1.setColor(rolloverColor);
			sg1.fill(outline);
			sg1.dispose();
			ImageIcon rolloverIcon = new ImageIcon(selected);
			button.setRolloverIcon(rolloverIcon);

			// The disabled icon is a gray version of the raw image, without the white fill.
			ImageIcon disabledIcon = new ImageIcon(GrayFilter.createDisabledImage(image));
			button.setDisabledIcon(disabledIcon);

			BufferedImage pressed = GraphicsUtilities.createCompatibleImage(image);
			Graphics2D sg2 = pressed.createGraphics();
			// The pressed state uses the gray image on a light gray fill with the same outline as
			// rollover.
			sg2.setColor(new Color(218, 216, 214));
			sg2.fill(rect);
			disabledIcon.paintIcon(button, sg2, 0, 0);
			sg2.setColor(rolloverColor);
			sg2.fill(outline);
			sg2.dispose();
			ImageIcon pressedIcon = new ImageIcon(pressed);
			button.setPressedIcon(pressedIcon);

			button.setBorderPainted(false);
			button.setFocusable(false);
			button.setFocusPainted(false);
			button.setContentAreaFilled(false);
		} catch (IOException e) {
			ErrorHandler.handleError(e, "Trouble loading button image: " + resource);
		}
	}

	/**
	 * Returns a JPanel with a component stacked above a text label with font and color
	 * 
	 * @param icon
	 *            the component to display
	 * @param label
	 *            the text to display
	 * @param font
	 *            the font to use to render the text
	 * @param color
	 *            the color used to render the text
	 * @return a JPanel with the component above a text label with font and color
	 */
	public final JPanel makeControlPanelButtonPanel(JComponent icon, String label, Font font, Color color) {
		JLabel text = new JLabel(label);
		icon.setAlignmentX(0.5f);
		text.setAlignmentX(0.5f);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setOpaque(false);

		panel.add(icon);

		text.setFont(font);
		text.setForeground(color);
		text.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(text);

		return panel;
	}

	/**
	 * Sets the labels for the JSlider using the font
	 * 
	 * @param slider
	 *            the slider to set up the labels for
	 * @param font
	 *            the font to use
	 * @param increment
	 *            the expected increment of the values
	 */
	public final void setJSliderLabels(JSlider slider, Font font, int increment) {
		JLabel sliderLabel;
		// The label is only used to obtain font metrics; its text plays no further role.
		sliderLabel = new JLabel("20");
		sliderLabel.setFont(font);

		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		FontMetrics fm = sliderLabel.getFontMetrics(font);
		int min = slider.getMinimum();
		int max = slider.getMaximum();
		int height = fm.getHeight();
		// One label is made for each value from min stepping by increment; the maximum gets a
		// label only when max - min is a multiple of increment, for example 0..100 by 30 stops at
		// 90. An increment of zero or less never ends the loop.
		for (int value = min; value <= max; value += increment) {
			JLabel label = new JLabel(String.valueOf(value));

			label.setFont(font);
			// An explicit size is set because labels in a slider table are painted without a
			// layout manager.
			label.setSize(fm.stringWidth(label.getText()), height);
			label.setForeground(controlPanelTextColor);

			Integer key = new Integer(value);
			labelTable.put(key, label);
		}
		slider.setLabelTable(labelTable);
	}

	/**
	 * Resizes all labels of the JSlider to fit their text in their own font
	 * 
	 * @param slider
	 *            the slider to fix the labels for
	 */
	public static void fixJSliderLabels(JSlider slider) {
		// Assumes the slider already has a label table; a slider without one fails here.
		Dictionary<?, ?> labels = slider.getLabelTable();
		Enumeration<?> elements = labels.elements();
		while (elements.hasMoreElements()) {
			JLabel label = (JLabel) elements.nextElement();
			Font font = label.getFont();
			FontMetrics fm = label.getFontMetrics(font);
			Dimension size = label.getSize();
			int width = fm.stringWidth(label.getText());
			int height = fm.getHeight();
			// Labels already matching their text are skipped to avoid needless resizing.
			if (size.height == height && size.width == width) {
				continue;
			} else {
				label.setSize(width, height);
			}
		}
	}
}
