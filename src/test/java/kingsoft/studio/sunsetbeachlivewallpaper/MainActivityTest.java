/*
 * Checks the launcher activity under Robolectric: all six theme buttons are shown, each click asks
 * for the live wallpaper preview of its matching service, a click that no activity can handle
 * shows a toast instead, and Back finishes the activity. Buttons and services are paired by index,
 * so the order in buttons() must match WALLPAPERS.
 */
package kingsoft.studio.sunsetbeachlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Indexed like buttons(): button i must open WALLPAPERS[i].
	 */
	private static final Class<?>[] WALLPAPERS = { LiveWallpaper1.class, LiveWallpaper2.class,
			LiveWallpaper3.class, LiveWallpaper4.class, LiveWallpaper5.class, LiveWallpaper6.class };

	/**
	 * setup() takes the activity through create, start, resume and visible, so its buttons are
	 * attached and isShown can be true.
	 */
	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Button[] buttons(MainActivity activity) {
		return new Button[] { activity.btnTheme1, activity.btnTheme2, activity.btnTheme3,
				activity.btnTheme4, activity.btnTheme5, activity.btnTheme6 };
	}

	@Test
	public void launcherScreenShowsSixButtons() {
		MainActivity activity = launch();
		for (Button button : buttons(activity)) {
			assertNotNull(button);
			assertTrue(button.isShown());
		}
	}

	@Test
	public void eachButtonOpensThePreviewOfItsWallpaper() {
		MainActivity activity = launch();
		Button[] buttons = buttons(activity);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();
			IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			// Request code 0 is expected for every button, so result handling cannot tell the
			// themes apart by it.
			assertEquals(0, started.requestCode);
			assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
			assertEquals(new ComponentName(activity, WALLPAPERS[i]), started.intent
					.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName.class));
		}
	}

	@Test
	public void withoutAPreviewEachButtonShowsAToast() {
		MainActivity activity = launch();
		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
		// activity resolves; nothing here resolves the wallpaper preview, so every click takes the
		// activity's toast path.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (Button button : buttons(activity)) {
			button.performClick();
		}
		// One toast per click, six in all, with the last one carrying this text; the failed start
		// must not finish the activity.
		assertEquals(WALLPAPERS.length, ShadowToast.shownToastCount());
		assertEquals("Installed live wallpaper", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backFinishesTheLauncher() {
		MainActivity activity = launch();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
