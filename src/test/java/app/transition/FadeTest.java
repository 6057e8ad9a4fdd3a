/*
 * Tests Fade's mode check and its hide animator, and the transitions FadeSequence holds.
 */
package app.transition;

import static org.junit.Assert.*;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FadeTest {

	@Test
	public void refusesAModeOutsideItsTwoBits() {
		// 3 fits in two bits and is kept; 4 does not and is refused.
		assertEquals(3, new Fade(3).mode);
		assertThrows(IllegalArgumentException.class, () -> new Fade(4));
	}

	@Test
	public void fadesFromTheCapturedAlphaToZeroAndRestoresAtTheEnd() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setTransitionAlpha(0.5f);
		Fade fade = new Fade(2);
		TransitionState start = new TransitionState(view);
		fade.captureValues(start);
		// Set after the capture, so the animator must start from the captured 0.5 and not from
		// 0.9.
		view.setTransitionAlpha(0.9f);

		Animator animator = fade.createHideAnimator(new FrameLayout(view.getContext()), view, start, null);
		assertEquals(0.5f, view.getTransitionAlpha(), 0f);
		animator.start();
		// The view sits on a hardware layer while the fade plays.
		assertEquals(View.LAYER_TYPE_HARDWARE, view.getLayerType());
		animator.end();

		assertEquals(0f, (float) ((ValueAnimator) animator).getAnimatedValue(), 0f);
		// The animation ends at 0, yet the view's transition alpha is restored to 1 and its layer
		// is cleared.
		assertEquals(1f, view.getTransitionAlpha(), 0f);
		assertEquals(View.LAYER_TYPE_NONE, view.getLayerType());
		// Equal start and end alpha give no animator.
		assertNull(fade.createFadeAnimator(view, 0.3f, 0.3f));
	}

	@Test
	public void sequenceFadesOutThenScalesThenFadesIn() {
		FadeSequence sequence = new FadeSequence();
		assertEquals(1, sequence.ordering);
		// The order is a fade of mode 2, then a Scale, then a fade of mode 1.
		assertEquals(2, ((Fade) sequence.transitions.get(0)).mode);
		assertTrue(sequence.transitions.get(1) instanceof Scale);
		assertEquals(1, ((Fade) sequence.transitions.get(2)).mode);
		assertEquals(3, sequence.transitions.size());
	}
}
