package com.gallarel.dlog;

import com.blogofbug.swing.components.effects.Effect;
import com.blogofbug.swing.components.effects.EffectSequence;
import com.blogofbug.swing.components.effects.FadeEffect;
import com.blogofbug.swing.components.effects.ScrollImage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Allow user to choose to see credits.
 */
final class CreditsButtonListener implements ActionListener
{
	/**
	 * The dialog.
	 */
	final AppAboutBox owner;
	
	/**
	 * Construct.
	 *
	 * @param owner the owner dialog
	 */
	CreditsButtonListener(AppAboutBox owner)
	{
		this.owner = owner;
	}
	
    /**
     * Starts the credits effect sequence.
     *
     * @param event
     */
    public final void actionPerformed(ActionEvent event)
    {
        // The button stays disabled until CreditsFadeEffect finishes, which stops overlapping
        // sequences from stacking.
        owner.credits.setEnabled(false);
        // Fade in to 75% black, scroll owner.image, then fade back out. The image must have been
        // rendered before this runs.
        owner.effectsPanel.addEffect(
                new EffectSequence(new Effect[]{
                        new FadeEffect(Color.BLACK, 0.0f, 0.75f, owner.effectsPanel),
                         // Effect to draw the scrolling image on the panel.
                        new ScrollImage(new Color(0, 0, 0, 196), owner.image, owner.effectsPanel),
                        // Effect to restore normal panel appearance.
                        new CreditsFadeEffect(this, Color.BLACK, 0.75f, 0.0f, owner.effectsPanel)
                }));
    }

}
