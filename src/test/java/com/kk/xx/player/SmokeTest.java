package com.kk.xx.player;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void app() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof KKApplication);
    assertEquals("KK Player", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    assertEquals("com.kk.xx.player", RuntimeEnvironment.getApplication().getPackageName());
  }
}
