/*
 * Hosts the four main tabs and the city menu. After recreation, onCreate finds the tab fragments
 * again by tag; setTabSelection then hides every built fragment and adds or shows the chosen one,
 * and rebuildTab removes one so that it is built again with a new device or city. The menu's city
 * list comes from the database with the located city moved to row 0, and chooseCity, addCity and
 * refreshCitys keep the database and the adapter in step. onActivityResult handles the results of
 * the device and scan screens, and initPolling schedules or cancels the half-hourly polling
 * service according to the stored setting.
 */
package com.work.easyyairs;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.zxing.client.android.CaptureActivity;
import com.umeng.message.PushAgent;
import com.work.adapter.MenuAdapter;
import com.work.adapter.PopuAdapter;
import com.work.bean.CityBean;
import com.work.bean.DeviceBean;
import com.work.citydb.City;
import com.work.easyfragment.CompanyFragment;
import com.work.easyfragment.DefaultFragment;
import com.work.easyfragment.HomeFragment;
import com.work.easyfragment.NewsFragment;
import com.work.easyfragment.QualityFragment;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.CharacterParser;
import com.work.easyutil.DBHelper;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.SerialeUtil;
import com.work.easyutil.ShaPreferenceHelper;
import com.work.easyutil.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 主页面：首页、空气、资讯、公司四个标签，标题栏弹出菜单和城市菜单
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell the device screen's result from the
	 * scanner's.
	 */
	private static final int REQUEST_DEVICE = 1;
	private static final int REQUEST_SCAN = 2;
	private static final String INDEX = "index";
	/**
	 * TAGS, TAB_IDS and mFragments share their indexes, so index i is the tag, the tab button and
	 * the fragment of tab i; the three must keep the same order and length.
	 */
	private static final String[] TAGS = { "mHomeTag", "mQualityTag", "mNewsTag", "mCompanyTag" };
	private static final int[] TAB_IDS = { R.id.id_main_home, R.id.id_main_quality, R.id.id_main_news, R.id.id_main_company };
	/**
	 * 四个标签页，只建一次，用 hide/show 切换
	 */
	private Fragment[] mFragments = new Fragment[4];
	/**
	 * Current tab; saved in onSaveInstanceState and read back when the activity is recreated.
	 */
	private int index = 0;
	/**
	 * City given to the air tab; it starts as the intent extra and is replaced in chooseCity.
	 */
	private City mCity;
	private DBHelper dBManager;
	/**
	 * Row positions from menu item clicks are used as indexes into this list.
	 */
	private List<City> mCityList;
	private MenuAdapter mMenuAdapter;
	/**
	 * Menu mode (show, delete or load); row taps pick a city only in show mode.
	 */
	private int menuType = MenuAdapter.MenuShowType;
	private View mMenuView, mPopuButton;
	private PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mCity = getIntent().getParcelableExtra(SerialeUtil.SERIALE_CITYBEAN);
		dBManager = DBHelper.getInstance(this);
		initView();
		// After recreation the FragmentManager has already restored the fragments, so they are
		// looked up by tag; creating them again would stack a second copy of each tab.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			for (int i = 0; i < TAGS.length; i++) {
				mFragments[i] = fm.findFragmentByTag(TAGS[i]);
			}
			index = savedInstanceState.getInt(INDEX);
		}
		setTabSelection(index);
		initPolling();
		// Push is switched on or off at every start so that it follows the stored setting.
		if (ShaPreferenceHelper.getInstance().getUmeng()) {
			PushAgent.getInstance(this).enable();
		} else {
			PushAgent.getInstance(this).disable();
		}
	}

	private void initView() {
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		mPopuButton = findViewById(R.id.id_main_popu);
		mPopuButton.setOnClickListener(this);
		findViewById(R.id.id_main_personal).setOnClickListener(this);
		findViewById(R.id.id_main_city).setOnClickListener(this);
		findViewById(R.id.id_menu_edit).setOnClickListener(this);
		findViewById(R.id.id_menu_add).setOnClickListener(this);
		findViewById(R.id.id_menu_refresh).setOnClickListener(this);
		mMenuView = findViewById(R.id.id_main_menu);
		// 城市菜单：第0行为定位城市
		mCityList = dBManager.loadAllCity();
		// Moves the first city flagged as located to the front; Boolean.TRUE.equals treats a null
		// flag as false, and with no flagged city the order stays as loaded.
		for (int i = 0; i < mCityList.size(); i++) {
			if (Boolean.TRUE.equals(mCityList.get(i).getCitylocation())) {
				mCityList.add(0, mCityList.remove(i));
				break;
			}
		}
		mMenuAdapter = new MenuAdapter(this, mCityList, new MenuAdapter.menuChooseListener() {
			@Override
			public void getCity(City city) {
				chooseCity(city);
			}

			@Override
			public void deleteCity(City city) {
				dBManager.deleteSession(city);
				menuType = MenuAdapter.MenuShowType;
			}
		});
		ListView menuList = (ListView) findViewById(R.id.id_menu_list);
		menuList.setAdapter(mMenuAdapter);
		mMenuAdapter.setCurrentHoler(menuType);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In delete or load mode a row tap does nothing, so editing or refreshing never
				// switches the city.
				if (menuType == MenuAdapter.MenuShowType) {
					chooseCity(mCityList.get(position));
					mMenuView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.id_main_home:
			setTabSelection(0);
			break;
		case R.id.id_main_quality:
			setTabSelection(1);
			break;
		case R.id.id_main_news:
			setTabSelection(2);
			break;
		case R.id.id_main_company:
			setTabSelection(3);
			break;
		case R.id.id_main_popu:
			showPopuWindow();
			break;
		case R.id.id_main_personal:
			intent.setClass(getApplicationContext(), PerSetActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.id_main_city:
			// The city button toggles the menu panel between shown and gone.
			mMenuView.setVisibility(mMenuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.id_menu_edit:
			// Toggles between delete and show mode; from load mode it goes to delete mode.
			setMenuType(menuType == MenuAdapter.MenuDelType ? MenuAdapter.MenuShowType : MenuAdapter.MenuDelType);
			break;
		case R.id.id_menu_add:
			getCityList();
			break;
		case R.id.id_menu_refresh:
			refreshCitys();
			break;
		}
	}

	/**
	 * 切换标签：隐藏其他，第一次用到时创建
	 */
	private void setTabSelection(int position) {
		index = position;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (mFragments[i] != null) {
				transaction.hide(mFragments[i]);
			}
			// Only the chosen tab button ends up selected.
			findViewById(TAB_IDS[i]).setSelected(i == position);
		}
		// A tab is created on its first use and added under its tag, so it can be found after
		// recreation; later selections only show it again.
		if (mFragments[position] == null) {
			mFragments[position] = newFragment(position);
			transaction.add(R.id.id_main_content, mFragments[position], TAGS[position]);
		} else {
			transaction.show(mFragments[position]);
		}
		transaction.commit();
	}

	private Fragment newFragment(int position) {
		switch (position) {
		case 0:
			String mac = ShaPreferenceHelper.getInstance().getMacId();
			// Without a stored device id the home tab is DefaultFragment instead of HomeFragment.
			return stringEmpty(mac) ? new DefaultFragment() : HomeFragment.getInstace(mac);
		case 1:
			return QualityFragment.getInstace(mCity);
		case 2:
			return new NewsFragment();
		default:
			return new CompanyFragment();
		}
	}

	/**
	 * 重建某个标签（设备或城市改变后）并显示它
	 */
	private void rebuildTab(int position) {
		if (mFragments[position] != null) {
			// The removal commits as its own transaction, and the slot is cleared, so
			// setTabSelection builds a new fragment and adds it under the same tag.
			getSupportFragmentManager().beginTransaction().remove(mFragments[position]).commit();
			mFragments[position] = null;
		}
		setTabSelection(position);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(INDEX, index);
	}

	/**
	 * 标题栏弹出菜单：登录后为管理设备、扫一扫，未登录为请登录
	 */
	private void showPopuWindow() {
		// The logged-in flag picks both the item list and the icon array, which hold two icons and
		// one icon for the two cases.
		boolean login = ShaPreferenceHelper.getInstance().getAccoutFlag();
		List<Map<String, String>> popuList = login ? Utility.getPopuList() : Utility.getPopuLists();
		final String[] popuStr = new String[popuList.size()];
		for (int i = 0; i < popuStr.length; i++) {
			popuStr[i] = popuList.get(i).get("popuItemName");
		}
		int[] popuPic = login ? new int[] { R.drawable.device_choose, R.drawable.device_share }
				: new int[] { R.drawable.pop_btn_normal };
		ListView populist = new ListView(this);
		populist.setAdapter(new PopuAdapter(this, popuPic, popuStr));
		// measure(0, 0) measures with unspecified specs, which gives the list's natural width; the
		// popup is then made 50 px wider than that.
		populist.measure(0, 0);
		mPopupWindow = new PopupWindow(populist, populist.getMeasuredWidth() + 50, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
		mPopupWindow.setOutsideTouchable(true);
		populist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopupWindow.dismiss();
				Intent intent = new Intent();
				// Items are told apart by their text: 管理设备 opens device management, 扫一扫 opens the
				// scanner, and any other item opens login.
				if ("管理设备".equals(popuStr[position])) {
					intent.setClass(getApplicationContext(), DeviceControl.class);
					startActivityForResult(intent, REQUEST_DEVICE);
				} else if ("扫一扫".equals(popuStr[position])) {
					intent.setClass(getApplicationContext(), CaptureActivity.class);
					startActivityForResult(intent, REQUEST_SCAN);
				} else {
					intent.setClass(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				}
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		mPopupWindow.showAsDropDown(mPopuButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one without data, changes nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_DEVICE) {
			// 选中的设备作为首页设备
			ShaPreferenceHelper.getInstance().setMacId(data.getStringExtra(CacheUtil.CACHE_ADDRESS_DEFAULT));
			// The home tab is rebuilt so that newFragment reads the newly stored device id.
			rebuildTab(0);
		} else if (requestCode == REQUEST_SCAN) {
			// 扫描到分享的设备，添加到本机
			DeviceBean.GetDeviceBean(data.getStringExtra("SCAN_RESULT"), PushAgent.getInstance(this).getRegistrationId(),
					new DeviceBean.DeviceResponse() {
						@Override
						public void deviceResponse(DeviceBean deviceBeans) {
							// Toasts go through runOnUiThread, so the callback works whichever
							// thread it arrives on.
							runOnUiThread(new Runnable() {
								public void run() {
									showToast("添加设备成功");
								}
							});
						}

						@Override
						public void deviceErrorResponse(final String response) {
							runOnUiThread(new Runnable() {
								public void run() {
									showToast(response);
								}
							});
						}
					});
		}
	}

	/**
	 * 选为默认城市，空气页改为该城市
	 */
	private void chooseCity(City city) {
		// deleteChoose runs before updateChoose. Tab 1 is rebuilt afterwards, because the air tab
		// gets its city only when it is created in newFragment.
		dBManager.deleteChoose();
		dBManager.updateChoose(city);
		mMenuAdapter.notifyDataSetChanged();
		mCity = city;
		rebuildTab(1);
	}

	private void setMenuType(int type) {
		// Keeps the field and the adapter's mode the same.
		menuType = type;
		mMenuAdapter.setCurrentHoler(type);
	}

	/**
	 * 添加城市：服务器城市列表按拼音排序后选择
	 */
	private void getCityList() {
		CityBean.getCityData(new CityBean.getDataListener() {
			@Override
			public void getList(final List<CityBean> cityBeen) {
				final CharacterParser characterParser = new CharacterParser();
				// Cities are ordered by comparing, with String.compareTo, the strings that
				// getSelling returns for their names.
				Collections.sort(cityBeen, new Comparator<CityBean>() {
					@Override
					public int compare(CityBean a, CityBean b) {
						return characterParser.getSelling(a.getName()).compareTo(characterParser.getSelling(b.getName()));
					}
				});
				// The dialog's which index points into names, which follows the sorted order.
				final String[] names = new String[cityBeen.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = cityBeen.get(i).getName();
				}
				runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(MainActivity.this).setTitle("添加城市")
								.setItems(names, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										addCity(names[which]);
									}
								}).show();
					}
				});
			}

			@Override
			public void getError(final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast(error);
					}
				});
			}
		});
	}

	private void addCity(String name) {
		// A name already in the database is turned down before any request is sent.
		if (dBManager.isChooseExsist(name)) {
			showToast("该城市已添加");
			return;
		}
		City.getCityssBean(HttpAddress.HttpCityAirBase, name, false, false, new City.getCityDataListener() {
			@Override
			public void getAirBean(final City cityBean) {
				runOnUiThread(new Runnable() {
					public void run() {
						dBManager.saveSession(cityBean);
						mMenuAdapter.addView(cityBean);
					}
				});
			}

			@Override
			public void getError(final String result) {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast(result);
					}
				});
			}
		});
	}

	/**
	 * 刷新所有已保存城市的数据（area 为逗号分隔的城市名）
	 */
	private void refreshCitys() {
		StringBuilder areas = new StringBuilder();
		for (City city : mCityList) {
			// The comma goes in only once the builder is non-empty, so three cities A, B and C
			// give "A,B,C".
			areas.append(areas.length() == 0 ? "" : ",").append(city.getCityarea());
		}
		// The menu stays in load mode while the request runs; both the success path and the error
		// path return it to show mode.
		setMenuType(MenuAdapter.MenuLoadType);
		City.getDataBaseCityBean(areas.toString(), mCityList, "hour", new City.getDataBaseCityListener() {
			@Override
			public void getCityBean(final List<City> mcityList) {
				runOnUiThread(new Runnable() {
					public void run() {
						for (City city : mcityList) {
							// Only cities still in the database are updated, so a city deleted
							// while the request ran is not written back.
							if (dBManager.isChooseExsist(city)) {
								dBManager.update(city);
							}
						}
						setMenuType(MenuAdapter.MenuShowType);
					}
				});
			}

			@Override
			public void getError(final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast(error);
						setMenuType(MenuAdapter.MenuShowType);
					}
				});
			}
		});
	}

	/**
	 * 开启通知栏轮询服务，每半小时由 AlarmManager 再启动一次
	 */
	private void initPolling() {
		// The same intent backs startService and the PendingIntent, and an equal PendingIntent
		// matches the alarm set earlier, so cancel also works from a new activity instance.
		Intent intent = new Intent(this, PollingService.class).setAction(PollingService.ACTION);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if (!ShaPreferenceHelper.getInstance().getNotify()) {
			manager.cancel(pendingIntent);
			return;
		}
		// The service runs once now; the ELAPSED_REALTIME alarm then fires every half hour,
		// starting half an hour from now, and does not wake a sleeping device.
		startService(intent);
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR,
				AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
	}
}
