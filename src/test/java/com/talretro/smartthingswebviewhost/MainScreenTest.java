package com.talretro.smartthingswebviewhost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void explore() throws Exception {
        AppHost host = new AppHost();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        host.pump();
        System.out.println("=== A\n" + AppHost.screen(c.get()));
        System.out.println(host.click(c.get(), "설정"));
        System.out.println("=== B\n" + AppHost.screen(c.get()));
        c.pause().stop().destroy();
        host.pump();
    }
}
