// Stand-in for razerdp's AnimationHelper (razerdp.util.animation): builds the show and dismiss
// animations of a popup from configs (only alpha is used by the app).
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class AnimationHelper {
    static final long DURATION = 300;

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private final AnimationSet set = new AnimationSet(false);

        public AnimationBuilder withAlpha(AlphaConfig config) {
            set.addAnimation(config.toAnimation());
            return this;
        }

        public Animation toShow() {
            return set;
        }

        public Animation toDismiss() {
            set.setFillAfter(true);
            return set;
        }
    }
}
