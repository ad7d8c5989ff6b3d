/*
 * Lets the user pick a star category and a gender from two lists built from the shared
 * IDuiMianData lists, and shows the current choices in two labels. Item clicks on either list go
 * to listeners that also receive the save button, and the save button has its own listener.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.SaveTypeListener;
import com.raltelix.android.findhim.listener.SexItemClickListener;
import com.raltelix.android.findhim.listener.TypeItemClickListener;

/**
* @功能 萌星类型和性别选择
*
*/

public class StarTypeActivity extends BaseActivity {
    /**
     * Labels for the current category and gender, each built from a resource label, a colon and
     * the value held in IDuiMianData.instance.
     */
    public TextView txtType, txtSex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowStarType();
    }
    /**
     * 萌星类型和性别选择界面显示
     */
    public void ShowStarType() {
        RelativeLayout typeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.startypeview, null);
        Button btnBack = (Button) typeLayout.findViewById(R.id.typeback);
        btnBack.setOnClickListener(new BackListener(this));
        txtType = (TextView) typeLayout.findViewById(R.id.startype);
        txtType.setText(getString(R.string.type) + ":" + IDuiMianData.instance.categoryItem);
        txtSex = (TextView) typeLayout.findViewById(R.id.starsex);
        txtSex.setText(getString(R.string.sex) + ":" + IDuiMianData.instance.genderItem);
        Button btnSave = (Button) typeLayout.findViewById(R.id.typeSave);
        btnSave.setOnClickListener(new SaveTypeListener(this));
        ListView typeList = (ListView) typeLayout.findViewById(R.id.typelist);
        // The adapters show categoryItems and genderItems in order, so a clicked position indexes
        // that same shared list.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.type_list_item, IDuiMianData.instance.categoryItems);
        typeList.setAdapter(typeAdapter);
        // Both item listeners receive btnSave, so a selection in either list can act on the save
        // button.
        typeList.setOnItemClickListener(new TypeItemClickListener(this, btnSave));
        ListView sexList = (ListView) typeLayout.findViewById(R.id.sexlist);
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this, R.layout.sex_list_item, IDuiMianData.instance.genderItems);
        sexList.setAdapter(sexAdapter);
        sexList.setOnItemClickListener(new SexItemClickListener(this, btnSave));
        setContentView(typeLayout);
    }
}
