package com.zaldevel.remaxfit.view.wheelview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

/**
 * Shared part of the pickers: a confirm/cancel dialog over the activity, whose window background
 * can be set before show().
 */
public abstract class BasePicker {
    protected final Activity activity;
    private Drawable background;
    private AlertDialog dialog;

    public BasePicker(Activity activity) {
        this.activity = activity;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * The dialog of the last show(), null before it.
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        onInit(builder);
        builder.setPositiveButton(android.R.string.ok, (d, which) -> onOk());
        builder.setNegativeButton(android.R.string.cancel, null);
        dialog = builder.create();
        if (background != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(background);
        }
        dialog.show();
    }

    /** Puts the picker's content into the dialog. */
    protected abstract void onInit(AlertDialog.Builder builder);

    /** Called by the confirm button; hands the choice to the listener. */
    protected abstract void onOk();
}
