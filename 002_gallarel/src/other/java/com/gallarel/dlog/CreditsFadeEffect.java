package com.gallarel.dlog;

import com.blogofbug.swing.components.effects.EffectContainer;
import com.blogofbug.swing.components.effects.FadeEffect;

import java.awt.Color;

/**
 * Fades out and enables the credits button after the fade out completion.
 * 
 */
class CreditsFadeEffect extends FadeEffect
{
	/**
	 * Its credits button is enabled again when this fade completes.
	 */
	final AppAboutBox aboutBox;

	/**
	 * Constructs an instance.
	 * 
	 * @param b About box whose credits button is enabled afterwards.
	 * 
	 * @param color Color to use for the effect.
	 * @param start Start percent for the effect.
	 * @param finish Finish percent for the effect.
	 * @param effectContainer Contianer holding the effect.
	 */
	public CreditsFadeEffect(AppAboutBox b,Color color, float start, float finish, EffectContainer effectContainer)
	{
		super(color, start, finish, effectContainer);
		this.aboutBox = b;
	}

	/**
	 * Orverride FadeEffect's method to enable the button after the fade out
	 * effect is completed.
	 */
	public long update()
	{
		// A return value of -1 from the base update marks the end of the effect and is the only
		// case that enables the button.
		long rv = super.update();
		if(rv == -1)
			aboutBox.credits.setEnabled(true);
		return rv;
	}

}
