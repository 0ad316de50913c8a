/*
 * Stand-in for AndEngine's IEntity: what the modifiers and the game call on an entity.
 */
package org.andengine.entity;

public interface IEntity {
	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	void setRotation(float pRotation);

	boolean detachSelf();

	void dispose();
}
