/*
 * Runs an animated live wallpaper: a full-screen background image with twenty-seven glowing
 * sprites, each sitting at its own random point, fading in, turning and fading out. The engine
 * calls onCreateEngineOptions to size the camera from the display and onCreateEngine to cap the
 * frame rate. It then calls onCreateResources to build and upload one texture atlas per image, and
 * onCreateScene, which attaches one single-particle system per texture through
 * createBatchedSpriteParticleSystem, and finally onPopulateScene. Each step hands control back
 * through its callback, and later steps read the camera size and texture fields that earlier steps
 * set. The acceleration listener registered during resource loading only resets the velocity
 * initializer kept from the most recently built particle system.
 */
package kingsoft.studio.sunsetbeachlivewallpaper;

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
 * Supplies the engine lifecycle callbacks and also receives acceleration events once
 * onCreateResources registers it.
 */
public class LiveWallpaper4 extends BaseLiveWallpaperService implements IAccelerationListener {

	/**
	 * These start at 480 by 720 but are overwritten in onCreateEngineOptions with the display size
	 * less 10 pixels. Being static, the latest values are shared by every instance and read again
	 * by onCreateScene and createBatchedSpriteParticleSystem.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Passed to LimitedFPSEngine in onCreateEngine as the cap on frames per second.
	 */
	private static final int MAX_FRAMES_PER_SECOND = 16;

	/**
	 * Asset path of the background image, loaded into the 2048 by 2048 atlas.
	 */
	private static final String BACK_GROUND = "gfx/bg4.jpg";

	private Camera mCamera;
	private Scene mScene;

	/**
	 * Regions cut from the atlases below, one per atlas with the matching number. onCreateScene
	 * reads them, so they stay null until onCreateResources has run.
	 */
	private ITextureRegion textureBackground, textureFireFlies1, textureFireFlies2,
			textureFireFlies3, textureFireFlies4, textureFireFlies5, textureFireFlies6, textureFireFlies7,
			textureFireFlies8, textureFireFlies9, textureFireFlies11, textureFireFlies12, textureFireFlies13,
			textureFireFlies14, textureFireFlies15, textureFireFlies16, textureFireFlies17, textureFireFlies18,
			textureFireFlies19, textureFireFlies21, textureFireFlies22, textureFireFlies23, textureFireFlies24,
			textureFireFlies25, textureFireFlies26, textureFireFlies27, textureFireFlies28, textureFireFlies29;

	private BitmapTextureAtlas bitmapBackground;

	/**
	 * One 512 by 512 atlas per particle texture. The groups 1 to 9, 11 to 19 and 21 to 29 each
	 * load the images e1 to e9, so every image is held in three separate atlases.
	 */
	private BitmapTextureAtlas bitmapFireFlies1;
	private BitmapTextureAtlas bitmapFireFlies2;
	private BitmapTextureAtlas bitmapFireFlies3;
	private BitmapTextureAtlas bitmapFireFlies4;
	private BitmapTextureAtlas bitmapFireFlies5;
	private BitmapTextureAtlas bitmapFireFlies6;
	private BitmapTextureAtlas bitmapFireFlies7;
	private BitmapTextureAtlas bitmapFireFlies8;
	private BitmapTextureAtlas bitmapFireFlies9;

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
	 * Holds only the initializer of the most recently built particle system. It is null until
	 * onCreateScene runs, which is why onAccelerationChanged checks it.
	 */
	private VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Filled with the default display's size in pixels by the getMetrics call below.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);		
		wm.getDefaultDisplay().getRotation();		
		
		// The camera is 10 pixels smaller than the display on each side; a 1280 by 720 display
		// gives a 1270 by 710 camera.
		CAMERA_WIDTH = displayMetrics.widthPixels - 10;
		CAMERA_HEIGHT = displayMetrics.heightPixels - 10;		
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Full screen in fixed landscape, with a ratio policy that keeps the camera's aspect ratio
		// when the surface is scaled to fit.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);

		return engineOptions;
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// The background region is placed at 0,0 in a 2048 square atlas, so the image must fit
		// within 2048 by 2048 pixels.
		bitmapBackground = new BitmapTextureAtlas(getTextureManager(), 2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureBackground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapBackground, this, BACK_GROUND, 0, 0);

