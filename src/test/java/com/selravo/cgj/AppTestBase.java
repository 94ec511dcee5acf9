package com.selravo.cgj;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every app test runs against the stand-in backend and leaves no singleton behind. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.server();
    }

    @Before
    public void foreground() {
        AppRun.tasks(true);
    }

    @After
    public void resetApp() throws Exception {
        AppRun.reset();
    }
}
