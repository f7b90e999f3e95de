/*
 * Runs a live wallpaper that draws a full-screen background image with thirteen particle emitters
 * layered over it. Each emitter sits at a random point and shows one glowing sprite at a time that
 * turns and fades in and out without moving. The AndEngine lifecycle calls the methods in order:
 * onCreateEngineOptions sizes the camera from the display and stores that size in the static width
 * and height, and onCreateEngine caps the frame rate. onCreateResources then loads one texture
 * atlas per image and registers the acceleration listener, and onCreateScene builds the scene,
 * reading the stored size for the background and for every emitter position.
 */
package kingsoft.studio.sunsetbeachlivewallpaper;

import android.content.Context;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Random;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LiveWallpaper6 extends BaseLiveWallpaperService implements IAccelerationListener {
	/**
	 * Passed to LimitedFPSEngine in onCreateEngine, so the scene updates and redraws at most 16
	 * times a second.
	 */
	private static final int MAX_FRAMES_PER_SECOND = 16;

	/**
	 * Asset path of the background image, which is placed at the origin of a 2048x2048 atlas and
	 * so must fit inside it.
	 */
	private static final String BACK_GROUND = "gfx/bg6.jpg";
	private Camera mCamera;
	private Scene mScene;
	/**
	 * Defaults that onCreateEngineOptions replaces with the display size less 10 pixels;
	 * onCreateScene and createBatchedSpriteParticleSystem read the replaced values, so they depend
	 * on running after it.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	private ITextureRegion textureBackground;
	/**
	 * One region per emitter image, each cut at (0, 0) from its own atlas in onCreateResources and
	 * handed to exactly one particle system in onCreateScene.
	 */
	private ITextureRegion textureFireFlies1;
	private ITextureRegion textureFireFlies2;
	private ITextureRegion textureFireFlies3;
	private ITextureRegion textureFireFlies4;
	private ITextureRegion textureFireFlies5;
	private ITextureRegion textureFireFlies6;
	private ITextureRegion textureFireFlies7;
	private ITextureRegion textureFireFlies8;
	private ITextureRegion textureFireFlies9;
	/**
	 * Regions 26 to 29 load the same files as 6 to 9 (e6 to e9) into separate atlases, so each of
	 * those images is drawn by two emitters with different lifetimes, for example 60 and 69
	 * seconds for e6.
	 */
	private ITextureRegion textureFireFlies26;
	private ITextureRegion textureFireFlies27;
	private ITextureRegion textureFireFlies28;
	private ITextureRegion textureFireFlies29;
	private BitmapTextureAtlas bitmapBackground;
	private BitmapTextureAtlas bitmapFireFlies1;
	private BitmapTextureAtlas bitmapFireFlies2;
	private BitmapTextureAtlas bitmapFireFlies3;
	private BitmapTextureAtlas bitmapFireFlies4;
	private BitmapTextureAtlas bitmapFireFlies5;
	private BitmapTextureAtlas bitmapFireFlies6;
	private BitmapTextureAtlas bitmapFireFlies7;
	private BitmapTextureAtlas bitmapFireFlies8;
	private BitmapTextureAtlas bitmapFireFlies9;
	private BitmapTextureAtlas bitmapFireFlies26;
	private BitmapTextureAtlas bitmapFireFlies27;
	private BitmapTextureAtlas bitmapFireFlies28;
	private BitmapTextureAtlas bitmapFireFlies29;
	/**
	 * Holds the velocity initializer of the most recently built particle system; each
	 * createBatchedSpriteParticleSystem call replaces it, so after onCreateScene it belongs to the
	 * textureFireFlies29 emitter, and it is null until the first system is built.
	 */
	private VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Get the display
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		wm.getDefaultDisplay().getRotation();
		// The camera is 10 pixels smaller than the display in each direction, so a 1080x1920
		// display gives a 1070x1910 camera, and these sizes also bound the random emitter
		// positions.
		CAMERA_WIDTH = dm.widthPixels - 10;
		CAMERA_HEIGHT = dm.heightPixels - 10;
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full-screen engine in fixed landscape; RatioResolutionPolicy keeps the camera's
		// width-to-height ratio when fitting the surface, so the scene is scaled rather than
		// stretched.
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);

		return engineOptions;
	}

	/**
	 * Creates one atlas per image, cuts a region from each at (0, 0), then uploads every atlas
	 * through the engine's texture manager. It registers this service for acceleration readings
	 * last and must call onCreateResourcesFinished, or the engine does not go on to onCreateScene.
	 */
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception

	{
		/* Textures. */
		this.bitmapBackground = new BitmapTextureAtlas(this.getTextureManager(),
				2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The background fills its own 2048x2048 atlas from the origin; each emitter image below
		// likewise gets a 512x512 atlas with premultiplied-alpha bilinear filtering.
		this.textureBackground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapBackground, this, BACK_GROUND, 0,
						0);

		this.bitmapFireFlies1 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies1, this, "gfx/e1.png", 0,
						0);

		this.bitmapFireFlies2 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies2, this, "gfx/e2.png", 0,
						0);

		this.bitmapFireFlies3 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies3, this, "gfx/e3.png", 0,
						0);

		this.bitmapFireFlies4 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies4, this, "gfx/e4.png", 0,
						0);

		this.bitmapFireFlies5 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies5, this, "gfx/e5.png", 0,
						0);

		this.bitmapFireFlies6 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies6 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies6, this, "gfx/e6.png", 0,
						0);

		this.bitmapFireFlies7 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies7 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies7, this, "gfx/e7.png", 0,
						0);

		this.bitmapFireFlies8 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies8 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies8, this, "gfx/e8.png", 0,
						0);

		this.bitmapFireFlies9 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies9 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies9, this, "gfx/e9.png", 0,
						0);

		this.bitmapFireFlies26 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies26 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies26, this, "gfx/e6.png", 0,
						0);

		this.bitmapFireFlies27 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies27 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies27, this, "gfx/e7.png", 0,
						0);

		this.bitmapFireFlies28 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies28 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies28, this, "gfx/e8.png", 0,
						0);

		this.bitmapFireFlies29 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies29 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies29, this, "gfx/e9.png", 0,
						0);

		// Each atlas is uploaded after its region has been placed in it; an atlas left out of this
		// list is never sent to the GPU by this code.
		this.getEngine().getTextureManager().loadTexture(this.bitmapBackground);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies1);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies2);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies3);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies4);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies5);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies6);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies7);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies8);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies9);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies26);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies27);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies28);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies29);
		// Registers this class for acceleration readings before onCreateScene has built any
		// emitter, which is why onAccelerationChanged checks the initializer for null.
		this.enableAccelerationSensor(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, MAX_FRAMES_PER_SECOND);
	}

	/**
	 * Attaches the thirteen emitters in order, so later ones draw over earlier ones; the second
	 * argument of each call is the particle lifetime in seconds. onCreateSceneFinished hands the
	 * finished scene to the engine.
	 */
	@Override
	public void onCreateScene(
			OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		/* Setup Scene. */
		this.mScene = new Scene();
		// The background sprite spans the whole camera, so the image is scaled to the size
		// computed in onCreateEngineOptions.
		Sprite bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				this.textureBackground, this.getVertexBufferObjectManager());
		SpriteBackground background = new SpriteBackground(bgSprite);
		mScene.setBackground(background);
		/* Create the particle system. */

		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies1, 50));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies2, 47));
		// Lifetimes of 590 and 580 run far past the 40 seconds the modifiers cover, so these
		// particles spend most of their life in the faded-out state, and because each system holds
		// one particle, the next one waits until expiry.
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies3, 590));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies4, 580));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies5, 51));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies6, 60));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies7, 70));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies8, 80));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies9, 90));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies26, 69));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies27, 74));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies28, 50));
		this.mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies29, 80));
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	/**
	 * Builds one emitter at a random point: the system spawns one to two particles a second but
	 * holds at most one, so a new particle appears only after the previous one expires at time
	 * seconds.
	 */
	private BatchedSpriteParticleSystem createBatchedSpriteParticleSystem(
			ITextureRegion texture, float time) {
		// Random emitter position inside the camera bounds
		final int MINIMUM_VALUE = 3;
		Random rand = new Random();

		// nextInt(W - 3 + 1) + 3 yields 3 to W inclusive: with W = 470, nextInt(468) gives 0 to
		// 467 and the result is 3 to 470. Width and height must be at least 3, or nextInt gets a
		// non-positive bound and throws.
		int randomX = rand.nextInt((CAMERA_WIDTH - MINIMUM_VALUE) + 1)
				+ MINIMUM_VALUE;
		int randomY = rand.nextInt((CAMERA_HEIGHT - MINIMUM_VALUE) + 1)
				+ MINIMUM_VALUE;

		final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(
				new PointParticleEmitter(randomX, randomY), 1.0f,
				2.0f, 1, texture, this.getVertexBufferObjectManager());

		// Source alpha with GL_ONE blends additively, so each sprite brightens whatever lies
		// beneath it instead of covering it.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// All four velocity bounds are zero, so particles stay at the emitter point; the
		// assignment also stores this system's initializer in the field, replacing the previous
		// system's.
		particleSystem
				.addParticleInitializer(this.mVelocityParticleInitializer = new VelocityParticleInitializer<UncoloredSprite>(
						0, 0, 0, 0));

		// Each particle starts at a random angle from 0 to 90 degrees.
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
						0, 90));
		// time is the lifetime in seconds; at 50, for example, the particle is removed 10 seconds
		// after the last modifier ends at 40.
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(
						time));

		// The four rotation spans chain end to start over the first 40 seconds, ten seconds each:
		// 0 to -180, -180 to 90, 90 to 0, then 0 to -90 degrees.
		particleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						0, 10, 0, -180));
		particleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						10, 20, -180, 90));
		particleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						20, 30, 90, 0));
		particleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						30, 40, 0, -90));

		// Alpha rises from 0 to 1 over the first 10 seconds, stays at 1 from 10 to 25 because no
		// modifier covers that span, then falls to 0 from 25 to 40.
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
						0, 10, 0, 1));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
						25, 40, 1, 0));

		return particleSystem;
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Nothing is added after onCreateScene, but the callback must still be called for the
		// engine to finish start-up.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Accuracy changes are ignored; the method is required by IAccelerationListener.
	 */
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Every sensor reading after the scene is built resets the shared initializer to zero
		// velocity, so particles spawned afterward stay where they are emitted.
		if (this.mVelocityParticleInitializer != null)
			this.mVelocityParticleInitializer.setVelocity(0, 0, 0, 0);

	}

}
