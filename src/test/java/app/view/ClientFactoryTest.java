/*
 * Checks that ClientFactory.get builds a new DataSettings on each call from the factory's context,
 * the module's key and the Publisher found in the module's components.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import com.google.firebase.events.Publisher;
import java.util.HashMap;
import n5.DataSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientFactoryTest {

    @Test
    public void eachCallBuildsNewSettingsFromModuleKeyAndPublisher() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts with an empty component map; the Publisher is added below.
        AppModule module = new AppModule("main-key", new HashMap<>());
        ClientFactory factory = new ClientFactory(module, context);
        // The publisher is registered after the factory is made: it is looked up on each call.
        Publisher publisher = event -> {};
        module.components.put(Publisher.class, publisher);

        // Two calls, so the test can tell a fresh object from a cached one.
        DataSettings first = (DataSettings) factory.get();
        DataSettings second = (DataSettings) factory.get();

        assertNotSame(first, second);
        assertSame(context, second.context);
        assertEquals("main-key", second.key);
        // The same publisher instance that was put in the map above.
        assertSame(publisher, second.publisher);
    }
}
