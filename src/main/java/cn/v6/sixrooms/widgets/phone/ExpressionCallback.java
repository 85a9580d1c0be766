/*
 * What the expression keyboard asks of the chat input: add a face, or delete at the end of the text.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.common.util.CommandChecker;

public interface ExpressionCallback {

	public void onSmileySelected(SmileyVo smileyVo);

	public void onDeleteRequested(CommandChecker commandChecker);
}
