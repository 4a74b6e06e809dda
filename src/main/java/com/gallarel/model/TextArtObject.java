package com.gallarel.model;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Point2D;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint;

/**
 * Decorated text: fill, stroke, shadow, bevel and warp shape. Properties: "imageopacity",
 * "rotation", "fillOpacity", "strokeWidth", "strokeOpacity", "blur", "offsetx", "offsety",
 * "shadowopacity", "bevelHeight", "bevelSoftness", "shapeEnabled", "shapeType" (a SHAPE_TYPE
 * name), "shapeArcAngle", "shapeArcDown", "shapeShearX", "shapeShearY", "shapeWaveHeight";
 * the enums below are stored by name().
 */
public class TextArtObject extends PageObject {

    /** The warp shapes. */
    public enum SHAPE_TYPE { ARC, SHEAR, WAVE }

    /** The directions of a warp. */
    public enum SHAPE_DIRECTION { UP, DOWN, LEFT, RIGHT }

    /** The bevel profiles. */
    public enum BEVEL_SHAPE { NORMAL, OUTER, INNER, PILLOW, UP, DOWN }

    /** How the letters are filled. */
    public enum FILL_TYPE { SOLIDFILL, GRADIENTFILL, IMAGEFILL, TEXTUREFILL }

    /** How the outline is drawn. */
    public enum STROKE_FILL_TYPE { SOLIDSTROKE, GRADIENTSTROKE, NEONSTROKE, GLOWSTROKE }

    /** The generated textures of a texture fill. */
    public enum TEXTURE_FILTER {
        /**
         * Stored by name(), so renaming a constant leaves saved values that no longer match it,
         * while reordering is harmless.
         */
        BRUSHEDMETALFILTER, CAUSTICSFILTER, CELLULARFILTER, CHECKFILTER, FBMFILTER,
        PLASMAFILTER, TEXTUREFILTER, SCRATCHFILTER, WOODFILTER
    }

    public static final float DEFAULT_BEVEL_HEIGHT = 100f;

    public static final float DEFAULT_BEVEL_SOFTNESS = 3f;

    public static final int DEFAULT_SHADOW_BLUR = 5;

    public static final float DEFAULT_SHADOW_OPACITY = 0.5f;

    public static final float DEFAULT_STROKE_WIDTH = 2f;

    /**
     * These defaults are shared by every object; Color is immutable, so sharing them is harmless.
     */
    public static final Paint DEFAULT_SOLID_FILL_COLOR = Color.black;

    public static final Paint DEFAULT_STROKE_GLOW_FILL = new Color(255, 255, 160);

    public static final Paint DEFAULT_STROKE_NEON_CENTER_FILL = Color.white;

    public static final Paint DEFAULT_STROKE_NEON_EDGE_FILL = new Color(255, 0, 200);

    /**
     * A horizontal gradient from dark blue at x 0 to light blue at x 1, with one stop at each end.
     */
    public static final MultipleGradientPaint DEFAULT_GRADIENT_FILL = new LinearGradientPaint(
            new Point2D.Float(0, 0), new Point2D.Float(1, 0), new float[] {0f, 1f},
            new Color[] {new Color(0, 64, 160), new Color(160, 220, 255)});

    /**
     * Holds no fields of its own; all settings live in the properties listed above.
     */
    public TextArtObject(ProjectComponent parent) {
        super(parent);
    }

    /** Recomputes the shadow (after a rotation). */
    public void resetShadow() {
        // Clearing the cached state makes the shadow be drawn again from the current rotation.
        clean();
    }
}
