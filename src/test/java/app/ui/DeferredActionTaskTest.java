/*
 * Runs DeferredActionTask with kind 2 and checks that it sets the controller's enabled flag to
 * false.
 */
package app.ui;

import static org.junit.Assert.assertFalse;

import controller.StateController;

import org.junit.Test;

public class DeferredActionTaskTest {

    @Test
    public void kindTwoTurnsTheControllerOff() {
        StateController controller = new StateController();
        new DeferredActionTask(controller, 2).run();
        assertFalse(controller.enabled);
    }
}
