/*
 * 字母索引条：draws '#' and A–Z stacked evenly down the view. A touch maps its y position to a letter,
 * shows that letter in the bound floating TextView and scrolls the bound ListView to the section
 * position from its adapter's SectionIndexer. setListView and setTextView must be called before
 * the first touch. init is optional and picks smaller text sizes for short screens.
 */
package com.solberia.school.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solberia.utils.DisplayUtil;

/**
 * 字母索引视图
 * 
 * 
 */
public class LetterView extends View {

	/**
	 * 27 entries; index 0 is '#', and index i from 1 on is the i-th letter.
	 */
	private static char[] letters = { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z' };

	private ListView listView;
	private SectionIndexer sectionIndexter = null;
	private TextView mTextDialog;
	/**
	 * 0 keeps the default size of 20; init sets 1 to 3 for short screens.
	 */
	private int dispalyType = 0;

	public LetterView(Context context) {
		super(context);
	}

	public void init(Activity activity) {
		int heightPixels = DisplayUtil.getHeight(activity);
		// Heights above 480 leave the type at 0; for example, 400 px gives type 2 and text size
		// 10.
		if (heightPixels <= 320) {
			dispalyType = 1;
		} else if (heightPixels > 320 && heightPixels <= 432) {
			dispalyType = 2;
		} else if (heightPixels > 432 && heightPixels <= 480) {
			dispalyType = 3;
		}
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 将绑定的ListView设置为全局 */
	public void setListView(ListView _listview) {
		listView = _listview;
		// The adapter must implement SectionIndexer, or the cast throws. If no adapter is set yet,
		// this stays null and is fetched again on touch.
		sectionIndexter = (SectionIndexer) listView.getAdapter();
	}

	/** 将Letter浮动绑定一个TextView */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	/** 在onTouchEvent事件中处理手势事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		final float y = event.getY();
		// Scales y to a slot; for example, with height 540 and y 100, 100 / 540 × 27 truncates to
		// 5, which is 'E'.
		final int index = (int) ((y / getHeight()) * letters.length);
		if (index >= 0 && index < letters.length
				&& (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE)) {
			mTextDialog.setVisibility(View.VISIBLE);
			mTextDialog.setText(String.format("%s", letters[index]));
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) listView.getAdapter();
			}
			// The char widens to its code, so 'A' is passed as 65, and the adapter must read
			// sections that way.
			int position = sectionIndexter
					.getPositionForSection(letters[index]);
			// -1 means no matching section, so the list stays where it is.
			if (position != -1) {
				listView.setSelection(position);
			}
		} else {
			// UP, CANCEL or an out-of-range slot hides the floating letter.
			mTextDialog.setVisibility(View.GONE);
		}
		// Consumes every event so later MOVE and UP events keep arriving here.
		return true;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int height = getHeight();// 获取对应高度
		// Integer division, for example 540 / 27 = 20; leftover pixels stay empty at the bottom.
		final int singleheight = height / letters.length;// 获取对应字母的高度
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);// 粗体字体
		paint.setAntiAlias(true);
		if (dispalyType == 1) {
			// Sizes are in pixels.
			paint.setTextSize(9);
		} else if (dispalyType == 2) {
			paint.setTextSize(10);
		} else if (dispalyType == 3) {
			paint.setTextSize(14);
		} else {
			paint.setTextSize(20);
		}
		for (int i = 0, len = letters.length; i < len; i++) {
			// Each baseline sits at the bottom of its slot; for example, with slot height 20, '#'
			// sits at 20 and 'A' at 40, centered at half the width because of Align.CENTER.
			canvas.drawText(String.valueOf(letters[i]),
					getMeasuredWidth() / 2,
					singleheight * i + singleheight, paint);
		}
		paint.reset();// 重置画笔
	}
}
