/*
 * Runs the school app's home screen: a title with the school name, an image carousel, a rotating
 * notice line, buttons that open other activities, and a sign-in flow. onActivityCreated calls
 * init, which wires the views, a 30-second carousel timer and a broadcast receiver. It then starts
 * the 5-second notice loop and fills the carousel with one placeholder page. The carousel list is
 * rebuilt by setImagesData, both at start and from the receiver, and is guarded by the fragment's
 * monitor against the timer thread. Carousel steps and sign-in replies both arrive as messages on
 * mImagHandler, which is also handed to signDao.signMessages. onResume acts on one-shot flags kept
 * by the util classes, and onDestroyView undoes the receiver, the timer and the notice loop.
 */
package com.solberia.school.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.common.Check;
import com.solberia.common.Connection;
import com.solberia.common.Dialog;
import com.solberia.common.MIntent;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragment;
import com.solberia.school.dao.MainDao;
import com.solberia.school.dao.SignDao;
import com.solberia.school.enrollment.EnrollmentActivity;
import com.solberia.school.entity.NoticEntity;
import com.solberia.school.entity.School;
import com.solberia.school.entity.Sign;
import com.solberia.school.info.InfoActivity;
import com.solberia.school.library.LibraryActivity;
import com.solberia.school.more.MoreSignMessageActivity;
import com.solberia.school.notices.NoticeDetailActivity;
import com.solberia.school.notices.NoticesActivity;
import com.solberia.school.opencourse.OpenCourseActivity;
import com.solberia.school.recruitment.RecruitmentActivity;
import com.solberia.school.recuit.RecuitActivity;
import com.solberia.school.shop.ShopActivity;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.SignUtil;
import com.solberia.school.util.StaffUtil;
import com.solberia.school.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.solberia.school.util.Config;

