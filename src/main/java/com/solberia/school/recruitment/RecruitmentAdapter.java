/*
 * Reuses the enrollment list's row handling for recruitment listings: the constructor hands the
 * context and row maps straight to EnrollmentAdapter and adds nothing of its own.
 */
package com.solberia.school.recruitment;

import android.content.Context;

import com.solberia.school.enrollment.EnrollmentAdapter;

import java.util.List;
import java.util.Map;

/**
 * 招聘信息列表适配器：每行显示"header"（标题）与"footer"（简介），行与招生简章列表相同。
 */
public class RecruitmentAdapter extends EnrollmentAdapter {

	public RecruitmentAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}
}
