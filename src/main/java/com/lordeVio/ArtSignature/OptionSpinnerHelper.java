/*
 * Fills the style and size spinners from fixed name lists kept in AppConfig, and reads back the
 * selected item id that SignatureGenerator passes on as a style or size index. initSpinners must
 * run before getOptionName, because initSpinners is what assigns AppConfig.styleNames.
 */
package com.lordeVio.ArtSignature;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.app.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionSpinnerHelper {
  /**
   * Copies the names into a list for an ArrayAdapter, then sets the prompt and the starting
   * position. The listener restyles each newly selected row.
   */
  private void setupSpinner(Activity act, String[] names, int spinnerId,
			String prompt, int selected) {
		Spinner spinner = (Spinner) act.findViewById(spinnerId);

		List<String> mapping = new ArrayList<String>();
		for (int i = 0; i < names.length; i++)
			mapping.add(names[i]);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(act,
				android.R.layout.simple_spinner_item, mapping);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(dataAdapter);
		spinner.setPrompt(prompt);
		spinner.setSelection(selected);

		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
	}

	protected long getSpinnerSelectedId(Activity act, int spinnerId) {
		Spinner spinner = (Spinner) act.findViewById(spinnerId);
		// ArrayAdapter ids equal positions, so this is the selected index, for example 2 for the
		// third size.
		return spinner.getItemIdAtPosition(spinner.getSelectedItemPosition());
	}

	/**
	 * option indexes the array directly. This works because ArrayAdapter item ids equal positions,
	 * so the style spinner order must match styleNames.
	 */
	protected String getOptionName(long option) {
		return AppConfig.styleNames[(int) option];
	}

	protected void initSpinners(Activity act) {
		String styleNames = "行书=0,古文=1,花蝶=2,飞翔=3,火柴=4,书法=5,怪怪体=6,钢笔体=7,和楷体=8,手写体=9,灵芝体=10,鼠标体=11,硬草书=12,小丸子=13,一体签=14,连体签=15,手写2=16,连笔=17,连笔2=18,连笔3=19,连笔4=20,连笔5=21,一笔=22,一笔2=23,娃娃=24,个性=25,个性1=26,个性2=27,卡通=28,毛笔=29";
		String sizeNames = "迷你=20,小号=40,适合=80,大号=120,特大=160,巨型=200";		
		AppConfig.styleNames = new DialogUtil().splitPairs(styleNames, false);
		AppConfig.sizeNames = new DialogUtil().splitPairs(sizeNames, false);		
		// Style starts at its first entry and size at its third.
		setupSpinner(act, AppConfig.styleNames, R.id.signStyleSpinner,
				act.getString(R.string.signStyleSelect), 0);
		setupSpinner(act, AppConfig.sizeNames, R.id.signSizeSpinner,
				act.getString(R.string.signSizeSelect), 2);
	}
}
