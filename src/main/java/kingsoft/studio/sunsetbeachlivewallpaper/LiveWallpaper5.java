/*
 * Runs an AndEngine live wallpaper that draws a still image stretched over the screen, plus
 * eighteen glowing sprites that fade in and out at random fixed points. The engine lifecycle sets
 * the order. onCreateEngineOptions sizes the camera from the display and stores that size in the
 * static width and height fields. onCreateResources loads the background and loads each of the
 * nine sprite images twice into separate atlases. onCreateScene then builds one single-particle
 * system per sprite texture through createBatchedSpriteParticleSystem. The acceleration listener
 * is registered while resources load, and it only touches the velocity initializer of the last
 * particle system built.
 */
package kingsoft.studio.sunsetbeachlivewallpaper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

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

public class LiveWallpaper5 extends BaseLiveWallpaperService implements
		IAccelerationListener
{
/**
 * Default used only until onCreateEngineOptions replaces it with the display width minus 10.
 * Because it is static, the value is shared by every instance of the service and is read later by
 * onCreateScene and by the emitter placement.
 */
private static int CAMERA_WIDTH =480;

/**
 * Works like the width: it is replaced by the display height minus 10 before any scene is built.
 */
private static int CAMERA_HEIGHT = 720;

/**
 * Passed to LimitedFPSEngine in onCreateEngine, so updates and redraws are capped at 16 per
 * second.
 */
private static final int MAX_FRAMES_PER_SECOND = 16;


/**
 * Asset path of the background image. It is placed at the top-left of a 2048 by 2048 atlas, so the
 * image must fit within that size.
 */
private static final String BACK_GROUND = "gfx/bg5.jpg";

private Scene mScene;
private Camera mCamera;

/**
 * One atlas per sprite image. Atlases 1 to 9 and 11 to 19 load the same nine files, e1 to e9, so
 * each particle system gets its own texture object.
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

private BitmapTextureAtlas bitmapBackground;

/**
 * Each region fills its atlas from the top-left corner and is handed to exactly one particle
 * system in onCreateScene.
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
private ITextureRegion textureFireFlies11;
private ITextureRegion textureFireFlies12;
private ITextureRegion textureFireFlies13;
private ITextureRegion textureFireFlies14;
private ITextureRegion textureFireFlies15;
private ITextureRegion textureFireFlies16;
private ITextureRegion textureFireFlies17;
private ITextureRegion textureFireFlies18;
private ITextureRegion textureFireFlies19;
private ITextureRegion textureBackground;

/**
 * Reassigned on every createBatchedSpriteParticleSystem call, so after onCreateScene it refers
 * only to the initializer of the last system built, the one using textureFireFlies19. It stays
 * null until the first system is created, which onAccelerationChanged checks for.
 */
private VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;

@Override
public EngineOptions onCreateEngineOptions() {
    // Reads the current display size in pixels; the metrics reflect the orientation the device is
    // in when this runs.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    wm.getDefaultDisplay().getRotation();
    // Example: a 1080 by 1920 display gives a 1070 by 1910 camera. These static fields must be set
    // here, before onCreateScene and the emitter placement read them.
    CAMERA_WIDTH = displayMetrics.widthPixels-10;
    CAMERA_HEIGHT = displayMetrics.heightPixels-10;
    
    mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    // The first argument, true, runs the engine full screen. RatioResolutionPolicy keeps the
    // camera's width-to-height ratio when the surface is scaled, and the orientation is fixed to
    // landscape.
    EngineOptions engineoption= new EngineOptions(
            true,
            ScreenOrientation.LANDSCAPE_FIXED,
            new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);

    return engineoption;
}

@Override
public void onCreateResources(
        OnCreateResourcesCallback pOnCreateResourcesCallback)
        throws Exception {
    // The background atlas uses the same premultiplied-alpha bilinear filtering as the sprite
    // atlases, so it is smoothed when stretched to the camera size in onCreateScene.
    bitmapBackground = new BitmapTextureAtlas(getTextureManager(), 2048, 2048,
            TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    textureBackground = BitmapTextureAtlasTextureRegionFactory
            .createFromAsset(bitmapBackground, this, BACK_GROUND, 0, 0);
    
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

   
   
    // The second set reloads e1 to e9 into fresh atlases, so the scene gets two independent
    // particle systems per image, each with its own emitter point and lifetime.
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
    bitmapFireFlies19= new BitmapTextureAtlas(getTextureManager(), 512, 512,
            TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    textureFireFlies19= BitmapTextureAtlasTextureRegionFactory
            .createFromAsset(bitmapFireFlies19, this, "gfx/e9.png", 0, 0);

    // Creating an atlas above does not upload it. Each atlas must be loaded here before sprites
    // using its region are drawn.
    getEngine().getTextureManager().loadTexture(bitmapBackground);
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

    // Registers this service as the acceleration listener before signalling that resources are
    // done. Callbacks may arrive before onCreateScene has created any particle system, so
    // onAccelerationChanged checks for null.
    this.enableAccelerationSensor(this);
    pOnCreateResourcesCallback.onCreateResourcesFinished();
}

@Override
public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
    // Replaces the default engine so frame updates are throttled to MAX_FRAMES_PER_SECOND.
    return new LimitedFPSEngine(pEngineOptions, MAX_FRAMES_PER_SECOND);
}

@Override
public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
        throws Exception {
    this.mScene = new Scene();
    // The sprite spans the whole camera, so the background image is stretched to the screen size
    // minus 10 in each direction, regardless of its own aspect ratio.
    Sprite backgroundSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
            textureBackground, getVertexBufferObjectManager());
    SpriteBackground background = new SpriteBackground(backgroundSprite);
    this.mScene.setBackground(background);
    
    // The second argument is the particle lifetime in seconds. The fade and rotation modifiers end
    // at 40 s, so each sprite is visible for about 40 s and then stays transparent until it
    // expires. With lifeTime 50 that gap is 10 s; with 590 it is 550 s. Only then does the single
    // particle slot free up and a new sprite appear at the same point.
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies1, 50f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies2,47f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies3,590f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies4,580f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies5,51f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies6,60f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies7,70f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies8,80f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies9,90f));
    
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies11, 53f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies12,45f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies13,46f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies14,42f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies15,48f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies16,69f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies17,74f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies18,50f));
    mScene.attachChild(createBatchedSpriteParticleSystem(textureFireFlies19,80f));
    

    // Hands the scene to the engine only after all eighteen systems are attached.
    pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
}



