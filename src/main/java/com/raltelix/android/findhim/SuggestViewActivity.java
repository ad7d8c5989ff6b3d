/*
 * Feedback screen with a text field, an email field, a send button and a back button; the send
 * button and the text field's editor action go to listeners that receive the activity. Any touch
 * on the window closes the soft keyboard before the touch is handled normally.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.SendSuggestListener;
import com.raltelix.android.findhim.listener.SuggestOnEditorListener;

/**
* @功能 问题及意见反馈
*
*/

public class SuggestViewActivity extends BaseActivity {
	public EditText suggest_Text, email;
	RelativeLayout suggest_layout;
	boolean isOpen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShowSuggestView();
	}
	/**
	 * 问题及意见反馈界面显示
	 */
	public void ShowSuggestView() {
		suggest_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.suggestionview, null);
		Button btnBack = (Button) suggest_layout.findViewById(R.id.suggestion_back);
		btnBack.setOnClickListener(new BackListener(this));
		suggest_Text = (EditText) suggest_layout.findViewById(R.id.suggestion_text);
		email = (EditText) suggest_layout.findViewById(R.id.suggestion_email);
		Button btnSend = (Button) suggest_layout.findViewById(R.id.suggestion_btnsend);
		btnSend.setOnClickListener(new SendSuggestListener(this));
		suggest_Text.setOnEditorActionListener(new SuggestOnEditorListener(this));
		super.AddAdsLayout(suggest_layout);
		setContentView(suggest_layout);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Focus moves to the layout first so that neither edit field keeps it, and then the
		// keyboard is hidden. The touch still passes through super, so taps on the fields and
		// buttons still work, but every tap also hides the keyboard.
		suggest_layout.requestFocus();
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(suggest_layout.getWindowToken(), 0);
		return super.dispatchTouchEvent(ev);
	}
}
