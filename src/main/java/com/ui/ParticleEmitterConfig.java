/*
 * Holds the settings of one particle emitter as plain fields: the instance initializer fills in
 * defaults, and load then overwrites each field whose key is present in a string-keyed map,
 * leaving the rest untouched. The four integer settings are read through readInt, which accepts
 * either a Float or an Integer. Every other numeric setting must be stored as a Float, and the two
 * texture strings as String. Neither step assigns the texture field beyond its null default.
 */
package com.ui;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.ObjectMap;

class ParticleEmitterConfig {
	int emitterType;

	int maxParticles;

	int blendFuncSource;
	int blendFuncDestination;

	float duration;
	float startColorRed, startColorGreen, startColorBlue, startColorAlpha;
	float startColorVarianceRed, startColorVarianceGreen,
			startColorVarianceBlue, startColorVarianceAlpha;
	float finishColorRed, finishColorGreen, finishColorBlue, finishColorAlpha;
	float finishColorVarianceRed, finishColorVarianceGreen,
			finishColorVarianceBlue, finishColorVarianceAlpha;
	float startParticleSize, startParticleSizeVariance;
	float finishParticleSize, finishParticleSizeVariance;
	float sourcePositionVariancex, sourcePositionVariancey;
	float rotationStart, rotationStartVariance;
	float rotationEnd, rotationEndVariance;
	float angle, angleVariance;

	float gravityx, gravityy;
	float speed, speedVariance;

	float radialAcceleration, radialAccelVariance;
	float tangentialAcceleration, tangentialAccelVariance;
	float minRadius, minRadiusVariance;
	float maxRadius, maxRadiusVariance;
	float rotatePerSecond, rotatePerSecondVariance;
	float yCoordFlipped;

	float particleLifespan, particleLifespanVariance;

	String textureFileName;
	String textureImageData;

	/**
	 * Neither the initializer nor load gives this anything but null, so it stays null until it is
	 * assigned directly.
	 */
	TextureRegion texture;

	/**
	 * Returns the map's value for key as an int, or current when the key is absent or its value is
	 * neither a Float nor an Integer, which includes a stored null. A Float is truncated toward
	 * zero, so 2.9f gives 2 and -1.5f gives -1. Out-of-range floats saturate at Integer.MIN_VALUE
	 * or MAX_VALUE, and NaN gives 0, per Java's float-to-int conversion.
	 */
	int readInt(ObjectMap<String, Object> map, String key, int current) {
		if (map.containsKey(key)) {
			Object value = map.get(key);
			// The inner cast unboxes the Float to a float before it is narrowed to int.
			if (value instanceof Float)
				return (int) (float) ((Float) value);

			if (value instanceof Integer)
				return (int) value;

		}
		return current;
	}

	{
		// Runs before any constructor body, so every instance starts from these values and load
		// replaces only the ones its map names. Defaults are 150 particles, source-alpha blending
		// onto GL_ONE, opaque white start and finish colors with no variance, and lifespan 2 with
		// variance 1. Duration and finishParticleSize start at -1, yCoordFlipped at 1, and every
		// other motion setting at 0.
		this.emitterType = 0;
		this.maxParticles = 150;
		this.blendFuncSource = GL20.GL_SRC_ALPHA;
		this.blendFuncDestination = GL20.GL_ONE;
		this.duration = -1;
		this.startColorRed = 1;
		this.startColorGreen = 1;
		this.startColorBlue = 1;
		this.startColorAlpha = 1;
		this.startColorVarianceRed = 0;
		this.startColorVarianceGreen = 0;
		this.startColorVarianceBlue = 0;
		this.startColorVarianceAlpha = 0;
		this.finishColorRed = 1;
		this.finishColorGreen = 1;
		this.finishColorBlue = 1;
		this.finishColorAlpha = 1;
		this.finishColorVarianceRed = 0;
		this.finishColorVarianceGreen = 0;
		this.finishColorVarianceBlue = 0;
		this.finishColorVarianceAlpha = 0;
		this.startParticleSize = 0;
		this.startParticleSizeVariance = 0;
		this.finishParticleSize = -1;
		this.finishParticleSizeVariance = 0;
		this.sourcePositionVariancex = 0;
		this.sourcePositionVariancey = 0;
		this.rotationStart = 0;
		this.rotationStartVariance = 0;
		this.rotationEnd = 0;
		this.rotationEndVariance = 0;
		this.angleVariance = 0;
		this.angle = 0;
		this.gravityx = 0;
		this.gravityy = 0;
		this.speed = 0;
		this.speedVariance = 0;
		this.radialAcceleration = 0;
		this.radialAccelVariance = 0;
		this.tangentialAcceleration = 0;
		this.tangentialAccelVariance = 0;
		this.minRadius = 0;
		this.minRadiusVariance = 0;
		this.maxRadiusVariance = 0;
		this.maxRadius = 0;
		this.rotatePerSecond = 0;
		this.rotatePerSecondVariance = 0;
		this.yCoordFlipped = 1;
		this.particleLifespan = 2f;
		this.particleLifespanVariance = 1;
		this.textureFileName = null;
		this.textureImageData = null;
		this.texture = null;
	}

