/*
 * Shows the history records in a ListView filled by HistoryAdapter, with a back button that
 * finishes this screen. The ads area is added before the layout is set as the content.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.ui.HistoryAdapter;

/**
 * 明星历史记录，通过 HistoryAdapter 列出每条记录。
 */
public class HistoryViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout hislayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.similarhistoryview, null);
		ListView historylist = (ListView) hislayout.findViewById(R.id.similarlist);
		historylist.setAdapter(new HistoryAdapter(this));

		Button btnBack = (Button) hislayout.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new BackListener(this));
		this.AddAdsLayout(hislayout);
		setContentView(hislayout);
	}
}
