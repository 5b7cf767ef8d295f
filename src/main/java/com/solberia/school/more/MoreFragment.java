/*
 * Shows the "more" tab: a school title, an auto-advancing image pager and buttons whose visibility
 * depends on whether a staff member is signed in. init wires the views and starts a background
 * timer that advances the pager through mImagHandler, while a broadcast receiver refills the
 * pager's pages from a list of schools. setImagesData and the timer task lock the fragment itself,
 * so the page list is never emptied between the timer's size check and its modulo. onResume
 * re-reads staff and school when other screens have raised the StaffUtil or SchoolUtil change
 * flags, and exit signs out through MoreDao behind a confirm dialog and a progress spinner.
 */
package com.solberia.school.more;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.common.Dialog;
import com.solberia.common.IProgressCallBack;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragment;
import com.solberia.school.dao.MoreDao;
import com.solberia.school.entity.School;
import com.solberia.school.main.MainAdapter;
import com.solberia.school.main.SoftwareQrcodeActivity;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.StaffUtil;
import com.solberia.school.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.solberia.school.util.Config;

public class MoreFragment extends AbstractFragment {

	/**
	 * Index of the page being shown. The page listener writes it on a swipe, and the timer task
	 * writes it when it advances. Because it is static, every instance of this fragment shares it.
	 */
	private static volatile int currentItem = 0;

	private Button mCommonTextTitle;
	private View mDivider1, mDivider2;
	private Button mBtnLogin, mBtnMyInfo, mBtnSignInMessage, mBtnSchoolChange,
			mBtnSoftwareQrcode, mBtnSetting, mBtnExit;

	/**
	 * The page views the adapter shows. setImagesData clears and refills this same list instance,
	 * so imageAdapter keeps its reference to it.
	 */
	private List<View> imageViewsList;// 滚动图片
	private MyViewPager imageViewPager;
	private MainAdapter imageAdapter;
	/**
	 * Single-thread scheduler that drives the slideshow. It is shut down in onDestroyView.
	 */
	private ScheduledExecutorService imgExecutorService;// 图片播放

	private MyBroadcastReceiver myBroadcastReceiver;

	private MoreDao moreDao;

	public static MoreFragment newInstance() {
		return new MoreFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.more_more, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: init creates the buttons and the page list that initData and
		// setImagesData touch. setImagesData(null) fills the pager with one placeholder page until
		// a broadcast brings real images.
		super.onActivityCreated(savedInstanceState);
		init();
		initData();
		setImagesData(null);
	}

