/*
 * Checks ImageLoader.showUrl with a URL of length zero. The view must still get its placeholder
 * and a controller, in an application whose start has already set up Fresco.
 */
package net.elvinia.app.library.util;

import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seldevo.cnb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void showsPlaceholderWithoutUrl() {
        // The application's start initialised Fresco through ImageLoader.initFresco.
        assertTrue(Fresco.hasBeenInitialized());
        SimpleDraweeView view = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        // The drawable passed in is expected to become the view's placeholder, and a controller
        // must still be set.
        ImageLoader.showUrl("", view, R.drawable.image_loading);
        assertTrue(view.getHierarchy().hasPlaceholderImage());
        assertTrue(view.getController() != null);
    }
}
