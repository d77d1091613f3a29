package com.ab.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for andbase's com.ab.fragment.AbLoadDialogFragment: the modal "loading" dialog shown by
 * AbDialogUtil.showLoadDialog, a rotating indicator above a message. Screens dismiss it from their
 * HTTP callbacks, often more than once and sometimes before the showing transaction has run, so
 * dismiss() is safe in both cases.
 */
public class AbLoadDialogFragment extends DialogFragment {

    private static final String ARG_INDICATOR = "indicator";
    private static final String ARG_MESSAGE = "message";

    private boolean dismissWhenAdded;

    public AbLoadDialogFragment() {
    }

    public static AbLoadDialogFragment newInstance(int indicatorDrawable, String message) {
        AbLoadDialogFragment fragment = new AbLoadDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDICATOR, indicatorDrawable);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        int indicator = args.getInt(ARG_INDICATOR);
        if (indicator != 0) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(indicator);
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            image.startAnimation(rotate);
            layout.addView(image);
        }
        TextView text = new TextView(getActivity());
        text.setText(args.getString(ARG_MESSAGE));
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dismissWhenAdded) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() == null) {
            dismissWhenAdded = true;
            return;
        }
        dismissAllowingStateLoss();
    }
}
