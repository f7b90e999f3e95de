/*
 * Runs an AndEngine live wallpaper that draws a background image stretched over the camera area,
 * with eighteen single-particle systems on top, each emitting faded, rotating sprites from its own
 * random point. The engine calls the overrides in its own order: onCreateEngineOptions sizes the
 * camera from the display, onCreateEngine caps the frame rate, onCreateResources loads every
 * texture and starts the acceleration sensor, and onCreateScene builds the background and attaches
 * the particle systems. CAMERA_WIDTH and CAMERA_HEIGHT are shared static state:
 * onCreateEngineOptions writes them, and onCreateScene and createBatchedSpriteParticleSystem read
 * them for the background size and the emitter positions. The acceleration callback and the
 * particle factory share mVelocityParticleInitializer, which the factory overwrites on each call.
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
 * Implements IAccelerationListener so that onCreateResources can pass this object itself to
 * enableAccelerationSensor.
 */
public class LiveWallpaper2 extends BaseLiveWallpaperService implements IAccelerationListener {

	/**
	 * Asset path of the background image, which is loaded at the origin of a 2048 by 2048 atlas,
	 * so the image must fit inside that size.
	 */
	private static final String BACK_GROUND = "gfx/bg2.jpg";
	private Camera mCamera;
	private Scene mScene;
	/**
	 * Passed to LimitedFPSEngine in onCreateEngine, so the engine runs at no more than 16 frames
	 * per second.
	 */
	private static final int MAX_FRAMES_PER_SECOND = 16;
	/**
	 * These defaults hold only until onCreateEngineOptions overwrites both with the screen size
	 * minus 10 pixels; after that they set the background size and the range of the random emitter
	 * points.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Holds only the velocity initializer of the most recently built particle system, because
	 * createBatchedSpriteParticleSystem assigns a new one to this field on every call.
	 */
	private VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;

/*
 * Declare images to be used
 */
	private  BitmapTextureAtlas bitmapFireFlies1;
	/**
	 * Each atlas and region pair holds one particle image; the pairs numbered 21 to 29 load the
	 * same nine assets as pairs 1 to 9, each into its own separate 512 by 512 atlas.
	 */
	private  ITextureRegion textureFireFlies1;
	private  BitmapTextureAtlas bitmapFireFlies2;
	private  ITextureRegion textureFireFlies2;
	private  BitmapTextureAtlas bitmapFireFlies3;
	private  ITextureRegion textureFireFlies3;
	private  BitmapTextureAtlas bitmapFireFlies4;
	private  ITextureRegion textureFireFlies4; 
	private  BitmapTextureAtlas bitmapFireFlies5;
	private  ITextureRegion textureFireFlies5; 
	private  BitmapTextureAtlas bitmapFireFlies6;
	private  ITextureRegion textureFireFlies6;
	private  BitmapTextureAtlas bitmapFireFlies7;
	private  ITextureRegion textureFireFlies7;
	private  BitmapTextureAtlas bitmapFireFlies8;
	private  ITextureRegion textureFireFlies8;
	private  BitmapTextureAtlas bitmapFireFlies9;
	private  ITextureRegion textureFireFlies9;
	private  BitmapTextureAtlas bitmapFireFlies21;
	private  ITextureRegion textureFireFlies21;
	private  BitmapTextureAtlas bitmapFireFlies22;
	private  ITextureRegion textureFireFlies22;
	private  BitmapTextureAtlas bitmapFireFlies23;
	private  ITextureRegion textureFireFlies23;
	private  BitmapTextureAtlas bitmapFireFlies24;
	private  ITextureRegion textureFireFlies24; 
	private  BitmapTextureAtlas bitmapFireFlies25;
	private  ITextureRegion textureFireFlies25; 
	private  BitmapTextureAtlas bitmapFireFlies26;
	private  ITextureRegion textureFireFlies26;
	private  BitmapTextureAtlas bitmapFireFlies27;
	private  ITextureRegion textureFireFlies27;
	private  BitmapTextureAtlas bitmapFireFlies28;
	private  ITextureRegion textureFireFlies28; 
	private  BitmapTextureAtlas bitmapFireFlies29;
	private  ITextureRegion textureFireFlies29;

