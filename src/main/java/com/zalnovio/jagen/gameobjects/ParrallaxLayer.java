/*
 * Image whose texture region tiles and scrolls. setRepeatFactors enlarges the actor and multiplies
 * the UV range so the texture repeats across it, and each act shifts the UVs by the scrolling
 * factors times delta.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class ParrallaxLayer extends Image {
	
	public float scrollingFactorX;
	public float scrollingFactorY;
	
	public ParrallaxLayer(String name, TextureRegion region) {
		super(name, region);
	}
	
	/**
	 * Factors (3,1) triple the width and stretch the U range by three. Each call multiplies again,
	 * so repeated calls compound.
	 */
	public void setRepeatFactors(int factorX, int factorY) {
		width *= factorX;
		height *= factorY;
		setupTextureCoordinates(factorX, factorY);
	}
	
	private void setupTextureCoordinates(int xMultiplication, int yMultiplication) {
		region.setU(region.getU() * xMultiplication);
		region.setU2(region.getU2() * xMultiplication);
		
		region.setV(region.getV() * yMultiplication);
		region.setV2(region.getV2() * yMultiplication);
	}
	
	@Override
	protected void act (float delta) {
		super.act(delta);
		updateTextureCoordinates(delta);
	}
	
	/**
	 * U and U2 move by the same amount, so the span shown stays fixed while the image slides. A
	 * factor of 0.1 moves one full texture width every ten seconds.
	 */
	private void updateTextureCoordinates(float delta) {
		region.setU(region.getU() + scrollingFactorX * delta);
		region.setU2(region.getU2() + scrollingFactorX * delta);
		
		region.setV(region.getV() + scrollingFactorY * delta);
		region.setV2(region.getV2() + scrollingFactorY * delta);
	}
}
