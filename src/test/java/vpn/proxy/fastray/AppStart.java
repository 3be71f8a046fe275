/*
 * The backend is started before the activity and stopped in finally, so a failing step still frees
 * port 18089. Between those steps the main looper is idled with real sleeps so work on other
 * threads can post back. The view tree is printed twice, around the two clicks, so the console
 * shows how the screen changes.
 */
package vpn.proxy.fastray;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vpn.proxy.fastray.ui.MainActivity;

/** The app's start (README): the backend stand-in on 127.0.0.1, MainActivity on the Robolectric host, its texts and a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        File folder = Files.createTempDirectory("backend").toFile();
        Files.writeString(new File(folder, "servers.txt").toPath(),
                "trojan://secret@127.0.0.1:8443#Local%20Trojan\nsocks://127.0.0.1:1080#Local%20Socks\n");
        // The port is fixed, so anything else already holding 18089 would make this start fail.
        BackendServer server = new BackendServer(folder, "DE", 18089);
        server.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Thirty rounds of idling with 100 ms sleeps, about three seconds, let results from
            // other threads reach the main looper, which only runs queued work when idled.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            print(root);
            System.out.println("-- after Accept and Start --");
            activity.findViewById(R.id.termsAccept).performClick();
            activity.findViewById(R.id.startButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            print(root);
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The PNG goes under target in the working directory, and mkdirs creates that folder
            // when it is absent.
            File png = new File(System.getProperty("user.dir"), "target/main-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that prints each non-empty TextView as resource-name: text, or the bare
     * text when the view has no id; an invisible or gone view is skipped together with its whole
     * subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
