package com.obvivio;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.Servers;

/**
 * The start command (README): mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Starts the stand-in servers, lets Robolectric build the application from the manifest, launches the
 * activity the launcher intent resolves to and follows the start chain as a person would: pages to the
 * end of the first-run guide and presses its button, allows the permission request, lets the splash
 * animations run, registers and logs in a demo account on the login screen. It prints the texts of each
 * screen it reaches and saves a screenshot of the last one in the build folder (app-start.png). The app's
 * own classes are only found through the manifest and the intents its screens send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "demo1234";

    @Test
    public void start() throws Exception {
        for (String name : new String[] {"com.obvivio.app.MyApplication", "com.obvivio.app.LogoActivity"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new AssertionError("The app cannot start yet: " + name
                        + " is not compiled (it is still on the compiler's excludes list in pom.xml)");
            }
        }
        Servers.start();
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo launcher = application.getPackageManager().resolveActivity(intent, 0);
        if (launcher == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        intent.setClassName(application, launcher.activityInfo.name);
        Activity screen = Drive.launch(intent);
        for (int step = 0; step < 10; step++) {
            print(screen);
            if (screen.findViewById(R.id.guideTv) != null) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpage);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                Drive.idle(500);
                System.out.println("  (pages to the end of the guide and presses its button)");
                screen.findViewById(R.id.guideTv).performClick();
            } else if (screen.findViewById(R.id.bt_login_login) != null) {
                registerAndLogIn(screen);
            }
            Intent next = Drive.nextActivity(screen, 20000);
            if (next == null) {
                break;
            }
            screen = Drive.launch(next);
        }
        Drive.idle(2000);
        print(screen);
        screenshot(screen);
    }

    /** Registers the demo account through the register dialog, then logs in with it. */
    private static void registerAndLogIn(Activity login) throws Exception {
        System.out.println("  (registers " + PHONE + " through the register dialog)");
        login.findViewById(R.id.tv_login_register).performClick();
        Drive.idle(100);
        final Dialog register = ShadowDialog.getLatestDialog();
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(PHONE);
        ((EditText) register.findViewById(R.id.et_register_password)).setText(PASSWORD);
        register.findViewById(R.id.bt_register_login).performClick();
        Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !register.isShowing() || ShadowDialog.getLatestDialog() != register;
            }
        }, 10000);
        if (register.isShowing()) {
            System.out.println("  register dialog: " + Drive.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            ShadowDialog.getLatestDialog().dismiss();
            register.dismiss();
        }
        System.out.println("  (logs in as " + PHONE + ")");
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        login.findViewById(R.id.bt_login_login).performClick();
    }

    private static void print(Activity activity) {
        System.out.println("Screen " + activity.getClass().getName() + ": " + Drive.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + Drive.texts(dialog.getWindow().getDecorView()));
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(buildFolder(), "app-start.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** The build folder of this run (target/, or the one given with -DbuildDir). */
    private static File buildFolder() throws Exception {
        java.net.URL self = ClassLoader.getSystemClassLoader().getResource("com/obvivio/AppStart.class");
        if (self != null && "file".equals(self.getProtocol())) {
            // <build folder>/test-classes/com/obvivio/AppStart.class
            return new File(self.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
        }
        return new File("target");
    }
}
