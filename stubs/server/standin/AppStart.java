// The app's start here: Android itself is Robolectric, the host. It starts the stand-ins for the
// Oracle server (with the sample rows of stubs/oracle-sample.sql) and the web API, points the
// "ip" setting at this machine, starts Picasso's provider as Android would, starts the launcher
// activity from the manifest and prints the screen. Run by the README's start command
// (mvn test -Dtest=AppStart).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        OracleStandIn.start();
        OracleStandIn.run("stubs/oracle-sample.sql");
        ApiStandIn.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.privotix.smasoft.mas3.com.squareup.picasso");
        RuntimeEnvironment.getApplication().getSharedPreferences("savefile", Context.MODE_PRIVATE).edit()
                .putString("ip", "127.0.0.1").putString("apex_ip", "127.0.0.1").putString("apex_port", "121").commit();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Robolectric's paused main looper runs posted work only when idled, unlike a device's, so
        // anything the launcher posted runs before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activity.getClass().getSimpleName() + ", its screen:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println(indent + view.getClass().getSimpleName() + ": "
                    + (((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint()));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
