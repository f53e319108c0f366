package studio.norvavel.iPokerPig.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.FireworkLayout;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.model.anim.ImagesPlayAnimation;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener,
		DialogInterface.OnCancelListener, Animation.AnimationListener {
	private String gAppName = null;
	private RelativeLayout fabLayout = null,ll=null;
	private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd = null;

	private int gVersion = 1;
	private String gPreferenceDB = null;
	private String gAdMobKeyword = null,gAdMobKeywordDate=null,gAdMobKeywordUrl="";
	private int gAdMobInterstitialShowFlag = 0;
	private boolean gAppPayment;
	private boolean gAppTestMode;
	private float px = (float) 1.0;
	private float pxW = (float) 1.0;
	private float pxH = (float) 1.0;
	private int g_time = 0;
	/**
	 * A one-element array lets the close dialog write the flag back. A plain boolean passed to it
	 * could not be changed.
	 */
	private final boolean gAskCloseFlag[]={true};
	private int gBackgroundType = 1;
	private final int gBackgroundAlpha[]={180};
	private final int gBackgroundAlphaMarkColor[]={1};
	private int gMusicType = 2;
	private int gSnowEnable=0,
	gSnowAutoStartYear = 2012,
	gChineseNewYearAutoStartYear = 2012,
	gSwitchAnimator=1;
	private int gAdsCoverType      = 0;
	private com.google.android.gms.ads.rewarded.RewardedAd mRewardedAd=null;
	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
	private String gAdMobRewardKeyword=null;
	private int gAdMobRewardNum=0,gAdMobRewardTotalCnt=0;
	private ProgressDialog gAdsLoadingProgressDialog= null;
	private int gStartScore=100,
	gMaxScore=100,
	gCurrentScore=100,
	gAddScore=0;

	private TextView gTvAddScore=null,gTvNewScore=null;
	private ImageView gRewardImage=null;
	private List<Integer> gPageCustomSeqList = new ArrayList<>();
	private int gPageCustomType = 0;
	private boolean gFirstOomError=true;
	private ImageView gPage[] = null;
	private boolean gPageDisplay[];
	private final int gPageNum[][]=new int[4][13],gPageOrder[]= new int[4],
	gPersonPageStandIn[]=new int[13];
	private int gWinnerTransparentCard=0;
	private int gPlayer,gAnimationOnCardNum=0;
	private String gAnimationOnMethod;
	private boolean gOpaque = true;
	private int gScreenHeight=0, gScreenWidth=0,
	gTitleHeight=0, gAdMobHeight=0,
	gAdMobNotShowScore=0,
	gHaveFullPlayer,
	gHaveFlower10Player,
	gHaveFullHeartPlayer,
	gScreenOrientation=0,
	gAvailableWidth=0, gAvailableHeight=0;
	private final int gFreeLimitTime = 99999;
	private ImageView peopleImage,gPromptImage=null,gSpadeQPromptView=null,gRectangleJPromptView=null,gFlower10PromptView = null;
	private Animation gPromptAnimation=null;
	private ImageView gFace[],gCurrentPlayerArrow=null,gRedShowImage=null;
	private TextView gFaceTotalNumView[];
	private int gFaceTotalNumViewComputerY = 0,gFaceTotalNumViewH = 0,gComputerCardWidth = 0, gComputerCardHeight = 0,gComputerCardDistH = 0, gComputerCardDistV = 0,gPersonCardWidth = 0, gPersonCardHeight = 0,gPersonOriginalY,gThisCircleBigPlayer,gPersonStandInY;
	private int gFaceLoc[][],gFaceSize[][];
	private Bitmap gFaceBitmap[];

	private int gWinner =-1,gClickPlayerId;
	private List<Integer> gTolCards[] = new List[4];

	private int gTolNum[]={0,0,0,0};
	private int gThrowPageLoc[][]=new int[4][2];
	private int gThisCircleThrowPage[]={-1,-1,-1,-1};
	private int gThisCircleThrowScore[]={0,0,0,0};
	private int gThisCircleFirstPlayer=-1;
	private String gTypeStrArray[]={"♣", "♦", "♥", "♠"};
	private String gNumStrArray[]={"A","2","3","4","5","6","7","8","9","10","J","Q","K","A"};
	private String gThisCircleScoreInfoStr;
	private TextView gThisCircleScoreInfoView;
	private int gThisCircleScoreSummery=0;
	private int gSpadeQStatus=-1,gRectangleJStatus=-1;
	/**
	 * Rows follow the suit order of gTypeStrArray. Columns run from 2 to ace, so column c matches
	 * gNumStrArray[c+1].
	 */
	int gShowRedCardTextViewResId[][]={
			//梅花
			{R.id.tv0_2,R.id.tv0_3,R.id.tv0_4,R.id.tv0_5,R.id.tv0_6,R.id.tv0_7,R.id.tv0_8,R.id.tv0_9,R.id.tv0_10,R.id.tv0_j,R.id.tv0_q,R.id.tv0_k,R.id.tv0_a},
			//方塊
			{R.id.tv1_2,R.id.tv1_3,R.id.tv1_4,R.id.tv1_5,R.id.tv1_6,R.id.tv1_7,R.id.tv1_8,R.id.tv1_9,R.id.tv1_10,R.id.tv1_j,R.id.tv1_q,R.id.tv1_k,R.id.tv1_a},
			//紅心
			{R.id.tv2_2,R.id.tv2_3,R.id.tv2_4,R.id.tv2_5,R.id.tv2_6,R.id.tv2_7,R.id.tv2_8,R.id.tv2_9,R.id.tv2_10,R.id.tv2_j,R.id.tv2_q,R.id.tv2_k,R.id.tv2_a},
			//黑桃
			{R.id.tv3_2,R.id.tv3_3,R.id.tv3_4,R.id.tv3_5,R.id.tv3_6,R.id.tv3_7,R.id.tv3_8,R.id.tv3_9,R.id.tv3_10,R.id.tv3_j,R.id.tv3_q,R.id.tv3_k,R.id.tv3_a}};

	private int gGameProcessDesc = 1,
	gGameProcessDescBiggerTime[] = {500,1250, 2000},
	gGameProcessDescSpeed[]={100,200,400};
	private String gPlayerName[] = {"", "","",""};
	private boolean gPlayerCustomImageFlag[]={false,false,false,false};
	private int gPlayerVoiceType[] = {0,5,1,4};
	private String gPlayerVoicePrefix[] = {"m1508","m1204","m1011","m345","w1513","w204","w1501"};
	private int gPlayerVoiceWhichScene=0,gPlayerVoiceCardType=0,gPlayerVoiceFlowerColor=0,gPlayerVoiceNum=0,gPlayerVoiceRunType=0;
	private int gVoicePlayType;
	private MediaPlayer gMp=null;
	private View gVoteDialogView = null;
	private int gVoteDialogStatus=1,gUserChooseClickAnimationType=1;
	private HashMap<Integer, Integer> soundPoolMap;
	private SoundPool soundPool;
	private static final int SOUND_COUNT = 7;
	private boolean gPlayerVoiceFlag=false;
	private int[] gPlayerSayId = {R.id.player1_say,R.id.player2_say,R.id.player3_say};
	private boolean gVote[]=new boolean[3];
	private boolean gShowAdsAfterLoadedFlag = false;

	private int uCropType=0;
	public final int gUserChooseClickAnimationTypeStr[]={R.string.menu_click_anim_none,R.string.menu_click_anim_fire,R.string.menu_click_anim_firework};
	// 普通动画
	private ImagesPlayAnimation newAni=null;
	// 双动画
	public ImageView aniImageView = null;
	public FireworkLayout fl=null;
	private int gThrowSpeed=300,gAnimAlphaFlag=0;
	private final int[] gAnimRotateFlag=new int[]{1,1},gAnimMoveFlag=new int[]{1,1},gAnimScaleFlag={1,0},gAnimBounceFlag={1,0};
	private AnimationSet am = null;
	private boolean gAnimationRunningFlag = false,gGameRefreshing=false;
	BounceInterpolator bi = new BounceInterpolator();
	private SnowEffect se = null;
	private ExplosionField gExplosionField=null;
	private SakuraEffect sakuraView=null;
	private int gSoundEnable=1;
	private AlertDialog ad = null;
	private DrawerLayout slideMenuLayout;
	private ListView slideMenuList;
	private RelativeLayout mainLayout = null;
	private Handler handler = new Handler();
	private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(3);
	private com.github.clans.fab.FloatingActionButton fabSetup=null,fabHelp=null,fabMusic=null,fabRefresh=null;
	private  com.github.clans.fab.FloatingActionMenu fabMenu=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupOrientation and initial read gAppPayment, gAdsCoverType and the player names, so
		// whatever sets them must run before those calls.
		getDefault();
		readPreference();
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setupOrientation();
		initial();
		changeBackgroundType(gBackgroundType,false);
		if(g_time>0){
			pokerRestart();
			addAdMobLayout();
		}else{
			gameRuleSetup(true);
		}
		addAdMobRewardedVideoAd();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart()
	{
		if (MyMusic.mp!=null) MyMusic.mp.start();
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		// Music pauses only while the close prompt is enabled. onStart resumes it whenever a
		// player exists.
		if (gAskCloseFlag[0] && MyMusic.mp!=null) {
			if (MyMusic.mp.isPlaying()) {
				MyMusic.mp.pause();
			}
		}
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU){
	        // The adapter is set each time before opening, so the drawer shows the current
	        // settings.
	        if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
	        	slideMenuLayout.closeDrawer(slideMenuList);
	        } else {
	            setSidebarAdapter();
	        	slideMenuLayout.openDrawer(slideMenuList);
	        }
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
        // Back closes the drawer first, then the floating menu. Each consumes the press, so the
        // exit dialog appears only when both are closed.
        if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
        	slideMenuLayout.closeDrawer(slideMenuList);
            return;
        }
        if (fabMenu.isOpened()) {
        	fabMenu.close(true);
        	return;
        }
		if (gAskCloseFlag[0]) {
			// Settings are saved before the dialog appears, so they persist whichever way the user
			// leaves.
			savePreference();
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Show an interstitial ad before leaving when one is enabled and the network is up
					if (gAdMobInterstitialShowFlag != 0
							&& (Network.checkNetworkStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)))) {
						loadInterstitialAd(true);
					} else {
						GameOverProcessAfterShowAds();
					}
				}
			};

			CommonDialog.AppWillBeReturnHome(this,gAskCloseFlag, null, listener);
		} else {
			super.onBackPressed();
			int sa= gSwitchAnimator;
			// Only values 1 and 2 choose a custom exit animation; any other value keeps the
			// platform default.
			if(sa == 1){
				overridePendingTransition(R.anim.no_animation,
						R.anim.scale_zoom_alpha_out);
			}else if(sa == 2){
				overridePendingTransition(R.anim.no_animation,
						R.anim.slide_right_alpha_out);				
			}
		}
	}
	@Override
	public void finish()
	{
		super.finish();
		int sa= gSwitchAnimator;
		if(sa == 1){
			overridePendingTransition(R.anim.no_animation,
					R.anim.scale_zoom_alpha_out);
		}else if(sa == 2){
			overridePendingTransition(R.anim.no_animation,
					R.anim.slide_right_alpha_out);				
		}
	}
	@Override
	protected void onDestroy()
	{
		if (se!=null) se.setSnowDisabled();
		if (sakuraView!=null) sakuraView.setSakuraDisabled();
		if (am!=null) am.reset();
		if (newAni!=null) newAni.stopPlay();
		// The pool cannot be used after release, so nothing may play sounds past this point.
		if (soundPool!=null){
			soundPool.autoPause();
			soundPool.release();
		}
		if (gMp!=null){
			gMp.stop();
			gMp.reset();
		}
		MyGameServices.disconnect();
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// These ids must match the cases in onOptionsItemSelected.
		menu.addSubMenu(Menu.NONE, Menu.FIRST + 9, 0, getString(R.string.title_change_music))
		.setIcon(R.drawable.menu_music_icon);
		menu.addSubMenu(Menu.NONE, Menu.FIRST + 989, 0, getString(R.string.menu_view_all_app))
		.setIcon(android.R.drawable.sym_def_app_icon);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 9:
			changeMusicDialog();
			break;
		case Menu.FIRST + 989:
			baseModel.myViewAllApp(this,0);
			break;
		}
		return super.onOptionsItemSelected(item);
	}


    private void setupOrientation(){
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		 gScreenWidth = dm.widthPixels;
		 gScreenHeight = dm.heightPixels;
		 // Portrait is only requested just above, so the metrics may still come from a landscape
		 // window; swapping keeps the width as the shorter side.
		 if(gScreenWidth>gScreenHeight){
			 int t = gScreenWidth;
			 gScreenWidth = gScreenHeight;
			 gScreenHeight = t;
		 }
		 // With px at its 1.0 default this reserves 60 pixels for the banner. A paid app reserves
		 // none.
		 gAdMobHeight = gAppPayment?0:(int)(px*60);
		 gAvailableWidth = gScreenWidth;
		 gAvailableHeight = gScreenHeight - gTitleHeight - gAdMobHeight;
				// Only types 1 to 3 take extra space (20, 40, 60 scaled); any other value leaves
				// the available height unchanged.
				switch(gAdsCoverType){
				case 1:
					gAvailableHeight -= (int)(px*20);
					break;
				case 2:
					gAvailableHeight -= (int)(px*40);
					break;
				case 3:
					gAvailableHeight -= (int)(px*60);
					break;
				}
			// Width scales against a 720-wide layout, but height scales against the full 1280
			// screen, not the available height. A 1080x1920 screen gives 1.5 for both.
			pxW = ((float) gAvailableWidth)/720;
			pxH = ((float) gScreenHeight)/1280;
    }
    private void initial(){
    	
		setMainView();
		initialData();
		initialView();
    	
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		   
		MyGameServices.initialGameService(this);
		
    }
		
		private void setMainView() {
				
		        mainLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.main, null);
		        
		        setContentView(mainLayout);
					}
				
			
		
		/**
		 * This reads gScreenWidth, gAvailableHeight and pxH, so setupOrientation must run before
		 * initial() in onCreate, or every size here is zero.
		 */
		private void initialData(){
			// Keys 0 to 6 name the loaded sounds. SoundPool loads asynchronously, so a sound
			// played before its load completes may stay silent.
			soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
			soundPoolMap = new HashMap<Integer, Integer>();
			soundPoolMap.put(0, soundPool.load(this, R.raw.refresh_blackout_harp1, 1));
			soundPoolMap.put(1, soundPool.load(this, R.raw.card_throw, 1));
			soundPoolMap.put(2, soundPool.load(this, R.raw.pig_sound, 1));
			soundPoolMap.put(3, soundPool.load(this, R.raw.sheep_sound, 1));
			soundPoolMap.put(4, soundPool.load(this, R.raw.change_sound, 1));
			soundPoolMap.put(5, soundPool.load(this, R.raw.pig_sheep_change, 1));
			soundPoolMap.put(6, soundPool.load(this, R.raw.explosion_sound, 1));
			// Both card sides derive from screen width, giving a 3:4 card. At 1080 wide the player
			// card is 162x216, a computer card 81x108, and both computer gaps are 54.
			gPersonCardWidth = gScreenWidth*3/20;
			gPersonCardHeight = gScreenWidth*4/20;
			gComputerCardWidth = (int)(gPersonCardWidth*0.5f);
			gComputerCardHeight = (int)(gPersonCardHeight*0.5f);
			gComputerCardDistH = gPersonCardWidth/3;
			gComputerCardDistV = gPersonCardHeight/4;
			gPersonStandInY = (gPersonOriginalY = gAvailableHeight - 5 - gPersonCardHeight) - (int)(gPersonCardWidth/2.0f + pxH * 10);

			// Only empty names get a default, so names already filled in are kept.
			if (gPlayerName[0].equals("")) gPlayerName[0] = getString(R.string.me);
			if (gPlayerName[1].equals("")) gPlayerName[1] = getString(R.string.player) + " 1";
			if (gPlayerName[2].equals("")) gPlayerName[2] = getString(R.string.player) + " 2";
			if (gPlayerName[3].equals("")) gPlayerName[3] = getString(R.string.player) + " 3";
			gWinner = -1;
			// The array starts with null entries, so each list must be created here before any
			// card is dealt.
			for (int i=0;i<gTolCards.length;i++) gTolCards[i] = new ArrayList<>();
		}

}