public class MainFragment extends AbstractFragment {
	/**
	 * Static, so the carousel position is shared by every instance of this fragment. It is written
	 * both by the timer thread and by the page listener on the main thread, hence volatile.
	 */
	private static volatile int currentItem = 0;
	// 定时任务线程池
	private ScheduledExecutorService imgExecutorService;
	// 处理图片轮播和签到结果
	private Handler mImagHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Message codes: 0 moves the pager to currentItem. 1 and 2 show the fail and timeout
			// texts, and each allows one confirmed retry. 3 shows success and 4 shows already
			// signed; acknowledging either disables the current Wi-Fi.
			switch (msg.what) {
			case 0:
				imageViewPager.setCurrentItem(currentItem);
				break;
			case 1:
				//点击签到按钮，若服务器消息不符合，询问后提交
			    if(failSignCount >= 1){
			    	// Count already at 1 means the user confirmed a retry that failed again, so
			    	// this alert ends the loop by disabling Wi-Fi and resetting to 0. Trace: 0,
			    	// then confirm, then OK sets 1 and resubmits, then a second failure, then this
			    	// alert, then back to 0.
			    	Dialog.alert(getActivity(), getString(R.string.sign_message_sign_fail2), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							signDao.disableCurrentWifi(getActivity());
							failSignCount = 0;
						}
					});
			    } else {
			    	// Confirming raises the count before resubmitting the same sign record with
			    	// the same handler, so the reply to the retry comes back into this switch.
			    	Dialog.confirm(getActivity(), getString(R.string.common_title_ok), getString(R.string.common_title_cancel), getString(R.string.sign_message_sign_fail), new DialogInterface.OnClickListener(){

						public void onClick(DialogInterface dialog, int which) {
							failSignCount++;
							Toast.makeText(getActivity(), R.string.sign_message_onsign, Toast.LENGTH_SHORT).show();
							signDao.signMessages(sign, mImagHandler);
						}
					});
			    }
				break;
			case 2:
				//点击签到按钮，时间已经过去
			    if(timeOutSignCount >= 1){
			    	// Same one-retry rule as code 1 but with its own counter, so a timeout after a
			    	// mismatch retry still gets its own confirm first.
			    	Dialog.alert(getActivity(), getString(R.string.sign_message_sign_fail2), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							signDao.disableCurrentWifi(getActivity());
							timeOutSignCount = 0;
						}
					});
			    } else {
			    	Dialog.confirm(getActivity(), getString(R.string.common_title_ok), getString(R.string.common_title_cancel), getString(R.string.sign_message_sign_timeout), new DialogInterface.OnClickListener(){

						public void onClick(DialogInterface dialog, int which) {
							timeOutSignCount++;
							Toast.makeText(getActivity(), R.string.sign_message_onsign, Toast.LENGTH_SHORT).show();
							signDao.signMessages(sign, mImagHandler);
						}
					});
			    }
				break;
			case 3:
			    Dialog.confirm(getActivity(), getString(R.string.common_title_ok), getString(R.string.common_title_cancel), getString(R.string.sign_message_sign_success), new DialogInterface.OnClickListener(){

					public void onClick(DialogInterface dialog, int which) {
						signDao.disableCurrentWifi(getActivity());
					}
				});
				break;
			case 4:
				Dialog.alert(getActivity(), getString(R.string.sign_message_signed), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						signDao.disableCurrentWifi(getActivity());
					}
				});
				break;
			}
			// Returning false lets Handler go on to its own handleMessage, which does nothing for
			// a plain Handler.
			return false;
		}
	});
	
	private MainDao mainDao;

	/**
	 * 顶部图片列表
	 */
	private List<View> imageViewsList;

	/**
	 * 顶部滚动图片
	 */
	private MyViewPager imageViewPager;
	/**
	 * 轮播图片适配器
	 */
	private MainAdapter imageAdapter;
	
	private Runnable noticRunnable;
	private Handler handler;
	private Animation animation;
	
	private List<NoticEntity> noticEntities;
	private int showNoticPosition = 0;
	
	// 抬头文字
	private Button mCommonTextTitle;

	private MyBroadcastReceiver myBroadcastReceiver;

	// Button
	private Button mBtnNotic, mBtnSchoolDesc, mBtnSchoolLeader,
			mBtnSchoolScene, mBtnSchoolNotices, mBtnNewRegister, mBtnMyLibrary, mBtnRecruitment, mBtnEnrollment, mBtnOpenCourse,
			mBtnRecruit, mBtnHeader, mBtnSignIn, mBtnSchoolInfo, mBtnServices;
	
	//sign record
	private Sign sign;
	private SignDao signDao;
	/**
	 * Static retry counters outlive any one fragment instance, so a retry confirmed before the
	 * screen was recreated still counts toward the second-failure alert.
	 */
	private static int failSignCount = 0;
	private static int timeOutSignCount = 0;

	public static MainFragment newInstance() {
		return new MainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.main_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// init must come first, because setNotics uses the handler, list and button it creates,
		// and setImagesData needs its adapter and pager.
		init();
		
		setNotics();
		// Null schools yields a single placeholder page with the default image until the receiver
		// delivers a real list.
		setImagesData(null);
	}
	
	private void init() {
		mainDao = new MainDao();
		signDao = new SignDao();
		handler = new Handler();
		noticEntities = new ArrayList<NoticEntity>();
		
		imageViewsList = new ArrayList<View>();
		
		// getView is non-null here because onCreateView already returned the inflated layout; a
		// null school or school name gives an empty title.
		mCommonTextTitle = (Button) getView().findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText((school != null && school.getSchoolName() != null)?school.getSchoolName():"");
		
		imageAdapter = new MainAdapter(imageViewsList);

		imageViewPager = (MyViewPager) getView().findViewById(R.id.main_pager);

		imageViewPager.setAdapter(imageAdapter);

		// 页面切换监听
		imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the timer in step with manual swipes, so the next automatic step continues
				// from the page the user chose.
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

		// One thread means ticks never overlap. The timer only computes the index, and the pager
		// is moved on the handler's thread through message 0, because views must not be changed
		// off the main thread.
		imgExecutorService = Executors.newSingleThreadScheduledExecutor();

		// 每隔30秒滚动一次图片
		imgExecutorService.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				// Advances only with two or more pages and wraps by modulo; with 3 pages the index
				// goes 0, 1, 2, 0. Holds the fragment's lock so setImagesData cannot rebuild the
				// list between the size check and the modulo.
				synchronized (MainFragment.this) {
					if (imageViewsList != null && imageViewsList.size() > 1) {
						currentItem = (currentItem + 1) % imageViewsList.size();
						mImagHandler.sendEmptyMessage(0);
					}
				}
			}
		}, 30, 30, TimeUnit.SECONDS);

		// The same Animation object is reused for every notice change, and cancelAnimation stops
		// it before each restart.
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_bottom);
		
		// 给按钮添加监听事件
		mBtnNotic = (Button) getView().findViewById(R.id.btn_main_notic);
		mBtnNotic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button shows a notice title, so the click opens the first notice whose title
				// equals that text. With duplicate titles the earliest one wins, and empty text or
				// no loaded notices does nothing.
				String notic = mBtnNotic.getText().toString();
				if(notic != null && notic.length() > 0 && noticEntities != null && noticEntities.size() > 0) {
					for (NoticEntity noticEntity : noticEntities) {
						if(notic.equals(noticEntity.getTitle())) {
							Intent intent = MIntent.toActivity(getActivity(), NoticeDetailActivity.class, "entity", noticEntity);
							getActivity().startActivity(intent);
							return;
						}
					}
				}
			}
		});

		mBtnSchoolDesc = (Button) getView().findViewById(R.id.btn_main_school_desc);
		mBtnSchoolDesc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = MIntent.toActivity(getActivity(), DescActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mBtnSchoolLeader = (Button) getView().findViewById(R.id.btn_main_school_leader);
		mBtnSchoolLeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = MIntent.toActivity(getActivity(), LeaderActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mBtnSchoolScene = (Button) getView().findViewById(R.id.btn_main_school_scene);
		mBtnSchoolScene.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = MIntent.toActivity(getActivity(), SceneActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mBtnSchoolNotices = (Button) getView().findViewById(R.id.btn_main_school_notices);
		mBtnSchoolNotices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = MIntent.toActivity(getActivity(), NoticesActivity.class);
				getActivity().startActivity(intent);
			}
		});

		//首页我的图书馆子菜单
		mBtnMyLibrary = (Button) getView().findViewById(R.id.btn_main_my_library);
		mBtnMyLibrary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = MIntent.toActivity(getActivity(), LibraryActivity.class);
				getActivity().startActivity(intent);
			}
		});		
		
		mBtnNewRegister = (Button) getView().findViewById(R.id.btn_main_new_register);
		mBtnNewRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Intent intent = MIntent.toActivity(getActivity(), NewRegisterActivity.class);
					getActivity().startActivity(intent);
			}
		});
		
		mBtnRecruitment = (Button) getView().findViewById(R.id.btn_main_recruitment);
		mBtnRecruitment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(), RecruitmentActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		//招生快讯
		mBtnEnrollment = (Button) getView().findViewById(R.id.btn_main_school_enrollment);
		mBtnEnrollment.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = MIntent.toActivity(getActivity(), EnrollmentActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		//首页招聘快讯
		mBtnRecruit = (Button) getView().findViewById(R.id.btn_main_school_recruit);
		mBtnRecruit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(), RecuitActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		// 校领导概况
		mBtnHeader = (Button) getView().findViewById(R.id.btn_main_school_header);
		mBtnHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(), HeaderActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		// 开放课程
		mBtnOpenCourse = (Button) getView().findViewById(R.id.btn_main_open_courses);
		mBtnOpenCourse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(), OpenCourseActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		// Sign in.
		mBtnSignIn = (Button) getView().findViewById(R.id.btn_main_sign_in);
		mBtnSignIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The stored sign record is reread on each click. With no saved name the details
				// screen opens with type 1. A name on the wrong Wi-Fi opens MainSignActivity, and
				// a name on the right Wi-Fi is submitted at once.
				sign = signDao.readSignMessage(getActivity());
				if(sign != null && sign.getName() != null && sign.getName().length() > 0 ) {
				    if (signDao.isCorrectWifi(getActivity())) {
				    	Toast.makeText(getActivity(), R.string.sign_message_onsign, Toast.LENGTH_SHORT).show();
				    	signDao.signMessages(sign, mImagHandler);
				    } else {
				    	//set sign wifi and macs.
					    Intent intent = MIntent.toActivity(getActivity(), MainSignActivity.class);
					    getActivity().startActivity(intent);
				    }
				} else {
					Intent intent = MIntent.toActivity(getActivity(), MoreSignMessageActivity.class, "type", "1");
					getActivity().startActivity(intent);
				}
			}
		});
		
		// 校园资讯
		mBtnSchoolInfo = (Button) getView().findViewById(R.id.btn_main_school_info);
		mBtnSchoolInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(getActivity(), InfoActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		// 商城界面
		mBtnServices = (Button) getView().findViewById(R.id.btn_main_services);
		mBtnServices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent  = MIntent.toActivity(getActivity(), ShopActivity.class);
				getActivity().startActivity(intent);
			} 
		});
		
		myBroadcastReceiver = new MyBroadcastReceiver();
		// The action is the package name and Config.SCHOOL_ACTION joined by a dot, and only
		// broadcasts with exactly that action reach the receiver. It is unregistered in
		// onDestroyView.
		IntentFilter filter = new IntentFilter(String.format("%s.%s", getActivity().getPackageName(), Config.SCHOOL_ACTION));
		getActivity().registerReceiver(myBroadcastReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each block reads a flag and clears it after acting, so coming back to this screen does
		// not repeat the work.
		if(StaffUtil.getStaffMainChange(getActivity())) {
			staff = StaffUtil.getStaff(getActivity());
			StaffUtil.setStaffMainChange(getActivity(), false);
		}
		if(SchoolUtil.getSchoolMainChange(getActivity())) {
			school = SchoolUtil.getSchool(getActivity());
			mCommonTextTitle.setText((school != null && school.getSchoolName() != null)?school.getSchoolName():"");
			SchoolUtil.setSchoolMainChange(getActivity(), false);
			// A changed school refetches notices, and the notice line picks up the new list on its
			// next 5-second run.
			initNotic();
		}
		if(SignUtil.getSignChange(getActivity())) {
	    	Intent intent  = MIntent.toActivity(getActivity(), MainSignActivity.class);
			getActivity().startActivity(intent);
			SignUtil.setSignChange(getActivity(), false);
		}
		// The user confirms before the saved record is submitted; without a saved name only an
		// error toast shows.
		if(SignUtil.getWifiConnect(getActivity())) {
			//读取已经保存的sign
			sign = signDao.readSignMessage(getActivity());
			if(sign != null && sign.getName() != null && sign.getName().length() > 0 ) {
				Dialog.confirm(getActivity(), getString(R.string.common_title_ok), getString(R.string.common_title_cancel), getString(R.string.sign_message_confirm), new DialogInterface.OnClickListener(){
					
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getActivity(), R.string.sign_message_onsign, Toast.LENGTH_SHORT).show();
						signDao.signMessages(sign, mImagHandler);
					}
				});
			} else {
				Toast.makeText(getActivity(), R.string.sign_message_error, Toast.LENGTH_SHORT).show();
			}
			// Cleared whether or not a record existed, so one flagged connection prompts only
			// once.
			SignUtil.setWifiConnect(getActivity(), false);
		}
	}

	/**
	 * 图片schools
	 */
	private synchronized void setImagesData(List<School> schools) {
		// Each school gives one page, and null or empty input gives one placeholder page. A page
		// is dropped when initImageView returns null, so the list can end up empty.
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
		// Sets the limit to the page count so all pages stay loaded, with a minimum of 1 for an
		// empty list: 4 schools give 4, none gives 1.
		imageViewPager.setOffscreenPageLimit((imageViewsList.size() == 0) ? 1 : imageViewsList.size());
	}

	private View initImageView(String image) {
		View view = null;
		// Returns null once the activity is gone or finishing, and callers skip such pages.
		if (getActivity() != null && !getActivity().isFinishing()) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			view = inflater.inflate(R.layout.common_list_item_8, null);
			NetworkImageView imgView = (NetworkImageView) view.findViewById(R.id.img_common_left);
			imgView.setDefaultImageResId(R.drawable.img_main_default);
			imgView.setErrorImageResId(R.drawable.img_main_default);
			if (image != null && image.length() > 0) {
				// The image path is appended straight to Config.SCHOOL_URL with no separator. An
				// empty or null path leaves the default drawable, which is also shown when a load
				// fails.
				imgView.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, image), bitmapUtil.getImageLoader());
			}
		}
		return view;
	}
	
	private void initNotic() {
		// Needs both a school and a network. Otherwise nothing is fetched and noticEntities keeps
		// its contents, so while it is empty the notice loop tries again every 5 seconds.
		if(school != null && Check.checkNetwork(getActivity())) {
			new AsyncTask<String, Integer, List<NoticEntity>>() {
	
				@Override
				protected List<NoticEntity> doInBackground(String... params) {
					// Runs off the main thread: params[0] is the notice URL built from the school
					// id, and it is fetched and parsed here.
					String json = Connection.getJson(getActivity(), params[0]);
					return mainDao.parseSchoolNotice(json);
				}
				
				@Override
				protected void onPostExecute(List<NoticEntity> result) {
					// onPostExecute runs on the main thread, the same thread as the notice loop,
					// so replacing the list cannot interleave with a tick. A new list starts again
					// from its first notice.
					noticEntities.clear();
					if(result != null && result.size() > 0) {
						noticEntities.addAll(result);
						showNoticPosition = 0;
					} else {
						// An empty or failed fetch shows the empty-notice text instead of a title.
						// the view's own resources, so a fragment already detached does not throw
						mBtnNotic.setText(R.string.notic_title_empty);
					}
					super.onPostExecute(result);
				}
				
			}.execute(mainDao.getSchoolNotice(school.getId()));
		}
	}
	
	private void setNotics() {
		noticRunnable = new Runnable() {
			@Override
			public void run() {
				// Each run shows the next title and reposts itself 5 seconds later until
				// onDestroyView removes it. While no notices are loaded, each run starts another
				// fetch instead.
				if(noticEntities != null && noticEntities.size() > 0) {
					// Wraps after the last notice, and also when a refetch returned a shorter
					// list. With 3 notices the positions shown are 0, 1, 2, then 3 resets to 0.
					if(showNoticPosition >= noticEntities.size()) {
						showNoticPosition = 0;
					}
					String title = noticEntities.get(showNoticPosition).getTitle();
					cancelAnimation();
					mBtnNotic.startAnimation(animation);
					mBtnNotic.setText((title != null && title.length() > 0)?title:"");
					showNoticPosition ++;
				} else {
					initNotic();
				}
				handler.postDelayed(this, 5000);
			}
		};
		handler.post(noticRunnable);
	}
	
	private void cancelAnimation() {
		// Cancelled before each restart so that startAnimation on the button begins the slide from
		// its start.
		if(animation != null && animation.hasStarted()) {
			animation.cancel();
		}
	}	
	
	@Override
	public void onDestroyView() {
		if(myBroadcastReceiver != null) {
			// Done before super, while getActivity still returns the host, pairing with the
			// register call in init.
			getActivity().unregisterReceiver(myBroadcastReceiver);
		}	
		if(imgExecutorService != null && !imgExecutorService.isShutdown()) {
			// After shutdown no further 30-second ticks run, since by default a delayed periodic
			// task is dropped on shutdown.
			imgExecutorService.shutdown();
		}
		cancelAnimation();
		if(noticRunnable != null) {
			// Removing the runnable ends the self-reposting notice loop, which would otherwise
			// keep touching the button after its view is destroyed.
			handler.removeCallbacks(noticRunnable);
		}
		super.onDestroyView();
	}
	
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// index defaults to 0. The list is rebuilt only when the carousel is empty or index is
			// 2, and any other index is ignored once pages exist. Since setImagesData at start
			// normally leaves one placeholder page, in practice only index 2 replaces it. A
			// missing schools extra gives null, which becomes the placeholder page.
			int index = intent.getIntExtra("index", 0);
			if(imageViewsList == null || imageViewsList.size() == 0 || 2 == index) {
				List<School> schools = intent.getParcelableArrayListExtra("schools");
				setImagesData(schools);
			}
		}
		
	}
}
