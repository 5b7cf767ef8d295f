/*
 * Covers the near tab: category place lists with order and distance spinners, the more button, and
 * the all-places and single-place maps. It also runs the bus route search from start stations
 * through end stations to plan details and their maps. Places are loaded before every test and
 * come from the stub map SDK, so no network is used. The helpers read row titles and map overlays;
 * overlay 0 is the school's location point and places start at index 1.
 */
package com.solberia.school.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.solberia.school.R;
import com.solberia.school.SchoolTest;
import com.solberia.school.entity.NearParam;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 周边选项卡：分类查找周边地点与公交路线，地点取自 stubs/places.json */
public class NearTabTest extends SchoolTest {

	@Before
	public void places() throws Exception {
		// Runs before every test, so each test sees the same place data.
		loadPlaces();
	}

	/** 列表各行的地点名 */
	private static List<String> names(ListView list) {
		// Reads every row through the row helper, so the names come out in adapter order.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(row(list, i), R.id.text_left_header));
		}
		return names;
	}

	/** 地图上的覆盖物 */
	private static List<Overlay> overlays(Activity map) {
		return ((MapView) map.findViewById(R.id.bmapView)).getOverlays();
	}

	/** 地图上第 index 个覆盖物的首个标注的标题 */
	private static String marker(Activity map, int index) {
		// The cast fails if that overlay is not an ItemizedOverlay. Index 0 is the location point,
		// so place markers are read from index 1.
		return ((ItemizedOverlay<?>) overlays(map).get(index)).getItem(0).getTitle();
	}

	@Test
	public void placesByCategory() {
		NearListActivity near = open(launch(1).get(), R.id.btn_near_drugstore, NearListActivity.class);
		assertEquals("药店", text(near, R.id.common_text_title));
		ListView list = near.findViewById(R.id.list_near);
		// Within the default distance there are exactly three drugstores.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals(List.of("松山湖大参林药店", "大学路老百姓药店", "国药控股松山湖药店"), names(list));
		assertEquals("0769-22890001", text(row(list, 0), R.id.text_left_footer));
		// Distances under one kilometre are shown in metres.
		assertEquals("350米", text(row(list, 0), R.id.text_right_footer));
		// The second row has no phone number, so its call button is hidden.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_right_header).getVisibility());
		row(list, 0).findViewById(R.id.btn_right_header).performClick();
		Intent call = shadowOf(near).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0769-22890001", call.getDataString());

		((Spinner) near.findViewById(R.id.spinner_near_order)).setSelection(1, false);
		waitUntil(() -> "国药控股松山湖药店".equals(names(list).get(0)));
		assertEquals(List.of("国药控股松山湖药店", "大学路老百姓药店", "松山湖大参林药店"), names(list));

		((Spinner) near.findViewById(R.id.spinner_near_distance)).setSelection(1, false);
		waitUntil(() -> list.getAdapter().getCount() == 10);
		assertEquals("同仁药店", names(list).get(0));
		assertEquals("1公里", text(row(list, 0), R.id.text_right_footer));
		click(near, R.id.btn_near_more);
		waitUntil(() -> list.getAdapter().getCount() == 11);
		assertEquals("百姓缘药店", names(list).get(0));
		assertEquals(View.GONE, near.findViewById(R.id.btn_near_more).getVisibility());

		NearMapActivity all = open(near, R.id.btn_right, NearMapActivity.class);
		// The all-places map has 12 overlays: the location point plus one for each of the 11
		// listed places.
		assertEquals(12, overlays(all).size());
		assertEquals("百姓缘药店", marker(all, 1));

		// Row 10 is 松山湖大参林药店. Its map holds only the location point and that one place.
		clickRow(list, 10);
		NearListMapActivity one = next(near, NearListMapActivity.class);
		assertEquals(2, overlays(one).size());
		assertEquals("松山湖大参林药店", marker(one, 1));
	}

	@Test
	public void noPlaceWithinTheDistance() {
		// 最近的酒店在 1.6 公里外：1 公里内没有结果
		NearListActivity near = open(launch(1).get(), R.id.btn_near_wineshop, NearListActivity.class);
		assertEquals("酒店", text(near, R.id.common_text_title));
		waitToast(R.string.common_search_empty);
		ListView list = near.findViewById(R.id.list_near);
		Spinner distance = near.findViewById(R.id.spinner_near_distance);
		distance.setSelection(1, false);
		// Widening the distance finds the one hotel, 1.6 km away.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		// 回到 1 公里：检索失败时清空已有的行
		distance.setSelection(0, false);
		waitUntil(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void busRoute() {
		NearRouteActivity route = open(launch(1).get(), R.id.btn_near_busroute, NearRouteActivity.class);
		// The start field is prefilled with the school's name.
		assertEquals("东莞理工学院", text(route, R.id.edit_near_busroute_start));
		click(route, R.id.btn_search);
		// The checks run in order: an empty end, then an end equal to the start. Only a distinct
		// end opens the station lists.
		waitToast(R.string.near_title_busroute_end_empty);
		type(route, R.id.edit_near_busroute_end, "东莞理工学院");
		click(route, R.id.btn_search);
		waitToast(R.string.near_busroute_start_equal_end);
		type(route, R.id.edit_near_busroute_end, "松山湖");

		NearRouteStartActivity start = open(route, R.id.btn_search, NearRouteStartActivity.class);
		ListView starts = start.findViewById(R.id.list_stations);
		waitUntil(() -> starts.getAdapter().getCount() == 3);
		assertEquals(List.of("东莞理工学院", "东莞理工学院公交站", "东莞理工学院南门"), names(starts));
		clickRow(starts, 0);
		NearRouteEndActivity end = next(start, NearRouteEndActivity.class);
		ListView ends = end.findViewById(R.id.list_stations);
		waitUntil(() -> ends.getAdapter().getCount() == 6);
		assertEquals("松山湖公交总站", names(ends).get(3));
		clickRow(ends, 3);

		NearRouteDetailActivity detail = next(end, NearRouteDetailActivity.class);
		ExpandableListView plans = detail.findViewById(R.id.list_busroutes);
		// The walking plan has four rows: a summary, the start, one walking step of 2571 m and the
		// end.
		waitUntil(() -> plans.getAdapter().getCount() == 4);
		assertEquals("步行", text(row(plans, 0), R.id.text_left));
		assertEquals("全程约30分钟", text(row(plans, 0), R.id.text_header));
		assertEquals("起点：东莞理工学院", text(row(plans, 1), R.id.text_left));
		assertEquals("步行2571米", text(row(plans, 2), R.id.text_left));
		assertEquals("终点：松山湖公交总站", text(row(plans, 3), R.id.text_left));

		// A click on a step row opens a map of that step, drawn as a RouteOverlay.
		clickRow(plans, 2);
		NearRouteMapActivity walk = next(detail, NearRouteMapActivity.class);
		waitUntil(() -> overlays(walk).size() == 2);
		assertTrue(overlays(walk).get(1) instanceof RouteOverlay);
		// The long-click listener is called directly with position and id 3. It opens the whole
		// plan as a TransitOverlay map.
		plans.getOnItemLongClickListener().onItemLongClick(plans, row(plans, 3), 3, 3);
		NearRouteMapActivity plan = next(detail, NearRouteMapActivity.class);
		waitUntil(() -> overlays(plan).size() == 2);
		assertTrue(overlays(plan).get(1) instanceof TransitOverlay);
		// The start row opens a single-point map titled with the start's name.
		clickRow(plans, 1);
		NearRouteOneMapActivity point = next(detail, NearRouteOneMapActivity.class);
		assertEquals("东莞理工学院", text(point, R.id.common_text_title));
		assertEquals("东莞理工学院", marker(point, 1));
	}

	@Test
	public void aPlaceWithoutCoordinatesGetsNoMarker() {
		// Only the name is set, so the place has no coordinates.
		NearParam place = new NearParam();
		place.setName("没有坐标的地点");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearRouteOneMapActivity.class).putExtra("entity", (Serializable) place);
		NearRouteOneMapActivity map = Robolectric.buildActivity(NearRouteOneMapActivity.class, intent).setup().get();
		// 只剩学校的定位点
		assertEquals(1, overlays(map).size());
	}
}
