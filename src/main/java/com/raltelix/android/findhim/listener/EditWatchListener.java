package com.raltelix.android.findhim.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.raltelix.android.findhim.ShareEditActivity;

/**
 * Keeps the remaining-characters label in step with the MAX_LENGTH limit.
 */
public class EditWatchListener implements TextWatcher {

	ShareEditActivity seAct = null;

	private CharSequence temp;// 监听前的文本
	private int editStart;// 光标开始位置
	private int editEnd;// 光标结束位置

	public EditWatchListener(ShareEditActivity shareEditActivity) {
		seAct = shareEditActivity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		seAct.count.setText(String.valueOf(seAct.Rest_Length));
		temp = s;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		seAct.Rest_Length = seAct.MAX_LENGTH
				- ShareEditActivity.mEditText.getText().length();
		// A negative remainder is not shown, so the label keeps its last non-negative value.
		if (seAct.Rest_Length >= 0) {
			seAct.count.setText(String.valueOf(seAct.Rest_Length));
		}
	}

	public void afterTextChanged(Editable s) {
		/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 **/
		editStart = ShareEditActivity.mEditText.getSelectionStart();
		editEnd = ShareEditActivity.mEditText.getSelectionEnd();
		// Over MAX_LENGTH, the character before the cursor is removed. setText runs this watcher
		// again, which recomputes Rest_Length.
		if (temp.length() > seAct.MAX_LENGTH) {
			Toast.makeText(seAct, "字数超出限制", Toast.LENGTH_SHORT).show();
			s.delete(editStart - 1, editEnd);
			int tempSelection = editEnd;
			ShareEditActivity.mEditText.setText(s);
			ShareEditActivity.mEditText.setSelection(tempSelection);

		}
		seAct.count.setText(String.valueOf(seAct.Rest_Length));

	}
}
