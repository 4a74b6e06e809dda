/*
 * Builds a borderless popup window, owned by the main frame, that holds a title, wrapping message
 * text, a "don't show again" box and a Close button. The preference key + ".hide" sets the box's
 * initial state and lets setVisible(true) refuse to show the window, and it is rewritten whenever
 * the box is toggled. Showing packs the window if it has no size yet, then calls startOpening,
 * which fades the opacity from 0 to 1 on a Swing timer. Hiding stops that timer. The constructor
 * calls initComponents and createCancelButton, so subclasses can change the content by overriding
 * them.
 */
package com.gallarel.framework.ui;

import com.gallarel.framework.Builder;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * A popup message window with a title, a message, a "don't show again" box and a Close button.
 * It fades in when opened where the window system allows it. The key given at construction names
 * the preference that remembers "don't show again".
 */
public class AnimatedPopupPanel extends JWindow {

	/** One popup per key; see the subclasses' getInstance. */
	protected static Map<String, AnimatedPopupPanel> instanceMap = new HashMap<String, AnimatedPopupPanel>();

	/**
	 * Ten 30 ms steps, so the fade takes about 300 ms.
	 */
	private static final int STEPS = 10;

	/**
	 * The gradient runs down the first 200 pixels; below that, the non-cyclic GradientPaint keeps
	 * the second colour.
	 */
	protected Paint popupBackground = new GradientPaint(0f, 0f, new Color(255, 255, 238), 0f, 200f, new Color(238, 232, 205));
	protected Color popupTextColor = new Color(40, 40, 40);
	protected JCheckBox checkBox;
	protected JButton cancelButton;
	protected JButton secondButton;

	protected final String key;
	/**
	 * When true, setVisible shows the popup even after the user chose not to see it again.
	 */
	protected boolean ignorePrefs;
	protected JLabel titleLabel;
	protected JTextArea messageArea;
	protected JPanel buttonPanel;

	private boolean opening;
	private Timer openTimer;

	protected AnimatedPopupPanel(String key) {
		// With no main frame the owner is null, and JWindow then uses Swing's shared hidden owner
		// frame.
		super(ownerFrame());
		this.key = key;
		// Paints popupBackground itself, which is why the children added in initComponents are
		// made non-opaque.
		JPanel content = new JPanel(new BorderLayout(0, 6)) {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setPaint(popupBackground);
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.dispose();
			}
		};
		content.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(new Color(150, 150, 150)),
			BorderFactory.createEmptyBorder(8, 10, 8, 10)));
		setContentPane(content);
		// An override of initComponents runs here, before the subclass's own field initializers
		// have run.
		initComponents(content);
		// Sizes the window through the getPreferredSize override, so it is at least 300 pixels
		// wide.
		pack();
	}

	private static Frame ownerFrame() {
		return Builder.mainDialog != null ? Builder.mainDialog.getFrame() : null;
	}

	/**
	 * Builds the title, the message and the button row into the owner panel, in the colours set
	 * in <code>popupBackground</code> and <code>popupTextColor</code>.
	 */
	protected void initComponents(JComponent owner) {
		// A single space gives the label a text line's height before any title is set, so pack
		// leaves room for it.
		titleLabel = new JLabel(" ");
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 13f));
		titleLabel.setForeground(popupTextColor);
		owner.add(titleLabel, BorderLayout.NORTH);

		messageArea = new JTextArea();
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setEditable(false);
		messageArea.setOpaque(false);
		messageArea.setFocusable(false);
		messageArea.setForeground(popupTextColor);
		owner.add(messageArea, BorderLayout.CENTER);

		checkBox = new JCheckBox(Res.get("PopupDontShowAgain"));
		checkBox.setOpaque(false);
		checkBox.setForeground(popupTextColor);
		// Reflects the stored choice at build time.
		checkBox.setSelected(isSuppressed());
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Writes "true" or "false" on every toggle, so the choice holds for later openings
				// however this one is closed.
				Prefs.getInstance().setProperty(key + ".hide", String.valueOf(checkBox.isSelected()));
			}
		});

		cancelButton = createCancelButton();
		buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(checkBox);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(cancelButton);
		owner.add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Creates the button that closes the popup.
	 */
	protected JButton createCancelButton() {
		JButton b = new JButton(Res.get("Close"));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Goes through the overridden setVisible, which also stops a running fade.
				setVisible(false);
			}
		});
		return b;
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public void setMessage(String message) {
		messageArea.setText(message);
		messageArea.setCaretPosition(0);
	}

	public void setIgnorePrefs(boolean ignore) {
		ignorePrefs = ignore;
	}

	/**
	 * True while the open animation runs.
	 */
	public boolean isOpening() {
		return opening;
	}

	private boolean isSuppressed() {
		// A missing preference gives Boolean.valueOf(null), which is false, so popups show by
		// default.
		return Boolean.valueOf(Prefs.getInstance().getProperty(key + ".hide")).booleanValue();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = Math.max(d.width, 300);
		return d;
	}

	@Override
	public void setVisible(boolean visible) {
		// Only a hidden-to-shown change is checked; calling this on a popup that is already
		// visible does not restart the fade.
		if (visible && !isVisible()) {
			if (isSuppressed() && !ignorePrefs) {
				// The window stays hidden and super.setVisible is not reached.
				return;
			}
			if (getWidth() == 0 || getHeight() == 0) {
				pack();
			}
			// Called before super.setVisible, so the opacity is already 0 when the window first
			// appears.
			startOpening();
		}
		// A fade cut short leaves the opacity part-way; the next opening resets it to 0 in
		// startOpening.
		if (!visible && openTimer != null) {
			openTimer.stop();
			opening = false;
		}
		super.setVisible(visible);
	}

	private void startOpening() {
		boolean fade;
		try {
			// Where this throws or translucency is unsupported, there is no fade and the window
			// shows at its current opacity.
			GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			fade = gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
		} catch (RuntimeException e) {
			fade = false;
		}
		if (!fade) {
			return;
		}
		setOpacity(0f);
		opening = true;
		openTimer = new Timer(30, null);
		openTimer.addActionListener(new ActionListener() {
			// A new timer and listener are made for each opening, so the count restarts from 0
			// every time.
			private int step;
			public void actionPerformed(ActionEvent e) {
				step++;
				// Step 1 gives 0.1 and step 10 gives 1.0.
				setOpacity(Math.min(1f, step / (float) STEPS));
				if (step >= STEPS) {
					openTimer.stop();
					opening = false;
				}
			}
		});
		openTimer.start();
	}
}
