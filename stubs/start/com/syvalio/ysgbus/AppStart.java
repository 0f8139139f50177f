package com.syvalio.ysgbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app here, where Robolectric is its host: the server replacement, then MainActivity
 * (the manifest's launcher). It lets the start-up run, prints what the screen shows and writes it
 * to target/screen.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ServerReplacement server = ServerReplacement.start();
        try {
            AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 40; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }

            View screen = activity.getWindow().getDecorView();
            StringBuilder out = new StringBuilder("== screen\n");
            describe(screen, out);
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    dialogs.add(dialog);
                    out.append("== dialog\n");
                    describe(dialog.getWindow().getDecorView(), out);
                }
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                out.append("== toast\n  ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            System.out.print(out);

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            for (Dialog dialog : dialogs) {
                View dialogView = dialog.getWindow().getDecorView();
                int left = (screen.getWidth() - dialogView.getWidth()) / 2;
                int top = (screen.getHeight() - dialogView.getHeight()) / 2;
                canvas.drawColor(0x66000000);
                canvas.save();
                canvas.translate(left, top);
                dialogView.draw(canvas);
                canvas.restore();
            }
            try (OutputStream file = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("== written: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /** Prints the text of each shown TextView and the ad views, in layout order. */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.append("  ").append(text.toString().replace("\n", " ")).append('\n');
            }
        }
        if (view instanceof AdView || view instanceof BannerAdView) {
            out.append("  [ad: ").append(view.getClass().getSimpleName()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
