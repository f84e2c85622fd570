// Stand-in for the CircleDialog library (not served here): a plain AlertDialog in a DialogFragment.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class TextParams {
        public int gravity;
    }

    public static class ButtonParams {
        public int backgroundColorPress;
    }

    public interface TextConfig {
        void onConfig(TextParams params);
    }

    public interface ButtonConfig {
        void onConfig(ButtonParams params);
    }

    public static class Builder {

        private final DialogFragmentImpl mFragment = new DialogFragmentImpl();
        private final Bundle mArgs = new Bundle();

        public Builder() {
            mFragment.setArguments(mArgs);
        }

        /** Accepted but not applied: the AlertDialog sizes itself. */
        public Builder setMaxHeight(float fractionOfScreen) {
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mArgs.putBoolean(DialogFragmentImpl.ARG_CANCEL_OUTSIDE, cancel);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mFragment.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            mArgs.putString(DialogFragmentImpl.ARG_TITLE, title);
            return this;
        }

        public Builder setText(String text) {
            mArgs.putString(DialogFragmentImpl.ARG_TEXT, text);
            return this;
        }

        public Builder configText(TextConfig config) {
            TextParams params = new TextParams();
            config.onConfig(params);
            mArgs.putInt(DialogFragmentImpl.ARG_TEXT_GRAVITY, params.gravity);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            mArgs.putString(DialogFragmentImpl.ARG_POSITIVE, text);
            mFragment.mPositiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            mArgs.putString(DialogFragmentImpl.ARG_NEGATIVE, text);
            mFragment.mNegativeListener = listener;
            return this;
        }

        /** The pressed colour is accepted but not applied: the buttons keep the theme's look. */
        public Builder configPositive(ButtonConfig config) {
            config.onConfig(new ButtonParams());
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            mFragment.show(manager, "circle");
            return mFragment;
        }
    }

    /**
     * Shows title, text and the two buttons. The strings live in the arguments, so a re-created
     * dialog keeps them; the click listeners do not survive re-creation (the buttons then only
     * dismiss).
     */
    public static class DialogFragmentImpl extends DialogFragment {

        static final String ARG_TITLE = "title";
        static final String ARG_TEXT = "text";
        static final String ARG_TEXT_GRAVITY = "textGravity";
        static final String ARG_POSITIVE = "positive";
        static final String ARG_NEGATIVE = "negative";
        static final String ARG_CANCEL_OUTSIDE = "cancelOutside";

        View.OnClickListener mPositiveListener;
        View.OnClickListener mNegativeListener;

        public DialogFragmentImpl() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setTitle(args.getString(ARG_TITLE))
                    .setMessage(args.getString(ARG_TEXT))
                    .setPositiveButton(args.getString(ARG_POSITIVE), null)
                    .setNegativeButton(args.getString(ARG_NEGATIVE), null)
                    .create();
            dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCEL_OUTSIDE, true));
            dialog.setOnShowListener(d -> {
                wireButton(dialog, DialogInterface.BUTTON_POSITIVE, true);
                wireButton(dialog, DialogInterface.BUTTON_NEGATIVE, false);
                TextView message = dialog.findViewById(android.R.id.message);
                if (message != null && args.containsKey(ARG_TEXT_GRAVITY)) {
                    message.setGravity(args.getInt(ARG_TEXT_GRAVITY));
                }
            });
            return dialog;
        }

        private void wireButton(AlertDialog dialog, int which, boolean positive) {
            View button = dialog.getButton(which);
            if (button == null) {
                return;
            }
            button.setOnClickListener(v -> {
                View.OnClickListener listener = positive ? mPositiveListener : mNegativeListener;
                if (listener != null) {
                    listener.onClick(v);
                }
                dismissAllowingStateLoss();
            });
        }
    }
}
