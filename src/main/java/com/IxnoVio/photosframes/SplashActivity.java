/*
 * Splash screen that initializes ad libraries and then moves on to MainActivity after a fixed
 * delay. The first initialization runs at most once per process behind a lock and a flag check.
 * The Audience Network setup and the delayed start run on every create. A shared Handler holds the
 * pending start so onDestroy can cancel it.
 */
package com.IxnoVio.photosframes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import b.x.l;

import c.d.b.a.e.a.it;
import c.d.b.a.e.a.jt;
import c.d.b.a.e.a.lu;
import c.d.b.a.e.a.t40;
import c.d.b.a.e.a.uq;
import c.d.b.a.e.a.uu;
import c.d.b.a.e.a.x40;

import com.facebook.ads.AudienceNetworkAds;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity
{
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Mobile Ads initialization, done once per process
		jt settings = jt.a();
		// The check and the flag update happen under one lock, so two creates cannot both enter
		// the block.
		synchronized (settings.b_4) {
			if (!settings.d && !settings.e) {
				// The flag is set before the work, so a later create skips the block even if the
				// work inside throws.
				settings.d = true;
				try {
					// The instance is created on first use and reused after that.
					if (t40.b == null) {
						t40.b = new t40();
					}
					t40.b.a(this, null);
					settings.c(this);
					settings.c_4.I3(new x40());
					settings.c_4.b();
					settings.c_4.c2(null, new c.d.b.a.c.b_2<>(null));
					Objects.requireNonNull(settings.f);
					Objects.requireNonNull(settings.f);
					uu.a(this);
					lu<Boolean> flag = uu.j3;
					if (!uq.d.c.a(flag).booleanValue() && !settings.b().endsWith("0")) {
						l.E3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
						settings.g = new it(settings);
					}
				} catch (RemoteException e) {
					// A RemoteException is only logged and the splash continues; other exceptions
					// are not caught here.
					l.Z3("MobileAdsSettingManager initialization failed", e);
				}
			}
		}
		AudienceNetworkAds.initialize(this);
		// 4000 ms means MainActivity opens four seconds after the splash is created.
		handler.postDelayed(new Runnable() {
		@Override
		public void run() {
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
		// Finishing removes the splash from the back stack, so Back doesn't return to it.
		finish();
			}
		}, 4000);
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dropping the pending runnable stops MainActivity from opening after the splash has
		// already been left.
		handler.removeCallbacksAndMessages(null);
	}
}
