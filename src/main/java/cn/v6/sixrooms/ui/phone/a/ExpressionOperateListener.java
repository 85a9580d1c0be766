/*
 * Connects the expression keyboard to the edit box: selecting a smiley appends its face name, and
 * delete removes either one character or one whole expression at the end of the text.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.text.Editable;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.common.util.CommandChecker;
import cn.v6.sixrooms.widgets.phone.ExpressionCallback;

/**
 * ExpressionKeyboard DeleteRequested Listener
 */
class ExpressionOperateListener implements ExpressionCallback{
    final ChatInputDialog dialog;

    ExpressionOperateListener(ChatInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSmileySelected(SmileyVo smiley) {
        if (!TextUtils.isEmpty(smiley.getFaceName())) {
            dialog.inputEdit.append(smiley.getFaceName()+"");
        }
    }

    @Override
    public void onDeleteRequested(CommandChecker commandChecker) {
        Editable textEditable = dialog.inputEdit.getText();
        if (textEditable.length() > 0) {
            String text = textEditable.toString();
            // Only the text from the last '/' onward is checked. For "hi/abc", "/abc" goes to
            // commandChecker: a face name deletes all of "/abc", anything else just the final
            // character. Text with no '/' loses its last character.
            int index = text.lastIndexOf("/");
            boolean isCommonEmoji = true;
            if (index != -1) {
                isCommonEmoji = !commandChecker.matches(text.substring(index));
            }
            if (isCommonEmoji) {
                textEditable.delete(text.length() - 1, text.length());// 删除最后一个字符
            } else {
                textEditable.delete(index, text.length());// 删除当前表情
            }
        }
    }
}
