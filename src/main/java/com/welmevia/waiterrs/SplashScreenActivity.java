/*
 * Shows a full-screen splash and locks the orientation by device type. After 2000 ms it opens
 * PasscodeActivity when a server URL is saved in the ServerInfo preferences, or LoginActivity when
 * none is. The delayed launch is posted in onResume and cancelled in onPause, so leaving early
 * stops it. Back ends the process.
 */
package com.welmevia.waiterrs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.Unbinder;

import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.POSUtil;

public class SplashScreenActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private Context context;
    /**
     * A single handler, so onPause can remove everything this screen posted.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.splash_screen)
    LinearLayout avtivitySplashScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // The application context is used for the preferences read inside the delayed runnable.
        context = getApplicationContext();
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppConstant.isTablet = POSUtil.isTablet(metrics);

        // Phones are locked to portrait and tablets to landscape, as in LoginActivity.
        if (!AppConstant.isTablet) {
            Log.d("Orientation", "This is phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            Log.d("Orientation", "This is Tablet");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scheduled on every resume with a 2000 ms delay, so each return to this screen starts the
        // next activity again; onPause cancels a launch not yet run. The splash is not finished and
        // stays beneath it.
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                // LoginActivity reads the same ServerInfo "url" key, so a saved server skips the
                // address screen.
                SharedPreferences sp = context.getSharedPreferences("ServerInfo",MODE_PRIVATE);

                String savedIP = sp.getString("url",null);
                if (savedIP != null) {

                    Intent intent = new Intent(SplashScreenActivity.this, PasscodeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        }, 2000);

    }

    @Override
    protected void onPause() {
        // A null token removes every pending callback and message on this handler, including an
        // unrun launch.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back ends the process at once instead of finishing the splash.
        System.exit(1);
    }



    public static void start(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        context.startActivity(intent);
    }
}
