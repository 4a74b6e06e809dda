package org.jdesktop.fuse;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Insets;

import org.junit.Test;

public class ResourceInjectorTest {

    static class Base {
        @InjectedResource(key = "test.color")
        private Color color;
        @InjectedResource(key = "test.insets")
        protected Insets insets;
    }

    static class Panel extends Base {
        @InjectedResource(key = "test.font")
        Font font;
        @InjectedResource(key = "test.width")
        float width;
        @InjectedResource(key = "test.rounded")
        boolean rounded;
        @InjectedResource(key = "test.paint")
        GradientPaint paint;
    }

    @Test
    public void fillsOwnAndInheritedFields() {
        Panel p = new Panel();
        ResourceInjector.get("injectortest").inject(true, p);
        assertEquals(new Color(0x11, 0x22, 0x33), ((Base) p).color);
        assertEquals(new Insets(1, 2, 3, 4), p.insets);
        assertEquals(Font.BOLD, p.font.getStyle());
        assertEquals(12, p.font.getSize());
        assertEquals(1.5f, p.width, 0f);
        assertEquals(true, p.rounded);
        assertEquals(new Color(255, 0, 0, 0x80), p.paint.getColor1());
    }
}
