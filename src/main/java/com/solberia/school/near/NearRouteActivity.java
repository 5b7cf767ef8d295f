/*
 * Collects a start place and an end place for a bus route search, with the start prefilled from
 * the school name when that is known. Pressing search trims both fields and validates them in
 * check. It then closes the soft keyboard and opens NearRouteStartActivity with the two texts
 * under the extras "startLocation" and "endLocation".
 */
package com.solberia.school.near;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solberia.common.InputMethod;
import com.solberia.common.MIntent;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;

/**
 * 公交路线查询
 */
public class NearRouteActivity extends AbstractFragmentActivity {

	private EditText mEditStart, mEditEnd;
	private Button mBtnSearch;
	
	/** 页头 */
	private Button mCommonTextTitle;
	private Button mBtnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_near_route);

		init();
	}
	
	private void init() {
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.near_title_busroute));
		
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mEditStart = (EditText) findViewById(R.id.edit_near_busroute_start);
		mEditStart.setText(school != null && school.getSchoolName() != null ? school.getSchoolName() : "");
		
		mEditEnd = (EditText) findViewById(R.id.edit_near_busroute_end);
		
		mBtnSearch = (Button) findViewById(R.id.btn_search);
		mBtnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty.
				String startLocation = mEditStart.getText().toString().trim();
				String endLocation = mEditEnd.getText().toString().trim();
				
				// The key and value arrays passed on here are paired by position.
				if(check(startLocation, endLocation)) {
					// 关闭软键盘
					InputMethod.closeInputMethod(NearRouteActivity.this);
					// 跳转到路径搜索页面
					Intent intent = MIntent.toActivity(NearRouteActivity.this, NearRouteStartActivity.class,
							new String[] { "startLocation", "endLocation" },
							new String[] { startLocation, endLocation });
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 校验
	 * @return true：校验成功
	 */
	private boolean check(final String startLocation, final String endLocation) {
		// Shows a toast for the first failing rule only, tested in this order: empty start, empty
		// end, then start equal to end ignoring case, so "Library" and "library" are rejected;
		// every failure returns false.
		if(startLocation == null || startLocation.length() <= 0) {
			Toast.makeText(this, R.string.near_title_busroute_start_empty, Toast.LENGTH_SHORT).show();
		} else if(endLocation == null || endLocation.length() <= 0) {
			Toast.makeText(this, R.string.near_title_busroute_end_empty, Toast.LENGTH_SHORT).show();
		} else if(startLocation.equalsIgnoreCase(endLocation)) {
			Toast.makeText(this, R.string.near_busroute_start_equal_end, Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

}
