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
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import studio.norvavel.iPokerPig.free.animation.CardClickAnimation;
import studio.norvavel.iPokerPig.free.poker.GameRule;
import studio.norvavel.iPokerPig.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.anim.ImageViewAlphaAnimation;

/**
 * 主程式入口
 *
 * Activity for a four-player, 13-card game. It listens for clicks, dialog cancels and animation
 * events, and refuses a new deal while gGameRefreshing or gAnimationRunningFlag are set.
 *
 * Cards are numbered 0..51: card / 13 is the suit (0 clubs, 1 diamonds, 2 hearts, 3 spades) and
 * card % 13 is the rank index, where index 0 counts as the top rank 13 in comparisons. Example:
 * 50 is 3*13+11, the spade Q; 23 is 13+10, the diamond J; 9 is the club 10.
 */
public class mainProgram extends Activity implements View.OnClickListener,
		DialogInterface.OnCancelListener, Animation.AnimationListener {
	private String gAppName = null;
	//Main Layout
	//mainLayout, contentLayout
	//fabLayout ( 浮動icon )
	private RelativeLayout fabLayout = null,ll=null;
	private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd = null;

	/*----------------------------------------------------------------------------------
	 * Variables
	 */
	//Path
	// All Preference
	// 與 DB 相關
	// db的版本
	/**
	 * Database version of the preference database.
	 */
	private int gVersion = 1;
	/**
	 * Name of the preference database for custom pictures; null until assigned.
	 */
	// Preference Db Name
	/**
	 * Name of the user's preference database.
	 */
	//系統設定資料庫
	private String gPreferenceDB = null;
	/**
	 * The last date of receiving the keywords of AdMob.
	 */
	//廣告NG關鍵字
	//廣告NG關鍵字設定日期
	//
	/**
	 * An empty URL means no keyword is fetched.
	 */
	private String gAdMobKeyword = null,gAdMobKeywordDate=null,gAdMobKeywordUrl="";
	/**
	 * Records whether it is time to show the interstitial.
	 */
	//插頁式廣告自動顯示旗標
	private int gAdMobInterstitialShowFlag = 0;
	// App 是否已付費
	private boolean gAppPayment;
	private boolean gAppTestMode;
	/**
	 * Scale factors applied to the pixel margins in pageInitLocation; 1.0 until set.
	 */
	/**
	 * Scale factor applied to fixed sizes, for example px*5 in the toolbar width.
	 */
	//像素
	private float px = 1.0f;
	//螢幕寬高縮放比例
	// relate to 1080x1920(X)
	private float pxW = 1.0f;
	// relate to 1080x1920(Y)
	private float pxH = 1.0f;
	/**
	 * The random card-type pick allows types 3 and 4 only once this is above 2.
	 */
	/**
	 * User's game-play time threshold.
	 */
	private int g_time = 0;
	/**
	 * A one-element array lets the close dialog write the flag back. A plain boolean passed to it
	 * could not be changed.
	 */
	/**
	 * This is a one-element array, so the anonymous callbacks can change its value while the field
	 * stays final.
	 */
	private final boolean gAskCloseFlag[]={true};
	//Define Background parameter type and value
	//遊戲場景背景類型
	private int gBackgroundType = 1;
	/**
	 * Transparent level of the layers; [0] is read from the preference database.
	 */
	/**
	 * Only index 0 is saved to the settings table.
	 */
	//遊戲場景背景透明度
	private final int gBackgroundAlpha[]={180};
	//遊戲場景背景標記顏色
	private final int gBackgroundAlphaMarkColor[]={1};
	//音樂類型
	private int gMusicType = 2;
	//飄雪，櫻花
	//0:None, 1:Snow, 2:Flower, 3:Snow+Flower
	//下雪
	//雪景自動開始年份
	//春節自動開始年份
	//動畫轉面類型
	private int gSnowEnable=0,
	gSnowAutoStartYear = 2012,
	gChineseNewYearAutoStartYear = 2012,
	gSwitchAnimator=1;
	//廣告隱藏
	private int gAdsCoverType      = 0;
	private com.google.android.gms.ads.rewarded.RewardedAd mRewardedAd=null;
	/**
	 * Themed context that the card style dialog is built with.
	 */
	// how this program show dialog
	/**
	 * Every dialog below is built on this context, so it must be set before any of them opens.
	 */
	// 放Context參考
	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
	private String gAdMobRewardKeyword=null;
	private int gAdMobRewardNum=0,gAdMobRewardTotalCnt=0;
	private ProgressDialog gAdsLoadingProgressDialog= null;
	//Game parameters
	// 目前非收集牌的分數
	/**
	 * The starting score to play the game each time.
	 */
	/**
	 * The max score to win the game this round.
	 */
	/**
	 * The current score to play the game hand by hand.
	 */
	//遊戲最高分數
	//遊戲當前分數
	//
	private int gStartScore=100,
	gMaxScore=100,
	gCurrentScore=100,
	gAddScore=0;

	//Global Variables
	private TextView gTvAddScore=null,gTvNewScore=null;
	private ImageView gRewardImage=null;
	//自訂圖片位置暫存
	private List<Integer> gPageCustomSeqList = new ArrayList<>();
	private int gPageCustomType = 0;
	private boolean gFirstOomError=true;
	//Game Flow
	//卡片位置
	// save all the page(image view)
	private ImageView gPage[] = null;
	//是否有抽牌在位置上, 此變數用於判斷
	/**
	 * True shows the card face and false its back. It is indexed like gPage over 52 cards.
	 */
	private boolean gPageDisplay[];
	/*----------------------------------------------------------------------------------
	 * Game status parameters
	 */
	//---------------------------------------------------------------------------------------
	// Player Cards
	//Player Cards
	/**
	 * Holds the last index of each hand, not its size, so every loop over a hand uses <=
	 * gPageOrder.
	 */
	//固定為12
	// 每個區域顯示牌的順序數目
	/**
	 * Per player, the highest valid hand index; every hand loop runs up to it inclusive.
	 */
	/**
	 * gPageNum[player][handIndex] is a card number. personPlay matches a tapped view's id against
	 * these numbers, and gPage is indexed by them.
	 */
	/**
	 * Per hand index of player 0: 1 when the card is raised, 0 when lowered.
	 */
	private final int gPageNum[][]=new int[4][13],gPageOrder[]= new int[4],
	gPersonPageStandIn[]=new int[13];
	//1:enable
	/**
	 * Set to 1 by Enable and 0 by Disable in myWinnerTransparentCard. It keeps its old value if
	 * that dialog is dismissed without a button.
	 */
	// 贏家是否要秀伏背手牌
	/**
	 * Indicating which card is transparent for the winner in the clash animation.
	 */
	private int gWinnerTransparentCard=0;
	/**
	 * 玩家的顺序
	 */
	//
	private int gPlayer,gAnimationOnCardNum=0;
	private String gAnimationOnMethod;
	//Critical parameters
	private boolean gOpaque = true;
	//取得螢幕解析度
	//畫面寬度
	/**
	 * Score setting for hiding ads, read from the preference database.
	 */
	/**
	 * This flag determines that screen orientation is landscape/portrait/dep on the sensor.
	 *
	 * -1 is depend on sensor. 0 is landscape, 1 is portrait.
	 */
	//廣告顯示未達到遊戲分數
	//螢幕選轉
	private int gScreenHeight=0, gScreenWidth=0,
	gTitleHeight=0, gAdMobHeight=0,
	gAdMobNotShowScore=0,
	gHaveFullPlayer,
	gHaveFlower10Player,
	gHaveFullHeartPlayer,
	gScreenOrientation=0,
	gAvailableWidth=0, gAvailableHeight=0;
	private final int gFreeLimitTime = 99999;
	//特殊牌提示
	//提示說明Image
	// 開動相片的人員圖片的參考
	private ImageView peopleImage,gPromptImage=null,gSpadeQPromptView=null,gRectangleJPromptView=null,gFlower10PromptView = null;
	private Animation gPromptAnimation=null;
	//紅心顯示
	private ImageView gFace[],gCurrentPlayerArrow=null,gRedShowImage=null;
	// 頭像旁的分數顯示
	private TextView gFaceTotalNumView[];
	//電腦分數顯示的 Y 座標
	//分數顯示元件的高度
	//玩家與電腦頭像圖片的寬高
	// 人的牌(寬高)
	// 電腦的牌(寬高 / 兩個距離)
	private int gFaceTotalNumViewComputerY = 0,gFaceTotalNumViewH = 0,gComputerCardWidth = 0, gComputerCardHeight = 0,gComputerCardDistH = 0, gComputerCardDistV = 0,gPersonCardWidth = 0, gPersonCardHeight = 0,gPersonOriginalY,gThisCircleBigPlayer,gPersonStandInY;
	// 頭像的尺寸與位置，[0] 為玩家，[1]-[3] 為電腦
	private int gFaceLoc[][],gFaceSize[][];
	//玩家頭像圖片
	private Bitmap gFaceBitmap[];

	// 開動相片的人員
	private int gWinner =-1,gClickPlayerId;
	private List<Integer> gTolCards[] = new List[4];

	//累加分數並顯示
	private int gTolNum[]={0,0,0,0};
	// 抽牌移動位置
	private int gThrowPageLoc[][]=new int[4][2];
	//分數註冊
	/**
	 * One slot per seat. -1 marks a seat that has not thrown this circle, and -2000 in the
	 * matching score slot marks the club 10, which is left out of every sum.
	 */
	private int gThisCircleThrowPage[]={-1,-1,-1,-1};
	private int gThisCircleThrowScore[]={0,0,0,0};
	// 本圈起始玩家
	/**
	 * -1 until someone leads this circle.
	 */
	private int gThisCircleFirstPlayer=-1;
	private String gTypeStrArray[]={"♣", "♦", "♥", "♠"};
	private String gNumStrArray[]={"A","2","3","4","5","6","7","8","9","10","J","Q","K","A"};
	private String gThisCircleScoreInfoStr;
	// 本圈得分資訊
	private TextView gThisCircleScoreInfoView;
	private int gThisCircleScoreSummery=0;
	//-1: nothing
	/**
	 * -1 while the diamond J has not been played.
	 */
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

	/**
	 * It controls how much information on the game panel.
	 *
	 * -1 is turn off. 0 is basic, 1 is advanced.
	 */
	//遊戲進行方式
	private int gGameProcessDesc = 1,
	gGameProcessDescBiggerTime[] = {500,1250, 2000},
	gGameProcessDescSpeed[]={100,200,400};
	// for 電腦改人臉變數
	// 電腦的姓名
	/**
	 * Player's name record for the users to input.
	 * 0 is not used
	 * 1 is east player
	 * 2 is south player
	 * 3 is west player
	 */
	/**
	 * Only names 1 to 3 are saved. Index 0 is never written to the database.
	 */
	private String gPlayerName[] = {"", "","",""};
	/**
	 * One flag per player id, set only when a custom photo was applied to that player.
	 */
	// 是否已改過電腦人臉
	private boolean gPlayerCustomImageFlag[]={false,false,false,false};
	// 電腦的聲音類型
	/**
	 * Player's voice record for the users to input. 0 is not used, 1 to 9 is particular voice type.
	 */
	/**
	 * Four voice types are saved (indices 0 to 3), so this array needs at least four entries.
	 */
	private int gPlayerVoiceType[] = {0,5,1,4};
	private String gPlayerVoicePrefix[] = {"m1508","m1204","m1011","m345","w1513","w204","w1501"};
	private int gPlayerVoiceWhichScene=0,gPlayerVoiceCardType=0,gPlayerVoiceFlowerColor=0,gPlayerVoiceNum=0,gPlayerVoiceRunType=0;
	private int gVoicePlayType;
	private MediaPlayer gMp=null;
	private View gVoteDialogView = null;
	//Private Animation parameter
	//Vote Dialog
	/**
	 * User choosing the voting dialog status.
	 * 0 is initialize or default. 1 is voted by users.
	 */
	/**
	 * The user's choice of the click action; capped at 2 when read from the database.
	 */
	private int gVoteDialogStatus=1,gUserChooseClickAnimationType=1;
	private HashMap<Integer, Integer> soundPoolMap;
	private SoundPool soundPool;
	private static final int SOUND_COUNT = 7;
	// 是否開啟聲音
	private boolean gPlayerVoiceFlag=false;
	private int[] gPlayerSayId = {R.id.player1_say,R.id.player2_say,R.id.player3_say};
	private boolean gVote[]=new boolean[3];
	private boolean gShowAdsAfterLoadedFlag = false;

	/**
	 * uCropType records which crop was started, because both crops come back with
	 * UCrop.REQUEST_CROP; 2 means a card back image, 4 means a player photo.
	 */
	private int uCropType=0;
	public final int gUserChooseClickAnimationTypeStr[]={R.string.menu_click_anim_none,R.string.menu_click_anim_fire,R.string.menu_click_anim_firework};
	// 普通动画
	private ImagesPlayAnimation newAni=null;
	// 双动画
	public ImageView aniImageView = null;
	public FireworkLayout fl=null;
	/**
	 * Speed of throwing cards.
	 */
	/**
	 * Record the total effect of all animation pointer method.
	 * If gAnimAlphaFlag = -1 then turn off alpha animation function.
	 * If gAnimAlphaFlag = 0 then turn on alpha animation function and use nature curve.
	 * If gAnimAlphaFlag = 1, 2, 3 then turn on alpha animation function and use decelerate, accelerate, or linear interpolating curve.
	 */
	//透明
	private int gThrowSpeed=300,gAnimAlphaFlag=0;
	// 0:Do not move 1:Move
	// index 0: feature available, index 1: switched on
	/**
	 * Same two-slot layout as gAnimRotateFlag.
	 */
	/**
	 * [0]:unlock
	 * [1]:rotate animation setting
	 */
	/**
	 * [0]:unlock
	 * [1]:move animation setting
	 */
	/**
	 * [0]:unlock
	 * [1]:scale animation setting
	 */
	/**
	 * [0]:unlock
	 * [1]:bounce animation setting
	 */
	/**
	 * Both elements of each animation flag array are saved, so these arrays need at least two
	 * entries.
	 */
	//位移,左右or上下交換
	//3D旋轉
	//比例縮放
	//彈跳
	private final int[] gAnimRotateFlag=new int[]{1,1},gAnimMoveFlag=new int[]{1,1},gAnimScaleFlag={1,0},gAnimBounceFlag={1,0};
	private AnimationSet am = null;
	//遊戲是否正在reflash狀態,true代表是
	//运行动画标志
	private boolean gAnimationRunningFlag = false,gGameRefreshing=false;
	BounceInterpolator bi = new BounceInterpolator();
	//飄雪
	//雪花~
	private SnowEffect se = null;
	//Funny Parameters
	private ExplosionField gExplosionField=null;
	//飄櫻花
	//櫻花
	private SakuraEffect sakuraView=null;
	//聲音是否開啟
	private int gSoundEnable=1;
	/**
	 * Holds the most recent dialog; each call to myChooseCardStyle replaces it.
	 */
	/**
	 * Holds the most recently built dialog; each call to myChooseCardNum replaces it with a new
	 * one.
	 */
	// Alert Dialog Object
	private AlertDialog ad = null;
	private DrawerLayout slideMenuLayout;
	private ListView slideMenuList;
	private RelativeLayout mainLayout = null;
	private Handler handler = new Handler();
	// Async Task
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
			// Only values 1 and 2 choose a custom exit animation; any other value keeps the
			// platform default.
			if(gSwitchAnimator == 1){
				overridePendingTransition(R.anim.no_animation,
						R.anim.scale_zoom_alpha_out);
			}else if(gSwitchAnimator == 2){
				overridePendingTransition(R.anim.no_animation,
						R.anim.slide_right_alpha_out);				
			}
		}
	}
	@Override
	public void finish()
	{
		super.finish();
		if(gSwitchAnimator == 1){
			overridePendingTransition(R.anim.no_animation,
					R.anim.scale_zoom_alpha_out);
		}else if(gSwitchAnimator == 2){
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

    //app初始化
    private void initialView() {
        // Called once per layout build, since every call adds new children to ll. pxW, pxH, the
        // screen and available sizes, the card sizes and gSnowEnable must already be set, and
        // gThrowPageLoc must already hold at least four rows of two, because this method writes
        // into it without allocating it.
        ll = (RelativeLayout)findViewById(R.id.mainContent);
        fabLayout = (RelativeLayout) findViewById(R.id.fabLayout);

        // month_day is the MMdd part read as an int, so the leading zero disappears and months
        // before October give a three-digit value. The year passed on is never below 2015.
        String data = new SimpleDateFormat("yyyyMMdd").format(new Date());  //年月日
        int year = Integer.parseInt(data.substring(0, 4));
        int show_year = year < 2015 ? 2015 : year;

        int month_day = Integer.parseInt(data.substring(4));

        //飄雪
        if(this.gSnowEnable == 1 || this.gSnowEnable == 3){
            // Inside this branch the boolean argument is always true. The same holds for
            // SakuraEffect below.
            this.se = new SnowEffect(this, this.gScreenWidth, this.gAvailableHeight, 100, this.gSnowEnable == 1 || this.gSnowEnable == 3, true);
        }

        //飄櫻花
        if(this.gSnowEnable == 2 || this.gSnowEnable == 3){
            this.sakuraView = new SakuraEffect(this, this.gScreenWidth, this.gAvailableHeight, this.gSnowEnable == 2 || this.gSnowEnable == 3);
        }

        //節日佈景
        HolidayLayout.showLayout(this, show_year, month_day, this.gScreenWidth, this.gScreenHeight);

        this.sidebarInitial();

        // 初始化玩家與電腦的頭像及分數顯示
        int size = 2, item =4;
        gFace = new ImageView[item];
        gFaceBitmap = new Bitmap[item];
        gFaceSize = new int[item][size]; // [0] width [1] height
        gFaceLoc = new int[item][size]; // [0] x-axis  [1] y-axis
        gFaceTotalNumView = new TextView[item];

        //玩家頭像
        gFace[0] = new ImageView(this);
        gFace[0].setImageResource(R.drawable.person_face1);
        // The cast assumes person_face1 decodes to a BitmapDrawable. Any other drawable type
        // throws ClassCastException.
        gFaceBitmap[0] = ((BitmapDrawable)gFace[0].getDrawable()).getBitmap(); //取得 bitmap 資料

        /* 設定面板(Face Card)的寬高 */
        gFaceSize[0][0] = gPersonCardWidth;
        // The player face is square, with its side equal to the card width.
        gFaceSize[0][1] = gPersonCardWidth;
        /* 設定面板(Face Card)位置，左下角 */
        gFaceLoc[0][0] = (int)(pxW * 5);
        // Places the face above the player's hand row. The first 5 is raw pixels and is not scaled
        // by pxH.
        gFaceLoc[0][1] = (int)(gAvailableHeight - 5 - gPersonCardHeight - pxH * 5 - gFaceSize[0][1]);

        ll.addView(gFace[0], ViewProcess.setRelativeLayoutParams(gFaceSize[0][0], gFaceSize[0][1], gFaceLoc[0][0], gFaceLoc[0][1]));

        gFace[1] = new ImageView(this);
        // Card views later get ids 0-51 from their index, so ids 1-3 are also carried by cards
        // 1-3.
        gFace[1].setId(1);

        /* 設定面板(Face Card)的寬高 */
        gFaceSize[1][0] = gComputerCardHeight;
        gFaceSize[1][1] = gComputerCardHeight;

        /* 設定面板(Face Card)位置，右上角 */
        gFaceLoc[1][0] = (int)(gScreenWidth - pxW * 5 - gFaceSize[1][1]);
        gFaceLoc[1][1] = (int)(pxH * 5);
        gFaceBitmap[1] = getComputerPlayerCustomImage(1);
        gFace[1].setImageBitmap(gFaceBitmap[1]);
        ll.addView(gFace[1], ViewProcess.setRelativeLayoutParams(gFaceSize[1][0], gFaceSize[1][1], gFaceLoc[1][0], gFaceLoc[1][1]));

        gFace[2] = new ImageView(this);
        gFace[2].setId(2);
        /* 設定面板(Face Card)的寬高 */
        gFaceSize[2][0] = gComputerCardHeight;
        gFaceSize[2][1] = gComputerCardHeight;
        /* 設定面板(Face Card)位置 , X 定為 center , Y 定為上方外距離 */
        gFaceLoc[2][0] = (int)((gScreenWidth - gFaceSize[2][1]) / 2f);
        gFaceLoc[2][1] = (int)(pxH * 5);
        gFaceBitmap[2] = getComputerPlayerCustomImage(2);
        gFace[2].setImageBitmap(gFaceBitmap[2]);
        ll.addView(gFace[2], ViewProcess.setRelativeLayoutParams(gFaceSize[2][0], gFaceSize[2][1], gFaceLoc[2][0], gFaceLoc[2][1]));

        gFace[3] = new ImageView(this);
        gFace[3].setId(3);
        /* 設定面板(Face Card)的寬高 */
        gFaceSize[3][0] = gFaceSize[3][1] = gComputerCardHeight;
        /* 設定面板(Face Card)位置，左上角 */
        gFaceLoc[3][0] = (int)(pxW * 5);
        gFaceLoc[3][1] = (int)(pxH * 5);
        gFaceBitmap[3] = getComputerPlayerCustomImage(3);
        gFace[3].setImageBitmap(gFaceBitmap[3]);
        ll.addView(gFace[3], ViewProcess.setRelativeLayoutParams(gFaceSize[3][0], gFaceSize[3][1], gFaceLoc[3][0], gFaceLoc[3][1]));

        // 寬度140
        // 高度40
        //動態產生頭像下面的分數狀態

        int totalInfoViewWidth = (int) (140f * pxW);

        // 頭像下面顯示目前得分，高度
        gFaceTotalNumViewH = (int) (40f * pxW);

        // 電腦分數顯示的 Y 座標
        gFaceTotalNumViewComputerY = (int) (gFaceLoc[1][1] + gFaceSize[1][1] + 5f * pxH);

        gFaceTotalNumView[0] = new TextView(this);
        gFaceTotalNumView[0].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[0].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[0].setGravity(Gravity.CENTER);
        gFaceTotalNumView[0].setTextColor(Color.BLACK);
        gFaceTotalNumView[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        // The box sits to the right of the player face, with its bottom 5*pxH above the face's
        // bottom edge.
        ll.addView(gFaceTotalNumView[0], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, gFaceLoc[0][0] + gFaceSize[0][0], (int)(gFaceLoc[0][1] + gFaceSize[0][1] - gFaceTotalNumViewH - 5f * pxH)));

        //紅心
        int playHeartWidth = (int)(65f * pxW);

        // The heart is centred over the player score box. At pxW = 1 the offset is (140 - 65) / 2
        // = 37 after integer division.
        gRedShowImage = new ImageView(this);
        gRedShowImage.setImageResource(R.drawable.ic_favorite_red_circles_48dp);
        gRedShowImage.setOnClickListener(this);
        //置於玩家分數顯示的正上方，水平置中
        ll.addView(gRedShowImage, ViewProcess.setRelativeLayoutParams(playHeartWidth, playHeartWidth, gFaceLoc[0][0] + gFaceSize[0][0] + (totalInfoViewWidth - playHeartWidth) / 2, (int)(gFaceLoc[0][1] + gFaceSize[0][1] - gFaceTotalNumViewH - 5f * pxH - playHeartWidth - 5f * pxH)));

        //動態產生電腦的分數狀態

        gFaceTotalNumView[1] = new TextView(this);
        gFaceTotalNumView[1].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[1].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[1].setGravity(Gravity.CENTER);
        gFaceTotalNumView[1].setTextColor(Color.BLACK);
        gFaceTotalNumView[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        // Right-aligned with a 5*pxW margin, matching the margin of the right face.
        ll.addView(gFaceTotalNumView[1], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, (int)(gScreenWidth - 5f * pxW - totalInfoViewWidth), gFaceTotalNumViewComputerY));

        gFaceTotalNumView[2] = new TextView(this);
        gFaceTotalNumView[2].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[2].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[2].setGravity(Gravity.CENTER);
        gFaceTotalNumView[2].setTextColor(Color.BLACK);
        gFaceTotalNumView[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        // Centred under the top face. When the box is wider than the face, x starts left of the
        // face.
        ll.addView(gFaceTotalNumView[2], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, (int)(gFaceLoc[2][0] + (gFaceSize[2][0] - totalInfoViewWidth) / 2f), gFaceTotalNumViewComputerY));

        gFaceTotalNumView[3] = new TextView(this);
        gFaceTotalNumView[3].setBackgroundResource(R.drawable.layout_border);
        gFaceTotalNumView[3].setPadding(0, 0, 0, 0);
        gFaceTotalNumView[3].setGravity(Gravity.CENTER);
        gFaceTotalNumView[3].setTextColor(Color.BLACK);
        gFaceTotalNumView[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, (25f) * pxW);
        ll.addView(gFaceTotalNumView[3], ViewProcess.setRelativeLayoutParams(totalInfoViewWidth, gFaceTotalNumViewH, (int) (5f * pxW), gFaceTotalNumViewComputerY));

        //抽牌移動中心
        gThrowPageLoc[0][0] = (int) ((gAvailableWidth / 2f) - (gPersonCardWidth / 2f)); //中心
        // The player's throw spot is 2.5 card heights plus the margin above the hand row. For
        // example, with an available height of 1800, a card height of 200 and pxH = 1: 1800 - 5 -
        // 200 - 100 - 200 = 1295.
        gThrowPageLoc[0][1] = (int) (gAvailableHeight - 5f * pxH - gPersonCardHeight - (gPersonCardHeight / 2f) - gPersonCardHeight);

        //電腦頭像與分數下方的座標
        int ThrowMidLocY = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + 8f * pxH + gComputerCardHeight + 10f * pxH);

        // The top computer throws below its face, score box and a card-height gap.
        gThrowPageLoc[2][0] = (int) (gAvailableWidth / 2f - gPersonCardWidth / 2f);
        gThrowPageLoc[2][1] = ThrowMidLocY;

        //右側電腦的出牌位置，Y 介於上方與玩家出牌位置之間
        gThrowPageLoc[1][0] = (int) (gAvailableWidth - 5f * pxW - gComputerCardWidth - 10f * pxW - gPersonCardWidth);
        // Midway between the top and player throw rows, raised by half a card and 5*pxH. For
        // example, with ThrowMidLocY = 400, a player y of 1000, a card height of 200 and pxH = 1:
        // 400 + 300 - 100 - 5 = 595.
        gThrowPageLoc[1][1] = (int) (ThrowMidLocY + (gThrowPageLoc[0][1] - ThrowMidLocY) / 2f - (gPersonCardHeight / 2f) - 5f * pxH);

        //左側電腦的出牌位置
        gThrowPageLoc[3][0] = (int) (5f * pxW + gComputerCardWidth + 10f * pxW);
        // The left and right computers share one throw row.
        gThrowPageLoc[3][1] = gThrowPageLoc[1][1];

        //動態化設置
        addToolbarLayout();
        addToolbarEvent();
        PlayerOnClickEvent();
        ComputerPlayerOnClickEvent();

        //重頭開始
        gPage = new ImageView[52];
        // Each card's id equals its index, and clicks go to this activity.
        gPageDisplay = new boolean[52]; // 是否有抽牌在位置上

        //設定產生出來的牌的基本屬性
        for(int i=0;i<52;i++) {
            gPage[i] = new ImageView(this);
            gPage[i].setId(i);
            gPage[i].setOnClickListener(this);
            // Cards are added before the arrow, score info and prompt views, so those later
            // children draw above the cards.
            ll.addView(gPage[i]);

            gPageDisplay[i] = false; // 初始化都是空位無牌的
        }

        // 取得自訂圖片順序
        getCustomPictureSequenceList(gPageCustomSeqList);

        //目前出牌玩家箭頭
        gCurrentPlayerArrow = new ImageView(this);
        gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
        ll.addView(gCurrentPlayerArrow);

        //本圈得分資訊
        gThisCircleScoreInfoView = new TextView(this);
        gThisCircleScoreInfoView.setBackgroundResource(R.drawable.this_circle_score_bg);
        gThisCircleScoreInfoView.setPadding((int) (20 * pxW),0, (int) (20 * pxW),0);
        gThisCircleScoreInfoView.setTextColor(Color.BLACK);
        // The text size is cut to whole pixels before it is set.
        gThisCircleScoreInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (28f * pxH));
        gThisCircleScoreInfoView.setVisibility(View.INVISIBLE);
        ll.addView(gThisCircleScoreInfoView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //提示說明
        gPromptImage = new ImageView(this);
        gPromptImage.setVisibility(View.INVISIBLE);
        // The prompt image covers the whole available area and overlays everything added before
        // it.
        ll.addView(gPromptImage, new LinearLayout.LayoutParams(gAvailableWidth, gAvailableHeight));

        //特殊牌提示
        gSpadeQPromptView = new ImageView(this);
        gSpadeQPromptView.setImageResource(R.drawable.prompt_pig);
        gSpadeQPromptView.setOnClickListener(this);
        gSpadeQPromptView.setVisibility(View.GONE);
        // The special-card prompts start GONE at the origin and take the size of a player card.
        ll.addView(gSpadeQPromptView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, 0, 0));

        gRectangleJPromptView = new ImageView(this);
        gRectangleJPromptView.setImageResource(R.drawable.prompt_sheep);
        gRectangleJPromptView.setOnClickListener(this);
        gRectangleJPromptView.setVisibility(View.GONE);
        ll.addView(gRectangleJPromptView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, 0, 0));

        gFlower10PromptView = new ImageView(this);
        gFlower10PromptView.setImageResource(R.drawable.prompt_change);
        gFlower10PromptView.setOnClickListener(this);
        gFlower10PromptView.setVisibility(View.GONE);
        ll.addView(gFlower10PromptView, ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, 0, 0));
    }

    /**
	 * Purpose: 遊戲初期設定<br>
	 */
	private void pokerRestart() {
		gFirstOomError =true;
		
		// Deal with parameters
		if(PokerCard.gUserChooseCardStyle==0) { prizeCardStyleSingleProcess(null, 0, 0, false); } else {PokerCard.gUserCardStyle=PokerCard.gUserChooseCardStyle-1;}
		if(PokerCard.gUserChooseCardNum==0) { prizeCardNumSingleProcess(null, 0, 0, false); } else PokerCard.gUserCardNum=PokerCard.gUserChooseCardNum-1;
		if(PokerCard.gUserChooseCardType==0) { prizeCardTypeSingleProcess(null, 0, 0, false); } else {PokerCard.gUserCardType=PokerCard.gUserChooseCardType-1; CardTypeTraditionStyleNumSetup(); }

		// Card types 24 and above use the custom picture instead of a built-in back.
		if(PokerCard.gUserCardType >=24) {
			//自定義圖形圖形初值設定
            if(PokerCard.gCustomFileBitmap ==null) {
            	PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(),gPreferenceDB,gVersion,PokerCard.gCustomFileSeq);

            	//找不到圖形
            	if(PokerCard.gCustomFileBitmap ==null) {
            		// Resetting the choice to 0 lets the prize pick replace the missing custom
            		// picture.
            		PokerCard.gUserChooseCardType=0;
            		prizeCardTypeSingleProcess(null, 0, 0, false);
	        		baseModel.showDialog(this,null, getString(R.string.message_custom_not_found));
            	}
            }
          // The custom back is only loaded once a face picture exists and no back is cached yet.
          if(PokerCard.gCustomFileBitmap !=null) {
        	  if(PokerCard.gCardBackgroundBitmap == null)
        		  PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(),gPreferenceDB,gVersion,PokerCard.gCustomFileSeq);
          }          
		} else {
			PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(), PokerCard.gUserCardType);
        }

    	//---------------------------------------------------------------------------------------
    	// Cards (the number of game players and hands are fixed to 4 and 13)
		if(PokerCard.gUserChooseFrontCanvas==0) { PokerCard.gUserFrontCanvas= (int)(Math.random() * 2.0); } else PokerCard.gUserFrontCanvas=PokerCard.gUserChooseFrontCanvas-1;
    	if(gCurrentScore <0) gCurrentScore=0;
    	
    	List<Integer> deck = new ArrayList<Integer>();
    	for(int FI=0;FI<52;FI++) {
	    	deck.add(FI);
	    	
	    	// Background
    		if(PokerCard.gUserCardType <24) {
    			gPage[FI].setImageBitmap(PokerCard.gCardBackgroundBitmap);
	    	} else {
	    		// Falls back to the custom face picture when no back picture could be loaded.
	    		if(PokerCard.gCardBackgroundBitmap!=null)
	    			gPage[FI].setImageBitmap(PokerCard.gCardBackgroundBitmap);
				else if(PokerCard.gCustomFileBitmap !=null) 
					gPage[FI].setImageBitmap(PokerCard.gCustomFileBitmap);
		    	
	    	}

			gPage[FI].setVisibility(View.VISIBLE);
			// false marks the card as face down; cards shown face up are set true below.
			gPageDisplay[FI]=false;
		}
	
    	for(int FJ=0;FJ<4;FJ++) {
	    	//裝入卡片並設定順序
			gPageOrder[FJ]=12;
		}
		
    	for(int FJ=0;FJ<4;FJ++) {
			for(int FI=0;FI<=gPageOrder[FJ];FI++) {
				// Draw without replacement: a random slot of the remaining list is taken and
				// removed, so no card is dealt twice, and 4 x 13 draws empty the 52-card list
				// exactly.
				int deckIndex=(int) (Math.random() * deck.size());
				gPageNum[FJ][FI]=deck.get(deckIndex);
				deck.remove(deckIndex);
	    	}
		}
		
    	// Hands are sorted before positioning, so screen order and z-order follow the sorted
    	// order.
    	for(int player=0;player<4;player++) {
    		SortUserPokerCards(player); 
    	}
		
    	
        //---------------------------------------------------------------------------------------
    	// player 1-4
    	gFace[0].setImageResource(R.drawable.person_face1);		// 遊戲第一人都是玩家
    	// Players 1 to 3 are hidden here; the starting player is turned back on further down.
    	for(int FI=1;FI<=3;FI++) { showOrHidePlayer(FI, false);	}
    	
    	for(int FJ=0;FJ<4;FJ++) {
			for(int FI=0;FI<=gPageOrder[FJ];FI++) {
				pageInitLocation(FJ, FI);
			}
		}
    	
    	//Show users' cards
		for(int FI=0;FI<=gPageOrder[0];FI++) {
			setViewPokerCardBitmap(gPage[gPageNum[0][FI]], gPageNum[0][FI]/13, gPageNum[0][FI]%13,false);		// Player 1
			gPageDisplay[gPageNum[0][FI]]=true;
		}
		
		//---------------------------------------------------------------------------------------
		// User defined - Lets you know what cards other people are holding
    	if(gWinnerTransparentCard==1 && !gOpaque) {
			for(int FJ=1;FJ<4;FJ++) {
				for(int FI=0;FI<=gPageOrder[FJ];FI++) {
					setViewPokerCardBitmap(gPage[gPageNum[FJ][FI]], gPageNum[FJ][FI]/13, gPageNum[FJ][FI]%13,false);
					gPageDisplay[gPageNum[FJ][FI]]=true;
				}
			}
		}
    	

        //---------------------------------------------------------------------------------------
		// Game status
        for(int FI=0;FI<13;FI++) gPersonPageStandIn[FI]=0;

        //---------------------------------------------------------------------------------------
		// Show title and disable the refresh button
		showTitle();
		fabRefresh.setEnabled(false);
	    
			// Any nonzero vote-dialog status is brought back to 1 for the new game.
			if(gVoteDialogStatus !=0) gVoteDialogStatus =1;
		playMusic(gMusicType);
		
		// 雪花
		if (se !=null) {
			// A view that already has a parent from an earlier restart makes addContentView throw;
			// the exception is ignored so the restart continues.
			try {
				addContentView(se,new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			} catch (Exception e) {	}
		}
		
		// 櫻花
		if (sakuraView !=null) {
			try {
				addContentView(sakuraView,new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			} catch (Exception e) { }
		}

		// Explosion Field locate on the top to replace prompt layout.
		gExplosionField = ExplosionField.attach2Window(this);
		
		//---------------------------------------------------------------------------------------	
		// player start to allocate card
		gAnimationRunningFlag=true;

        //---------------------------------------------------------------------------------------
		// Game status
		
    	for(int FI=0;FI<gTolCards.length;FI++) gTolCards[FI].clear();
    	// -1 means no player holds that card or role yet in the new game.
    	gHaveFullHeartPlayer=-1;
    	gHaveFullPlayer=-1;
    	gHaveFlower10Player=-1;
    	gSpadeQStatus=-1;
    	gSpadeQPromptView.setVisibility(View.GONE);
    	gRectangleJStatus=-1;
    	gRectangleJPromptView.setVisibility(View.GONE);
    	gThisCircleFirstPlayer=-1;
    	gFlower10PromptView.setVisibility(View.GONE);
    	gThisCircleBigPlayer=-1;
    	//分數註冊
    	for(int FI=0;FI<4;FI++) {
    		gThisCircleThrowPage[FI] = -1;
    		gThisCircleThrowScore[FI] = 0;
    		gTolNum[FI]=0;
    		gFaceTotalNumView[FI].setText("0");
    		gFaceTotalNumView[FI].setTextColor(Color.BLACK);
    	}

    	//---------------------------------------------------------------------------------------
		// Game daemon setting
    	//第二次以後遊戲從上次之贏家開始
    	int startPlayer=0;	    		    	
    	// The first game, with gWinner at -1, starts with player 0; later games start with the
    	// last winner.
    	if (gWinner!=-1) {
    		// 最後的獲勝者
    		startPlayer=gWinner;
    	}
    	gPlayer=startPlayer;

    	showOrHidePlayer(startPlayer,true);
    	
		// Keeps the button layout above the card views, which bringToFront reorders during
		// sorting.
		fabLayout.bringToFront();
		
	    //---------------------------------------------------------------------------------------
		gGameRefreshing = false;
		if(gWinner ==-1)  {
		    ShowPromptImage(R.drawable.draw_from_starter,"scale",null);						// Indicate the order information of card distribution, last game winner, etc.
		}else {
		    ShowPromptImage(R.drawable.draw_from_winner,"scale",null);
		}
		// Delay
		handler.postDelayed(new Runnable() {
			public void run() {
				gAnimationRunningFlag=false;
				CurrentPlayerPreProcess();
			}
		}, 1800);
}
    /**
	 * Function in the sidebar<br>
	 */

	private void sidebarInitial() {
        slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
        slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerStateChanged(int newState) {
                // The adapter is rebuilt when a closed drawer starts being dragged, so row
                // descriptions show the current settings.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    if (!slideMenuLayout.isDrawerOpen(slideMenuList))
                        setSidebarAdapter();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {}

            @Override
            public void onDrawerClosed(View drawerView) {}
		});

		slideMenuList = (ListView) findViewById(R.id.slideMenuList);      
       // The drawer takes 88% of the screen width; for example, 1080 px gives 950 px.
       slideMenuList.getLayoutParams().width = (int)(gScreenWidth *0.88f);
       slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg); 
       setSidebarAdapter();
       slideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long rowID) {
				if(slideMenuLayout.isDrawerOpen(slideMenuList))	{				// Close the Side Panel
					slideMenuLayout.closeDrawer(slideMenuList);
		        } 
				// Positions must match the row order built in setSidebarAdapter.
				switch (position) {
				case 0: myChooseCardResolution(); break;
				case 1:	prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag,25, GameRule.gDefinePictureUnlockScore, true); break;
				case 2: myChooseCardType(); break;
				case 3: myChooseCardStyle(); break;
				case 4: myChooseCardNum(); break;
				case 5: myChooseCardStyleFrontCanvas(); break;
				case 6: myDefinePlayer(); break;
				case 7: ShowLeaderboard(); break;
				case 8: myGameProcessDescDialog(); break;
				case 9: myWinnerTransparentCard(); break;
				case 10: myChooseClickAnimation(); break;
				case 11: myChooseCardAnimation(); break;
				case 12: myThrowSpeed(); break;
				case 13: myShowRefreshDialog(); break;				
				case 14: myBackupGameInfo(); break;
				case 15: baseModel.myViewAllApp(mainProgram.this,0); break;
				}
				}
		 });
	}

    /**
     * Builds four parallel lists with one entry per row; the index of each row is the position
     * handled in the click switch.
     */
    private void setSidebarAdapter() {
    	List<String> title = new ArrayList<String>();
    	List<String> desc = new ArrayList<String>();
    	List<Integer> icon = new ArrayList<Integer>();
    	List<Integer> favorites_icon = new ArrayList<Integer>();

		// Save all options together
		title.add(getString(R.string.menu_card_resolution));icon.add(R.drawable.menu_card_resolution);
			favorites_icon.add(R.drawable.favorites_hot);
			// High resolution adds an explanation line under its label.
			desc.add((PokerCard.gCardHighResolutionFlag)?getString(R.string.label_card_resolution_high) + "\n"+ getString(R.string.message_card_resolution_desc)
					:getString(R.string.label_card_resolution_low));
		title.add(getString(R.string.menu_card_type_custom_menu));icon.add(R.drawable.background_type_custom);
			// The custom row shows as unlocked when its flag is 1 or the app is paid.
			if((PokerCard.gCardTypeCustomFlag[0]==1) || gAppPayment) favorites_icon.add(R.drawable.favorites_hot);
			else favorites_icon.add(R.drawable.lock);
			desc.add(getString(R.string.label_pic_custom_desc));
		title.add(getString(R.string.menu_card_type));icon.add(R.drawable.menu_card_type);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));
		title.add(getString(R.string.menu_card_style));	icon.add(R.drawable.menu_card_style);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));
		title.add(getString(R.string.menu_card_num));icon.add(R.drawable.menu_card_num);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));
		//--------------------------------------------------------------------------------------------------------------------------
		title.add(getString(R.string.menu_card_front));	icon.add(R.drawable.menu_card_front_canvas);favorites_icon.add(0);
			desc.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));

		title.add(getString(R.string.title_change_pepple));	icon.add(R.drawable.play_icon);favorites_icon.add(R.drawable.favorites_hot);
			desc.add(getString(R.string.title_change_pepple_desc));

		title.add(getString(R.string.label_world_leaderboard));	icon.add(R.drawable.ic_insert_chart_red);favorites_icon.add(0);
			desc.add(getString(R.string.message_play_services_connecting_desc));

		//--------------------------------------------------------------------------------------------------------------------------		
		title.add(getString(R.string.label_game_process_desc));	icon.add(R.drawable.view_detailed);favorites_icon.add(0);
			if(gGameProcessDesc ==0) desc.add(getString(R.string.label_game_process_desc_0));
			else if(gGameProcessDesc ==1) desc.add(getString(R.string.label_game_process_desc_1));
			else if(gGameProcessDesc ==2) desc.add(getString(R.string.label_game_process_desc_2));

		//--------------------------------------------------------------------------------------------------------------------------
		title.add(getString(R.string.winner_transparent_card));icon.add(R.drawable.winner_transparent_card);favorites_icon.add(0);
			desc.add((gWinnerTransparentCard==1)?getString(R.string.button_enable):getString(R.string.button_disable));

		title.add(getString(R.string.menu_click_anim));icon.add(R.drawable.hand_smudge);favorites_icon.add(0);
			desc.add(getString(gUserChooseClickAnimationTypeStr[gUserChooseClickAnimationType]));
			
		title.add(getString(R.string.menu_card_anim));icon.add(R.drawable.run);favorites_icon.add(0);
			desc.add(((gAnimAlphaFlag==1)? (getString(R.string.menu_card_anim_alpha) + " ") : ("")) +
			((gAnimRotateFlag[1]==1)? (getString(R.string.menu_card_anim_rotate) + " ") : ("")) +
			 ((gAnimMoveFlag[1]==1)? (getString(R.string.menu_card_anim_move) + " ") : ("")) + 
			 ((gAnimScaleFlag[1]==1)? (getString(R.string.menu_card_anim_scale) + " ") : ("")) +
			 ((gAnimBounceFlag[1]==1)? (getString(R.string.menu_card_anim_bounce) + " ") : ("")) 			
			 );
			
		title.add(getString(R.string.menu_speed));icon.add(R.drawable.throw_speed);favorites_icon.add(0);
			// The speed is stored in milliseconds; for example, 500 shows as "0.5".
			desc.add(((float)gThrowSpeed / 1000)+ " " + getString(R.string.label_speed_second));

		//--------------------------------------------------------------
		title.add(getString(R.string.label_restart_dialog));icon.add(R.drawable.menu_show_refresh_dialog);favorites_icon.add(0);
			desc.add(getString(((gVoteDialogStatus !=0)?(R.string.label_restart_dialog_yes):(R.string.label_restart_dialog_no))));
			
		title.add(getString(R.string.label_backup_game));icon.add(R.drawable.ic_save_blue);favorites_icon.add(0);
			desc.add(getString(R.string.label_backup_game_desc2));

		title.add(getString(R.string.menu_view_all_app));
		icon.add(android.R.drawable.sym_def_app_icon);
		favorites_icon.add(0);
		desc.add("");

		// Unpaid builds get a blank trailing row; its position has no case in the click switch, so
		// tapping it does nothing.
		if (!gAppPayment) {
			title.add("");
			icon.add(0);
			favorites_icon.add(0);
			desc.add("");
		}
		slideMenuList.setAdapter(new SidebarListAdapter(this,title, desc, icon,favorites_icon));
    }

    /**
	 *Purpose: Sorting user cards<br>
     * @param pPlayer: Player numbers <br>
	 */
	private void SortUserPokerCards(int pPlayer) {
		// Exchange sort, ascending by suit and then by point. A later card is swapped forward
		// whenever it ranks lower than the one at FI.
		for(int FI=0;FI<=gPageOrder[pPlayer];FI++) {
    		for(int FJ=FI+1;FJ<=gPageOrder[pPlayer];FJ++) {
				int lCardI=gPageNum[pPlayer][FI];
				int lCardJ=gPageNum[pPlayer][FJ];
				int lTypeI=lCardI/13;
				int lTypeJ=lCardJ/13;
				int lPointI=lCardI%13;
				int lPointJ=lCardJ%13; 

				// Point 0 (ace) counts as 13 so that it sorts last
				if(lPointI ==0) lPointI=13;	
				if(lPointJ ==0) lPointJ=13;	
					
				// Compare suits first
				if(lTypeJ <lTypeI) {gPageNum[pPlayer][FJ]=lCardI; gPageNum[pPlayer][FI]=lCardJ;}
				else if (lTypeJ ==lTypeI) {				// Same suit, so compare the point values
					if(lPointJ <lPointI) {gPageNum[pPlayer][FJ]=lCardI; gPageNum[pPlayer][FI]=lCardJ;}
				}
			}
		}	
	
		// 依排序順序置前
		for(int FI=0;FI<=gPageOrder[pPlayer];FI++) {			
			// Raising the views in sorted order leaves each later card drawn over the earlier
			// ones, with the last card on top.
			gPage[gPageNum[pPlayer][FI]].bringToFront();
		}

	}


	/**
	 * Purpose: 設定卡片位置並建立發牌動畫<br>
	 */
	private void AnimationInitial(
			int pAnimationTime, 
			View pView,
			int pFromXDelta,
			int pFromYDelta,
			int pToXDelta,
			int pToYDelta
			) {
		// The view is placed at its final position first; the move animation then starts from an
		// offset back toward the origin.
		pView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardHeight,pToXDelta, pToYDelta));
        // false keeps each child's own interpolator, so bounce applies only to the children given
        // one.
        am = new AnimationSet(false);  // Animation diagram collection classes

        if(gAnimAlphaFlag==1) {     
        	AlphaAnimation aa = new AlphaAnimation(0, 1);
        	am.addAnimation(aa);
        }
		
		//旋轉
		if(gAnimRotateFlag[1]==1) {
			//Rotate animation effect
			RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,   Animation.RELATIVE_TO_SELF, 0.5f);
			// Bounce is added only to animations that are themselves on; fading never bounces.
			if(gAnimBounceFlag[1]==1) ra.setInterpolator(bi);
			am.addAnimation(ra);
		}
        //Move animation
		if(gAnimMoveFlag[1]==1) {
			// Offsets are relative to the final position: from x 100 to x 400 starts at -300 and
			// ends at 0.
			TranslateAnimation ta = new TranslateAnimation(pFromXDelta-pToXDelta ,0, pFromYDelta-pToYDelta , 0);
			if(gAnimBounceFlag[1]==1) ta.setInterpolator(bi);
			am.addAnimation(ta);
		}
		
		if(gAnimScaleFlag[1]==1){
			ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f,0.5f,1.0f,
					Animation.RELATIVE_TO_SELF,0.5f,  
					Animation.RELATIVE_TO_SELF,0.5f);   
			if(gAnimBounceFlag[1]==1) sa.setInterpolator(bi);
			am.addAnimation(sa);
		}
        
        // Set after the children are added, so the duration covers every child in the set.
        am.setDuration(pAnimationTime);
        am.setRepeatCount(0);
	}
 
    private void ShowPromptImage(final int imageID, String style, String onMethod) {
        gPromptImage.setVisibility(View.VISIBLE);
        gPromptImage.bringToFront();
        gPromptImage.setImageResource(imageID);            
        if (style.equals("scale")) {
            if (gPromptAnimation == null) {
                // Built once and reused on later calls. It shrinks from 2x to full size around the
                // image centre.
                gPromptAnimation = new ScaleAnimation(2f, 1f, 2.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                gPromptAnimation.setInterpolator(new OvershootInterpolator());
                gPromptAnimation.setDuration(500);
                gPromptAnimation.setRepeatCount(0);
                gPromptAnimation.setAnimationListener(this);                    
            }
            // Names the step for the animation-end handler; without an onMethod it falls back to a
            // name for the style.
            gAnimationOnMethod = (onMethod == null) ? "ShowPromptImage_scale" : onMethod;
            gPromptImage.setAnimation(gPromptAnimation);
            gPromptAnimation.startNow();
        } else if (style.equals("move")) {
            // Drops the image from half the available height above its place.
            Animation animation = new TranslateAnimation(0, 0, gAvailableHeight * -1 / 2 , 0);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(500);
            animation.setRepeatCount(0);
            animation.setAnimationListener(this);
            gAnimationOnMethod = (onMethod == null) ? "ShowPromptImage_move" : onMethod;
            gPromptImage.setAnimation(animation);
            animation.startNow();
        } else {
            // Any style other than "scale" or "move" spins the image twice in one second.
            Animation animation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(0);
            animation.setAnimationListener(this);
            gAnimationOnMethod = (onMethod == null) ? "ShowPromptImage_rotate" : onMethod;
            gPromptImage.setAnimation(animation);
            animation.startNow();
        }
    }
 
    private void ComputerPlayerOnClickEvent() {
        for (int i = 1; i <= 3; i++) {
            gFace[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is open when the app is paid or the unlock value is nonzero.
                    if (gAppPayment || !(GameRule.gDefinePlayerUnlocked == 0)) {
                        // The clicked face's view id is used as the player index, so the face
                        // views must have ids 1, 2 and 3 for the editor to index the player
                        // arrays.
                        ComputerPlayerEditor(v.getId());
                    } else {
                        // The "yyy" and "xxx" markers are filled with the unlock score in red and
                        // the current score in blue. Newlines become <br> because Html.fromHtml
                        // ignores plain line breaks.
                        AlertDialog ad = new AlertDialog.Builder(cts)
                            .setTitle(getString(R.string.title_change_pepple))
                            .setMessage(Html.fromHtml(
                                    getString(R.string.message_auto_unlock)
                                    .replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
                                    .replaceAll("\n", "<br>")
                                    + " \"" + getString(R.string.title_change_pepple) + "\""
                                    + getString(R.string.message_auto_unlock2)
                                    .replaceAll("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                    .replaceAll("\n", "<br>")
                                    )).
                            setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .create();
                        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;   
                        ad.show();                       
                    }
                }                
            });
        }
    }
    
    private void ComputerPlayerEditor(int id) {
        // Kept in a field because the dialog buttons run after this method returns and read the
        // player from it.
        gClickPlayerId = id;
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.change_player_info, null);

        // Cleared on every open, so OK stores a picture only if the flag is set again after this
        // point; a plain OK keeps the old image.
        gPlayerCustomImageFlag[gClickPlayerId] = false;
        
        peopleImage = (ImageView) textEntryView.findViewById(R.id.peopleImage);
        peopleImage.setImageDrawable(gFace[gClickPlayerId].getDrawable());
        
        peopleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 marks the image-chooser result for this editor.
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
           }
        });
        final EditText peopleName = (EditText) textEntryView.findViewById(R.id.peopleName);
        peopleName.setText(gPlayerName[gClickPlayerId]);
        
        final Spinner peopleVoice = (Spinner) textEntryView.findViewById(R.id.peopleVoice);
        peopleVoice.setSelection(gPlayerVoiceType[gClickPlayerId]);
        
        ImageView voicePlay = (ImageView) textEntryView.findViewById(R.id.voicePlay);
        
        // The voice controls stay hidden, but the spinner starts at the stored value, so OK writes
        // the same voice type back.
        peopleVoice.setVisibility(View.GONE);
        textEntryView.findViewById(R.id.voicetextView).setVisibility(View.GONE);
        voicePlay.setVisibility(View.GONE);                
        
        new AlertDialog.Builder(cts).
            setTitle(getString(R.string.title_change_pepple)).setView(
                    textEntryView).setPositiveButton(
                            getString(R.string.button_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    gPlayerName[gClickPlayerId] = peopleName
                                            .getText().toString();
                                    gPlayerVoiceType[gClickPlayerId] = peopleVoice.getSelectedItemPosition();
                                    // Save image
                                    if (gPlayerCustomImageFlag[gClickPlayerId]) {
                                        // The preview's drawable must be a BitmapDrawable here, or
                                        // the cast throws.
                                        Bitmap bm = ((BitmapDrawable) peopleImage
                                                .getDrawable()).getBitmap();
                                        if (bm != null) {
                                            int seq;
                                            // Player 2 uses row -12, player 3 row -13, and any
                                            // other id row -11. This same mapping appears in the
                                            // reset button and in getComputerPlayerCustomImage and
                                            // must match in all three.
                                            if (gClickPlayerId == 2) {
                                                seq = -12;
                                            } else if (gClickPlayerId == 3) {
                                                seq = -13;
                                            } else {
                                                seq = -11;
                                            }
                                            dbPreferenceAdapter m_db = new dbPreferenceAdapter(
                                                    getBaseContext(), gPreferenceDB, null, gVersion);
                                            // Deleting before inserting keeps a single row per
                                            // player.
                                            m_db.deleteCutomPic("pic_seq = " + seq);
                                            m_db.insertCutomPic(seq, bm);
                                            m_db.close();
                                            // Reloading through the database gives the face the
                                            // same rounded, shadowed form it gets at startup.
                                            gFaceBitmap[gClickPlayerId] = getComputerPlayerCustomImage(gClickPlayerId);
                                            gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);
                                        }
                                    }
                                }
                            }).setNeutralButton(
                                getString(R.string.label_player_info_init),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        /*
                                         * init player's info
                                         */
                                        gPlayerName[gClickPlayerId] = getString(R.string.player) + " " + gClickPlayerId;
                                        // The reset puts back the plain default drawable without
                                        // rounding or shadow, the same as the no-picture fallback.
                                        if (gClickPlayerId == 1) {
                                            gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
                                        } else if (gClickPlayerId ==  2) {
                                            gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
                                        } else if (gClickPlayerId ==  3) {
                                            gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
                                        }
                                        gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);
                                        // delete image
                                        int seq;
                                        if (gClickPlayerId == 2) {
                                            seq = -12;
                                        } else if (gClickPlayerId == 3) {
                                            seq = -13;
                                        } else {
                                            seq = -11;                                            
                                        }
                                        dbPreferenceAdapter m_db = new dbPreferenceAdapter(
                                                getBaseContext(), gPreferenceDB, null, gVersion);
                                        m_db.deleteCutomPic("pic_seq = " + seq);
                                        m_db.close();
                                }
                            })
                        .setNegativeButton(getString(R.string.button_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
    }
    
    
    
    private void refreshVoteProcess() {
        // 0 restarts at once without a vote, 1 shows the vote dialog, 2 means the dialog is open,
        // 3 is set by continue when "hide" is not ticked; cancelling returns to 1.
        if (gVoteDialogStatus == 0) {
            gAnimationRunningFlag = true;        
            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
            System.gc();
            // With sound on, key 0 must be in soundPoolMap, or the unboxing throws.
            if (gSoundEnable == 1) soundPool.play(soundPoolMap.get(0).intValue(), 1, 1, 0, 0, 1);
            // Stops a second restart task from starting while one is running.
            if (!gGameRefreshing) {
                gGameRefreshing = true;
                new myRestartAsyncTask(this, getString(R.string.label_restart)).execute();
            }
        } else if (gVoteDialogStatus == 1) {
            // Set before the dialog opens, so only a dialog shown from this step accepts the
            // continue tap.
            gVoteDialogStatus = 2;
            int viewID = (gScreenOrientation == 0) ? R.layout.refresh_vote_v : R.layout.refresh_vote_h;            
            gVoteDialogView = LayoutInflater.from(this).inflate(viewID, null);
            ((ImageView)gVoteDialogView.findViewById(R.id.player1_img)).setImageDrawable(gFace[1].getDrawable());
            ((ImageView)gVoteDialogView.findViewById(R.id.player2_img)).setImageDrawable(gFace[2].getDrawable());
            ((ImageView)gVoteDialogView.findViewById(R.id.player3_img)).setImageDrawable(gFace[3].getDrawable());
            ((TextView)gVoteDialogView.findViewById(R.id.player1_name)).setText(gPlayerName[1]);
            ((TextView)gVoteDialogView.findViewById(R.id.player2_name)).setText(gPlayerName[2]);
            ((TextView)gVoteDialogView.findViewById(R.id.player3_name)).setText(gPlayerName[3]);
            ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.label_refresh) + " ?")
            .setView(gVoteDialogView)
            .setOnCancelListener(new DialogInterface.OnCancelListener() {                
                @Override
                public void onCancel(DialogInterface arg0) {
                    gVoteDialogStatus = 1;
                }
            }).show();
            final Runnable r = new Runnable() {                
                    @Override
                    public void run() {
                        int pass = 0;
                        int[] label = new int[]{R.string.label_refresh_ok1, R.string.label_refresh_ok2, R.string.label_refresh_ok3};
                        int[] unlabel = new int[]{R.string.label_refresh_no1, R.string.label_refresh_no2, R.string.label_refresh_no3};
                        // gPlayerSayId needs at least gVote.length entries.
                        for (int i = 0; i < gVote.length ; i++) {
                            // (int)(random * 10) is 0..9 and 5..9 counts as yes, so each vote
                            // passes with even odds.
                            gVote[i] = ((int)(Math.random() * 10)) >= 5;
                            String text = "";
                            if (gVote[i] == true) {
                                // random * 3 truncates to 0..2, a valid index into both phrase
                                // arrays.
                                text = getString(label[(int)(Math.random() * 3)]);
                                ((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.BLACK);
                                
                            } else {
                                text = getString(unlabel[(int)(Math.random() * 3)]);
                                ((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.RED);
                            }
                            ((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setText(text);
                            if (gVote[i] == true) pass += 1;
                        }
                        // Two yes votes pass. With cancel hidden, continue gets the full weight of
                        // 1.
                        if (pass >= 2) {
                            ((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(1.0f);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.GONE);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_pass));
                        } else {
                            ((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(2.0f);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(View.VISIBLE);
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_continue));
                        }
                        if (((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).hasOnClickListeners() == false) {
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {                                            
                                        // Only acts while the dialog is open (status 2), so a late
                                        // tap after a cancel does nothing.
                                        if (gVoteDialogStatus == 2) {
                                            // Ticking "hide" sets status 0, so later refreshes
                                            // skip the vote and restart directly.
                                            if (((CheckBox)gVoteDialogView.findViewById(R.id.vote_dialog_hide)).isChecked() == true) {
                                                gVoteDialogStatus = 0;
                                            } else {
                                                gVoteDialogStatus = 3;
                                            }                                                                        
                                            gAnimationRunningFlag = true;
                                            gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
                                            new refreshVoteProcessAsyncTask().execute(0);
                                        }
                                    }
                                }
                            );
                        }
                        if (((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).hasOnClickListeners() == false) {
                            ((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {                                            
                                        gVoteDialogStatus = 1;
                                        ad.dismiss();
                                    }
                                }
                            );
                        }
                    }                    
            };
            // Queued on the UI thread, so the votes are filled in after the dialog is shown.
            gVoteDialogView.post(r);
        }
    }
    
    private Bitmap getComputerPlayerCustomImage(int id) {
        int seq ;
        if (id ==  2) {
            seq = -12 ;
        } else if (id ==  3) {
            seq = -13 ;
        } else {
            seq = -11 ;            
        }                            
        // Without a stored picture the default drawable is used, and any id other than 1..3
        // returns whatever the array already held.
        gFaceBitmap[id] = PokerCard.convertDbBlobToBitmap(this, gPreferenceDB, gVersion, seq, "pic_image");
        if (gFaceBitmap[id] != null) {   
            // Rounds the corners before adding the shadow, so the shadow follows the rounded
            // shape.
            gFaceBitmap[id] = RoundRadiusImage.generateRoundRadius(gFaceBitmap[id], 20);
            gFaceBitmap[id] = ShadowImage.generateShadow(gFaceBitmap[id], 10);
        } else {
            if (id == 1) {
                gFaceBitmap[id] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
            } else if (id ==  2) {
                gFaceBitmap[id] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
            } else if (id ==  3) {
                gFaceBitmap[id] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
            }
        }
        return gFaceBitmap[id];
    }
        
    private void showTitle() {
        
        // Needs the window's standard title bar; without android.R.id.title this lookup fails.
        View v = (View) getWindow().findViewById(android.R.id.title).getParent();
        v.setBackgroundResource(R.drawable.title_bg);
        
        setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.label_title_score) + "</font>"
            + "<font color='#0000FF'>" + gCurrentScore + "</font> <font color='#000000'>" + getString(R.string.label_title_max_score)
            + "</font>" + "<font color='#FF0000'>" + gMaxScore + "</font> "));
    }
    
    /**
     * Method Name : private int[] pageInitLocation(int loc, int seq)
     * Description : 計算牌所在的位置並設定其版面配置
     * Return type : private int[]                                   
     * Argument : 方位(0, 1, 2, 3), 順序
     */
    private int[] pageInitLocation(int loc, int seq) {

        int[] num = { 0, 0 };

        // Any loc outside 0..3 leaves every view alone and returns {0, 0}.
        switch (loc) {
            case 0:
                // A zero count would divide by zero, so one card width is used as the step
                // instead.
                if (gPageOrder[loc] > 0)
                    num[0] = (int) ((gScreenWidth - (2.5f * px) - (2.5f * px) - gPersonCardWidth) / gPageOrder[loc]);
                else
                    num[0] = gPersonCardWidth;
                // Caps the step at a card width plus 3px, so a short hand stays packed at the left
                // and is not stretched across the screen.
                if (num[0] > gPersonCardWidth + (3 * px)) {
                    num[0] = (int) (gPersonCardWidth + (3 * px));
                }
                // x = left margin + seq steps; with the numbers above, seq 3 gives 3.75 + 3 * 34 =
                // 105.
                num[0] = (int) ((2.5f * px) + seq * num[0]);
                num[1] = gPersonOriginalY;
                // Moves the view chosen by gPageNum[loc][seq], not gPage[seq], and also returns
                // its x and y.
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gPersonCardWidth, gPersonCardHeight, num[0], num[1]));
                break;
            case 1:
                // Players 1 and 3 stack cards downward from 8px below the face and count view, one
                // at the right edge and one at the left, gComputerCardDistV apart.
                num[0] = (int) (gScreenWidth - (5 * pxW) - gComputerCardWidth);
                num[1] = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + (8 * pxH) + gComputerCardDistV
                        * seq);
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gComputerCardWidth, gComputerCardHeight, num[0], num[1]));
                break;
            case 2:
                // Centres player 2's cards between the two side columns: (screen width - both side
                // columns - spread of gPageOrder[2] steps - one card) / 2, plus one side column.
                // With screen 480, pxW 1, card width 40 and step 15 over 6 steps: (480 - 90 - 90 -
                // 40) / 2 + 45 = 175, so the last card ends at 305 and leaves 175 on each side.
                num[0] = (int) ((gScreenWidth - ((5 * pxW) + gComputerCardWidth) * 2 - gPageOrder[loc] * gComputerCardDistH - gComputerCardWidth) / 2 + ((5 * pxW) + gComputerCardWidth) + (gComputerCardDistH * seq));
                num[1] = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + (8 * pxH));
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gComputerCardWidth, gComputerCardHeight, num[0], num[1]));
                break;
            case 3:
                num[0] = (int) (5 * pxW);
                num[1] = (int) (gFaceTotalNumViewComputerY + gFaceTotalNumViewH + (8 * pxH) + gComputerCardDistV
                        * seq);
                gPage[gPageNum[loc][seq]].setLayoutParams(ViewProcess.setRelativeLayoutParams(
                        gComputerCardWidth, gComputerCardHeight, num[0], num[1]));
                break;
        }

        return num;
    }

    private void personCardPageStandIn(int index, int standIn) {
        gPersonPageStandIn[index] = standIn;
        int cardNum = gPageNum[gPlayer][index];
        ImageView view = gPage[cardNum];
        // Raises the card to gPersonStandInY when standIn is 1. Any other value returns it to
        // gPersonOriginalY. For cards 50, 23 and 9, the matching prompt is shown one card height
        // above the raised card, or hidden again.
        if (standIn == 1) {
            view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, view.getLeft(), gPersonStandInY));
            if (cardNum == 50) {
                gSpadeQPromptView.setVisibility(View.VISIBLE);
                gSpadeQPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][index]].getLeft(), gPersonStandInY - gPersonCardHeight));
                if (gSoundEnable == 1) {
                    soundPool.play(soundPoolMap.get(2), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            } else if (cardNum == 23) {
                gRectangleJPromptView.setVisibility(View.VISIBLE);
                gRectangleJPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][index]].getLeft(), gPersonStandInY - gPersonCardHeight));
                if (gSoundEnable == 1) {
                    soundPool.play(soundPoolMap.get(3), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            } else if (cardNum == 9) {
                gFlower10PromptView.setVisibility(View.VISIBLE);
                gFlower10PromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gPage[gPageNum[gPlayer][index]].getLeft(), gPersonStandInY - gPersonCardHeight));
                if (gSoundEnable == 1) {
                    soundPool.play(soundPoolMap.get(4), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }
        } else {
            view.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, view.getLeft(), gPersonOriginalY));
            if (cardNum == 50) {
                gSpadeQPromptView.setVisibility(View.GONE);
            } else if (cardNum == 23) {
                gRectangleJPromptView.setVisibility(View.GONE);
            } else if (cardNum == 9) {
                gFlower10PromptView.setVisibility(View.GONE);
            }
        }
    }

    private void throwPage(int card) {
        // Shows the card's face before it moves if it was face down. The suit is card / 13 and the
        // rank is card % 13.
        if (!gPageDisplay[card]) {
            gPageDisplay[card] = true;
            setViewPokerCardBitmap(gPage[card], card / 13, card % 13, false);
        }
        // start location of the throw animation
        int fromX;
        int fromY;
        switch (gPlayer) {
            case 0:
                fromX = (int) gPage[card].getX();
                fromY = (int) gPage[card].getY();
                if (card == 50) {
                    gSpadeQPromptView.setVisibility(View.GONE);
                } else if (card == 23) {
                    gRectangleJPromptView.setVisibility(View.GONE);
                } else if (card == 9) {
                    gFlower10PromptView.setVisibility(View.GONE);
                }
                break;
            case 1:
                fromX = gScreenWidth;
                fromY = gThrowPageLoc[gPlayer][1];
                break;
            case 2:
                fromX = gThrowPageLoc[gPlayer][0];
                fromY = 0;
                break;
            case 3:
                fromX = 0;
                fromY = gThrowPageLoc[gPlayer][1];
                break;
            default:
                fromX = 0;
                fromY = 0;
                break;
        }
        AnimationInitial(gThrowSpeed, gPage[card], fromX, fromY, gThrowPageLoc[gPlayer][0], gThrowPageLoc[gPlayer][1]);
        am.setAnimationListener(this);
        // These record which card and which step is animating, so the listener set above knows
        // what just ended.
        gAnimationOnCardNum = card;
        gAnimationOnMethod = "throwPage";
        gPage[card].setAnimation(am);
        am.startNow();
    }

    private void throwPageAfter(int card) {
        // find the thrown card in the player's hand
        int index = 0;
        while (index < 13) {
            try {
                if (gPageNum[gPlayer][index] != card) {
                    index++;
                    continue;
                }
            } catch (Exception e) {
                index = 13;
            }
            break;
        }
        // remove it by shifting the rest of the hand forward
        for (int j = index; j < gPageOrder[gPlayer]; j++) {
            gPageNum[gPlayer][j] = gPageNum[gPlayer][j + 1];
        }
        gPageOrder[gPlayer]--;
        // Players 0 and 2 re-place their whole hand. Players 1 and 3 only re-place the cards from
        // the removed position onward.
        if (gPlayer == 0 || gPlayer == 2) {
            index = 0;
        }
        for (; index <= gPageOrder[gPlayer]; index++) {
            if (gPageNum[gPlayer][index] != -1) {
                pageInitLocation(gPlayer, index);
            }
        }
        gThisCircleThrowPage[gPlayer] = card;
        gThisCircleThrowScore[gPlayer] = getCardScore(card, gHaveFullPlayer != -1, gHaveFullHeartPlayer != -1);
        // Only the first card of a circle sets the leading player. Later throws keep that value.
        if (gThisCircleFirstPlayer == -1) {
            gThisCircleFirstPlayer = gPlayer;
        }

        int promptX = 0;
        int promptY = 0;
        if (card == 50 || card == 23 || card == 9) {
            switch (gPlayer) {
                case 0:
                case 2:
                case 3:
                    promptX = gThrowPageLoc[gPlayer][0] + gPersonCardWidth + (int) (pxW * 10);
                    break;
                // Player 1's prompt goes to the left of the thrown card. The others go to the
                // right, with a 10 px gap scaled by pxW.
                case 1:
                    promptX = gThrowPageLoc[gPlayer][0] - (int) (pxW * 10) - gPersonCardWidth;
                    break;
                default:
                    promptX = 0;
                    break;
            }
            promptY = gThrowPageLoc[gPlayer][1];
        }

        if (card == 50) {
            gSpadeQStatus = 0;
            gSpadeQPromptView.setVisibility(View.VISIBLE);
            gSpadeQPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, promptX, promptY));
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(2), 1.0F, 1.0F, 0, 0, 1.0F);
            }
        } else if (card == 23) {
            gRectangleJStatus = 0;
            gRectangleJPromptView.setVisibility(View.VISIBLE);
            gRectangleJPromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, promptX, promptY));
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(3), 1.0F, 1.0F, 0, 0, 1.0F);
            }
        } else if (card == 9) {
            gFlower10PromptView.setVisibility(View.VISIBLE);
            gFlower10PromptView.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, promptX, promptY));
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(4), 1.0F, 1.0F, 0, 0, 1.0F);
            }
        }

        int nextPlayer = gPlayer + 1;
        if (nextPlayer > 3) {
            nextPlayer = 0;
        }
        // If the next player has already thrown, all four cards are down, so the circle is
        // resolved instead of passing the turn.
        if (gThisCircleThrowPage[nextPlayer] == -1) {
            GetNextPlayer();
        } else {
            checkCardNumsBigger();
        }
    }

    private void PersonVoicePlay(int which) {
        gPlayerVoiceWhichScene = which;
        // A single MediaPlayer is created on first use and kept. reset() below clears the previous
        // source before each new one is set.
        if (gMp == null) {
            gMp = new MediaPlayer();
            gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    PersonVoicePlayCompleteProcess();
                }
            });
        }
        gMp.reset();
        try {
            String fileName = "";
            if (gPlayerVoiceWhichScene == 1) {
                if (gPlayerVoiceRunType == 0) {
                    fileName = "style_" + gPlayerVoiceFlowerColor;
                } else if (gPlayerVoiceRunType == 1) {
                    // Maps the number onto the asset name. For example, 4 gives num_7 and 12 gives
                    // num_2.
                    fileName = (gPlayerVoiceNum <= 10) ? "num_" + (gPlayerVoiceNum + 3) : "num_" + (gPlayerVoiceNum - 10);
                } else if (gPlayerVoiceRunType == 2) {
                    fileName = "type_" + gPlayerVoiceCardType;
                }
            } else {
                fileName = (gPlayerVoiceWhichScene == 0) ? "pass" : "example";
            }
            // The asset name is prefix + "_" + fileName + ".mp3". For example, run type 0 with
            // flower color 2 gives "<prefix>_style_2.mp3".
            AssetFileDescriptor descriptor = getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType] + "_" + fileName + ".mp3");
            gMp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            gMp.prepare();
            gMp.start();
        } catch (Exception e) {
            PersonVoicePlayCompleteProcess();
        }
    }

    private void GetNextPlayer() {
        showOrHidePlayer(gPlayer, false);
        gPlayer++;
        // Turns wrap around from 3 back to 0.
        if (gPlayer > 3) {
            gPlayer = 0;
        }
        showOrHidePlayer(gPlayer, true);
        CurrentPlayerPreProcess();
    }

    private void showOrHidePlayer(int player, boolean show) {
        int arrowWidth = (int) (64 * pxW);
        int arrowHeight = (int) (64 * pxH);
        if (player == 0) {
            if (show) {
                gCurrentPlayerArrow.setVisibility(View.VISIBLE);
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_down);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(arrowWidth, arrowHeight, (int) (gAvailableWidth / 2.0F - arrowWidth / 2.0F), (int) (gAvailableHeight - (5 * pxH) - gPersonCardHeight - gPersonCardHeight / 2.0F - arrowHeight)));
            }
            // For player 0, only the arrow is shown. Hiding player 0 changes nothing.
            return;
        }

        if (show) {
            // Grows the face by 24 px and shifts it by 12 px, so it expands evenly around the same
            // centre. These numbers are not scaled by pxW or pxH.
            gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0] + 24, gFaceSize[player][1] + 24, gFaceLoc[player][0] - 12, gFaceLoc[player][1] - 12));
            ShadowImage.generateShadow(gFace[player], 20, 0xFF0000FF);
            gCurrentPlayerArrow.setVisibility(View.VISIBLE);

            if (player == 1) {
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_right);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(arrowWidth, arrowHeight, (int) (gAvailableWidth - 5 * pxW - gComputerCardWidth - 5 * pxW - arrowWidth), (int) (gAvailableHeight / 2.0F - arrowHeight / 2.0F)));
            } else if (player == 2) {
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_up);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(arrowWidth, arrowHeight, (int) (gAvailableWidth / 2.0F - arrowWidth / 2.0F), gThrowPageLoc[2][1]));
            } else if (player == 3) {
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_left);
                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(arrowWidth, arrowHeight, gThrowPageLoc[3][0], (int) (gAvailableHeight / 2.0F - arrowHeight / 2.0F)));
            }
        } else {
            // Hiding restores the face's stored size, position and gFaceBitmap image.
            gFace[player].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[player][0], gFaceSize[player][1], gFaceLoc[player][0], gFaceLoc[player][1]));
            gFace[player].setImageBitmap(gFaceBitmap[player]);
        }
    }

    private void CurrentPlayerPreProcess() {
        if (gPlayer > 0) {
            // The refresh button is enabled only on the person's turn. A computer plays after 500
            // ms.
            fabRefresh.setEnabled(false);
            new ComputerPlayAsyncTask().execute(500);
        } else fabRefresh.setEnabled(true);
    }

    private void checkCardNumsBigger() {
        gAnimationRunningFlag = true;

        int bigNums = -1;
        int thisRoundSuit = (gThisCircleThrowPage[gThisCircleFirstPlayer] / 13);

        // the highest card of the leading suit wins this circle (ace counts as 13)
        for (int i = 0; i < gThisCircleThrowPage.length; i++) {
            // Only cards of the leading suit count. Every entry is set here, because this runs
            // only once the next player has already thrown. An unset -1 would also give suit 0 by
            // integer division, but its rank of -1 never beats the start value of -1.
            if ((gThisCircleThrowPage[i] / 13) == thisRoundSuit) {
                int rank = (gThisCircleThrowPage[i] % 13);
                // Rank 0 counts as 13, so it beats everything. For example, 13 (rank 0) beats 25
                // (rank 12) in suit 1. bigNums ends between 1 and 13, so gNumStrArray needs at
                // least 14 entries.
                rank = (rank == 0) ? 13 : rank;
                // The comparison is strict, so on equal ranks the lower player index wins.
                if (rank > bigNums) {
                    bigNums = rank;
                    gThisCircleBigPlayer = i;
                }
            }
        }

        ad =
                new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_check_bigger))
                        .setMessage(
                                Html.fromHtml(getString(R.string.message_check_bigger, gTypeStrArray[thisRoundSuit], gNumStrArray[bigNums], gPlayerName[gThisCircleBigPlayer], "#0000FF", "#000000"))
                        )
                        .setOnCancelListener(this)
                        .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.getWindow().setDimAmount(0.05f);
        ad.show();

        // Closes the dialog automatically after the configured time, plus 500 ms while g_time is
        // not positive. If the dialog was cancelled first, isShowing is false and this skips
        // allCardsToBigger, leaving that to the cancel listener.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (ad.isShowing()) {
                        ad.dismiss();
                        allCardsToBigger();
                    }
                } catch (Exception e) {
                }
            }
        }, gGameProcessDescBiggerTime[gGameProcessDesc] + ((g_time > 0) ? 0 : 500));
    }

    private void allCardsToBigger() {
        // The old current player is hidden before gPlayer is reassigned, and the circle's winner
        // then becomes the current player.
        showOrHidePlayer(gPlayer, false);
        showOrHidePlayer(gThisCircleBigPlayer, true);
        thisCircleScoreInfoInitial();
        gPlayer = gThisCircleBigPlayer;
        whoCardsToBigger(gPlayer);
    }

    private void thisCircleScoreInfoInitial() {
        gThisCircleScoreSummery = 0;
        gThisCircleScoreInfoStr = "<br>";

        gThisCircleScoreInfoView.setVisibility(View.VISIBLE);
        gThisCircleScoreInfoView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        gThisCircleScoreInfoView.setText(Html.fromHtml(gThisCircleScoreInfoStr));

        // Widens the score box to fit the scores, scaled by pxW: 156 if all are zero, 182 if any
        // is nonzero, and 232 if any has three digits. For example, with pxW 1 and scores {0, -50,
        // 0, 0}, the width is 182.
        int fWidth = (int) (156 * pxW);
        for (int item : gThisCircleThrowScore) {

            if (item >= 100 || item <= -100) {
                fWidth = (int) (232 * pxW);
            } else if (item != 0 && fWidth < (int) (182 * pxW)) {
                fWidth = (int) (182 * pxW);
            }
        }

        gThisCircleScoreInfoView.getLayoutParams().width = fWidth;

        // Positions the box after layout so that getWidth is valid. For player 0, a second post
        // reads the height only after another pass.
        gThisCircleScoreInfoView.post(new Runnable() {
            public void run() {
                switch (gThisCircleBigPlayer) {
                    case 0:
                        gThisCircleScoreInfoView.setX(gAvailableWidth / 2.0F - gThisCircleScoreInfoView.getWidth() / 2.0F);
                        gThisCircleScoreInfoView.post(new Runnable() {
                            public void run() {
                                gThisCircleScoreInfoView.setY(gFaceTotalNumView[0].getTop() - (10 * pxH) - gThisCircleScoreInfoView.getHeight());
                            }
                        });
                        break;
                    // Players 1 to 3 all use the Y of player 2's throw location.
                    case 1:
                        gThisCircleScoreInfoView.setX(gThrowPageLoc[1][0] + gPersonCardWidth - gThisCircleScoreInfoView.getWidth());
                        gThisCircleScoreInfoView.setY(gThrowPageLoc[2][1]);
                        break;
                    case 2:
                        gThisCircleScoreInfoView.setX(gAvailableWidth / 2.0F - gThisCircleScoreInfoView.getWidth() / 2.0F);
                        gThisCircleScoreInfoView.setY(gThrowPageLoc[2][1]);
                        break;
                    case 3:
                        gThisCircleScoreInfoView.setX(gThrowPageLoc[3][0]);
                        gThisCircleScoreInfoView.setY(gThrowPageLoc[2][1]);
                        break;
                }
            }
        });
    }

    /**
     * Moves the card thrown from the given seat toward gThisCircleBigPlayer. Seat 0's target is
     * horizontally centered on the bottom edge; other seats use their total-number view.
     */
    private void whoCardsToBigger(int seat) {
        // 隐藏特殊牌提示
        //黑桃Q
        int allCardAnimationSpeed = 200;
        // A special-card prompt disappears once that card is on the table.
        if (gThisCircleThrowPage[seat] == 50) {
            gSpadeQPromptView.setVisibility(View.GONE);
        }
        //方块J
        else if (gThisCircleThrowPage[seat] == 23) {
            gRectangleJPromptView.setVisibility(View.GONE);
        }
        //梅花10
        else if (gThisCircleThrowPage[seat] == 9) {
            gFlower10PromptView.setVisibility(View.GONE);
        }


        int toX, toY;
        if (gThisCircleBigPlayer == 0) {
            toX = (int) (gAvailableWidth / 2f - gPersonCardWidth / 2f);
            toY = gAvailableHeight;
        } else {
            toX = (int) gFaceTotalNumView[gThisCircleBigPlayer].getX();
            toY = (int) gFaceTotalNumView[gThisCircleBigPlayer].getY();
        }
        AnimationInitial(allCardAnimationSpeed, gPage[gThisCircleThrowPage[seat]], gThrowPageLoc[seat][0], gThrowPageLoc[seat][1],
                toX, toY);
        // The tags set below let the shared animation callback tell this card move apart from the
        // others.
        am.setAnimationListener(this);
        gAnimationOnCardNum = gThisCircleThrowPage[seat];
        gAnimationOnMethod = "allCardsToBigger";
        gPage[gThisCircleThrowPage[seat]].setAnimation(am);
        am.startNow();
    }


    /**
     * Builds one HTML line: suit and rank label, a colon, then the score colored black for 0, red
     * for negative and blue for positive. Example: card 23 with score 100 gives gTypeStrArray[1] +
     * gNumStrArray[10], then "100" in blue followed by the diamond J label.
     */
    private String getCardScoreText(int cardNum, int score) {
        //当前循环染色
        String color;
        //本次0分
        if (score == 0) {
            color = "<font color='#000000'>";
        }
        //本次小炮
        else if (score < 0) {
            color = "<font color='#FF0000'>";
        }
        //本次大炮
        else {
            color = "<font color='#0000FF'>";
        }
        String cardTitle;
        //正常得分信息
        if (score != -2000) {
            cardTitle = score + "";

            //本次包含方块J文字
            if (cardNum == 23) {
                cardTitle += " <small>(" + getString(R.string.label_rectangle_j_func) + ")</small>";
            }
            //本次包含黑桃Q文字
            if (cardNum == 50) {
                cardTitle += " <small>(" + getString(R.string.label_spade_q_func) + ")</small>";
            }
        }
        //为梅花10
        else {
            cardTitle = "<small>" + getString(R.string.label_flower_10_func) + "</small>";
        }

        String cardNumType = gTypeStrArray[cardNum / 13] + gNumStrArray[cardNum % 13];
        return cardNumType + "：" + color + cardTitle + "</font><br>";
    }

    /**
     * allCardsNum -1 shows the circle total, centered. Any other value is a seat index: its card
     * line is appended and its score added to the total, except -2000.
     */
    private void showCardScore(int allCardsNum) {
        //总计显示
        if (allCardsNum == -1) {
            gThisCircleScoreInfoView.setGravity(Gravity.CENTER);
            //本次0分、小炮或大炮的颜色
            String color = gThisCircleScoreSummery == 0 ? "<font color='#000000'>" : gThisCircleScoreSummery < 0 ? "<font color='#FF0000'>" : "<font color='#0000FF'>";

            gThisCircleScoreInfoView.setText(Html.fromHtml(color + getString(R.string.label_this_circle_sum) + "<br>" + gThisCircleScoreSummery + "</font>"));
        }

        //逐张显示
        else {
            int cardNum = gThisCircleThrowPage[allCardsNum];
            int score = gThisCircleThrowScore[allCardsNum];
            if (score != -2000) {
                gThisCircleScoreSummery += score;
            }
            gThisCircleScoreInfoStr += getCardScoreText(cardNum, score);
            gThisCircleScoreInfoView.setText(Html.fromHtml(gThisCircleScoreInfoStr));
        }
        //是否在玩家处？
        if (gThisCircleBigPlayer == 0) {
            //如果在玩家处，在post中进行位置设定.
            gThisCircleScoreInfoView.post(new Runnable() {
                public void run() {
                    gThisCircleScoreInfoView.setY(
                            gFaceTotalNumView[0].getTop() - 10 * pxH - gThisCircleScoreInfoView.getHeight());
                }
            });
        }
    }


    /**
     * Scores one card. The club 10 gives -2000, the diamond J and spade Q give ±100 depending on
     * hasFullPlayer and hasFullHeartPlayer, hearts give a rank-based value, and every other card
     * gives 0. Example: card 36 is heart index 10 and gives 20, or -20 when both flags are false.
     * Card 26 (index 0) gives 50.
     */
    private int getCardScore(int card, boolean hasFullPlayer, boolean hasFullHeartPlayer) {
        int r = 0;
        int type = card / 13;
        int num = card % 13;


        if (type == 0) {
            if (num == 9) {
                r = -2000;
            }
        } else if (type == 1) {
            // Diamond J: +100 when hasFullPlayer is set or hasFullHeartPlayer is clear.
            if (num == 10) {
                if (hasFullPlayer || !hasFullHeartPlayer) {
                    r = 100;
                } else {
                    r = -100;
                }
            }
        } else if (type == 2) {
            int p = 1;
            // Hearts are negated only when both hasFullPlayer and hasFullHeartPlayer are false. The
            // non-short-circuit & gives the same result as && here.
            if (!hasFullPlayer&!hasFullHeartPlayer) {
                p = -1;
            }
            switch (num) {
                case 0:
                    r = 50 * p;
                    break;
                case 1:
                    r = 2 * p;
                    break;
                case 2:
                    r = 3 * p;
                    break;
                case 3:
                case 9:
                    r = 10 * p;
                    break;
                case 4:
                    r = 5 * p;
                    break;
                case 5:
                    r = 6 * p;
                    break;
                case 6:
                    r = 7 * p;
                    break;
                case 7:
                    r = 8 * p;
                    break;
                case 8:
                    r = 9 * p;
                    break;
                case 10:
                    r = 20 * p;
                    break;
                case 11:
                    r = 30 * p;
                    break;
                case 12:
                    r = 40 * p;
                    break;

            }

        } else if (type == 3) {
            // Spade Q: +100 when either hasFullPlayer or hasFullHeartPlayer is set.
            if (num == 11) {
                if (hasFullPlayer || hasFullHeartPlayer) {
                    r = 100;
                } else {
                    r = -100;
                }
            }
        }

        return r;
    }


    /**
     * Slides the score box onto the winner's total view; each delta is target minus current
     * position. The duration comes from the speed table picked by gGameProcessDesc. The local am
     * shadows the field.
     */
    private void addThisCircleSummaryToUser() {
        Animation am = new TranslateAnimation(0,
                gFaceTotalNumView[gThisCircleBigPlayer].getX() - gThisCircleScoreInfoView.getX(), 0,
                gFaceTotalNumView[gThisCircleBigPlayer].getY() - gThisCircleScoreInfoView.getY());
        am.setAnimationListener(this);
        gAnimationOnMethod = "addThisCircleSummaryToUser";
        gThisCircleScoreInfoView.setAnimation(am);
        am.setDuration(gGameProcessDescSpeed[gGameProcessDesc]);
        am.setRepeatCount(0);
        gThisCircleScoreInfoView.startAnimation(am);
    }


    /**
     * Marks every heart in gTolCards with a dot in the dialog grid, with one row per player and
     * one column per rank. Rank index 0 is mapped to 13 so it lands in the last column: card 26
     * goes to column 12, card 27 to column 0.
     */
    private void ShowRedCardsInformation() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.show_red_cards, null);
        for (int playerLoop = 0; playerLoop < gTolCards.length; playerLoop++) {
            for (int cardNum : gTolCards[playerLoop]) {
                int num = cardNum % 13;
                if (num == 0) {
                    num = 13;
                }
                if (cardNum / 13 == 2) {
                    TextView textView = view.findViewById(gShowRedCardTextViewResId[playerLoop][num - 1]);
                    textView.setText("●");
                }
            }
        }
        AlertDialog redCardsD;
        AlertDialog.Builder builder;
        builder =
                new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_show_red_cards)).setView(view).setPositiveButton(
                        getString(R.string.label_understand),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
        redCardsD = builder.create();
        // The window animation is set between create() and show() so the opening uses it. The
        // empty button listener is enough, because AlertDialog dismisses itself on a button press.
        redCardsD.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        redCardsD.show();
    }

    /**
     * Returns a hand index taken from sameSuit. sameSuit must be non-empty or get() throws, and
     * every caller checks its size first. flag -1 takes the first entry, 1 the last, and 0 the
     * choice below.
     */
    private int getLegalCardIndex(int player, List<Integer> sameSuit, int flag) {
        int r;

        //-1为小炮逻辑
        if (flag == -1) {
            r = sameSuit.get(0);
        }//0为首层防守逻辑:
        else if (flag == 0) {
            int points = 0;
            for (int i : gThisCircleThrowPage) {
                if (i != -1) {
                    points++;
                }
            }
            // When three cards are down and their scores (club 10 excluded) sum to 0, play the
            // last same-suit card that is not the spade Q, or the first entry when the 50 is the
            // only candidate.
            if (points == 3) {
                points = 0;
                for (int pointNum : gThisCircleThrowScore) {
                    if (pointNum != -2000) {
                        points += pointNum;
                    }
                }
                //已经打出3张牌，而且计分为0
                if (points == 0) {
                    r = sameSuit.get(0);
                    for (int handCardIndex : sameSuit) {
                        int casePlayer = gPageNum[player][handCardIndex];
                        if (casePlayer % 13 == 0 || casePlayer % 13 > -1) {
                            if (casePlayer != 50) {
                                r = handCardIndex;
                            }
                        }
                    }
                    return r;
                }
            }


            //寻找前面的最大牌
            int maxNum = 0;
            //第一家出的牌的点数为基础点数
            for (int throwPageByPerson : gThisCircleThrowPage) {
                //只有和首家牌是同类的我们才寻找
                if (throwPageByPerson / 13 == gThisCircleThrowPage[gThisCircleFirstPlayer] / 13) {
                    int cardNum = throwPageByPerson % 13;
                    cardNum = cardNum == 0 ? 13 : cardNum;
                    if (cardNum > maxNum) {
                        maxNum = cardNum == 0 ? 13 : cardNum;
                    }
                }
            }
            //寻找手中的小于最大牌的牌。
            int maxUserCardIndex = -1;

            // Keeps the last hand card ranked below that highest card. Falls back to the first
            // entry when every card is higher.
            for (int smc : sameSuit) {
                int handCardNum = gPageNum[player][smc];
                handCardNum = handCardNum % 13 == 0 ? 13 : handCardNum % 13;
                if (handCardNum < maxNum) {
                    maxUserCardIndex = smc;
                }
            }
            if (maxUserCardIndex == -1) {
                maxUserCardIndex = sameSuit.get(0);
            }
            r = maxUserCardIndex;
        }
        //1为配合玩法
        else {
            r = sameSuit.get(sameSuit.size() - 1);
        }
        return r;
    }

    /**
     * Hand index of the spade Q, or -1.
     */
    private int getSpadeQIndex(int player) {
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[player]; handCardIndex++) {
            int handCardNum = gPageNum[player][handCardIndex];
            if (handCardNum == 50) {
                return handCardIndex;
            }
        }
        return -1;
    }

    /**
     * Hand index of the diamond J, or -1.
     */
    private int getRectangleJIndex(int player) {
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[player]; handCardIndex++) {
            int handCardNum = gPageNum[player][handCardIndex];
            if (handCardNum == 23) {
                return handCardIndex;
            }
        }
        return -1;
    }

    /**
     * Last heart in hand order, or -1 when the hand holds none.
     */
    private int getMaxHeartIndex(int player) {
        int r = -1;
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[player]; handCardIndex++) {
            int handCardNum = gPageNum[player][handCardIndex];
            if (handCardNum / 13 == 2) {
                r = handCardIndex;
            }
        }
        return r;
    }

    /**
     * Returns -1 unless three cards are down and their scores, excluding the club 10, sum to 0.
     */
    private int getDesk0AndMaxNumIndex(int player) {
        int r = -1;
        int points = 0;
        for (int i : gThisCircleThrowPage) {
            if (i != -1) {
                points++;
            }
        }
        if (points == 3) {
            points = 0;
            for (int pointNum : gThisCircleThrowScore) {
                if (pointNum != -2000) {
                    points += pointNum;
                }
            }
            if (points == 0) {
                r = 0;
                for (int handCardIndex = 0; handCardIndex <= gPageOrder[player]; handCardIndex++) {
                    int casePlayer = gPageNum[player][handCardIndex];
                    if (casePlayer % 13 == 0 || casePlayer % 13 > -1) {
                        r = handCardIndex;
                    }
                }
            }
        }
        return r;
    }

    /**
     * Picks a card to shed. First choice is the last heart with rank index 1..3; index 0 is
     * excluded because it ranks top. Otherwise it takes the suit with the fewest cards, ignoring
     * the spade Q and diamond J. Ties go to the lower suit index, and 52 exceeds any count. It
     * never returns -1: if the chosen suit has no eligible card, as when counts {0,3,5,4} pick
     * suit 0, it returns hand index 0.
     */
    private int getTypeMinAndNumMinIndex(int player) {
        int r;

        //小于4的红桃
        int lowerHeartCard = -1;
        //查找小牌
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[player]; handCardIndex++) {
            int handCardNum = gPageNum[player][handCardIndex];
            if (handCardNum / 13 == 2) {
                if (handCardNum % 13 != 0 && handCardNum % 13 <= 3) {
                    lowerHeartCard = handCardIndex;
                }
            }
        }
        if (lowerHeartCard != -1) {
            return lowerHeartCard;
        }
        int[] numOfTypes = new int[4];
        //第1步：最小数量的花牌类型判定
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[player]; handCardIndex++) {
            int handCardNum = gPageNum[player][handCardIndex];
            if (handCardNum == 50 || handCardNum == 23) {
                continue;
            }
            numOfTypes[handCardNum / 13]++;
        }
        int theOrder = 52;
        int theType = 0;
        //丢出最小数量的花牌
        for (int typeLoop = 0; typeLoop < 4; typeLoop++) {
            if (numOfTypes[typeLoop] < theOrder) {
                theType = typeLoop;
                theOrder = numOfTypes[typeLoop];
            }
        }
        r = 0;
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[player]; handCardIndex++) {
            int handCardNum = gPageNum[player][handCardIndex];
            if (handCardNum / 13 == theType) {
                if (handCardNum == 50 || handCardNum == 23) {
                    continue;
                }
                r = handCardIndex;
                break;
            }
        }

        return r;
    }

    /**
     * Plays one card for a computer seat; each branch ends with throwPage and return.
     */
    private void computerPlay(int nowPlayer) {
        //由于计算机已设定只能张张出牌故不考虑多牌出牌情况
        int leadSuit;
        //第一个出牌
        if (gThisCircleFirstPlayer == -1) {
            // When leading there is no lead suit, so sameSuit stays empty, because card / 13 is
            // never -1.
            leadSuit = -1;
        } else {
            leadSuit = gThisCircleThrowPage[gThisCircleFirstPlayer] / 13;
        }
        int theUserCardIndex = -1;
        List<Integer> sameSuit = new ArrayList<>();
        for (int handCardIndex = 0; handCardIndex <= gPageOrder[nowPlayer]; handCardIndex++) {
            if (gPageNum[nowPlayer][handCardIndex] / 13 == leadSuit) {
                sameSuit.add(handCardIndex);
            }
        }
        //第1步，判断是否第一个人
        if (leadSuit == -1) {
            //自动出牌时需要先考虑可防守的牌型,不是条件防守的话则在手中自动选择
            theUserCardIndex = getTypeMinAndNumMinIndex(nowPlayer);

            if (theUserCardIndex != -1) {
                throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                return;
            }
        } else {
            if (sameSuit.size() > 0) {
                //黑桃处理和普通处理
                if (leadSuit == 3) {
                    //黑桃处理：如果有屎牌则看红桃是否齐，如果未齐出Q,如果齐出j
                    boolean highSpadeThrown = false;
                    // 51 and 39 are spade indices 12 and 0. If either is on the table and no
                    // player holds all hearts, the spade Q goes out when it is held.
                    for (int aTThrowPage : gThisCircleThrowPage) {
                        if (aTThrowPage == 51 || aTThrowPage == 39) {
                            highSpadeThrown = true;
                        }
                    }
                    if (!highSpadeThrown) {
                        theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                    } else {
                        if (gHaveFullHeartPlayer == -1) {
                            theUserCardIndex = getSpadeQIndex(nowPlayer);
                        } else {
                            theUserCardIndex = getRectangleJIndex(nowPlayer);
                        }

                        if (theUserCardIndex == -1) {
                            theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                        }
                    }
                } else if (leadSuit == 2) {
                    //针对红桃的逻辑
                    theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                } else if (leadSuit == 1) {
                    //针对方块J的出牌逻辑
                    if (gRectangleJStatus == -1) {
                        //方块J没有出
                        int lowerCardCount = 0;

                        // Counts thrown cards numbered below 23. The diamond J is tried only when
                        // all three earlier cards are below it.
                        for (int i : gThisCircleThrowPage) {
                            if (i != -1 && i < 23) {
                                lowerCardCount++;
                            }
                        }
                        if (lowerCardCount != 3) {
                            theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, -1);
                        } else {
                            theUserCardIndex = getRectangleJIndex(nowPlayer);
                            if (theUserCardIndex == -1) {
                                theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, -1);
                            }
                        }
                    } else if (gRectangleJStatus == 0) {
                        // With status 0, the last same-suit card goes out when no player holds all
                        // hearts; otherwise the first.
                        theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, gHaveFullHeartPlayer == -1 ? 1 : -1);
                    } else {
                        theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                    }
                } else {
                    //普通逻辑找到第一个在最最大牌之前的
                    theUserCardIndex = getLegalCardIndex(nowPlayer, sameSuit, 0);
                }

                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
            }
            //如果没有同类的牌可供选择，丢其它有价值的牌
            else {
                //第一张：查找黑桃q或方块j
                if (gHaveFullHeartPlayer == -1) {
                    theUserCardIndex = getSpadeQIndex(nowPlayer);
                } else {
                    theUserCardIndex = getRectangleJIndex(nowPlayer);
                }

                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }

                //第二张：查找红桃牌型
                theUserCardIndex = getMaxHeartIndex(nowPlayer);
                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
                //第三张：查找最大点牌型
                theUserCardIndex = getDesk0AndMaxNumIndex(nowPlayer);
                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
                //最后：只能 寻找同一类花中牌最少的牌型
                theUserCardIndex = getTypeMinAndNumMinIndex(nowPlayer);
                if (theUserCardIndex != -1) {
                    throwPage(gPageNum[nowPlayer][theUserCardIndex]);
                    return;
                }
            }
        }
        //最后：如果还是没有则随机即可
        if (theUserCardIndex == -1) {
            // Picks a uniform index from 0 to gPageOrder inclusive.
            theUserCardIndex = (int) (Math.random() * (gPageOrder[nowPlayer] + 1));
            throwPage(gPageNum[nowPlayer][theUserCardIndex]);
        }
    }

    /**
     * Tap handler for player 0's cards. It does nothing while an animation runs, for cards outside
     * player 0's hand, and when it is not player 0's turn. The first tap raises the card and
     * lowers the rest; tapping a raised card plays it.
     */
    private void personPlay(ImageView v) {
        if(gAnimationRunningFlag){
            return;
        }
        int selectedCard = v.getId();
        //是否自己的牌？
        boolean isUserCard = false;
        for (int userCardIndex = 0; userCardIndex <= gPageOrder[0]; userCardIndex++) {
            if (selectedCard == gPageNum[0][userCardIndex]) {
                isUserCard = true;
            }
        }
        if (isUserCard) {
            if (gPlayer == 0) {
                //自己的牌出场了
                int standInCard = -1;
                for (int userCardIndex = 0; userCardIndex <= gPageOrder[gPlayer]; userCardIndex++) {
                    //非选取
                    if (gPageNum[0][userCardIndex] != selectedCard) {
                        //已准备的
                        if (gPersonPageStandIn[userCardIndex] == 1) {
                            //排回
                            personCardPageStandIn(userCardIndex, 0);
                        }
                    } else {
                        //未准备的
                        if (gPersonPageStandIn[userCardIndex] == 0) {
                            //准备
                            personCardPageStandIn(userCardIndex, 1);
                        } else {
                            //再次点击已准备的牌
                            standInCard = userCardIndex;
                        }
                    }
                }

                //如果已经准备，则代表自己出牌
                if (standInCard != -1) {

                    int nowSuit;
                    if (gThisCircleFirstPlayer == -1) {
                        nowSuit = -1;
                    } else {
                        nowSuit = gThisCircleThrowPage[gThisCircleFirstPlayer] / 13;
                    }
                    //花色是否符合
                    boolean suitCorrect = gThisCircleFirstPlayer == -1 || selectedCard / 13 == nowSuit;
                    if (!suitCorrect) {
                        //所有牌都不符合这种花色才可出
                        suitCorrect = true;
                        int nowUserCardSuit;
                        for (int userCardIndex = 0; userCardIndex <= gPageOrder[0]; userCardIndex++) {
                            nowUserCardSuit = gPageNum[0][userCardIndex] / 13;
                            if (nowUserCardSuit == nowSuit) {
                                suitCorrect = false;
                                break;
                            }
                        }
                    }
                    //不符合，提示不合法
                    if (!suitCorrect) {
                        AlertDialog.Builder cardWarningBuilder;
                        AlertDialog cardWarningD;
                        // This path needs gThisCircleFirstPlayer != -1, so the message can read
                        // the lead card. The dialog cannot be cancelled, so the hint runs only
                        // from its button: it lowers every card, then raises and fades the
                        // playable lead-suit cards.
                        cardWarningBuilder =
                                new AlertDialog.Builder(cts).setTitle(getString(R.string.dialog_title_info))
                                        .setMessage(getString(R.string.info_can_not_throw,
                                                gTypeStrArray[gThisCircleThrowPage[gThisCircleFirstPlayer] / 13])).setCancelable(
                                                false).setPositiveButton(getString(R.string.label_understand),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        int handCardSuit = -1;
                                                        if (gThisCircleFirstPlayer != -1) {
                                                            handCardSuit = gThisCircleThrowPage[gThisCircleFirstPlayer] / 13;
                                                        }

                                                        //循环置牌
                                                        for (int i = 0; i <= gPageOrder[0]; i++) {
                                                            personCardPageStandIn(i, 0);
                                                        }
                                                        List<Integer> sameSuit = new ArrayList<>();
                                                        for (int userCardIndex = 0; userCardIndex <= gPageOrder[0]; userCardIndex++) {
                                                            int nowUserCardSuit = gPageNum[0][userCardIndex] / 13;
                                                            if (nowUserCardSuit == handCardSuit) {
                                                                sameSuit.add(userCardIndex);
                                                            }
                                                        }

                                                        //置高
                                                        for (int loop1 = 0; loop1 < sameSuit.size(); loop1++) {
                                                            personCardPageStandIn(sameSuit.get(loop1), 1);
                                                            new ImageViewAlphaAnimation(
                                                                    gPage[gPageNum[0][sameSuit.get(loop1)]]).execute(new Integer[]{2});
                                                        }
                                                    }
                                                });
                        cardWarningD = cardWarningBuilder.create();
                        cardWarningD.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                        cardWarningD.show();
                        return;
                    }
                    CardClickAnimation cardClickAnimation =
                            new CardClickAnimation(this, ll, v, gExplosionField, gAvailableWidth, gAvailableHeight,
                                    gUserChooseClickAnimationType);
                    cardClickAnimation.execute(new Integer[]{1000});
                    throwPage(v.getId());
                }
            }

        }
    }
    /**
     * First of four players whose gTolCards holds all 13 hearts, or -1.
     */
    private int getFullHeartPlayer() {
        //判断红桃齐否
        //循环轮
        for (int playerNum = 0; playerNum < 4; playerNum++) {
            int heartInPlayerNum = 0;
            for (int cardInPlayerNum : gTolCards[playerNum]) {
                if (cardInPlayerNum / 13 == 2) {
                    heartInPlayerNum++;
                }
            }
            if (heartInPlayerNum == 13) {
                return playerNum;
            }
        }
        return -1;
    }

    /**
     * Returns the given player only if that player also holds 9, 23 and 50; otherwise returns -1,
     * including when -1 is passed in.
     */
    private int getFullPlayer(int theFullHeartPlayer) {
        //判断齐否
        if (theFullHeartPlayer != -1) {
            int scoringCardCount = 0;
            for (int cardInPlayerNum : gTolCards[theFullHeartPlayer]) {
                if (cardInPlayerNum == 9) {
                    scoringCardCount++;
                }
                if (cardInPlayerNum == 23) {
                    scoringCardCount++;
                }
                if (cardInPlayerNum == 50) {
                    scoringCardCount++;
                }
            }
            if (scoringCardCount == 3) {
                return theFullHeartPlayer;
            }
        }
        return -1;
    }
    /**
     * Seat holding card 9, or -1 if no seat does.
     */
    private int getFlower10Player() {
        //查找持有梅花10的玩家
        //循环轮
        for (int playerNum = 0; playerNum < 4; playerNum++) {
            for (int cardInPlayerNum : gTolCards[playerNum]) {
                if (cardInPlayerNum == 9) {
                    return playerNum;
                }
            }
        }
        return -1;
    }

    
    private void showPlayeScoreText(int player, boolean showBigFlag) {

        // Red marks a negative total, blue a positive one and black zero.
        if(gTolNum[player] < 0)
            gFaceTotalNumView[player].setTextColor(Color.RED);
        else if(gTolNum[player] > 0)
            gFaceTotalNumView[player].setTextColor(Color.BLUE);
        else
            gFaceTotalNumView[player].setTextColor(Color.BLACK);

        if(showBigFlag == false)
            gFaceTotalNumView[player].setText(gTolNum[player] + "");
        else
            gFaceTotalNumView[player].setText(gTolNum[player] + "  \u266310");
    }

   

    private void showPlayerScoreAndCountDialog(int player) {

        int tol = 0;
        int card = 0;
        int score = 0;
        String html = "";

        boolean hasChangeColorCard = false;

        // The empty-hand message takes precedence over the full-set and full-heart notes.
        if(gTolCards[player].size() == 0) {
            html += "<br><big>(" + getString(R.string.label_no_cards) + ")</big><br>";
        }
        else if(player == gHaveFullPlayer) {
            html += "<br><big>(" + getString(R.string.label_full_func) + ")</big><br><br>";
        }
        else if(gHaveFullPlayer == -1 && gHaveFullHeartPlayer != -1) {
            hasChangeColorCard = false;
            Iterator<Integer> i = gTolCards[player].iterator();
            while(i.hasNext()) {
                card = i.next();
                // Cards 23 and 50 in this hand trigger the note, as does being the full-heart
                // player. The note applies only when no one has the full set (gHaveFullPlayer ==
                // -1).
                if(card == 23 || card == 50) {
                    hasChangeColorCard = true;
                    break;
                }
            }

            if(player == gHaveFullHeartPlayer || hasChangeColorCard == true)
                html += "<br><big>" + gPlayerName[gHaveFullHeartPlayer] + " (" + getString(R.string.label_full_heart_func) + "\u3001" + getString(R.string.label_change_color_func) + ")</big><br><br>";
            else
                html += "<br>";
        }
        else {
            html += "<br>";
        }


        Iterator<Integer> i = gTolCards[player].iterator();
        tol = 0;
        while(i.hasNext()) {
            card = i.next();
            score = getCardScore(card, gHaveFullPlayer != -1, gHaveFullHeartPlayer != -1);
            // -2000 marks a card that adds nothing to the sum, but its text line is still appended
            // below.
            if(score != -2000)
                tol += score;

            html += getCardScoreText(card, score);
        }

        // The sum line appears whenever cards are held, even if the sum is zero or negative.
        if(tol > 0 || gTolCards[player].size() > 0)
            html += "<big>" + getString(R.string.label_this_circle_sum) + "：" + tol + "</big><br>";

        // Holding only card 9 gives a fixed score; any other card doubles the sum
        if(player == gHaveFlower10Player) {
            i = gTolCards[gHaveFlower10Player].iterator();

            boolean hasOtherCard = false;
            while(i.hasNext()) {
                card = i.next();
                // Only card 9 is exempt, and an empty hand also counts as holding none other. With
                // any other card the sum doubles, e.g. tol -30 gives -60. Otherwise the final
                // score is fixed at 50.
                if(card != 9) {
                    hasOtherCard = true;
                    break;
                }
            }

            if(hasOtherCard) {
                html += "<br>(" + getString(R.string.label_flower_10_func) + ", " + getString(R.string.label_flower_10_has_score) + ")<br>";
                html += "<big>" + getString(R.string.label_final_score) + "：" + tol + " x2 = " + (tol * 2) + "</big><br>";
            }
            else {
                html += "<br>(" + getString(R.string.label_flower_10_func) + ", " + getString(R.string.label_flower_10_no_score) + ")<br>";
                html += "<big>" + getString(R.string.label_final_score) + "：50";
            }
        }

        // This overwrites the shared ad field. The resolution dialog's listeners dismiss whatever
        // that field holds when they are clicked.
        ad = new AlertDialog.Builder(cts)
                    .setTitle(gPlayerName[player] + "：" + getString(R.string.label_show_score_count))
                    .setMessage(Html.fromHtml(html))
                    .setPositiveButton(getString(R.string.label_understand), new AlertDialog.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id)
                        {
                        }
                    })
                    .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        // 0.05 leaves the screen behind the dialog almost undimmed.
        ad.getWindow().setDimAmount(0.05f);
        ad.show();
    }

  
    private void showUserFace() {
        int i;
        int winPlayer = 0;
        int bigScore = Integer.MIN_VALUE;

        // Ties go to the lowest index.
        for(i = 0; i < 4; i ++) {
            if(gTolNum[i] > bigScore) {
                bigScore = gTolNum[i];
                winPlayer = i;
            }
        }

        // Only player 0's face changes, chosen from the circle's big player, that player's total
        // sign, the circle summary sign and whether player 0 leads.
        if(gThisCircleBigPlayer == 0) {
            if(gTolNum[gThisCircleBigPlayer] > 0) {
                if(gThisCircleScoreSummery >= 0)
                    gFace[0].setImageResource(R.drawable.person_face5);
                else
                    gFace[0].setImageResource(R.drawable.person_face1);
            }
            else if(gTolNum[gThisCircleBigPlayer] == 0) {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                    else
                        gFace[0].setImageResource(R.drawable.person_face1);
                }
                else {
                    gFace[0].setImageResource(R.drawable.person_face2);
                }
            }
            else {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face2);
                    else
                        gFace[0].setImageResource(R.drawable.person_face3);
                }
            }
        }
        else {
            if(gTolNum[gThisCircleBigPlayer] > 0) {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    // When player 0 does not lead, the face is left unchanged.
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                }
            }
            else if(gTolNum[gThisCircleBigPlayer] == 0) {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                }
            }
            else {
                if(gThisCircleScoreSummery >= 0) {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face1);
                    else
                        gFace[0].setImageResource(R.drawable.person_face2);
                }
                else {
                    if(winPlayer == 0)
                        gFace[0].setImageResource(R.drawable.person_face5);
                }
            }
        }
    }

    

    
    
    private void myShowRefreshDialog() {

        // This local variable shadows the ad field, so showing this dialog never replaces the
        // dialog the other listeners dismiss.
        final AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_restart_dialog))
                .setMessage(getString(R.string.message_restart_dialog))
                .setPositiveButton(getString(R.string.label_restart_dialog_yes), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog does not block, so gVoteDialogStatus changes only when a
                        // button is pressed. Cancelling leaves it unchanged.
                        gVoteDialogStatus = 1;
                    }
                })
                .setNegativeButton(getString(R.string.label_restart_dialog_no), new AlertDialog.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        gVoteDialogStatus = 0;
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void setViewPokerCardBitmap(ImageView iv, int kindPos, int sourcePos, boolean countViewFlag) {
        Bitmap card;

        boolean showOomErrorMsgFlag = false;

        try {
            if(countViewFlag == false)
                card = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, kindPos, sourcePos, getBaseContext());
            else
                card = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, kindPos, sourcePos, getBaseContext());
            
            // A null bitmap is handled like an OutOfMemoryError. setImageBitmap below still runs
            // with null and clears the view.
            if(card == null)
            	showOomErrorMsgFlag = true;
            
            iv.setImageBitmap(card);
        }
        catch(OutOfMemoryError e) {
        	showOomErrorMsgFlag = true;
        }
        
        if(showOomErrorMsgFlag == true) {
        	if(gFirstOomError == true) {
	    		// The flag is cleared and saved before the dialog opens, so the message appears at
	    		// most once and later failures are silent.
	    		gFirstOomError = false;
	    		savePreference();

	    		// gAskCloseFlag is a one-element array, so the callee receives the same array
	    		// object, not a copy of the boolean.
	    		CommonDialog.AppWillBeReturnHome(this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
	    	}
        }
    }

 
    private void myChooseCardResolution() {
        View view = LayoutInflater.from(this).inflate(R.layout.card_resolution_layout, null);

        boolean highResolution = PokerCard.gCardHighResolutionFlag;
        
        // getPokerCardResolutionSampleDrawable reads this static flag, so it has to be set before
        // each sample is built.
        PokerCard.gCardHighResolutionFlag = true;
        
        ImageView resolutionHigh = (ImageView) view.findViewById(R.id.resolutionHighImage);
        resolutionHigh.setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        
        PokerCard.gCardHighResolutionFlag = false;
        
        ImageView resolutionLow = (ImageView) view.findViewById(R.id.resolutionLowImage);
        resolutionLow.setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
       
        // Restores the user's own setting, so opening this dialog and then cancelling leaves the
        // resolution as it was; the two assignments above exist only to render each sample.
        PokerCard.gCardHighResolutionFlag = highResolution;
        
        view.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag must be set before changeCardPicture so the cards are rebuilt at the
				// chosen resolution.
				PokerCard.gCardHighResolutionFlag = true;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
		        // This reads the field at click time, which by then holds the dialog assigned
		        // below, even though the listener is attached before that assignment.
		        ad.dismiss();
			}
		});
        
        view.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PokerCard.gCardHighResolutionFlag = false;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
		        ad.dismiss();
			}
		});
        
        ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.menu_card_resolution))
            .setView(view)
            .setNegativeButton(getString(R.string.button_cancel), new AlertDialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
               
                public void onCancel(DialogInterface dialog) {
                }
            })
            .create();
  
			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			ad.show();
        
    }

	/**
	 * Builds the 26-entry card-type list, where list position i matches card type i (0 to 25), and
	 * shows it as an animated dialog. cts must already be set, since it is the dialog's context.
	 */
	private void myChooseCardType()
	{	
		// Final so the click listener below can read the entries it was built from.
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		
		// Each entry's last argument is its state: 1 for the type currently chosen in
		// PokerCard.gUserChooseCardType, 0 for other usable types, and -1 for locked ones. Type 0
		// has no sample picture.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[0]), null, 1, (PokerCard.gUserChooseCardType==0)?1:0));
	
		// Sample drawable indices run one behind the type index. Type 1 uses sample 0, and type 24
		// uses sample 23.
		final Drawable PokerCardSampleDrawables_0 = PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[1]), PokerCardSampleDrawables_0, 1, (PokerCard.gUserChooseCardType==1)?1:0));
	
		final Drawable PokerCardSampleDrawables_1 = PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[2]), PokerCardSampleDrawables_1, 1, (PokerCard.gUserChooseCardType==2)?1:0));
	
		final Drawable PokerCardSampleDrawables_2 = PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[3]), PokerCardSampleDrawables_2, 1, (PokerCard.gUserChooseCardType==3)?1:0));
	
		final Drawable PokerCardSampleDrawables_3 = PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[4]), PokerCardSampleDrawables_3, 1, (PokerCard.gUserChooseCardType==4)?1:0));
		
		//新年圖
		final Drawable PokerCardSampleDrawables_NewYear = PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		// From here on, a type is locked (-1) while element [0] of its flag array is 0. Only once
		// that element is nonzero does the usual selected/unselected check apply.
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[5]),
									  PokerCardSampleDrawables_NewYear, 1, (PokerCard.gCardTypeNewYearFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==5)?1:0));
		
		//海底圖
		final Drawable PokerCardSampleDrawables_Sea = PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[6]),
									  PokerCardSampleDrawables_Sea, 1, (PokerCard.gCardTypeSeaFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==6)?1:0));
		
		
		//雪潊圖
		final Drawable PokerCardSampleDrawables_Snow = PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[7]),
									  PokerCardSampleDrawables_Snow, 1, (PokerCard.gCardTypeSnowFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==7)?1:0));
		
		//太空
		final Drawable PokerCardSampleDrawables_Earth = PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[8]),
									  PokerCardSampleDrawables_Earth, 1, (PokerCard.gCardTypeEarthFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==8)?1:0));		
		
		//星空
		final Drawable PokerCardSampleDrawables_Galaxy = PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[9]),
									  PokerCardSampleDrawables_Galaxy, 1, (PokerCard.gCardTypeGalaxyFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==9)?1:0));		

		//花
		final Drawable PokerCardSampleDrawables_Flower = PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[10]),
									  PokerCardSampleDrawables_Flower, 1, (PokerCard.gCardTypeFlowerFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==10)?1:0));		

		//向日葵
		final Drawable PokerCardSampleDrawables_Sunflower = PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[11]),
									  PokerCardSampleDrawables_Sunflower, 1, (PokerCard.gCardTypeSunflowerFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==11)?1:0));		

		//蒲公英
		final Drawable PokerCardSampleDrawables_Dandelion = PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[12]),
									  PokerCardSampleDrawables_Dandelion, 1, (PokerCard.gCardTypeDandelionFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==12)?1:0));		

		//水滴
		final Drawable PokerCardSampleDrawables_Watwerdroplet = PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[13]),
									  PokerCardSampleDrawables_Watwerdroplet, 1, (PokerCard.gCardTypeWaterdropletFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==13)?1:0));		

		//夜晚
		final Drawable PokerCardSampleDrawables_Night = PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[14]),
									  PokerCardSampleDrawables_Night, 1, (PokerCard.gCardTypeNightFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==14)?1:0));		
		
		//夜景一
		final Drawable PokerCardSampleDrawables_Light1 = PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[15]),
									  PokerCardSampleDrawables_Light1, 1, (PokerCard.gCardTypeLight1Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==15)?1:0));		
		
		//夜景二
		final Drawable PokerCardSampleDrawables_Light2 = PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[16])
									, PokerCardSampleDrawables_Light2, 1, (PokerCard.gCardTypeLight2Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==16)?1:0));		
		
		//台北101
		final Drawable PokerCardSampleDrawables_Taipei101 = PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[17]),
									  PokerCardSampleDrawables_Taipei101, 1, (PokerCard.gCardTypeTaipei101Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==17)?1:0));		

		//巴黎鐵塔
		final Drawable PokerCardSampleDrawables_Tower = PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[18]),
									  PokerCardSampleDrawables_Tower, 1, (PokerCard.gCardTypeTowerFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==18)?1:0));		

		//熱氣球
		final Drawable PokerCardSampleDrawables_Balloon = PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[19]),
									  PokerCardSampleDrawables_Balloon, 1, (PokerCard.gCardTypeBalloonFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==19)?1:0));		

		//空中熱氣球
		final Drawable PokerCardSampleDrawables_HotBalloon = PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[20]),
									  PokerCardSampleDrawables_HotBalloon, 1, (PokerCard.gCardTypeHotBalloonFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==20)?1:0));		

		//沙灘海浪
		final Drawable PokerCardSampleDrawables_BeachWave = PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[21]),
									  PokerCardSampleDrawables_BeachWave, 1, (PokerCard.gCardTypeBeachWaveFlag[0]==0)?-1:(PokerCard.gUserChooseCardType==21)?1:0));		

		//杜拜塔01
		final Drawable PokerCardSampleDrawables_Dubai01 = PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[22]),
									  PokerCardSampleDrawables_Dubai01, 1, (PokerCard.gCardTypeDubai01Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==22)?1:0));		

		//杜拜塔02
		final Drawable PokerCardSampleDrawables_Dubai02 = PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[23]),
									  PokerCardSampleDrawables_Dubai02, 1, (PokerCard.gCardTypeDubai02Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==23)?1:0));		

		//杜拜塔03
		final Drawable PokerCardSampleDrawables_Dubai03 = PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[24]),
									  PokerCardSampleDrawables_Dubai03, 1, (PokerCard.gCardTypeDubai03Flag[0]==0)?-1:(PokerCard.gUserChooseCardType==24)?1:0));		


		//自訂義(25)，付費版本要可以使用！！！
		items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[25]),
									  null, 1, (gAppPayment || PokerCard.gCardTypeCustomFlag[0]!=0)?((PokerCard.gUserChooseCardType==25)?1:0):-1));


		// The adapter is given the same items list, so the position passed to onClick indexes
		// straight into it.
		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_type))
		.setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int item)
			{
				// The choice is identified by its label text, not by its position. Reordering
				// items therefore does not change what a click does.
				String pSelectString = items.get(item).text;
				// Each label from gUserChooseCardTypeStr must equal one of these menu_card_type_*
				// strings. A label that matches none falls through every branch, and the click
				// does nothing. If two labels share the same text, the first matching branch wins.
				if (pSelectString.equals(getString(R.string.menu_card_type_rand)))
				{
					// Types 0 to 4 have no flag array and no unlock cost, so they pass null and 0.
					prizeCardTypeSingleProcess(null, 0, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_yellow)))
				{
					prizeCardTypeSingleProcess(null, 1, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_blue)))
				{
					prizeCardTypeSingleProcess(null, 2, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_pink)))
				{
					prizeCardTypeSingleProcess(null, 3, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_original)))
				{
					prizeCardTypeSingleProcess(null, 4, 0, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_chinese_new_year)))
				{
					// Unlockable types pass their flag array along with gGeneralUnlockScore. The
					// callee receives the array object itself, so any change it makes to element
					// [0] is what the next build of this list will read.
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_sea)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_snow)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_earth)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_galaxy)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_flower)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_sunflower)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dandelion)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_waterdroplet)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_night)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_light1)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_light2)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_taipei101)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_tower)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_balloon)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_hot_balloon)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_beach_wave)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dubai01)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dubai02)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_dubai03)))
				{
					prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
				}
				else if (pSelectString.equals(getString(R.string.menu_card_type_custom)))
				{
					// The custom type is priced with gDefinePictureUnlockScore instead of the
					// general score.
					prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
				}
			}//onClick
		}).create();
		//讓打開的對話框，也會出現動畫效果
        Window window = ad.getWindow();
        // getAttributes() returns the window's own LayoutParams object, so the assignment below
        // edits it in place.
        WindowManager.LayoutParams wl = window.getAttributes();
		wl.windowAnimations = R.style.DialogAnimations_Default;
		// The animation style is set before show(), so the opening transition already uses it. The
		// dialog is kept in ad.
		ad.show();
	}
