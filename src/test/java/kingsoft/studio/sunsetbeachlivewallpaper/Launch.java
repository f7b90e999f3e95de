/*
 * Builds the launcher activity under Robolectric, clicks each of its six theme buttons and prints
 * the action and wallpaper component of the activity each click starts. Then it creates each of
 * the six wallpaper services as the system would and prints the service's camera size, background
 * asset and particle system count. Nothing is asserted, so a run fails only where a step throws.
 */
package kingsoft.studio.sunsetbeachlivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host, Robolectric, and prints what it does; not a test. Run it with
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {
	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button[] buttons = { activity.btnTheme1, activity.btnTheme2, activity.btnTheme3,
				activity.btnTheme4, activity.btnTheme5, activity.btnTheme6 };
		for (Button button : buttons) {
			button.performClick();
			// Each click's start is taken off Robolectric's queue before the next click, so the
			// printed intent is this button's.
			Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
			System.out.println("\"" + button.getText() + "\" starts " + intent.getAction() + " for "
					+ intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							ComponentName.class).flattenToShortString());
		}
		for (Class<? extends BaseLiveWallpaperService> wallpaper : Arrays.asList(LiveWallpaper1.class,
				LiveWallpaper2.class, LiveWallpaper3.class, LiveWallpaper4.class, LiveWallpaper5.class,
				LiveWallpaper6.class)) {
			// create() runs the base service's onCreate, which builds the engine and then runs
			// resources, scene and populate in turn, so getScene gives the scene the service
			// handed back.
			Engine engine = Robolectric.buildService(wallpaper).create().get().getEngine();
			Scene scene = engine.getScene();
			// The int casts only trim the float sizes for printing, so 1070.0 prints as 1070.
			System.out.println(wallpaper.getSimpleName() + ": camera "
					+ (int) engine.getCamera().getWidth() + "x" + (int) engine.getCamera().getHeight()
					+ ", background " + scene.getBackground().getSprite().getTextureRegion().getAssetPath()
					+ ", " + scene.getChildCount() + " particle systems");
		}
	}
}