	/**
	 * Each field passes its current value as the fallback, so a key missing from pl keeps the
	 * value already held. Calling load twice with different maps therefore merges them, with the
	 * later map winning for each key it contains.
	 */
	public void load(ObjectMap<String, Object> pl) {
		this.emitterType = readInt(pl, "emitterType", this.emitterType);
		this.maxParticles = readInt(pl, "maxParticles", this.maxParticles);
		this.blendFuncSource = readInt(pl, "blendFuncSource",
				this.blendFuncSource);
		this.blendFuncDestination = readInt(pl, "blendFuncDestination",
				this.blendFuncDestination);

		// From here on, values are cast straight to Float. An Integer or any other non-Float under
		// one of these keys makes the cast throw ClassCastException. Fields assigned before that
		// point keep their new values, and the later ones stay unchanged.
		this.duration = (Float) pl.get("duration", this.duration);
		this.startColorRed = (Float) pl.get("startColorRed", this.startColorRed);
		this.startColorGreen = (Float) pl.get("startColorGreen", this.startColorGreen);
		this.startColorBlue = (Float) pl.get("startColorBlue", this.startColorBlue);
		this.startColorAlpha = (Float) pl.get("startColorAlpha", this.startColorAlpha);
		this.startColorVarianceRed = (Float) pl.get("startColorVarianceRed",
				this.startColorVarianceRed);
		this.startColorVarianceGreen = (Float) pl.get("startColorVarianceGreen",
				this.startColorVarianceGreen);
		this.startColorVarianceBlue = (Float) pl.get("startColorVarianceBlue",
				this.startColorVarianceBlue);
		this.startColorVarianceAlpha = (Float) pl.get("startColorVarianceAlpha",
				this.startColorVarianceAlpha);
		this.finishColorRed = (Float) pl.get("finishColorRed", this.finishColorRed);
		this.finishColorGreen = (Float) pl
				.get("finishColorGreen", this.finishColorGreen);
		this.finishColorBlue = (Float) pl.get("finishColorBlue", this.finishColorBlue);
		this.finishColorAlpha = (Float) pl
				.get("finishColorAlpha", this.finishColorAlpha);
		this.finishColorVarianceRed = (Float) pl.get("finishColorVarianceRed",
				this.finishColorVarianceRed);
		this.finishColorVarianceGreen = (Float) pl.get("finishColorVarianceGreen",
				this.finishColorVarianceGreen);
		this.finishColorVarianceBlue = (Float) pl.get("finishColorVarianceBlue",
				this.finishColorVarianceBlue);
		this.finishColorVarianceAlpha = (Float) pl.get("finishColorVarianceAlpha",
				this.finishColorVarianceAlpha);
		this.startParticleSize = (Float) pl.get("startParticleSize",
				this.startParticleSize);
		this.startParticleSizeVariance = (Float) pl.get("startParticleSizeVariance",
				this.startParticleSizeVariance);
		this.finishParticleSize = (Float) pl.get("finishParticleSize",
				this.finishParticleSize);
		this.finishParticleSizeVariance = (Float) pl.get("finishParticleSizeVariance",
				this.finishParticleSizeVariance);
		this.sourcePositionVariancex = (Float) pl.get("sourcePositionVariancex",
				this.sourcePositionVariancex);
		this.sourcePositionVariancey = (Float) pl.get("sourcePositionVariancey",
				this.sourcePositionVariancey);
		this.rotationStart = (Float) pl.get("rotationStart", this.rotationStart);
		this.rotationStartVariance = (Float) pl.get("rotationStartVariance",
				this.rotationStartVariance);
		this.rotationEnd = (Float) pl.get("rotationEnd", this.rotationEnd);
		this.rotationEndVariance = (Float) pl.get("rotationEndVariance",
				this.rotationEndVariance);
		this.angleVariance = (Float) pl.get("angleVariance", this.angleVariance);
		this.angle = (Float) pl.get("angle", this.angle);
		this.gravityx = (Float) pl.get("gravityx", this.gravityx);
		this.gravityy = (Float) pl.get("gravityy", this.gravityy);
		this.speed = (Float) pl.get("speed", this.speed);
		this.speedVariance = (Float) pl.get("speedVariance", this.speedVariance);
		this.radialAcceleration = (Float) pl.get("radialAcceleration",
				this.radialAcceleration);
		this.radialAccelVariance = (Float) pl.get("radialAccelVariance",
				this.radialAccelVariance);
		this.tangentialAcceleration = (Float) pl.get("tangentialAcceleration",
				this.tangentialAcceleration);
		this.tangentialAccelVariance = (Float) pl.get("tangentialAccelVariance",
				this.tangentialAccelVariance);
		this.minRadius = (Float) pl.get("minRadius", this.minRadius);
		this.minRadiusVariance = (Float) pl
				.get("minRadiusVariance", this.minRadiusVariance);
		this.maxRadiusVariance = (Float) pl
				.get("maxRadiusVariance", this.maxRadiusVariance);
		this.maxRadius = (Float) pl.get("maxRadius", this.maxRadius);
		this.rotatePerSecond = (Float) pl.get("rotatePerSecond", this.rotatePerSecond);
		this.rotatePerSecondVariance = (Float) pl.get("rotatePerSecondVariance",
				this.rotatePerSecondVariance);
		this.yCoordFlipped = (Float) pl.get("yCoordFlipped", this.yCoordFlipped);
		this.particleLifespan = (Float) pl
				.get("particleLifespan", this.particleLifespan);
		this.particleLifespanVariance = (Float) pl.get("particleLifespanVariance",
				this.particleLifespanVariance);
		// The texture strings are cast to String; when their keys are absent they keep their null
		// defaults.
		this.textureFileName = (String) pl.get("textureFileName",
				this.textureFileName);
		this.textureImageData = (String) pl.get("textureImageData",
				this.textureImageData);
	}

}
