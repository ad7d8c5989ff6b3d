/*
 * Shows a share editor: a text box sized to the screen width, a count label whose click goes to
 * ClearEditListener, a back button and a share button, each handled by a listener that receives
 * this activity. The text box also gets a text watcher and an editor action listener. Because
 * mEditText is static, every instance shares it and it stays reachable without an instance. Any
 * touch first drops focus and hides the keyboard, then goes through normal dispatch.
 */
package com.raltelix.android.findhim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.ClearEditListener;
import com.raltelix.android.findhim.listener.EditWatchListener;
import com.raltelix.android.findhim.listener.ShareClickListener;
import com.raltelix.android.findhim.listener.ShareEditOnEditorListener;

public class ShareEditActivity extends BaseActivity {
	public static EditText mEditText;
	public TextView count;
	/**
	 * Character limit; Rest_Length starts equal to it, so 140 characters remain at first.
	 */
	public final int MAX_LENGTH = 140;
	public int Rest_Length = MAX_LENGTH;
	public Button share;
	RelativeLayout edit_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShowEditView();

	}

	public void ShowEditView() {
		LayoutInflater inflater = getLayoutInflater();
		DispSize size = IDuiMianData.instance.GetDispSize(this);
		// Height scales at 200 px per 320 px of width: for example, a screen 480 wide gives 480 *
		// 200 / 320 = 300.
		int mEditHeight = (int) (size.width * 200.0F / 320.0F);

		edit_layout= (RelativeLayout) inflater.inflate(R.layout.shareview, null);
		
		mEditText = (EditText) edit_layout.findViewById(R.id.content);
		mEditText.addTextChangedListener(new EditWatchListener(this));
		mEditText.setOnEditorActionListener(new ShareEditOnEditorListener(this));
		// Puts the cursor after any text already in the box.
		mEditText.setSelection(mEditText.length());
		ViewGroup.LayoutParams mEditParams = mEditText.getLayoutParams();
		mEditParams.height = mEditHeight;
		mEditText.setLayoutParams(mEditParams);
		count = (TextView) edit_layout.findViewById(R.id.count);
		count.setOnClickListener(new ClearEditListener(this));

		Button back = (Button) edit_layout.findViewById(R.id.share_back);

		back.setOnClickListener(new BackListener(this));

		share = (Button) edit_layout.findViewById(R.id.share);
		share.setOnClickListener(new ShareClickListener(this));

		setContentView(edit_layout);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch takes focus away from the editor and hides the soft keyboard
		edit_layout.requestFocus();
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(edit_layout.getWindowToken(), 0);
		// super is still called, so the touch reaches its target after the keyboard is hidden.
		return super.dispatchTouchEvent(ev);
	}

}
