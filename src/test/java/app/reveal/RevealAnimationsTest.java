/*
 * Tests RevealAnimations.createRevealAnimator with Circle, a view that stores its RevealInfo and
 * counts reveal callbacks. A view without info is refused. A view with info gets two animations
 * played together that start once, end once and leave the info at the requested center and radius.
 */
package app.reveal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RevealAnimationsTest {

	/**
	 * The counters let the test see that each callback ran exactly once.
	 */
	static class Circle extends View implements RevealView {
		RevealInfo info;
		int started, ended;

		Circle(Context context) { super(context); }
		public RevealInfo getRevealInfo() { return info; }
		public void setRevealInfo(RevealInfo revealInfo) { info = revealInfo; }
		public void onRevealStart() { started++; }
		public void onRevealEnd() { ended++; }
	}

	@Test
	public void refusesAViewWithoutRevealInfo() {
		Circle circle = new Circle(Robolectric.buildActivity(Activity.class).get());
		assertThrows(IllegalStateException.class,
				() -> RevealAnimations.createRevealAnimator(circle, 1, 2, 3));
	}

	@Test
	public void playsTheRadiusAndTheCircularRevealTogether() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Circle circle = new Circle(activity);
		activity.setContentView(circle);
		// Starts at center 0,0 with radius 5; the request below asks for center 10,20 and radius
		// 50.
		circle.info = new RevealView.RevealInfo(0, 0, 5);

		Animator animator = RevealAnimations.createRevealAnimator(circle, 10, 20, 50);
		animator.addListener(new RevealListener(circle));
		assertEquals(2, ((AnimatorSet) animator).getChildAnimations().size());
		animator.start();
		assertEquals(1, circle.started);
		// Advancing the main looper two seconds lets the animation finish, so the end callback and
		// the final values can be read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

		assertEquals(1, circle.ended);
		assertEquals(50, circle.info.radius, 0);
		assertEquals(10, circle.info.centerX, 0);
		assertEquals(20, circle.info.centerY, 0);
	}
}
