/*
 * Shows a menu of six buttons, each opening the system live wallpaper picker preselected on one of
 * the LiveWallpaper1 to LiveWallpaper6 services, and surrounds this screen with StartApp ads.
 * onCreate starts the ad SDK and splash, inflates the layout, looks up the buttons through
 * createWidget and then attaches one click listener per button. The fifth and sixth listeners also
 * show an interstitial before opening the picker. The activity forwards resume and back-press
 * events to the shared StartAppAd instance.
 */
package kingsoft.studio.sunsetbeachlivewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
    Button btnTheme1, btnTheme2, btnTheme3, btnTheme4, btnTheme5, btnTheme6;
    /**
     * One ad object shared by the fifth and sixth buttons and by onResume and onBackPressed,
     * created with this activity as its context when the instance is built.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register in application code.
        StartAppSDK.init(MainActivity.this, "YOUR_STARTAPP_APP_ID", true);
        // Use StartApp's SplashAd
        StartAppAd.showSplash(this, savedInstanceState);
        setContentView(R.layout.activity_main);
        // Showing slider
        StartAppAd.showSlider(MainActivity.this);
        // The layout must be set before createWidget because findViewById searches the current
        // content view; called earlier, the buttons would be null and the setOnClickListener calls
        // below would throw.
        createWidget();
        btnTheme1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                try {
                    // Asks the system picker to preview LiveWallpaper1 by passing its component in
                    // EXTRA_LIVE_WALLPAPER_COMPONENT; the user confirms the choice in the picker.
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    ComponentName componentName = new ComponentName(
                            MainActivity.this, LiveWallpaper1.class);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            componentName);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    // Any exception from building or starting the intent, such as no activity
                    // handling the action, is caught and only a short toast is shown, so the menu
                    // stays open.
                    Toast.makeText(MainActivity.this,
                            "Installed live wallpaper", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });


        // Same flow as the first button, targeting LiveWallpaper2; the third and fourth buttons
        // repeat it for LiveWallpaper3 and LiveWallpaper4.
        btnTheme2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    ComponentName componentName = new ComponentName(
                            MainActivity.this, LiveWallpaper2.class);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            componentName);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,
                            "Installed live wallpaper", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });


        btnTheme3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    ComponentName componentName = new ComponentName(
                            MainActivity.this, LiveWallpaper3.class);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            componentName);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,
                            "Installed live wallpaper", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });


        btnTheme4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {


                try {
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    ComponentName componentName = new ComponentName(
                            MainActivity.this, LiveWallpaper4.class);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            componentName);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,
                            "Installed live wallpaper", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });



        btnTheme5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Shows the current interstitial and then requests the next one before the
                    // picker opens; an exception from either call skips the picker and shows the
                    // toast.
                    startAppAd.showAd();
                    startAppAd.loadAd();
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    ComponentName componentName = new ComponentName(
                            MainActivity.this, LiveWallpaper5.class);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            componentName);
                    startActivityForResult(intent, 0);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,
                            "Installed live wallpaper", Toast.LENGTH_SHORT)
                            .show();
                }

            }

        });
        btnTheme6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Same ad-then-picker sequence as the fifth button, targeting LiveWallpaper6.
                    startAppAd.showAd();
                    startAppAd.loadAd();
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    ComponentName componentName = new ComponentName(
                            MainActivity.this, LiveWallpaper6.class);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            componentName);
                    startActivityForResult(intent, 0);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,
                            "Installed live wallpaper", Toast.LENGTH_SHORT)
                            .show();
                }

            }

        });

    }

    /**
     * Looks up the six buttons by ID; a field stays null if the layout has no view with that ID,
     * and all six must be set before the listeners are attached.
     */
    private void createWidget() {
        btnTheme1 = findViewById(R.id.button1);
        btnTheme2 = findViewById(R.id.button2);
        btnTheme3 = findViewById(R.id.button3);
        btnTheme4 = findViewById(R.id.button4);
        btnTheme5 = findViewById(R.id.button5);
        btnTheme6 = findViewById(R.id.button6);



    }
    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the ad object after the activity's own resume.
        startAppAd.onResume();

    }
    @Override
    public void onBackPressed() {
        // The ad gets the back press first, before super.onBackPressed closes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
}
