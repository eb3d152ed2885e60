// Stand-in for the Leonids particle library (not served here): instead of animating particles it
// shows the particle image over the anchor for the time to live, then removes it.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Unlike Leonids, which animates many moving particles, this stub ignores the particle counts and
 * the speed range and shows one still image over the anchor until timeToLive ends.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int drawableRes;
    private final long timeToLive;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public void oneShot(View anchor, int numParticles) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        root.getLocationInWindow(rootAt);
        ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableRes);
        particle.setX(anchorAt[0] - rootAt[0] + (float) (Math.random() * anchor.getWidth()));
        particle.setY(anchorAt[1] - rootAt[1] + anchor.getHeight() / 2f);
        root.addView(particle, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        particle.postDelayed(() -> root.removeView(particle), timeToLive);
    }
}
