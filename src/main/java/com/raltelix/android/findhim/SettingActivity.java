/*
 * Builds a settings screen of five rounded lists (about, settings, save photo, weibo binding and
 * TX weibo binding), each with its own adapter and a click listener that receives this activity.
 * The get and clear methods build each list's rows as small string maps, replacing the list fields
 * that the adapters then wrap. Flags in the shared IDuiMianData.instance decide whether each weibo
 * list shows a bind row or an unbind row with a nickname, and some of those flags are reset as the
 * rows are built. onCreate builds the whole view once, while onRestart only swaps a weibo list's
 * adapter when a bind flag is set with a non-empty nickname.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.raltelix.android.findhim.listener.AboutOnItemListSelListener;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.SavephotoListener;
import com.raltelix.android.findhim.listener.SettingOnItemListSelListener;
import com.raltelix.android.findhim.listener.TXWeiboOnItemListener;
import com.raltelix.android.findhim.listener.WeiboOnItemListSelListener;
import com.raltelix.android.findhim.ui.CornerListView;
import com.raltelix.android.findhim.ui.SavePhotoAdapter;
import com.raltelix.android.findhim.ui.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingActivity extends BaseActivity {
	private CornerListView mListView = null;
	public CornerListView mListView2 = null;
	private CornerListView mListView3 = null;
	/**
	 * Row data for the lists: each map holds the row text under "item" and, for unbind rows, the
	 * nickname under "nickname".
	 */
	ArrayList<HashMap<String, String>> about_list = null;
	ArrayList<HashMap<String, String>> setting_list = null;
	public SimpleAdapter weiboAdapter;
	public SimpleAdapter txweiboAdapter;
	public ArrayList<HashMap<String, String>> weibo_list = null;
	public ArrayList<HashMap<String, String>> txweibo_list = null;
	public SavePhotoAdapter spAdapter;
	/**
	 * showBind swaps the adapters of these two lists, so ShowAbout must have assigned them first.
	 */
	public CornerListView mListView4 = null;
	public CornerListView mListView5 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShowAbout();
	}

	/**
	 * Rebuilds every row list and adapter, inflates the settings layout, wires each list and the
	 * back button, adds the ads area and shows the layout; calling it again replaces the whole
	 * view.
	 */
	public void ShowAbout() {
		// The row lists must exist before the adapters below wrap them.
		getAbout();
		getSettings();

		// A true isWeibo gives the single bind row in the plain item layout.
		if (IDuiMianData.instance.isWeibo) {
			getWeibo();
			weiboAdapter = new SimpleAdapter(this, weibo_list,
					R.layout.setting_list_item, new String[] { "item" },
					new int[] { R.id.item_title });
			if (!IDuiMianData.instance.isWeibo)
				IDuiMianData.instance.isWeibo = true;
		} else if (!IDuiMianData.instance.isWeibo
				|| (IDuiMianData.instance.isWeiboBind && !IDuiMianData.instance.weibo_nickName
						.equals(""))) {
			// Reached whenever isWeibo is false, because the first operand of the test already
			// holds; the row then shows the unbind text with weibo_nickName, and isWeiboBind is
			// cleared so showBind does not rebuild it.
			clearWeibo();
			// bind_list_item maps "nickname" onto an ImageView; SimpleAdapter binds a String there
			// by treating it as an image resource id or a URI.
			weiboAdapter = new SimpleAdapter(this, weibo_list,
					R.layout.bind_list_item, new String[] { "item", "nickname" },
					new int[] { R.id.item_title, R.id.imageView1 });
			IDuiMianData.instance.isWeiboBind = false;
			if (IDuiMianData.instance.isWeibo)
				IDuiMianData.instance.isWeibo = false;
		}

		// The same choice for TX weibo, using isTXWeibo, isTXWeiboBind and txweibo_nickName.
		if (IDuiMianData.instance.isTXWeibo) {
			getTXWeibo();
			txweiboAdapter = new SimpleAdapter(this, txweibo_list,
					R.layout.setting_list_item, new String[] { "item" },
					new int[] { R.id.item_title });
			if (!IDuiMianData.instance.isTXWeibo)
				IDuiMianData.instance.isTXWeibo = true;
		} else if (!IDuiMianData.instance.isTXWeibo
				|| IDuiMianData.instance.isTXWeiboBind
				&& !IDuiMianData.instance.txweibo_nickName.equals("")) {
			clearTXWeibo();
			txweiboAdapter = new SimpleAdapter(this, txweibo_list,
					R.layout.bind_list_item, new String[] { "item", "nickname" },
					new int[] { R.id.item_title, R.id.imageView1 });
			IDuiMianData.instance.isTXWeiboBind = false;
			if (IDuiMianData.instance.isTXWeibo) {
				IDuiMianData.instance.isTXWeibo = false;
			}
		}
		// Help page path inside the app's html assets, named by the helpfile string resource and
		// stored on the shared instance.
		IDuiMianData.instance.WebPath = "file:///android_asset/html/" + this.getString(R.string.helpfile);

		// Inflated without a parent; each list is looked up inside it before it becomes the
		// content view.
		RelativeLayout setLayout= (RelativeLayout) getLayoutInflater().inflate(R.layout.settingview, null);
				
		SimpleAdapter aboutAdapter = new SimpleAdapter(this, about_list,
				R.layout.setting_list_item, new String[] { "item" },
				new int[] { R.id.item_title });

		mListView = (CornerListView) setLayout.findViewById(R.id.list1);
		mListView.setAdapter(aboutAdapter);
		// A single Utility sizes each list after that list's adapter is attached, since the rows
		// come from the adapter.
		Utility utility = new Utility();
		utility.setListViewHeightBasedOnChildren(mListView);
		mListView.setOnItemClickListener(new AboutOnItemListSelListener(this));

		SimpleAdapter settingAdapter = new SimpleAdapter(this, setting_list,
				R.layout.setting_list_item, new String[] { "item" },
				new int[] { R.id.item_title });
		mListView2 = (CornerListView) setLayout.findViewById(R.id.list2);
		mListView2.setAdapter(settingAdapter);
		mListView2.setOnItemClickListener(new SettingOnItemListSelListener(this));
		utility.setListViewHeightBasedOnChildren(mListView2);

		mListView3 = (CornerListView) setLayout.findViewById(R.id.list3);
		// The save photo rows come from SavePhotoAdapter rather than from a map list.
		spAdapter = new SavePhotoAdapter(this);
		mListView3.setAdapter(spAdapter);
		mListView3.setOnItemClickListener(new SavephotoListener(this));
		utility.setListViewHeightBasedOnChildren(mListView3);

		mListView4 = (CornerListView) setLayout.findViewById(R.id.list4);
		// weiboAdapter was already chosen above, so the bind or unbind row is decided by this
		// point.
		mListView4.setAdapter(weiboAdapter);
		mListView4.setOnItemClickListener(new WeiboOnItemListSelListener(this));
		utility.setListViewHeightBasedOnChildren(mListView4);

		mListView5 = (CornerListView) setLayout.findViewById(R.id.list5);
		mListView5.setAdapter(txweiboAdapter);
		mListView5.setOnItemClickListener(new TXWeiboOnItemListener(this));
		utility.setListViewHeightBasedOnChildren(mListView5);

		Button setBack = (Button) setLayout.findViewById(R.id.settingsback);
		setBack.setOnClickListener(new BackListener(this));
		// The ads area is added to the layout before it is shown.
		AddAdsLayout(setLayout);
		setContentView(setLayout);
	}

	/**
	 * Replaces about_list with three rows in a fixed order (about us, operate, feedback), which
	 * become positions 0, 1 and 2 of the first list; it also returns the new list.
	 */
	public ArrayList<HashMap<String, String>> getAbout() {

		about_list = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> aboutus = new HashMap<String, String>();
		HashMap<String, String> operate = new HashMap<String, String>();
		HashMap<String, String> email = new HashMap<String, String>();

		aboutus.put("item", this.getString(R.string.aboutus));
		operate.put("item", this.getString(R.string.operate));
		email.put("item", this.getString(R.string.feedback));

		about_list.add(aboutus);
		about_list.add(operate);
		about_list.add(email);

		return about_list;
	}

	/**
	 * Replaces setting_list with two rows: change background at position 0 and clear history at
	 * position 1.
	 */
	public ArrayList<HashMap<String, String>> getSettings() {

		setting_list = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> bg = new HashMap<String, String>();
		HashMap<String, String> history = new HashMap<String, String>();

		bg.put("item", this.getString(R.string.changebg));
		history.put("item", this.getString(R.string.clearhistory));

		setting_list.add(bg);
		setting_list.add(history);

		return setting_list;
	}

	/**
	 * Replaces weibo_list with the single bind row; it has no nickname key because the plain
	 * layout shows only the title.
	 */
	public ArrayList<HashMap<String, String>> getWeibo() {

		weibo_list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> sina = new HashMap<String, String>();

		sina.put("item", this.getString(R.string.bindweibo));

		weibo_list.add(sina);
		return weibo_list;
	}

	public ArrayList<HashMap<String, String>> getTXWeibo() {

		txweibo_list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> tx = new HashMap<String, String>();

		tx.put("item", this.getString(R.string.bindtxweibo));

		txweibo_list.add(tx);
		return txweibo_list;
	}

	/**
	 * Replaces weibo_list with one unbind row that carries the current weibo_nickName for the bind
	 * layout.
	 */
	public ArrayList<HashMap<String, String>> clearWeibo() {

		weibo_list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> sina = new HashMap<String, String>();

		sina.put("item", this.getString(R.string.unbindweibo));
		sina.put("nickname", IDuiMianData.instance.weibo_nickName);
		weibo_list.add(sina);
		return weibo_list;
	}

	/**
	 * TX weibo counterpart of clearWeibo, reading txweibo_nickName.
	 */
	public ArrayList<HashMap<String, String>> clearTXWeibo() {

		txweibo_list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> tx = new HashMap<String, String>();

		tx.put("item", this.getString(R.string.unbindtxweibo));
		tx.put("nickname", IDuiMianData.instance.txweibo_nickName);
		txweibo_list.add(tx);
		return txweibo_list;
	}

	/**
	 * The view is not rebuilt on restart; only the weibo rows are refreshed.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		this.showBind();
	}

	/**
	 * Swaps at most one list per call. If both bind flags are set, the weibo list is refreshed and
	 * isTXWeiboBind stays set until a later restart. A set flag with an empty nickname changes
	 * nothing, and a null nickname with its flag set throws from equals.
	 */
	public void showBind() {
		if (IDuiMianData.instance.isWeiboBind
				&& !IDuiMianData.instance.weibo_nickName.equals("")) {
			clearWeibo();
			weiboAdapter = new SimpleAdapter(this, weibo_list,
					R.layout.bind_list_item, new String[] { "item", "nickname" },
					new int[] { R.id.item_title, R.id.imageView1 });
			mListView4.setAdapter(weiboAdapter);
			// Clearing the flag keeps the next restart from rebuilding the same row.
			IDuiMianData.instance.isWeiboBind = false;

		} else if (IDuiMianData.instance.isTXWeiboBind
				&& !IDuiMianData.instance.txweibo_nickName.equals("")) {
			clearTXWeibo();
			txweiboAdapter = new SimpleAdapter(this, txweibo_list,
					R.layout.bind_list_item, new String[] { "item", "nickname" },
					new int[] { R.id.item_title, R.id.imageView1 });
			mListView5.setAdapter(txweiboAdapter);
			IDuiMianData.instance.isTXWeiboBind = false;
		}

	}
}