		// Each fire fly atlas holds one image at its origin, so that image must be no larger than
		// 512 by 512.
		bitmapFireFlies1 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies1, this, "gfx/e1.png", 0, 0);

		bitmapFireFlies2 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies2, this, "gfx/e2.png", 0, 0);

		bitmapFireFlies3 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies3, this, "gfx/e3.png", 0, 0);
		
		bitmapFireFlies4 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies4, this, "gfx/e4.png", 0, 0);

		bitmapFireFlies5 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies5, this, "gfx/e5.png", 0, 0);
		
		bitmapFireFlies6 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies6 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies6, this, "gfx/e6.png", 0, 0);
		
		bitmapFireFlies7 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies7 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies7, this, "gfx/e7.png", 0, 0);
		
		bitmapFireFlies8 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies8 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies8, this, "gfx/e8.png", 0, 0);
		
		bitmapFireFlies9 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies9 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies9, this, "gfx/e9.png", 0, 0);
		
		
		
		// The second group loads e1 to e9 again, each into a new atlas.
		bitmapFireFlies11 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies11 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies11, this, "gfx/e1.png", 0, 0);

		bitmapFireFlies12 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies12 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies12, this, "gfx/e2.png", 0, 0);

		bitmapFireFlies13 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies13 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies13, this, "gfx/e3.png", 0, 0);
		
		bitmapFireFlies14 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies14 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies14, this, "gfx/e4.png", 0, 0);

		bitmapFireFlies15 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies15 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies15, this, "gfx/e5.png", 0, 0);
		
		bitmapFireFlies16 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies16 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies16, this, "gfx/e6.png", 0, 0);
		
		bitmapFireFlies17 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies17 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies17, this, "gfx/e7.png", 0, 0);
		
		bitmapFireFlies18 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies18 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies18, this, "gfx/e8.png", 0, 0);
		
		bitmapFireFlies19 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies19 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies19, this, "gfx/e9.png", 0, 0);
		
		
		// The third group loads the same nine images a further time.
		bitmapFireFlies21 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies21 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies21, this, "gfx/e1.png", 0, 0);

		bitmapFireFlies22 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies22 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies22, this, "gfx/e2.png", 0, 0);

		bitmapFireFlies23 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies23 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies23, this, "gfx/e3.png", 0, 0);
		
		bitmapFireFlies24 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies24 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies24, this, "gfx/e4.png", 0, 0);

		bitmapFireFlies25 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies25 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies25, this, "gfx/e5.png", 0, 0);
		
		bitmapFireFlies26 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies26 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies26, this, "gfx/e6.png", 0, 0);
		
		bitmapFireFlies27 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies27 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies27, this, "gfx/e7.png", 0, 0);
		
		bitmapFireFlies28 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies28 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies28, this, "gfx/e8.png", 0, 0);
		
		bitmapFireFlies29 = new BitmapTextureAtlas(getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureFireFlies29 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapFireFlies29, this, "gfx/e9.png", 0, 0);
		//init texture
		
		getEngine().getTextureManager().loadTexture(bitmapBackground);
		// Like the background just above, each atlas is loaded through the texture manager so that
		// its region can be drawn; a region whose atlas is never loaded has nothing on the GPU to
		// show.
		getEngine().getTextureManager().loadTexture(bitmapFireFlies1);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies2);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies3);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies4);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies5);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies6);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies7);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies8);
		getEngine().getTextureManager().loadTexture(bitmapFireFlies9);
		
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

		
		// Registers this service for acceleration callbacks. From here onAccelerationChanged may
		// run before onCreateScene has stored a velocity initializer, which is why it checks for
		// null.
		this.enableAccelerationSensor(this);

		// Must come last: the engine waits for this call before running onCreateScene, which reads
		// the texture fields set above.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(
			EngineOptions pEngineOptions) {
		// Caps updates and drawing at 16 per second. Particle timings in
		// createBatchedSpriteParticleSystem are in seconds, so they keep their length and only the
		// smoothness changes.
		return new LimitedFPSEngine(pEngineOptions, MAX_FRAMES_PER_SECOND);
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		mScene = new Scene();

		// Stretches the background image to exactly the camera size computed in
		// onCreateEngineOptions, whatever the image's own size.
		final Sprite bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				textureBackground, this.getVertexBufferObjectManager());
		final SpriteBackground background = new SpriteBackground(bgSprite);
		mScene.setBackground(background);

		// Each of the 27 calls builds its own system at a new random point. The second argument is
		// the particle lifetime in seconds, and systems attached later draw over earlier ones.
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies1, 50f));

		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies2, 47f));

		// Lifetimes of 590 and 580 far exceed the 40 seconds the modifiers cover, so these two
		// sprites stay transparent for most of their life. With one particle per system, no new
		// sprite replaces them until they expire.
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies3, 590f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies4, 580f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies5, 51f));

		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies6, 60f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies7, 70f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies8, 80f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies9, 90f));

		
		// The second and third groups use the same lifetimes in the same order, from 53 through to
		// 80.
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies11, 53f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies12, 45f));

		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies13, 46f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies14, 42f));

		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies15, 48f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies16, 69f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies17, 74f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies18, 50f));				
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies19, 80f));
		
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies21, 53f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies22, 45f));

		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies23, 46f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies24, 42f));

		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies25, 48f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies26, 69f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies27, 74f));
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies28, 50f));				
		
		mScene.attachChild(this.createBatchedSpriteParticleSystem(
				this.textureFireFlies29, 80f));
		
		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	/**
	 * Builds one particle system whose single sprite sits still at a random point, fades in, turns
	 * back and forth and fades out. The sprite lives pExpire seconds, and only then can the next
	 * one spawn at the same point.
	 */
	private BatchedSpriteParticleSystem createBatchedSpriteParticleSystem(
			final ITextureRegion pTextureRegion, float pExpire) {
		// A new Random per call gives each system its own emitter position.
		Random rand = new Random();
		// rand.nextInt(CAMERA_WIDTH - 2) yields 0 to CAMERA_WIDTH - 3, and adding 3 gives 3 to
		// CAMERA_WIDTH; a width of 1270 gives 3 to 1270, and the height works the same way. A
		// camera side of 2 pixels or less makes nextInt throw. The spawn rate of 1 to 2 per second
		// with a cap of 1 means at most one sprite is alive per system.
		BatchedSpriteParticleSystem batchedSpriteParticleSystem = new BatchedSpriteParticleSystem(
				new PointParticleEmitter(rand.nextInt(CAMERA_WIDTH - 3 + 1)
						+ 3, rand.nextInt(CAMERA_HEIGHT - 3 + 1) + 3), 1f,
				2f, 1, pTextureRegion, this.getVertexBufferObjectManager());

		// Source alpha with GL_ONE adds the sprite's colour on top of what lies behind it, so
		// overlapping sprites brighten rather than cover one another.
		batchedSpriteParticleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Zero minimum and maximum velocity on both axes keeps each particle at the emitter point.
		this.mVelocityParticleInitializer = new VelocityParticleInitializer<UncoloredSprite>(
				0, 0, 0, 0);
		batchedSpriteParticleSystem
				.addParticleInitializer(this.mVelocityParticleInitializer);
		// Gives each particle a random starting angle between 0 and 90 degrees, although the first
		// rotation modifier below already applies from second 0.
		batchedSpriteParticleSystem
				.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(
						0, 90));
		// Removes the particle pExpire seconds after it spawns.
		batchedSpriteParticleSystem
				.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(
						pExpire));

		// The four rotation modifiers chain end to start over 40 seconds of particle age: 0 to
		// -180, -180 to 90, 90 to 0 and 0 to -90 degrees, ten seconds each. After second 40 the
		// angle stays at -90.
		batchedSpriteParticleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						0, 10, 0, -180));
		batchedSpriteParticleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						10, 20, -180, 90));
		batchedSpriteParticleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						20, 30, 90, 0));

		batchedSpriteParticleSystem
				.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(
						30, 40, 0, -90));
		
		// Fades in over the first 10 seconds. Between seconds 10 and 25 no alpha modifier is
		// active, so alpha stays at 1.
		batchedSpriteParticleSystem
				.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
						0, 10, 0, 1.0f));
		
		// Fades out from second 25 to second 40. With a lifetime over 40 the sprite then stays
		// invisible until it expires: 10 seconds for a lifetime of 50, but only 2 for a lifetime
		// of 42.
		batchedSpriteParticleSystem
		.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(
				25, 40, 1.0f, 0f));

		return batchedSpriteParticleSystem;
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// No entities are added here; the callback still has to be called for the engine to finish
		// starting.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Every sensor event sets the held initializer back to a zero velocity range, so tilting
		// leaves new particles still. Only the last system's initializer is reached, once the
		// scene has been built.
		if (this.mVelocityParticleInitializer != null)
			this.mVelocityParticleInitializer.setVelocity(0, 0, 0, 0);
	}

}
