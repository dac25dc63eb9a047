// Stand-in for razerdp's AlphaConfig (razerdp.util.animation): a fade from one alpha to another.
package razerdp.util.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaConfig {
    public static final AlphaConfig IN = new AlphaConfig(0f, 1f);
    public static final AlphaConfig OUT = new AlphaConfig(1f, 0f);

    private final float from;
    private final float to;

    public AlphaConfig(float from, float to) {
        this.from = from;
        this.to = to;
    }

    Animation toAnimation() {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        // Duration is fixed at DURATION here; razerdp's configs let callers set their own
        // duration.
        animation.setDuration(AnimationHelper.DURATION);
        return animation;
    }
}