//myChooseCardType
	
	//host menu - card style list
    	private void myChooseCardStyle(){

		// The click handler reads this list, so it must stay effectively final and must not be
		// reassigned after the dialog is built.
		ArrayList<PrizeIconItem> items= new ArrayList<PrizeIconItem>();
			// Row k uses label gUserChooseCardStyleStr[k] and is chosen on click as style k, for k
			// from 0 to 19. This first row has no preview icon and no unlock flag, so its state is
			// only 1 or 0.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]),
					null,
					1, 
					(PokerCard.gUserChooseCardStyle==0)?1:0));
			
			// Preview samples are offset by one from the rows: the row for style k (k >= 1) shows
			// sample k - 1. For example, the Flat row 1 uses sample 0 and the Original row 19 uses
			// sample 18.
			Drawable CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					0, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]),
					CardSample,
					1, 
					(PokerCard.gUserChooseCardStyle==1)?1:0));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					1, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]),
					CardSample,
					1, 
					(PokerCard.gUserChooseCardStyle==2)?1:0));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					2, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// From here on, the last argument is -1 when the style's flag[0] is 0, otherwise 1 for
			// the current style and 0 for the others. Rows 0 to 2 have no flag and are never -1.
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]),
					CardSample,
					1,
					(PokerCard.gCardStyleFireFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==3)?1:0)));
		
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					3, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]),
					CardSample,
					1,
					(PokerCard.gCardStyleSnowFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==4)?1:0)));
		
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					4, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]),
					CardSample,
					1,
					(PokerCard.gCardStyleMarbleFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==5)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					5, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]),
					CardSample,
					1,
					(PokerCard.gCardStylePaperFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==6)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					6, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]),
					CardSample,
					1,
					(PokerCard.gCardStyleMetalFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==7)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					7, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]),
					CardSample,
					1,
					(PokerCard.gCardStyleBigFlatFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==8)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					8, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]),
					CardSample,
					1,
					(PokerCard.gCardStyleLightFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==9)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					9, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]),
					CardSample,
					1,
					(PokerCard.gCardStyleBigLightFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==10)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					10, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]),
					CardSample,
					1,
					(PokerCard.gCardStyleBubbleFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==11)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					11, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]),
					CardSample,
					1,
					(PokerCard.gCardStyleInlayFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==12)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					12, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeauty1Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==13)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					13, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeauty2Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==14)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					14, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeautyBig1Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==15)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					15, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]),
					CardSample,
					1,
					(PokerCard.gCardStyleBeautyBig2Flag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==16)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					16, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			// With gCardHighResolutionFlag set, rows 17 and 18 use the "_h" labels instead of the
			// array strings. The click handler accepts both forms, so the two places must change
			// together.
			items.add(new PrizeIconItem((PokerCard.gCardHighResolutionFlag)?
					getString(R.string.menu_card_style_small_inlay_h):getString(PokerCard.gUserChooseCardStyleStr[17]),
					CardSample,
					1,
					(PokerCard.gCardStyleSmallInlayFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==17)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					17, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
			items.add(new PrizeIconItem((PokerCard.gCardHighResolutionFlag)?
					getString(R.string.menu_card_style_stereoscopic_h):getString(PokerCard.gUserChooseCardStyleStr[18]),
					CardSample,
					1,
					(PokerCard.gCardStyleSmallLightFlag[0]==0)?-1:
						((PokerCard.gUserChooseCardStyle==18)?1:0)));
			
			CardSample = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					18, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
		    items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]),
		    		CardSample,
		    		1,
		    		(PokerCard.gCardStyleOriginalFlag[0]==0)?-1:
		    			((PokerCard.gUserChooseCardStyle==19)?1:0)));
		    
	    	// Each new PrizeIconItem captures CardSample before it is reassigned, so each row
	    	// keeps its own preview.
	    	ad = new AlertDialog.Builder(cts)
    	            .setTitle(getString(R.string.menu_card_style))
    	            .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0),
            		    new DialogInterface.OnClickListener() {
    	                    @Override
    	                    public void onClick(DialogInterface dialog, int index) {
    	        				// The choice is made by comparing label text, not the row index. A
    	        				// label that matches none of the strings below does nothing. If
    	        				// two labels match, the first branch wins. Each row's label must
    	        				// equal one of these strings in the current locale.
    	        				String strIconItemPrize = items.get(index).text;
    	            			// Row 0 is matched against menu_card_type_rand. Rows 0 to 2 are
    	            			// chosen with no flag array and cost 0. Rows 3 to 19 pass their
    	            			// own flag array and GameRule.gGeneralUnlockScore.
    	            			if (strIconItemPrize.equals(getString(R.string.menu_card_type_rand)))
    	        					prizeCardStyleSingleProcess(null, 0, 0, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_flat)))
    	        					prizeCardStyleSingleProcess(null, 1, 0, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_stereoscopic)))
    	        					prizeCardStyleSingleProcess(null, 2, 0, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_fire)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_snow)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_marble)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_paper)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_metal)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_big_flat)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_light)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_big_light)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_bubble)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_inlay)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty1)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty2)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty_big1)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_beauty_big2)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_small_inlay)) ||
    	        						strIconItemPrize.equals(getString(R.string.menu_card_style_small_inlay_h)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17,
    	        							GameRule.gGeneralUnlockScore, true);
    	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_small_light)) ||
    	        						strIconItemPrize.equals(getString(R.string.menu_card_style_stereoscopic_h)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18,
    	        							GameRule.gGeneralUnlockScore, true);
     	        				else if (strIconItemPrize.equals(getString(R.string.menu_card_style_original)))
    	        					prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19,
    	        							GameRule.gGeneralUnlockScore, true);
    	                    }
    	            	}).create();
        	// The animation style has to be set on the created dialog before show(). Setting it
        	// after the window is already showing would not animate this opening.
        	ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;   //設置對話框動畫
        	ad.show();
	}
		
	// display choose card num dialog; the last argument of each item is its text color state
	// (-1 locked, 1 currently chosen, 0 otherwise)
	private void myChooseCardNum(){
		    // The list position is the contract: entry i shows label gUserChooseCardNumStr[i] and
		    // is marked chosen when gUserChooseCardNum equals i. There are 26 entries, 0 to 25,
		    // and for i of 1 or more the sample picture uses style index i-1.
		    ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
			
			// Entry 0 has no sample picture and no lock flag, so it is never shown as locked. It
			// is marked chosen when gUserChooseCardNum is 0.
			PrizeIconItem tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null,1,
					PokerCard.gUserChooseCardNum == 0 ? 1 : 0);
			items.add(tii);
			// sample picture
			Drawable pPic_1 = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					                                      PokerCard.gUserCardStyle,0,PokerCard.gUserFrontCanvas,4,
					                                      getBaseContext());
			// Sample index 0 belongs to entry 1, one lower than the entry, because entry 0 has no
			// picture. Only element [0] of the flag array is read. Zero there shows the entry as
			// locked (-1) even if it is the current choice, so a locked current choice never shows
			// as chosen.
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), pPic_1,1,
					PokerCard.gCardNumBlackRedFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 1 ? 1 : 0));
			items.add(tii);

			Drawable pPic_2 = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					                                      PokerCard.gUserCardStyle,1,PokerCard.gUserFrontCanvas,4,
					                                      getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), pPic_2,1,
					PokerCard.gCardNumBlackRedLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 2 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3 = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
					                                      PokerCard.gUserCardStyle,2,PokerCard.gUserFrontCanvas,4,
					                                      getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), pPic_3,1,
					PokerCard.gCardNumBluePinkLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 3 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3a = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,3,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), pPic_3a,1,
					PokerCard.gCardNumBlueRedLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 4 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3b = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,4,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), pPic_3b,1,
					PokerCard.gCardNumBluePinkRomanFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 5 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3c = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,5,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), pPic_3c,1,
					PokerCard.gCardNumBluePinkCandyFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 6 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,6,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), pPic_3d,1,
					PokerCard.gCardNumBluePinkSugarFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 7 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3e = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,7,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), pPic_3e,1,
					PokerCard.gCardNumBluePinkBitmapFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 8 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3f = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,8,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			// Same pattern as the other entries: index 9 in the list, sample style 8.
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), pPic_3f,1,
					PokerCard.gCardNumWhiteFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 9 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_3g = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,9,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), pPic_3g,1,
					PokerCard.gCardNumBlackFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 10 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4a = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,10,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), pPic_4a,1,
					PokerCard.gCardNumBlueLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 11 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4b = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,11,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), pPic_4b,1,
					PokerCard.gCardNumPinkLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 12 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4c = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,12,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), pPic_4c,1,
					PokerCard.gCardNumRedLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 13 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4d = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,13,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), pPic_4d,1,
					PokerCard.gCardNumGreenLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 14 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4e = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,14,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), pPic_4e,1,
					PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 15 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4f = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,15,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), pPic_4f,1,
					PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 16 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4g = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,16,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), pPic_4g,1,
					PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 17 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4h = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,17,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), pPic_4h,1,
					PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 18 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4i = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,18,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), pPic_4i,1,
					PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 19 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4j = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,19,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), pPic_4j,1,
					PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 20 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4k = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,20,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), pPic_4k,1,
					PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 21 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4l = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,21,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), pPic_4l,1,
					PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 22 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4m = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,22,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), pPic_4m,1,
					PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 23 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4n = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,23,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), pPic_4n,1,
					PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 24 ? 1 : 0));
			items.add(tii);
			
			Drawable pPic_4o = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 
						PokerCard.gUserCardStyle,24,PokerCard.gUserFrontCanvas,4,
						getBaseContext());
			tii = new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), pPic_4o,1,
					PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardNum == 25 ? 1 : 0));
			items.add(tii);

			// The dialog takes its look from cts, so cts must be set before this method runs or
			// the builder has no context.
			AlertDialog.Builder builder = new AlertDialog.Builder(cts);
			builder.setTitle(getString(R.string.menu_card_num));

			// The adapter gets this same list, so the position passed to the click listener
			// indexes straight into items.
			PrizeIconListDialogAdapter tAdapter = new PrizeIconListDialogAdapter(this,android.R.layout.select_dialog_item, items,0);
			
			// The listener reads items, so items must stay effectively final and must not be
			// reassigned after this point.
			builder.setAdapter(tAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					// Dispatch goes by label text, not by position. Reordering the list keeps each
					// mapping only while every label still equals the string resource it is
					// compared with below. The first matching branch wins, so two entries with
					// equal text would both take the earlier branch. A label that matches no
					// branch makes the tap do nothing further.
					String num_str = items.get(item).text;
					// The number passed in each branch equals that entry's list index and the
					// gUserChooseCardNum value the list compares against, so keep the two in step
					// when adding or moving entries. The random and white entries pass a null flag
					// array and a score of 0; every other entry passes its own flag array and
					// GameRule.gGeneralUnlockScore.
					if (num_str.equals(getString(R.string.menu_card_type_rand)))
						prizeCardNumSingleProcess(null,0,0,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_red)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag,1,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_red_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag,2,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag,3,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_red_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag,4,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_roman)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag,5,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_canday)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag,6,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_sugar)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag,7,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_pink_bitmap)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag,8,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_white)))
						prizeCardNumSingleProcess(null,9,0,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag,10,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag,11,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag,12,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_red_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag,13,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_green_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag,14,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_yellow_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag,15,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_cyan_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag,16,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_black_green_light)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag,17,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_roman)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag,18,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_roman)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag,19,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_candy)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag,20,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_candy)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag,21,GameRule.gGeneralUnlockScore,true);	
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_bitmap)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag,22,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_bitmap)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag,23,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_blue_light_sugar)))
						prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag,24,GameRule.gGeneralUnlockScore,true);
					else if (num_str.equals(getString(R.string.menu_card_num_pink_light_sugar)))
						prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag,25,GameRule.gGeneralUnlockScore,true);
						
				}
			});
			// The dialog must be created before its window exists to edit. The animation style is
			// written into the window attributes before show() so that it is already in place when
			// the dialog opens.
			ad = builder.create();
			// set my animation
			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			ad.show();
	}
