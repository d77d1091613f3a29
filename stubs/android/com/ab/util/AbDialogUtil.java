package com.ab.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ab.fragment.AbLoadDialogFragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for andbase's com.ab.util.AbDialogUtil: the loading dialog, and a dialog showing a
 * screen's own view (the photo-source chooser) at a gravity until removeDialog.
 */
public class AbDialogUtil {

    private static final String LOAD_TAG = "AbLoadDialogFragment";

    /** The dialog shown by showDialog, per activity. */
    private static final Map<Context, Dialog> shown = new WeakHashMap<Context, Dialog>();

    /** Shows a modal loading dialog on the FragmentActivity ctx and returns it. */
    public static AbLoadDialogFragment showLoadDialog(Context ctx, int indicatorDrawable, String message) {
        AbLoadDialogFragment fragment = AbLoadDialogFragment.newInstance(indicatorDrawable, message);
        fragment.show(((FragmentActivity) ctx).getSupportFragmentManager(), LOAD_TAG);
        return fragment;
    }

    /** Shows view, full width, in a dialog at gravity on the activity view.getContext(). */
    public static Dialog showDialog(View view, int gravity) {
        Context context = view.getContext();
        removeDialog(context);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(gravity);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        shown.put(context, dialog);
        return dialog;
    }

    /** Dismisses the dialog that showDialog shows on ctx, if any. */
    public static void removeDialog(Context ctx) {
        Dialog dialog = shown.remove(ctx);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
