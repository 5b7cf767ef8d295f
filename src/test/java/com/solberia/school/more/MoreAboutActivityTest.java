package com.solberia.school.more;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solberia.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAboutActivityTest {

	@Test
	public void aboutShowsTheVersionName() {
		MoreAboutActivity activity = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		TextView version = (TextView) activity.findViewById(R.id.text_more_about_version);
		assertEquals(activity.getString(R.string.more_about_title_version) + "1.0", version.getText().toString());
	}
}
