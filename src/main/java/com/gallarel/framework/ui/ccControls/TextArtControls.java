/*
 * Binds the text art controls to the selected TextArtObject, whose settings live as string
 * properties. setSelectedObject loads every control from the object while inProcess is set and
 * textArtObjects is null, so the listeners fired by loading store nothing. Afterwards
 * textArtObjects holds the object, and each user change goes through applyProperty, which writes
 * only values that differ, posts one undo edit, redraws and marks the album dirty. Colour,
 * gradient and image choices open dialogs and update the preview painters, and number fields find
 * their slider by field name through reflection.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.StyleEditor;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.model.TextArtObject;
import com.gallarel.model.TextArtObject.BEVEL_SHAPE;
import com.gallarel.model.TextArtObject.FILL_TYPE;
import com.gallarel.model.TextArtObject.STROKE_FILL_TYPE;
import com.gallarel.model.TextArtObject.TEXTURE_FILTER;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.ui.undo.Undo_ObjectsProperty;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.jdesktop.swingx.painter.ImagePainter;
import org.jdesktop.swingx.painter.RectanglePainter;

/**
 * The text art section. The CC panel builds the controls in getContentsPanel(); this base keeps
 * the selected text art, loads every control from it, and applies the text, font, fill, stroke,
 * shadow, bevel and 3D settings to the selection with undo. The sliders are applied by the CC
 * panel's listeners; the font, size and style go to StyleEditor. Properties besides those of
 * TextArtObject: "text", "fontName", "fontSize", "fontStyle", "lineSpacing", "fillEnabled", "fillType", "fillColor", "GradientDefinition",
 * "fillImage", "textureFilter", "strokeEnabled", "strokeFillType", "strokeColor",
 * "strokeGradient", "strokeNeonEdgeColor", "strokeNeonCenterColor", "strokeGlowColor",
 * "shadowEnabled", "shadowColor", "bevelEnabled", "bevelShape", "depth3D".
 */
public class TextArtControls extends ObjectControls {

    /**
     * Set from the constructor; the methods here reach the dialog through Builder.mainDialog
     * instead.
     */
    public MainDialog app;
    /**
     * Stored before getContentsPanel runs, so the contents built there can use it.
     */
    protected ListCellRenderer fontListCellRenderer;

    /** The selected text art objects (empty when none). */
    public ArrayList<PageObject> textArtObjects = new ArrayList<PageObject>();
    /** The first selected text art object, or null. */
    public TextArtObject textArtObj;

    public JComboBox fontList;
    public JComboBox sizeCombo;
    public JTextArea textArea;
    protected DocumentListener textArtDocumentListener;
    public JSpinner lineSpaceSpin;
    public JToggleButton boldBtn;
    public JToggleButton italicBtn;
    public JButton addArtBtn;
    /**
     * The size the gradient previews are fitted to in previewGradient; it must be set before any
     * object is loaded, since the preview rectangle is built from it.
     */
    protected Dimension previewPanelSize;

    /**
     * Named so that getSlider pairs them by name with the inherited rotationSlider and
     * opacitySlider.
     */
    public JFormattedTextField rotationField;
    public JFormattedTextField opacityField;

    public JLabel shapeTypeLabel;
    public JCheckBox enableShapeCheck;
    public JPanel shapeTypeOptions;
    public JSlider shapeArcAngleSlider;
    /**
     * Paired with shapeArcAngleSlider by name; loadControls shows the stored arc angle times 100.
     */
    public JFormattedTextField shapeArcAngleField;
    public JLabel shapeArcAngleLabel;
    public JButton shapeArcDownBtn;

    public JCheckBox enableFillCheck;
    public JLabel fillTypeLabel;
    public JLabel fillOpacityLabel;
    /**
     * Holds FILL_TYPE values; the selected value's name is also the card shown in fillTypeOptions.
     */
    public JComboBox fillTypeCombo;
    public JFormattedTextField fillOpacityField;
    public JSlider fillOpacitySlider;
    /**
     * A CardLayout panel whose cards are named after the FILL_TYPE constants, as showCard expects.
     */
    public JPanel fillTypeOptions;
    public JButton solidFillBtn;
    public JButton gradientFillBtn;
    public JButton imageFillBtn;
    public JButton imageEditBtn;
    protected RectanglePainter solidColorPreviewPainter;
    protected RectanglePainter gradientPreviewPainter;
    protected ImagePainter imageFillPreviewPainter;
    public JTable textureTable;

