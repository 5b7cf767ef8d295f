/*
 * Shows a set of category buttons under a title holding the current school's name, and opens a
 * nearby-places screen for the tapped category. init runs from onActivityCreated, finds each
 * button in the inflated layout and attaches a click handler. Every category handler except bus
 * route reuses one shared NearParam: it clears it, fills type, title and search keyword from the
 * same index of Config's parallel arrays, and passes it to NearListActivity as the "param" extra.
 * onResume reloads the inherited staff and school when their change flags are set, then resets
 * each flag so the reload happens once per change.
 */
package com.solberia.school.near;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solberia.common.MIntent;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragment;
import com.solberia.school.entity.NearParam;
import com.solberia.school.util.Config;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.StaffUtil;

public class NearFragment extends AbstractFragment {

	/**
	 * Takes no arguments and sets no Bundle; the fragment builds its state from the inherited
	 * school field and the Config arrays.
	 */
	public static NearFragment newInstance() {
		return new NearFragment();
	}

	/**
	 * Shared by all category click handlers; each one calls clear() before setting type, title and
	 * param, so those three fields come from the button just tapped.
	 */
	private NearParam param;

	/**
	 * The title bar's text view is looked up as a Button; it shows the school name, or an empty
	 * string when none is available.
	 */
	private Button mCommonTextTitle;
	private Button mBtnBusRoute;
	private Button mBtnBusStation;
	private Button mBtnTravel;
	private Button mBtnDrugStore;
	private Button mBtnWineShop;
	private Button mBtnBank;
	private Button mBtnGovernmentOffices;
	private Button mBtnHospital;
	private Button mBtnTrain;
	private Button mBtnFlowerShop;
	private Button mBtnHairStyles;
	private Button mBtnBookStore;
	private Button mBtnCakeShop;
	private Button mBtnFastFood;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.near_near, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init calls getView(), which only returns the layout after onCreateView has run;
		// onActivityCreated comes later, so the lookups can find their views.
		init();
	}

	private void init() {
		param = new NearParam();

		mCommonTextTitle = (Button)getView().findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		// Falls back to an empty title when no school is loaded or its name is null.
		mCommonTextTitle.setText(school != null && school.getSchoolName() != null ? school.getSchoolName() : "");

		mBtnBusRoute = (Button)getView().findViewById(R.id.btn_near_busroute);
		mBtnBusRoute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Bus route opens NearRouteActivity directly and, unlike every other button here,
				// passes no NearParam.
				Intent intent = MIntent.toActivity(getActivity(), NearRouteActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mBtnBusStation = (Button)getView().findViewById(R.id.btn_near_bustation);
		mBtnBusStation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 selects the bus-station category. Config.types, titles and params are
				// read at the same index, so entry i must describe one category in all three
				// arrays; for example, the drug store button reads index 2 from each array.
				param.clear();
				param.setType(Config.types[0]);
				param.setTitle(Config.titles[0]);
				param.setParam(Config.params[0]);
				// The filled NearParam goes into the intent under the "param" key, which
				// NearListActivity reads back with getSerializableExtra("param").
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnTravel = (Button)getView().findViewById(R.id.btn_near_travel);
		mBtnTravel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				// Travel uses index 1 of the three parallel Config arrays.
				param.setType(Config.types[1]);
				param.setTitle(Config.titles[1]);
				param.setParam(Config.params[1]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnDrugStore = (Button)getView().findViewById(R.id.btn_near_drugstore);
		mBtnDrugStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[2]);
				param.setTitle(Config.titles[2]);
				param.setParam(Config.params[2]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnWineShop = (Button)getView().findViewById(R.id.btn_near_wineshop);
		mBtnWineShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[3]);
				param.setTitle(Config.titles[3]);
				param.setParam(Config.params[3]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnBank = (Button)getView().findViewById(R.id.btn_near_bank);
		mBtnBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				// Bank uses index 4; the indices increase by one per button in the order the
				// buttons are wired here.
				param.setType(Config.types[4]);
				param.setTitle(Config.titles[4]);
				param.setParam(Config.params[4]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnGovernmentOffices = (Button)getView().findViewById(R.id.btn_near_government_offices);
		mBtnGovernmentOffices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[5]);
				param.setTitle(Config.titles[5]);
				param.setParam(Config.params[5]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnHospital = (Button)getView().findViewById(R.id.btn_near_hospital);
		mBtnHospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[6]);
				param.setTitle(Config.titles[6]);
				param.setParam(Config.params[6]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnTrain = (Button)getView().findViewById(R.id.btn_near_train);
		mBtnTrain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[7]);
				param.setTitle(Config.titles[7]);
				param.setParam(Config.params[7]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnFlowerShop = (Button)getView().findViewById(R.id.btn_near_flowershop);
		mBtnFlowerShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[8]);
				param.setTitle(Config.titles[8]);
				param.setParam(Config.params[8]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnHairStyles = (Button)getView().findViewById(R.id.btn_near_hairstyles);
		mBtnHairStyles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[9]);
				param.setTitle(Config.titles[9]);
				param.setParam(Config.params[9]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnBookStore = (Button)getView().findViewById(R.id.btn_near_bookstore);
		mBtnBookStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[10]);
				param.setTitle(Config.titles[10]);
				param.setParam(Config.params[10]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnCakeShop = (Button)getView().findViewById(R.id.btn_near_cakeshop);
		mBtnCakeShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				param.setType(Config.types[11]);
				param.setTitle(Config.titles[11]);
				param.setParam(Config.params[11]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

		mBtnFastFood = (Button)getView().findViewById(R.id.btn_near_fastfood);
		mBtnFastFood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.clear();
				// The fast food button uses index 12, so each Config array needs at least 13
				// entries or this click throws ArrayIndexOutOfBoundsException.
				param.setType(Config.types[12]);
				param.setTitle(Config.titles[12]);
				param.setParam(Config.params[12]);
				Intent intent = MIntent.toActivity(getActivity(), NearListActivity.class, "param", param);
				getActivity().startActivity(intent);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// The staff is reloaded only when StaffUtil reports a change. The flag is then set back to
		// false, so later resumes skip the reload until something flags a change again.
		if(StaffUtil.getStaffServiceChange(getActivity())) {
			staff = StaffUtil.getStaff(getActivity());
			StaffUtil.setStaffServiceChange(getActivity(), false);
		}
		if(SchoolUtil.getSchoolServiceChange(getActivity())) {
			// init set the title only once, so a school change must also refresh it here. For
			// example, if the school was switched while another screen was open, the flag is true
			// on return: the new name is shown and the flag is cleared. mCommonTextTitle is
			// already set because onActivityCreated runs before onResume.
			school = SchoolUtil.getSchool(getActivity());
			mCommonTextTitle.setText(school != null && school.getSchoolName() != null ? school.getSchoolName() : "");
			SchoolUtil.setSchoolServiceChange(getActivity(), false);
		}
	}

}
