/*
 * Keeps an ongoing notification showing the air reading for a device, together with the
 * temperature and weather of a chosen city. onCreate picks the city, registers a receiver for the
 * update and cancel actions, and posts the initial notification. On each onStart, if notifications
 * are enabled in settings, it spawns a PollingThread that fetches hourly data for the stored MAC
 * id and answers only by broadcast. The receiver turns an update broadcast into refreshed
 * RemoteViews and a cancel broadcast into removal of the notification, so the fetch thread never
 * touches the notification itself.
 */
package com.work.easyyairs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.work.bean.HomeAirBean;
import com.work.citydb.City;
import com.work.easyutil.CartColorUtil;
import com.work.easyutil.DBHelper;
import com.work.easyutil.ShaPreferenceHelper;
import com.work.easyutil.TimeUtil;

/**
 * 状态栏显示空气实时信息
 * */
public class PollingService extends Service{
	/**更新数据广播*/
	public static final String UpdateAction="UPDATE_NOTIFYCATION_ACTION";
	/**删除通知栏广播*/
	public static final String CancelAction="CANCEL_NOTIFYCATION_ACTION";
	/**广播传递实时数据*/
	public static final String UpdateBeanExtra="UpdateBeanExtra";
	public static final String ACTION = "com.work.easyyairs.PollingService";
	
	private DBHelper dBManager;
	private String MacAddress="";
	private City chooseCity;
	
	/**
	 * The single notification id shared by posting, updating and cancelling, so each notify
	 * replaces the same entry.
	 */
	private static int mId=0;
	private NotificationManager mManager;
	private  NotificationCompat.Builder mBuilder;
	private  Notification mNotification;
	/**
	 * Static and assigned in initNotifiManager; onStart and the receiver use it, which relies on
	 * onCreate having run first, as the service lifecycle guarantees before onStart.
	 */
	private  static NotificationManager mNotificationManager;
	private RemoteViews remoteViews;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		dBManager=DBHelper.getInstance(this);
		// The city from loacLocationCity is preferred, with loadChooseCity as the fallback; if
		// both return null, updateNotification skips every refresh.
		chooseCity=dBManager.loacLocationCity(true);
		Log.e("hello",Build.MODEL);
		//获取默认城市
		if(chooseCity==null)
			chooseCity=dBManager.loadChooseCity(true);
		//注册广播
		registerBoradcastReceiver();
		initNotifiManager();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// 设置里关闭了通知栏显示时不再轮询
		if (!ShaPreferenceHelper.getInstance().getNotify()) {
			mNotificationManager.cancel(mId);
			return;
		}
		// The fetch runs on a new thread for each start so network work stays off the main thread;
		// repeated starts can run several fetches at once.
		new Thread(new PollingThread()).start();
	}

	private void initNotifiManager()
	{
		remoteViews=new RemoteViews(getPackageName(), R.layout.remotelayout);
        mBuilder=new NotificationCompat.Builder(PollingService.this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle("My notification")
        .setContentText("Hello World!").setOngoing(true).setDefaults(Notification.FLAG_NO_CLEAR);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    
        mBuilder.setContent(remoteViews);
        // Tapping the notification launches SplashActivity as a launcher entry in a new task;
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and refreshes its extras.
        PendingIntent resultPendingIntent =
        	    PendingIntent.getActivity(
        	    this,
        	    0,
        	    intent,
        	    PendingIntent.FLAG_UPDATE_CURRENT
        	);
        mBuilder.setContentIntent(resultPendingIntent);
        
        mBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts the notification with the placeholder title and text right away, before any data
        // has been fetched.
        mNotificationManager.notify(mId, mBuilder.build());
	}
	
	private void updateNotification(HomeAirBean homeAirBean)
	{
		  if(chooseCity!=null)
		  {
			  // The city fields come from the City loaded once in onCreate and are not re-read,
			  // while the AQI, quality and time come from the broadcast bean.
			  remoteViews.setTextViewText(R.id.id_notificationapptem, chooseCity.getCityTemperture());
			  remoteViews.setTextViewText(R.id.id_notificationshow, homeAirBean.getmHomeAirAqi());
			  remoteViews.setTextViewText(R.id.id_notificationshows, homeAirBean.getmHomeAirQuality());
			  remoteViews.setTextViewText(R.id.id_notificationtime, TimeUtil.getTimeUtils()+"更新");
			  remoteViews.setTextViewText(R.id.id_notificationweather, chooseCity.getCityweather());
			  // The AQI text must parse as an integer for Integer.valueOf, or a
			  // NumberFormatException is thrown; the parsed value selects the badge background
			  // through CartColorUtil.
			  remoteViews.setInt(R.id.id_notificationaqi, "setBackgroundResource", CartColorUtil.getColorLevel(2, Integer.valueOf(homeAirBean.getmHomeAirAqi())));
			  mBuilder.setContent(remoteViews);
			  mNotificationManager.notify(mId, mBuilder.build());
		  }
	}
	
	 public class PollingThread implements Runnable
	 {
		@Override
		public void run() {
			MacAddress=ShaPreferenceHelper.getInstance().getMacId();
			// With no stored MAC id nothing is fetched and no broadcast is sent, so the
			// notification keeps its last content.
			if (MacAddress != null && !MacAddress.equals("")) {
                HomeAirBean.GetHomeAirBean(MacAddress, "hour", new HomeAirBean.CheckAirResponse() {
                    @Override
                    public void checkAirResponse(HomeAirBean airBean) {
                        Intent intent=new Intent(UpdateAction);
                        Bundle bundle=new Bundle();
                        // The bean travels as a Parcelable so the receiver, which runs on the main
                        // thread, can rebuild it from the intent.
                        bundle.putParcelable(UpdateBeanExtra, airBean);
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                    }

                    @Override
                    public void checkAirErrorResponse(String massage) {
                        // A failed fetch removes the notification instead of leaving stale numbers
                        // on it.
                        Intent intent=new Intent(CancelAction);
                        sendBroadcast(intent);
                    }
                });
			}
		}
		 
	 }
	  BroadcastReceiver receiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	String action=intent.getAction();
	        	// 首页也会发送更新广播；设置里关闭了通知栏显示时不再显示
	        	if(action.equals(UpdateAction) && ShaPreferenceHelper.getInstance().getNotify())
	        	{
	        		HomeAirBean homeAirBean=intent.getParcelableExtra(UpdateBeanExtra);
	        		// An update broadcast is dropped whenever notifications are turned off at the
	        		// moment it arrives.
	        		updateNotification(homeAirBean);
	        	}else if(action.equals(CancelAction))
	        	{
	        		mNotificationManager.cancel(mId);
	        	}
	        }
	    };
	    
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // Pairs with the registration made in onCreate; without it the receiver would stay
	        // registered after the service is gone.
	        unregisterReceiver(receiver);

	    }
	    
	    /**
	     * 注册service广播
	     */
	    private void registerBoradcastReceiver() {
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction(UpdateAction);
	        intentFilter.addAction(CancelAction);
	        registerReceiver(receiver, intentFilter);
	    }
}
