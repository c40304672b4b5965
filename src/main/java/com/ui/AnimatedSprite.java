/*
 * Plays a frame-by-frame animation from a named asset and draws its current frame as one textured
 * quad. applyNodeDef loads the frames and size, then play and setFrame choose a frame and flag it
 * as changed. onResize steps through frames by the float it receives, then loops, pauses after the
 * last frame, or finishes. updateGeometry uses the flags set by setFrame and the transform version
 * to rebuild the 20-float vertex array, which drawSelf submits while a texture is present.
 * applyNodeDef must run before play, setFrame or onResize, since all three read frames or
 * currentFrame.
 */
package com.ui;

import com.badlogic.gdx.graphics.GL20;

public class AnimatedSprite extends Widget {
	private Animation.Frame[] frames;
	private boolean playing;
	private int frameIndex;
	private float frameTime;
	private Animation.Frame currentFrame;
	private float pauseDuration;
	private float pauseElapsed;
	/**
	 * 0 while stepping through frames, 1 while waiting out the pause after the last frame of a
	 * loop.
	 */
	private int state;
	private boolean loop = true;
	private boolean finished;
	private TextureRegion texture;
	private String assetName;
	private boolean frameChanged;
	
	@Override
	public String getTypeName() {
		return assetName;
	}
	
	/**
	 * Four vertices of five floats each; offsets 2, 7, 12 and 17 hold color, and the other slots
	 * hold positions and whatever initVertices writes.
	 */
	private float [] vertices = new float[20];
	
	private int srcBlend = GL20.GL_SRC_ALPHA;
	private int dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
	private boolean fireOnEnd = false;
	/**
	 * Declared asset size; updateGeometry divides the transform size by it to get the scale.
	 */
	private float width;
	private float height;

	public AnimatedSprite() {
		// Starts below any valid index, so the first setFrame call is never skipped as unchanged.
		frameIndex = -1;
	}
	
	private boolean flipX = false;
	private boolean flipY = false;
	
	@Override
	public void updateGeometry() {
		if (colorDirty) {
			colorDirty = false;
			
			// The int is masked before it is reinterpreted as a float, and the same color goes to
			// all four vertices.
			vertices [ 2] = Float.intBitsToFloat( packedColor & 0xfeffffff );
			vertices [ 7] = vertices [ 2];
			vertices [12] = vertices [ 2];
			vertices [17] = vertices [ 2];
		}

		if  (frameChanged ) {
			frameChanged  = false;
			 texture = currentFrame.texture;
			if (texture != null) {
				texture.initVertices(vertices,0);
			}
		}

		if (transformVersion != transform.version) {
			transformVersion = transform.version;
			
			// Ratio of current to declared size, e.g. a declared width of 64 and a transform width
			// of 128 give scaleX 2.
			float scaleX = transform.width / width;
			float scaleY = transform.height / height;
			float m00 = transform.worldMatrix.m00 * scaleX ;
			float m01 = transform.worldMatrix.m01 * scaleX;
			float m10 = transform.worldMatrix.m10 * scaleY;
			float m11 = transform.worldMatrix.m11 * scaleY;
			float m02 = transform.worldMatrix.m02;
			float m12 = transform.worldMatrix.m12;
			
			// Corners of the frame rectangle; the vertices at offsets 0, 5, 10 and 15 take
			// (x00,y00), (x01,y00), (x01,y01) and (x00,y01).
			float x00 = currentFrame.x;
			float x01 = currentFrame.x + currentFrame.width;
			float y00 = currentFrame.y;
			float y01 = currentFrame.y + currentFrame.height;
			
			float x = x00;
			float y = y00;
			float x0 = x00;
			float y0 = y01;
			float x1 = x01;
			float y1 = y00;
			float x2 = x01;
			float y2 = y01;
	
			vertices[0] = (x * m00 + y * m10) ;
			vertices[1] = (x * m01 + y * m11) ;
			
			vertices[5] = (x1 * m00 + y1 * m10) ;
			vertices[6] = (x1 * m01 + y1 * m11) ;
			
			vertices[10] = (x2 * m00 + y2 * m10) ;
			vertices[11] = (x2 * m01 + y2 * m11) ;
			
			vertices[15] = (x0 * m00 + y0 * m10)  ;
			vertices[16] = (x0 * m01 + y0 * m11)  ;

			vertices[0] += m02;
			vertices[1] += m12;
			
			vertices[5] += m02;
			vertices[6] += m12;
			
			vertices[10] += m02;
			vertices[11] += m12;
			
			vertices[15] += m02;
			vertices[16] += m12;

			// Flipping runs after projectQuad, so it swaps finished positions.
			LayoutUtil.projectQuad(vertices, 0, stage.batch.projection);

			// Swaps x between the first and second vertex and between the fourth and third,
			// mirroring the quad horizontally.
			if (flipX) {
				float t = vertices[0];
				vertices[0] = vertices[5];
				vertices[5] = t;

				t = vertices[15];
				vertices[15] = vertices[10];
				vertices[10] = t;
			}

			// Swaps y between the first and fourth vertex and between the second and third,
			// mirroring the quad vertically.
			if (flipY) {
				float t = vertices[1];
				vertices[1] = vertices[16];
				vertices[16] = t;

				t = vertices[6];
				vertices[6] = vertices[11];
				vertices[11] = t;
			}
		}
	}

