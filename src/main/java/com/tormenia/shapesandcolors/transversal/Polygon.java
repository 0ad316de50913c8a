/*
 * Draws a triangle, square, regular polygon or star as an AndEngine mesh at a given point, tagged
 * with a shape and color. The public constructor chooses a filled fan or an outline loop and
 * delegates to the private one, which builds vertices around the origin and sets color and line
 * width. doRotate and doMove attach entity modifiers. contains tests a square box of the stored
 * radius, and preDraw applies the line width on each draw.
 */
package com.tormenia.shapesandcolors.transversal;

import com.tormenia.shapesandcolors.transversal.Colors.eColors;
import com.tormenia.shapesandcolors.transversal.Shapes.eShapes;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Polygon extends Mesh {
	private float lineWidth;
	private int radius;
	private eShapes shape;
	private eColors color;
	/**
	 * The shape argument is only stored as a tag; the outline comes from vertexCount and starlike
	 * alone.
	 */
	public Polygon(final eColors enumColor, final eShapes shape, final Coord initialPosition, final int radius,
			final int vertexCount, final Color color, final boolean filled, final boolean starlike,
			final float lineWidth, final VertexBufferObjectManager vertexBufferObjectManager) {
		this(enumColor,initialPosition, radius, vertexCount, color, starlike, lineWidth, (filled) ? DrawMode.TRIANGLE_FAN
				: DrawMode.LINE_LOOP, vertexBufferObjectManager);
		this.setRadius(radius);
		this.shape = shape;
		this.color = enumColor;
	}
	
	public eColors getEnumColor(){
		return this.color;
	}
	
	public eShapes getShape(){
		return this.shape;
	}
	
	private void setRadius(int radius){
		this.radius = radius;
	}
	
	private int getRadius(){
		return this.radius;
	}

	public float getLineWidth() {
		return this.lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
	private Polygon(final eColors enumColor, final Coord pointCenter, final int radius, final int vertexCount, final Color color, final boolean starlike,
			final float lineWidth, final DrawMode drawMode, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pointCenter.getX(), pointCenter.getY(), getVertexPosition(radius, vertexCount, starlike), vertexCount, drawMode, vertexBufferObjectManager);
		super.setColor(color);
		this.setLineWidth(lineWidth);
		this.setRadius(radius);
	}
	
	/**
	 * With loop set, the rotation is wrapped in a LoopEntityModifier, so it starts again from
	 * initialRotation each time it ends.
	 */
	public void doRotate(float duration,float initialRotation, float finalRotation, boolean loop){
		if (loop){
			this.registerEntityModifier(new LoopEntityModifier(new RotationModifier(duration, initialRotation, finalRotation)));
		}else{
			this.registerEntityModifier(new RotationModifier(duration, initialRotation, finalRotation));
		}
	}
	
	public void doMove(final float duration, final Coord initialPosition, final Coord minPosition, final Coord maxPosition, final boolean loop ){
		// With an initial position, a single move runs from it to maxPosition. Its finish callback
		// then calls doMove again with null, so the min-to-max move, looped or single, takes over.
		// minPosition and maxPosition must be non-null.
		if(initialPosition != null ){
			this.registerEntityModifier(new MoveModifier(duration, initialPosition.getX(), maxPosition.getX(),initialPosition.getY(),maxPosition.getY()) {
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);
					this.setAutoUnregisterWhenFinished(true);
					Polygon.this.doMove(duration, null , minPosition, maxPosition, loop);
				}
			});
		}
		else if(loop){
			this.registerEntityModifier(new LoopEntityModifier(new MoveModifier(duration, minPosition.getX(), maxPosition.getX(),minPosition.getY(),maxPosition.getY())));
		}
		else{
			this.registerEntityModifier(new MoveModifier(duration, minPosition.getX(), maxPosition.getX(),minPosition.getY(),maxPosition.getY()));
		}
	}
	/**
	 * Returns x, y and z for each vertex, with z always 0, so the array holds vertexCount * 3
	 * floats. A negative count throws NegativeArraySizeException at the allocation.
	 */
	private static float[] getVertexPosition(final int radius, final int vertexCount, boolean starlike){
		final float [] vertexPosition = new float[vertexCount * 3];
		switch (vertexCount) {
		case 3:
			// Triangle: two corners share y = r at x = -r and x = r, and the third is at (0, -r),
			// so it spans 2r each way.
			vertexPosition[0] = radius*(-1);
			vertexPosition[1] = radius;
			vertexPosition[2] = 0;

			vertexPosition[3] = radius;
			vertexPosition[4] = radius;
			vertexPosition[5] = 0;

			vertexPosition[6] = 0;
			vertexPosition[7] = -radius;
			vertexPosition[8] = 0;
			break;

		case 4:
			// Square of side 2r, with corners listed in order around the edge so both the fan and
			// the loop draw it without crossing lines.
			vertexPosition[0] = radius*(-1);
			vertexPosition[1] = radius;
			vertexPosition[2] = 0;

			vertexPosition[3] = radius;
			vertexPosition[4] = radius;
			vertexPosition[5] = 0;

			vertexPosition[6] = radius;
			vertexPosition[7] = radius*(-1);
			vertexPosition[8] = 0;

			vertexPosition[9] = radius*(-1);
			vertexPosition[10] = radius*(-1);
			vertexPosition[11] = 0;
			break;

		default:
			// 360 / vertexCount degrees, converted to radians, so the ring closes for any count.
			final float alphaPerVertex = (float)(360f / vertexCount * 0.017453292519943295);//radianos
			final float[] alpha = new float[vertexCount];
			for (int i = 0; i < vertexCount; i++) {
				alpha[i] = ((i + 1) * alphaPerVertex);
				// Star outlines alternate radii: even indices use radius / 2.62 and odd ones the
				// full radius. With 10 vertices and radius 50, points step 36 degrees, starting
				// one step past angle 0, and the inner points sit about 19.08 from the center.
				vertexPosition[i*3] = (float)((starlike) ? (((i % 2) == 0)? (radius/2.62) : radius)*Math.cos(alpha[i]) : radius * Math.cos(alpha[i]));
				vertexPosition[i*3 + 1] = (float)((starlike) ? (((i % 2) == 0)? (radius/2.62) : radius)*Math.sin(alpha[i]) : radius* Math.sin(alpha[i]));
				vertexPosition[i*3 + 2] = 0;
			}
			break;
		}
		return vertexPosition;

	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Inclusive square of side 2 * radius around the position, built from position and radius
		// only. With x at 100 and radius 20, pX from 80 to 120 passes.
		return  (this.getX() - this.getRadius() <= pX) &&
				(this.getX() + this.getRadius() >= pX) &&
				(this.getY() - this.getRadius() <= pY) &&
				(this.getY() + this.getRadius() >= pY)
				;
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// Set after the base preDraw on every draw, so a new setLineWidth value takes effect on
		// the next frame.
		pGLState.lineWidth(this.lineWidth);
	}
}
