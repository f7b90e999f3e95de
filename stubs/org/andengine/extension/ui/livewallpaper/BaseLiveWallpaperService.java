// Stand-in for AndEngine's live wallpaper extension: a WallpaperService that, when the system
// creates it, runs the game's start (engine options, engine, resources, scene, populate) and
// hands the scene to the engine. Its wallpaper engine draws nothing.
package org.andengine.extension.ui.livewallpaper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	// Inside a WallpaperService the simple name Engine means WallpaperService.Engine, so AndEngine's
	// is written in full.
	private org.andengine.engine.Engine mEngine;

	public abstract org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions);

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		final GameStart start = new GameStart();
		start.run(() -> this.onCreateResources(start));
	}

	/**
	 * Each step's callback leads to the next one, at once. A step that throws stops the start.
	 */
	private class GameStart implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
		@Override
		public void onCreateResourcesFinished() {
			this.run(() -> BaseLiveWallpaperService.this.onCreateScene(this));
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseLiveWallpaperService.this.mEngine.setScene(pScene);
			this.run(() -> BaseLiveWallpaperService.this.onPopulateScene(pScene, this));
		}

		@Override
		public void onPopulateSceneFinished() {
		}

		void run(final Step pStep) {
			try {
				pStep.run();
			} catch (final RuntimeException e) {
				throw e;
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	private interface Step {
		void run() throws Exception;
	}

	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	/**
	 * Hands every accelerometer reading to pAccelerationListener from now on. Returns false where
	 * the device has no accelerometer.
	 */
	public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager.registerListener(new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				pAccelerationListener.onAccelerationChanged(new AccelerationData(pEvent.values));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		}, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
}
