/*
 * Hosts a Cocos2d-x game and gives the native side Java services: network and device queries, text
 * height measurement, asset unzipping, touch blocking, opening a browser, and game-SDK init, login
 * and logout. Calls that touch the UI go through mHandler, whose message codes pick a dialog, the
 * scroll label, the letterbox background or login forwarding. SDK calls go through runOnUiThread,
 * and native callbacks are queued on the GL thread. The static actInstance and the shared GameInfo
 * fields (SDK state, scale direction and size) join these paths. The scroll label reads the
 * GameInfo scale values only when it is first built, so a later SET_BACKGROUND does not resize a
 * label that already exists.
 */
package hero.zoman.cocos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.uc.gamesdk.jni.UCGameSdk;

import hero.uc.sdk.UCSdkConfig;
import hero.zoman.cocos.uc.R;
import hero.zoman.jni.JniCallback;
import hero.zoman.widgets.ScrollLabel;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.video.VideoActivity;

/**
 * The lint warning is suppressed for mHandler, an anonymous Handler subclass that holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class HeroAndroid extends Cocos2dxActivity {

	private static final String TAG = "UCSDK";
	private static final String PRODUCT_AMOUNT = "productAmount";
	private static final String PRODUCT_DESC = "productDesc";
	private static final String PRODUCT_NAME = "productName";
	private static final String REQUEST_ID = "requestId";
	
	/**
	 * The UI thread writes this in onPause and onResume, and the GAME_LOGIN loop on the GL thread
	 * reads it, so volatile makes each write visible across threads.
	 */
	private volatile boolean activityPause;
	private ScrollLabel myScrollText = null;
	/**
	 * Set in onCreate and stays null until then; getActivity returns it, and SET_BACKGROUND checks
	 * it before inflating views.
	 */
	public static HeroAndroid actInstance;
	String userName = "魔兽最强战队";
	/**
	 * These are message codes for mHandler; codes that its switch does not list fall to default
	 * and are ignored there.
	 */
	public static final int SCROLL_LABEL = 17;
	public static final int SHOW_DIALOG = 1;
	public static final int ERROR_PRICE = 2010;
	public static final int PAY_RESULT = 1000;
	public static final int SDK_INIT_FAIL = 26;
	public static final int SDCARD_EXIST = 256;
	public static final int SDCARD_SIZE = 257;
	public static final int REQUEST_CODE = 272;
	public static final int PAY_START = 273;
	public static final int LOADING_DIALOG = 2000;
	public static final int SET_BACKGROUND = 16;
	public static final int RESULT_CODE = -1000;
	public static final int GAME_LOGIN = 30091;
	/**
	 * Written only when SET_BACKGROUND gets a positive x value.
	 */
	private int scaleDistance;
	/**
	 * Together these form a reference count of touch-block requests; onResume and logoutSDK reset
	 * both.
	 */
	private static boolean isIgnoringTouch = false;
	private static int ignorTouchCount = 0;
	/**
	 * Replaced by a new dialog on each LOADING_DIALOG message.
	 */
	private ProgressDialog mpDialog = null;
	
	static {
		// Loads the native library when the class loads, before any of the native methods below
		// can be called.
		System.loadLibrary("game");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitDialog.init(mHandler);
		
		// actInstance is set before the SDK receives this activity, so getActivity already returns
		// it during any later SDK callbacks.
		actInstance = this;
		UCGameSdk.setCurrentActivity(this);
		GameInfo.init(mHandler);
		//初始化各项标示
		activityPause = false;
	}
	
	//播放视频
	public void playVideo(){
		Intent intent = new Intent();
		intent.setClass(this, VideoActivity.class);
		startActivity(intent);
	}
	
	public static Object getActivity(){
		return actInstance;
	}
	
	//获取当前的Activity的状态
	public boolean getActivityState(){
		return activityPause;
	}

	
	//检查网络状态
	public int checkNetworkState() {
		// Returns 2 when Wi-Fi is connected, otherwise 1 when mobile data is connected, and 0 when
		// neither is connected.
		int resultID = 1;
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo.State wifiState = cManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		if (wifiState == NetworkInfo.State.CONNECTED) {
			resultID = 2;// Java层以返回值的方式将网络是否可用的判断结果传递给Cocos2d-x层
		} else {
			// A device without a mobile radio has no mobile network info.
			NetworkInfo mobileInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo == null || mobileInfo.getState() != NetworkInfo.State.CONNECTED) {
				resultID = 0;
			}
		}
		return resultID;
	}
	
	//获取设备ID
	public String getDeviceID(){
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		System.out.print(tm.getDeviceId());
		return tm.getDeviceId();
	}
	
	//广播Label 用于提示信息
	public void scrollLabelBoardcast(String str){
		// Posting through mHandler lets this be called from any thread; the handler then calls
		// showScrollLabel.
		Message msg = mHandler.obtainMessage();
		msg.what = SCROLL_LABEL;
		msg.obj = str;
		msg.sendToTarget();
	}
	//播放Label 
	public void showScrollLabel(final String str){
		
		runOnUiThread(new Runnable() {
			public void run() {
				// The label is built once. Its size comes from the window width and GameInfo at
				// build time: with a count of 40 and horizontal scaling the width is winWidth
				// minus 80, with vertical scaling the top padding is 40, and with a count of 0 the
				// label spans the full width.
				if (myScrollText == null) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
					int winWidth = dm.widthPixels;
					RelativeLayout reLayout = (RelativeLayout) LayoutInflater.from(HeroAndroid.this).inflate(R.layout.scroll_label, null);
					myScrollText = reLayout.findViewById(R.id.textview);
					// Drawable alpha runs from 0 to 255, so 50 leaves the background mostly
					// transparent.
					myScrollText.getBackground().setAlpha(50);
					myScrollText.setScrollSpeed(5);
					if (GameInfo.winSizeScaleCount > 0) {
						if (GameInfo.isScaleX) {
							int scaleWidth = 2 * GameInfo.winSizeScaleCount;
							myScrollText.setWidth(winWidth - scaleWidth);
						} else {
							int scaleWidth = GameInfo.winSizeScaleCount;
							myScrollText.setPadding(0, scaleWidth, 0, 0);
						}
					} else {
						ViewGroup.LayoutParams llp = myScrollText.getLayoutParams();
						llp.width = winWidth;
						myScrollText.setLayoutParams(llp);
					}
					addContentView(reLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				}
				// Runs on every call, including the first, after the label has been created.
				myScrollText.appendTips(str);
			}
		});
	}
	
	//该函数使用Handler的方式来广播
	public void setBackgroundView(String str){
		// str must be "x=<n>-y=<n>", which the SET_BACKGROUND case parses.
		Message msg = mHandler.obtainMessage();
		msg.what = SET_BACKGROUND;
		msg.obj = str;
		msg.sendToTarget();
	}
	//获取、得到当前的版本号,从AndroidManifest.xml文件中读取
	public String getHeroVersion(){    
		// Returns the manifest versionName, or "" when it is null or empty or the package lookup
		// fails.
		String verName = "";
		PackageManager pm = getPackageManager();
		// 得到Manifest.xml文件  
		try {  
			PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);  
			verName = pInfo.versionName;          
			if (verName != null && verName.length() > 0) {  
				return verName;  
			}  
		} catch (PackageManager.NameNotFoundException e) {  
			Log.e("VersionInfo", "Exception", e);  
		}  

		return "";  
	}  

	//计算文字按给定宽度排版后的总高度
	public static float getDimHeight(String label, float fontSize, int labelWidth)
	{
		    // 创建画笔  
		    Paint pFont = new Paint();  
		    // 测量后的文字宽  
		    Rect rect = new Rect();
			pFont.setTextSize(fontSize);
			Paint.FontMetrics fm = pFont.getFontMetrics();  
			int interval = 2;
			int height  = (int)Math.ceil(fm.descent - fm.ascent)+interval*6;
			Log.d("AndroidGetLabelHeight2:",height+"");
			// Each segment takes at least one row, even when empty. A non-empty segment takes the
			// measured width of all its characters divided by labelWidth, rounded up. Example: a
			// line height of 20 gives height 32; a 250-wide segment with labelWidth 100 gives 3
			// rows, so the total is 3*32 + 2*2 = 100.
			String[] mc = label.split("\n");
			int rows = 0;
			float totalHeight= 0;
			// split drops trailing empty strings, so trailing newlines add no rows.
			for(String str :mc){
				if(str.length() <= 0){
					rows++;
					continue;
				}
			    pFont.getTextBounds(str, 0, str.length(), rect);
			 // Integer division counts the full rows, and any remainder adds one partial row.
			 rows += rect.width()/labelWidth;
			 if (rect.width()%labelWidth > 0) 
			 rows++;
			}
			totalHeight = rows*height + (rows-1)*interval;
			Log.d("Row:", rows+"");
			Log.d("totalHeight:", totalHeight+"");
	    return totalHeight;
	}

	/**
	 * Runs only when FileUtils reports enough space. An empty name unzips every entry of
	 * FileUtils.zipNameArray, which is read after getAllUnZipCount runs; any other name unzips
	 * that one file on its own thread. The method returns at once without waiting.
	 */
	public void unZipAssetsFile(final String name){
		/*
		 * name 是对应zip文件的名字,空字符串将解压所有zip文件
		 */
		FileUtils.initCount(mHandler);
		final String outPutDir = JniGetSDDirectory.getSdDirectory();
		if (FileUtils.sdCardSizeEnough(getContext(), name, 0, true)) {
			if (name.length() == 0||name.compareTo("")==0) {
				FileUtils.getAllUnZipCount(this);
				// shutdown after the loop lets the queued tasks finish but accepts no new ones; at
				// most four archives unzip at the same time.
				ExecutorService exec = Executors.newFixedThreadPool(4);
				for (int i = 0; i < FileUtils.zipNameArray.length; i++) {
					// A final copy of the loop index is needed because the anonymous task captures
					// it.
					final int myIndex = i;
					Runnable task = new Runnable() {
						@Override
						public void run() {
							try {
								FileUtils.unZip(HeroAndroid
										.this, FileUtils.zipNameArray[myIndex],
										outPutDir);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					exec.execute(task);
				}
				exec.shutdown();
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							FileUtils.unZip(HeroAndroid.this, name,
									outPutDir);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}
	
	/*
	 * 注意参数含义, size为传入的需要解压或者下载文件的大小
	 * 该函数将会自动计算目标磁盘空间是否能够放下需要放置的文件
	 * 通过返回值可以判断.
	 */
	public static boolean checkForStorageSpace(int size) {
		// Returns false when no context exists yet.
		return getContext() != null ? FileUtils.sdCardSizeEnough(getContext(), "", size, false) : false;
	}
	

	/**
	 * Always returns true.
	 */
	public boolean initPayEnv() {
		return true;
	}
	
	
	@Override
	protected void onDestroy() {
		System.out.println("============onDestroy=============");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The flag is set before super.onPause, so a waiting GAME_LOGIN task sees the pause as
		// early as possible.
		activityPause = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Touch blocking is cleared on every resume, so a block never outlives a pause.
		ignorTouchCount = 0;
		isIgnoringTouch = false;
		activityPause = false;
		// LOGOUT_SUCCESSED queues the native logout callback on the GL thread. The state is reset
		// afterwards, so the callback runs once per state change.
		switch(GameInfo.ucSdkState)
		{
		case GameInfo.LOGOUT_SUCCESSED: {
			Cocos2dxGLSurfaceView mgsv = Cocos2dxGLSurfaceView
					.getInstance();
			mgsv.queueEvent(new Runnable() {
				@Override
				public void run() {
					JniCallback.nativeLogoutCallback();
				}
			});
		}
			break;
		default:
			break;
		}
		// The state is reset whatever its value was, so a later resume does not repeat the logout
		// callback.
		GameInfo.ucSdkState = GameInfo.NO_ACTION;
	}
	
	
	//屏幕接触事件的处理函数，当接受完某个指令时，关闭接受触屏事件,直到接受到另外一个指令。
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event, so no view receives it while blocking is on.
		return isIgnoringTouch ? true : super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Block and release calls are counted. Two blocks make the count 2; the first release leaves 1
	 * and returns early, and the second brings it to 0 and unblocks. clear zeroes the count before
	 * the call applies, and a release at count 0 is clamped back to 0. delay is in seconds; below
	 * 0.01 the change applies at once.
	 */
	public void toIgnorTouchEvent(boolean ignor, float delay, boolean clear){
		if (clear) {
			ignorTouchCount = 0;
		}
		if (ignor) {
			ignorTouchCount++;
		}else{
			ignorTouchCount--;
			if (ignorTouchCount > 0) {
				Log.d("IgnorTouchCount", ignorTouchCount+"");
				return;
			}else
				ignorTouchCount = 0;
		}
		// A release here always has a count of 0, and when touch is already free nothing more is
		// needed.
		if (!isIgnoringTouch&&!ignor) {
			return;
		}
		if (ignor) {
			if (delay < 0.01)
				isIgnoringTouch = true;
			else{
				// The delay becomes milliseconds (0.5 gives 500), and the task runs on mHandler's
				// thread.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A release before the delay ends leaves touch free.
						isIgnoringTouch = ignorTouchCount > 0;
					}
				}, (long)(1000*delay));
			}
			
		}
		else{
			if (delay<0.01) {
				isIgnoringTouch = false;
			}else {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A block before the delay ends keeps touch blocked.
						isIgnoringTouch = ignorTouchCount > 0;
					}
				}, (long)(1000*delay));
			}
			
		}
	}
	
	
	public void openUrl(String url){
		String myUrl;
		if (!url.contains("http")) {
			myUrl = "http://"+url;
		}else {
			myUrl = url;
		}
		Intent intent = new Intent();  
        intent.setAction(Intent.ACTION_VIEW);  
        Uri content_url = Uri.parse(myUrl);  
        intent.setData(content_url);  
        startActivity(intent);
	}
	
	public void showToolBar(){
		// The flag is only read here; the float button is created and shown on the UI thread.
		if (!GameInfo.hasShowToolBar) {
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					UCGameSdk.createFloatButton();
					UCGameSdk.showFloatButton(100, 50, true);
				}});
		}
	}
	
	public void hideToolBar(){
	}
	
	public void initAndLoginGame(){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
		// SDK init runs on the UI thread, using the values from UCSdkConfig.
		UCGameSdk.initSDK(UCSdkConfig.debugMode, //如果发布时此处请使用false
				2, 
				UCSdkConfig.cpId, 
				UCSdkConfig.gameId, 
				UCSdkConfig.serverId,
				"魔兽最强战队", 
				true, 
				true); 
		}});
	}
	
	public void sdkLogin(){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The login call also runs on the UI thread.
				UCGameSdk.login(false, "");	
		}});
	}
	
	public void logoutSDK(){
		// The SDK logout and touch reset happen only while logged in, but the native jump to the
		// login scene is queued on the GL thread in every case.
		if (GameInfo.hasLoginSdk) {
			GameInfo.gameAutoLogout = true;
			ignorTouchCount = 0;
			isIgnoringTouch = false;
			UCGameSdk.logout();
		}
		runOnGLThread(new Runnable() {
			public void run() {
				JniCallback.nativeJumpToLoginScene();
			}
		});
	}
	
	/**
	 * These are implemented in the native library loaded above.
	 */
	public native static void sdkInitSuccessCallBack();
	public native static void sendLoginInfo(int id ,byte[]name);
	public native static void payResult();
	public void sendStartPay(int requestId, String amount, String productName, String productDesc, String notify_url){
		
	}
	
	//处理界面相关的消息
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG: {
				new AlertDialog.Builder(HeroAndroid.this)
						.setTitle("退出游戏")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										//UC sdk set 退出 SDK
										if (GameInfo.hasInitSdk) {
											UCGameSdk.destroyFloatButton();
											UCGameSdk.exitSDK();
										}
										ExitDialog.exitGame();
									}
								}).create().show();
			}
				break;
			case SDK_INIT_FAIL: {
				// The dialog cannot be cancelled, and its only button just dismisses it.
				new AlertDialog.Builder(HeroAndroid.this)
						.setCancelable(false)
						.setTitle("SDK初始化失败！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
				break;
			
			
			case SDCARD_EXIST: {
				new AlertDialog.Builder(HeroAndroid.this)
						.setTitle("找不到sdcard！").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Both storage dialogs cannot be cancelled, and confirming kills
								// the process.
								android.os.Process.killProcess(android.os.Process
										.myPid());
							}
						}).create().show();

			}
				break;
			case SDCARD_SIZE: {
				new AlertDialog.Builder(HeroAndroid.this)
						.setTitle("sdcard空间不足！").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								android.os.Process.killProcess(android.os.Process
										.myPid());
							}
						}).create().show();

			}
				break;
			case LOADING_DIALOG:{
				// The dialog can be cancelled, so the user can close it with the back key.
				mpDialog = new ProgressDialog(HeroAndroid.this);
				mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mpDialog.setTitle("提示");
				mpDialog.setMessage("正在处理，请稍候⋯");
				mpDialog.setIndeterminate(false);
				mpDialog.setCancelable(true);
				mpDialog.show();
				
			}
				break;
			case SCROLL_LABEL:
				// This already runs on the UI thread, and showScrollLabel posts once more to it.
				showScrollLabel((String)msg.obj);
				break;
			case SET_BACKGROUND:
			{
				if (actInstance != null) {
					String distanceString = (String)msg.obj;
                    // For "x=40-y=0", x is the text between "x=" and the first "-" (40), and y is
                    // the text after "y=" (0).
                    int x = Integer.parseInt(distanceString.substring(distanceString.indexOf("x=")+2,distanceString.indexOf("-")));
                    int y = Integer.parseInt(distanceString.substring(distanceString.indexOf("y=")+2));
					boolean isScaleX = false;
					// A positive x wins over y; when both are at most 0 the method returns and no
					// background is added.
					if(x>0){
						isScaleX=true;
						scaleDistance=x;
						GameInfo.isScaleX=true;
					}else if(y>0){
						isScaleX=false;
						GameInfo.isScaleX=false;
					}else{
						return;
					}
					// The bar size is stored in GameInfo, where showScrollLabel later reads it.
					int distance=x>0?x:y;
					GameInfo.winSizeScaleCount = distance;
					RelativeLayout bgLayout=(RelativeLayout)actInstance.getLayoutInflater().inflate(R.layout.hero_bg,null);
					ImageView ivTop = bgLayout.findViewById(R.id.bg_top);
					ImageView ivBottom = bgLayout.findViewById(R.id.bg_buttom);
					ImageView ivRight = bgLayout.findViewById(R.id.bg_right);
					ImageView ivLeft = bgLayout.findViewById(R.id.bg_left);
					ImageView imgRight = bgLayout.findViewById(R.id.img_right);
					ImageView imgLeft = bgLayout.findViewById(R.id.img_left);
					ImageView imgTop = bgLayout.findViewById(R.id.img_top);
					ImageView imgBottom = bgLayout.findViewById(R.id.img_bottom);
					// With horizontal scaling the top and bottom pieces are hidden and the side
					// bars take the width; otherwise the sides are hidden and the top and bottom
					// bars take the height. The params are changed in place before the layout is
					// attached, so the first layout pass uses them.
					if(isScaleX){
						ivTop.setVisibility(View.INVISIBLE);
						ivBottom.setVisibility(View.INVISIBLE);
						imgTop.setVisibility(View.INVISIBLE);
						imgBottom.setVisibility(View.INVISIBLE);
						ViewGroup.LayoutParams params = ivRight.getLayoutParams();
						params.width=distance;
						params=ivLeft.getLayoutParams();
						params.width=distance;
					}else{
						ivRight.setVisibility(View.INVISIBLE);
						ivLeft.setVisibility(View.INVISIBLE);
						imgRight.setVisibility(View.INVISIBLE);
						imgLeft.setVisibility(View.INVISIBLE);
						ViewGroup.LayoutParams params = ivTop.getLayoutParams();
						params.height=distance;
						params=ivBottom.getLayoutParams();
						params.height= distance;
					}
			
					// Each SET_BACKGROUND message adds another full-window overlay.
					actInstance.addContentView(bgLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				}
			}
				break;
			case GAME_LOGIN:
				
				// The sender must put the "ID" and "NAME" extras in the bundle.
				Bundle data = msg.getData();
				final int id = data.getInt("ID");
				final byte[] name = data.getByteArray("NAME");
				
				final Cocos2dxGLSurfaceView mgsv = Cocos2dxGLSurfaceView
				.getInstance();
				// This task runs on the GL thread, so native code receives the login there.
				mgsv.queueEvent(new Runnable() {
					@Override
					public void run() {
						// Sleeping in 300 ms steps holds the GL thread until the activity resumes.
						while (activityPause) {
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The login flag is checked only after the wait, so a logout during the
						// pause drops the login.
						if (GameInfo.hasLoginSdk)
							sendLoginInfo(id,name);
					}
				});
				
				break;
			default:
				break;
			}
		}
	};

	String notifyUrl = "http://pay.example:8080/huaweiResponse.jsp";
}
