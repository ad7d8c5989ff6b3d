/*
 * Shows a history list whose rows all come from SimliarAdapter, with a back button handled by
 * BackListener; the ads area is added before the layout becomes the content view.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.ui.SimliarAdapter;

public class SimliarHistoryActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShowHistory();
	}

	public void ShowHistory() {
		RelativeLayout hislayout= (RelativeLayout) getLayoutInflater().inflate(R.layout.similarhistoryview, null);
		ListView simliarlist = (ListView) hislayout.findViewById(R.id.similarlist);
		// The adapter receives this activity and is the only source of the list's rows.
		SimliarAdapter adapter = new SimliarAdapter(this);
		simliarlist.setAdapter(adapter);
		
		Button btnBack = (Button) hislayout.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new BackListener(this));
		this.AddAdsLayout(hislayout);
		setContentView(hislayout);

	}
}