//end of myChooseCardNum

             /**
              * Entry 0 is "random" and has no sample icon. Entries 1 and 2 preview canvas 0 and 1
              * on card 7 of the current type, and the entry matching the current choice is marked.
              */
             private void myChooseCardStyleFrontCanvas() {
                 List<PrizeIconItem> pi_data = new ArrayList<PrizeIconItem>();

                 pi_data.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]), null, 1, PokerCard.gUserChooseFrontCanvas == 0 ? 1 : 0));
                 Drawable ml = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
                 pi_data.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]), ml, 1, PokerCard.gUserChooseFrontCanvas == 1 ? 1 : 0));
                 ml = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
                 pi_data.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]), ml, 1, PokerCard.gUserChooseFrontCanvas == 2 ? 1 : 0));

                 ad = new AlertDialog.Builder(cts)
                         .setTitle(getString(R.string.menu_card_front))
                         .setAdapter(new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, pi_data, 0), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 PokerCard.gUserChooseFrontCanvas = which;
                                 if (PokerCard.gUserChooseFrontCanvas == 0) {
                                     // Random picks canvas 0 or 1. Otherwise the canvas is choice
                                     // minus one, so choice 2 gives canvas 1.
                                     PokerCard.gUserFrontCanvas = (int) (Math.random() * 2);
                                 } else {
                                     PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
                                 }
                                 // The redraw uses the stored choice and custom sequence, so a
                                 // custom picture in use stays in place.
                                 changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                                 ad.dismiss();
                             }
                         }).create();
                 ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                 ad.show();
             }

             /**
              * The three entries are none, then two animated previews. A click only stores the
              * index 0..2.
              */
             private void myChooseClickAnimation() {
                 List<PrizeIconItem> pi_data = new ArrayList<PrizeIconItem>();

                 pi_data.add(new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[0]), null, 1, gUserChooseClickAnimationType == 0 ? 1 : 0));
                 PrizeIconItem pil = new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[1]), R.drawable.gifa_005, getResources(), 1, gUserChooseClickAnimationType == 1 ? 1 : 0);
                 pi_data.add(pil);
                 pil = new PrizeIconItem(getString(gUserChooseClickAnimationTypeStr[2]), R.drawable.click_anim_firework
                         , getResources(), 1, gUserChooseClickAnimationType == 2 ? 1 : 0);
                 pi_data.add(pil);

                 ad = new AlertDialog.Builder(cts)
                         .setTitle(getString(R.string.menu_click_anim))
                         .setAdapter(new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, pi_data, 0), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 gUserChooseClickAnimationType = which;
                             }
                         }).create();
                 ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                 ad.show();
             }

             /**
              * 取得自訂圖片序號列表
              *
              * @param list
              */
             private void getCustomPictureSequenceList(List<Integer> list) {
                 // The list is cleared and refilled in place, so holders of the same reference
                 // such as gPageCustomSeqList see the update. No rows leave it empty.
                 list.clear();
                 dbPreferenceAdapter db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                 Cursor c = db.select("select pic_seq " +
                         " from preferenceSetupCustomPic where pic_seq > 0 order by pic_seq");
                 if (c.getCount() > 0) {
                     c.moveToFirst();
                     do {
                         list.add(c.getInt(c.getColumnIndexOrThrow("pic_seq")));
                     } while (c.moveToNext());
                 }
                 c.close();
                 db.close();
             }

             private void prizeCardTypeSingleProcess(final int pValue[], final int pSelectedItem, final int pPrizeNum,
                                                     boolean pNotCheckFlagUpdate) {
                 // 如果是付費，或是已解鎖就不需要兌換
                 if ((gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0) {
                     ;
                 } else {
                     // 分數足夠兌換
                     if (gCurrentScore >= pPrizeNum) {
                         // This local dialog shadows the field ad, so the field still refers to
                         // the previous chooser dialog.
                         AlertDialog ad = new AlertDialog.Builder(cts)
                                 .setTitle(getString(R.string.label_title_prize_exchange))
                                 .setMessage(Html.fromHtml
                                         (getString(R.string.message_prize_unlock)
                                                 .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                                 .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
                                                 .replaceAll("\n", "<br>")))
                                 .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                         // The score is deducted only here, on confirm. Cancel and
                                         // the not-enough-score dialog leave the score, the flag
                                         // and the selected card type as they were.
                                         gCurrentScore = gCurrentScore - pPrizeNum;
                                         // 標記為已解鎖
                                         pValue[0] = 1;
                                         // Item 25 is the custom-picture entry and never becomes
                                         // gUserChooseCardType here. Other items store the chosen
                                         // type, and the type in use is one less: item 5 uses type
                                         // 4.
                                         if (pSelectedItem != 25) {
                                             PokerCard.gUserChooseCardType = pSelectedItem;
                                             PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                         }
                                         changeCardPicture(pSelectedItem, -1);
                                         showTitle();
                                     }
                                 })
                                 .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                     }
                                 }).create();
                         ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                         ad.show();
                     } else {
                         AlertDialog ad = new AlertDialog.Builder(cts)
                                 .setTitle(getString(R.string.label_title_prize_exchange))
                                 .setMessage(Html.fromHtml
                                         (getString(R.string.message_prize_can_not_unlock)
                                                 .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                                                 .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
                                                 .replaceAll("\n", "<br>")))
                                 .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                     }
                                 }).create();
                         ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                         ad.show();
                     }
                     return;
                 }

                 if (pSelectedItem != 25) {
                     PokerCard.gUserChooseCardType = pSelectedItem;
                     // Choice 0 means random. Any other choice maps directly to type choice minus
                     // one.
                     if (PokerCard.gUserChooseCardType == 0) {
                         boolean ok_get = false;
                         int flag_cnt = 0;
                         do {
                             flag_cnt += 1;
                             if (flag_cnt < 8) {
                                 // For the first seven tries the pick spans every built-in type
                                 // plus one slot per custom picture. Values of 24 and up map onto
                                 // gPageCustomSeqList by offset: 26 selects list index 2.
                                 PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
                             } else {
                                 // 多次未選中後，只從固定幾種牌型挑選
                                 PokerCard.gUserCardType = (int) (Math.random() * 6);
                                 if (PokerCard.gUserCardType == 5) {
                                     PokerCard.gUserCardType = 6;
                                 } else if (PokerCard.gUserCardType == 4) {
                                     PokerCard.gUserCardType = 5;
                                 }
                             }
                             // Types above 3 are accepted only when their unlock flag is set.
                             // Types 0..2 are always accepted, and type 3 only once g_time is
                             // above 2.
                             if (PokerCard.gUserCardType > 3) {
                                 // A custom pick loads both bitmaps for that picture and leaves
                                 // straight away. It skips the unlock switch and
                                 // CardTypeTraditionStyleNumSetup.
                                 if (PokerCard.gUserCardType >= 24) {
                                     int i = PokerCard.gUserCardType - 24;
                                     PokerCard.gCustomFileSeq = gPageCustomSeqList.get(i);
                                     PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                     PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                     ok_get = true;
                                     break;
                                 }
                                 switch (PokerCard.gUserCardType) {
                                     case 4:
                                         // Type 4 also needs g_time above 2. The fallback pick
                                         // never produces 4.
                                         if (PokerCard.gCardTypeNewYearFlag[0] == 1 && g_time > 2)
                                             ok_get = true;
                                         break;
                                     case 5:
                                         if (PokerCard.gCardTypeSeaFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 6:
                                         if (PokerCard.gCardTypeSnowFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 7:
                                         if (PokerCard.gCardTypeEarthFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 8:
                                         if (PokerCard.gCardTypeGalaxyFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 9:
                                         // Type 9 also needs a nonzero gUserCardNum.
                                         if (PokerCard.gCardTypeFlowerFlag[0] == 1 && PokerCard.gUserCardNum != 0)
                                             ok_get = true;
                                         break;
                                     case 10:
                                         if (PokerCard.gCardTypeSunflowerFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 11:
                                         if (PokerCard.gCardTypeDandelionFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 12:
                                         if (PokerCard.gCardTypeWaterdropletFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 13:
                                         if (PokerCard.gCardTypeNightFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 14:
                                         if (PokerCard.gCardTypeLight1Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 15:
                                         if (PokerCard.gCardTypeLight2Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 16:
                                         if (PokerCard.gCardTypeTaipei101Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 17:
                                         if (PokerCard.gCardTypeTowerFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 18:
                                         if (PokerCard.gCardTypeBalloonFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 19:
                                         if (PokerCard.gCardTypeHotBalloonFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 20:
                                         if (PokerCard.gCardTypeBeachWaveFlag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 21:
                                         if (PokerCard.gCardTypeDubai01Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 22:
                                         if (PokerCard.gCardTypeDubai02Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                     case 23:
                                         if (PokerCard.gCardTypeDubai03Flag[0] == 1)
                                             ok_get = true;
                                         break;
                                 }
                                 if (ok_get)
                                     break;
                             } else if (!(PokerCard.gUserCardType == 3 && g_time <= 2)) {
                                 CardTypeTraditionStyleNumSetup();
                                 break;
                             }
                         } while (true);
                     } else {
                         PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                         CardTypeTraditionStyleNumSetup();
                     }
                 }

                 // Only when pNotCheckFlagUpdate is true are the cards redrawn and the dialog held
                 // in the field ad dismissed. Otherwise the caller must redraw.
                 if (pNotCheckFlagUpdate == true) {
                     changeCardPicture(pSelectedItem, -1);
                     if (ad != null)
                         ad.dismiss();
                 }
             }

             /**
              * This applies only to type 3. A zero "choose" value means automatic, which forces
              * style 18 and card number 0 while the user's explicit choices are kept.
              */
             private void CardTypeTraditionStyleNumSetup() {
                 if (PokerCard.gUserCardType == 3) {
                     if (PokerCard.gUserChooseCardStyle == 0) {
                         PokerCard.gUserCardStyle = 18;
                     }
                     if (PokerCard.gUserChooseCardNum == 0) {
                         PokerCard.gUserCardNum = 0;
                     }
                 }
             }

             /**
              * pCardType 25 is the custom-picture entry. A pCustomSeq of -1 means no picture was
              * given, so the user must pick or add one.
              */
             private void changeCardPicture(int pCardType, int pCustomSeq) {
                 if (pCardType != 25) {
                     // Built-in types are below 24, and 24 is where custom pictures start. Each
                     // built-in type loads its own back bitmap before the 52 cards are redrawn.
                     if (PokerCard.gUserCardType < 24) {
                         PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(mainProgram.this, PokerCard.gUserCardType);
                         // Card idx is passed as idx / 13 and idx % 13, so idx 27 gives 2 and 1.
                         // Entries of gPage may be null and are skipped.
                         for (int idx = 0; idx < 52; idx++) {
                             if (gPageDisplay[idx]) {
                                 if (gPage[idx] != null)
                                     setViewPokerCardBitmap(gPage[idx], idx / 13, idx % 13, false);
                             } else if (gPage[idx] != null) {
                                 gPage[idx].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                             }
                         }
                     } else {
                         changeCardPictureWithCustom();
                     }
                 } else if (pCustomSeq != -1) {
                     try {
                         PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(mainProgram.this, gPreferenceDB, gVersion, pCustomSeq);
                         PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(mainProgram.this, gPreferenceDB, gVersion, pCustomSeq);
                         changeCardPictureWithCustom();
                     } catch (Exception e) {
                     }
                 } else {
                     dbPreferenceAdapter db = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
                     // With no stored custom pictures the list would hold only "new", so the image
                     // chooser is opened directly.
                     Cursor c = db.select("select count(*) cnt from preferenceSetupCustomPic");
                     c.moveToFirst();
                     final int vCount = c.getInt(c.getColumnIndexOrThrow("cnt"));
                     c.close();
                     db.close();
                     // gPageCustomType 0 is set before the chooser opens in this path as well as
                     // the "new" path below.
                     if (vCount == 0) {
                         gPageCustomType = 0;
                         FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
                     } else {
                         final ArrayList items = new ArrayList();
                         final IconListDialogWithDeleteAdapter iconListAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(),
                                 android.R.layout.select_dialog_item, items, 0);
                         // The first entry is always "add new picture". Stored pictures follow in
                         // ascending pic_seq, each labelled with its pic_seq as text.
                         items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
                         dbPreferenceAdapter db2 = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
                         Cursor c2 = db2.select("select pic_seq, pic_image, pic_image2 " +
                                 " from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
                         if (c2.getCount() > 0) {
                             int seqIndex = c2.getColumnIndex("pic_seq");
                             int imageIndex = c2.getColumnIndex("pic_image");
                             int image2Index = c2.getColumnIndex("pic_image2");
                             c2.moveToFirst();
                             do {
                                 byte[] image2 = null;
                                 Bitmap bmp;
                                 try {
                                     byte[] image = c2.getBlob(imageIndex);
                                     image2 = c2.getBlob(image2Index);
                                     bmp = PokerCard.getPokerCustomPicBitmap(image, image2);
                                 } catch (IllegalStateException e) {
                                     bmp = null;
                                 }
                                 if (bmp != null) {
                                     // 有第二張圖時圖示寬度加大
                                     Bitmap icon = ImageChooseStyle.Adjust(bmp, 1,
                                             (int) (image2 == null ? px * 64 : px * 64 * 2 + 23), (int) (px * 64));
                                     items.add(new IconItemWithDelete("" + c2.getInt(seqIndex),
                                             new BitmapDrawable(getResources(), icon), new View.OnClickListener() {
                                         public void onClick(View v) {
                                             // The delete button's tag is read as a map with "id",
                                             // the pic_seq, and "position", the index in items.
                                             // The row is deleted, gPageCustomSeqList is reloaded,
                                             // and the same position is removed from the list.
                                             Map tag = (HashMap) v.getTag();
                                             dbPreferenceAdapter dbDel = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                                             dbDel.deleteCutomPic("pic_seq = " + tag.get("id"));
                                             dbDel.close();
                                             getCustomPictureSequenceList(gPageCustomSeqList);
                                             items.remove(Integer.parseInt("" + tag.get("position")));
                                             iconListAdapter.notifyDataSetChanged();
                                         }
                                     }));
                                 }
                             } while (c2.moveToNext());
                         }
                         c2.close();
                         db2.close();
                         AlertDialog ad = new AlertDialog.Builder(cts)
                                 .setTitle(getString(R.string.menu_card_type_custom))
                                 .setAdapter(iconListAdapter, new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int which) {
                                         String text = ((IconItemWithDelete) items.get(which)).text;
                                         if (text.equals(getString(R.string.label_select_pic_new))) {
                                             // vCount is the count taken when this dialog opened.
                                             // Deletions made in the dialog do not lower it before
                                             // the free-version limit of 100 is checked.
                                             if (!gAppPayment && vCount >= 100) {
                                                 baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
                                             } else {
                                                 gPageCustomType = 0;
                                                 FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
                                             }
                                         } else {
                                             try {
                                                 // Choosing a stored picture sets choice 25 and type
                                                 // 24, then loads that pic_seq's front and back
                                                 // bitmaps from the item text.
                                                 PokerCard.gUserChooseCardType = 25;
                                                 PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                                 PokerCard.gCustomFileSeq = Integer.parseInt(text);
                                                 PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                                 PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                                 // The list is emptied after a pick and on cancel, so
                                                 // the next opening rebuilds it from the database.
                                                 items.clear();
                                                 iconListAdapter.clear();
                                                 changeCardPictureWithCustom();
                                             } catch (Exception e) {
                                             }
                                         }
                                     }
                                 })
                                 .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                     public void onCancel(DialogInterface dialog) {
                                         items.clear();
                                         iconListAdapter.clear();
                                     }
                                 }).create();
                         ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                         ad.show();
                     }
                 }
             }

             /**
              * Face-up cards are redrawn with the custom flag. Face-down cards show the back
              * bitmap, or the custom front when there is no back. With neither, they keep their
              * current image.
              */
             private void changeCardPictureWithCustom() {
                 for (int idx = 0; idx < 52; idx++) {
                     if (gPageDisplay[idx]) {
                         if (gPage[idx] != null)
                             setViewPokerCardBitmap(gPage[idx], idx / 13, idx % 13, true);
                     } else if (gPage[idx] != null) {
                         if (PokerCard.gCardBackgroundBitmap != null) {
                             gPage[idx].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                         } else if (PokerCard.gCustomFileBitmap != null) {
                             gPage[idx].setImageBitmap(PokerCard.gCustomFileBitmap);
                         }
                     }
                 }
             }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri;
        File rootDir;

        if (resultCode == RESULT_OK) {
            // 撿選自订扑克背面图片
            if (requestCode == 1) {
                uri = data.getData();
                if (uri != null)
                    customImagePhotoCut(uri);
            }
            // 撿選使用者照片
            else if (requestCode == 3) {
                uri = data.getData();
                if (uri != null)
                    playerPhotoCut(uri, gClickPlayerId);
            }
            // 自订扑克背面图片裁切完成 (uCropType 2)
            else if ((requestCode == 0) || (requestCode == 2)
                    || ((requestCode == UCrop.REQUEST_CROP) && (uCropType == 2))) {
                // Any exception ends processing of this result silently; PokerCard fields already
                // assigned keep their new values.
                try {
                    if (data != null) {
                        // Above 1 means an existing custom back is being replaced, so its row is
                        // updated by pic_seq; 0 or 1 means a new back, which is inserted.
                        if (gPageCustomType > 1) {
                            // Without an external directory the bitmap is taken from the "data"
                            // extra; otherwise it is decoded from the file the crop wrote.
                            rootDir = FileInfo.getExternalAccessDir(this);
                            if (rootDir == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
                            }
                            else
                                PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(rootDir.getAbsolutePath() + "/.pokerPigImg.jpg", 0, 0);

                            // 修改指定扑克背面图档
                            dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                            // The plain cropped bitmap is stored first; rounding (radius 10) and
                            // shadow (3) are applied afterwards, only to the in-memory copies used
                            // for display.
                            dbAdapter.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
                            dbAdapter.close();

                            // 圆角化自订图形文件
                            PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
                            PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);
                            PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, 10);
                            PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, 3);

                            changeCardPictureWithCustom();
                        }
                        else {
                            // Choice values are one-based, with 0 reserved for random, so the
                            // internal type is one less: 25 gives 24.
                            PokerCard.gUserChooseCardType = 25;
                            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;

                            // Cleared so that a failed read below shows up as null rather than as
                            // an older picture.
                            PokerCard.gCustomFileBitmap = null;

                            rootDir = FileInfo.getExternalAccessDir(this);
                            if (rootDir == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCustomFileBitmap = extras.getParcelable("data");
                            }
                            else
                                PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(rootDir.getAbsolutePath() + "/.pokerPigImg.jpg", 0, 0);

                            // Nothing is inserted when no bitmap was read; the card type goes back
                            // to 0 and the method returns before touching the database.
                            if (PokerCard.gCustomFileBitmap == null) {
                                // 取不到自订图形时还原扑克类型
                                PokerCard.gUserChooseCardType = 0;
                                prizeCardTypeSingleProcess(null, 0, 0, false);

                                // 提示使用者自订图形选取失败
                                baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));

                                return;
                            }

                            // Card back and custom file share one bitmap until OK replaces both
                            // with the rounded copy.
                            PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

                            // 新增自订扑克背面图档
                            dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                            // Inserted at the sequence worked out in customImagePhotoCut when
                            // gPageCustomType was 0.
                            dbAdapter.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
                            dbAdapter.close();

                            // Reread after the insert so the list includes the new sequence.
                            getCustomPictureSequenceList(gPageCustomSeqList);

                            View view = LayoutInflater.from(cts).inflate(R.layout.poker_pic_define, null);

                            ImageView imageView = (ImageView) view.findViewById(R.id.poker_pic_foreground);
                            imageView.setImageBitmap(PokerCard.gCustomFileBitmap);

                            imageView = (ImageView) view.findViewById(R.id.poker_pic_background);
                            imageView.setImageBitmap(PokerCard.gCustomFileBitmap);
                            // Tapping the preview reopens the chooser with gPageCustomType 2 and
                            // request code 1, so the new crop comes back through the update branch
                            // and keeps the same gCustomFileSeq.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // 执行图片选取画面
                                    gPageCustomType = 2;
                                    FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);

                                    ad.dismiss();
                                }
                            });

                            // Not cancelable, so the dialog ends either by OK, which rounds,
                            // shadows and applies the picture, or by tapping the preview to choose
                            // again.
                            ad = new AlertDialog.Builder(cts)
                                    .setTitle(getString(R.string.title_poker_define))
                                    .setView(view)
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // 圆角化自订图形文件
                                            PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
                                            PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);

                                            PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;

                                            changeCardPictureWithCustom();
                                        }
                                    })
                                    .create();
                            // The window exists only after create(), and the animation has to be
                            // set before show() to apply when the dialog opens.
                            WindowManager.LayoutParams wmlp = ad.getWindow().getAttributes();
                            wmlp.windowAnimations = R.style.DialogAnimations_Default;
                            ad.show();
                        }
                    }
                }
                catch (Exception e) {
                    // 图档处理失败时不做任何处理
                }
            }
            // 使用者照片裁切完成 (uCropType 4)
            else if ((requestCode == 4)
                    || ((requestCode == UCrop.REQUEST_CROP) && (uCropType == 4))) {
                if (data != null) {
                    try {
                        rootDir = FileInfo.getExternalAccessDir(this);
                        if (rootDir == null)
                        {
                            Bitmap croppedBmp = null;
                            Bundle extras = data.getExtras();
                            if (extras != null)
                                croppedBmp = extras.getParcelable("data");
                            if (croppedBmp != null) {
                                peopleImage.setImageBitmap(croppedBmp);
                                // Marked custom only when a bitmap was actually read;
                                // gClickPlayerId indexes gPlayerCustomImageFlag and must lie
                                // within it.
                                gPlayerCustomImageFlag[gClickPlayerId] = true;
                            }
                            else
                            {
                                // Without a bitmap, players 1 to 3 get their default drawable
                                // back; any other id leaves the image as it was.
                                switch (gClickPlayerId) {
                                    case 1:
                                        peopleImage.setImageResource(R.drawable.player1);
                                        break;
                                    case 2:
                                        peopleImage.setImageResource(R.drawable.player2);
                                        break;
                                    case 3:
                                        peopleImage.setImageResource(R.drawable.player3);
                                        break;
                                }
                            }
                        }
                        else {
                            // Decoded from the file that playerPhotoCut asked the crop to write.
                            Bitmap tempCustomFileBitmap = DecodeImage.decodeFile(rootDir.getAbsolutePath() + "/.pokerPigPlayer.jpg", 0, 0);
                            if (tempCustomFileBitmap != null) {
                                peopleImage.setImageBitmap(tempCustomFileBitmap);
                                gPlayerCustomImageFlag[gClickPlayerId] = true;
                            }
                            else
                            {
                                switch (gClickPlayerId) {
                                    case 1:
                                        peopleImage.setImageResource(R.drawable.player1);
                                        break;
                                    case 2:
                                        peopleImage.setImageResource(R.drawable.player2);
                                        break;
                                    case 3:
                                        peopleImage.setImageResource(R.drawable.player3);
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 照片处理失败时不做任何处理
                    }
                }
            }
            // Google 游戏服务登入结果
            else if (requestCode == 1002) {
                MyGameServices.processOnActivityResult(cts, data);
            }
        }
    }

    // private 自定義函式

    private void customImagePhotoCut(final Uri uri)
    {
        // 新增时取得下一个自订图档序号
        if (gPageCustomType == 0) {
            // Only for a new picture is the next sequence worked out, as max(pic_seq) + 1 over
            // non-negative rows: a largest pic_seq of 4 gives 5, and no row read leaves 0 and
            // gives 1. For other gPageCustomType values the current gCustomFileSeq is kept.
            dbPreferenceAdapter dbAdapter = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);

            String sqlString = "select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0";
            Cursor cursor = dbAdapter.select(sqlString);
            PokerCard.gCustomFileSeq = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor != null) {
                    do {
                        PokerCard.gCustomFileSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            dbAdapter.close();

            PokerCard.gCustomFileSeq = PokerCard.gCustomFileSeq + 1;
        }

        File rootDir = FileInfo.getExternalAccessDir(this);
        if (rootDir != null) {
            File nextFile = new File(rootDir, ".pokerPigImg.jpg");
            // Must be set before start(), since onActivityResult tells this crop from the player
            // crop only by uCropType == 2.
            uCropType = 2;
            // The 75:110 ratio matches the 150x220 limit, which is twice 75x110.
            UCrop.of(uri, Uri.fromFile(nextFile))
                .withAspectRatio(75, 110)
                .withMaxResultSize(150, 220)
                .start(this);
        }
    }

    private void playerPhotoCut(final Uri uri, final int clickPlayerId)
    {
        File rootDir = FileInfo.getExternalAccessDir(this);
        if (rootDir != null) {
            File nextFile = new File(rootDir, ".pokerPigPlayer.jpg");
            // Must be set before start(), since onActivityResult sends UCrop.REQUEST_CROP to the
            // player branch only when uCropType == 4.
            uCropType = 4;
            // Square crop, at most 240x240.
            UCrop.of(uri, Uri.fromFile(nextFile))
                .withAspectRatio(1, 1)
                .withMaxResultSize(240, 240)
                .start(this);
        }
    }

    /**
     * pValue is a one-element array used as a mutable unlock flag: 0 starts the score exchange,
     * while 1 or a null array applies pSelectedItem directly. pSelectedItem 0 means random; other
     * values are one-based style numbers.
     */
    private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean refreshCard)
    {
        // 检查是否已兑换样式
        if ((pValue != null) && (pValue[0] == 0)) {
            // An equal score is enough: 100 points for a prize of 100 leaves 0 after confirming.
            if (gCurrentScore >= pPrizeNum)
            {
                // The string resource uses xxx and yyy as placeholders for the current score and
                // the price; newlines become <br> because Html.fromHtml does not keep line breaks.
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 兑换并配置样式
                                gCurrentScore = gCurrentScore - pPrizeNum;
                                // Writing into the passed array is what records the unlock, since
                                // the caller holds the same array.
                                pValue[0] = 1;

                                PokerCard.gUserChooseCardStyle = pSelectedItem;
                                PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;

                                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                                showTitle();
                                // This dismisses the outer selection dialog held in ad; tempAD
                                // closes itself after its button is clicked.
                                ad.dismiss();
                            }
                        })
                    .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
            else {
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_understand),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
        }
        else {
            // 录取样式
            PokerCard.gUserChooseCardStyle = pSelectedItem;

            // 是否随机抽取扑克外观
            if (PokerCard.gUserChooseCardStyle == 0) {
                // The first seven tries draw from all styles; from the eighth try on only styles
                // 0, 1, 4, 7 and 9 are drawn, plus 18 when high resolution is on. The loop ends
                // only when the drawn style passes its check below, so at least one of those must
                // pass.
                int tryCount = 0;
                boolean checkComplete = false;
                do {
                    if (++tryCount < 8) {
                        PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
                    }
                    else {
                        // 多次未中后改从几种基本样式中挑选
                        PokerCard.gUserCardStyle = (int) (Math.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
                        if (PokerCard.gUserCardStyle == 4) {
                            PokerCard.gUserCardStyle = 9;
                        } else if (PokerCard.gUserCardStyle == 3) {
                            PokerCard.gUserCardStyle = 7;
                        } else if (PokerCard.gUserCardStyle == 2) {
                            PokerCard.gUserCardStyle = 4;
                        } else if (PokerCard.gUserCardStyle == 5) {
                            PokerCard.gUserCardStyle = 18;
                        }
                    }

                    switch (PokerCard.gUserCardStyle) {
                        case 0:
                        case 1:
                            // Styles 0 and 1 need g_time above 1; style 4 needs both that and its
                            // own flag.
                            if (g_time > 1)
                                checkComplete = true;
                            break;
                        case 2:
                            if (PokerCard.gCardStyleFireFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 3:
                            if (PokerCard.gCardStyleSnowFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 4:
                            if ((PokerCard.gCardStyleMarbleFlag[0] == 1) && (g_time > 1))
                                checkComplete = true;
                            break;
                        case 5:
                            if (PokerCard.gCardStylePaperFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 6:
                            if (PokerCard.gCardStyleMetalFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 7:
                            if (PokerCard.gCardStyleBigFlatFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 8:
                            if (PokerCard.gCardStyleLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 9:
                            if (PokerCard.gCardStyleBigLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 10:
                            if (PokerCard.gCardStyleBubbleFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 11:
                            if (PokerCard.gCardStyleInlayFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 12:
                            if (PokerCard.gCardStyleBeauty1Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 13:
                            if (PokerCard.gCardStyleBeauty2Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 14:
                            if (PokerCard.gCardStyleBeautyBig1Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 15:
                            if (PokerCard.gCardStyleBeautyBig2Flag[0] == 1)
                                checkComplete = true;
                            break;
                        case 16:
                            if (PokerCard.gCardStyleSmallInlayFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 17:
                            if (PokerCard.gCardStyleSmallLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 18:
                            // Inside the random branch gUserChooseCardStyle is always 0, so style
                            // 18 is accepted only with high resolution.
                            if ((PokerCard.gCardStyleOriginalFlag[0] == 1) &&
                                    ((PokerCard.gUserChooseCardStyle != 0)|| PokerCard.gCardHighResolutionFlag))
                                checkComplete = true;
                            break;
                    }
                } while (!checkComplete);
            } else {
                // 使用者选中的样式编号
                PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
            }

            // ad must already hold the shown selection dialog when refreshCard is true.
            if (refreshCard) {
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        }
    }

    /**
     * Same rules as prizeCardStyleSingleProcess, applied to the card number style.
     */
    private void prizeCardNumSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean refreshCard)
    {
        // 检查是否已兑换样式
        if ((pValue != null) && (pValue[0] == 0)) {
            if (gCurrentScore >= pPrizeNum)
            {
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 兑换并配置样式
                                gCurrentScore = gCurrentScore - pPrizeNum;
                                pValue[0] = 1;

                                PokerCard.gUserChooseCardNum = pSelectedItem;
                                PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;

                                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                                showTitle();
                                ad.dismiss();
                            }
                        })
                    .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
            else {
                AlertDialog tempAD = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_understand),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                    .create();
                WindowManager.LayoutParams lpTemp = tempAD.getWindow().getAttributes();
                lpTemp.windowAnimations = R.style.DialogAnimations_Default;
                tempAD.show();
            }
        }
        else {
            // 录取样式
            PokerCard.gUserChooseCardNum = pSelectedItem;

            // 是否随机抽取扑克数字样式
            if (PokerCard.gUserChooseCardNum == 0) {
                // Seven tries draw from all number styles, then only 0, 2 and 8 are drawn: a draw
                // of 1 becomes 2 and a draw of 2 becomes 8. The loop ends only when the drawn
                // style's flag is 1.
                int tryCount = 0;
                boolean checkComplete = false;
                do {
                    if (++tryCount < 8) {
                        PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);
                    }
                    else {
                        // 多次未中后改从几种基本样式中挑选
                        PokerCard.gUserCardNum = (int) (Math.random() * 3.0);
                        if (PokerCard.gUserCardNum == 2) {
                            PokerCard.gUserCardNum = 8;
                        } else if (PokerCard.gUserCardNum == 1) {
                            PokerCard.gUserCardNum = 2;
                        }
                    }

                    switch (PokerCard.gUserCardNum) {
                        case 0:
                            if (PokerCard.gCardNumBlackRedFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 1:
                            if (PokerCard.gCardNumBlackRedLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 2:
                            if (PokerCard.gCardNumBluePinkLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 3:
                            if (PokerCard.gCardNumBlueRedLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 4:
                            if (PokerCard.gCardNumBluePinkRomanFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 5:
                            if (PokerCard.gCardNumBluePinkCandyFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 6:
                            if (PokerCard.gCardNumBluePinkSugarFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 7:
                            if (PokerCard.gCardNumBluePinkBitmapFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 8:
                            if (PokerCard.gCardNumWhiteFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 9:
                            if (PokerCard.gCardNumBlackFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 10:
                            if (PokerCard.gCardNumBlueLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 11:
                            if (PokerCard.gCardNumPinkLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 12:
                            if (PokerCard.gCardNumRedLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 13:
                            if (PokerCard.gCardNumGreenLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 14:
                            if (PokerCard.gCardNumBlackYellowLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 15:
                            if (PokerCard.gCardNumBlackCyanLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 16:
                            if (PokerCard.gCardNumBlackGreenLightFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 17:
                            if (PokerCard.gCardNumBlueLightRomanFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 18:
                            if (PokerCard.gCardNumPinkLightRomanFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 19:
                            if (PokerCard.gCardNumBlueLightCandyFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 20:
                            if (PokerCard.gCardNumPinkLightCandyFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 21:
                            if (PokerCard.gCardNumBlueLightBitmapFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 22:
                            if (PokerCard.gCardNumPinkLightBitmapFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 23:
                            if (PokerCard.gCardNumBlueLightSugarFlag[0] == 1)
                                checkComplete = true;
                            break;
                        case 24:
                            if (PokerCard.gCardNumPinkLightSugarFlag[0] == 1)
                                checkComplete = true;
                            break;
                    }
                } while (!checkComplete);
            } else {
                // 使用者选中的样式编号
                PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
            }

            // ad must already hold the shown selection dialog when refreshCard is true.
            if (refreshCard) {
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        }
    }
	
	// ================================================================================================
	// procedure    ：gameRuleSetup
	// description  ：顯示遊戲規則說明
	// note         ：private 程式內用 , final 外面匿名類別程式中要使用
	// ================================================================================================
	private void gameRuleSetup(final boolean pStartFlag) {
		// **************************************************************************
		// Start Process
		// **************************************************************************
		new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.label_game_rule_desc))
			.setMessage(Html.fromHtml("<b>遊戲規則的一般玩法：</b><br>" + 
										"<br>" + 
										"1）每人發 13 張牌。<br>" +
										"<br>" +
										"2）第一位玩家丟牌後，其他玩家手中若有相同花色的牌，就必須先丟相同花色的牌；若沒有相同花色的牌，才可以隨意丟牌。<br>" +
										"<br>" +
										"3）每位玩家都丟牌後，比較與第一位玩家相同花色的牌，大小順序為 <font color='#FF0000'>A > K > Q > ... > 3 > 2 > 不同花色的牌</font>，而最大牌的玩家可以將四張牌收集起來計分，且獲得下一輪的發牌權。<br>" +
										"<br>" +
										"4）計分：<font color='#FF0000'>♥A(-50)、 ♥K(-40)、 ♥Q(-30)、 ♥J(-20)、 ♥10(-10)、 ♥9(-9)、 ♥8(-8)、 ♥7(-7)、 ♥6(-6)、 ♥5(-5)、 ♥4(-10)、 ♥3(-3)、 ♥2(-2)</font>。<br>" +
										"<br>" + 
										"5）♠Q 俗稱【<font color='#FF0000'>豬</font>】，算 <font color='#FF0000'>-100</font> 分。<br>" +
										"<br>" +
										"6）♦J 俗稱【<font color='#0000FF'>羊</font>】，算 <font color='#0000FF'>100</font> 分。<br>" +
										"<br>" +
										"7）♣10 俗稱【<font color='#0000FF'>變壓器</font>】；遊戲結束時，若收集的紙牌中有分數，則 ♣10 為分數 <font color='#0000FF'>double</font>，否則 ♣10 算 <font color='#0000FF'>50</font> 分。<br>" +
										"<br>" +
										"8）若收集到 13 張紅心牌，俗稱【<font color='#0000FF'>收全紅</font>】，則所有紅心牌分數由負變正，即 <font color='#0000FF'>200</font> 分，且【<font color='#FF0000'>豬羊變色</font>】，即 ♠Q（豬）變 <font color='#0000FF'>100</font> 分，♦J（羊）變 <font color='#FF0000'>-100</font> 分。<br>" +
										"<br>" +
										"9）若收集到所有分數牌（紅心、豬、羊、變壓器），俗稱【<font color='#0000FF'>大滿貫</font>】，則所有分數由負變正，即 (200 + 100 + 100)*2 = <font color='#0000FF'>800</font> 分。<br>" +
										"<br>" +
										"10）當每位玩家手中的牌都丟完後，誰的分數最高，誰就是贏家。"))
			.setPositiveButton(getString(R.string.label_understand), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// OK and the back-key cancel both restart the game when pStartFlag is true, so
					// leaving the rules dialog either way still starts play.
					if (pStartFlag) {
						pokerRestart();
						addAdMobLayout();
					}
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (pStartFlag) {
						pokerRestart();
						addAdMobLayout();
					}
				}
			})
			.show();
	}
	
	// ================================================================================================
	// procedure    ：myGameProcessDescDialog()
	// description  ：遊戲顯示進行的情況
	// ================================================================================================
	private void myGameProcessDescDialog() {
	  
		// **************************************************************************
	    // Local Var
	    // **************************************************************************
	    final CharSequence[] items = {
	    							getString(R.string.label_game_process_desc_0), 
	    							getString(R.string.label_game_process_desc_1), 
	    							getString(R.string.label_game_process_desc_2)};
	    
		// **************************************************************************
	    // Start Process
	    // **************************************************************************
	    ad = new AlertDialog.Builder(cts)
	    	.setTitle(getString(R.string.label_game_process_desc))
	        .setSingleChoiceItems(items, gGameProcessDesc, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	            	// The index is also the checked item the next time this dialog opens, so it
	            	// must stay within 0..2 to match the three items.
	            	gGameProcessDesc = item;
			        ad.dismiss();
	            }
	        }).create();
	    // The animation style is set after create() and before show(), while the window exists but
	    // is not yet shown.
	    ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
	    ad.show();
	    
	}
	
	// ================================================================================================
	// procedure    ：myWinnerTransparentCard
	// description  ：是否要秀伏背的牌
	// ================================================================================================
	private void myWinnerTransparentCard() {
		AlertDialog dialog = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.winner_transparent_card))
			.setPositiveButton(getString(R.string.button_enable), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton) {
		        	gWinnerTransparentCard = 1;
	        	}
			})
			.setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton) {
	        		gWinnerTransparentCard = 0;
	        	}
			}).create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		dialog.show();
	}

	// ================================================================================================
	// procedure    ：myDefinePlayer
	// description  ：修改其他三位牌手的名字及圖片
	// note         ：private 程式內用 , final 外面匿名類別程式中要使用
	// ================================================================================================
	private void myDefinePlayer() {
		
		// **************************************************************************
	    // Local Var
	    // **************************************************************************
		LayoutInflater factory = LayoutInflater.from(cts);
		final View inputView = factory.inflate(R.layout.change_player_all, null);
		// The OK handler saves only slots whose flag is true. Clearing all four here means a flag
		// left over from an earlier dialog cannot cause a save.
		for (int i=0; i<4; i++) {
			gPlayerCustomImageFlag[i] = false;
		}
		
		// **************************************************************************
	    // 使用者介面
	    // **************************************************************************
		// 我
		final ImageView view0 = (ImageView) inputView.findViewById(R.id.peopleImage0);
		view0.setImageDrawable(gFace[0].getDrawable());
		// Slot 0 is the user. Tapping it only explains that it cannot be edited, and no image is
		// chosen.
		view0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		view0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.me_not_edit));
            }
		});
		
		final EditText playerName0 = (EditText) inputView.findViewById(R.id.peopleName0);
		playerName0.setText(getString(R.string.me));
		playerName0.setEnabled(false);
		
		final Spinner sp0 = (Spinner) inputView.findViewById(R.id.peopleVoice0);
		sp0.setSelection(gPlayerVoiceType[0]); 
		sp0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		// The voice widgets are hidden but still preloaded. OK reads them back, so the stored
		// voice types are saved unchanged.
		sp0.setVisibility(View.GONE);
		
		final ImageView voicePlay0 = (ImageView) inputView.findViewById(R.id.voicePlay0);
		voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay0.setVisibility(View.GONE);
		
		// 左人
		final ImageView peopleImage1 = (ImageView) inputView.findViewById(R.id.peopleImage1);
		peopleImage1.setImageDrawable(gFace[1].getDrawable());
		peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gClickPlayerId = 1;
            	// The slot number and view are kept in fields so code outside this handler can
            	// tell which seat the picked image belongs to.
            	peopleImage = peopleImage1; 
            	FileInfo.OpenChooseImageActivity(
                    		mainProgram.this,
                    		getString(R.string.label_select_pic),
                    		3);
            }
		});
		final EditText playerName1 = (EditText) inputView.findViewById(R.id.peopleName1);
		playerName1.setText(gPlayerName[1]);
		playerName1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		
		final Spinner sp1 = (Spinner) inputView.findViewById(R.id.peopleVoice1);
		sp1.setSelection(gPlayerVoiceType[1]); 
		sp1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		sp1.setVisibility(View.GONE);
		
		final ImageView voicePlay1 = (ImageView) inputView.findViewById(R.id.voicePlay1);
		voicePlay1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay1.setVisibility(View.GONE);
		
		// 對面
		final ImageView peopleImage2 = (ImageView) inputView.findViewById(R.id.peopleImage2);
		peopleImage2.setImageDrawable(gFace[2].getDrawable());
		peopleImage2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gClickPlayerId = 2;
            	peopleImage = peopleImage2; 
            	FileInfo.OpenChooseImageActivity(
                    		mainProgram.this,
                    		getString(R.string.label_select_pic),
                    		3);
            }
		});
		final EditText playerName2 = (EditText) inputView.findViewById(R.id.peopleName2);
		playerName2.setText(gPlayerName[2]);
		playerName2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		
		final Spinner sp2 = (Spinner) inputView.findViewById(R.id.peopleVoice2);
		sp2.setSelection(gPlayerVoiceType[2]); 
		sp2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		sp2.setVisibility(View.GONE);
		
		final ImageView voicePlay2 = (ImageView) inputView.findViewById(R.id.voicePlay2);
		voicePlay2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay2.setVisibility(View.GONE);
		
		// 右人
		final ImageView peopleImage3 = (ImageView) inputView.findViewById(R.id.peopleImage3);
		peopleImage3.setImageDrawable(gFace[3].getDrawable());
		peopleImage3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gClickPlayerId = 3;
            	peopleImage = peopleImage3; 
            	FileInfo.OpenChooseImageActivity(
                    		mainProgram.this,
                    		getString(R.string.label_select_pic),
                    		3);
            }
		});
		final EditText playerName3 = (EditText) inputView.findViewById(R.id.peopleName3);
		playerName3.setText(gPlayerName[3]);
		playerName3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		
		final Spinner sp3 = (Spinner) inputView.findViewById(R.id.peopleVoice3);
		sp3.setSelection(gPlayerVoiceType[3]); 
		sp3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		sp3.setVisibility(View.GONE);
		
		final ImageView voicePlay3 = (ImageView) inputView.findViewById(R.id.voicePlay3);
		voicePlay3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay3.setVisibility(View.GONE);
		
		// Unlocked or paid shows the edit hint. Otherwise it shows the unlock score and the
		// current score.
		if (GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) {
			TextView descTextView = (TextView) inputView.findViewById(R.id.descTextView);
			descTextView.setText(getString(R.string.label_click_image_to_edit_player));
			inputView.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
		} else {
			TextView descTextView = (TextView) inputView.findViewById(R.id.descTextView);
			descTextView.setText(Html.fromHtml(
					getString(R.string.message_auto_unlock)
					.replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
					.replaceAll("\n", "<br>")
					+
					getString(R.string.message_auto_unlock3)
					.replaceAll("xxx", "<font color='#FF0000'>" + gCurrentScore + "</font>")
					.replaceAll("\n", "<br>")
					));
		}
		
		final CheckBox peopleVoiceCheck = (CheckBox) inputView.findViewById(R.id.peopleVoiceCheck);
		peopleVoiceCheck.setChecked(gPlayerVoiceFlag);			// 是否開啟聲音
		// Hidden but still read on OK, so gPlayerVoiceFlag keeps its earlier value.
		peopleVoiceCheck.setVisibility(View.GONE);
		
		// **************************************************************************
	    // Start Process
	    // **************************************************************************
		AlertDialog.Builder builder = new AlertDialog.Builder(cts)
		    .setTitle(getString(R.string.title_change_pepple))
		    .setView(inputView);
		
		// The OK button exists only when editing is allowed. When locked, the dialog has only the
		// negative button, and nothing is saved.
		if (GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) {
			builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	
			        // Only seats 1..3 are written. Seat 0 always shows the fixed "me" label and is
			        // never stored.
			        gPlayerName[1] = playerName1.getText().toString();
			    	gPlayerName[2] = playerName2.getText().toString();
			    	gPlayerName[3] = playerName3.getText().toString();
					
			    	gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
			    	gPlayerVoiceType[0] = sp0.getSelectedItemPosition();
			    	gPlayerVoiceType[1] = sp1.getSelectedItemPosition();
			    	gPlayerVoiceType[2] = sp2.getSelectedItemPosition();
			    	gPlayerVoiceType[3] = sp3.getSelectedItemPosition();
					
					// Opened on every OK and closed at the end of this handler.
					dbPreferenceAdapter mydb = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
					
					if (gPlayerCustomImageFlag[1]) {		// 左人
				    	// This assumes each face view holds a BitmapDrawable. Any other drawable
				    	// type would make this cast throw.
				    	Bitmap tmpBitmap = ((BitmapDrawable)peopleImage1.getDrawable()).getBitmap();
						if (tmpBitmap != null) {
							// The picture is deleted before it is inserted, so each seat keeps at
							// most one row. The keys are -11, -12 and -13 for seats 1, 2 and 3.
							mydb.deleteCutomPic("pic_seq = -11");							// 先刪後增
							mydb.insertCutomPic(-11, tmpBitmap);
							// The face is reloaded from storage, not taken from the picked bitmap,
							// so the game shows what was actually saved.
							gFaceBitmap[1] = getComputerPlayerCustomImage(1);		// 左人
							gFace[1].setImageBitmap(gFaceBitmap[1]);
						}
					}
					
					if (gPlayerCustomImageFlag[2]) {		// 對面
				    	Bitmap tmpBitmap = ((BitmapDrawable)peopleImage2.getDrawable()).getBitmap();
						if (tmpBitmap != null) {
							mydb.deleteCutomPic("pic_seq = -12");							// 先刪後增
							mydb.insertCutomPic(-12, tmpBitmap);
							gFaceBitmap[2] = getComputerPlayerCustomImage(2);		// 對面
							gFace[2].setImageBitmap(gFaceBitmap[2]);
						}
					}
					
					if (gPlayerCustomImageFlag[3]) {		// 右人
				    	Bitmap tmpBitmap = ((BitmapDrawable)peopleImage3.getDrawable()).getBitmap();
						if (tmpBitmap != null) {
							mydb.deleteCutomPic("pic_seq = -13");							// 先刪後增
							mydb.insertCutomPic(-13, tmpBitmap);
							gFaceBitmap[3] = getComputerPlayerCustomImage(3);		// 右人
							gFace[3].setImageBitmap(gFaceBitmap[3]);
						}
					}
					
					mydb.close();
				}
			});
		}
		
		// When locked, this is the only button and is labeled "understand". When unlocked, it is
		// Cancel and discards every edit.
		builder.setNegativeButton(
					(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment)?
						getString(R.string.button_cancel)
						:
						getString(R.string.button_understand), 
					new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			        // ad is reassigned below before show(), so here it refers to this dialog.
			        ad.dismiss();
			    }
			});
		
		// The shared ad field is overwritten. myGameProcessDescDialog also uses it, and whichever
		// dialog opened last is the one it holds.
		ad = builder.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

    /**
     * Shows a list with one row per card animation and toggles the matching flag each time a row
     * is tapped. The dialog stays open until OK is pressed.
     */
    private void myChooseCardAnimation() {
        final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_alpha),
                R.drawable.anim_alpha, getResources(),
                2,
                gAnimAlphaFlag));
        // Status is -1 while index 0 of the flag is 0; otherwise it is the on/off value in index
        // 1. Alpha has no availability slot, so its status is always the raw flag.
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_rotate),
                R.drawable.anim_rotate, getResources(),
                2,
                gAnimRotateFlag[0] == 0 ? -1
                        : gAnimRotateFlag[1]));
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_move),
                R.drawable.anim_move, getResources(),
                2,
                gAnimMoveFlag[0] == 0 ? -1
                        : gAnimMoveFlag[1]));
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_scale),
                R.drawable.anim_scale, getResources(),
                2,
                gAnimScaleFlag[0] == 0 ? -1
                        : gAnimScaleFlag[1]));
        items.add(new PrizeIconItem(
                getString(R.string.menu_card_anim_bounce),
                R.drawable.anim_bounce, getResources(),
                2,
                gAnimBounceFlag[0] == 0 ? -1
                        : gAnimBounceFlag[1]));
        final ListView vChooseCardAnimationListView = new ListView(cts);

        PrizeIconListDialogAdapter mDialogAdapter = new PrizeIconListDialogAdapter(
                this, android.R.layout.select_dialog_item, items, 0);

        vChooseCardAnimationListView.setAdapter(mDialogAdapter);
        vChooseCardAnimationListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                            final int position, long id) {
                        final String text = items.get(position).text;
                        final PrizeIconListDialogAdapter adapter = (PrizeIconListDialogAdapter) vChooseCardAnimationListView.getAdapter();
    
                        // The tapped row is matched by its label, not its position, so reordering
                        // the items list keeps each row tied to its flag. Two rows with the same
                        // label would both toggle.
                        if (text.equals(getString(R.string.menu_card_anim_move))) {
                            // Index 1 flips even when index 0 is 0; the row still shows -1 in that
                            // case. Any value other than 0 becomes 0.
                            gAnimMoveFlag[1] = gAnimMoveFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimMoveFlag[0] == 0 ? -1 : gAnimMoveFlag[1]);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_alpha))) {
                            gAnimAlphaFlag = gAnimAlphaFlag == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimAlphaFlag);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_rotate))) {
                            gAnimRotateFlag[1] = gAnimRotateFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimRotateFlag[0] == 0 ? -1 : gAnimRotateFlag[1]);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_scale))) {
                            gAnimScaleFlag[1] = gAnimScaleFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimScaleFlag[0] == 0 ? -1 : gAnimScaleFlag[1]);
                        }
                        if (text.equals(getString(R.string.menu_card_anim_bounce))) {
                            gAnimBounceFlag[1] = gAnimBounceFlag[1] == 0 ? 1 : 0;
                            adapter.setStatus(position, gAnimBounceFlag[0] == 0 ? -1 : gAnimBounceFlag[1]);
                        }

                        // The row icons change only after this redraw; setStatus alone does not
                        // refresh the list.
                        adapter.notifyDataSetChanged();
                    }
                });

        // Stored in the field so the OK listener can dismiss it; myBackupGameInfo writes the same
        // field.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_anim))
                .setView(vChooseCardAnimationListView)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                ad.dismiss();
                            }
                        }).create();
        // The window animation must be set before show() so that it applies when the dialog opens.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Lets the user pick a throw speed from five fixed steps and stores it only when OK is
     * pressed.
     */
    private void myThrowSpeed() {
        int progress = 0;
        // gThrowSpeed is in milliseconds, and the five steps map to slider positions 0 to 4. Any
        // other stored value falls to the default and starts at position 2 (300). Example: 500
        // becomes position 3.
        switch (gThrowSpeed) {
        case 100:
            progress = 0;
            break;
        case 200:
            progress = 1;
            break;
        default:
        case 300:
            progress = 2;
            break;
        case 500:
            progress = 3;
            break;
        case 800:
            progress = 4;
            break;
        }

        LayoutInflater factory = LayoutInflater.from(this);
        View mSpeedLayout = factory.inflate(studio.norvavel.iPokerPig.free.R.layout.choose_speed, null);
        final TextView speedNum = (TextView) mSpeedLayout.findViewById(studio.norvavel.iPokerPig.free.R.id.speedNum);
        // Milliseconds are shown as seconds, so 300 is shown as "0.3 sec".
        speedNum.setText(gThrowSpeed / 1000F + " sec");
        final SeekBar sb = (SeekBar) mSpeedLayout.findViewById(R.id.seekBar1);
        // Max 4 gives exactly five positions, one per speed step. Because progress stays within 0
        // to 4, the OK switch needs no default.
        sb.setMax(4);
        sb.setProgress(progress);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                // This only updates the label while dragging; gThrowSpeed changes only when OK is
                // pressed, so Cancel keeps the old speed.
                int speed = 0;
                switch (progress) {
                case 0:
                    speed = 100;
                    break;
                case 1:
                    speed = 200;
                    break;
                default:
                case 2:
                    speed = 300;
                    break;
                case 3:
                    speed = 500;
                    break;
                case 4:
                    speed = 800;
                    break;
                }
                speedNum.setText(speed / 1000F + " sec");
            }
        });

        // This local variable shadows the ad field, so this dialog never overwrites the field used
        // by the other dialogs.
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_speed))
                .setView(mSpeedLayout)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                int result = sb.getProgress();
                                switch (result) {
                                case 0:
                                    gThrowSpeed = 100;
                                    break;
                                case 1:
                                    gThrowSpeed = 200;
                                    break;
                                case 2:
                                    gThrowSpeed = 300;
                                    break;
                                case 3:
                                    gThrowSpeed = 500;
                                    break;
                                case 4:
                                    gThrowSpeed = 800;
                                    break;
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {}
                        }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void ShowLeaderboard() {
        String tmpString = getString(R.string.leaderboard);
        String tmpLeaderboardID = getString(R.string.app_name);
        // Submits gCurrentScore together with the leaderboard name string and the app_name string,
        // in that order.
        MyGameServices.SubmitScoreAndShowLeaderboard(this, cts, tmpString, tmpLeaderboardID, gCurrentScore);
    }

    /**
     * Shows the backup dialog. The save row writes the score and unlock states, and the read row
     * requests the stored score back; both rows close the dialog afterwards.
     */
    private void myBackupGameInfo() {
        LayoutInflater factory = LayoutInflater.from(this);
        View mBackupLayout = factory.inflate(R.layout.game_backup, null);
        LinearLayout mBackupSaveLayout = (LinearLayout) mBackupLayout.findViewById(R.id.gameBackupSave);
        mBackupSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one row for the score, then one row for each of the 37 unlock flags, in
                // resource order from achievement to achievement_37. A flag whose index 0 is 0 is
                // saved as "lock"; any other value is saved as "unlock".
                ArrayList<ArrayList<String>> gameDataArrayList = new ArrayList<ArrayList<String>>();
                MyGameServices.addBackupInfo(gameDataArrayList, "leaderboard", getString(R.string.leaderboard_2), gCurrentScore + "");
                // The category strings "leaderboard" and "archieve" go into the saved data exactly
                // as written, so any change to their spelling changes the stored rows.
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement), (PokerCard.gCardTypeNightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_2), (PokerCard.gCardTypeLight1Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_3), (PokerCard.gCardTypeLight2Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_4), (PokerCard.gCardTypeTaipei101Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_5), (PokerCard.gCardTypeTowerFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_6), (PokerCard.gCardTypeBalloonFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_7), (PokerCard.gCardTypeHotBalloonFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_8), (PokerCard.gCardTypeBeachWaveFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_9), (PokerCard.gCardTypeDubai01Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_10), (PokerCard.gCardTypeDubai02Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_11), (PokerCard.gCardTypeDubai03Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_12), (PokerCard.gCardTypeCustomFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_13), (PokerCard.gCardStyleFireFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_14), (PokerCard.gCardStyleSnowFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_15), (PokerCard.gCardStylePaperFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_16), (PokerCard.gCardStyleMetalFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_17), (PokerCard.gCardStyleBigLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_18), (PokerCard.gCardStyleBubbleFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_19), (PokerCard.gCardStyleSmallInlayFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_20), (PokerCard.gCardStyleSmallLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_21), (PokerCard.gCardStyleBeauty1Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_22), (PokerCard.gCardStyleBeauty2Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_23), (PokerCard.gCardStyleBeautyBig1Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_24), (PokerCard.gCardStyleBeautyBig2Flag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_25), (PokerCard.gCardNumBlackFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_26), (PokerCard.gCardNumGreenLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_27), (PokerCard.gCardNumBlackYellowLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_28), (PokerCard.gCardNumBlackCyanLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_29), (PokerCard.gCardNumBlackGreenLightFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_30), (PokerCard.gCardNumBlueLightRomanFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_31), (PokerCard.gCardNumPinkLightRomanFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_32), (PokerCard.gCardNumBlueLightCandyFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_33), (PokerCard.gCardNumPinkLightCandyFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_34), (PokerCard.gCardNumBlueLightBitmapFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_35), (PokerCard.gCardNumPinkLightBitmapFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_36), (PokerCard.gCardNumBlueLightSugarFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.addBackupInfo(gameDataArrayList, "archieve", getString(R.string.achievement_37), (PokerCard.gCardNumPinkLightSugarFlag[0] == 0) ? "lock" : "unlock");
                MyGameServices.backupGameInfoSave(mainProgram.this, cts, gameDataArrayList);
                // This reads the ad field when the row is clicked. By then the field holds the
                // backup dialog, because it is assigned below before show().
                ad.dismiss();
            }
        });
        LinearLayout mBackupReadLayout = (LinearLayout) mBackupLayout.findViewById(R.id.gameBackupRead);
        mBackupReadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> keyArray = new ArrayList<String>();
                keyArray.add(getString(R.string.leaderboard_2));
                MyGameServices.backupGameInfoRead(mainProgram.this, cts, keyArray);
                // The read request asks only for the leaderboard_2 key and so restores only the
                // score. The task started next runs on TASK_EXECUTOR with argument 0 after the
                // read has been requested.
                new backupGameInfoReadWaitingAsyncTask().executeOnExecutor(TASK_EXECUTOR, 0);
                ad.dismiss();
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_backup_game))
                .setView(mBackupLayout)
                .setPositiveButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            // Left empty because the button already closes the dialog; its label
                            // is the cancel string.
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }



	private class myRestartAsyncTask extends WaitingDialog {
		public myRestartAsyncTask(Activity activity, String message) {
			super(activity, message);
		}

		@Override
		protected String doInBackground(String... params) {
            // The background step only publishes progress, and the rebuild runs in
            // onProgressUpdate.
            publishProgress();
			return null;
		}
		@Override
		protected void onProgressUpdate(String... values) {
			System.gc();
			// setContentView replaces the overlays added by gameOver before the game restarts.
			setContentView(mainLayout);	//add game pattern to activity

			//Start restart prog.
			pokerRestart();

	 		//add AdMob
			addAdMobLayout();

		}
	}

	private void gameOver(){
		int i,j;
        String s;
		// All 52 cards are hidden so they do not show through the result overlay.
		for(i=0;i<52;i++) gPage[i].setVisibility(View.GONE);

		LinearLayout resultLayout= new LinearLayout(this);
		resultLayout.setBackgroundColor(0xf5ffffff);
		resultLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout mainLayout=new RelativeLayout(this);
		LinearLayout summaryLayout=new LinearLayout(this);
		summaryLayout.setOrientation(LinearLayout.VERTICAL);

		// Text and icon sizes come from the card width. For example, width 100 gives 25, 43 and
		// 87.
		int tolWidth=(int)(gPersonCardWidth/4.0);
		int gTextH=(int)(tolWidth*1.75),gIconH=(int)(tolWidth*3.5),mTop=(int)(pxH*60);
        ImageView personimage[]=new ImageView[4];
        TextView textView[]=new TextView[5];

		for(i=0;i<4;i++)
		Collections.sort(gTolCards[i], new Comparator<Integer>() {
			@Override
			public int compare(Integer integer, Integer integer2) {
				int a1=integer/13,n1=integer%13,a2=integer2/13,n2=integer2%13;
				n1 = (n1==0)? 13:n1;
				n2 = (n2==0)? 13:n2;
							if(a2<a1
										||((a1==a2)&&(n2<n1))) {return -1;}
				return 0;
			}
		});

		//Select full
		if(gHaveFullHeartPlayer == -1) gHaveFullHeartPlayer = getFullHeartPlayer();
		if(gHaveFullPlayer == -1) gHaveFullPlayer = getFullPlayer(gHaveFullHeartPlayer);
		if(gHaveFlower10Player == -1) gHaveFlower10Player = getFlower10Player();

		//Calculate
		if(gHaveFullHeartPlayer != -1 || gHaveFullPlayer != -1)
			for(int n = 0; n < 4; n++)
			{
				gTolNum[n] = 0;
				for(Integer k:gTolCards[n])
				{
					int r = getCardScore(k, (gHaveFullPlayer != -1), (gHaveFullHeartPlayer != -1));
					gTolNum[n] += (r == -2000)? 0: r;
				}
			}

		//Calculate Flower 10: doubled if other cards were taken, 50 if it is the only card
		Iterator<Integer> it = gTolCards[gHaveFlower10Player].iterator();
		// A player holding only card 9 scores a flat 50, and so does a player with an empty list.
		// Holding any other card doubles that player's total. gHaveFlower10Player must be 0..3
		// here, because -1 would throw.
		while(true)
		{
			if(!it.hasNext())
			{
				gTolNum[gHaveFlower10Player] = 50;
				break;
			}
			if(it.next() != 9)
			{
				gTolNum[gHaveFlower10Player] *= 2;
				break;
			}
		}

		//Get Winner
		gWinner=0;
		int highScore = -9999,lowScore = 9999;
		int lowestPlayer = 3;
		// Scanning from 3 down to 0 with >= lets the lower index win a tie. With the strict < for
		// the lowest score, the higher index keeps a tied lowest place. lowestPlayer ends as that
		// lowest scorer, and player 0 gets face3 when lowestPlayer is 0.
		for(int n = lowestPlayer; n >= 0; n--)			//Fact:In-lower is first
		{
			if(gTolNum[n] >= highScore)			//>= : more than 2 people have the same score, the one who in lower is win
			{
				gWinner = n;
				highScore = gTolNum[n];
			}
			if(gTolNum[n]<lowScore)
            {
                lowScore= gTolNum[n];
                lowestPlayer=n;
            }
		}

		TextView clickHint=new TextView(this);
		clickHint.setText(getString(R.string.label_click_and_show_score));
		clickHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,tolWidth);
        clickHint.setTextColor(0xff888888);
		mainLayout.addView(clickHint, ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,mTop,(int)(20*pxW),(int)(pxH*10)));
        // Rows list players 1, 2, 3 and then player 0. The click listeners below must follow the
        // same order.
        int index[]={1,2,3,0};

		for(i=0;i<4;i++){
            personimage[index[i]]=new ImageView(this);
            //set Face Image
		    if (index[i] > 0) {
				personimage[index[i]].setImageBitmap(gFaceBitmap[index[i]]);
			} else {
				personimage[index[i]].setImageResource(R.drawable.person_face1);
				if (lowestPlayer == 0) {
					personimage[index[i]].setImageResource(R.drawable.person_face3);
				}
				if (gWinner == 0) {
					personimage[index[i]].setImageResource(R.drawable.person_face6);
					gOpaque = false;
				} else gOpaque = true;
			}
			mainLayout.addView(personimage[index[i]],ViewProcess.setRelativeLayoutParams(gPersonCardWidth,gPersonCardWidth,(int)(20*pxW),(int)(mTop+pxH*10+i*(pxH*10+gPersonCardHeight))));

			textView[i] =new TextView(this);
			textView[i].setGravity(Gravity.CENTER_VERTICAL);
			textView[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);

            s = ""+gTolNum[index[i]];
			// The full-player label replaces the full-heart and flower-10 labels.
			if(index[i] == gHaveFullPlayer)
				s += " ("+getString(R.string.label_full_func)+")";
			else
			{
				if(index[i] == gHaveFullHeartPlayer)
					s += " ("+getString(R.string.label_full_heart_func)+"、"+getString(R.string.label_change_color_func)+")";
				if(index[i] == gHaveFlower10Player)
					s += " ("+getString(R.string.label_flower_10_func)+")";
			}
			textView[i].setText(s);

			if(gTolNum[index[i]]>=0) textView[i].setTextColor(0xff000000);
			else textView[i].setTextColor(0xffff0000);
			textView[i].setPadding((int)(40*pxW),0,0,0);

			mainLayout.addView(textView[i],ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,gPersonCardWidth,(int)(20*pxW+gPersonCardWidth),
					(int)(mTop+pxH*10+i*(pxH*10+gPersonCardHeight))));
		}

		textView[0].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(1);}
		});
		textView[1].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(2);}
		});
		textView[2].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(3);}
		});
		textView[3].setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){showPlayerScoreAndCountDialog(0);}
		});

		resultLayout.addView(mainLayout);

		textView[4]=new TextView(this);
		textView[4].setPadding(0,(int)(20*pxH),0,(int)(20*pxH));
        textView[4].setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
		textView[4].setTextColor((gWinner==0)?0xff0000ff:0xffff0000);
		textView[4].setText(getString(R.string.winner)+": "+((gWinner!=0)? gPlayerName[gWinner]: getString(R.string.me)));
		summaryLayout.addView(textView[4]);

		gAddScore=0;
		// When player 0 wins, it gains the difference against each other player. For example,
		// scores 100, 20, -50, 0 give 80 + 150 + 100 = 330.
		if(gWinner==0) {
            //贏家
			TextView tv[] = new TextView[4];
			for (j = 1; j <= 3; j++) {
				tv[j-1] = new TextView(this);
				tv[j-1].setTextSize(TypedValue.COMPLEX_UNIT_PX, tolWidth);
                tv[j-1].setTextColor(0xff888888);
                tv[j-1].setText(((gTolNum[0]>=0)? gTolNum[0] :"("+gTolNum[0]+")")+" - "+((gTolNum[j]>=0)? gTolNum[j] :"("+gTolNum[j]+")")+" = "+ (gTolNum[0]-gTolNum[j]));
				summaryLayout.addView(tv[j-1]);
				gAddScore += (gTolNum[0] - gTolNum[j]);
			}
            TextView eq=new TextView(this);
            eq.setTextSize(TypedValue.COMPLEX_UNIT_PX,tolWidth);
            eq.setTextColor(0xff888888);
            eq.setText((gTolNum[0]-gTolNum[1])+" + "+(gTolNum[0]-gTolNum[2])+" + "+(gTolNum[0]-gTolNum[3])+" = "+gAddScore);
            summaryLayout.addView(eq);
		} else {//輸家
			 TextView tt=new TextView(this);
			 tt.setTextSize(TypedValue.COMPLEX_UNIT_PX,tolWidth);
			 tt.setTextColor(0xff888888);
			 tt.setText(((gTolNum[gWinner]>=0)? gTolNum[gWinner] :"("+gTolNum[gWinner]+")")+" - "+((gTolNum[0]>=0)? gTolNum[0] :"("+gTolNum[0]+")")+" = "+ (gTolNum[gWinner] - gTolNum[0]));
			 summaryLayout.addView(tt);
			 // When another player wins, player 0 loses only the gap to the winner. For example,
			 // winner 200 against -100 gives -300.
			 gAddScore-=(gTolNum[gWinner] - gTolNum[0]);
		}
		// The maximum is checked against the new total before gCurrentScore is changed, so the old
		// score shown below stays the pre-game value.
		if((gCurrentScore+gAddScore)>gMaxScore) gMaxScore=(gCurrentScore+gAddScore);

        LinearLayout linearLayout=new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setPadding(0, (int) (20 * pxH), 0, 0);

		TextView ts=new TextView(this);
		ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
        ts.setTextColor((gWinner==0)?0xff5555ff:0xffff5555);
        ts.setText("" + gCurrentScore);
		linearLayout.addView(ts);

		ts=new TextView(this);
		ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
		// The sign is drawn separately, so the amount is shown as an absolute value.
		ts.setText((gAddScore>=0)?"+":"-");
		linearLayout.addView(ts);

		gTvAddScore=new TextView(this);
		gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
        gTvAddScore.setTextColor((gWinner==0)?0xff5555ff:0xffff5555);
        gTvAddScore.setText("" + Math.abs(gAddScore));
		linearLayout.addView(gTvAddScore);

		ts=new TextView(this);
		ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
		ts.setText("=");
		linearLayout.addView(ts);

		gCurrentScore+=gAddScore;
		gTvNewScore=new TextView(this);
		gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
        gTvNewScore.setTextColor((gWinner!=0)?0xffff5555:0xff5555ff);
        gTvNewScore.setText("" + gCurrentScore);
		linearLayout.addView(gTvNewScore);

		summaryLayout.addView(linearLayout);
		resultLayout.addView(summaryLayout);

		boolean isEnough=true;
		// The score is floored at gStartScore, and the top-up is shown. For example, -40 with a
		// start of 1000 reads -40 + 1040 = 1000. isEnough then hides the reward button.
		if(gCurrentScore<gStartScore){
			LinearLayout linearlayout=new LinearLayout(this);
			linearlayout.setOrientation(LinearLayout.HORIZONTAL);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX,gTextH);
			ts.setTextColor(0xffff5555);
			ts.setText("" +gCurrentScore);
			linearlayout.addView(ts);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setText("+");
			linearlayout.addView(ts);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setTextColor(0xffff5555);
			ts.setText("" + (gStartScore-gCurrentScore));
			linearlayout.addView(ts);

			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setText("=");
			linearlayout.addView(ts);

			gCurrentScore=gStartScore;
			ts=new TextView(this);
			ts.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTextH);
			ts.setTextColor(0xffff5555);
			ts.setText(gCurrentScore+" ("+getString(R.string.label_least_min_score)+")");
			linearlayout.addView(ts);

			resultLayout.addView(linearlayout);
			isEnough=false;
		}

		//Define the player is unlocked or not.
		if(gCurrentScore>= GameRule.gDefinePlayerAutoUnlockScore) GameRule.gDefinePlayerUnlocked =1;
		else GameRule.gDefinePlayerUnlocked =0;

		//Set last Button
		LinearLayout last_button=new LinearLayout(this);
		last_button.setBackgroundColor(0x33ffffff);
		last_button.setPadding(0,0, (int) (8*px),0);
		last_button.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		last_button.setOrientation(LinearLayout.VERTICAL);

		if(gAddScore<0 && isEnough){
			gRewardImage = new ImageView(this);
			gRewardImage.setBackgroundResource(R.drawable.reward_button);
			gRewardImage.setImageResource((gAddScore>=0)?R.drawable.reward_x2:R.drawable.reward_0);
			gRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpenAskShowRewardDialog();
				}
			});
			last_button.addView(gRewardImage,(int)(20*px+90*px),(int)(50*px));
		}

		Button resetButton=new Button(this);
		resetButton.setBackgroundColor(0x33ffffff);
		resetButton.setTextColor(0x55000000);
		resetButton.setText(getString(R.string.button_reset));
		resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gIconH);
		resetButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v){ restartFromGameOver();}
		});
		last_button.addView(resetButton);

		// last_button is added over the result page and fills the screen; only its buttons take
		// taps, so a tap on a player's row still reaches the row.
		addContentView(resultLayout, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight));
		addContentView(last_button, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight));
		// Saved after the score, max score and unlock flag are final.
		savePreference();
	}


	private void restartFromGameOver()
	{
		System.gc();
		// The sound and g_time run on every tap. The guard below still lets only one restart task
		// start.
		if(gSoundEnable == 1) soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
		g_time++;
		if (!gGameRefreshing) {
			gGameRefreshing = true;
			new myRestartAsyncTask(this,getString(R.string.label_restart)).execute();
		}
	}

	//Get program values from the intent
	private void getDefault() {
		gAdMobKeyword=getIntent().getStringExtra("admobKeyword");
		gAppTestMode=getIntent().getBooleanExtra("appTestMode",false);
		gAppPayment=getIntent().getBooleanExtra("appPayment", false);
		// -1 when the extra is absent.
		gAdMobNotShowScore=getIntent().getIntExtra("admobNotShowScore", -1);
		//Set px
		px= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
		gTitleHeight= (int) (25 * px);
		//get main package name without the last segment
		gAppName= getPackageName().substring(0, getPackageName().lastIndexOf("."));
		gAppName= gAppName.substring(gAppName.lastIndexOf(".")+1);
		//get package version code
		try {
			// If the lookup fails, gVersion keeps 1.
			gVersion= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {}
		//init preference name
		gPreferenceDB= "appuser_"+gAppName;
		gMusicType=getIntent().getIntExtra("musicType",2);
		gSoundEnable=getIntent().getIntExtra("soundEnable",0);
		gPlayerVoiceFlag=getIntent().getIntExtra("voiceEnable",0)==1;
		gSnowEnable=getIntent().getIntExtra("snowEnable",0);
		gSnowAutoStartYear=getIntent().getIntExtra("snowStartYear",2012);
		gChineseNewYearAutoStartYear=getIntent().getIntExtra("chNewYearStartYear",2012);
		gSwitchAnimator=getIntent().getIntExtra("switchAnimator",0);
		gAdsCoverType=getIntent().getIntExtra("coverAdsType",0);
		gBackgroundType=getIntent().getIntExtra("backgroundType",1);
		gBackgroundAlpha[0]=getIntent().getIntExtra("backgroundAlpha",180);
		gBackgroundAlphaMarkColor[0]=getIntent().getIntExtra("backgroundAlphaMarkColor",1);
	}

    /////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////Open database to retrieve settings///////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////
    private void readPreference() {
        //retrieve information from database
        dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(this, gPreferenceDB,null , gVersion);
        Cursor myCursor = dbPreference.select("select * from preferenceSetup");
        //not sure whether only first record could be retrieved, so move to first record first
        if (myCursor.getCount() > 0) {
            // The cursor starts before the first row, so it must be moved before any getInt or
            // getString call.
            myCursor.moveToFirst();

            // The null test never ends this loop, because the cursor reference does not change
            // inside it; the only exit is the break when moveToNext fails. With several rows, each
            // pass overwrites the same fields, so the last row's values are the ones kept.
            while (myCursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so
                // every column name below has to match the preferenceSetup schema exactly as
                // spelled. One missing column ends the method at that point, with nothing after it
                // run.
                g_time = myCursor.getInt(myCursor.getColumnIndexOrThrow("time"));
                gAdMobKeywordDate = myCursor.getString(myCursor.getColumnIndexOrThrow("get_admob_date"));
                // These writes go to static fields of PokerCard and GameRule, so the loaded
                // choices are shared beyond this activity instance.
                PokerCard.gUserChooseCardType = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type"));
                gScreenOrientation = myCursor.getInt(myCursor.getColumnIndexOrThrow("screen_orientation"));
                // Only slot [0] of the alpha array is restored from the database.
                gBackgroundAlpha[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("background_alpha"));
                PokerCard.gUserChooseCardStyle = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style"));
                PokerCard.gUserChooseFrontCanvas = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_front_canvas"));
                PokerCard.gUserChooseCardNum = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num"));

                gMaxScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("max_score"));
                gCurrentScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("current_score"));
                gAnimAlphaFlag = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_alpha"));
                // Slot [0] holds the unlock state and slot [1] holds the chosen setting, matching
                // the field comments.
                gAnimMoveFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_move_unlock"));
                gAnimMoveFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_move"));
                gAnimRotateFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_rotate_unlock"));
                gAnimRotateFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_rotate"));
                gAnimScaleFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_scale_unlock"));
                gAnimScaleFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_scale"));
                gAnimBounceFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_bounce_unlock"));
                gAnimBounceFlag[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("anim_bounce"));
                // Only a stored value of exactly 1 selects high resolution; 0, 2 or any other
                // number gives false.
                PokerCard.gCardHighResolutionFlag = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_resolution"))==1 ? true:false;

                // Only slot [0], the unlock state, of each card flag array is loaded here; the
                // other slots keep their current values.
                PokerCard.gCardTypeNewYearFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_newyear_unlock"));
                PokerCard.gCardTypeSeaFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_sea_unlock"));
                PokerCard.gCardTypeSnowFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_snow_unlock"));
                PokerCard.gCardTypeEarthFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_earth_unlock"));
                PokerCard.gCardTypeGalaxyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_galaxy_unlock"));
                PokerCard.gCardTypeFlowerFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_flower_unlock"));
                PokerCard.gCardTypeSunflowerFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_sunflower_unlock"));
                PokerCard.gCardTypeDandelionFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dandelion_unlock"));
                PokerCard.gCardTypeWaterdropletFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
                PokerCard.gCardTypeNightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_night_unlock"));

                PokerCard.gCardTypeLight1Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_light1_unlock"));
                PokerCard.gCardTypeLight2Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_light2_unlock"));
                PokerCard.gCardTypeTaipei101Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_taipei101_unlock"));
                PokerCard.gCardTypeTowerFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_tower_unlock"));

                PokerCard.gCardTypeBalloonFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_balloon_unlock"));
                PokerCard.gCardTypeHotBalloonFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
                PokerCard.gCardTypeBeachWaveFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
                PokerCard.gCardTypeDubai01Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dubai1_unlock"));
                PokerCard.gCardTypeDubai02Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dubai2_unlock"));
                PokerCard.gCardTypeDubai03Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_dubai3_unlock"));
                PokerCard.gCardTypeCustomFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_custom_unlock"));
                PokerCard.gCustomFileSeq = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_type_custom_pic_seq"));

                PokerCard.gCardStyleFireFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_fire_unlock"));
                PokerCard.gCardStyleSnowFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_snow_unlock"));
                PokerCard.gCardStyleMarbleFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_marble_unlock"));
                PokerCard.gCardStylePaperFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_paper_unlock"));
                PokerCard.gCardStyleMetalFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_metal_unlock"));
                PokerCard.gCardStyleBigFlatFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_big_flat_unlock"));
                PokerCard.gCardStyleLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_light_unlock"));
                PokerCard.gCardStyleBigLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_big_light_unlock"));
                PokerCard.gCardStyleBubbleFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_bubble_unlock"));
                PokerCard.gCardStyleInlayFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_inlay_unlock"));
                PokerCard.gCardStyleSmallInlayFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
                PokerCard.gCardStyleSmallLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_small_light_unlock"));
                PokerCard.gCardStyleBeauty1Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty1_unlock"));
                PokerCard.gCardStyleBeauty2Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty2_unlock"));
                PokerCard.gCardStyleBeautyBig1Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
                PokerCard.gCardStyleBeautyBig2Flag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));

                PokerCard.gCardNumBlueLightRomanFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
                PokerCard.gCardNumPinkLightRomanFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));
                PokerCard.gCardNumBlueLightBitmapFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
                PokerCard.gCardNumPinkLightBitmapFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
                PokerCard.gCardNumBlueLightCandyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
                PokerCard.gCardNumPinkLightCandyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
                PokerCard.gCardNumBlueLightSugarFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
                PokerCard.gCardNumPinkLightSugarFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));
                PokerCard.gCardNumBlackFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_black_unlock"));
                PokerCard.gCardNumBlueLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_light_unlock"));
                PokerCard.gCardNumPinkLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_pink_light_unlock"));

                PokerCard.gCardNumRedLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_red_light_unlock"));
                PokerCard.gCardNumGreenLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_green_light_unlock"));
                PokerCard.gCardNumBlackYellowLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
                PokerCard.gCardNumBlackCyanLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));

                PokerCard.gCardNumBlackGreenLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));
                PokerCard.gCardNumBluePinkLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
                PokerCard.gCardNumBlueRedLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
                PokerCard.gCardNumBluePinkRomanFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));

                PokerCard.gCardNumBluePinkCandyFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
                PokerCard.gCardNumBluePinkSugarFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
                PokerCard.gCardNumBluePinkBitmapFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));
                PokerCard.gCardNumBlackRedLightFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_black_red_light_unlock"));
                PokerCard.gCardNumWhiteFlag[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("card_num_white_unlock"));



                // Slot 0 of the name array is left untouched, matching "0 is not used", but the
                // voice array below does load slot 0 from player0_voice.
                gPlayerName[1] = myCursor.getString(myCursor.getColumnIndexOrThrow("player1_name"));
                gPlayerName[2] = myCursor.getString(myCursor.getColumnIndexOrThrow("player2_name"));
                gPlayerName[3] = myCursor.getString(myCursor.getColumnIndexOrThrow("player3_name"));
                gPlayerVoiceType[0] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player0_voice"));
                gPlayerVoiceType[1] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player1_voice"));
                gPlayerVoiceType[2] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player2_voice"));
                gPlayerVoiceType[3] = myCursor.getInt(myCursor.getColumnIndexOrThrow("player3_voice"));
                GameRule.gThrowMethod = myCursor.getInt(myCursor.getColumnIndexOrThrow("throw_method"));
                gWinnerTransparentCard = myCursor.getInt(myCursor.getColumnIndexOrThrow("winner_transparent_card"));
                gUserChooseClickAnimationType = myCursor.getInt(myCursor.getColumnIndexOrThrow("click_anim_type"));
                gThrowSpeed = myCursor.getInt(myCursor.getColumnIndexOrThrow("throw_speed"));
                gVoteDialogStatus = myCursor.getInt(myCursor.getColumnIndexOrThrow("vote_dialog_status"));
                gAdMobNotShowScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("ads_not_show_score"));
                gAdMobInterstitialShowFlag = myCursor.getInt(myCursor.getColumnIndexOrThrow("ads_interstitial_show"));

                // These thresholds are static and read before the unlock check, which compares
                // against gDefinePlayerAutoUnlockScore.
                GameRule.gGeneralUnlockScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("unlock_general_score"));
                GameRule.gDefinePictureUnlockScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("unlock_define_pic_score"));
                GameRule.gDefinePlayerAutoUnlockScore = myCursor.getInt(myCursor.getColumnIndexOrThrow("unlock_define_user_score"));
                gGameProcessDesc = myCursor.getInt(myCursor.getColumnIndexOrThrow("game_process_desc"));

                // moveToNext returns false after the last row, which is the only way out of the
                // loop.
                if (!myCursor.moveToNext()){
                    break;
                }
            }
        }

        // The cursor is closed before the adapter at the end of the method, so no cursor reads may
        // be added after this line.
        myCursor.close();

        //no keyword date stored yet, so default it to today
        if (gAdMobKeywordDate == null || gAdMobKeywordDate.equals("")){
            // The pattern yields an eight-digit, zero-padded year-month-day string in the device's
            // default time zone, so values compare in date order as plain strings.
            SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyyMMdd");
            gAdMobKeywordDate = myDateFormat.format(new Date());
        }

        // gStartScore is not read from the database here, so whatever value it already holds is
        // the floor. For example, with a start score of 1000 and a stored score of 300, play
        // resumes at 1000.
        if (gCurrentScore<gStartScore)
            gCurrentScore=gStartScore;
        // This runs after the start-score clamp on purpose, so a score raised to gStartScore is
        // compared against the threshold. The test is inclusive: with a threshold of 5000, a
        // current score of exactly 5000 unlocks.
        if (gCurrentScore>=GameRule.gDefinePlayerAutoUnlockScore) {
            // The flag is set to 1 or 0 on every call, so it is recomputed from the stored score
            // each time rather than staying unlocked once set.
            GameRule.gDefinePlayerUnlocked=1;
        }else{
            GameRule.gDefinePlayerUnlocked=0;
        }

        // Only the upper bound is enforced; a negative stored value passes through unchanged.
        if (gUserChooseClickAnimationType > 2)
            gUserChooseClickAnimationType = 2;

        // The adapter is closed only after all values have been copied into fields, since nothing
        // below reads from the database.
        dbPreference.close();
    }

    //************************************************************************
    //                      資料庫存取
    //************************************************************************
    /**
     * 儲存系統設定
     */
    private void savePreference(){
        // The settings table is used as a single row: it is inserted when empty and updated
        // otherwise. The insert and update argument lists are positional and identical, so adding,
        // removing or reordering a value must be done in both calls and in the adapter alike.
        dbPreferenceAdapter dbm=new dbPreferenceAdapter(mainProgram.this,gPreferenceDB,null,gVersion);

        //檢查資料庫中是否已有設定資料
        String query = "select * from preferenceSetup";
        Cursor c = dbm.select(query);
        // An empty table means first run. Every later save goes through the update branch.
        if(c.getCount()==0){
            dbm.insert(
                    g_time,
                    gAdMobKeywordDate,
                    gAdMobKeyword,
                    PokerCard.gUserChooseCardType,
                    gBackgroundType,
                    gScreenOrientation,
                    gBackgroundType,
                    gBackgroundAlpha[0],
                    gBackgroundAlphaMarkColor[0],
                    PokerCard.gUserChooseCardStyle,
                    PokerCard.gUserChooseFrontCanvas,
                    PokerCard.gUserChooseCardNum,
                    gMusicType,
                    gSoundEnable,
                    gSwitchAnimator,
                    gAdsCoverType,
                    gMaxScore,
                    gCurrentScore,
                    gAnimAlphaFlag,
                    gAnimMoveFlag[0],
                    gAnimMoveFlag[1],
                    gAnimRotateFlag[0],
                    gAnimRotateFlag[1],
                    gAnimScaleFlag[0],
                    gAnimScaleFlag[1],
                    gAnimBounceFlag[0],
                    gAnimBounceFlag[1],
                    PokerCard.gCardHighResolutionFlag?1:0,
                    PokerCard.gCardTypeNewYearFlag[0],
                    PokerCard.gCardTypeSeaFlag[0],
                    PokerCard.gCardTypeSnowFlag[0],
                    PokerCard.gCardTypeEarthFlag[0],
                    PokerCard.gCardTypeGalaxyFlag[0],
                    PokerCard.gCardTypeFlowerFlag[0],
                    PokerCard.gCardTypeSunflowerFlag[0],
                    PokerCard.gCardTypeDandelionFlag[0],
                    PokerCard.gCardTypeWaterdropletFlag[0],
                    PokerCard.gCardTypeNightFlag[0],
                    PokerCard.gCardTypeLight1Flag[0],
                    PokerCard.gCardTypeLight2Flag[0],
                    PokerCard.gCardTypeTaipei101Flag[0],
                    PokerCard.gCardTypeTowerFlag[0],
                    PokerCard.gCardTypeBalloonFlag[0],
                    PokerCard.gCardTypeHotBalloonFlag[0],
                    PokerCard.gCardTypeBeachWaveFlag[0],
                    PokerCard.gCardTypeDubai01Flag[0],
                    PokerCard.gCardTypeDubai02Flag[0],
                    PokerCard.gCardTypeDubai03Flag[0],
                    PokerCard.gCardTypeCustomFlag[0],
                    PokerCard.gCustomFileSeq,
                    PokerCard.gCardStyleFireFlag[0],
                    PokerCard.gCardStyleSnowFlag[0],
                    PokerCard.gCardStyleMarbleFlag[0],
                    PokerCard.gCardStylePaperFlag[0],
                    PokerCard.gCardStyleMetalFlag[0],
                    PokerCard.gCardStyleBigFlatFlag[0],
                    PokerCard.gCardStyleLightFlag[0],
                    PokerCard.gCardStyleBigLightFlag[0],
                    PokerCard.gCardStyleBubbleFlag[0],
                    PokerCard.gCardStyleInlayFlag[0],
                    PokerCard.gCardStyleSmallInlayFlag[0],
                    PokerCard.gCardStyleSmallLightFlag[0],
                    PokerCard.gCardStyleBeauty1Flag[0],
                    PokerCard.gCardStyleBeauty2Flag[0],
                    PokerCard.gCardStyleBeautyBig1Flag[0],
                    PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0],
                    PokerCard.gCardNumPinkLightRomanFlag[0],
                    PokerCard.gCardNumBlueLightBitmapFlag[0],
                    PokerCard.gCardNumPinkLightBitmapFlag[0],
                    PokerCard.gCardNumBlueLightCandyFlag[0],
                    PokerCard.gCardNumPinkLightCandyFlag[0],
                    PokerCard.gCardNumBlueLightSugarFlag[0],
                    PokerCard.gCardNumPinkLightSugarFlag[0],
                    PokerCard.gCardNumBlackFlag[0],
                    PokerCard.gCardNumBlueLightFlag[0],
                    PokerCard.gCardNumPinkLightFlag[0],
                    PokerCard.gCardNumRedLightFlag[0],
                    PokerCard.gCardNumGreenLightFlag[0],
                    PokerCard.gCardNumBlackYellowLightFlag[0],
                    PokerCard.gCardNumBlackCyanLightFlag[0],
                    PokerCard.gCardNumBlackGreenLightFlag[0],
                    PokerCard.gCardNumBluePinkLightFlag[0],
                    PokerCard.gCardNumBlueRedLightFlag[0],
                    PokerCard.gCardNumBluePinkRomanFlag[0],
                    PokerCard.gCardNumBluePinkCandyFlag[0],
                    PokerCard.gCardNumBluePinkSugarFlag[0],
                    PokerCard.gCardNumBluePinkBitmapFlag[0],
                    PokerCard.gCardNumBlackRedLightFlag[0],
                    PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1],
                    gPlayerName[2],
                    gPlayerName[3],
                    gPlayerVoiceType[0],
                    gPlayerVoiceType[1],
                    gPlayerVoiceType[2],
                    gPlayerVoiceType[3],
                    gPlayerVoiceFlag?1:0,
                    gWinnerTransparentCard,
                    GameRule.gThrowMethod,
                    gUserChooseClickAnimationType,
                    gThrowSpeed,
                    gSnowEnable,
                    gSnowAutoStartYear,
                    gChineseNewYearAutoStartYear,
                    gVoteDialogStatus==0?0:1,
                    gAdMobNotShowScore,
                    gAdMobInterstitialShowFlag,
                    GameRule.gGeneralUnlockScore,
                    GameRule.gDefinePictureUnlockScore,
                    GameRule.gDefinePlayerAutoUnlockScore,
                    gGameProcessDesc
            );
        }else{
            // This takes the same values in the same order as the insert above.
            dbm.update("",
                    g_time,
                    gAdMobKeywordDate,
                    gAdMobKeyword,
                    PokerCard.gUserChooseCardType,
                    gBackgroundType,
                    gScreenOrientation,
                    gBackgroundType,
                    gBackgroundAlpha[0],
                    gBackgroundAlphaMarkColor[0],
                    PokerCard.gUserChooseCardStyle,
                    PokerCard.gUserChooseFrontCanvas,
                    PokerCard.gUserChooseCardNum,
                    gMusicType,
                    gSoundEnable,
                    gSwitchAnimator,
                    gAdsCoverType,
                    gMaxScore,
                    gCurrentScore,
                    gAnimAlphaFlag,
                    gAnimMoveFlag[0],
                    gAnimMoveFlag[1],
                    gAnimRotateFlag[0],
                    gAnimRotateFlag[1],
                    gAnimScaleFlag[0],
                    gAnimScaleFlag[1],
                    gAnimBounceFlag[0],
                    gAnimBounceFlag[1],
                    PokerCard.gCardHighResolutionFlag?1:0,
                    PokerCard.gCardTypeNewYearFlag[0],
                    PokerCard.gCardTypeSeaFlag[0],
                    PokerCard.gCardTypeSnowFlag[0],
                    PokerCard.gCardTypeEarthFlag[0],
                    PokerCard.gCardTypeGalaxyFlag[0],
                    PokerCard.gCardTypeFlowerFlag[0],
                    PokerCard.gCardTypeSunflowerFlag[0],
                    PokerCard.gCardTypeDandelionFlag[0],
                    PokerCard.gCardTypeWaterdropletFlag[0],
                    PokerCard.gCardTypeNightFlag[0],
                    PokerCard.gCardTypeLight1Flag[0],
                    PokerCard.gCardTypeLight2Flag[0],
                    PokerCard.gCardTypeTaipei101Flag[0],
                    PokerCard.gCardTypeTowerFlag[0],
                    PokerCard.gCardTypeBalloonFlag[0],
                    PokerCard.gCardTypeHotBalloonFlag[0],
                    PokerCard.gCardTypeBeachWaveFlag[0],
                    PokerCard.gCardTypeDubai01Flag[0],
                    PokerCard.gCardTypeDubai02Flag[0],
                    PokerCard.gCardTypeDubai03Flag[0],
                    PokerCard.gCardTypeCustomFlag[0],
                    PokerCard.gCustomFileSeq,
                    PokerCard.gCardStyleFireFlag[0],
                    PokerCard.gCardStyleSnowFlag[0],
                    PokerCard.gCardStyleMarbleFlag[0],
                    PokerCard.gCardStylePaperFlag[0],
                    PokerCard.gCardStyleMetalFlag[0],
                    PokerCard.gCardStyleBigFlatFlag[0],
                    PokerCard.gCardStyleLightFlag[0],
                    PokerCard.gCardStyleBigLightFlag[0],
                    PokerCard.gCardStyleBubbleFlag[0],
                    PokerCard.gCardStyleInlayFlag[0],
                    PokerCard.gCardStyleSmallInlayFlag[0],
                    PokerCard.gCardStyleSmallLightFlag[0],
                    PokerCard.gCardStyleBeauty1Flag[0],
                    PokerCard.gCardStyleBeauty2Flag[0],
                    PokerCard.gCardStyleBeautyBig1Flag[0],
                    PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0],
                    PokerCard.gCardNumPinkLightRomanFlag[0],
                    PokerCard.gCardNumBlueLightBitmapFlag[0],
                    PokerCard.gCardNumPinkLightBitmapFlag[0],
                    PokerCard.gCardNumBlueLightCandyFlag[0],
                    PokerCard.gCardNumPinkLightCandyFlag[0],
                    PokerCard.gCardNumBlueLightSugarFlag[0],
                    PokerCard.gCardNumPinkLightSugarFlag[0],
                    PokerCard.gCardNumBlackFlag[0],
                    PokerCard.gCardNumBlueLightFlag[0],
                    PokerCard.gCardNumPinkLightFlag[0],
                    PokerCard.gCardNumRedLightFlag[0],
                    PokerCard.gCardNumGreenLightFlag[0],
                    PokerCard.gCardNumBlackYellowLightFlag[0],
                    PokerCard.gCardNumBlackCyanLightFlag[0],
                    PokerCard.gCardNumBlackGreenLightFlag[0],
                    PokerCard.gCardNumBluePinkLightFlag[0],
                    PokerCard.gCardNumBlueRedLightFlag[0],
                    PokerCard.gCardNumBluePinkRomanFlag[0],
                    PokerCard.gCardNumBluePinkCandyFlag[0],
                    PokerCard.gCardNumBluePinkSugarFlag[0],
                    PokerCard.gCardNumBluePinkBitmapFlag[0],
                    PokerCard.gCardNumBlackRedLightFlag[0],
                    PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1],
                    gPlayerName[2],
                    gPlayerName[3],
                    gPlayerVoiceType[0],
                    gPlayerVoiceType[1],
                    gPlayerVoiceType[2],
                    gPlayerVoiceType[3],
                    gPlayerVoiceFlag?1:0,
                    gWinnerTransparentCard,
                    GameRule.gThrowMethod,
                    gUserChooseClickAnimationType,
                    gThrowSpeed,
                    gSnowEnable,
                    gSnowAutoStartYear,
                    gChineseNewYearAutoStartYear,
                    gVoteDialogStatus==0?0:1,
                    gAdMobNotShowScore,
                    gAdMobInterstitialShowFlag,
                    GameRule.gGeneralUnlockScore,
                    GameRule.gDefinePictureUnlockScore,
                    GameRule.gDefinePlayerAutoUnlockScore,
                    gGameProcessDesc);
        }
        // The cursor is closed before the adapter that produced it.
        c.close();
        dbm.close();
    }

    //************************************************************************
    //                      layout
    //************************************************************************
    /**
     * 工具列
     */
    private void addToolbarLayout(){
        // This leaves a margin of five scaled units. For example, with px=2 and
        // gAvailableWidth=1080, the width is 1080-10=1070.
        int toolbarWidth = (gAvailableWidth-(int)(px*5));
        int toolbarHeight = gPersonStandInY;

        // addToolbarEvent uses fabMenu, so this method has to run first or the listener call will
        // hit a null.
        fabMenu = (FloatingActionMenu)findViewById(R.id.fabMenu);

        // fabLayout must already be assigned before this runs. The existing layout params are
        // edited in place rather than replaced.
        fabLayout.getLayoutParams().width = toolbarWidth;
        fabLayout.getLayoutParams().height = toolbarHeight;

    }

    /**
     * 初始化按鈕事件
     */
    private void addToolbarEvent(){

        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // The layout is raised only when the menu opens, so the expanded buttons are drawn
                // above sibling views. Closing the menu leaves the z-order unchanged.
                if (opened) {
                    fabLayout.bringToFront();
                }
            }
        });

        // Set up buttons
        fabSetup = (FloatingActionButton) findViewById(R.id.fabSetup);
        // All four buttons share this activity's onClick, which must tell them apart by view.
        fabSetup.setOnClickListener(this);

        fabMusic = (FloatingActionButton) findViewById(R.id.fabMusic);
        fabMusic.setOnClickListener(this);

        fabHelp = (FloatingActionButton) findViewById(R.id.fabHelp);
        fabHelp.setOnClickListener(this);

        fabRefresh = (FloatingActionButton) findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(this);
    }

    /**
     * AdMob工具列
     */
    private void addAdMobLayout(){
        // This is a full-screen overlay whose children sit at the bottom centre, so the ad band
        // stays at the bottom edge.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        addToolbarLayoutOnAdMob(layout);

        // The ad placeholder is added only for unpaid use. Its height is gAdMobHeight.
        if(!gAppPayment){
            ImageView i_content = new ImageView(this);
            StartAppProcess.setAdMobBackground(i_content);
            i_content.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,gAdMobHeight));
            layout.addView(i_content);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // addContentView layers the overlay on top of the existing content instead of replacing
        // it.
        addContentView(layout, params);

        // The overlay is already attached at this point, so returning early for test mode or no
        // connection still leaves the placeholder shown.
        if(!gAppPayment){
            //測試模式或非連線狀態就不載入廣告
            if(gAppTestMode)
                return;
            else if(!Network.checkNetworkStatus((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)))
                return;

            // TASK_EXECUTOR must be initialised before this call. The task runs on that executor
            // rather than AsyncTask's default one.
            new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR,0);
        }
    }

    /**
     * 改變音樂對話框
     */
    private void changeMusicDialog(){
        // Item labels come from the string resource ids in gMusicTypeStr, in the same order, so a
        // list position equals a music type.
        int length = MyMusic.gMusicTypeStr.length;
        CharSequence [] items = new CharSequence[length];
        for(int i=0;i<length;i++){
            items[i]= getString(MyMusic.gMusicTypeStr[i]);
        }

        ad=new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_music))
                .setSingleChoiceItems(items, gMusicType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playMusic(which);
                        // This dismisses whatever dialog the field ad holds when the click
                        // arrives, not necessarily the one this listener was built for.
                        ad.dismiss();
                    }
                })
                .create();
        // The window exists only after create(), and the animation has to be set before show() to
        // apply to the entrance.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * 播放音樂
     */
    private void playMusic(int musicType){
        // The music restarts when no player exists yet, when index 1 is chosen (even if it is
        // already current), or when the choice differs from the current type. Picking the current
        // type again otherwise keeps playback going without a restart.
        if(MyMusic.mp==null||musicType==1||musicType!=gMusicType){
            gMusicType=musicType;
            MyMusic.playMusic(getBaseContext(),musicType);
        }
    }
    @Override
	public void onClick(View v){
		if(v==fabSetup){
            fabMenu.close(true);
            if(slideMenuLayout.isDrawerOpen(slideMenuList))
                slideMenuLayout.closeDrawer(slideMenuList);
            else {
                setSidebarAdapter();
                slideMenuLayout.openDrawer(slideMenuList);
            }
        } else if(v==fabMusic){
            fabMenu.close(true);
            changeMusicDialog();
		} else if(v==fabRefresh){
            fabMenu.close(true);
            refreshVoteProcess();
        } else if(v==fabHelp){
            fabMenu.close(true);
            gameRuleSetup(false);
        } else if(v==gRedShowImage){
            ShowRedCardsInformation();
        } else if(v==gSpadeQPromptView) {
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
        } else if(v==gRectangleJPromptView) {
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(3), 1, 1, 0, 0, 1);
        } else if(v==gFlower10PromptView) {
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(4), 1, 1, 0, 0, 1);
        } else {
            // Every other view that uses this listener is cast to ImageView and handled as a card.
            personPlay((ImageView) v);
        }
	}

    @Override
    public void onCancel(DialogInterface arg0) {
        // Cancelling the dialog continues the circle by moving the cards to the winner.
        allCardsToBigger();
    }

	@Override
	public void onAnimationStart(Animation animation) {
		// One listener serves every animation, so gAnimationOnMethod must be set before each
		// animation starts. Only the throw and the pig/sheep animations mark
		// gAnimationRunningFlag.
		if(gAnimationOnMethod.equals("throwPage")){
			gAnimationRunningFlag=true;
			if(gSoundEnable==1)
				soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
		} else if(gAnimationOnMethod.equals("allCardsToBigger")){
		} else if(gAnimationOnMethod.equals("addThisCircleSummaryToUser")){
		} else if(gAnimationOnMethod.equals("showPigAndSheepChangeAnimation")){
			gAnimationRunningFlag=true;
			if(gSoundEnable==1)
				soundPool.play(soundPoolMap.get(5), 1, 1, 0, 0, 1);
		}
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		if(gAnimationOnMethod.equals("throwPage")){
			handler.postDelayed(new Runnable() {
				public void run() {
					gAnimationRunningFlag=false;
					throwPageAfter(gAnimationOnCardNum);
				}
			}, gThrowSpeed);
		} else if(gAnimationOnMethod.equals("allCardsToBigger")){
			// A card that scored zero is not added to the winner's pile, but its view is still
			// hidden below.
			if(gThisCircleThrowScore[gPlayer]!=0){
				gTolCards[gThisCircleBigPlayer].add(gThisCircleThrowPage[gPlayer]);
				if(gThisCircleThrowPage[gPlayer] == 50)
                    gSpadeQStatus = 1;
				else if(gThisCircleThrowPage[gPlayer] == 23)
                    gRectangleJStatus = 1;
			}
			gPage[gThisCircleThrowPage[gPlayer]].setVisibility(View.GONE);
			showCardScore(gPlayer);
            // The cards move one player at a time, each step delayed by
            // gGameProcessDescSpeed[gGameProcessDesc]. The index wraps from 3 back to 0, and the
            // chain stops when it comes back to gThisCircleBigPlayer. For example, with a big
            // player of 1 and gPlayer at 2, the cards of 2, 3 and 0 are moved, then reaching 1
            // shows the circle total and schedules the summary.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gPlayer++;
                    if(gPlayer==4)
                        gPlayer=0;
                    if(gPlayer!=gThisCircleBigPlayer){
                        whoCardsToBigger(gPlayer);
                    } else {
                        showCardScore(-1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addThisCircleSummaryToUser();
                            }
                        }, gGameProcessDescSpeed[gGameProcessDesc]);
                    }
                }
            }, gGameProcessDescSpeed[gGameProcessDesc]);
		} else if(gAnimationOnMethod.equals("addThisCircleSummaryToUser")){
			gThisCircleScoreInfoView.setVisibility(View.GONE);
            gTolNum[gThisCircleBigPlayer]+=gThisCircleScoreSummery;
            boolean hasFlower10=false;
            for(int tmpPagetoCard:gTolCards[gThisCircleBigPlayer]){
                // If page 9 is in the winner's pile, the winner is recorded as
                // gHaveFlower10Player. This value is kept across circles.
                if(tmpPagetoCard==9){   //取得10號梅花
                    gHaveFlower10Player=gThisCircleBigPlayer;
                    hasFlower10=true;
                }
            }
            showPlayeScoreText(gThisCircleBigPlayer,hasFlower10);
            showUserFace();
            // remember the previous state to detect a change in this circle
            int tmpOldFullHeartPlayer=gHaveFullHeartPlayer;
            if(gHaveFullHeartPlayer==-1)
                gHaveFullHeartPlayer=getFullHeartPlayer();
            int tmpOldFullPlayer=gHaveFullPlayer;
            // A full player is only searched for after a full-heart player exists.
            if(gHaveFullPlayer==-1&&gHaveFullHeartPlayer!=-1)
                gHaveFullPlayer=getFullPlayer(gHaveFullHeartPlayer);
			gPlayer=gThisCircleBigPlayer;
			// The circle winner leads the next circle. All per-circle state is reset before the
			// next player starts.
			gThisCircleFirstPlayer = gThisCircleBigPlayer= -1;
			for(int loop1=0;loop1<gThisCircleThrowPage.length;loop1++) {
                gThisCircleThrowPage[loop1] = -1;
                gThisCircleThrowScore[loop1] = 0;
            }
            for(int loop1=0;loop1<gPersonPageStandIn.length;loop1++) {
                gPersonPageStandIn[loop1] = 0;
            }
			gAnimationRunningFlag=false;
            // The game continues normally only when neither holder changed. A change plays the
            // rotate animation, and its end branch rescores everyone before the game continues.
            if(gHaveFullHeartPlayer==tmpOldFullHeartPlayer&&gHaveFullPlayer==tmpOldFullPlayer){
                // A negative gPageOrder entry for the leading player ends the game instead of
                // starting another circle.
                if(gPageOrder[gPlayer]>=0)
                    CurrentPlayerPreProcess();
                else
                    gameOver();
            } else {
                // The get_full image takes precedence when the full player changed in the same
                // circle as the full-heart player.
                ShowPromptImage((gHaveFullPlayer!=tmpOldFullPlayer?R.drawable.get_full:R.drawable.pig_sheep_change),"rotate","showPigAndSheepChangeAnimation");
            }
		} else if(gAnimationOnMethod.equals("ShowPromptImage_scale")){
			handler.postDelayed(new Runnable() {
				public void run() {
					gPromptImage.setVisibility(View.GONE);
				}
			}, 1000);
		} else if(gAnimationOnMethod.equals("ShowPromptImage_move")){
			handler.postDelayed(new Runnable() {
				public void run() {
					gPromptImage.setVisibility(View.GONE);
				}
			}, 1000);
		} else if(gAnimationOnMethod.equals("showPigAndSheepChangeAnimation")){
			handler.postDelayed(new Runnable() {
				public void run() {
					gPromptImage.setVisibility(View.GONE);
					boolean hasFlower10;
					// Totals are rebuilt from every collected card, because card values depend on whether
					// a full or full-heart holder exists. A -2000 score from getCardScore counts as 0 in
					// this total.
					for(int loop1=0;loop1<4;loop1++){
                        gTolNum[loop1]=0;
                        hasFlower10=false;
                        for(int tmpPagetoCard:gTolCards[loop1]){
                            int tmpScoreGain = getCardScore(tmpPagetoCard,gHaveFullPlayer!=-1,gHaveFullHeartPlayer!=-1);
                            gTolNum[loop1]+=(tmpScoreGain==-2000?0:tmpScoreGain);
                            if(tmpPagetoCard==9)   //取得10號梅花
                                hasFlower10=true;
                        }
                        showPlayeScoreText(loop1,hasFlower10);
                    }
                    // Face 3 is shown only when player 0 holds neither role.
                    if(gHaveFullHeartPlayer!=0&&gHaveFullPlayer!=0)
                        gFace[0].setImageResource(R.drawable.person_face3);
                    else
                        gFace[0].setImageResource(R.drawable.person_face5);
                    gAnimationRunningFlag=false;
                    if(gPageOrder[gPlayer]>=0)
                        CurrentPlayerPreProcess();
                    else
                        gameOver();
				}
			}, 1500);
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		/**/
	}
	private void addAdMobRewardedVideoAd(){
        // The reward ad unit id is read from resources once, on first use.
        if(gAdMobRewardKeyword==null)
            gAdMobRewardKeyword=getString(R.string.ads_reward_keyword);
	}
	private void OpenAskShowRewardDialog(){
        // In test mode no reward ad is requested.
        if(gAppTestMode)
            return;
        if(!Network.checkNetworkStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))){
            // When offline, the message depends on whether gAddScore is negative.
            baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(gAddScore>=0?R.string.message_network_offline_reward:R.string.message_network_offline_reward_0));
            return;
        }
		loadRewardedVideoAd();
	}
	private void loadRewardedVideoAd(){
		// The reward amount is reset here, so closing the ad without earning a reward leaves 0.
		// The dismiss handler then shows the "not finished" message.
		gAdMobRewardNum=0;
		gAdsLoadingProgressDialog = ProgressDialog.show(cts,getString(R.string.label_reawrd_progress_title),getString(R.string.label_reawrd_progress_loading), true,false);
		Bundle extras = new Bundle();
		// This requests that ads be limited to the "T" content rating.
		extras.putString("max_ad_content_rating", "T");
		AdRequest adRequest= new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		RewardedAd.load(this,gAdMobRewardKeyword,adRequest, new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error.
				mRewardedAd = null;
				gAdsLoadingProgressDialog.dismiss();
				baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_reawrd_load_failure));
			}
			@Override
			public void onAdLoaded(RewardedAd ad) {
				mRewardedAd = ad;
				gAdsLoadingProgressDialog.dismiss();
				if (mRewardedAd != null) {
					mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
						@Override
						public void onAdShowedFullScreenContent() {
							// Called when ad is shown.
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when ad fails to show.
							mRewardedAd = null;
						}
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when ad is dismissed.
							mRewardedAd = null;
							// onUserEarnedReward sets gAdMobRewardNum before the ad is dismissed,
							// so a positive value means the reward was earned.
							if(gAdMobRewardNum>0)
								afterRewardViewedProcess();
							else
								baseModel.showDialog(cts,getString(R.string.dialog_title_info),getString(R.string.message_reawrd_no_finish));
						}

						@Override
						public void onAdClicked() {
						}

						@Override
						public void onAdImpression() {
						}
					});
					mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(RewardItem rewardItem) {
							// Handle the reward.
							gAdMobRewardNum=rewardItem.getAmount();
						}
					});
				}
			}			
		});
	}
	private void afterRewardViewedProcess(){
	    gAdMobRewardTotalCnt++;
		if(gSoundEnable==1)
            soundPool.play(soundPoolMap.get(6), 1, 1, 0, 0, 1);
        // A non-negative gAddScore is added once more, while the label shows double. For example,
        // gAddScore 30 and score 100 give 130 and the label shows 60. A negative gAddScore is
        // subtracted instead, so -20 on 80 gives 100 and the label shows 0.
        if(gAddScore>=0){
            gCurrentScore+=gAddScore;
            if(gCurrentScore>gMaxScore)
                gMaxScore=gCurrentScore;
            // gMaxScore only rises, to follow gCurrentScore.
            gTvAddScore.setText(""+(gAddScore*2));
            gTvNewScore.setText(""+gCurrentScore);
        } else {
            gCurrentScore-=gAddScore;
            gTvAddScore.setText("0");
            gTvNewScore.setText(""+gCurrentScore);
        }

        if(gRewardImage!=null)
            gRewardImage.setVisibility(View.GONE);
		savePreference();
	}
	private void loadInterstitialAd(boolean pShow){
		// With pShow false the ad is only loaded and kept; onAdLoaded shows it only when this flag
		// is set.
		gShowAdsAfterLoadedFlag = pShow;
		if(gShowAdsAfterLoadedFlag){
			gAdsLoadingProgressDialog = ProgressDialog.show(cts,getString(R.string.label_interstitial_progress_title),Html.fromHtml(getString(R.string.label_interstitial_progress_loading)), true,false);
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this,getString(R.string.ads_interstitial_keyword), adRequest,new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						if(MyMusic.mp!=null && MyMusic.mp.isPlaying())
							MyMusic.mp.pause();
						MyMusic.gAllowCheckMusicFlag = false;
						// The activity finishes as soon as the ad is shown, fails to show, or
						// fails to load when it was to be shown. Music is only restarted on
						// dismissal.
						GameOverProcessAfterShowAds();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						mInterstitialAd = null;
						GameOverProcessAfterShowAds();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						mInterstitialAd = null;
						if(MyMusic.mp!=null)
							MyMusic.mp.start();
					}

					@Override
					public void onAdClicked() {
					}

					@Override
					public void onAdImpression() {
					}
				});
				if(gShowAdsAfterLoadedFlag) {
					if(gAdsLoadingProgressDialog!=null)
						gAdsLoadingProgressDialog.dismiss();
					mInterstitialAd.show(mainProgram.this);
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error
				mInterstitialAd = null;
				if(gAdsLoadingProgressDialog!=null)
					gAdsLoadingProgressDialog.dismiss();
				if(gShowAdsAfterLoadedFlag)
					GameOverProcessAfterShowAds();
			}
		});
	}
	private void GameOverProcessAfterShowAds(){
			// The flag is cleared before finish().
			gAskCloseFlag[0]=false;
			finish();
	}
	private void PersonVoicePlayCompleteProcess(){
	}
	private void PlayerOnClickEvent(){
	}
	private void addToolbarLayoutOnAdMob(ViewGroup pGroup){
	}
    private void changeBackgroundType(final int pBackgroundType,final boolean pDialogShow){
	    gBackgroundType=pBackgroundType;
        WallpaperProcess.changeBackgroundType(this,ll,gBackgroundType,gBackgroundAlpha,gBackgroundAlphaMarkColor,pDialogShow,false);
    }

    private class refreshVoteProcessAsyncTask extends AsyncTask<Integer, Integer, String>
    {

        @Override
        protected void onPreExecute() {
            /* 開始執行工具*/
            int[] angryTextIds = {
                    R.string.label_refresh_angry1,
                    R.string.label_refresh_angry2,
                    R.string.label_refresh_angry3,
                    R.string.label_refresh_angry4,
                    R.string.label_refresh_angry5,
                    R.string.label_refresh_angry6,
                    R.string.label_refresh_angry7,
                    R.string.label_refresh_angry8,
                    R.string.label_refresh_angry9,
                    R.string.label_refresh_angry10,
                    R.string.label_refresh_angry11,
                    R.string.label_refresh_angry12,
            };
            // Only players whose vote is false get a random complaint. Math.random() is below 1,
            // so the index is always within 0 to 11.
            for(int loop1=0;loop1<gVote.length;loop1++){
                if(!gVote[loop1]){
                    TextView tmpView = (TextView) gVoteDialogView.findViewById(gPlayerSayId[loop1]);
                    tmpView.setText(getString(angryTextIds[(int)(Math.random()*12)]));
                }
            }
            System.gc();
            // gGameRefreshing lets only one restart task start, however often the refresh is
            // triggered.
            if(!gGameRefreshing){
                gGameRefreshing=true;
                String message = getString(R.string.label_restart);
                (new myRestartAsyncTask(mainProgram.this,message)).execute();
            }
        }
        @Override
        protected String doInBackground(final Integer... progress) {
            //防止執行太快, 睡一下
            try {Thread.sleep(250);} catch (InterruptedException e) {/**/}
            return null;
        }
        @Override
        protected void onPostExecute(final String result)
        {
            // The vote dialog is closed only after the short background sleep.
            ad.dismiss();
            if(gSoundEnable==1)
                soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
        }
    }

  // 取得AdMob关键字的并行处理
  private class getAdMobAsyncTask
    extends AsyncTask<Integer, Integer, String> {
    /**
     * Starts empty so that, when neither a keyword nor a URL is set, onPostExecute returns without
     * adding an ad.
     */
    String vAdMobKeyword = "";

    // 此处写逻辑处理内容，将在生成线程上执行。
    @Override
    protected String doInBackground( Integer... params) {
      // 已有keyword时直接使用，否则从keywordURL读取
      if (gAdMobKeyword != null 
        && !gAdMobKeyword.equals("")) {
        vAdMobKeyword = gAdMobKeyword;
      } else if(!gAdMobKeywordUrl.equals("")) {
        // The thread policy is relaxed on this worker thread only, just before the blocking
        // network read.
        StrictMode.ThreadPolicy policy = 
          new StrictMode.ThreadPolicy
          .Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        vAdMobKeyword = Network.getContentFromHtml(
                                  gAdMobKeywordUrl, 
                                  true).toString();
      }
      // The returned text is the first execute() argument, not the keyword. onPostExecute reads it
      // as the ad mode: execute(0) gives "0" and a personalized request, execute(1) gives "1" and
      // a non-personalized one.
      return String.valueOf(params[0]);
    }
 
    // 在doInBackground之后被调用
    @Override
    protected void onPostExecute(String result) {
      // A fetched text containing "Error" counts as a failed read. No ad is added and
      // gAdMobKeyword keeps its old value.
      if (vAdMobKeyword.indexOf("Error") > -1) {
        return;
      }

      if (vAdMobKeyword == null 
        || vAdMobKeyword.equals("")) {
        return;
      }

      gAdMobKeyword = vAdMobKeyword;
      // 广告放在画面最下方
      LinearLayout adMobLayout = new LinearLayout(mainProgram.this);
      adMobLayout.setOrientation(LinearLayout.VERTICAL);
      adMobLayout.setGravity(Gravity.BOTTOM);
      AdRequest AdMobRequest;

      // 参数为"0"时请求个性化广告，否则请求非个性化广告
      if (result == null 
        || result.equals("0")) {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");
        AdMobRequest = new AdRequest.Builder().addNetworkExtrasBundle(
          AdMobAdapter.class, extras).build(); 
      } else {
        Bundle extras = new Bundle();
        // "npa" = "1" asks for non-personalized ads. Both branches set the same content rating.
        extras.putString("npa", "1");
        extras.putString("max_ad_content_rating", "T");
        AdMobRequest = new AdRequest.Builder().addNetworkExtrasBundle(
          AdMobAdapter.class, extras).build();
      }
 
      // 创建广告动态View对象
      AdView adView = new AdView(mainProgram.this);
      // The keyword is used as the ad unit id.
      adView.setAdUnitId(gAdMobKeyword);
 
      adView.setAdSize(AdSize.FULL_BANNER);
      // 在广告View对象中加载广告
      adView.loadAd(AdMobRequest);
      adMobLayout.addView(adView);
      // Adds a full-screen layer above the existing content; bottom gravity keeps the banner at
      // the lower edge. Each run that gets this far adds another layer.
      addContentView(adMobLayout, new LinearLayout.LayoutParams(
                                     LinearLayout.LayoutParams.MATCH_PARENT, 
                                     LinearLayout.LayoutParams.MATCH_PARENT));
    }
  }
  //
  // 等待备份的成就和排行榜读取结束后，恢复分数和解锁状态
  private class backupGameInfoReadWaitingAsyncTask 
    extends AsyncTask<Integer, Integer, String> {
    // 此处写逻辑处理内容，将在生成线程上执行。
    @Override
    protected String doInBackground( Integer... params) {
      // 等待成就和排行榜读取结束
      while (!MyGameServices.gBackupReadArchieveFinished 
        || !MyGameServices.gBackupReadLeaderboardFinished) {
        // Polls once a second. The loop only ends when both read flags are true, and an
        // interrupted sleep just starts the next round.
        try {
          Thread.sleep(1000);
        } catch (Exception e) {
          // Do nothing.
        }
      }
      return null;
    }
 
    // 在doInBackground之后被调用
    @Override
    protected void onPostExecute(String result) {
      // The toast appears before the restore runs, once both reads have finished.
      Toast.makeText(mainProgram.this,
                     getString(R.string.message_play_services_readed), 
                     Toast.LENGTH_LONG).show();

      for (Map<String, String> vMap : MyGameServices.gBackupList) {
        if (vMap.get("type").equals("leaderboard")) {
          int vScore = Integer.parseInt(vMap.get("val"));
          // Keeps only the last seven digits of the stored leaderboard value, e.g. 12345678
          // becomes 2345678. A negative value stays negative (-5 % 10000000 is -5), so the check
          // below skips it. A non-numeric "val" makes parseInt throw.
          vScore = vScore % 10000000;
          // 用读取的分数更新current和max score
          if (vScore >= 0) {
            // A negative value keeps the current score.
            gCurrentScore = vScore;
          }
          // The current score never ends below the start score, even after a smaller restored
          // value.
          if (gCurrentScore < gStartScore) {
            gCurrentScore = gStartScore;
          }
          // The max score only grows; a lower restored score leaves it unchanged.
          if (gCurrentScore > gMaxScore) {
            gMaxScore = gCurrentScore;
          }
          // 分数达到指定分数时，解锁玩家
          if (gCurrentScore >= GameRule.gDefinePlayerAutoUnlockScore) {
            // Also locks the player again when the restored score is below the unlock score.
            GameRule.gDefinePlayerUnlocked = 1;
          } else {
            GameRule.gDefinePlayerUnlocked = 0;
          }

          // 刷新showTitle画面
          showTitle();
          //
          continue;
        }
        // 按成就id恢复对应卡牌的解锁状态
        String vId = vMap.get("id");
        // Any "val" other than "lock" counts as unlocked (1). Only index 0 of each flag array is
        // written, and unknown ids are ignored.
        if (vId.equals(getString(R.string.achievement))) {
          //
          PokerCard.gCardTypeNightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_2))) {
          //
          PokerCard.gCardTypeLight1Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_3))) {
          //
          PokerCard.gCardTypeLight2Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_4))) {
          //
          PokerCard.gCardTypeTaipei101Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_5))) {
          //
          PokerCard.gCardTypeTowerFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_6))) {
          //
          PokerCard.gCardTypeBalloonFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_7))) {
          //
          PokerCard.gCardTypeHotBalloonFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_8))) {
          //
          PokerCard.gCardTypeBeachWaveFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_9))) {
          //
          PokerCard.gCardTypeDubai01Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_10))) {
          //
          PokerCard.gCardTypeDubai02Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_11))) {
          //
          PokerCard.gCardTypeDubai03Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_12))) {
          //
          PokerCard.gCardTypeCustomFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_13))) {
          //
          PokerCard.gCardStyleFireFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_14))) {
          //
          PokerCard.gCardStyleSnowFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_15))) {
          //
          PokerCard.gCardStylePaperFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_16))) {
          //
          PokerCard.gCardStyleMetalFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_17))) {
          //
          PokerCard.gCardStyleBigLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_18))) {
          //
          PokerCard.gCardStyleBubbleFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_19))) {
          //
          PokerCard.gCardStyleSmallInlayFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_20))) {
          //
          PokerCard.gCardStyleSmallLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_21))) {
          //
          PokerCard.gCardStyleBeauty1Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_22))) {
          //
          PokerCard.gCardStyleBeauty2Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_23))) {
          //
          PokerCard.gCardStyleBeautyBig1Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_24))) {
          //
          PokerCard.gCardStyleBeautyBig2Flag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_25))) {
          //
          PokerCard.gCardNumBlackFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_26))) {
          //
          PokerCard.gCardNumGreenLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_27))) {
          //
          PokerCard.gCardNumBlackYellowLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_28))) {
          //
          PokerCard.gCardNumBlackCyanLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_29))) {
          //
          PokerCard.gCardNumBlackGreenLightFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_30))) {
          //
          PokerCard.gCardNumBlueLightRomanFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_31))) {
          //
          PokerCard.gCardNumPinkLightRomanFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_32))) {
          //
          PokerCard.gCardNumBlueLightCandyFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_33))) {
          //
          PokerCard.gCardNumPinkLightCandyFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_34))) {
          //
          PokerCard.gCardNumBlueLightBitmapFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_35))) {
          //
          PokerCard.gCardNumPinkLightBitmapFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_36))) {
          //
          PokerCard.gCardNumBlueLightSugarFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        } else if (vId.equals(getString(R.string.achievement_37))) {
          //
          PokerCard.gCardNumPinkLightSugarFlag[0] = (vMap.get("val").equals("lock") ? 0 : 1);
        }
      }
    }
  }
  //
  // 等待指定时间后，电脑自动出牌
  private class ComputerPlayAsyncTask 
    extends AsyncTask<Integer, Integer, String> {
    // 此处写逻辑处理内容，将在生成线程上执行。
    @Override
    protected String doInBackground( Integer... params) {
      // 等待指定的毫秒数
      try {
        // params[0] is the wait in milliseconds; an interrupt ends the wait early and the play
        // still runs.
        Thread.sleep(params[0]);
      } catch (Exception e) {
        // Do nothing.
      }
      return null;
    }
 
    // 在doInBackground之后被调用
    @Override
    protected void onPostExecute(String result) {
      // 电脑自动出牌
      if (gPlayer > 0) {
        // A player number of 0 or below means no computer turn, so nothing is played.
        computerPlay(gPlayer);
      }
    }
  }
}
