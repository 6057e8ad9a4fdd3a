package app.reveal;

import android.animation.TypeEvaluator;
import android.util.Property;

/**
 * A view shown through a circle: it keeps the circle it currently shows and is told when a reveal
 * starts and ends.
 */
public interface RevealView {

	RevealInfo getRevealInfo();

	void setRevealInfo(RevealInfo revealInfo);

	void onRevealStart();

	void onRevealEnd();

	/**
	 * The circle a view is shown through: its centre and radius.
	 */
	final class RevealInfo {
		public final float centerX;
		public final float centerY;
		public final float radius;

		public RevealInfo(float centerX, float centerY, float radius) {
			this.centerX = centerX;
			this.centerY = centerY;
			this.radius = radius;
		}
	}

	/**
	 * A view's reveal info, as an animatable property.
	 */
	final class RevealProperty extends Property<RevealView, RevealInfo> {

		/**
		 * One shared instance; animators find it by the name "revealInfo".
		 */
		public static final Property<RevealView, RevealInfo> PROPERTY = new RevealProperty();

		private RevealProperty() {
			// Gives the value type and name; get and set go through the view's own accessors, not
			// reflection.
			super(RevealInfo.class, "revealInfo");
		}

		@Override
		public RevealInfo get(RevealView view) {
			return view.getRevealInfo();
		}

		@Override
		public void set(RevealView view, RevealInfo value) {
			view.setRevealInfo(value);
		}
	}

	/**
	 * Moves the centre and the radius of a reveal together.
	 */
	final class RevealRadiusProperty implements TypeEvaluator<RevealInfo> {

		/**
		 * One shared, stateless instance.
		 */
		public static final TypeEvaluator<RevealInfo> EVALUATOR = new RevealRadiusProperty();

		@Override
		public RevealInfo evaluate(float fraction, RevealInfo startValue, RevealInfo endValue) {
			// Each of the three moves linearly: a radius from 0 to 100 at fraction 0.25 gives 25.
			// A fraction outside 0..1 extrapolates past either end, and the radius can then go
			// negative.
			return new RevealInfo(
					startValue.centerX + fraction * (endValue.centerX - startValue.centerX),
					startValue.centerY + fraction * (endValue.centerY - startValue.centerY),
					startValue.radius + fraction * (endValue.radius - startValue.radius)
			);
		}
	}
}
