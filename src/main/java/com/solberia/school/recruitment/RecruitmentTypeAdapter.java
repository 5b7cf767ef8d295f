/*
 * Reuses the notice-type popup's row handling for recruitment categories: the constructor hands
 * the context and row maps straight to NoticesTypeAdapter and adds nothing else.
 */
package com.solberia.school.recruitment;

import android.content.Context;

import com.solberia.school.notices.NoticesTypeAdapter;

import java.util.List;
import java.util.Map;

/**
 * 招聘分类弹出框的适配器：每行显示"left"（分类名称），行与通知类型弹出框相同。
 */
public class RecruitmentTypeAdapter extends NoticesTypeAdapter {

	public RecruitmentTypeAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}
}
