/*
 * Fades in a splash screen, then starts the analytics, update, feedback and sharing services and
 * the background downloads before opening the main screen. The fade-in's end callback posts a
 * short delayed task on the splash view, which calls initServices and then goToMain. goToMain
 * finishes this activity so it does not stay behind the main screen.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import cn.sharesdk.framework.ShareSDK;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class SplashActivity extends BaseActivity {

	private View splashView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_view);
		splashView = findViewById(R.id.splash_container);
		startFadeIn();
	}

	private void startFadeIn() {
		// Opacity rises from 0.2 to 1 over 1600 ms and slows toward the end, so the splash is
		// faintly visible from the first frame.
		AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
		fadeIn.setDuration(1600);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The 25 ms post runs the work on the view's main thread after the animation
				// callback has returned.
				splashView.postDelayed(new Runnable() {
					@Override
					public void run() {
						initServices();
						goToMain();
					}
				}, 25);
			}
		});
		splashView.startAnimation(fadeIn);
	}

	final void initServices() {
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
		UmengUpdateAgent.update(this);
		new FeedbackAgent(this).sync();
		ShareSDK.initSDK(this);

		// Downloads start only when a connection exists, and this activity serves as the request
		// tag.
		if (NetworkUtil.isConnected(this)) {
            AdLoader.loadAds(this);
            AdLoader.loadFixtures(this);
			AdLoader.loadKnockout(this);
			AdLoader.loadStats(this);
		}
	}

	final void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