    public JCheckBox enableStrokeCheck;
    public JLabel strokeFillTypeLabel;
    public JLabel strokeWidthLabel;
    public JLabel strokeOpacityLabel;
    /**
     * Holds STROKE_FILL_TYPE values, whose names pick the card in strokeFillTypeOptions.
     */
    public JComboBox strokeFillTypeCombo;
    public JFormattedTextField strokeWidthField;
    public JFormattedTextField strokeOpacityField;
    public JSlider strokeWidthSlider;
    public JSlider strokeOpacitySlider;
    public JPanel strokeFillTypeOptions;
    protected RectanglePainter strokeSolidColorPreviewPainter;
    protected RectanglePainter strokeGradientPreviewPainter;
    protected RectanglePainter strokeNeonEdgePreviewPainter;
    protected RectanglePainter strokeNeonCenterPreviewPainter;
    protected RectanglePainter strokeGlowPreviewPainter;
    public JButton strokeSolidFillBtn;
    public JButton strokeGradientFillBtn;
    public JButton strokeNeonEdgeFillBtn;
    public JButton strokeNeonCenterFillBtn;
    public JButton strokeGlowFillBtn;

    public JCheckBox enableShadowCheck;
    protected RectanglePainter shadowColorPreviewPainter;
    public JButton shadowFillBtn;
    /**
     * Shadow offsets, loaded from "offsetx" and "offsety".
     */
    public JSpinner xOffsetSpin;
    public JSpinner yOffsetSpin;
    public JLabel shadowBlurLabel;
    public JLabel shadowOpacityLabel;
    public JFormattedTextField shadowBlurField;
    public JFormattedTextField shadowOpacityField;
    public JSlider shadowBlurSlider;
    public JSlider shadowOpacitySlider;

    public JCheckBox enableBevelCheck;
    public JLabel bevelShapeLabel;
    public JLabel bevelHeightLabel;
    public JLabel bevelSoftnessLabel;
    public JComboBox bevelShapeCombo;
    public JFormattedTextField bevelHeightField;
    public JFormattedTextField bevelSoftnessField;
    public JSlider bevelHeightSlider;
    public JSlider bevelSoftnessSlider;

    /**
     * Created by get3DPanel; until then it is null, which setEnabled skips.
     */
    private JSlider depthSlider;

    /**
     * The app and renderer are stored before getContentsPanel runs; setSelectedObject(null) then
     * starts the section with nothing selected, the edit controls disabled and no property
     * written.
     */
    public TextArtControls(MainDialog app, ListCellRenderer fontListCellRenderer) {
        this.app = app;
        this.fontListCellRenderer = fontListCellRenderer;
        setLayout(new BorderLayout());
        add(getContentsPanel(), BorderLayout.CENTER);
        setSelectedObject(null);
    }

    /** Builds the section's contents; overridden by the CC panel. */
    protected JPanel getContentsPanel() {
        // A blank panel here, so none of the controls exist unless an override creates them.
        return new JPanel();
    }