	@Override
	void applyData(StyleContext res) {
		super.applyData(res);
		
		FlipStyle s = null;
		
		// This block only switches flip flags on; a style with no flip mode leaves them as they
		// were.
		if (res.style != null) {
			s = (FlipStyle)res.style;
			switch(s.mode) {
			case Horizontal:
				flipX = true;
				break;
			case Vertical:
				flipY = true;
				break;
			case Both:
				flipX = true;
				flipY = true;
				break;
			}

			if (s.useColor) {
				color = s.color;
			}
		}

		// A timing duration replaces the pause that was taken from the asset.
		if (res.timing != null) {
			if (res.timing.duration != null) {
				pauseDuration = res.timing.duration;
			}
		}
	}

	@Override
	public void onNameChanged(String name) {
		// Reloads only when the name differs from the asset already loaded.
		if (name != null && (assetName == null || !assetName.equals(name))) {
			AssetEntry entry = stage.assets.get(name);
			applyNodeDef(entry);
		}
	}

	void setFrame(int index) {
		// Negative indexes count back from the end and large ones clamp to the last frame, e.g.
		// with 5 frames, -1 gives 4 and 7 gives 4.
		if (index < 0) {
			index += frames.length;
		}

		if (index >= frames.length) {
			index = frames.length - 1;
		}

		if (frameIndex == index) {
			return;
		}

		Animation.Frame frame = frames[index];

		this.frameIndex = index;
		this.currentFrame = frame;
		this.frameChanged = true;
		// Forces updateGeometry to rebuild positions for the new frame rectangle.
		this.transformVersion = -1;
	}

	@Override
	void applyNodeDef(AssetEntry storage) {
		Animation anim = storage.data;
		this.assetName = storage.name;
		this.width = declaredWidth = storage.width;
		this.height  = declaredHeight = storage.height;
		this.transform.width = width;
		this.transform.height = height;
		this.frames = anim.frames;
		this.loop = anim.loop;
		this.pauseDuration = anim.pauseDuration;

		play(0);
	}

	@Override
	public void onResize(float f) {
		if (this.finished || !this.playing) {
			return;
		}

		// Once the pause ends, the time beyond it carries into frameTime and playback restarts at
		// frame 0.
		if (state == 1) {
			this.pauseElapsed += f;

			if (this.pauseElapsed >= this.pauseDuration) {
				this.frameTime = pauseElapsed - pauseDuration;
				this.pauseElapsed = 0;
				this.state = 0;
				setFrame(0);
				// With one frame setFrame(0) changes nothing, so the texture is restored here.
				this.frameChanged = true;
			}
		}
		
		if (state == 0) {
			frameTime += f;
		
			// Uses up as many frames as the step covers, e.g. frames of 0.1 and a step of 0.25
			// from frame 0 reach frame 2 with 0.05 left.
			while (frameTime >= currentFrame.duration) {
				if (frameIndex == frames.length - 1) {
					frameTime -= currentFrame.duration;
					if (loop) {
						if (pauseDuration == 0) {
							state = 0;
							setFrame(0);
						} else {
							// Clearing the texture makes drawSelf skip the sprite during the
							// pause, and the leftover time starts the pause count.
							texture = null;
							pauseElapsed = frameTime;
							frameTime = 0;
							state = 1;
						}
					} else {
						this.finished = true;
						if(fireOnEnd) {
							dispose();
						}
						
					}
				} else {
					frameTime -= currentFrame.duration;
					setFrame(frameIndex + 1);
				}
			}
		}
	}

	public void play(int start) {
		scheduleUpdate();
	
		setFrame(start);
		finished = false;
		playing = true;
		pauseElapsed = 0;
		state = 0;

		// Any start other than 0 begins with that frame's time already used up, so the next step
		// moves past it at once.
		if (start == 0) {
			frameTime = 0;
		} else {
			frameTime = currentFrame.duration;
		}
	}
	
	@Override
	protected void onLocked() {
		// Locked sprites draw with the batch's grayed shader.
		if (locked) {
			shader = stage.batch.grayedShader;
		} else {
			shader = defaultShader;
		}
	}


	@Override
	public void drawSelf(Batch batch) {
		// Nothing is drawn until updateGeometry has taken a frame's texture, or while a loop pause
		// has cleared it.
		if  (texture == null) {
			return;
		}

		batch.setActiveEffect(batch.renderer);
		batch.renderer.draw( texture.texture, shader, srcBlend,dstBlend, vertices, 20);
	}

}
