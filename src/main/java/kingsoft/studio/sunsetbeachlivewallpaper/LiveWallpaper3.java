/*
 * Runs an AndEngine live wallpaper that draws a stretched beach photo and eighteen glowing sprites
 * that fade in and out and rotate in place. The engine calls these overrides in order: engine
 * options and engine creation, then resources, then scene, then populate. The display size stored
 * in the static camera fields during engine options is read again when the background is sized and
 * when each emitter point is chosen. Nine PNG assets are each loaded twice into separate atlases,
 * giving two sprite sets that share the same lifetimes but get independent random positions.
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

public class LiveWallpaper3 extends BaseLiveWallpaperService implements
		IAccelerationListener {

	/**
	 * Defaults that are overwritten with the display size minus ten pixels before any scene code
	 * reads them; being static, the last service instance to build engine options sets them for
	 * every instance.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;

	/**
	 * One atlas per sprite image, so each upload holds a single PNG at the origin; the second set
	 * (21 to 29) repeats the first set's assets in atlases of its own.
	 */
	private BitmapTextureAtlas bitmapFireFlies11;
	private BitmapTextureAtlas bitmapFireFlies12;
	private BitmapTextureAtlas bitmapFireFlies13;
	private BitmapTextureAtlas bitmapFireFlies14;
	private BitmapTextureAtlas bitmapFireFlies15;
	private BitmapTextureAtlas bitmapFireFlies16;
	private BitmapTextureAtlas bitmapFireFlies17;
	private BitmapTextureAtlas bitmapFireFlies18;
	private BitmapTextureAtlas bitmapFireFlies19;
	private BitmapTextureAtlas bitmapFireFlies21;
	private BitmapTextureAtlas bitmapFireFlies22;
	private BitmapTextureAtlas bitmapFireFlies23;
	private BitmapTextureAtlas bitmapFireFlies24;
	private BitmapTextureAtlas bitmapFireFlies25;
	private BitmapTextureAtlas bitmapFireFlies26;
	private BitmapTextureAtlas bitmapFireFlies27;
	private BitmapTextureAtlas bitmapFireFlies28;
	private BitmapTextureAtlas bitmapFireFlies29;

	/**
	 * Regions cut from the matching atlases; each is handed to exactly one particle system in
	 * onCreateScene.
	 */
	private ITextureRegion textureFireFlies11;
	private ITextureRegion textureFireFlies12;
	private ITextureRegion textureFireFlies13;
	private ITextureRegion textureFireFlies14;
	private ITextureRegion textureFireFlies15;
	private ITextureRegion textureFireFlies16;
	private ITextureRegion textureFireFlies17;
	private ITextureRegion textureFireFlies18;
	private ITextureRegion textureFireFlies19;
	private ITextureRegion textureFireFlies21;
	private ITextureRegion textureFireFlies22;
	private ITextureRegion textureFireFlies23;
	private ITextureRegion textureFireFlies24;
	private ITextureRegion textureFireFlies25;
	private ITextureRegion textureFireFlies26;
	private ITextureRegion textureFireFlies27;
	private ITextureRegion textureFireFlies28;
	private ITextureRegion textureFireFlies29;

	private BitmapTextureAtlas bitmapBackground;
	private ITextureRegion textureBackground;

	private Scene mScene;

	/**
	 * Reassigned by every createBatchedSpriteParticleSystem call, so once the scene exists it
	 * points at the initializer of the last system built, the one for textureFireFlies29.
	 */
	private VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;

	private Camera mCamera;

	/**
	 * Passed to LimitedFPSEngine, which caps engine updates at this rate; particle timings are in
	 * seconds, so they keep their length at this rate.
	 */
	private static final int MAX_FRAMES_PER_SECOND = 16;

	private static final String BACK_GROUND = "gfx/bg3.jpg";

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Example: a 1080 by 1920 display gives a 1070 by 1910 camera, and those numbers then size
		// the background sprite and bound the random emitter positions.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		wm.getDefaultDisplay().getRotation();
		CAMERA_WIDTH = dm.widthPixels - 10;
		CAMERA_HEIGHT = dm.heightPixels - 10;

		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the camera's aspect ratio when the surface is scaled, and
		// the orientation is fixed to landscape whatever the metrics reported.
		EngineOptions engineOption = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		return engineOption;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// The background gets a 2048 by 2048 atlas, so the JPEG has to fit within that size; it is
		// placed at the atlas origin.
		bitmapBackground = new BitmapTextureAtlas(this.getTextureManager(),
				2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureBackground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapBackground, this, BACK_GROUND, 0, 0);

		// Premultiplied-alpha bilinear filtering is used for every sprite atlas, matching the
		// additive blend set on each particle system.
		bitmapFireFlies11 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies11 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies11, this, "gfx/e1.png", 0, 0);
		bitmapFireFlies12 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies12 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies12, this, "gfx/e2.png", 0, 0);
		bitmapFireFlies13 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies13 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies13, this, "gfx/e3.png", 0, 0);
		bitmapFireFlies14 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies14 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies14, this, "gfx/e4.png", 0, 0);
		bitmapFireFlies15 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies15 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies15, this, "gfx/e5.png", 0, 0);
		bitmapFireFlies16 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies16 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies16, this, "gfx/e6.png", 0, 0);
		bitmapFireFlies17 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies17 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies17, this, "gfx/e7.png", 0, 0);
		bitmapFireFlies18 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies18 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies18, this, "gfx/e8.png", 0, 0);
		bitmapFireFlies19 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies19 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies19, this, "gfx/e9.png", 0, 0);

		bitmapFireFlies21 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies21 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies21, this, "gfx/e1.png", 0, 0);
		bitmapFireFlies22 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies22 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies22, this, "gfx/e2.png", 0, 0);
		bitmapFireFlies23 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies23 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies23, this, "gfx/e3.png", 0, 0);
		bitmapFireFlies24 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies24 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies24, this, "gfx/e4.png", 0, 0);
		bitmapFireFlies25 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies25 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies25, this, "gfx/e5.png", 0, 0);
		bitmapFireFlies26 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies26 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies26, this, "gfx/e6.png", 0, 0);
		bitmapFireFlies27 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies27 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies27, this, "gfx/e7.png", 0, 0);
		bitmapFireFlies28 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies28 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies28, this, "gfx/e8.png", 0, 0);
		bitmapFireFlies29 = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies29 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies29, this, "gfx/e9.png", 0, 0);

		// Atlases are queued for upload through the engine's texture manager; the regions created
		// above stay unusable for drawing until their atlas is loaded.
		getEngine().getTextureManager().loadTexture(bitmapBackground);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies11);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies12);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies13);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies14);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies15);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies16);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies17);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies18);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies19);

		getEngine().getTextureManager().loadTexture(bitmapFireFlies21);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies22);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies23);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies24);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies25);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies26);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies27);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies28);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies29);

		// Registers this service for acceleration callbacks. The initializer field those callbacks
		// reach is assigned only when the scene is created; until then they change nothing.
		this.enableAccelerationSensor(this);
		// Tells the engine resources are ready, so onCreateScene runs next; every texture field
		// must be assigned before this call.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Replaces the default engine so the frame cap in MAX_FRAMES_PER_SECOND applies to both
		// update and drawing.
		return new LimitedFPSEngine(pEngineOptions, MAX_FRAMES_PER_SECOND);
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		mScene = new Scene();

		// The sprite is stretched to the full camera size computed in onCreateEngineOptions,
		// whatever the JPEG's own size.
		Sprite sprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				textureBackground, getVertexBufferObjectManager());
		SpriteBackground bg = new SpriteBackground(sprite);
		mScene.setBackground(bg);


		// Each call builds an independent system at its own random point; the float is that
		// system's particle lifetime in seconds.
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies11, 53f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies12, 45f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies13, 46f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies14, 42f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies15, 48f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies16, 69f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies17, 74f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies18, 50f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies19, 80f));
		
		// The second set reuses the first set's lifetimes in the same order, so matching sprites
		// share timing but not position.
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies21, 53f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies22, 45f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies23, 46f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies24, 42f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies25, 48f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies26, 69f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies27, 74f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies28, 50f));
		mScene.attachChild(createBatchedSpriteParticleSystem(
				textureFireFlies29, 80f));

		// Hands the finished scene to the engine; all eighteen systems are attached before this so
		// none appears late.
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	/**
	 * Builds one particle system that shows at most one sprite at a time, fixed at a random point,
	 * with the given lifetime.
	 */
	private BatchedSpriteParticleSystem createBatchedSpriteParticleSystem(
			ITextureRegion texture, final float time) {
		

		// Example: with CAMERA_WIDTH 1070, nextInt(1068) yields 0 to 1067 and adding 3 gives an x
		// from 3 to 1070 inclusive; a camera side below 3 makes the bound zero or negative and
		// nextInt throws.
		Random rand = new Random();
		// Spawn rate is between one and two particles a second, but the capacity of one particle
		// means a new sprite appears only after the current one expires.
		final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(
				new PointParticleEmitter(rand.nextInt(CAMERA_WIDTH - 3 + 1) + 3,
						rand.nextInt(CAMERA_HEIGHT - 3+1) + 3), 1.0f,2.0f,
				1, texture, this.getVertexBufferObjectManager());

		// Source alpha added onto the destination gives an additive glow, so overlapping sprites
		// brighten rather than cover each other.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Set particles velocity
		mVelocityParticleInitializer = new VelocityParticleInitializer<UncoloredSprite>(
				0, 0, 0, 0);
		// All four velocity bounds are zero, so particles never move away from the emitter point.
		particleSystem.addParticleInitializer(mVelocityParticleInitializer);
		// Each new particle starts at a random angle between 0 and 90 degrees before the rotation
		// modifiers take over.
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
						0.0f, 90.0f));
		
		// Lifetime in seconds; every value passed from onCreateScene is at least 42, so each
		// particle lives through the full 40-second modifier schedule below.
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(
                time));

		
		// Fade out and Rotate
		particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
				0, 10, 0, -180));
		// The four rotation stages chain end to start (0 to -180, to 90, to 0, to -90) so the
		// angle never jumps between stages.
		particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
				10, 20, -180, 90));
		particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
				20, 30, 90, 0));
		particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
				30, 40, 0, -90));
		// Fades in over the first ten seconds of a particle's life.
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
						0, 10, 0, 1));
		// Fades out between seconds 25 and 40; with a lifetime of 80, the sprite then stays
		// invisible for 40 more seconds before it expires and the next one can spawn.
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
						25, 40, 1, 0));
		return particleSystem;
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// No entities are added here; everything is attached in onCreateScene, so this only lets
		// the engine proceed.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	/**
	 * Sensor callbacks can arrive before onCreateScene assigns the initializer, hence the null
	 * check; once assigned, only the last system's initializer receives the zero velocity, so
	 * particles stay where they spawn.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		if (mVelocityParticleInitializer != null)
			mVelocityParticleInitializer.setVelocity(0, 0, 0, 0);

	}
}
