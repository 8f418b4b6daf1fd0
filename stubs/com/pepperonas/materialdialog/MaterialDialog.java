/*
 * Stand-in for the MaterialDialog library, which no registry here serves: a small dialog over
 * android.app.AlertDialog. The positive button runs the callback's onPositive; the negative button
 * only closes. The colours are resource ids, applied to the buttons.
 */
package com.pepperonas.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog {

    public AlertDialog alertDialog;

    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }
    }

    public static class Builder {

        public Context context;
        public String title, message, positiveText, negativeText;
        public int positiveColor, neutralColor, negativeColor;
        public ButtonCallback buttonCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder positiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder neutralColor(int neutralColor) {
            this.neutralColor = neutralColor;
            return this;
        }

        public Builder negativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder buttonCallback(ButtonCallback buttonCallback) {
            this.buttonCallback = buttonCallback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (buttonCallback != null) {
                            buttonCallback.onPositive(dialog);
                        }
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            dialog.alertDialog = builder.show();
            setButtonColor(dialog.alertDialog, AlertDialog.BUTTON_POSITIVE, positiveColor);
            setButtonColor(dialog.alertDialog, AlertDialog.BUTTON_NEUTRAL, neutralColor);
            setButtonColor(dialog.alertDialog, AlertDialog.BUTTON_NEGATIVE, negativeColor);
            return dialog;
        }

        public void setButtonColor(AlertDialog alertDialog, int which, int colorRes) {
            if (colorRes != 0 && alertDialog.getButton(which) != null) {
                alertDialog.getButton(which).setTextColor(context.getResources().getColor(colorRes));
            }
        }
    }
}