	private void init() {
		imageViewsList = new ArrayList<View>();
		moreDao = new MoreDao();
		mCommonTextTitle = (Button) getView().findViewById(
				R.id.common_title_bar).findViewById(R.id.common_text_title);
		// school is inherited from the base class. A missing school or school name gives an empty
		// title rather than a null text.
		mCommonTextTitle
				.setText(school == null || school.getSchoolName() == null ? ""
						: school.getSchoolName());

		imageAdapter = new MainAdapter(imageViewsList);
		imageViewPager = (MyViewPager) getView().findViewById(R.id.more_pager);
		imageViewPager.setAdapter(imageAdapter);
		// Only onPageSelected matters: it keeps currentItem in step with manual swipes, so the
		// next automatic step continues from the page the user chose.
		imageViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				currentItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		imgExecutorService = Executors.newSingleThreadScheduledExecutor();

		// Runs every 30 seconds after an initial 30-second delay. It only computes the next index;
		// the pager itself is moved by mImagHandler. For example, with 3 pages and currentItem 2,
		// (2 + 1) % 3 = 0 wraps back to the first page. With one page or none, nothing happens.
		imgExecutorService.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				// setImagesData 持同一把锁，判断页数与取模之间列表不会被清空
				synchronized (MoreFragment.this) {
					if (imageViewsList != null && imageViewsList.size() > 1) {
						currentItem = (currentItem + 1) % imageViewsList.size();
						mImagHandler.sendEmptyMessage(0);
					}
				}
			}
		}, 30, 30, TimeUnit.SECONDS);

		mBtnLogin = (Button) getView().findViewById(R.id.btn_more_login);
		mBtnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(),
						MoreLoginActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mDivider1 = getView().findViewById(R.id.view_divider1);
		mBtnSignInMessage = (Button) getView().findViewById(
				R.id.btn_more_sign);
		mBtnSignInMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(),
						MoreSignMessageActivity.class, "type", "2");
				getActivity().startActivity(intent);
			}
		});

		mBtnSchoolChange = (Button) getView().findViewById(
				R.id.btn_more_school_change);
		mBtnSchoolChange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(),
						MoreCityActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mBtnSoftwareQrcode = (Button) getView().findViewById(
				R.id.btn_more_software_qrcode);
		mBtnSoftwareQrcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(),
						SoftwareQrcodeActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mBtnSetting = (Button) getView().findViewById(R.id.btn_more_setting);
		mBtnSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(),
						MoreSettingActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mBtnMyInfo = (Button) getView().findViewById(R.id.btn_more_my_info);
		mBtnMyInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(),
						MoreMyInfoActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mDivider2 = getView().findViewById(R.id.view_divider2);
		mBtnExit = (Button) getView().findViewById(R.id.btn_more_exit);
		mBtnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});

		// Listens for the action "<package name>.<Config.SCHOOL_ACTION>", which carries the school
		// list for the pager. It is unregistered in onDestroyView.
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(String.format("%s.%s",
				getActivity().getPackageName(), Config.SCHOOL_ACTION));
		getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The change flags are set by other screens; MoreLoginActivity raises the staff flag after
		// a login. Each flag is cleared once it is read, so the refresh runs only once per change.
		if (StaffUtil.getStaffMoreChange(getActivity())) {
			staff = StaffUtil.getStaff(getActivity());
			StaffUtil.setStaffMoreChange(getActivity(), false);
			initData();
		}
		if (SchoolUtil.getSchoolMoreChange(getActivity())) {
			school = SchoolUtil.getSchool(getActivity());
			mCommonTextTitle
					.setText(school == null || school.getSchoolName() == null ? ""
							: school.getSchoolName());
			SchoolUtil.setSchoolMoreChange(getActivity(), false);
		}
	}

	/**
	 * Treats the user as signed in only when the staff id is non-empty. Signed out shows Login
	 * with divider 1; signed in shows My Info with divider 2, one set or the other.
	 */
	private void initData() {
		if (staff == null || staff.getId() == null || staff.getId().length() <= 0) {
			mBtnLogin.setVisibility(View.VISIBLE);
			mBtnMyInfo.setVisibility(View.GONE);
			mDivider1.setVisibility(View.VISIBLE);
			mDivider2.setVisibility(View.GONE);
		} else {
			mBtnLogin.setVisibility(View.GONE);
			mBtnMyInfo.setVisibility(View.VISIBLE);
			mDivider1.setVisibility(View.GONE);
			mDivider2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The timer thread only sends message 0. This handler delivers it on the thread whose looper
	 * it was created with, and there the pager is moved to currentItem. Returning false leaves the
	 * message unconsumed as far as the callback reports.
	 */
	private Handler mImagHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				imageViewPager.setCurrentItem(currentItem);
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Rebuilds all pages: one page per school image, or a single placeholder page when the list is
	 * null or empty. A page is skipped when initImageView returns null because the activity is
	 * gone.
	 */
	private synchronized void setImagesData(List<School> schools) {
		imageViewsList.clear();
		if (schools != null && schools.size() > 0) {
			for (School entity : schools) {
				View view = initImageView(entity.getSchoolImage());
				if (view != null) {
					imageViewsList.add(view);
				}
			}
		} else {
			View view = initImageView(null);
			if (view != null) {
				imageViewsList.add(view);
			}
		}
		imageAdapter.notifyDataSetChanged();
		// Keeps every page alive off-screen, with a minimum of 1. For example, 4 schools give a
		// limit of 4, and an empty list gives 1.
		imageViewPager.setOffscreenPageLimit(imageViewsList.size() == 0 ? 1
				: imageViewsList.size());
	}

	/**
	 * Returns null when the fragment has no live activity, so callers must check for null.
	 * Otherwise the page shows the default drawable while loading or on error.
	 */
	private View initImageView(String imageName) {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing())
			return null;

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.common_list_item_8, null);

		NetworkImageView mImg = (NetworkImageView) view
				.findViewById(R.id.img_common_left);
		mImg.setDefaultImageResId(R.drawable.img_main_default);
		mImg.setErrorImageResId(R.drawable.img_main_default);
		// A URL is requested only for a non-empty name. It is built as Config.SCHOOL_URL followed
		// directly by the name, with no separator added.
		if (imageName != null && imageName.length() > 0) {
			mImg.setImageUrl(String.format("%s%s", Config.SCHOOL_URL,
					imageName), bitmapUtil.getImageLoader());
		}

		return view;
	}

	private void exit() {
		// Signing out needs a stored user name. Without one, the user is told they are not signed
		// in and no request is made.
		if (staff == null || staff.getUserName() == null
				|| staff.getUserName().length() <= 0) {
			Toast.makeText(getActivity(), R.string.more_title_exit_nologin,
					Toast.LENGTH_SHORT).show();
			return;
		}
		Dialog.confirm(
				getActivity(),
				getString(R.string.common_title_ok),
				getString(R.string.common_title_cancel),
				getString(R.string.more_title_exit_confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Progress(getActivity(),
								new IProgressCallBack() {
									@Override
									public Object doBackGround(String json) {
										return moreDao.parseStatus(json);
									}

									@Override
									public void excute(Object object) {
										// "noNet" returns silently. null or "false" shows the
										// failure toast. Only "true" clears the session; any other
										// text does nothing.
										if (object != null
												&& "noNet"
														.equals(object
																.toString())) {
											return;
										}
										if (object == null
												|| (object != null && "false"
														.equals(object
																.toString()))) {
											Toast.makeText(
													getActivity(),
													R.string.more_title_exit_fail,
													Toast.LENGTH_SHORT).show();
											return;
										}
										if ("true".equals(object.toString())) {
											Toast.makeText(
													getActivity(),
													R.string.more_title_exit_success,
													Toast.LENGTH_SHORT).show();
											// Clears the stored staff, then flags the main and
											// service screens to refresh. The staff field is
											// re-read from storage, and the buttons switch back to
											// the signed-out layout.
											StaffUtil
													.setStaff(getActivity(),
															null);
											StaffUtil.setStaffMainChange(
													getActivity(), true);
											StaffUtil.setStaffServiceChange(
													getActivity(), true);
											staff = StaffUtil
													.getStaff(getActivity());

											initData();
										}
									}
								}, getString(R.string.common_title_loading),
								getString(R.string.common_title_nonet))
								.showSpinnerProgress(moreDao.exit(
										staff.getUserName(),
										staff.getPassword()));
					}
				});
	}

	@Override
	public void onDestroyView() {
		if (myBroadcastReceiver != null) {
			getActivity().unregisterReceiver(myBroadcastReceiver);
		}
		
		if (imgExecutorService != null && !imgExecutorService.isShutdown()) {
			imgExecutorService.shutdown();
		}
		super.onDestroyView();
	}
	
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without "index" counts as 0. Once the pager holds any page, which is
			// normally the placeholder from onActivityCreated, only broadcasts with index 2
			// replace the pages. For example, index 0 arriving while the placeholder is shown is
			// ignored, and index 2 rebuilds the pager.
			int index = intent.getIntExtra("index", 0);
			if (imageViewsList != null && imageViewsList.size() != 0 && 2 != index) {
				return;
			}
			List<School> schools = intent.getParcelableArrayListExtra("schools");
			setImagesData(schools);
		}
	}

}
