/*
 * Builds and runs an Android live wallpaper: a full-screen background image with eighteen
 * single-particle systems of glowing sprites that fade in, turn and fade out at random fixed
 * points. The engine calls the overrides in this order: onCreateEngineOptions, onCreateEngine,
 * onCreateResources, onCreateScene, onPopulateScene. Each of the last three must call its callback
 * before the engine goes on. The camera size is measured from the display in onCreateEngineOptions
 * and stored in static fields, which later size the background sprite and bound the random emitter
 * positions. The texture regions loaded in onCreateResources are then consumed by onCreateScene,
 * and acceleration updates only reset the velocity of one particle initializer.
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
import org.andengine.ui.IGameInterface;

/**
 * Implementing IAccelerationListener lets onCreateResources pass this service to
 * enableAccelerationSensor, so sensor updates arrive in onAccelerationChanged.
 */
public class LiveWallpaper1 extends BaseLiveWallpaperService implements
		IAccelerationListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String BACK_GROUND = "gfx/bg1.jpg";
	/**
	 * Frame cap passed to LimitedFPSEngine in onCreateEngine, so updates and redraws run at most
	 * 16 times per second.
	 */
	private static final int MAX_FRAMES_PER_SECOND = 16;

	// ===========================================================
	// Fields
	// ===========================================================
	private static int CAMERA_WIDTH = 480;
	/**
	 * The 480 by 720 defaults are replaced in onCreateEngineOptions before any scene code reads
	 * these fields; being static, the values are shared by every instance of the service.
	 */
	private static int CAMERA_HEIGHT = 720;

	private Camera mCamera;
	private Scene mScene;

	/**
	 * Background atlas and region, filled in onCreateResources and drawn by the sprite built in
	 * onCreateScene.
	 */
	private BitmapTextureAtlas bitmapBackground;
	private ITextureRegion textureBackground;

	/**
	 * Each firefly image gets its own 512 by 512 atlas with the image placed at its origin, so
	 * each image must fit within 512 by 512 pixels.
	 */
	private BitmapTextureAtlas bitmapFireFlies1;
	private ITextureRegion textureFireFlies1;

	private BitmapTextureAtlas bitmapFireFlies2;
	private ITextureRegion textureFireFlies2;

	private BitmapTextureAtlas bitmapFireFlies3;
	private ITextureRegion textureFireFlies3;

	private BitmapTextureAtlas bitmapFireFlies4;
	private ITextureRegion textureFireFlies4;

	private BitmapTextureAtlas bitmapFireFlies5;
	private ITextureRegion textureFireFlies5;

	private BitmapTextureAtlas bitmapFireFlies6;
	private ITextureRegion textureFireFlies6;

	private BitmapTextureAtlas bitmapFireFlies7;
	private ITextureRegion textureFireFlies7;

	private BitmapTextureAtlas bitmapFireFlies8;
	private ITextureRegion textureFireFlies8;

	private BitmapTextureAtlas bitmapFireFlies9;
	private ITextureRegion textureFireFlies9;

	/**
	 * Atlases 11 to 19 load the same asset files as 1 to 9, each into a separate atlas, giving a
	 * second set of particle systems with different lifetimes.
	 */
	private BitmapTextureAtlas bitmapFireFlies11;
	private ITextureRegion textureFireFlies11;

	private BitmapTextureAtlas bitmapFireFlies12;
	private ITextureRegion textureFireFlies12;

	private BitmapTextureAtlas bitmapFireFlies13;
	private ITextureRegion textureFireFlies13;

	private BitmapTextureAtlas bitmapFireFlies14;
	private ITextureRegion textureFireFlies14;

	private BitmapTextureAtlas bitmapFireFlies15;
	private ITextureRegion textureFireFlies15;

	private BitmapTextureAtlas bitmapFireFlies16;
	private ITextureRegion textureFireFlies16;

	private BitmapTextureAtlas bitmapFireFlies17;
	private ITextureRegion textureFireFlies17;

	private BitmapTextureAtlas bitmapFireFlies18;
	private ITextureRegion textureFireFlies18;

	private BitmapTextureAtlas bitmapFireFlies19;
	private ITextureRegion textureFireFlies19;

	/**
	 * Each call to createBatchedSpriteParticleSystem overwrites this field, so after onCreateScene
	 * it holds the initializer of the last system built, the one using textureFireFlies19.
	 */
	private VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The metrics are filled in by the window manager's default display on the next lines.
		DisplayMetrics displaymetrics = new DisplayMetrics();

		WindowManager wm = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));

		wm.getDefaultDisplay().getMetrics(displaymetrics);

		wm.getDefaultDisplay().getRotation();

		// Takes ten pixels off each side of the display size; a 1080 by 1920 display gives a
		// camera of 1070 by 1910.
		CAMERA_WIDTH = displaymetrics.widthPixels - 10;
		CAMERA_HEIGHT = displaymetrics.heightPixels - 10;

		// Camera origin at 0,0 so scene coordinates run from zero to the camera width and height.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument asks for full screen; RatioResolutionPolicy keeps the camera's width
		// to height ratio when the view is scaled to the surface.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		return engineOptions;
	}

	/**
	 * Creates all atlases and their regions first and only then queues the atlases for upload, so
	 * each atlas already holds its image source when it is loaded.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// create and load a Background texture
		this.bitmapBackground = new BitmapTextureAtlas(this.getTextureManager(),
				2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Places the background image at the atlas origin; it must fit within the 2048 by 2048
		// atlas.
		this.textureBackground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapBackground, this, BACK_GROUND, 0, 0);

		// create and load a firefiles texture

		this.bitmapFireFlies1 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Same atlas size, filtering and premultiplied alpha as the background, so all sprites are
		// drawn with the same blending setup.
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

		// From here the asset names repeat e1 to e9, so the same images are decoded and uploaded a
		// second time.
		this.bitmapFireFlies11 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies11 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies11, this, "gfx/e1.png", 0,
						0);

		this.bitmapFireFlies12 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies12 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies12, this, "gfx/e2.png", 0,
						0);

		this.bitmapFireFlies13 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies13 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies13, this, "gfx/e3.png", 0,
						0);

		this.bitmapFireFlies14 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies14 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies14, this, "gfx/e4.png", 0,
						0);

		this.bitmapFireFlies15 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies15 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies15, this, "gfx/e5.png", 0,
						0);

		this.bitmapFireFlies16 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies16 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies16, this, "gfx/e6.png", 0,
						0);

		this.bitmapFireFlies17 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies17 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies17, this, "gfx/e7.png", 0,
						0);

		this.bitmapFireFlies18 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies18 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies18, this, "gfx/e8.png", 0,
						0);

		this.bitmapFireFlies19 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureFireFlies19 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bitmapFireFlies19, this, "gfx/e9.png", 0,
						0);

		// Queues each atlas with the engine's texture manager for upload to the GPU; regions drawn
		// before their atlas is loaded would have no texture data.
		this.getEngine().getTextureManager().loadTexture(this.bitmapBackground);

		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies1);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies2);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies3);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies4);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies5);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies6);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies7);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies8);
		this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies9);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies11);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies12);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies13);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies14);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies15);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies16);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies17);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies18);
		this.getEngine().getTextureManager()
				.loadTexture(this.bitmapFireFlies19);

		// Registers this service for acceleration updates, delivered to onAccelerationChanged and
		// onAccelerationAccuracyChanged.
		enableAccelerationSensor(this);

		// Signals the engine that resources are ready, which lets it go on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	/**
	 * Receives the options returned by onCreateEngineOptions and wraps them in an engine limited
	 * to MAX_FRAMES_PER_SECOND.
	 */
	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Sets Max Frames per second
		return new LimitedFPSEngine(pEngineOptions, MAX_FRAMES_PER_SECOND);
	}

	/**
	 * Needs the texture regions from onCreateResources and the camera size from
	 * onCreateEngineOptions, both of which run earlier.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		this.mScene = new Scene();

		// Adds Background
		final Sprite bg = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				this.textureBackground, this.getVertexBufferObjectManager());
		// The background sprite is sized to the full camera area, so the image is stretched to
		// CAMERA_WIDTH by CAMERA_HEIGHT whatever its own size.
		SpriteBackground background = new SpriteBackground(bg);

		this.mScene.setBackground(background);

		// Add particles

		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies1, 50f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies2, 47f));
		// The second argument is the particle lifetime in seconds; 590 and 580 keep these
		// particles alive well past the 40 seconds that the rotation and alpha keyframes cover,
		// while the others live 42 to 90 seconds.
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies3, 590f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies4, 580f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies5, 51f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies6, 60f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies7, 70f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies8, 80f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies9, 90f));

		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies11, 53f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies12, 45f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies13, 46f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies14, 42f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies15, 48f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies16, 69f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies17, 74f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies18, 50f));
		this.mScene.attachChild(createBatchedSpriteParticleSystem(
				this.textureFireFlies19, 80f));

		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	/**
	 * Builds one particle system fixed at a random point on screen, holding at most one particle
	 * at a time, with a lifetime set by timeOfLiving and a 40-second script of turns and fades.
	 */
	private BatchedSpriteParticleSystem createBatchedSpriteParticleSystem(
			ITextureRegion textureFireFlies, float timeOfLiving) {
		Random rand = new Random();

		int rangeMinX = 3;
		int rangeMaxX = CAMERA_WIDTH - 3;

		// Gives an integer from rangeMinX to rangeMaxX inclusive; with a width of 1070 the bound
		// is 1065, nextInt returns 0 to 1064, and adding 3 gives 3 to 1067. A camera narrower than
		// 6 pixels makes the bound zero or negative and nextInt throws.
		int randomNumX = rand.nextInt((rangeMaxX - rangeMinX) + 1) + rangeMinX;

		int rangeMinY = 3;
		int rangeMaxY = CAMERA_HEIGHT - 3;

		int randomNumY = rand.nextInt((rangeMaxY - rangeMinY) + 1) + rangeMinY;

		// Arguments after the emitter are the minimum and maximum spawn rate per second and the
		// particle cap; with a cap of 1, a new particle can appear only after the current one
		// expires.
		final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(
				new PointParticleEmitter(randomNumX, randomNumY), 1, 2, 1,
				textureFireFlies, this.getVertexBufferObjectManager());
		// Source alpha with GL_ONE adds each sprite's colour onto what is behind it, so
		// overlapping sprites brighten the scene.
		particleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// All four velocity bounds are zero, so particles stay at the emitter point and never
		// drift.
		particleSystem
				.addParticleInitializer(this.mVelocityParticleInitializer = new VelocityParticleInitializer<UncoloredSprite>(
						// Min velocity x, y
						0, 0,
						// Max velocity x, y
						0, 0));
		// Gives each new particle a random start rotation between 0 and 90 degrees.
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
						0f, 90f));
		// Removes the particle once timeOfLiving seconds have passed since it spawned.
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(
						timeOfLiving));
		// Four keyframes in seconds of particle age: 0 to 10 turns 0 to -180 degrees, 10 to 20
		// turns -180 to 90, 20 to 30 turns 90 to 0, and 30 to 40 turns 0 to -90.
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
		// Fades the particle in over its first 10 seconds, and the next modifier fades it out from
		// 25 to 40 seconds, leaving it fully visible from 10 to 25.
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
						0, 10, 0, 1));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
						25, 40, 1, 0));

		return particleSystem;
	}

	/**
	 * Adds nothing to the scene, which was completely built in onCreateScene, and reports
	 * completion at once so the engine can start.
	 */
	@Override
	public void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Accuracy changes need no handling here.
	 */
	@Override
	public void onAccelerationAccuracyChanged(
			final AccelerationData pAccelerationData) {

	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// The null check covers updates that arrive before onCreateScene has built any particle
		// system; the velocity is always set back to zero, so particles stay still.
		if (this.mVelocityParticleInitializer != null)
			this.mVelocityParticleInitializer.setVelocity(0, 0, 0, 0);
	}

}