	/**
	 * The atlas and region for the full-screen background image that onCreateScene wraps in a
	 * SpriteBackground.
	 */
	private BitmapTextureAtlas bitmapBackground;
	private ITextureRegion textureBackground;

    @Override
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(metrics); // 获取屏幕分辨率到DisplayMetrics对象
		wm.getDefaultDisplay().getRotation(); // 获取屏幕方向

        // Subtracting 10 makes the camera slightly smaller than the reported screen; for example,
        // metrics of 1920 by 1080 give a camera of 1910 by 1070.
        CAMERA_WIDTH = metrics.widthPixels-10;
        CAMERA_HEIGHT = metrics.heightPixels-10;
        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        
        // The first argument asks for full screen; RatioResolutionPolicy keeps the camera's aspect
        // ratio when the surface is scaled.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
        return engineOptions;
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

    	// Bilinear filtering with premultiplied alpha, the same options used for every particle
    	// atlas below.
    	this.bitmapBackground = new BitmapTextureAtlas(this.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapBackground, this, BACK_GROUND, 0, 0);
        this.bitmapFireFlies1 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies1, this, "gfx/e1.png", 0, 0);
        this.bitmapFireFlies2 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies2, this, "gfx/e2.png", 0, 0);
        this.bitmapFireFlies3 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies3, this, "gfx/e3.png", 0, 0);
        this.bitmapFireFlies4 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies4, this, "gfx/e4.png", 0, 0); 
        this.bitmapFireFlies5 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies5, this, "gfx/e5.png", 0, 0); 
        this.bitmapFireFlies6 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies6, this, "gfx/e6.png", 0, 0);
        this.bitmapFireFlies7 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies7, this, "gfx/e7.png", 0, 0);
        this.bitmapFireFlies8 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies8, this, "gfx/e8.png", 0, 0);
        this.bitmapFireFlies9 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies9, this, "gfx/e9.png", 0, 0);
        this.bitmapFireFlies21 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies21, this, "gfx/e1.png", 0, 0);
        this.bitmapFireFlies22 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies22 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies22, this, "gfx/e2.png", 0, 0);
        this.bitmapFireFlies23 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies23 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies23, this, "gfx/e3.png", 0, 0);
        this.bitmapFireFlies24 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies24 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies24, this, "gfx/e4.png", 0, 0); 
        this.bitmapFireFlies25 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies25, this, "gfx/e5.png", 0, 0); 
        this.bitmapFireFlies26 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies26 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies26, this, "gfx/e6.png", 0, 0);
        this.bitmapFireFlies27 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies27 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies27, this, "gfx/e7.png", 0, 0);
        this.bitmapFireFlies28 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies28 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies28, this, "gfx/e8.png", 0, 0);
        this.bitmapFireFlies29 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.textureFireFlies29 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bitmapFireFlies29, this, "gfx/e9.png", 0, 0);
        
        // Each atlas must be loaded into the texture manager before its regions can be drawn, so
        // all nineteen are loaded here, before the resources callback lets the engine go on to
        // build the scene.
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
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies21);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies22);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies23);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies24);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies25);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies26);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies27);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies28);
        this.getEngine().getTextureManager().loadTexture(this.bitmapFireFlies29);
        // From here on, sensor readings call onAccelerationChanged, which writes to
        // mVelocityParticleInitializer. That field is only assigned once onCreateScene builds the
        // particle systems, so readings before then change nothing.
        this.enableAccelerationSensor(this);
        
        // Tells the engine that resources are ready; the engine then calls onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
        // Runs updates at no more than MAX_FRAMES_PER_SECOND, which bounds how often the particle
        // systems advance.
        return new LimitedFPSEngine(pEngineOptions, MAX_FRAMES_PER_SECOND);
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
        // Sized to the camera rather than to the image, so the background is stretched or shrunk
        // to fill the whole camera area.
        final Sprite bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.textureBackground, this.getVertexBufferObjectManager());
        final SpriteBackground background = new SpriteBackground(bgSprite);
        this.mScene.setBackground(background);
        // The second argument is the particle lifetime in seconds. Every value passed here is at
        // least 42, so each particle runs through the whole 0 to 40 second rotation and fade
        // schedule before it expires. Children attached later are drawn over earlier ones.
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies1,50f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies2,47f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies3,590f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies4,580f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies5,51f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies6,60f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies7,70f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies8,80f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies9,90f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies21,53f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies22,45f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies23,46f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies24,42f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies25,48f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies26,69f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies27,74f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies28,50f));
        mScene.attachChild(createBatchedSpriteParticleSystem(this.textureFireFlies29,80f));
        
        // Hands the finished scene to the engine; onPopulateScene runs after this.
        pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
    }

    /**
     * Builds one particle system that holds at most a single particle at a time, emitted from a
     * fixed point chosen at random once per call. The particle fades in, spins through a chain of
     * rotations and fades out. As a side effect it replaces mVelocityParticleInitializer.
     */
    private BatchedSpriteParticleSystem createBatchedSpriteParticleSystem(ITextureRegion texture, float lifeTime) {
/*
 * Create particle system to manage particle management
 * PointParticleEmitter: point particles at a random position on screen
 * 1f, 2f: spawn rate range
 * 1: max particles on screen at a time
 * texture, vbom: texture drawn and rendering of particles
 */
    	Random rand = new Random();
        // nextInt(CAMERA_WIDTH - 2) gives 0 up to CAMERA_WIDTH - 3, and adding 3 gives a position
        // from 3 to CAMERA_WIDTH; for a width of 1070 the range is 3 to 1070. nextInt throws if
        // its bound is not positive, so both camera sizes must be at least 3. The arguments 1f and
        // 2f are the minimum and maximum spawn rates, and 1 is the particle limit.
        final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(
        		new PointParticleEmitter(rand.nextInt(CAMERA_WIDTH - 3 + 1) + 3, rand.nextInt(CAMERA_HEIGHT - 3 + 1) + 3), 1f, 2f, 1, texture, getVertexBufferObjectManager());
/*
 * Add particleInitializer
 * Additive blending, no initial velocity, initial rotation from 0 to 90,
 * particles expire after lifeTime seconds
 */
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        // Zero velocity on both axes, so particles stay at their emitter point.
        mVelocityParticleInitializer = new VelocityParticleInitializer<UncoloredSprite>(0f, 0f, 0f, 0f);
    	particleSystem.addParticleInitializer(mVelocityParticleInitializer);
        // Each particle starts at a random rotation between 0 and 90 degrees.
        particleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0, 90));
        // The particle is removed after lifeTime seconds, which frees the single slot for a new
        // particle at the same emitter point.
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(lifeTime));
/*
 *  rotation over 40 seconds, then alpha modifiers
 *  fade in over the first 10 seconds, fade out from 25 to 40 seconds
 */
    	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0f, 10f, 0, -180));
    	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(10f, 20f, -180, 90));
    	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(20f, 30f, 90, 0));
    	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(30f, 40f, 0, -90));
    	// Alpha rises from 0 to 1 over the first 10 seconds of a particle's life.
    	particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0f, 10f, 0f, 1f));
    	
        // No modifier covers seconds 10 to 25, so alpha is left at 1 there before this span lowers
        // it to 0 between 25 and 40 seconds.
        particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(25f, 40f, 1f, 0f));
        
        return particleSystem;
    }

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // The scene is already complete after onCreateScene, so this only signals that population
        // is finished.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

	/**
	 * Accuracy changes are ignored; only new readings are handled, in onAccelerationChanged.
	 */
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	/**
	 * @brief always resets the particle velocity to zero, whatever the sensor data
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
        // This reaches only the initializer of the last-created system. The other seventeen keep
        // the zero velocity they were built with. Before the scene is built there is none.
        if (mVelocityParticleInitializer != null)
            mVelocityParticleInitializer.setVelocity(0f, 0f, 0f, 0f);
	}
}
