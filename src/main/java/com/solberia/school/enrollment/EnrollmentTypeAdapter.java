/*
 * Reuses the notice-type popup adapter unchanged, so job-post rows show each map's "left" value in
 * the same row layout.
 */
package com.solberia.school.enrollment;

import android.content.Context;

import com.solberia.school.notices.NoticesTypeAdapter;

import java.util.List;
import java.util.Map;

/**
 * 岗位弹出框的适配器：每行显示"left"（岗位名称），行与通知类型弹出框相同。
 */
public class EnrollmentTypeAdapter extends NoticesTypeAdapter {

	public EnrollmentTypeAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}
}
