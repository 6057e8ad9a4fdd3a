/*
 * Runnable that pushes a view tree into a GeneratorIterator in pre-order. When used as the
 * iterator's nextStep, it runs once on the first hasNext and queues every view before any is
 * returned.
 */
package j0;

import android.view.View;
import android.view.ViewGroup;

import l7.GeneratorIterator;

/** Walks a view and all its descendants, depth first, yielding each into completion. */
public class DescendantWalk implements Runnable {

    private final View view;
    public GeneratorIterator completion;

    public DescendantWalk(View view, GeneratorIterator completion) {
        this.view = view;
        this.completion = completion;
    }

    @Override
    public void run() {
        walk(view);
    }

    private void walk(View current) {
        // The parent is yielded before its children, so the root always comes first.
        completion.yieldValue(current);
        if (current instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) current;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i));
            }
        }
    }
}
