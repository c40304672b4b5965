/*
 * Loads particle emitter settings for libGDX's AssetManager and resolves bare names under
 * res/particles/. A .plist file is read as an XML dict whose key and value elements alternate, and
 * those pairs are gathered into a map for ParticleEmitterConfig.load. Any other file is read as
 * JSON straight into ParticleEmitterConfig. Loading is synchronous and declares no dependencies.
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

class ParticleEffectLoader extends SynchronousAssetLoader<ParticleEmitterConfig, ParticleEffectLoader.ParticleEffectParameters> {
    public ParticleEffectLoader() {
        super(new ParticleFileResolver());
    }

    @Override
    public ParticleEmitterConfig load(AssetManager assetManager, String fileName, FileHandle file, ParticleEffectParameters parameter) {
        if (fileName.endsWith(".plist")) {
            XmlReader xmlReader = new XmlReader();
            XmlReader.Element properties = xmlReader.parse(file).getChildByName("dict");
            ParticleEmitterConfig emitter = new ParticleEmitterConfig();
            ObjectMap<String, Object> valueMap = new ObjectMap<String, Object>();
            int dictLength = properties.getChildCount();
            // Steps two children at a time, so the dict must strictly alternate key then value
            // elements.
            for (int i = 0; i < dictLength; i += 2) {
                XmlReader.Element key = properties.getChild(i);
                XmlReader.Element value = properties.getChild(i + 1);
                String keyName = key.getText();
                String keyValue = value.getText();
                String keyType = value.getName();
                // Only real, integer and string values are kept; other value types are skipped.
                // Integers are kept as Float, which the float fields need and readInt also reads.
                if (keyType.equals("real"))
                    valueMap.put(keyName, Float.parseFloat(keyValue));
                else if (keyType.equals("integer"))
                    valueMap.put(keyName, (float) Integer.parseInt(keyValue));
                else if (keyType.equals("string"))
                    valueMap.put(keyName, keyValue);
            }
            // Plist values then have their y gravity and angle negated and yCoordFlipped set to
            // -1, none of which the JSON path does.
            emitter.load(valueMap);
            emitter.gravityy *= -1;
            emitter.angle *= -1;
            emitter.yCoordFlipped = -1;
            return emitter;
        } else {
            Json json = new Json();
            ParticleEmitterConfig emitter = json.fromJson(ParticleEmitterConfig.class, file);
            return emitter;
        }
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameters parameter) {
        // Returning null tells AssetManager that no other assets must be loaded first.
        return null;
    }

    static class ParticleFileResolver implements FileHandleResolver {
        @Override
        public FileHandle resolve(String fileName) {
            // Names already starting with res/particles are used as they are; fire.plist becomes
            // res/particles/fire.plist, read as an internal file.
            if (!fileName.startsWith("res/particles"))
                fileName = "res/particles/" + fileName;
            return Gdx.files.internal(fileName);
        }
    }

    public static class ParticleEffectParameters extends AssetLoaderParameters<ParticleEmitterConfig> {
    }
}
