/*
 * Runs a foreground service that draws a translucent aiming board over other apps and lets the
 * user switch, move and resize its guides. onCreate inflates the board and a button bar into two
 * system windows, and registers a stop broadcast and an accelerometer listener; onStartCommand
 * posts the ongoing notification. The button listeners show one guide view, reset its positions
 * from the board size and add small touch-catcher windows on top. onTouch routes drags on those
 * windows by view id, updating guide coordinates, the static board origin boardX/boardY and window
 * positions through the shared dragLayoutParams. stopOverlay and onDestroy both tear every window
 * down.
 */
package com.valnorix.guidelineshelperpool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.ViewLayoutListener;
import util.AppGuard;

import java.util.Objects;

/**
 * Also serves as the touch listener for every catcher and handle window it creates, so onTouch
 * tells them apart only by the id given at creation.
 */
public class ViewService extends Service implements View.OnTouchListener
{
	/**
	 * Converts 30 dp to pixels by scaling with densityDpi over the 160 dpi baseline, e.g. 480 dpi
	 * gives 30 * 3 = 90 px; used both for the touch offset and the catcher size.
	 */
	public static float thirtyDpToPx(Context context)
	{
		return 30f * ( (float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT );
	}
	
	public FrameLayout.LayoutParams boardLayoutParams;
	public WindowManager windowManager;
	/**
	 * Window params reused by onTouch for every handle it moves; createHandle replaces the object
	 * on each call, so updates after that use the newest one.
	 */
	public WindowManager.LayoutParams dragLayoutParams;
	/**
	 * Replaced on every createTouchCatcher call, so it only ever describes the latest catcher.
	 */
	public WindowManager.LayoutParams catcherLayoutParams;
	
	public View overlayView;
	public View buttonsView;
	
	public Button btnNormal;
	public Button btnTrickshot;
	public Button btnNineBall;
	public Button btnHide;
	public Button btnExit;
	
	public RelativeLayout boardLayout;
	public ImageButton normalHandle;
	public ImageButton cueHandle;
	public ImageButton targetHandle;
	public ImageButton moveHandle;
	public ImageButton resizeHandle;
	
	public int lastTouchX = 0;         // current touch position
	public int lastTouchY = 0;
	public static int lastRawX = 0;    // last x position while dragging the board
	public static int lastRawY = 0;    // last y position while dragging the board
	/**
	 * Screen position of the board's top-left corner; guide coordinates are board-relative, so
	 * adding these gives the screen point for a handle window.
	 */
	public static int boardY, boardX = 0;
	/**
	 * Pixel offset added to raw touch points so the guide point sits 30 dp away from the finger
	 * instead of under it.
	 */
	public static int touchOffsetX, touchOffsetY;
	// Start values that Trickshot maps raw touch points with; nothing sets them, so the mapping is 1:1
	public static float initialTouchX, initialTouchY, initialX, initialY;
	
	/**
	 * running becomes true once onStartCommand gets a non-stop intent and false again in
	 * stopOverlay and onDestroy.
	 */
	public static boolean exiting = false, running = false;
	
	public BroadcastReceiver stopReceiver;
	
	public SensorManager sensorManager;
	/**
	 * Low-pass accumulator of acceleration changes; the board fades in while it stays between 8
	 * and 15.
	 */
	public float shakeLevel;
	public float currentAccel;
	public float prevAccel;
	
	public int boardWidth, boardHeight;
	
	public Normal normalView;
	public Trickshot trickshotView;
	public NineBall nineBallView;
	
	/**
	 * Removes the windows before stopping; stopForeground(true) also takes down the notification,
	 * and the static running flag is cleared last.
	 */
	public final void stopOverlay()
	{
		removeOverlayViews();
		stopService(new Intent(this, ViewService.class));
		stopForeground(true);
		stopSelf();
		
		running = false;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public final void onCreate()
	{
		super.onCreate();
		// Computed once here because onTouch reads these static offsets for every drag event.
		touchOffsetX = (int) thirtyDpToPx(this);
		touchOffsetY = (int) thirtyDpToPx(this);
		
		AppGuard.isAllowed(
				getBaseContext());
		// A failed check only calls stopOverlay; onCreate still goes on to register the receiver
		// and add the windows afterwards.
		if(!AppGuard.isAllowed(getBaseContext()))
		{
			stopOverlay();
		}
		// REGISTER RECEIVER THAT STOPS THE OVERLAY ON THE STOP ACTION
		this.stopReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				stopOverlay();
			}
		};
		
		// Stopping can come from this broadcast action or from an intent whose action is exactly
		// "STOP" sent to onStartCommand.
		IntentFilter stopFilter = new IntentFilter("com.valnorix.guidelineshelperpool.action.STOP");
		registerReceiver(stopReceiver, stopFilter);
		
		// 1) MAIN VIEW
		overlayView = LayoutInflater.from(this).inflate(R.layout.main, null);
		
		// 2) BUTTONS VIEW
		buttonsView = LayoutInflater.from(this).inflate(R.layout.buttons_layout, null);
		boardLayout = overlayView.findViewById(R.id.board);
		boardWidth = boardLayout.getWidth();
		boardHeight = boardLayout.getHeight();
		normalView = overlayView.findViewById(R.id.normal);
		trickshotView = overlayView.findViewById(R.id.trickshot);
		nineBallView = overlayView.findViewById(R.id.nineBall);
		
		btnNormal = buttonsView.findViewById(R.id.btn_normal);
		btnTrickshot = buttonsView.findViewById(R.id.btn_trickshot);
		btnNineBall = buttonsView.findViewById(R.id.btn_nineBall);
		btnHide = buttonsView.findViewById(R.id.btn_hide);
		btnExit = buttonsView.findViewById(R.id.btn_exit_app);
		
		btnNormal.setOnClickListener(normalClickListener);
		btnTrickshot.setOnClickListener(trickshotClickListener);
		btnNineBall.setOnClickListener(nineBallClickListener);
		btnHide.setOnClickListener(hideClickListener);
		btnExit.setOnClickListener(exitClickListener);
		
		float boardBottomMargin = getResources().getDimension(R.dimen.boardMarginBottom);
		
		int windowType;
		// TYPE_APPLICATION_OVERLAY is the overlay type accepted from Android 8.0 on; older
		// releases take the legacy phone type.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else
		{
			windowType = WindowManager.LayoutParams.TYPE_PHONE;
		}
		
		// ADDING THE MAIN VIEW TO THE SCREEN
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				windowType,
				WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
						WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
		);
		// FLAG_NOT_TOUCHABLE above lets every touch pass through the board window to the app
		// beneath, so all interaction goes through the separate button and catcher windows.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// verticalMargin is a fraction of the screen height, so the pixel margin is divided by it,
		// e.g. 48 px on a 2400 px screen gives 0.02.
		layoutParams.verticalMargin = boardBottomMargin / getResources().getDisplayMetrics().heightPixels;
		// Makes the whole board window 60% opaque so the app behind stays visible.
		layoutParams.alpha = 0.6f;
		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayView, layoutParams);
		
		int buttonsWindowType;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			buttonsWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else
		{
			buttonsWindowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		
		// ADDING THE BUTTON VIEW TO THE SCREEN
		WindowManager.LayoutParams buttonsLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				buttonsWindowType,
				WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
						WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
		);
		buttonsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		windowManager.addView(buttonsView, buttonsLayoutParams);
		
		
		
			// AFTER SHOWING THE VIEWS, LISTEN FOR THE BOARD'S LAYOUT
		ViewTreeObserver viewTreeObserver = boardLayout.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewLayoutListener(this));
		
		// SENSOR_DELAY_FASTEST feeds shakeListener as often as the sensor allows.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
		
		// These seeds set the first shake reading: on a phone lying flat, y*y+z*z is near gravity,
		// delta is about 0 and the level becomes 10 * 0.9 = 9, inside the 8 to 15 window, so the
		// board fades in right away.
		shakeLevel = 10.0f;
		currentAccel = SensorManager.GRAVITY_EARTH;
		prevAccel = SensorManager.GRAVITY_EARTH;
	}
	
	
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent skips both the stop check and the notification, and only returns
		// START_NOT_STICKY.
		if(intent != null)
		{
			
			// Objects.equals treats a null action as no match, so a plain start intent falls
			// through to the foreground setup.
			if(Objects.equals(intent.getAction(), "STOP"))
			{
				stopOverlay();
				return START_NOT_STICKY;
			}
			running = true;
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// opens the menu when the notification is tapped
			Intent notificationIntent = new Intent(this, MenuActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			// FLAG_IMMUTABLE gives the pending intent the explicit mutability that Android 12 and
			// later demand.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			
			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				// The channel must exist before startForeground posts on it; creating it again
				// with the same id on later starts leaves it in place.
				NotificationChannel channel = new NotificationChannel("my_notification", "n_channel", NotificationManager.IMPORTANCE_MAX);
				channel.setDescription("description");
				channel.setName("Channel Name");
				notificationManager.createNotificationChannel(channel);
			}
			// build the foreground notification
			Notification.Builder builder = new Notification.Builder(this, "my_notification");
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
			builder.setContentTitle("HelperTool");
			builder.setContentText("Running");
			builder.setAutoCancel(true);
			builder.setSound(alarmSound);
			builder.setContentIntent(resultPendingIntent);
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setOngoing(true);
			builder.setColor(Color.parseColor("#3F5996"));
			
			Notification notification = builder.build();
			
			// Moves the service to the foreground with this ongoing notification; setOngoing keeps
			// it from being swiped away while the overlay runs.
			startForeground(543, notification);
		}
		// START_NOT_STICKY keeps the system from recreating the service after it kills the
		// process.
		return START_NOT_STICKY;
	}
	
	@Override
	public final IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public final void onDestroy()
	{
		// Teardown order: the receiver and sensor listener are released before the windows go, so
		// no callback lands on a removed view.
		super.onDestroy();
		
		running = false;
		
		unregisterReceiver(stopReceiver);
		sensorManager.unregisterListener(shakeListener);
		removeOverlayViews();
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		// Raw coordinates are screen-based, which matches the TOP|LEFT gravity of the catcher and
		// handle windows.
		lastTouchX = (int) event.getRawX();
		lastTouchY = (int) event.getRawY();
		
		switch(event.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				
				// dragging this handle moves the board
				if(view.getId() == 5265)
				{
					// Moves the board: its top-left margin follows the finger, boardX/boardY take
					// the new origin, and each guide's catcher is re-placed at its board-relative
					// point plus that origin.
					boardWidth -= lastTouchX - lastRawX;
					boardHeight -= lastTouchY - lastRawY;
					dragLayoutParams.y = lastTouchY - (view.getHeight() / 2);
					dragLayoutParams.x = lastTouchX - (view.getWidth() / 2);
					windowManager.updateViewLayout(view, dragLayoutParams);
					boardLayoutParams = new FrameLayout.LayoutParams(boardWidth, boardHeight);
					boardLayoutParams.setMargins(lastTouchX, lastTouchY, 0, 0);
					boardLayout.setLayoutParams(boardLayoutParams);
					boardX = lastTouchX;
					boardY = lastTouchY;
					
					if(normalHandle != null)
					{
						// The same dragLayoutParams object is moved for each handle in turn, so
						// every update sets both x and y before calling updateViewLayout.
						dragLayoutParams.y = (int) normalView.centerY + boardY - (view.getHeight() / 2);
						dragLayoutParams.x = (int) normalView.centerX + boardX - (view.getWidth() / 2);
						windowManager.updateViewLayout(normalHandle, dragLayoutParams);
					}
					
					if(cueHandle != null)
					{
						dragLayoutParams.y = (int) trickshotView.cueY + boardY - (view.getHeight() / 2);
						dragLayoutParams.x = (int) trickshotView.cueX + boardX - (view.getWidth() / 2);
						windowManager.updateViewLayout(cueHandle, dragLayoutParams);
					}
					
					if(targetHandle != null)
					{
						dragLayoutParams.y = (int) trickshotView.targetY + boardY - (view.getHeight() / 2);
						dragLayoutParams.x = (int) trickshotView.targetX + boardX - (view.getWidth() / 2);
						windowManager.updateViewLayout(targetHandle, dragLayoutParams);
					}
					
					// Saved so the next move event measures its delta from this point.
					lastRawX = lastTouchX;
					lastRawY = lastTouchY;
					return true;
				}
				
				// dragging this handle resizes the board
				if(view.getId() == 5267)
				{
					// Resizes the board so its bottom-right corner follows the finger: with the
					// origin at (100, 200) and a touch at (700, 600) the board becomes 600 x 400,
					// and its margins keep the origin fixed.
					boardWidth -= lastTouchX - lastRawX;
					boardHeight -= lastTouchY - lastRawY;
					dragLayoutParams.y = lastTouchY - (view.getHeight() / 2);
					dragLayoutParams.x = lastTouchX - (view.getWidth() / 2);
					windowManager.updateViewLayout(view, dragLayoutParams);
					boardWidth = lastTouchX - boardX;
					boardHeight = lastTouchY - boardY;
					boardLayoutParams = new FrameLayout.LayoutParams(boardWidth, boardHeight);
					boardLayoutParams.setMargins(boardX, boardY, 0, 0);
					boardLayout.setLayoutParams(boardLayoutParams);
					boardLayout.invalidate();
					return true;
				}
				
				// NORMAL's MAIN HANDLE LOGIC
				if(view.getId() == 5268)
				{
					switch(event.getAction())
						{
							case MotionEvent.ACTION_DOWN:
								normalView.touchDownX = event.getRawX();
								normalView.touchDownX = (normalView.touchDownX + touchOffsetX);
								float inY = event.getRawY() + touchOffsetY;
								if((normalView.touchDownX > (normalView.centerX - normalView.radius) && normalView.touchDownX < (normalView.centerX + normalView.radius))
										&& (inY > (normalView.centerY - normalView.radius) && inY < (normalView.centerY + normalView.radius)))
								{
									// touch started on the ball; nothing more to do here
								}
								break;
							// Maps the drag to board-relative space with the 30 dp offset, then
							// clamps the ball center to the view: raw (500, 700), board at (100,
							// 200) and a 90 px offset give (490, 590), and a 500 px tall view
							// clamps y to 500.
							case MotionEvent.ACTION_MOVE:
								float reservedY;
								if(view.getId() == 5268)
								{
									normalView.reservedX = (event.getRawX() - boardX + touchOffsetX);
									reservedY = (event.getRawY() - boardY + touchOffsetY);
								} else
								{
									normalView.reservedX = (event.getRawX() + touchOffsetX);
									reservedY = (event.getRawY() + touchOffsetY);
								}
								
								normalView.centerX = normalView.reservedX;
								normalView.centerY = reservedY;
								if(normalView.centerY < 0)
								{
									normalView.centerY = 0;
								}
								if(normalView.centerY > normalView.getHeight())
								{
									normalView.centerY = normalView.getHeight();
								}
								if(normalView.centerX < 0)
								{
									normalView.centerX = 0;
								}
								if(normalView.centerX > normalView.getWidth())
								{
									normalView.centerX = normalView.getWidth();
								}
								normalView.invalidate();
								break;
						}
					
					// The catcher window itself follows the finger, centered on it, while the
					// drawn ball sits offset by touchOffsetX/Y.
					dragLayoutParams.y = lastTouchY - (view.getHeight() / 2);
					dragLayoutParams.x = lastTouchX - (view.getWidth() / 2);
					windowManager.updateViewLayout(view, dragLayoutParams);
				}
			
			
			// TRICKSHOT's CUE HANDLE LOGIC
			if(view.getId() == 5269)
				{
					// Trickshot reads the event itself, then the catcher window is recentered on
					// the finger; this block and the next run only for move events.
					trickshotView.handleTouch(view, event);
					dragLayoutParams.y = lastTouchY - (view.getHeight() / 2);
					dragLayoutParams.x = lastTouchX - (view.getWidth() / 2);
					windowManager.updateViewLayout(view, dragLayoutParams);
				}
			
			// TRICKSHOT's TARGET HANDLE LOGIC
			if(view.getId() == 5270)
				{
					trickshotView.handleTouch(view, event);
					dragLayoutParams.y = lastTouchY - (view.getHeight() / 2);
					dragLayoutParams.x = lastTouchX - (view.getWidth() / 2);
					windowManager.updateViewLayout(view, dragLayoutParams);
				}
			
			// Move events for the catcher ids reach here too, then leave the switch with false.
			default:
				break;
		}
		return false;
	}
	
	/**
	 * Shows only the Normal guide, re-centers its ball on the board and replaces its catcher with
	 * one at the ball's screen position.
	 */
	public final View.OnClickListener normalClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			btnNormal.setBackgroundResource(R.drawable.button_normal_clicked);
			btnTrickshot.setBackgroundResource(R.drawable.button_trickshot);
			btnNineBall.setBackgroundResource(R.drawable.button_nineball);
			
			if(normalHandle != null)
			{
				normalHandle.setVisibility(View.GONE);
			}
			if(cueHandle != null)
			{
				cueHandle.setVisibility(View.GONE);
			}
			if(targetHandle != null)
			{
				targetHandle.setVisibility(View.GONE);
			}
			
			trickshotView.setVisibility(View.GONE);
			nineBallView.setVisibility(View.GONE);
			normalView.setVisibility(View.VISIBLE);
			float boardWidth = boardLayout.getWidth();
			float boardHeight = boardLayout.getHeight();
			normalView.centerX = boardWidth / 2f;
			normalView.centerY = boardHeight / 2f;
			normalView.setRotation(0);
			if(normalHandle != null)
			{
				// Removed before re-creating so repeated taps never stack extra catcher windows.
				windowManager.removeView(normalHandle);
				normalHandle = null;
			}
			normalHandle = createTouchCatcher((int) normalView.centerX + boardX, (int) normalView.centerY + boardY, 5268);
		}
	};
	
	/**
	 * Shows only the Trickshot guide and resets it from the board size: for a 1000 x 500 board the
	 * cue is at (300, 250), its frame spans 190 to 410 by 110 to 390, the target sits at (700,
	 * 250) and handles A to E form a cross around (800, 200).
	 */
	public final View.OnClickListener trickshotClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			btnTrickshot.setBackgroundResource(R.drawable.button_trickshot_clicked);
			btnNormal.setBackgroundResource(R.drawable.button_normal);
			btnNineBall.setBackgroundResource(R.drawable.button_nineball);
			
			normalView.setVisibility(View.GONE);
			nineBallView.setVisibility(View.GONE);
			trickshotView.setVisibility(View.VISIBLE);
			
			if(normalHandle != null)
			{
				normalHandle.setVisibility(View.GONE);
			}
			if(cueHandle != null)
			{
				cueHandle.setVisibility(View.GONE);
			}
			if(targetHandle != null)
			{
				targetHandle.setVisibility(View.GONE);
			}
			
			float boardWidth = boardLayout.getWidth();
			float boardHeight = boardLayout.getHeight();
			
			trickshotView.cueX = ((boardWidth / 2f) - 200);
			trickshotView.cueY = (boardHeight / 2f);
			
			trickshotView.frameRightX = (trickshotView.cueX + (110));
			trickshotView.frameTopY = (trickshotView.cueY - (140));
			trickshotView.frameLeftX = (trickshotView.cueX - (110));
			trickshotView.frameBottomY = (trickshotView.cueY + (140));
			
			trickshotView.targetX = (boardWidth / 2f + 200);
			trickshotView.targetY = (boardHeight / 2f);
			
			trickshotView.handleAX = (boardWidth - 200);
			trickshotView.handleAY = (200);
			trickshotView.handleBX = (boardWidth - 200);
			trickshotView.handleBY = (60);
			trickshotView.handleCX = (boardWidth - 200);
			trickshotView.handleCY = (340);
			trickshotView.handleDX = (boardWidth - 200 - 140);
			trickshotView.handleDY = (200);
			trickshotView.handleEX = (boardWidth - 200 + 140);
			trickshotView.handleEY = (200);
			trickshotView.setRotation(0);
			
			int cueBallScreenX = (int) trickshotView.cueX + boardX;
			int cueBallScreenY = (int) trickshotView.cueY + boardY;
			int targetSpotScreenX = (int) trickshotView.targetX + boardX;
			int targetSpotScreenY = (int) trickshotView.targetY + boardY;
			
			// Remove existing handles before re-creating them
			if(cueHandle != null)
			{
				windowManager.removeView(cueHandle);
				cueHandle = null; // Nullify the reference after removal
			}
			if(targetHandle != null)
			{
				windowManager.removeView(targetHandle);
				targetHandle = null; // Nullify the reference after removal
			}
			// Positions are board-relative plus the board origin so the catchers land on the drawn
			// cue and target.
			cueHandle = createTouchCatcher(cueBallScreenX, cueBallScreenY, 5269);
			targetHandle = createTouchCatcher(targetSpotScreenX, targetSpotScreenY, 5270);
		}
	};
	
	/**
	 * Shows only the NineBall guide and places its balls and line from the board size, e.g. a 1000
	 * x 500 board puts the small ball at (845.5, 289) and the big ball at (246, 113.5); unlike the
	 * other modes it adds no catchers and only hides the existing ones.
	 */
	public final View.OnClickListener nineBallClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			btnNormal.setBackgroundResource(R.drawable.button_normal);
			btnTrickshot.setBackgroundResource(R.drawable.button_trickshot);
			btnNineBall.setBackgroundResource(R.drawable.button_nineball_clicked);
			
			normalView.setVisibility(View.GONE);
			trickshotView.setVisibility(View.GONE);
			nineBallView.setVisibility(View.VISIBLE);
			
			if(normalHandle != null)
			{
				normalHandle.setVisibility(View.GONE);
			}
			if(cueHandle != null)
			{
				cueHandle.setVisibility(View.GONE);
			}
			if(targetHandle != null)
			{
				targetHandle.setVisibility(View.GONE);
			}
			
			float boardWidth = boardLayout.getWidth();
			float boardHeight = boardLayout.getHeight();
			nineBallView.smallBallX = (boardWidth / 2f + 345.5f);
			nineBallView.smallBallY = (boardHeight / 2f + 39);
			nineBallView.bigBallX = (boardWidth / 2f - 254);
			nineBallView.bigBallY = (boardHeight / 2f - 136.5f);
			
			nineBallView.lineStartX = (boardWidth - 327);
			nineBallView.lineStartY = (boardHeight - 300);
			
			nineBallView.lineEndX = (boardWidth - 290);
			nineBallView.lineEndY = (boardHeight - 282.5f);
			nineBallView.setRotation(0);
		}
	};
	
	/**
	 * Hides every guide and catcher but keeps all windows attached, so picking a mode again shows
	 * them without rebuilding.
	 */
	public final View.OnClickListener hideClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			normalView.setVisibility(View.GONE);
			trickshotView.setVisibility(View.GONE);
			nineBallView.setVisibility(View.GONE);
			
			if(normalHandle != null)
			{
				normalHandle.setVisibility(View.GONE);
			}
			if(cueHandle != null)
			{
				cueHandle.setVisibility(View.GONE);
			}
			if(targetHandle != null)
			{
				targetHandle.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Opens the menu with FLAG_ACTIVITY_NEW_TASK because the start comes from a service context;
	 * the service itself keeps running here, and the two static flags carry the exit request.
	 */
	public final View.OnClickListener exitClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			MenuActivity.overlayPermissionPending = true;
			exiting = true;
			Intent intent = new Intent();
			intent.setClass(getBaseContext(), MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getBaseContext().startActivity(intent);
		}
	};
	
	public final SensorEventListener shakeListener = new SensorEventListener()
	{
		@Override
		public void onSensorChanged(SensorEvent event)
		{
			float y = event.values[1];
			float z = event.values[2];
			prevAccel = currentAccel;
			// Uses only the y and z axes; the change in their magnitude between readings is what
			// feeds shakeLevel.
			currentAccel = (float) Math.sqrt(y * y + z * z);
			float delta = currentAccel - prevAccel;
			// Decays by 10% per event and adds the change: a level of 5 with a jump of 4 gives 4.5
			// + 4 = 8.5, which shows the board, while with no motion the level shrinks toward 0.
			shakeLevel = shakeLevel * 0.9f + delta;
			// A level at 15 or above, such as from a hard jolt, does not trigger until it decays
			// back under 15.
			if(shakeLevel > 8f && shakeLevel < 15)
			{
				boardLayout.setVisibility(View.VISIBLE);
				boardLayout.setAlpha(0.0F);
				
				boardLayout.animate().setDuration(1000).alpha(1F).setListener(new AnimatorListenerAdapter()
				{
					@Override
					public void onAnimationEnd(Animator animation)
					{
						super.onAnimationEnd(animation);
						// Clearing the listener stops this adapter from being kept for later
						// animations on the same view.
						boardLayout.animate().setListener(null);
					}
				});
			}
		}
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};
	
	/**
	 * Both stopOverlay and onDestroy call this, so the second pass can hit views that are already
	 * gone; the first exception ends the remaining removals and is ignored.
	 */
	public final void removeOverlayViews()
	{
		try
		{
			if(normalHandle != null)
				windowManager.removeViewImmediate(normalHandle);
			if(cueHandle != null)
				windowManager.removeViewImmediate(cueHandle);
			if(targetHandle != null)
				windowManager.removeViewImmediate(targetHandle);
			if(moveHandle != null)
				windowManager.removeViewImmediate(moveHandle);
			if(resizeHandle != null)
				windowManager.removeViewImmediate(resizeHandle);
			if(buttonsView != null)
				windowManager.removeViewImmediate(buttonsView);
			if(overlayView != null)
				windowManager.removeViewImmediate(overlayView);
		} catch(Exception ignored)
		{
		}
	}
	
	/**
	 * Adds a small top-left-gravity window centered on screen point (x, y), offset by half of 30
	 * dp, e.g. 45 px at 480 dpi; the id is what onTouch switches on.
	 */
	public final ImageButton createTouchCatcher(int x, int y, int id)
	{
		int windowType;
		ImageButton catcher;
		
		catcher = new ImageButton(getBaseContext());
		catcher.setId(id);
		
		catcher.setOnTouchListener(this);
		catcher.setScaleType(ImageView.ScaleType.FIT_XY);
		catcher.setBackgroundResource(R.drawable.touchcatch);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			
		} else
		{
			windowType = WindowManager.LayoutParams.TYPE_PHONE;
		}
		
		// Without FLAG_NOT_FOCUSABLE the catcher would take key focus from the app behind it.
		catcherLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				windowType,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
		);
		
		catcherLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		int touchCatcherSize = (int) thirtyDpToPx(this);
		
		catcherLayoutParams.x = x - touchCatcherSize / 2;
		catcherLayoutParams.y = y - touchCatcherSize / 2;
		
		windowManager.addView(catcher, catcherLayoutParams);
		
		return catcher;
	}
	
	/**
	 * Builds a handle window like createTouchCatcher but with the round handle drawable, and
	 * stores its params in dragLayoutParams, the object onTouch then reuses to move handles.
	 */
	public final ImageButton createHandle(int x, int y, int id)
	{
		int windowType;
		ImageButton handle;
		
		handle = new ImageButton(getBaseContext());
		handle.setId(id);
		
		handle.setOnTouchListener(this);
		handle.setScaleType(ImageView.ScaleType.FIT_XY);
		handle.setBackgroundResource(R.drawable.rounded_circle_handle);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			
		} else
		{
			windowType = WindowManager.LayoutParams.TYPE_PHONE;
		}
		
		dragLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				windowType,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
		);
		
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		
		// The width and height are read before addView attaches the handle, which fixes its
		// starting offset from (x, y).
		dragLayoutParams.x = x - handle.getWidth() / 2;
		dragLayoutParams.y = y - handle.getHeight() / 2;
		
		windowManager.addView(handle, dragLayoutParams);
		
		return handle;
	}
}
