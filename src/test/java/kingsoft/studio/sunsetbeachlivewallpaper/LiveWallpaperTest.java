/*
 * Creates each of the six wallpaper services through Robolectric's service lifecycle and checks
 * what its start left in the engine. The checks are the frame cap, orientation, camera, background
 * sprite and its loaded texture, and the particle systems: their count, emitter bounds, cap,
 * texture and lifetimes. An accelerometer is added before each test so that a sensor event can be
 * sent and routed to the service's listener. The six tests differ only in service class,
 * background asset, emitter x bound and expected lifetime list.
 */
package kingsoft.studio.sunsetbeachlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Each service started as the system starts it, on a 1080x1920 display: a 1070x1910 camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveWallpaperTest {
	/**
	 * Expected lifetimes, in the order the systems are attached, that several services share as
	 * blocks; join builds each list, whose length is also the system count (wallpaper1: 9 + 9 = 18
	 * systems).
	 */
	private static final float[] FIRST_NINE = { 50, 47, 590, 580, 51, 60, 70, 80, 90 };
	private static final float[] SECOND_NINE = { 53, 45, 46, 42, 48, 69, 74, 50, 80 };

	private SensorManager sensorManager;
	private Sensor accelerometer;

	@Before
	public void addAccelerometer() {
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// Adding the sensor to the shadow manager lets getDefaultSensor find an accelerometer, so
		// the service's listener can be registered during create.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
	}

	@Test
	public void wallpaper1() {
		// Only LiveWallpaper1 bounds emitter x at 1067, so its y bound works out to 1067 + 840 =
		// 1907.
		assertBuilt(LiveWallpaper1.class, "gfx/bg1.jpg", 1067, join(FIRST_NINE, SECOND_NINE));
	}

	@Test
	public void wallpaper2() {
		assertBuilt(LiveWallpaper2.class, "gfx/bg2.jpg", 1070, join(FIRST_NINE, SECOND_NINE));
	}

	@Test
	public void wallpaper3() {
		assertBuilt(LiveWallpaper3.class, "gfx/bg3.jpg", 1070, join(SECOND_NINE, SECOND_NINE));
	}

	@Test
	public void wallpaper4() {
		// Nine plus eighteen lifetimes: 27 systems.
		assertBuilt(LiveWallpaper4.class, "gfx/bg4.jpg", 1070,
				join(FIRST_NINE, join(SECOND_NINE, SECOND_NINE)));
	}

	@Test
	public void wallpaper5() {
		assertBuilt(LiveWallpaper5.class, "gfx/bg5.jpg", 1070, join(FIRST_NINE, SECOND_NINE));
	}

	@Test
	public void wallpaper6() {
		// The last four values of SECOND_NINE, written out, so wallpaper6 has 9 + 4 = 13 systems.
		assertBuilt(LiveWallpaper6.class, "gfx/bg6.jpg", 1070,
				join(FIRST_NINE, new float[] { 69, 74, 50, 80 }));
	}

	/**
	 * maxX is the largest emitter x the service's code allows; y goes to 1910 less the same margin.
	 */
	private void assertBuilt(Class<? extends BaseLiveWallpaperService> service, String background,
			int maxX, float[] lifeTimes) {
		// A reading before the scene is built reaches no particle system and changes nothing.
		ServiceController<? extends BaseLiveWallpaperService> controller = Robolectric.buildService(service);
		((IAccelerationListener) controller.get()).onAccelerationChanged(new AccelerationData(new float[] { 2, 5, 9 }));
		// get() after create() returns the same service, whose engine now holds the scene the
		// start chain built.
		Engine engine = controller.create().get().getEngine();
		// The cast also checks that the service built a LimitedFPSEngine; any other Engine throws
		// ClassCastException here.
		assertEquals(16, ((LimitedFPSEngine) engine).getFramesPerSecond());
		assertEquals(ScreenOrientation.LANDSCAPE_FIXED, engine.getEngineOptions().getScreenOrientation());
		assertEquals(1070, engine.getCamera().getWidth(), 0);
		assertEquals(1910, engine.getCamera().getHeight(), 0);

		TextureManager textures = engine.getTextureManager();
		Scene scene = engine.getScene();
		Sprite sprite = scene.getBackground().getSprite();
		assertEquals(background, sprite.getTextureRegion().getAssetPath());
		assertEquals(1070, sprite.getWidth(), 0);
		assertEquals(1910, sprite.getHeight(), 0);
		// The texture is the atlas the region sits on; it counts as loaded only once the service
		// has passed it to TextureManager.loadTexture.
		assertTrue(textures.isTextureLoaded(sprite.getTextureRegion().getTexture()));

		// Checking the count first keeps getChildByIndex below in range and catches extra or
		// missing systems.
		assertEquals(lifeTimes.length, scene.getChildCount());
		VelocityParticleInitializer<UncoloredSprite> held = null;
		for (int i = 0; i < lifeTimes.length; i++) {
			BatchedSpriteParticleSystem system = scene.getChildByIndex(i);
			PointParticleEmitter emitter = system.getParticleEmitter();
			// Centres must stay at least 3 from the left and top edges; with maxX 1070 the y bound
			// is 1070 + 840 = 1910.
			assertTrue(emitter.getCenterX() >= 3 && emitter.getCenterX() <= maxX);
			assertTrue(emitter.getCenterY() >= 3 && emitter.getCenterY() <= maxX + 840);
			assertEquals(1, system.getParticlesMaximum());
			assertTrue(textures.isTextureLoaded(system.getTextureRegion().getTexture()));
			List<IParticleInitializer<UncoloredSprite>> initializers = system.getParticleInitializers();
			// The expire initializer must be the fourth one added and the velocity initializer the
			// second; reordering the service's addParticleInitializer calls breaks the cast or the
			// lifetime match.
			assertEquals(lifeTimes[i], ((ExpireParticleInitializer<?>) initializers.get(3)).getLifeTime(), 0);
			// Only the last system's velocity initializer is left after the loop, and the reading
			// below is checked against it.
			held = (VelocityParticleInitializer<UncoloredSprite>) initializers.get(1);
		}

		// A reading reaches onAccelerationChanged, which sets the last system's velocity to zero.
		held.setVelocity(1, 2, 3, 4);
		// held was just given a non-zero range, so zeros after this event can come only from the
		// service's listener.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 2, 5, 9 }).build());
		assertEquals(0, held.getMinVelocityX(), 0);
		assertEquals(0, held.getMaxVelocityX(), 0);
		assertEquals(0, held.getMinVelocityY(), 0);
		assertEquals(0, held.getMaxVelocityY(), 0);
	}

	/**
	 * Returns a new array, first's values then second's; neither input is changed, so the shared
	 * constants stay reusable across tests.
	 */
	private static float[] join(float[] first, float[] second) {
		float[] all = new float[first.length + second.length];
		System.arraycopy(first, 0, all, 0, first.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}
}
