/*
 * The start command (README): starts the stand-in backend on this machine, points the app at it through the JVM's
 * HTTP proxy setting, starts the manifest's launcher activity (or -Dactivity=<class>, as `am start` would), runs
 * the app for -Dseconds (default 8), writes target/screen.png and prints the texts on screen.
 * Its name keeps plain `mvn test` from running it: mvn -q test -Dtest=StartApp
 */
package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Backend backend = Backend.start();
		ChatRelay relay = ChatRelay.start();
		try {
			AppHost host = new AppHost();
			host.start(AppHost.launcherIntent(System.getProperty("activity")));
			host.run(Long.getLong("seconds", 8) * 1000);
			Activity top = host.top();
			AppHost.screenshot(top, new File("target/screen.png"));
			System.out.println("== " + top.getClass().getName() + " (target/screen.png)");
			for (String t : AppHost.texts(top.getWindow().getDecorView())) {
				System.out.println(t);
			}
		} finally {
			relay.stop();
			backend.stop();
		}
	}
}
