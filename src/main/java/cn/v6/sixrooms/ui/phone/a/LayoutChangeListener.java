/*
 * Detects the soft keyboard from layout passes while the input dialog is showing, by comparing the
 * activity's window height with the dialog's. On opening it hides the expression panel and makes
 * the root visible. On closing it dismisses the dialog, unless an expression toggle is in
 * progress.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Dialog layout change listener
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatInputDialog dialog;
    View decorView;

    LayoutChangeListener(ChatInputDialog dialog) {
        this.dialog = dialog;
        // The activity's decor view is captured once, when the dialog is constructed.
        this.decorView = dialog.activity.getWindow().getDecorView();
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.rootLayout == null) {
            return;
        }
        final Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);

        int height = dialog.getWindow().getDecorView().getHeight();
        // A gap of more than 100 px counts as keyboard open. For example, an activity of 1920 and
        // a dialog of 1100 gives 820, which means open.
        if (decorView.getHeight() - height > 100) {
            // Only the closed-to-open transition closes the expression panel and reports
            // TEXT_KEYBOARD.
            if (!dialog.keyboardShown) {

                if (dialog.expressionKeyboard.getVisibility() == View.VISIBLE) {
                    dialog.expressionShown = false;

                    dialog.expressionKeyboard.setVisibility(View.GONE);
                    dialog.expressionButton
                            .setBackgroundResource(dialog.theme.getExpressionDrawable());
                }

                if (dialog.dialogListener != null) {
                    dialog.dialogListener.onModeChanged(InputMode.TEXT_KEYBOARD);
                }
            }

            dialog.rootLayout.setVisibility(View.VISIBLE);
            dialog.keyboardShown = true;
        } else {
            // Closes only if the keyboard was open, the dialog is showing, the expression panel is
            // not shown and no toggle is pending. This lets the keyboard hide for the expression
            // panel without closing the dialog.
            if (dialog.keyboardShown && dialog.isShowing() &&
                    !dialog.expressionKeyboard.isShown() && !dialog.expressionPending) {
                dialog.expressionPending = false;
                dialog.dismiss();
                dialog.handler.sendEmptyMessageDelayed(17, 1000);
            }
            dialog.keyboardShown = false;
        }
    }
}
