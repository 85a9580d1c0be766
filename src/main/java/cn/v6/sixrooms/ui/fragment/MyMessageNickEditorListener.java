/*
 * Ends nickname editing when the keyboard's Done action fires, restores the read-only label view
 * and decides whether a save request is needed.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MyMessageNickEditorListener implements android.widget.TextView.OnEditorActionListener
{

    final MyMessageFragment fragment;

    MyMessageNickEditorListener(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        switch (actionId)
        {
        case EditorInfo.IME_ACTION_DONE:
            fragment.nickEdit.setFocusable(false);
            fragment.nickEdit.setFocusableInTouchMode(false);
            fragment.nickLabel.setVisibility(View.VISIBLE);
            fragment.nickSave.setVisibility(View.GONE);
            // The keyboard is hidden only while the input method is active, using the edit field's
            // window token.
            if(fragment.inputMethodManager.isActive())
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.nickEdit.getWindowToken(), 0);
            fragment.newNick = fragment.nickEdit.getText().toString();
            // An empty entry reverts to oldNick, a changed entry shows loading and calls saveNick,
            // and an unchanged one sends nothing; in each case editing ends below.
            if(fragment.newNick.length() < 1)
                fragment.nickEdit.setText(fragment.oldNick);
            else
            if(!fragment.newNick.equals(fragment.oldNick))
            {
                MyMessageFragment.showLoading(fragment, "\u6B63\u5728\u4FEE\u6539\u6635\u79F0...");
                fragment.saveNick();
            }
            fragment.nickEditing = false;
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the default Done handling still runs.
        return false;
    }
}