private BatchedSpriteParticleSystem createBatchedSpriteParticleSystem(ITextureRegion textureRegion,float lifeTime) {
	
	// Emitter sits at a random point of the camera area, at least 3 px from the left and top edges
	Random random = new Random();
	// nextInt(n) returns 0 to n-1, so the result runs from 3 to CAMERA_WIDTH inclusive. With a
	// 1070-wide camera this is nextInt(1068)+3, between 3 and 1070. A camera narrower than 3 px
	// would make the argument zero or negative, and nextInt would throw IllegalArgumentException.
	int randomX = random.nextInt(CAMERA_WIDTH - 3 + 1) + 3;
	int randomY = random.nextInt(CAMERA_HEIGHT - 3 + 1) + 3;
	
	// Rates of 1 to 2 particles per second with a cap of one particle mean at most one sprite
	// exists per system; a new one is emitted only after the current one expires. The emitter
	// point is fixed for the life of the system.
	BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(new PointParticleEmitter(randomX, randomY), 1f, 2f,1,
			textureRegion, this.getVertexBufferObjectManager());

	// GL_SRC_ALPHA with GL_ONE is additive blending: the sprite's colour, weighted by its alpha,
	// is added to what is already drawn. Sprites therefore brighten the background, and
	// overlapping sprites glow.
	particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));

	// All four bounds are zero, so particles never move from the emitter point.
	mVelocityParticleInitializer = new VelocityParticleInitializer<UncoloredSprite>(0, 0, 0, 0);
	particleSystem.addParticleInitializer(mVelocityParticleInitializer);

	// The starting angle is picked between 0 and 90 degrees.
	particleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0, 90));
	// Each particle is removed after lifeTime seconds, which frees the single slot for the next
	// emission.
	particleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(lifeTime));

	// Four consecutive 10 s spans swing the angle from 0 to -180, -180 to +90, +90 to 0 and 0 to
	// -90. Each span starts at the angle the previous one ended on, so the motion has no jumps.
	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 10, 0, -180));
	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(10, 20, -180, +90));
	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(20, 30, +90, 0));
	particleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(30, 40, 0, -90));

	// Fades in over the first 10 s, stays fully opaque from 10 to 25 s, then fades out by 40 s.
	// The two spans do not overlap, so only one of them sets alpha at any moment.
	particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 10, 0, 1));
	particleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(25, 40, 1, 0));
	return  particleSystem;

}



@Override
public void onPopulateScene(Scene pScene,
        OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

    // Nothing is added here because the scene is already complete; this only lets the engine
    // continue its start-up sequence.
    pOnPopulateSceneCallback.onPopulateSceneFinished();
}

/**
 * Accuracy changes are ignored.
 */
@Override
public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
}

@Override
public void onAccelerationChanged(AccelerationData pAccelerationData) {
	// Only the initializer of the last-built system is updated, and it is set to the same zero
	// velocity it was created with, so particles stay at their emitter points whatever the tilt.
	if (this.mVelocityParticleInitializer != null)
		this.mVelocityParticleInitializer.setVelocity(0, 0, 0, 0);
}


}