    /** Creates the shape type label and the shape check box; the CC panel lays them out. */
    protected JPanel getShapePanel() {
        // Labels take the font and colour that the resource injector set in the base constructor.
        shapeTypeLabel = new JLabel(Res.get("TextArt.shapeType"));
        shapeTypeLabel.setFont(labelFont);
        shapeTypeLabel.setForeground(labelColor);
        enableShapeCheck = new JCheckBox(Res.get("TextArt.enableShape"));
        enableShapeCheck.setFont(labelFont);
        enableShapeCheck.setForeground(labelColor);
        enableShapeCheck.setOpaque(false);
        // Ticking the box enables the arc settings and, outside loading, stores "shapeEnabled" in
        // the selection.
        enableShapeCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                enableShapeOptions(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        JPanel result = new JPanel();
        result.setOpaque(false);
        result.add(shapeTypeLabel);
        result.add(enableShapeCheck);
        return result;
    }

    /** The 3D settings: the depth of the letters' extrusion (0 = flat). */
    protected JComponent get3DPanel() {
        JPanel result = new JPanel(new GridBagLayout());
        result.setOpaque(false);
        JLabel label = new JLabel(Res.get("TextArt.depth3D"));
        label.setFont(labelFont);
        label.setForeground(labelColor);
        result.add(label, new GridBagConstraints());
        // The depth range is 0 to 20, with a tick every 5.
        depthSlider = new JSlider(0, 20, 0);
        depthSlider.setOpaque(false);
        depthSlider.setMajorTickSpacing(5);
        depthSlider.setPaintTicks(true);
        depthSlider.setFocusable(false);
        depthSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Stores only when the drag ends, so one drag makes one undo edit instead of one
                // per step; the value is stored as text, e.g. "7".
                if (!depthSlider.getValueIsAdjusting()) {
                    applyProperty("depth3D", Res.get("TextArt.depth3D"), String.valueOf(depthSlider.getValue()));
                }
            }
        });
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        result.add(depthSlider, c);
        return result;
    }

    /** Writes the text of the text area into the selected text art. */
    protected DocumentListener getTextArtDocumentListener() {
        return new DocumentListener() {
            // Insert and remove both store the whole text, so typing one letter replaces "text"
            // with the full new string in one edit; setText in loadControls fires these too, but
            // applyProperty ignores them then.
            public void insertUpdate(DocumentEvent e) {
                applyProperty("text", Res.get("Edit"), textArea.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                applyProperty("text", Res.get("Edit"), textArea.getText());
            }

            // Attribute changes do not alter the plain text, so nothing is stored.
            public void changedUpdate(DocumentEvent e) {
            }
        };
    }

    /**
     * Only the add button needs an unlocked page.
     */
    protected JComponent[] getPageControls() {
        return new JComponent[] {addArtBtn};
    }

    protected JComponent[] getEditControls() {
        // Only the section's switches and main fields are listed; the detail controls behind each
        // check box are enabled by the matching enable method.
        return new JComponent[] {fontList, sizeCombo, textArea, lineSpaceSpin, boldBtn, italicBtn,
                rotationField, rotationSlider, opacityField, opacitySlider, enableShapeCheck, enableFillCheck,
                enableStrokeCheck, enableShadowCheck, enableBevelCheck, depthSlider};
    }

    /** Enables adding for an unlocked page; drops a selection that is not on the page. */
    public void setCurrentPage(ProjectComponent page) {
        // Replaces the base version: the selection here is textArtObj, not currObjs, so leaving
        // the object's page deselects it through setSelectedObject(null).
        currPage = page;
        setEnabled(getPageControls(), page != null && !page.isLocked());
        if (textArtObj != null && textArtObj.getParentComponent() != page) {
            setSelectedObject(null);
        }
    }

    /**
     * Keeps the object if it is text art and loads every control from it; otherwise disables the
     * controls. Returns true for text art.
     */
    public boolean setSelectedObject(PageObject object) {
        // Anything that is not a TextArtObject, including null, counts as no selection.
        boolean result = object instanceof TextArtObject;
        textArtObj = result ? (TextArtObject) object : null;
        // no object while loading: the enable methods then apply nothing
        textArtObjects = null;
        // Both guards are on while loading: the check boxes and text set by loadControls fire
        // listeners that call applyProperty, which then returns at once.
        inProcess = true;
        try {
            // A locked object is loaded for viewing, but its controls stay disabled.
            setEnabled(getEditControls(), result && !object.isLocked());
            if (result) {
                loadControls(object);
            } else {
                // With no object the shape settings are switched off here; with one, they follow
                // the loaded check box further down.
                enableShapeOptions(false);
            }
            // Runs after loadControls so each group follows the check box state just loaded; with
            // no object every group is disabled.
            enableFillOptions(result && enableFillCheck.isSelected());
            enableStrokeOptions(result && enableStrokeCheck.isSelected());
            enableShadowOptions(result && enableShadowCheck.isSelected());
            enableBevelOptions(result && enableBevelCheck.isSelected());
            if (result) {
                enableShapeOptions(enableShapeCheck.isSelected());
            }
        } finally {
            inProcess = false;
        }
        // After loading, the list holds this one object or nothing, so later user changes apply to
        // exactly that object.
        textArtObjects = new ArrayList<PageObject>();
        if (result) {
            textArtObjects.add(object);
        }
        return result;
    }

    /**
     * Stored fractions are shown as whole percents: 0.45 becomes 45; a missing key uses absent, so
     * absent 1f gives 100.
     */
    private static int percent(PageObject po, String key, float absent) {
        return Math.round((po.getPropertyValue(key) == null ? absent : (float) po.getPropertyValueDouble(key)) * 100);
    }

    /**
     * Rounds the stored value to an int, e.g. 2.6 becomes 3, or rounds absent when the key is
     * missing.
     */
    private static int number(PageObject po, String key, float absent) {
        return Math.round(po.getPropertyValue(key) == null ? absent : (float) po.getPropertyValueDouble(key));
    }

    /**
     * Lets a missing key mean something other than false, as "fillEnabled" does with true.
     */
    private static boolean flag(PageObject po, String key, boolean absent) {
        return po.getPropertyValue(key) == null ? absent : po.getPropertyValueBoolean(key);
    }

    /**
     * Colours are stored as ARGB ints, and the true flag keeps the alpha byte to match getRGB in
     * chooseColor; a missing key returns absent cast to Color.
     */
    private static Color color(PageObject po, String key, Paint absent) {
        return po.getPropertyValue(key) == null ? (Color) absent : new Color(po.getPropertyValueInt(key), true);
    }

    /**
     * The field takes the slider's value after setValue, which the slider keeps within its range:
     * 150 on a 0..100 slider shows 100 in both.
     */
    private void load(JSlider slider, JFormattedTextField field, int value) {
        setQuietly(slider, value);
        field.setValue(new Integer(slider.getValue()));
    }

    /**
     * The card names are the enum constant names.
     */
    private static void showCard(JPanel cards, String name) {
        ((CardLayout) cards.getLayout()).show(cards, name);
    }

    protected void loadControls(PageObject po) {
        // Missing text shows as an empty area rather than null.
        String text = po.getPropertyValue("text");
        textArea.setText(text == null ? "" : text);
        // Font name and size are only set when stored; otherwise the combos keep their previous
        // selection.
        if (po.getPropertyValue("fontName") != null) {
            selectQuietly(fontList, po.getPropertyValue("fontName"));
        }
        if (po.getPropertyValue("fontSize") != null) {
            selectQuietly(sizeCombo, po.getPropertyValue("fontSize"));
        }
        // fontStyle is a Font bit mask: 3 is BOLD (1) plus ITALIC (2), so both buttons are
        // pressed.
        int style = po.getPropertyValueInt("fontStyle");
        boldBtn.setSelected((style & Font.BOLD) != 0);
        italicBtn.setSelected((style & Font.ITALIC) != 0);
        // setQuietly keeps the spinner's editor listener, so the shown text updates while the
        // other change listeners stay quiet.
        setQuietly(lineSpaceSpin, new Float(po.getPropertyValueDouble("lineSpacing")));
        load(rotationSlider, rotationField, po.getPropertyValueInt("rotation"));
        // Opacity is read from "imageopacity" and shown as a percent, with 100 when absent.
        load(opacitySlider, opacityField, percent(po, "imageopacity", 1f));

        enableShapeCheck.setSelected(po.getPropertyValueBoolean("shapeEnabled"));
        // The arc angle goes through percent as well: a stored 0.3 shows as 30, and absent as 0.
        load(shapeArcAngleSlider, shapeArcAngleField, percent(po, "shapeArcAngle", 0f));

        // Fill is on unless "fillEnabled" is stored as false, whereas stroke, shadow and bevel are
        // off unless stored as true.
        enableFillCheck.setSelected(flag(po, "fillEnabled", true));
        // An absent fill type means SOLIDFILL; the combo and the card are both set to match.
        FILL_TYPE fillType = po.getPropertyValue("fillType") == null ? FILL_TYPE.SOLIDFILL
                : FILL_TYPE.valueOf(po.getPropertyValue("fillType"));
        selectQuietly(fillTypeCombo, fillType);
        showCard(fillTypeOptions, fillType.name());
        load(fillOpacitySlider, fillOpacityField, percent(po, "fillOpacity", 1f));
        solidColorPreviewPainter.setFillPaint(color(po, "fillColor", TextArtObject.DEFAULT_SOLID_FILL_COLOR));
        gradientPreviewPainter.setFillPaint(previewGradient(po, "GradientDefinition"));
        // Cleared first so an object without a fill image does not show the previous object's
        // picture; a file that cannot be read is only logged and leaves the preview empty.
        imageFillPreviewPainter.setImage(null);
        if (po.getPropertyValue("fillImage") != null) {
            try {
                imageFillPreviewPainter.setImage(ImageIO.read(
                        ProjectUtils.getObjectFile(po.getParentComponent(), po.getPropertyValue("fillImage"))));
            } catch (Exception e) {
                logger.warn("No preview of the fill image", e);
            }
        }

        enableStrokeCheck.setSelected(po.getPropertyValueBoolean("strokeEnabled"));
        // An absent stroke type means SOLIDSTROKE.
        STROKE_FILL_TYPE strokeType = po.getPropertyValue("strokeFillType") == null ? STROKE_FILL_TYPE.SOLIDSTROKE
                : STROKE_FILL_TYPE.valueOf(po.getPropertyValue("strokeFillType"));
        selectQuietly(strokeFillTypeCombo, strokeType);
        showCard(strokeFillTypeOptions, strokeType.name());
        // Defaults from TextArtObject apply to a missing width, blur, bevel height and softness.
        load(strokeWidthSlider, strokeWidthField, number(po, "strokeWidth", TextArtObject.DEFAULT_STROKE_WIDTH));
        load(strokeOpacitySlider, strokeOpacityField, percent(po, "strokeOpacity", 1f));
        strokeSolidColorPreviewPainter.setFillPaint(color(po, "strokeColor", TextArtObject.DEFAULT_SOLID_FILL_COLOR));
        strokeGradientPreviewPainter.setFillPaint(previewGradient(po, "strokeGradient"));
        strokeNeonEdgePreviewPainter.setFillPaint(
                color(po, "strokeNeonEdgeColor", TextArtObject.DEFAULT_STROKE_NEON_EDGE_FILL));
        strokeNeonCenterPreviewPainter.setFillPaint(
                color(po, "strokeNeonCenterColor", TextArtObject.DEFAULT_STROKE_NEON_CENTER_FILL));
        strokeGlowPreviewPainter.setFillPaint(color(po, "strokeGlowColor", TextArtObject.DEFAULT_STROKE_GLOW_FILL));

        enableShadowCheck.setSelected(po.getPropertyValueBoolean("shadowEnabled"));
        shadowColorPreviewPainter.setFillPaint(color(po, "shadowColor", TextArtObject.DEFAULT_SOLID_FILL_COLOR));
        setQuietly(xOffsetSpin, new Integer(po.getPropertyValueInt("offsetx")));
        setQuietly(yOffsetSpin, new Integer(po.getPropertyValueInt("offsety")));
        load(shadowBlurSlider, shadowBlurField, number(po, "blur", TextArtObject.DEFAULT_SHADOW_BLUR));
        // Shadow opacity is shown as a percent like the other opacities, with the class default
        // when absent.
        load(shadowOpacitySlider, shadowOpacityField, percent(po, "shadowopacity", TextArtObject.DEFAULT_SHADOW_OPACITY));

        enableBevelCheck.setSelected(po.getPropertyValueBoolean("bevelEnabled"));
        // The bevel shape is only selected when stored; otherwise the combo keeps its previous
        // choice.
        if (po.getPropertyValue("bevelShape") != null) {
            selectQuietly(bevelShapeCombo, BEVEL_SHAPE.valueOf(po.getPropertyValue("bevelShape")));
        }
        load(bevelHeightSlider, bevelHeightField, number(po, "bevelHeight", TextArtObject.DEFAULT_BEVEL_HEIGHT));
        load(bevelSoftnessSlider, bevelSoftnessField,
                number(po, "bevelSoftness", TextArtObject.DEFAULT_BEVEL_SOFTNESS));
        setQuietly(depthSlider, po.getPropertyValueInt("depth3D"));
        // One repaint after loading so the preview painters show their new paints.
        repaint();
    }

    /** The stored gradient (or the default one) fitted to the preview size. */
    private Paint previewGradient(PageObject po, String key) {
        // Uses the default gradient when there is no object or no stored value; a stored value is
        // parsed by Utility.stringToGradient.
        MultipleGradientPaint g = po == null || po.getPropertyValue(key) == null ? TextArtObject.DEFAULT_GRADIENT_FILL
                : Utility.stringToGradient(po.getPropertyValue(key));
        // Needs previewPanelSize set, since the rectangle is built at 0,0 with that size.
        return Utility.proportionateGradient(g, new Rectangle(previewPanelSize));
    }

    /** Enables the fill settings; a user change is stored in the selection. */
    protected void enableFillOptions(boolean enable) {
        // Null entries are skipped by setEnabled, so this also works before the controls exist.
        setEnabled(new JComponent[] {fillTypeLabel, fillTypeCombo, fillOpacityLabel, fillOpacityField,
                fillOpacitySlider, solidFillBtn, gradientFillBtn, imageFillBtn, imageEditBtn}, enable);
        // The store is skipped while loading or with no selection, so only a user's click on the
        // check box reaches the object.
        applyProperty("fillEnabled", Res.get("Edit"), String.valueOf(enable));
    }

    /** Enables the outline settings; a user change is stored in the selection. */
    protected void enableStrokeOptions(boolean enable) {
        setEnabled(new JComponent[] {strokeFillTypeLabel, strokeFillTypeCombo, strokeWidthLabel, strokeWidthField,
                strokeWidthSlider, strokeOpacityLabel, strokeOpacityField, strokeOpacitySlider, strokeSolidFillBtn,
                strokeGradientFillBtn, strokeNeonEdgeFillBtn, strokeNeonCenterFillBtn, strokeGlowFillBtn}, enable);
        applyProperty("strokeEnabled", Res.get("Edit"), String.valueOf(enable));
    }

    /** Enables the shadow settings; a user change is stored in the selection. */
    public void enableShadowOptions(boolean enable) {
        setEnabled(new JComponent[] {shadowFillBtn, xOffsetSpin, yOffsetSpin, shadowBlurLabel, shadowBlurField,
                shadowBlurSlider, shadowOpacityLabel, shadowOpacityField, shadowOpacitySlider}, enable);
        applyProperty("shadowEnabled", Res.get("Edit"), String.valueOf(enable));
    }

    /** Enables the bevel settings; a user change is stored in the selection. */
    public void enableBevelOptions(boolean enable) {
        setEnabled(new JComponent[] {bevelShapeLabel, bevelShapeCombo, bevelHeightLabel, bevelHeightField,
                bevelHeightSlider, bevelSoftnessLabel, bevelSoftnessField, bevelSoftnessSlider}, enable);
        applyProperty("bevelEnabled", Res.get("Edit"), String.valueOf(enable));
    }

    /** Enables the shape settings; a user change is stored in the selection. */
    protected void enableShapeOptions(boolean enable) {
        setEnabled(new JComponent[] {shapeTypeLabel, shapeArcAngleLabel, shapeArcAngleField, shapeArcAngleSlider},
                enable);
        // Stored as the text "true" or "false".
        applyProperty("shapeEnabled", Res.get("Edit"), String.valueOf(enable));
    }

    /**
     * Stores the value under the key in every selected text art, as one undo edit. Does nothing
     * while the controls are loaded, with no selection, or when nothing changes.
     */
    protected void applyProperty(String key, String caption, String value) {
        // textArtObjects is null only inside setSelectedObject, so this guard and inProcess both
        // cover loading.
        if (inProcess || textArtObjects == null) {
            return;
        }
        Undo_ObjectsProperty edit = null;
        for (PageObject po : textArtObjects) {
            String old = po.getPropertyValue(key);
            // value must not be null; an unchanged object is skipped, so repeated events post no
            // empty edits.
            if (value.equals(old)) {
                continue;
            }
            // The first changed object opens the edit with its old value, and later ones are added
            // with theirs, so undo restores each object separately.
            if (edit == null) {
                edit = new Undo_ObjectsProperty(po, caption, key, old);
            } else {
                edit.addElement(po, old);
            }
            po.setPropertyValue(key, value);
            po.clean();
            // Marks the page for redraw; the single render below draws all of them.
            po.getParentComponent().redraw = true;
        }
        // With nothing changed there is no edit, no render and no dirty mark.
        if (edit != null) {
            Builder.mainDialog.getUndo().postEdit(edit);
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
        }
    }

    /** Fills the selected text art with the texture, as one undo edit. */
    protected void doTextureFill(TEXTURE_FILTER filter) {
        // With no objects the edit below would stay null, so the method stops here.
        if (textArtObjects == null || textArtObjects.isEmpty()) {
            return;
        }
        // An object edit rather than a property edit, since two keys change together.
        Undo_ObjectsEdit edit = null;
        for (PageObject po : textArtObjects) {
            if (edit == null) {
                edit = new Undo_ObjectsEdit(po, Res.get("Edit"));
            } else {
                edit.addElement(po);
            }
            po.setPropertyValue("fillType", FILL_TYPE.TEXTUREFILL.name());
            po.setPropertyValue("textureFilter", filter.name());
            po.clean();
            po.getParentComponent().redraw = true;
        }
        // Selected quietly so the combo's action does not store fillType a second time.
        selectQuietly(fillTypeCombo, FILL_TYPE.TEXTUREFILL);
        showCard(fillTypeOptions, FILL_TYPE.TEXTUREFILL.name());
        Builder.mainDialog.getUndo().postEdit(edit);
        Builder.mainDialog.getCanvas().render();
        Builder.mainDialog.setProjectDirty();
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // Typed numbers are committed even with no selection; moving the slider lets its listener
        // apply the value.
        if (src instanceof JFormattedTextField) {
            commitField((JFormattedTextField) src);
        } else if (inProcess || textArtObj == null) {
            return;
        } else if (src == fontList || src == boldBtn || src == italicBtn) {
            // Font, bold and italic go to StyleEditor unchanged; the size combo is sent again with
            // the command "Font Size".
            StyleEditor.INSTANCE.actionPerformed(e);
        } else if (src == sizeCombo) {
            StyleEditor.INSTANCE.actionPerformed(new ActionEvent(sizeCombo, ActionEvent.ACTION_PERFORMED, "Font Size"));
        } else if (src == fillTypeCombo) {
            FILL_TYPE type = (FILL_TYPE) fillTypeCombo.getSelectedItem();
            // The card switches first so the matching options show, then the type is stored.
            showCard(fillTypeOptions, type.name());
            applyProperty("fillType", Res.get("Edit"), type.name());
        } else if (src == strokeFillTypeCombo) {
            STROKE_FILL_TYPE type = (STROKE_FILL_TYPE) strokeFillTypeCombo.getSelectedItem();
            showCard(strokeFillTypeOptions, type.name());
            applyProperty("strokeFillType", Res.get("Edit"), type.name());
        } else if (src == bevelShapeCombo) {
            applyProperty("bevelShape", Res.get("Edit"), ((BEVEL_SHAPE) bevelShapeCombo.getSelectedItem()).name());
        } else if (src == solidFillBtn) {
            // Each colour button passes its own key, preview and default; the dialog starts from
            // the default when nothing is stored.
            chooseColor("fillColor", solidColorPreviewPainter, TextArtObject.DEFAULT_SOLID_FILL_COLOR);
        } else if (src == strokeSolidFillBtn) {
            chooseColor("strokeColor", strokeSolidColorPreviewPainter, TextArtObject.DEFAULT_SOLID_FILL_COLOR);
        } else if (src == strokeNeonEdgeFillBtn) {
            chooseColor("strokeNeonEdgeColor", strokeNeonEdgePreviewPainter,
                    TextArtObject.DEFAULT_STROKE_NEON_EDGE_FILL);
        } else if (src == strokeNeonCenterFillBtn) {
            chooseColor("strokeNeonCenterColor", strokeNeonCenterPreviewPainter,
                    TextArtObject.DEFAULT_STROKE_NEON_CENTER_FILL);
        } else if (src == strokeGlowFillBtn) {
            chooseColor("strokeGlowColor", strokeGlowPreviewPainter, TextArtObject.DEFAULT_STROKE_GLOW_FILL);
        } else if (src == shadowFillBtn) {
            chooseColor("shadowColor", shadowColorPreviewPainter, TextArtObject.DEFAULT_SOLID_FILL_COLOR);
        } else if (src == gradientFillBtn) {
            chooseGradient("GradientDefinition", gradientPreviewPainter);
        } else if (src == strokeGradientFillBtn) {
            chooseGradient("strokeGradient", strokeGradientPreviewPainter);
        } else if (src == imageFillBtn) {
            chooseFillImage();
        } else {
            // Anything else goes to the base handler.
            super.actionPerformed(e);
        }
    }

    /** Lets the user pick a colour for the key and shows it in the preview. */
    private void chooseColor(String key, RectanglePainter preview, Paint absent) {
        // Cancelling the dialog returns null and changes nothing.
        Color c = JColorChooser.showDialog(Builder.mainDialog.getFrame(), Res.get("Color"), color(textArtObj, key, absent));
        if (c != null) {
            preview.setFillPaint(c);
            // Stored as the decimal ARGB int: opaque red is -65536.
            applyProperty(key, Res.get("Color"), String.valueOf(c.getRGB()));
            repaint();
        }
    }

    /** Lets the user pick the start and end colour of a gradient for the key. */
    private void chooseGradient(String key, RectanglePainter preview) {
        // The dialogs start from the first and last colours of the stored or default gradient.
        MultipleGradientPaint old = textArtObj.getPropertyValue(key) == null ? TextArtObject.DEFAULT_GRADIENT_FILL
                : Utility.stringToGradient(textArtObj.getPropertyValue(key));
        Color[] colors = old.getColors();
        Color start = JColorChooser.showDialog(Builder.mainDialog.getFrame(), Res.get("Color"), colors[0]);
        // Cancelling either dialog leaves the stored gradient as it was.
        if (start == null) {
            return;
        }
        Color end = JColorChooser.showDialog(Builder.mainDialog.getFrame(), Res.get("Color"), colors[colors.length - 1]);
        if (end == null) {
            return;
        }
        // A two-stop gradient from (0,0) to (1,0), running left to right in unit space, which
        // previewGradient scales to the preview's size.
        MultipleGradientPaint g = new LinearGradientPaint(new Point2D.Float(0, 0), new Point2D.Float(1, 0),
                new float[] {0f, 1f}, new Color[] {start, end});
        applyProperty(key, Res.get("Color"), Utility.gradientToString(g));
        // Rebuilt from the stored string, so the preview shows what was saved.
        preview.setFillPaint(previewGradient(textArtObj, key));
        repaint();
    }

    /** Lets the user pick a picture to fill the letters with; it is copied into the album. */
    private void chooseFillImage() {
        JFileChooser chooser = new JFileChooser(Prefs.getInstance().imageDir);
        chooser.setFileFilter(new UsableFileFilter(new String[] {"jpg", "jpeg", "png", "gif", "bmp"}));
        if (chooser.showOpenDialog(Builder.mainDialog.getFrame()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            // The picture is copied into the album's object folder, and the copy's file name is
            // stored rather than the picked path.
            Project project = ProjectUtils.getCurrentProject(textArtObj.getParentComponent());
            File copy = project.projUtils.copyToObjectFolder(chooser.getSelectedFile());
            imageFillPreviewPainter.setImage(ImageIO.read(copy));
            // Two applyProperty calls, so the image and the switch to IMAGEFILL are two separate
            // undo edits.
            applyProperty("fillImage", Res.get("Edit"), copy.getName());
            applyProperty("fillType", Res.get("Edit"), FILL_TYPE.IMAGEFILL.name());
            repaint();
        } catch (Exception ex) {
            // Copy and read failures are reported here, before either property is stored.
            ErrorHandler.handleError(ex);
        }
    }

    /** The slider of a number field: the field named xField goes with the slider named xSlider. */
    protected JSlider getSlider(JFormattedTextField field) {
        // Searches this class and its superclasses up to JPanel for a formatted field named
        // ...Field that is this exact instance, then returns the field named ...Slider:
        // shadowBlurField gives shadowBlurSlider. Any reflection failure, such as a missing
        // slider, is logged and gives null, so commitField then moves no slider.
        try {
            for (Class<?> c = getClass(); c != JPanel.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().endsWith("Field") && JFormattedTextField.class.isAssignableFrom(f.getType())) {
                        // setAccessible lets protected and private fields be read.
                        f.setAccessible(true);
                        if (f.get(this) == field) {
                            // The Field$ pattern replaces only the trailing "Field" in the name.
                            return (JSlider) findField(f.getName().replaceAll("Field$", "Slider")).get(this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.warn("No slider for the field", e);
        }
        return null;
    }

    /**
     * Looks from the runtime class upward, so a slider declared in the base is found too, such as
     * rotationSlider for rotationField.
     */
    private Field findField(String name) throws NoSuchFieldException {
        for (Class<?> c = getClass(); c != JPanel.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached when no class below JPanel declares the name.
        throw new NoSuchFieldException(name);
    }

    /** Shows the fill types by name in the fill type combo. */
    public static class FillTypeCellRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        public FillTypeCellRenderer(TextArtControls owner) {
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof FILL_TYPE) {
                // Fill types show the resource text for "TextArt." plus the constant name, e.g.
                // the key "TextArt.SOLIDFILL"; other values keep the default text.
                l.setText(Res.get("TextArt." + ((FILL_TYPE) value).name()));
            }
            return l;
        }
    }
}
